/*
 * Holds one quote header record and converts it to and from a pipe-delimited row of 26 fields,
 * from CodDocumento to GxActualizado. The string constructor splits on '|' and fills each field by
 * its position, so the field order in the constructor and in toString must stay in step. Any field
 * past the end of the row gets an empty string, zero or null. If parsing throws, the object is
 * reset to defaults and isEmpty() reports true, so callers can tell a usable record from a failed
 * one.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionCabeceraO {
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
    public GxEstado eGxEstado;
    public String CbNombCot;
    public Date GxActualizado;

    /**
     * True after the no-argument constructor or after a failed parse. A successful parse sets it
     * false even when most fields were missing.
     */
    private boolean Empty;

    public boolean isEmpty(){
        return Empty;
    }

    /**
     * Resets every field to a blank value. A short parsed row leaves eGxEstado and GxActualizado
     * null, but this reset sets them to Normal and the current time.
     */
    private void EmptyObj(){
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
        CbNombCot = "";
        GxActualizado = new Date();
        Empty = true;
    }

    public TrnCotizacionCabeceraO() {
        EmptyObj();
    }

    public TrnCotizacionCabeceraO(String strObj){
        try{
            // The pipe is escaped because a bare '|' means alternation in String.split. Split also
            // drops trailing empty strings, so a row ending in '||' gives a shorter array and
            // those fields take their defaults. A null strObj throws here and lands in the catch.
            String[] sValuesSplit = strObj.split("\\|");
            // Each length check guards one index. For "A|B" the array has 2 entries, so
            // CodDocumento is "A", GxTipoDocumento is "B" and every later field gets its default.
            CodDocumento = sValuesSplit.length < 1 ? "" : sValuesSplit[0];
            GxTipoDocumento =  sValuesSplit.length < 2 ? "" : sValuesSplit[1];
            CodSucursal = sValuesSplit.length < 3 ? "" : sValuesSplit[2];
            CodCondicionVenta = sValuesSplit.length < 4 ? "" : sValuesSplit[3];
            CodFormaPago =  sValuesSplit.length < 5 ? "" : sValuesSplit[4];
            FechaDespacho = sValuesSplit.length < 6 ? null : DateHelper.parseStringToDate(sValuesSplit[5]);
            CodDirDespacho = sValuesSplit.length < 7 ? "" : sValuesSplit[6];
            NotaDespacho = sValuesSplit.length < 8 ? "" : sValuesSplit[7];
            CodMoneda = sValuesSplit.length < 9 ? "" : sValuesSplit[8];
            MontoNeto = sValuesSplit.length < 10 ? 0 : NumericHelper.parseFloat(sValuesSplit[9]);
            IVA = sValuesSplit.length < 11 ? 0 : NumericHelper.parseFloat(sValuesSplit[10]);
            OtroImpuesto = sValuesSplit.length < 12 ? 0 : NumericHelper.parseFloat(sValuesSplit[11]);
            CodTipoDocumento = sValuesSplit.length < 13 ? "" : sValuesSplit[12];
            MontoBruto = sValuesSplit.length < 14 ? 0 : NumericHelper.parseFloat(sValuesSplit[13]);
            Descuento = sValuesSplit.length < 15 ? 0 : NumericHelper.parseFloat(sValuesSplit[14]);
            CodEstadoDocumento = sValuesSplit.length < 16 ? "" : sValuesSplit[15];
            CodDocumentoERP = sValuesSplit.length < 17 ? "" : sValuesSplit[16];
            FechaCreacion = sValuesSplit.length < 18 ? null : DateHelper.parseStringToDate( sValuesSplit[17]);
            FechaEmision = sValuesSplit.length < 19 ? null : DateHelper.parseStringToDate(sValuesSplit[18]);
            CodEmisor = sValuesSplit.length < 20 ? "" : sValuesSplit[19];
            CodUsuario = sValuesSplit.length < 21 ? "" : sValuesSplit[20];
            OrdenCompra = sValuesSplit.length < 22 ? "" : sValuesSplit[21];
            NotaLibre = sValuesSplit.length < 23 ? "" : sValuesSplit[22];
            // An absent state column leaves eGxEstado null, and toString then writes an empty
            // field in its place.
            eGxEstado = sValuesSplit.length < 24 ? null : GxEstado.toGxEstado(sValuesSplit[23]);
            CbNombCot = sValuesSplit.length < 25 ? "" : sValuesSplit[24];
            GxActualizado = sValuesSplit.length < 26 ? null : DateHelper.parseStringToDate(sValuesSplit[25]);

            Empty = false;
        }
        catch (Exception ex){
            // A throw from any helper parser discards the values already assigned and marks the
            // object empty.
            EmptyObj();
        }
    }

    @Override
    public String toString() {
        String sReturn = "";

        try{
            // Writes the fields in the same order the constructor reads them, with no separator
            // after the last one. A null String field is written as the text "null", and
            // String.valueOf(float) switches to exponent form, such as 1.0E7, at large magnitudes.
            sReturn = CodDocumento + "|";
            sReturn += GxTipoDocumento + "|";
            sReturn += CodSucursal + "|";
            sReturn += CodCondicionVenta + "|";
            sReturn += CodFormaPago + "|";
            sReturn += DateHelper.parseDateToString( FechaDespacho ) + "|";
            sReturn += CodDirDespacho + "|";
            sReturn += NotaDespacho + "|";
            sReturn += CodMoneda + "|";
            sReturn += String.valueOf( MontoNeto ) + "|";
            sReturn += String.valueOf( IVA ) + "|";
            sReturn += String.valueOf( OtroImpuesto ) + "|";
            sReturn += CodTipoDocumento + "|";
            sReturn += String.valueOf( MontoBruto ) + "|";
            sReturn += String.valueOf( Descuento ) + "|";
            sReturn += CodEstadoDocumento + "|";
            sReturn += CodDocumentoERP + "|";
            sReturn += DateHelper.parseDateToString(FechaCreacion) + "|";
            sReturn += DateHelper.parseDateToString(FechaEmision) + "|";
            sReturn += CodEmisor + "|";
            sReturn += CodUsuario + "|";
            sReturn += OrdenCompra + "|";
            sReturn += NotaLibre + "|";
            sReturn += ((eGxEstado != null) ? eGxEstado.getValue()+"" : "") + "|";
            sReturn += CbNombCot + "|";
            sReturn += DateHelper.parseDateToString(GxActualizado);
        }
        catch (Exception ex){}

        return sReturn;
    }
}
