/*
 * Represents one packaging unit of a product, read from and written to a pipe-separated row whose
 * field order is the one getCols lists. The row constructor and ToString mirror each other field
 * by field. EmptyObj resets every field and sets the empty flag that ToString checks.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class vUnidadEmpaque {

    public String CodProducto;
    public String CodUnidadEmpaque;
    public String DescUnidadEmpaque;
    public int RelacionAUnidadVenta;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    public String DescConUnidadBase;

    private boolean Empty;

    public vUnidadEmpaque(String rowData) {
        try {
            String[] arData = rowData.split("\\|");
            this.CodProducto = (arData.length < 1) ? "" : arData[0];
            this.CodUnidadEmpaque = (arData.length < 2) ? "" : arData[1];
            this.DescUnidadEmpaque = (arData.length < 3)?"":arData[2];
            this.RelacionAUnidadVenta = (arData.length < 4) ? 0 : NumericHelper.parseInt(arData[3]);
            // A missing state field leaves eGxEstado null, whereas EmptyObj sets it to Normal.
            this.eGxEstado = (arData.length < 5) ? null : GxEstado.toGxEstado(arData[4]);
            this.GxActualizado = (arData.length < 6) ? null : DateHelper.parseStringToDate(arData[5]);
            this.DescConUnidadBase = (arData.length < 7) ? "" : arData[6];
            // Short rows still count as non-empty; only a thrown exception resets the object
            // through EmptyObj.
            Empty = false;
        } catch (Exception ex) {
            EmptyObj();
        }
    }

    public vUnidadEmpaque() {
        EmptyObj();
    }

    /**
     * Named ToString with a capital T, so it does not override Object.toString. An empty object
     * gives an empty string.
     */
    public String ToString() {

        String c = "";

        if (isEmpty()) {
            return "";
        }

        c+= this.CodProducto;                               c+= "|";
        c+= this.CodUnidadEmpaque;                          c+= "|";
        c+= this.DescUnidadEmpaque;                         c+= "|";
        c+= String.valueOf(this.RelacionAUnidadVenta);      c+= "|";
        c+= (this.eGxEstado == null) ? "" : this.eGxEstado; c+= "|";
        // Concatenation writes the Date in its default text form, or the text null when
        // GxActualizado is null.
        c+= this.GxActualizado;                             c+= "|";
        c+= this.DescConUnidadBase;

        return c;

    }

    public void EmptyObj(){

        this.CodProducto = "";
        this.CodUnidadEmpaque = "";
        this.DescUnidadEmpaque = "";
        this.RelacionAUnidadVenta = 0;
        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
        this.DescConUnidadBase = "";
        Empty = true;

    }

    public boolean isEmpty() {
        return Empty;
    }

    public static String getCols() {
        String c = "";
        c += "CodProducto";
        c += "|" + "CodUnidadEmpaque";
        c += "|" + "DescUnidadEmpaque";
        c += "|" + "RelacionAUnidadVenta";
        c += "|" + "GxEstado";
        c += "|" + "GxActualizado";
        c += "|" + "DescConUnidadBase";

        return c;
    }

}
