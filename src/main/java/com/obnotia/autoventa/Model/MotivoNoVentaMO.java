/*
 * Reads the MotivoNoVenta table through Globales.db.GetDBTableFromName and turns its
 * pipe-separated rows into MotivoNoVenta objects, raw lines, or parallel lists of codes and
 * descriptions. The list methods sort by Orden, and the lookups by code or description return the
 * first row whose GxEstado is not 'E'. Each method catches failures and answers with an empty list
 * or an empty MotivoNoVenta instead of throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MotivoNoVentaMO {
    String sTabla = "MotivoNoVenta";

    /**
     * Builds objects for the rows in Orden order, skipping null lines and lines whose parse
     * failed. An exception at any point discards the rows already parsed and returns an empty
     * list.
     */
    public ArrayList<MotivoNoVenta> getALL(){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<MotivoNoVenta> lstResult = new ArrayList<>();
        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    MotivoNoVenta.getCols(),"1=1 ORDER BY Orden");

            for (String strLinea : lstString ) {
                MotivoNoVenta oResul = new MotivoNoVenta();

                if (strLinea != null){
                    oResul = new MotivoNoVenta(strLinea);
                }

                if (oResul.isEmpty()){
                    continue;
                }else{
                    lstResult.add(oResul);
                }
            }
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        return lstResult;
    }

    public ArrayList<String> getALLString(){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<String> lstResult = new ArrayList<>();
        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    MotivoNoVenta.getCols()," 1=1 ORDER BY Orden ");

            for (String strLinea : lstString ) {
                if (strLinea != null){
                    lstResult.add(strLinea);
                }
            }
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        return lstResult;
    }

    /**
     * Returns the second column of each line, which is the description, and skips lines with fewer
     * than two fields.
     */
    public ArrayList<String> getMotivoNoVenta(){
        ArrayList<String> lstString = getALLString();
        ArrayList<String> lstResult = new ArrayList<>();
        String[] strColumns;

        for (String s : lstString){
            if (s!= null){
                strColumns = s.split("\\|");
                if(strColumns.length>1)
                    lstResult.add(strColumns[1]);
            }else{
                continue;
            }
        }

        return lstResult;
    }

    /**
     * Uses the same two-field test as getMotivoNoVenta, so for the same rows the code at index i
     * belongs to the description at index i.
     */
    public ArrayList<String> getListID(){
        ArrayList<String> lstString = getALLString();
        ArrayList<String> lstResult = new ArrayList<>();
        String[] strColumns;

        for (String s : lstString){
            if (s!= null){
                strColumns = s.split("\\|");
                if(strColumns.length>1)
                    lstResult.add(strColumns[0]);
            }else{
                continue;
            }
        }

        return lstResult;
    }

    public MotivoNoVenta getItemById(String ID){
        ArrayList<String> lstString = new ArrayList<>();
        MotivoNoVenta oResult = new  MotivoNoVenta();
        try {
            // Single quotes are doubled so a code such as O'1 stays inside the SQL literal. A null
            // ID throws here, and the catch returns an empty MotivoNoVenta.
            String strWhere = "CodMotivoNoVenta = '" + ID.replace("'", "''") + "' AND ";
            strWhere = strWhere + " GxEstado <> 'E' LIMIT 1 ";

            lstString = Globales.db.GetDBTableFromName(sTabla,
                    MotivoNoVenta.getCols(), strWhere);
            if (lstString.size() > 0){
                oResult = new MotivoNoVenta(lstString.get(0));
            }
        }catch (Exception ex){
            oResult = new MotivoNoVenta();
        }

        return oResult;
    }

    /**
     * Gives "" when no row matches, because the empty object's description is "".
     */
    public String GetDescById(String ID){
        return getItemById(ID).DescMotivoNoVenta;
    }

    public MotivoNoVenta GetItemByDesc(String Desc){
        ArrayList<String> lstString = new ArrayList<>();
        MotivoNoVenta oResult = new  MotivoNoVenta();
        try {
            String strWhere = " DescMotivoNoVenta = '" + Desc.replace("'", "''") + "' AND ";
            strWhere = strWhere + " GxEstado <> 'E' LIMIT 1 ";

            lstString = Globales.db.GetDBTableFromName(sTabla,
                    MotivoNoVenta.getCols(), strWhere);
            if (lstString.size() > 0){
                oResult = new MotivoNoVenta(lstString.get(0));
            }
        }catch (Exception ex){
            oResult = new MotivoNoVenta();
        }

        return oResult;
    }

    /**
     * Gives "0" when no row matches, because the empty object's code is 0.
     */
    public String GetCodByDesc(String Desc){
        return String.valueOf(GetItemByDesc(Desc).CodMotivoNoVenta);
    }
}
