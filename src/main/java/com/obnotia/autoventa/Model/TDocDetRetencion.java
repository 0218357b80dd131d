/*
 * Holds one withholding entry for a document detail line, with its product, percentage and amount,
 * and converts it to and from a pipe-delimited row. The string constructor parses fields by
 * position, toString writes the same eight fields back, and toStringSync builds a quoted key:value
 * form. Unlike the other detail entities here, resetting to defaults also marks the instance
 * empty, and SetEmpty lets callers change the flag afterwards.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocDetRetencion {

    /*******************************************
     *  Params
     *******************************************/
    @Deprecated
    public String GxTipoDocumento;
    public String CodDocumento;
    public int NumLineaDet;
    public String CodProducto;
    public float PorcRetencion;
    public float MontoRetencion ;
    public GxEstado eGxEstado;
    public java.util.Date GxActualizado;


    /**
     * True for instances built with no arguments or from a row that failed to parse. False after a
     * successful parse unless SetEmpty changes it.
     */
    private boolean Empty;

    /*******************************************
     *  Methods
     *******************************************/

    private void EmptyObj() {

        // Sets blank defaults and also raises the Empty flag, so the no-argument constructor
        // yields an empty instance.
        GxTipoDocumento = "";
        CodDocumento = "";
        NumLineaDet = 0;
        CodProducto = "";
        PorcRetencion = 0;
        MontoRetencion =0;
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    /*******************************************
     *  Constructors
     *******************************************/
    public TDocDetRetencion(String strData) {
        String[] arrData;
        try {
            arrData = strData.split("\\|");

            // Missing trailing fields keep their defaults, so a three-field row gives CodProducto
            // "" and both figures 0, while state and timestamp become null.
            this.GxTipoDocumento = arrData.length < 1 ? "" : arrData[0];
            this.CodDocumento = arrData.length < 2 ? "" : arrData[1];
            this.NumLineaDet = arrData.length < 3 ? 0 : NumericHelper.parseInt(arrData[2]);
            this.CodProducto = arrData.length < 4 ? "" : arrData[3];
            this.PorcRetencion = arrData.length < 5 ? 0 : NumericHelper.parseFloat(arrData[4]);
            this.MontoRetencion = arrData.length < 6 ? 0 : NumericHelper.parseFloat(arrData[5]);
            this.eGxEstado = arrData.length < 7 ? null : GxEstado.toGxEstado(arrData[6]);
            this.GxActualizado = arrData.length < 8 ? null : DateHelper.parseStringToDate(arrData[7]);

            this.Empty = false;
        } catch (Exception e) {
            // A null strData or a helper exception resets every field and leaves the instance
            // marked empty.
            this.EmptyObj();
        }
    }

    public TDocDetRetencion() {
        EmptyObj();
    }
    /*******************************************
     *  Overrides
     *******************************************/

    @Override
    public String toString() {
        String tmpReturns = "";
        try {

            tmpReturns = GxTipoDocumento + "|";
            tmpReturns += CodDocumento + "|";
            tmpReturns += String.valueOf(NumLineaDet) + "|";
            tmpReturns += CodProducto + "|";
            tmpReturns += String.valueOf(PorcRetencion) + "|";
            tmpReturns +=  String.valueOf(MontoRetencion)+ "|";
            // Writes the state's getValue form, or a blank when the state is null.
            tmpReturns += (eGxEstado == null ? "" : eGxEstado.getValue()) + "|";
            tmpReturns += DateHelper.parseDateToString(GxActualizado);


        } catch (Exception e) {

        }
        return tmpReturns;
    }

    public String toStringSync() {
        String tmpReturns = "";
        try {
            tmpReturns = "'TrnDocumentoDetalleRetencion'" + "|";
            // GxTipoDocumento is sent as the fixed value 'NV', not the field's value, and state
            // and timestamp are left out.
            tmpReturns += "'GxTipoDocumento':'NV',"+ "'CodDocumento':'" + CodDocumento +"','NumLineaDet':'" + String.valueOf(NumLineaDet) +"','CodProducto':'" + CodProducto +"','PorcRetencion':'" + String.valueOf(PorcRetencion) +"','MontoRetencion':'" + String.valueOf(MontoRetencion) +"'";
        } catch (Exception e) {

        }
        return tmpReturns;
    }

    public void SetEmpty ( Boolean value){
        // The parameter is a boxed Boolean, so passing null throws a NullPointerException on
        // unboxing.
        this.Empty = value;
    }
}
