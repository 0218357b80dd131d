/*
 * Holds one freight row for a comuna. It is parsed from, and written back to, a pipe-separated
 * line in the column order of FleteMO.getCols. The empty flag marks objects that hold no row,
 * either because they were built with no argument or because the parse threw, so callers can
 * filter them out.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class FleteO {
    public String CodFlete = "";//1
    public String DescFlete = "";//2
    public String CodComuna = "";//3
    public float Valor = 0;//4
    public GxEstado eGxEstado;//5
    public Date GxActualizado;//6

    /**
     * Only EmptyObj sets this to true. The string constructor clears it after a parse that did not
     * throw.
     */
    private boolean Empty = false;

    public boolean isEmpty() {
        return Empty;
    }

    private void EmptyObj() {
        this.CodFlete = "";
        this.DescFlete = "";
        this.CodComuna = "";
        this.Valor = 0;
        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
        Empty = true;
    }

    public FleteO() {
        this.EmptyObj();
    }

    /**
     * Missing trailing columns fall back to blank, 0 or null. For example, a four-field line
     * leaves eGxEstado and GxActualizado null, whereas an empty object gets Normal and the current
     * date.
     */
    public FleteO(String Flete) {
        try {
            String[] split = Flete.split("\\|");
            this.CodFlete = split.length >= 1 ? split[0] : "";
            this.DescFlete = split.length >= 2 ? split[1] :  "";
            this.CodComuna = split.length >= 3 ? split[2] : "";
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
            String sLine = CodFlete + "|";
            sLine += DescFlete + "|";
            sLine += CodComuna + "|";
            sLine += String.valueOf(this.Valor)+ "|";
            // A null state writes an empty column, so the line keeps six fields in getCols order.
            sLine += String.valueOf((eGxEstado != null ? eGxEstado.getValue() : ""))+ "|";
            sReturn = sLine + DateHelper.parseDateToString(GxActualizado);

        } catch (Exception e) {

        }
        return sReturn;
    }
}
