/*
 * Looks up promotion header rows in the vPromocionCab view through Globales.db.GetDBTableFromName
 * and turns each returned pipe-delimited line into a MaePromoO. Rows that parse to an empty object
 * are dropped, and any exception discards everything read so far. Callers therefore get an empty
 * MaePromoO or an empty list instead of an error.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaePromoMO{

    private static String sTabla = "vPromocionCab";

    public MaePromoO getById(String pIDMee) {

        ArrayList<MaePromoO> listaO = new ArrayList<MaePromoO>();

        try {

            // Single quotes are doubled to keep the value inside the SQL literal, e.g. A'1 becomes
            // 'A''1'; a null id throws here and ends in the empty result.
            String strWhere = " CodPromo = '" + pIDMee.trim().replace("'", "''") + "' ";

            for (String idx : Globales.db.GetDBTableFromName(sTabla,getCols(), strWhere)) {

                MaePromoO obj = new MaePromoO();

                if(idx != null){
                    obj = new MaePromoO(idx);
                }

                if(!obj.isEmpty()){
                    listaO.add(obj);
                }

            }

        } catch (Exception e) {
            listaO = new ArrayList<MaePromoO>();
        }

        // When several rows share the code, only the first is returned.
        if (listaO.size() > 0) {
            return listaO.get(0);
        } else {
            return new MaePromoO();
        }
    }

    public ArrayList<MaePromoO> getALL() {

        ArrayList<MaePromoO> listaO = new ArrayList<MaePromoO>();

        try {

            // An always-true condition, so every row is returned.
            String strWhere = " 1 = 1 ";

            for (String idx : Globales.db.GetDBTableFromName(sTabla,getCols(), strWhere)) {

                MaePromoO obj = new MaePromoO();

                if(idx != null){
                    obj = new MaePromoO(idx);
                }

                if(!obj.isEmpty()){
                    listaO.add(obj);
                }

            }

        } catch (Exception e) {
            listaO = new ArrayList<MaePromoO>();
        }

        if (listaO.size() > 0) {
            return listaO;
        } else {
            return new ArrayList<MaePromoO>();
        }
    }

    /**
     * MaePromoO(String) reads fields by index in exactly this order, so these columns and its
     * indices must change together.
     */
    public static String getCols(){
        return "CodPromoMadre|DescrPromoMadre|CodPromo|FechaInicio|FechaTermino|DescPromo|GxEstado|GxActualizado" ;
    }

}
