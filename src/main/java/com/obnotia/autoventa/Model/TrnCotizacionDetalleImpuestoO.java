/*
 * Holds one tax entry for a quote detail line and converts it to and from an 8-field
 * pipe-delimited row that matches TrnCotizacionDetalleImpuestoMO.getCols. The string constructor
 * reads fields by position and gives defaults to absent trailing ones. toString writes them back
 * in the same order. toStringSync produces a separate form of quoted name:value pairs.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionDetalleImpuestoO {
    @Deprecated
    public String GxTipoDocumento;
    public String CodDocumento;
    public int NumLineaDet;
    public int NumLineaImpuesto;
    public String CodImpuesto;
    public float MontoImpuesto;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    private boolean Empty;

    /**
     * Blanks every field, using state Normal and the current time rather than null.
     */
    private void EmptyObj(){
        GxTipoDocumento = "";
        CodDocumento = "";
        NumLineaDet = 0;
        NumLineaImpuesto = 0;
        CodImpuesto = "";
        MontoImpuesto = 0;
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    public boolean isEmpty(){
        return Empty;
    }

    public TrnCotizacionDetalleImpuestoO(String strObj) {
        try{
            String[] sValuesSplit = strObj.split("\\|");
            GxTipoDocumento = sValuesSplit.length < 1 ? "" : sValuesSplit[0];
            CodDocumento = sValuesSplit.length < 2 ? "" : sValuesSplit[1];
            NumLineaDet = sValuesSplit.length < 3 ? 0 : NumericHelper.parseInt(sValuesSplit[2]);
            NumLineaImpuesto = sValuesSplit.length < 4 ? 0 : NumericHelper.parseInt(sValuesSplit[3]);
            CodImpuesto = sValuesSplit.length < 5 ? "" : sValuesSplit[4];
            MontoImpuesto = sValuesSplit.length < 6 ? 0 : NumericHelper.parseFloat(sValuesSplit[5]);
            // A row of fewer than 7 fields leaves eGxEstado and GxActualizado null.
            eGxEstado = sValuesSplit.length < 7 ? null : GxEstado.toGxEstado(sValuesSplit[6]);
            GxActualizado = sValuesSplit.length < 8 ? null : DateHelper.parseStringToDate(sValuesSplit[7]);

            Empty = false;
        }
        catch (Exception ex){
            EmptyObj();
        }
    }

    public TrnCotizacionDetalleImpuestoO() {
        EmptyObj();
    }

    @Override
    public String toString() {
        String sReturn = "";

        try{
            sReturn = GxTipoDocumento + "|";
            sReturn += CodDocumento + "|";
            sReturn += String.valueOf(NumLineaDet) + "|";
            sReturn += String.valueOf(NumLineaImpuesto) + "|";
            sReturn += CodImpuesto + "|";
            sReturn += NumericHelper.FloatNoSciNotation(MontoImpuesto) + "|";
            sReturn += ((eGxEstado != null) ? eGxEstado.getValue()+"" : "") + "|";
            // No separator follows GxActualizado, so a full row has 7 separators between its 8
            // values.
            sReturn += DateHelper.parseDateToString(GxActualizado);
        } catch (Exception ex){}

        return sReturn;
    }

    public String toStringSync(){
        String sReturn = "";

        // Starts with the 'TDocDetImp' tag, then writes six fields as quoted name:value pairs.
        // eGxEstado and GxActualizado are not included.
        sReturn = "'TDocDetImp'|'GxTipoDocumento':'" + GxTipoDocumento + "','CodDocumento':'" + CodDocumento + "',";
        sReturn += "'NumLineaDet':'" + String.valueOf(NumLineaDet) + "','NumLineaImpuesto':'" + String.valueOf(NumLineaImpuesto) + "',";
        sReturn += "'CodImpuesto':'" + CodImpuesto + "','MontoImpuesto':'" + NumericHelper.FloatNoSciNotation( MontoImpuesto ) + "'";

        return sReturn;
    }
}
