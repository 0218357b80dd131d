/*
 * Describes one payment-term discount: a code, a description, a day range NDiasDesde to NdiasHasta
 * and the percentage PorcDesc. It is built from a pipe-separated row in getCols order, and isEmpty
 * tells a parsed row apart from a default or failed one.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Helpers.NumericHelper;

public class DescPlazoPago {
    String CodDescPlazo;
    String Descripcion;
    int NDiasDesde;
    int NdiasHasta;
    float PorcDesc;
    private boolean Empty;

    public boolean isEmpty(){
        return Empty;
    }

    /**
     * For "P1|30 dias|0|30|2.5" the range is 0 to 30 with PorcDesc 2.5; missing trailing fields
     * default to 0. Any exception resets all fields and sets Empty true.
     */
    public DescPlazoPago(String sItem){
        try {
            String[] aItem = sItem.split("\\|");
            this.CodDescPlazo = aItem.length < 1 ? "" : aItem[0];
            Descripcion = aItem.length < 2 ? "" : aItem[1];
            NDiasDesde = aItem.length < 3 ? 0 : NumericHelper.parseInt(aItem[2]);
            NdiasHasta = aItem.length < 4 ? 0 : NumericHelper.parseInt(aItem[3]);
            PorcDesc = aItem.length < 5 ? 0 : NumericHelper.parseFloat(aItem[4]);
            Empty = false;
        }
        catch (Exception ex){
            CodDescPlazo = "";
            Descripcion = "";
            NDiasDesde = 0;
            NdiasHasta = 0;
            PorcDesc = 0f;
            Empty = true;
            Log.d("DescPlazoPago", ex.getMessage());
        }
    }

    /**
     * Empty true marks "no row"; DescPlazoPagoMO uses this default for lookups that find nothing.
     */
    public DescPlazoPago(){
        CodDescPlazo = "";
        Descripcion = "";
        NDiasDesde = 0;
        NdiasHasta = 0;
        PorcDesc = 0f;
        Empty = true;
    }

    /**
     * Order must match the indexes the string constructor reads.
     */
    public static String getCols() {
        String sCols = "";
        sCols += "CodDescPlazo|";
        sCols += "Descripcion|";
        sCols += "NDiasDesde|";
        sCols += "NdiasHasta|";
        sCols += "PorcDesc";
        return sCols;
    }
}
