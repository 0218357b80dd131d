/*
 * Looks up which price lists a promotion applies to in the vPromoLista view through Globales.db.
 * Each lookup requests the seven columns from getCols and parses each line with MaePromoListaO's
 * string constructor. It keeps objects that do not report isEmpty. Trimming, quote doubling and
 * the query all run inside a try, so a null argument or a parsing failure ends in an empty result
 * instead of an exception.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaePromoListaMO {
    private static String sTabla = "vPromoLista";

    public MaePromoListaMO(){
    }

    public MaePromoListaO getById( String _sCodListaPrecio, String _sCodPromoMadre){
        ArrayList<MaePromoListaO> alItem = new ArrayList<>();
        try{

            // Both codes must match, and a code such as A'B is sent as 'A''B'.
            String sCondicion = " CodListaPrecio = '" + _sCodListaPrecio.trim().replace("'", "''") +"' ";
            sCondicion += " AND CodPromoMadre = '" + _sCodPromoMadre.trim().replace("'", "''") +"' ";
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondicion);

            for(String item: itemTmp){
                MaePromoListaO obj = new MaePromoListaO();
                if(item != null){
                    obj = new MaePromoListaO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }
        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        // Only the first match is kept; no match or a failure yields a blank MaePromoListaO.
        if(alItem.size() > 0){
            return alItem.get(0);
        }else{
            return new MaePromoListaO();
        }
    }

    public ArrayList<MaePromoListaO> getListasByPromocion(String _sCodPromoMadre){
        ArrayList<MaePromoListaO> alItem = new ArrayList<>();

        try{
            String sCondicion = " CodPromoMadre = '" + _sCodPromoMadre.trim().replace("'", "''") + "' ";
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondicion);

            for(String item: itemTmp){
                MaePromoListaO obj = new MaePromoListaO();
                if(item != null){
                    obj = new MaePromoListaO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }

        }catch(Exception ex){
            alItem = new ArrayList<>();
        }

        // Both branches return a non-null list, empty when nothing matched.
        if(alItem.size() > 0){
            return alItem;
        }else{
            return new ArrayList<>();
        }
    }


    static public String getCols(){
        // Column names are joined with the pipe that the row constructors split on.
        String colAtributs = "CodListaPrecio"
                + "|" + "CodPromoMadre"
                + "|" + "DescrPromoMadre"
                + "|" + "NombreListaPrecio"
                + "|" + "Jerarquia"
                + "|" + "GxEstado"
                + "|" + "GxActualizado";
        return colAtributs;
    };
}
