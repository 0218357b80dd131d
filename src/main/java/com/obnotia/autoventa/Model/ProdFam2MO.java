/*
 * Reads the ProdFam2 table, whose rows carry their own CodFamilia2 code and a CodFamilia1 code,
 * through Globales.db.GetDBTableFromName. It lists all rows, or the rows of one CodFamilia1,
 * sorted by DescFamilia2. It also finds one row by CodFamilia2, or by description within a
 * CodFamilia1. Each method swallows exceptions and falls back to an empty list or an empty
 * ProdFam2O, so callers test isEmpty.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ProdFam2MO {
    private static String sTabla = "ProdFam2";

    /**
     * Returns the unfiltered list sorted by DescFamilia2. Null lines and empty parses are dropped,
     * and any exception discards the partial results.
     */
    public ArrayList<ProdFam2O> getALL( ){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam2O> lstResult = new ArrayList<>();

        try {
            lstString = Globales.db.GetDBTableFromName(sTabla,
                    getCols(), " 1=1 ORDER BY DescFamilia2 ");
            for (String strLinea : lstString ) {
                ProdFam2O oResul = new ProdFam2O();

                if (strLinea != null){
                    oResul = new ProdFam2O(strLinea);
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

    /**
     * Restricts rows to one CodFamilia1, so "01" yields only rows whose CodFamilia1 is "01",
     * sorted by DescFamilia2. A null argument throws, and the catch returns an empty list.
     */
    public ArrayList<ProdFam2O> getALL(String CodFamilia1){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam2O> lstResult = new ArrayList<>();

        try {
            String strWhere = " CodFamilia1='" + CodFamilia1.replace("'", "''") + "' ORDER BY DescFamilia2 ";
            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ProdFam2O oResul = new ProdFam2O();

                if (strLinea != null){
                    oResul = new ProdFam2O(strLinea);
                }

                if (oResul.isEmpty()){
                    continue;
                }else{
                    lstResult.add(oResul);
                }
            }

            // A failed match and a failed query both end as an empty list, so callers cannot tell
            // them apart.
            if(lstResult.size()>0){
                return lstResult;
            }
            return new ArrayList<>();
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        return lstResult;
    }

    public ProdFam2O getByID( String CodFamilia){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam2O> lstResult = new ArrayList<>();

        try {
            // Filters on the row's own code, CodFamilia2, not on CodFamilia1. Quotes are doubled,
            // and only the first valid row is kept.
            String strWhere = " CodFamilia2='" + CodFamilia.replace("'", "''") + "' ORDER BY DescFamilia2 ";
            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ProdFam2O oResul = new ProdFam2O();

                if (strLinea != null){
                    oResul = new ProdFam2O(strLinea);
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
        return new ProdFam2O();
    }

    /**
     * Matches the description only within the given CodFamilia1, so the same DescFamilia2 under
     * another CodFamilia1 is not returned. If either argument is null, the method throws
     * internally and returns an empty ProdFam2O.
     */
    public ProdFam2O getByDesc(String CodFami, String DescFamilia){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ProdFam2O> lstResult = new ArrayList<>();

        try {
            String strWhere = " CodFamilia1='" + CodFami.replace("'", "''") + "' AND DescFamilia2='" + DescFamilia.replace("'", "''") + "' ORDER BY DescFamilia2 ";

            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ProdFam2O oResul = new ProdFam2O();

                if (strLinea != null){
                    oResul = new ProdFam2O(strLinea);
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
        return new ProdFam2O();
    }

    /**
     * The column order is CodFamilia2, CodFamilia1, DescFamilia2. Each line handed to ProdFam2O
     * follows this order, so reordering here changes which value lands in which field.
     */
    public static String getCols(){
        return "CodFamilia2|CodFamilia1|DescFamilia2";
    }
}
