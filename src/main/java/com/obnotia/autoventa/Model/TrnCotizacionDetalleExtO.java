/*
 * Holds one quote detail extension line and converts it to and from a pipe-delimited row of 22
 * fields, in the column order given by TrnCotizacionDetalleExtMO.getCols. The string constructor
 * reads fields by position and gives defaults to missing trailing ones. If a helper parser throws,
 * it falls back to EmptyObj. toString writes the same positions back. isEmpty() separates parsed
 * records from defaulted ones, and the model class uses it to drop unreadable rows.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionDetalleExtO {
    public String CodPrecioLista;
    public String GxTipoDocumento;
    public String CodDocumento;
    /**
     * Line number within the document. Together with CodDocumento it forms the row key used by the
     * model class.
     */
    public int NumLineaDet;
    public float PrecioListaCliente;
    public String CodTipoDocumento;
    public String CodProducto;
    public float PrecioLista;
    public String CodDescuentoActividad;
    public float PorcDesc;
    public float MontoDesc;
    /**
     * The deprecated fields are still read and written at positions 10 to 17, so removing them
     * would shift every later field.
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
    /**
     * Written at position 18, the slot named CodPrecioLista in the column list.
     */
    public String CodListaPrecios;
    public float PorcDescFin;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    private boolean Empty;

    public boolean isEmpty(){
        return Empty;
    }

    /**
     * Public, unlike the header's reset, so callers can blank an existing line. It also marks the
     * object empty.
     */
    public void EmptyObj(){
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

    public TrnCotizacionDetalleExtO( String strObj ) {
        try{
            // A row such as "V|D1|3" sets GxTipoDocumento to "V", CodDocumento to "D1" and
            // NumLineaDet to 3, and gives every other field its default. If any helper call
            // throws, all fields are reset instead.
            String[] sValuesSplit = strObj.split("\\|");
            GxTipoDocumento = sValuesSplit.length < 1 ? "" : sValuesSplit[0];
            CodDocumento = sValuesSplit.length < 2 ? "" : sValuesSplit[1];
            NumLineaDet = sValuesSplit.length < 3 ? 0 : NumericHelper.parseInt(sValuesSplit[2]);
            PrecioListaCliente = sValuesSplit.length < 4 ? 0 : NumericHelper.parseFloat(sValuesSplit[3]);
            CodTipoDocumento = sValuesSplit.length < 5 ? "" : sValuesSplit[4];
            CodProducto = sValuesSplit.length < 6 ? "" : sValuesSplit[5];
            PrecioLista = sValuesSplit.length < 7 ? 0 : NumericHelper.parseFloat(sValuesSplit[6]);
            CodDescuentoActividad = sValuesSplit.length < 8 ? "" : sValuesSplit[7];
            PorcDesc = sValuesSplit.length < 9 ? 0 : NumericHelper.parseFloat(sValuesSplit[8]);
            MontoDesc = sValuesSplit.length < 10 ? 0 : NumericHelper.parseFloat(sValuesSplit[9]);
            AtencionA = sValuesSplit.length < 11 ? "" : sValuesSplit[10];
            HorarioRecepcion = sValuesSplit.length < 12 ? "" : sValuesSplit[11];
            CondDespacho = sValuesSplit.length < 13 ? "" : sValuesSplit[12];
            ValorFlete = sValuesSplit.length < 14 ? 0 : NumericHelper.parseFloat(sValuesSplit[13]);
            DescuentoBase1 = sValuesSplit.length < 15 ? 0 : NumericHelper.parseFloat(sValuesSplit[14]);
            DescuentoBase2 = sValuesSplit.length < 16 ? 0 : NumericHelper.parseFloat(sValuesSplit[15]);
            DescuentoEspecial1 = sValuesSplit.length < 17 ? 0 : NumericHelper.parseFloat(sValuesSplit[16]);
            DescuentoEspecial2 = sValuesSplit.length < 18 ? 0 : NumericHelper.parseFloat(sValuesSplit[17]);
            CodListaPrecios = sValuesSplit.length < 19 ? "" : sValuesSplit[18];
            PorcDescFin = sValuesSplit.length < 20 ? 0 : NumericHelper.parseFloat(sValuesSplit[19]);
            // Missing state and timestamp stay null here, not Normal and the current time as in
            // EmptyObj.
            eGxEstado = sValuesSplit.length < 21 ? null : GxEstado.toGxEstado(sValuesSplit[20]);
            GxActualizado = sValuesSplit.length < 22 ? null : DateHelper.parseStringToDate(sValuesSplit[21]);

            Empty = false;
        }
        catch (Exception ex){
            EmptyObj();
        }
    }

    public TrnCotizacionDetalleExtO() {
        EmptyObj();
    }

    @Override
    public String toString(){
        String sReturn = "";

        try{
            // NumLineaDet, PrecioListaCliente and PorcDesc use String.valueOf, and the other
            // numbers use FloatNoSciNotation. A trailing '|' follows the last field, and split
            // ignores it when the row is read back.
            sReturn = GxTipoDocumento + "|";
            sReturn += CodDocumento + "|";
            sReturn += String.valueOf( NumLineaDet ) + "|";
            sReturn += String.valueOf( PrecioListaCliente ) + "|";
            sReturn += CodTipoDocumento + "|";
            sReturn += CodProducto + "|";
            sReturn += NumericHelper.FloatNoSciNotation( PrecioLista ) + "|";
            sReturn += CodDescuentoActividad + "|";
            sReturn += String.valueOf( PorcDesc ) + "|";
            sReturn += NumericHelper.FloatNoSciNotation( MontoDesc ) + "|";
            sReturn += AtencionA + "|";
            sReturn += HorarioRecepcion + "|";
            sReturn += CondDespacho + "|";
            sReturn += NumericHelper.FloatNoSciNotation( ValorFlete ) + "|";
            sReturn += NumericHelper.FloatNoSciNotation( DescuentoBase1 ) + "|";
            sReturn += NumericHelper.FloatNoSciNotation( DescuentoBase2 ) + "|";
            sReturn += NumericHelper.FloatNoSciNotation( DescuentoEspecial1 ) + "|";
            sReturn += NumericHelper.FloatNoSciNotation( DescuentoEspecial2 ) + "|";
            sReturn += CodListaPrecios + "|";
            sReturn += NumericHelper.FloatNoSciNotation( PorcDescFin ) + "|";
            sReturn += ((eGxEstado != null) ? eGxEstado.getValue()+"" : "") + "|";
            sReturn += DateHelper.parseDateToString( GxActualizado ) + "|";
        }
        catch (Exception ex){}

        return sReturn;
    }
}
