/*
 * Reads the ProdFam1 table through Globales.db.GetDBTableFromName and builds ProdFam1O objects. It
 * can return all rows sorted by DescFamilia1, or the first row matching a code or a description.
 * Each method catches every exception and returns an empty list or an empty ProdFam1O, so callers
 * test isEmpty rather than handling errors.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ProdFam1MO {
    private static String sTabla = "ProdFam1";

    /**
     * Null lines are skipped before parsing. ProdFam1O's line constructor has no catch, so without
     * this null test a null row would throw and empty the whole result.
     */
    public ArrayList<ProdFam1O> getALL( ){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam1O> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    getCols(), " 1=1 ORDER BY DescFamilia1 ");
            for (String strLinea : lstString ) {
                ProdFam1O oResul = new ProdFam1O();

                if (strLinea != null){
                    oResul = new ProdFam1O(strLinea);
                }

                // Parsed lines are never empty, so this check only drops the placeholder made for
                // a null line.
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

    public ProdFam1O getByID( String CodFamilia){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam1O> lstResult = new ArrayList<>();

        try {
            // The ORDER BY follows the code filter, and quotes in the code are doubled. A null
            // CodFamilia throws and returns an empty ProdFam1O.
            String strWhere = " CodFamilia1='" + CodFamilia.replace("'", "''") + "' ORDER BY DescFamilia1 ";

            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ProdFam1O oResul = new ProdFam1O();

                if (strLinea != null){
                    oResul = new ProdFam1O(strLinea);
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
        return new ProdFam1O();
    }

    public ProdFam1O getByDesc( String DescFamilia){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam1O> lstResult = new ArrayList<>();

        try {
            // Follows the same pattern as getByID but matches on the description. When
            // descriptions repeat, the first valid row wins.
            String strWhere = " DescFamilia1='" + DescFamilia.replace("'", "''") + "' ORDER BY DescFamilia1 ";

            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ProdFam1O oResul = new ProdFam1O();

                if (strLinea != null){
                    oResul = new ProdFam1O(strLinea);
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
        return new ProdFam1O();
    }

    /**
     * The order must stay code then description, because ProdFam1O assigns fields by position.
     */
    public static String getCols(){
        return "CodFamilia1|DescFamilia1";
    }
}
