/*
 * Holds a 20-position record carrying CodDocumento and an integer NumLineaDet, read from and
 * written to a pipe-separated line. The string constructor assigns positions in order: two are
 * parsed as int and the amounts as float, and positions the line lacks take "", 0 or null. Any
 * exception resets all fields through EmptyObj and flags the record empty. toString writes the
 * same positions in the same order, using NumericHelper.FloatNoSciNotation for every float instead
 * of the String.valueOf that TDocCab uses.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocDet {
    public String CodDocumento;
    /**
     * NumLineaDet and Cantidad are the only int positions (zero-based 1 and 6). Both are read with
     * NumericHelper.parseInt and written with String.valueOf.
     */
    public int NumLineaDet;
    public String CodProducto;
    public String CodUnVenta;
    public String CodUnidadEmpaque;
    public String CodMoneda;
    public int Cantidad;
    public float PrecioUnitario;
    public float MontoNeto;
    public float Iva;
    public float OtroImpuesto;
    public float MontoBruto;
    public float Descuento;
    public float PrecioUnitarioFinal;
    public float MontoNetoFinal;
    public float IvaFinal;
    public float OtroImpuestoFinal;
    public float MontoBrutoFinal;

    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * True only after a failed parse. EmptyObj does not set it, so the no-argument constructor
     * leaves it false.
     */
    private boolean Empty;
    public boolean isEmpty() {
        return Empty;
    }


    /**
     * Blanks all 18 data fields, sets the state to Normal and the timestamp to the current time,
     * and leaves Empty unchanged.
     */
    private void EmptyObj()
    {
        CodDocumento = "";
        NumLineaDet = 0;
        CodProducto = "";
        CodUnVenta = "";
        CodUnidadEmpaque = "";
        CodMoneda = "";
        Cantidad = 0;
        PrecioUnitario = 0;
        MontoNeto = 0;
        Iva = 0;
        OtroImpuesto = 0;
        MontoBruto = 0;
        Descuento = 0;
        PrecioUnitarioFinal = 0;
        MontoNetoFinal = 0;
        IvaFinal = 0;
        OtroImpuestoFinal = 0;
        MontoBrutoFinal = 0;

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    /**
     * Example: "D1|3|P9" gives CodDocumento "D1", NumLineaDet 3 and CodProducto "P9", with
     * defaults elsewhere, eGxEstado and GxActualizado null, and Empty false. If any helper throws
     * partway, every field is reset, including those already read.
     */
    public TDocDet(String StringObj) {
        try
        {
            // The regex needs the escaped pipe. Trailing empty positions are dropped by split and
            // fall back to defaults.
            String[] tmp = StringObj.split("\\|");

            this.CodDocumento = tmp.length < 1 ? "" : tmp[0];
            this.NumLineaDet = tmp.length < 2 ? 0 : NumericHelper.parseInt(tmp[1]);
            this.CodProducto = tmp.length < 3 ? "" : tmp[2];
            this.CodUnVenta = tmp.length < 4 ? "" : tmp[3];
            this.CodUnidadEmpaque = tmp.length < 5 ? "" : tmp[4];
            this.CodMoneda = tmp.length < 6 ? "" : tmp[5];
            this.Cantidad = tmp.length < 7 ? 0 : NumericHelper.parseInt(tmp[6]);
            this.PrecioUnitario = tmp.length < 8 ? 0 : NumericHelper.parseFloat(tmp[7]);
            this.MontoNeto = tmp.length < 9 ? 0 : NumericHelper.parseFloat(tmp[8]);
            this.Iva = tmp.length < 10 ? 0 : NumericHelper.parseFloat(tmp[9]);
            this.OtroImpuesto = tmp.length < 11 ? 0 : NumericHelper.parseFloat(tmp[10]);
            this.MontoBruto = tmp.length < 12 ? 0 : NumericHelper.parseFloat(tmp[11]);
            this.Descuento = tmp.length < 13 ? 0 : NumericHelper.parseFloat(tmp[12]);
            this.PrecioUnitarioFinal = tmp.length < 14 ? 0 : NumericHelper.parseFloat(tmp[13]);
            this.MontoNetoFinal = tmp.length < 15 ? 0 : NumericHelper.parseFloat(tmp[14]);
            this.IvaFinal = tmp.length < 16 ? 0 : NumericHelper.parseFloat(tmp[15]);
            this.OtroImpuestoFinal = tmp.length < 17 ? 0 : NumericHelper.parseFloat(tmp[16]);
            this.MontoBrutoFinal = tmp.length < 18 ? 0 : NumericHelper.parseFloat(tmp[17]);
            this.eGxEstado = tmp.length < 19 ? null : GxEstado.toGxEstado(tmp[18]);
            this.GxActualizado = tmp.length < 20 ? null : DateHelper.parseStringToDate(tmp[19]);

            // Only reached when no helper call threw.
            this.Empty = false;

        }
        catch (Exception exception){EmptyObj(); this.Empty = true;}
    }

    public TDocDet() {
        EmptyObj();
    }


    /**
     * Writes 20 positions joined by |, without a trailing separator, in the constructor's read
     * order. Any exception is swallowed and the string built so far is returned.
     */
    public String toString() {
        String out = "";

        try
        {
            out = this.CodDocumento + "|";
            out += String.valueOf(this.NumLineaDet) + "|";
            out += this.CodProducto + "|";
            out += this.CodUnVenta + "|";
            out += this.CodUnidadEmpaque + "|";
            out += this.CodMoneda + "|";
            out += String.valueOf(this.Cantidad) + "|";
            out += NumericHelper.FloatNoSciNotation(this.PrecioUnitario) + "|";
            out += NumericHelper.FloatNoSciNotation(this.MontoNeto) + "|";
            out += NumericHelper.FloatNoSciNotation(this.Iva) + "|";
            out += NumericHelper.FloatNoSciNotation(this.OtroImpuesto) + "|";
            out += NumericHelper.FloatNoSciNotation(this.MontoBruto) + "|";
            out += NumericHelper.FloatNoSciNotation(this.Descuento) + "|";
            out += NumericHelper.FloatNoSciNotation(this.PrecioUnitarioFinal) + "|";
            out += NumericHelper.FloatNoSciNotation(this.MontoNetoFinal) + "|";
            out += NumericHelper.FloatNoSciNotation(this.IvaFinal) + "|";
            out += NumericHelper.FloatNoSciNotation(this.OtroImpuestoFinal) + "|";
            out += NumericHelper.FloatNoSciNotation(this.MontoBrutoFinal) + "|";
            out += (this.eGxEstado != null? this.eGxEstado.getValue() : "") + "|";
            out += DateHelper.parseDateToString(this.GxActualizado);

        }
        catch (Exception exception) { }
        return out;
    }
}
