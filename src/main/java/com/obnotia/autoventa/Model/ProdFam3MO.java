/*
 * Reads ProdFam3 rows through Globales.db.GetDBTableFromName and turns each returned string into a
 * ProdFam3O. Each call passes the table name, the '|'-joined column list from getCols, and WHERE
 * text that also carries the ORDER BY. The three query methods catch every exception, so callers
 * get an empty list or a blank ProdFam3O instead of an error.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ProdFam3MO {
    private static String sTabla="ProdFam3";
    public ArrayList<ProdFam3O> getALL() {
        ArrayList<ProdFam3O> alReturn=new ArrayList<>();
        ArrayList<ProdFam3O> alData=new ArrayList<>();
        ArrayList<String> alDataString=new ArrayList<>();
        try {
            // 1=1 is an always-true condition, so the WHERE text can hold nothing but the ORDER BY
            // clause.
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ORDER BY DescFamilia3 ");

            for(String sData:alDataString){
                ProdFam3O lO=new ProdFam3O();
                // A null row keeps the blank object, whose isEmpty is true, so it is skipped;
                // every non-null row is kept.
                if(sData!=null)
                    lO=new ProdFam3O(sData);
                if(!lO.isEmpty())
                    alData.add(lO);
            }
        }catch (Exception ex){
            // Rows parsed before the failure are dropped as well, so callers get all rows or none.
            alData=new ArrayList<>();
        }
        if(alData.size()>0)
            alReturn=alData;
        else
            alReturn=new ArrayList<>();
        return alReturn;
    }
    /**
     * Narrows getALL() to rows whose CodFamilia2 equals the argument; a code such as O'B reaches
     * SQL as 'O''B'.
     */
    public ArrayList<ProdFam3O> getALL(String CodFamilia2) {
        ArrayList<ProdFam3O> alReturn=new ArrayList<>();
        ArrayList<ProdFam3O> alData=new ArrayList<>();
        ArrayList<String> alDataString=new ArrayList<>();
        try {
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(), "CodFamilia2='"+sqlLiteral(CodFamilia2)+"'  ORDER BY DescFamilia3 ");

            for(String sData:alDataString){
                ProdFam3O lO=new ProdFam3O();
                if(sData!=null)
                    lO=new ProdFam3O(sData);
                if(!lO.isEmpty())
                    alData.add(lO);
            }
        }catch (Exception ex){
            alData=new ArrayList<>();
        }
        if(alData.size()>0)
            alReturn=alData;
        else
            alReturn=new ArrayList<>();
        return alReturn;
    }
    /**
     * Returns the first row matching both the parent code and the exact description. When nothing
     * matches or the query fails, it returns a blank ProdFam3O whose isEmpty is true.
     */
    public ProdFam3O getByDesc(String CodFamilia2,String DescFamilia3) {
        ArrayList<ProdFam3O> alData=new ArrayList<>();
        ArrayList<String> alDataString=new ArrayList<>();
        try {
            alDataString = Globales.db.GetDBTableFromName(
                    sTabla, getCols(), " CodFamilia2='"+sqlLiteral(CodFamilia2)+"' AND DescFamilia3='"+sqlLiteral(DescFamilia3)+"' ORDER BY DescFamilia3 ");

            for(String sData:alDataString){
                ProdFam3O lO=new ProdFam3O();
                if(sData!=null)
                    lO=new ProdFam3O(sData);
                if(!lO.isEmpty())
                    alData.add(lO);
            }
        }catch (Exception ex){
            alData=new ArrayList<>();
        }
        if(alData.size()>0)
            return alData.get(0);
        else
            return new ProdFam3O();
    }
    /**
     * The column order must match the ProdFam3O(String) switch: index 0 is CodFamilia3, 1 is
     * CodFamilia2 and 2 is DescFamilia3.
     */
    public static String getCols(){
        return "CodFamilia3|CodFamilia2|DescFamilia3";
    }
    // Doubles single quotes so the value stays inside the SQL string literal
    private static String sqlLiteral(String sValue){
        return sValue==null?null:sValue.replace("'","''");
    }
}
