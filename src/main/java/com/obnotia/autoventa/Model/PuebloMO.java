/*
 * Reads Pueblo rows through Globales.db.GetDBTableFromName and turns each returned string into a
 * PuebloO. Each call passes the table name, the '|'-joined getCols list, and WHERE text that may
 * also carry an ORDER BY. The list methods return either the parsed objects or just their display
 * names, and the lookup methods return the first match or a blank PuebloO. Each query method
 * catches every exception and answers with an empty list or a blank PuebloO, discarding rows
 * parsed before the failure.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class PuebloMO {
    private static String sTabla = "Pueblo";

    public ArrayList<PuebloO> getALLPueblo() {
        ArrayList<PuebloO> alReturn = new ArrayList<>();
        ArrayList<PuebloO> alData = new ArrayList<>();
        ArrayList<String> alDataString;
        try {
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ORDER BY DescPueblo ");

            for(String sData:alDataString){
                PuebloO lO=new PuebloO();
                if(sData!=null)
                    lO=new PuebloO(sData);
                // PuebloO gives isEmpty false for every non-null row, so only null rows are
                // skipped here.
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
     * Returns display names rather than raw descriptions. PuebloO stores DescPueblo as
     * "Desc(CodCD)", so a row "P1|05|Centro" contributes "Centro(05)".
     */
    public ArrayList<String> getALLPuebloString() {
        ArrayList<String> alReturn = new ArrayList<>();
        ArrayList<String> alData = new ArrayList<>();
        ArrayList<String> alDataString;
        try {
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ORDER BY DescPueblo ");

            for(String sData:alDataString){
                PuebloO lO=new PuebloO();
                if(sData!=null)
                    lO=new PuebloO(sData);
                if(!lO.isEmpty())
                    alData.add(lO.DescPueblo);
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
     * Accepts either a bare description or the display form from getALLPuebloString. The second
     * condition rebuilds "Desc(CodCD)" in SQL with || concatenation, so "Centro(05)" matches the
     * row with DescPueblo Centro and CodCD 05. There is no ORDER BY, so among several matches the
     * database decides which row comes first.
     */
    public PuebloO getPuebloByNom(String NombrePueblo) {
        ArrayList<PuebloO> alReturn = new ArrayList<>();
        ArrayList<PuebloO> alData = new ArrayList<>();
        ArrayList<String> alDataString;
        try {
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(), " DescPueblo ='" + sqlLiteral(NombrePueblo) + "' OR DescPueblo || '(' || CodCD || ')' = '" + sqlLiteral(NombrePueblo) + "'");

            for(String sData:alDataString){
                PuebloO lO=new PuebloO();
                if(sData!=null)
                    lO=new PuebloO(sData);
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
        if(alData.size()>0)
            return alReturn.get(0);
        else
            return new PuebloO();
    }
    /**
     * Both codes are needed to select a town. The first matching row is returned, or a blank
     * PuebloO with isEmpty true when nothing matches or the query fails.
     */
    public PuebloO getPuebloById(String CodPueblo,String CodCD) {
        ArrayList<PuebloO> alReturn = new ArrayList<>();
        ArrayList<PuebloO> alData = new ArrayList<>();
        ArrayList<String> alDataString ;
        try {
            alDataString=Globales.db.GetDBTableFromName(sTabla, getCols()," CodPueblo ='" + sqlLiteral(CodPueblo) + "' AND CodCD = '" + sqlLiteral(CodCD) + "'");

            for(String sData:alDataString){
                PuebloO lO=new PuebloO();
                if(sData!=null)
                    lO=new PuebloO(sData);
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
        if(alData.size()>0)
            return alReturn.get(0);
        else
            return new PuebloO();
    }
    public ArrayList<String> getPueblosByCodRegion(String CodRegion){
        ArrayList<String> alReturn = new ArrayList<>();
        ArrayList<String> alData = new ArrayList<>();
        ArrayList<String> alDataString;
        try {
            // CodRegion is only filtered on, never read back, because getCols does not include it.
            String sWhere= " CodRegion = '"+sqlLiteral(CodRegion)+"'";
            alDataString = Globales.db.GetDBTableFromName(sTabla, getCols(),sWhere+ " ORDER BY DescPueblo ");

            for(String sData:alDataString){
                PuebloO lO=new PuebloO();
                if(sData!=null)
                    lO=new PuebloO(sData);
                if(!lO.isEmpty())
                    alData.add(lO.DescPueblo);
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
     * Index order matters: PuebloO(String) reads CodPueblo at 0, CodCD at 1 and DescPueblo at 2.
     */
    public static String getCols(){
        return "CodPueblo|CodCD|DescPueblo";
    }
    // Doubles single quotes so the value stays inside the SQL string literal
    private static String sqlLiteral(String sValue){
        return sValue==null?null:sValue.replace("'","''");
    }
}
