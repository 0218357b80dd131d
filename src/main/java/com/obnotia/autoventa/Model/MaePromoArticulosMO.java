/*
 * Looks up the articles of a promotion in the vPromoArticulos view through Globales.db. Both
 * lookups request the twelve columns from getCols and parse each line with MaePromoArticulosO's
 * pipe constructor. They keep only objects that parsed without error. Any exception, including a
 * NullPointerException from trimming a null argument, is caught and yields an empty result.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaePromoArticulosMO {
    private static String sTabla = "vPromoArticulos";

    public MaePromoArticulosMO()
    {
    }

    public MaePromoArticulosO getById(String _sCodPromo, String _sCodProducto){
        ArrayList<MaePromoArticulosO> alItem = new ArrayList<>();
        try{

            // Trimming and quote doubling run inside the try, so a null code ends in the blank
            // object rather than an exception.
            String sCondicion = " CodPromo = '" + _sCodPromo.trim().replace("'", "''") +"' ";
            sCondicion += " AND CodProducto = '" + _sCodProducto.trim().replace("'", "''") +"' ";
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondicion);

            for(String item: itemTmp){
                MaePromoArticulosO obj = new MaePromoArticulosO();
                if(item != null){
                    obj = new MaePromoArticulosO(item);
                }

                if(!obj.isEmpty()){
                    alItem.add(obj);
                }
            }

        }catch(Exception ex){
            alItem = new ArrayList<>();
        }
        // Only the first match is returned. A blank MaePromoArticulosO, whose isEmpty is true,
        // stands for no match or a failure.
        if(alItem.size() > 0){
            return alItem.get(0);
        }else{
            return new MaePromoArticulosO();
        }
    }

    public ArrayList<MaePromoArticulosO> getArticulosByPromocion(String _sCodPromoMadre){
        ArrayList<MaePromoArticulosO> alItem = new ArrayList<>();

        try{
            // The argument is matched against the CodPromo column.
            String sCondicion = " CodPromo = '" + _sCodPromoMadre.trim().replace("'", "''") + "' ";
            ArrayList<String> itemTmp = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondicion);

            for(String item: itemTmp){
                MaePromoArticulosO obj = new MaePromoArticulosO();
                if(item != null){
                    obj = new MaePromoArticulosO(item);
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
        // This order must match MaePromoArticulosO's string constructor, which reads CodPromo at
        // position 0 through GxActualizado at 11.
        String colAtributs = "CodPromo"
                + "|" + "CodPromoMadre"
                + "|" + "CodProducto"
                + "|" + "DescProducto"
                + "|" + "Familia"
                + "|" + "Unidades"
                + "|" + "DescrArticulo"
                + "|" + "Formato"
                + "|" + "UnidadesCaja"
                + "|" + "UnidadMedida"
                + "|" + "GxEstado"
                + "|" + "GxActualizado" ;
        return colAtributs;
    };
}
