/*
 * Holds one tax row for a product. It is read from, and written to, a pipe-separated line in the
 * column order of ImpuestoMO.getCols. Objects built without a line, or whose parse threw, carry
 * the empty flag, so ImpuestoMO drops them.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class ImpuestoO {
    public String CodProducto = "";
    public String CodImpuesto = "";
    public String DescImpuesto = "";
    public float Valor = 0;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * Only EmptyObj sets this to true. A parse that does not throw leaves it false.
     */
    private boolean Empty = false;

    public boolean isEmpty() {
        return Empty;
    }

    private void EmptyObj() {
        this.CodProducto = "";
        this.CodImpuesto = "";
        this.DescImpuesto = "";
        this.Valor = 0;
        Empty = true;

        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
    }

    public ImpuestoO() {
        this.EmptyObj();
    }

    /**
     * Short lines fill missing columns with blank, 0 or null. For example, a three-field line
     * leaves Valor at 0 and both state and date null, while an empty object gets Normal and the
     * current date.
     */
    public ImpuestoO(String Impuesto) {
        try {
            String[] split = Impuesto.split("\\|");
            this.CodProducto = split.length >= 1 ? split[0] : "";
            this.CodImpuesto = split.length >= 2 ? split[1] :  "";
            this.DescImpuesto = split.length >= 3 ? split[2] : "";
            this.Valor = split.length >= 4 ? NumericHelper.parseFloat(split[3]) : 0;
            this.eGxEstado = split.length >= 5 ? GxEstado.toGxEstado(split[4]) : null;
            this.GxActualizado = split.length >= 6 ? DateHelper.parseStringToDate(split[5]) : null;

            Empty = false;
        } catch (Exception e) {
            // A null line, or any exception during parsing, resets every field and marks the
            // object empty.
            this.EmptyObj();
        }
    }

    @Override
    public String toString() {
        String sReturn = "";
        try {
            // Se asigna al final, así un error devuelve cadena vacía
            String sLine = CodProducto + "|";
            sLine += CodImpuesto + "|";
            sLine += DescImpuesto + "|";
            sLine += String.valueOf(this.Valor)+ "|";
            // A null state writes an empty column, so the output keeps six fields in getCols
            // order.
            sLine += String.valueOf((eGxEstado != null ? eGxEstado.getValue() : ""))+ "|";
            sReturn = sLine + DateHelper.parseDateToString(GxActualizado);

        } catch (Exception e) {

        }
        return sReturn;
    }
}
