/*
 * Queries table DscPlaPag for payment-term discounts, always skipping rows with GxEstado 'E'.
 * GetALL lists every valid row, GetById finds one by code and getDescxDias returns the percentage
 * for a number of days. Errors are caught and turned into empty results or a 0 percentage instead
 * of exceptions.
 */
package com.obnotia.autoventa.Model;

import android.database.DatabaseUtils;
import android.util.Log;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class DescPlazoPagoMO {
    String sTabla = "DscPlaPag";
    public DescPlazoPagoMO(){

    }

    public ArrayList<DescPlazoPago> GetALL(){

        // The null start never reaches the loop: the call either assigns a list or throws into the
        // catch.
        ArrayList<String> lst= null;
        ArrayList<DescPlazoPago> lstExport = new ArrayList<>();
        try {
            String strFiltro = "";
            strFiltro += " GxEstado <> 'E' ";
            lst = Globales.db.GetDBTableFromName(sTabla, DescPlazoPago.getCols(), strFiltro); //CAMBIAR ESTO POR EL GETCOLUMN
            // Null rows and rows that failed to parse (isEmpty) are left out of the result.
            for(String str: lst){
                DescPlazoPago item = new DescPlazoPago();
                if(str != null){
                    item= new DescPlazoPago(str);
                }
                if(!item.isEmpty()){
                    lstExport.add(item);
                }

            }
        } catch (Exception e) {
            // Any failure also discards rows already collected, so the caller gets an empty list.
            lstExport = new ArrayList<>();
        }

        return lstExport;
    }

    public DescPlazoPago GetById(String iId){
        DescPlazoPago item = new DescPlazoPago();
        ArrayList<String> lst = new ArrayList<>();
        try {
            String strFiltro = "";
            strFiltro += " GxEstado <> 'E' ";
            // sqlEscapeString wraps the value in single quotes and doubles any inside it, so no
            // extra quotes are written around it here.
            strFiltro += " AND CodDescPlazo = " + DatabaseUtils.sqlEscapeString(iId) + " ";
            strFiltro += "LIMIT 1";
            lst = Globales.db.GetDBTableFromName(sTabla, DescPlazoPago.getCols(), strFiltro);
            if(lst.size() > 0) {
                String str = lst.get(0);
                if(str != null){
                    item= new DescPlazoPago(str);
                }
                // A row that failed to parse is replaced with a fresh default, still reporting
                // isEmpty.
                if(item.isEmpty()){
                    item= new DescPlazoPago();
                }
            }
        } catch (Exception e) {
            item= new DescPlazoPago();
        }
        return item;
    }

    /**
     * Both bounds are inclusive: with rows 0–30 at 2.5 and 31–60 at 1.0, 15 days gives 2.5 and 31
     * gives 1.0. If ranges overlap, whichever row LIMIT 1 returns first wins; no match or an error
     * returns the default 0.
     */
    public float getDescxDias(int nDias) {

        ArrayList<String> lst = new ArrayList<>();
        DescPlazoPago item = new DescPlazoPago();
        try {
            String strFiltro = "";
            // The casts make the comparison numeric; nDias is an int, so concatenating it adds
            // only digits.
            strFiltro += "cast(NDiasDesde as INTEGER)<=" + nDias + " AND ";
            strFiltro += "cast(NdiasHasta as INTEGER)>=" + nDias + " AND ";
            strFiltro += " GxEstado <> 'E' LIMIT 1 ";
            lst = Globales.db.GetDBTableFromName(sTabla, DescPlazoPago.getCols(), strFiltro);
            if(lst.size() > 0){
                item = new DescPlazoPago(lst.get(0));
            }
        } catch (Exception  e) {
            Log.d("getDescxDias", e.getMessage());
        }
        return  item.PorcDesc;
    }


}
