/*
 * Holds one RRetencionCigarrillo row, a product code and its retention value, parsed from a
 * pipe-separated row string. The no-argument constructor yields the empty marker that isEmpty
 * reports.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

public class vRetencionCigarrillo {




    public String CodProducto;
    public float ValorRetencion;

    private boolean Empty;


    public vRetencionCigarrillo(String rowData) {
        try {
            String[] arData = rowData.split("\\|");
            this.CodProducto = (arData.length < 1) ? "" : arData[0];
            // Missing trailing fields default to an empty string or 0, but the object still counts
            // as non-empty; only an exception marks it empty.
            this.ValorRetencion = (arData.length < 2) ? 0 : NumericHelper.parseFloat(arData[1]);
            Empty = false;
        } catch (Exception ex) {
            this.CodProducto = "";
            this.ValorRetencion = 0;
            Empty = true;
        }
    }

    public vRetencionCigarrillo() {

        this.CodProducto = "";
        this.ValorRetencion =0;
        Empty = true;
    }
    public boolean isEmpty() {
        return Empty;
    }


    public static String getCols() {
        String c = "";
        c += "CodProducto";
        c += "|" + "ValorRetencion";

        return c;
    }
}
