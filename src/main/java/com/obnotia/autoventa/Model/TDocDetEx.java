/*
 * Holds a 22-position record that includes CodDocumento and NumLineaDet, converted to and from a
 * pipe-separated line in a fixed order. The string constructor assigns positions in order and uses
 * "", 0 or null for absent ones. On failure it calls the public EmptyObj, which blanks the fields
 * and marks the record empty. toString writes the same positions back, and unlike the other
 * records it ends the line with a separator.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocDetEx {
    public String CodPrecioLista;
    public String GxTipoDocumento;
    public  String CodDocumento;
    public int NumLineaDet;
    public float PrecioListaCliente;
    public String CodTipoDocumento;
    public String CodProducto;
    public float PrecioLista;
    public String CodDescuentoActividad;
    public float PorcDesc;
    public float MontoDesc;
    /**
     * The deprecated fields still occupy zero-based positions 10 through 17 in both the
     * constructor and toString. Removing them would move CodListaPrecios, PorcDescFin, the state
     * and the timestamp to different indices, so lines in the current layout would no longer parse
     * into the right fields.
     */
    @Deprecated
    public String AtencionA;
    @Deprecated
    public String HorarioRecepcion;
    @Deprecated
    public String CondDespacho;
    @Deprecated
    public float ValorFlete;
    @Deprecated
    public float DescuentoBase1;
    @Deprecated
    public float DescuentoBase2;
    @Deprecated
    public float DescuentoEspecial1;
    @Deprecated
    public float DescuentoEspecial2;
    public String CodListaPrecios;
    public float PorcDescFin;

    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * Set true by EmptyObj and set false only by a parse that completes.
     */
    private boolean Empty;

    public boolean isEmpty() {
        return Empty;
    }

    /**
     * Public, so callers can also clear a record in place. It blanks the data fields, sets the
     * state to Normal and the timestamp to the current time, and marks the object empty.
     */
    public void EmptyObj() {
        GxTipoDocumento = "";
        CodDocumento = "";
        NumLineaDet = 0;
        PrecioListaCliente = 0;
        CodTipoDocumento = "";
        CodProducto = "";
        PrecioLista = 0;
        CodDescuentoActividad = "";
        PorcDesc = 0;
        MontoDesc = 0;
        AtencionA = "";
        HorarioRecepcion = "";
        CondDespacho = "";
        ValorFlete = 0;
        DescuentoBase1 = 0;
        DescuentoBase2 = 0;
        DescuentoEspecial1 = 0;
        DescuentoEspecial2 = 0;
        CodListaPrecios = "";
        PorcDescFin = 0;

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    /**
     * For "T|D1|2", the first three positions fill GxTipoDocumento, CodDocumento and NumLineaDet
     * (parsed as an int). Every later field takes its default, with a null state and timestamp.
     */
    public TDocDetEx(String StringObj) {
        try
        {
            // Escaped because split takes a regex. Text values must not contain |, or later
            // positions shift.
            String[] tmp = StringObj.split("\\|");

            this.GxTipoDocumento = tmp.length < 1 ? "" : tmp[0];
            this.CodDocumento = tmp.length < 2 ? "" : tmp[1];
            this.NumLineaDet = tmp.length < 3 ? 0 : NumericHelper.parseInt(tmp[2]);
            this.PrecioListaCliente = tmp.length < 4 ? 0 : NumericHelper.parseFloat(tmp[3]);
            this.CodTipoDocumento = tmp.length < 5 ? "" : tmp[4];
            this.CodProducto = tmp.length < 6 ? "" : tmp[5];
            this.PrecioLista = tmp.length < 7 ? 0 : NumericHelper.parseFloat(tmp[6]);
            this.CodDescuentoActividad = tmp.length < 8 ? "" : tmp[7];
            this.PorcDesc = tmp.length < 9 ? 0 : NumericHelper.parseFloat(tmp[8]);
            this.MontoDesc = tmp.length < 10 ? 0 : NumericHelper.parseFloat(tmp[9]);
            this.AtencionA = tmp.length < 11 ? "" : tmp[10];
            this.HorarioRecepcion = tmp.length < 12 ? "" : tmp[11];
            this.CondDespacho = tmp.length < 13 ? "" : tmp[12];
            this.ValorFlete = tmp.length < 14 ? 0 : NumericHelper.parseFloat(tmp[13]);
            this.DescuentoBase1 = tmp.length < 15 ? 0 : NumericHelper.parseFloat(tmp[14]);
            this.DescuentoBase2 = tmp.length < 16 ? 0 : NumericHelper.parseFloat(tmp[15]);
            this.DescuentoEspecial1 = tmp.length < 17 ? 0 : NumericHelper.parseFloat(tmp[16]);
            this.DescuentoEspecial2 = tmp.length < 18 ? 0 : NumericHelper.parseFloat(tmp[17]);
            this.CodListaPrecios = tmp.length < 19 ? "" : tmp[18];
            this.PorcDescFin = tmp.length < 20 ? 0 : NumericHelper.parseFloat(tmp[19]);
            this.eGxEstado = tmp.length < 21 ? null : GxEstado.toGxEstado(tmp[20]);
            this.GxActualizado = tmp.length < 22 ? null : DateHelper.parseStringToDate(tmp[21]);

            // Reached only if no helper threw; otherwise the catch calls EmptyObj, which wipes the
            // fields already set.
            this.Empty = false;
        }
        catch (Exception exception){EmptyObj();}

    }

    public TDocDetEx() {
        EmptyObj();
    }

    /**
     * Writes the 22 positions in constructor order with | after each one, including the last, so
     * the line ends with a separator. Reading it back still yields 22 positions because split
     * drops the trailing empty string: "a|b|".split("\\|") gives two elements.
     */
    public String toString() {
        String out = "";

        try
        {
            out = this.GxTipoDocumento + "|";
            out += this.CodDocumento + "|";
            out += String.valueOf(this.NumLineaDet) + "|";
            // PrecioListaCliente is the only float written with String.valueOf; the others go
            // through NumericHelper.FloatNoSciNotation.
            out += String.valueOf(this.PrecioListaCliente) + "|";
            out += this.CodTipoDocumento + "|";
            out += this.CodProducto + "|";
            out += NumericHelper.FloatNoSciNotation(this.PrecioLista) + "|";
            out += this.CodDescuentoActividad + "|";
            out += NumericHelper.FloatNoSciNotation(this.PorcDesc) + "|";
            out += NumericHelper.FloatNoSciNotation(this.MontoDesc) + "|";
            out += this.AtencionA + "|";
            out += this.HorarioRecepcion + "|";
            out += this.CondDespacho + "|";
            out += NumericHelper.FloatNoSciNotation(this.ValorFlete) + "|";
            out += NumericHelper.FloatNoSciNotation(this.DescuentoBase1) + "|";
            out += NumericHelper.FloatNoSciNotation(this.DescuentoBase2) + "|";
            out += NumericHelper.FloatNoSciNotation(this.DescuentoEspecial1) + "|";
            out += NumericHelper.FloatNoSciNotation(this.DescuentoEspecial2) + "|";
            out += this.CodListaPrecios + "|";
            out += NumericHelper.FloatNoSciNotation(this.PorcDescFin) + "|";
            out += (this.eGxEstado != null? this.eGxEstado.getValue() : "") + "|";
            out += DateHelper.parseDateToString(this.GxActualizado) + "|";

        }
        catch (Exception exception) { }
        // If anything in the try throws, this returns only the positions appended before the
        // failure.
        return out;
    }
}
