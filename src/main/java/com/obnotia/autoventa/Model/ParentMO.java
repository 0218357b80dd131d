/*
 * Reads the Paren table through Globales.db.GetDBTableFromName, either as bare DescParentesco
 * strings or as ParentO objects with a code and a description. It also finds one entry by its
 * description. Failures never reach the caller: the list methods return an empty list and the
 * lookup returns an empty ParentO.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ParentMO {
    private static String sTabla = "Paren";

    /**
     * Requests only the DescParentesco column with no filter, so each line is a description and
     * the rows come in whatever order the database returns them.
     */
    public ArrayList<String> getALLParentString( ){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<String> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    "DescParentesco", "");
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
     * Parses each row into a ParentO, dropping null lines and failed parses. An exception discards
     * the partial results and yields an empty list.
     */
    public ArrayList<ParentO> getALLParent(){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ParentO> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    getCols(), "");

            for (String strLinea : lstString ) {
                ParentO oResul = new ParentO();

                if (strLinea != null){
                    oResul = new ParentO(strLinea);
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

    public ParentO getParentByNombre( String Nombre){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ParentO> lstResult = new ArrayList<>();
        try {
            // Matches the description exactly, with single quotes doubled. When several rows share
            // a description, only the first valid one is returned.
            String strWhere = " DescParentesco='" + Nombre.replace("'", "''") + "'";

            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ParentO oResul = new ParentO();

                if (strLinea != null){
                    oResul = new ParentO(strLinea);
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

        if (lstResult.size() > 0){
            return lstResult.get(0);
        }
        return new ParentO();
    }

    /**
     * The order must stay code then description, because ParentO reads field 0 as CodParent and
     * field 1 as DescParent.
     */
    public static String getCols(){
        return "CodParentesco|DescParentesco";
    }
}
