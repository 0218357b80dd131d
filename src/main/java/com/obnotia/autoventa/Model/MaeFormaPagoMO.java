/*
 * Reads payment methods from the FmaPago table through the shared Globales.db handle. Each lookup
 * requests the columns named by MaeFormaPagoO.getCols and parses every returned line with
 * MaeFormaPagoO's pipe constructor. It keeps only objects that do not report isEmpty. Any
 * exception, such as a number format failure while parsing, is swallowed and leaves an empty list.
 * The single-row lookups then return a blank MaeFormaPagoO, so callers cannot tell a failure from
 * no match.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaeFormaPagoMO {
    private static String sTabla = "FmaPago";

    public MaeFormaPagoMO(){

    }

    public ArrayList<MaeFormaPagoO> getALL(){
        ArrayList<MaeFormaPagoO> alItem = new ArrayList<>();
        try{
            // The always-true condition 1= 1 lets the ORDER BY clause travel in the condition
            // argument. Casting GxOrden to integer sorts 2 before 10, where text order would put
            // 10 first.
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, MaeFormaPagoO.getCols(), " 1= 1" +
                            " ORDER BY CAST(GxOrden AS INTEGER) ASC");

            for(String item: itemTmp){
                MaeFormaPagoO obj = new MaeFormaPagoO();
                // A null line keeps the blank object built just above.
                if(item != null){
                    obj = new MaeFormaPagoO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }

        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        return alItem;
    }

    public ArrayList<String> getALLString(){
        ArrayList<String> alItem = new ArrayList<>();
        try{
            // Only DescFormaPago is requested, so each line is a bare description in GxOrden
            // order; null lines are skipped.
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, "DescFormaPago",
                    " 1= 1 ORDER BY CAST(GxOrden AS INTEGER) ASC ");

            for(String item: itemTmp){
                if(item != null){
                    alItem.add(item);
                }
            }

        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        return alItem;
    }

    public MaeFormaPagoO getFormaPAgoByNombre(String _sDescFormaPago){
        ArrayList<MaeFormaPagoO> alItem = new ArrayList<>();

        try{
            // Quotes are doubled for the SQL literal, and a null description is concatenated as
            // the text null, giving DescFormaPago = 'null'.
            String sValor = _sDescFormaPago == null ? null : _sDescFormaPago.replace("'", "''");
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, MaeFormaPagoO.getCols(), " DescFormaPago = '" + sValor + "'");

            for(String item: itemTmp){
                MaeFormaPagoO obj = new MaeFormaPagoO();
                if(item != null){
                    obj = new MaeFormaPagoO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }
        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        // Only the first match is returned; with duplicate descriptions the others are discarded.
        if(alItem.size() > 0){
            return alItem.get(0);
        }else{
            return new MaeFormaPagoO();
        }
    }

    public MaeFormaPagoO getFormaPagoByCod(String _sCod){
        ArrayList<MaeFormaPagoO> alItem = new ArrayList<>();
        try{
            // Quoting and null handling are the same as in the lookup by description, here matched
            // against CodFormaPago.
            String sValor = _sCod == null ? null : _sCod.replace("'", "''");
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, MaeFormaPagoO.getCols(), " CodFormaPago = '" + sValor + "'");

            for(String item: itemTmp){
                MaeFormaPagoO obj = new MaeFormaPagoO();
                if(item != null){
                    obj = new MaeFormaPagoO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }

        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        if(alItem.size() > 0){
            return alItem.get(0);
        }else{
            return new MaeFormaPagoO();
        }
    }
}
