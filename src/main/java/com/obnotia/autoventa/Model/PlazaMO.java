/*
 * Reads the Plaza table through Globales.db.GetDBTableFromName in three ways: as bare
 * descriptions, as PlazaO objects sorted by description, or as one PlazaO found by description.
 * Errors are absorbed: lists come back empty and the lookup returns an empty PlazaO.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class PlazaMO {
    private static String sTabla = "Plaza";

    /**
     * Asks only for DescPlaza with no filter or ordering, so each returned line is a description
     * in database order.
     */
    public ArrayList<String> getALLPlazaString( ){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<String> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    "DescPlaza", "");
            for (String strLinea : lstString ) {
                if (strLinea != null){
                    lstResult.add(strLinea);
                }
                else{
                    continue;
                }
            }
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        return lstResult;
    }

    /**
     * Rows are sorted by DescPlaza. Null lines and failed parses are skipped, and any exception
     * discards everything parsed so far.
     */
    public ArrayList<PlazaO> getALLPlaza(){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<PlazaO> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    getCols(), "1=1 ORDER BY DescPlaza ");

            for (String strLinea : lstString ) {
                PlazaO oResul = new PlazaO();

                if (strLinea != null){
                    oResul = new PlazaO(strLinea);
                }

                if (oResul.isEmpty()){
                    continue;
                }else{
                    lstResult.add(oResul);
                }
            }

            if(lstResult.size()>0){
                return lstResult;
            }

            return new ArrayList<>();
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        return lstResult;
    }

    public PlazaO getPlazaByNombre( String Nombre){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<PlazaO> lstResult = new ArrayList<>();

        try {
            // Matches the description exactly, with quotes doubled. A null Nombre throws here, and
            // the method returns an empty PlazaO.
            String strWhere = " DescPlaza='" + Nombre.replace("'", "''") + "'";

            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                PlazaO oResul = new PlazaO();

                if (strLinea != null){
                    oResul = new PlazaO(strLinea);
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

        // Only the first valid match is returned when descriptions repeat.
        if (lstResult.size() > 0){
            return lstResult.get(0);
        }
        return new PlazaO();
    }

    /**
     * Lists CodPlaza then DescPlaza, which is the order in which PlazaO assigns fields from a row.
     */
    public static String getCols(){
        return "CodPlaza,DescPlaza";
    }
}
