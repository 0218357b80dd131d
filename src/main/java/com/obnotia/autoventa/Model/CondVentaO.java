/*
 * Holds one sale condition parsed from a pipe-separated row whose column order is the one getCols
 * gives. Missing trailing fields default to an empty string or 0, and any parse failure resets
 * every field and marks the object empty.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Helpers.NumericHelper;

public class CondVentaO {
    public String CodCondicionVenta;
    public String DescCondicionVenta;
    public int Dias;
    public int GxOrden;
    private boolean Empty;

    public boolean isEmpty(){
        return Empty;
    }

    /**
     * The order here must match the indexes the string constructor reads.
     */
    public static String getCols() {
        String sCols = "";
        sCols += "CodCondicionVenta|";
        sCols += "DescCondicionVenta|";
        sCols += "Dias|";
        sCols += "GxOrden";
        return sCols;
    }


    public CondVentaO(String sItem) {
        try{
            // split without a limit drops trailing empty fields, which the length checks cover:
            // "5|Contado" gives Dias 0 and GxOrden 0.
            String[] lst = sItem.split("\\|");

            this.CodCondicionVenta = lst.length < 1 ? "" : lst[0];
            DescCondicionVenta = lst.length < 2 ? "" : lst[1];
            Dias = lst.length < 3 ? 0 : NumericHelper.parseInt(lst[2]);
            GxOrden = lst.length < 4 ? 0 : NumericHelper.parseInt(lst[3]);
            // Set false even when every field defaulted; an empty string splits to one empty
            // element, giving an empty code with isEmpty false.
            Empty = false;
        }  catch (Exception e) {
            this.CodCondicionVenta = "";
            DescCondicionVenta = "";
            Dias = 0;
            GxOrden = 0;
            Empty = true;
            Log.d("CondVentaO", e.getMessage());
        }
    }

    public CondVentaO() {
        this.CodCondicionVenta = "";
        DescCondicionVenta = "";
        Dias = 0;
        GxOrden = 0;
        Empty = true;
    }
}
