/*
 * Holds one variable value attached to a tax line of a document detail line and converts it to and
 * from a pipe-delimited row in TDocDetImpVarMO column order. The string constructor parses by
 * position and defaults any missing trailing fields, and toString writes the same nine fields
 * back. A parsing error resets the fields and sets the empty flag.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocDetImpVar {
    /*******************************************
     *  Params
     *******************************************/
    public String GxTipoDocumento;
    public String CodDocumento;
    public int NumLineaDet;
    public int NumLineaImpuesto;
    public int NumVariable;
    public String CodImpuesto;
    public float Valor;
    public GxEstado eGxEstado;
    public java.util.Date GxActualizado;

    /**
     * Set to true only when the string constructor throws; the no-argument constructor leaves it
     * false.
     */
    private boolean Empty;
    /*******************************************
     *  Methods
     *******************************************/

    private void EmptyObj() {
        // Blank defaults with state Normal and the current time; the Empty flag is not touched
        // here.
        GxTipoDocumento = "";
        CodDocumento = "";
        NumLineaDet = 0;
        NumLineaImpuesto = 0;
        NumVariable = 0;
        CodImpuesto = "";
        Valor = 0;

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    public TDocDetImpVar(String strData) {
        String[] arrData;
        try {
            arrData = strData.split("\\|");


            // Each missing field keeps its default, so a five-field row ends after NumVariable
            // with CodImpuesto "" and Valor 0, while state and timestamp become null.
            this.GxTipoDocumento = arrData.length < 1 ? "" : arrData[0];
            this.CodDocumento = arrData.length < 2 ? "" : arrData[1];
            this.NumLineaDet = arrData.length < 3 ? 0 : NumericHelper.parseInt(arrData[2]);
            this.NumLineaImpuesto = arrData.length < 4 ? 0 : NumericHelper.parseInt(arrData[3]);
            this.NumVariable = arrData.length < 5 ? 0 : NumericHelper.parseInt(arrData[4]);
            this.CodImpuesto = arrData.length < 6 ? "" : arrData[5];
            this.Valor = arrData.length < 7 ? 0 : NumericHelper.parseFloat(arrData[6]);
            this.eGxEstado = arrData.length < 8 ? null : GxEstado.toGxEstado(arrData[7]);
            this.GxActualizado = arrData.length < 9 ? null : DateHelper.parseStringToDate(arrData[8]);

            this.Empty = false;
        } catch (Exception e) {
            // Reached when strData is null or a parse helper throws.
            this.EmptyObj();
            this.Empty = true;
        }
    }

    public TDocDetImpVar() {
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
            tmpReturns += String.valueOf(NumLineaImpuesto) + "|";
            tmpReturns += String.valueOf(NumVariable) + "|";
            tmpReturns += CodImpuesto + "|";
            tmpReturns += Valor + "|";
            // The state is written through its string conversion, or as an empty string when null.
            tmpReturns += (eGxEstado != null ? (Object) eGxEstado : "") + "|";
            // Nine fields in total, matching TDocDetImpVarMO.getCols position by position.
            tmpReturns += DateHelper.parseDateToString(GxActualizado);


        } catch (Exception e) {

        }
        return tmpReturns;
    }

}
