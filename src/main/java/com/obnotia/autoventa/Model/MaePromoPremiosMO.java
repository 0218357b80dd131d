/*
 * Reads promotion prize rows from the vPromoPremios view through Globales.db.GetDBTableFromName
 * and parses each pipe-delimited line into a MaePromoPremiosO. getById narrows by promotion and
 * product code and returns the first match or an empty object. getArticulosByPromocion returns
 * every product of one promotion. Rows that parse empty are skipped, and any exception yields an
 * empty result.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaePromoPremiosMO{

    private static String sTabla = "vPromoPremios";

    public MaePromoPremiosO getById(String pIDMee, String pCodArticulo) {

        ArrayList<MaePromoPremiosO> listaO = new ArrayList<MaePromoPremiosO>();

        try {

            // Both codes are trimmed and have single quotes doubled before being embedded; a null
            // argument throws and leads to the empty object.
            String strWhere = " CodPromo = '" + pIDMee.trim().replace("'", "''") + "' ";
            strWhere += " AND CodProducto = '" + pCodArticulo.trim().replace("'", "''") + "' ";

            for (String idx : Globales.db.GetDBTableFromName(sTabla,getCols(), strWhere)) {

                MaePromoPremiosO obj = new MaePromoPremiosO();

                if(idx != null){
                    obj = new MaePromoPremiosO(idx);
                }

                if(!obj.isEmpty()){
                    listaO.add(obj);
                }

            }

        } catch (Exception e) {
            listaO = new ArrayList<MaePromoPremiosO>();
        }

        if (listaO.size() > 0) {
            return listaO.get(0);
        } else {
            return new MaePromoPremiosO();
        }
    }

    public ArrayList<MaePromoPremiosO> getArticulosByPromocion(String pIDMee) {

        ArrayList<MaePromoPremiosO> listaO = new ArrayList<MaePromoPremiosO>();

        try {

            // Uses the same quoting as getById; filtering only on the promotion code returns all
            // of its products.
            String strWhere = " CodPromo = '" + pIDMee.trim().replace("'", "''") + "' ";

            for (String idx : Globales.db.GetDBTableFromName(sTabla,getCols(), strWhere)) {

                MaePromoPremiosO obj = new MaePromoPremiosO();

                if(idx != null){
                    obj = new MaePromoPremiosO(idx);
                }

                if(!obj.isEmpty()){
                    listaO.add(obj);
                }

            }

        } catch (Exception e) {
            listaO = new ArrayList<MaePromoPremiosO>();
        }

        if (listaO.size() > 0) {
            return listaO;
        } else {
            return new ArrayList<MaePromoPremiosO>();
        }
    }

    /**
     * This order must match the field indices read by MaePromoPremiosO(String).
     */
    public static String getCols(){
        return "CodPromo|CodPromoMadre|CodProducto|DescProducto|Familia|Unidades|DescrArticulo|Formato|UnidadesCaja|UnidadMedida|GxEstado|GxActualizado" ;
    }

}
