/*
 * Holds one record of 25 positional values and converts it to and from a single pipe-separated
 * line. The string constructor splits the line and assigns each position to a field in declaration
 * order. Positions the line lacks fall back to "", 0 or null. The no-argument constructor, and any
 * exception during parsing, go through EmptyObj, which resets every field and marks the record
 * empty. toString writes the same 25 positions in the same order, so each field's index must stay
 * aligned between the constructor, toString and anything that produces or consumes these lines.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocCab {
    public String CodDocumento;
    public String GxTipoDocumento;
    public String CodSucursal;
    public String CodCondicionVenta;
    public String CodFormaPago;
    public Date FechaDespacho;
    public String CodDirDespacho;
    public String NotaDespacho;
    public String CodMoneda;
    public float MontoNeto;
    public float IVA;
    public float OtroImpuesto;
    public String CodTipoDocumento;
    public float MontoBruto;
    public float Descuento;
    public String CodEstadoDocumento;
    public String CodDocumentoERP;
    public Date FechaCreacion;
    public Date FechaEmision;
    public String CodEmisor;
    public String CodUsuario;
    public String OrdenCompra;
    public String NotaLibre;

    /**
     * EmptyObj sets this to GxEstado.Normal, but a parsed line with fewer than 24 positions leaves
     * it null; toString writes null as an empty position.
     */
    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * True after the no-argument constructor or a failed parse, since both go through EmptyObj;
     * false after a parse that completes.
     */
    private boolean Empty;
    public boolean isEmpty() {
        return Empty;
    }

    /**
     * Resets every field to its blank value. Unlike a short parsed line, it sets the state to
     * Normal and the timestamp to the current time instead of leaving them null.
     */
    private void EmptyObj() {
        CodDocumento = "";
        GxTipoDocumento = "";
        CodSucursal = "";
        CodCondicionVenta = "";
        CodFormaPago = "";
        FechaDespacho = null;
        CodDirDespacho = "";
        NotaDespacho = "";
        CodMoneda = "";
        MontoNeto = 0;
        IVA = 0;
        OtroImpuesto = 0;
        CodTipoDocumento = "";
        MontoBruto = 0;
        Descuento = 0;
        CodEstadoDocumento = "";
        CodDocumentoERP = "";
        FechaCreacion = null;
        FechaEmision = null;
        CodEmisor = "";
        CodUsuario = "";
        OrdenCompra = "";
        NotaLibre = "";

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    /**
     * Parses a pipe-separated line, where split position i fills the i-th field. For example
     * "D1|X|S1" splits into three parts that fill CodDocumento, GxTipoDocumento and CodSucursal;
     * every later field takes its default and Empty becomes false. A null argument throws
     * NullPointerException at split, and the catch turns that into an empty record.
     */
    public TDocCab (String StringObj) {
        try
        {
            // The pipe is escaped because split takes a regular expression, where a bare | means
            // alternation. split also drops trailing empty strings, so empty positions at the end
            // of the line take the defaults below rather than "". Text values must not contain |,
            // or every later position shifts.
            String[] tmp = StringObj.split("\\|");

            this.CodDocumento = tmp.length < 1? "" : tmp[0];
            this.GxTipoDocumento = tmp.length < 2? "" : tmp[1];
            this.CodSucursal = tmp.length < 3? "" : tmp[2];
            this.CodCondicionVenta = tmp.length < 4? "" : tmp[3];
            this.CodFormaPago = tmp.length < 5? "" : tmp[4];
            this.FechaDespacho = tmp.length < 6? null : DateHelper.parseStringToDate(tmp[5]);
            this.CodDirDespacho = tmp.length < 7? "" : tmp[6];
            this.NotaDespacho = tmp.length < 8? "" : tmp[7];
            this.CodMoneda = tmp.length < 9? "" : tmp[8];
            this.MontoNeto = tmp.length < 10? 0 : NumericHelper.parseFloat(tmp[9]);
            this.IVA = tmp.length < 11? 0 : NumericHelper.parseFloat(tmp[10]);
            this.OtroImpuesto = tmp.length < 12? 0 : NumericHelper.parseFloat(tmp[11]);
            this.CodTipoDocumento = tmp.length < 13? "" : tmp[12];
            this.MontoBruto = tmp.length < 14? 0 : NumericHelper.parseFloat(tmp[13]);
            this.Descuento = tmp.length < 15? 0 : NumericHelper.parseFloat(tmp[14]);
            this.CodEstadoDocumento = tmp.length < 16? "" : tmp[15];
            this.CodDocumentoERP = tmp.length < 17? "" : tmp[16];
            this.FechaCreacion = tmp.length < 18? null : DateHelper.parseStringToDate(tmp[17]);
            this.FechaEmision = tmp.length < 19 ? null : DateHelper.parseStringToDate(tmp[18]);
            this.CodEmisor = tmp.length < 20? "" : tmp[19];
            this.CodUsuario = tmp.length < 21? "" : tmp[20];
            this.OrdenCompra = tmp.length < 22? "" : tmp[21];
            this.NotaLibre = tmp.length < 23? "" : tmp[22];
            this.eGxEstado = tmp.length < 24 ? null : GxEstado.toGxEstado(tmp[23]);
            this.GxActualizado = tmp.length < 25? null : DateHelper.parseStringToDate(tmp[24]);

            // Reached only if no helper threw; on any exception the catch calls EmptyObj, which
            // discards the fields already assigned.
            this.Empty = false;


        }
        catch (Exception exception){EmptyObj();}
    }

    public TDocCab() {
        EmptyObj();
    }
    /**
     * Writes the 25 positions separated by |, with no separator after the last, in the order the
     * string constructor reads them. Floats go through String.valueOf (12.5f gives "12.5") and
     * dates through DateHelper.parseDateToString. If anything throws, the catch swallows it and
     * the string built so far is returned.
     */
    public String toString() {
        String out = "";

        try
        {
            out = this.CodDocumento + "|";
            out += this.GxTipoDocumento + "|";
            out += this.CodSucursal + "|";
            out += this.CodCondicionVenta + "|";
            out += this.CodFormaPago + "|";
            out += DateHelper.parseDateToString(this.FechaDespacho) + "|";
            out += this.CodDirDespacho + "|";
            out += this.NotaDespacho + "|";
            out += this.CodMoneda + "|";
            out += String.valueOf(this.MontoNeto) + "|";
            out += String.valueOf(this.IVA) + "|";
            out += String.valueOf(this.OtroImpuesto) + "|";
            out += this.CodTipoDocumento + "|";
            out += String.valueOf(this.MontoBruto) + "|";
            out += String.valueOf(this.Descuento) + "|";
            out += this.CodEstadoDocumento + "|";
            out += this.CodDocumentoERP + "|";
            out += DateHelper.parseDateToString(this.FechaCreacion) + "|";
            out += DateHelper.parseDateToString(this.FechaEmision) + "|";
            out += this.CodEmisor + "|";
            out += this.CodUsuario + "|";
            out += this.OrdenCompra + "|";
            out += this.NotaLibre + "|";
            out += (this.eGxEstado != null? this.eGxEstado.getValue() : "") + "|";
            out += DateHelper.parseDateToString(this.GxActualizado);

        }
        catch (Exception exception) { }
        return out;
    }
}
