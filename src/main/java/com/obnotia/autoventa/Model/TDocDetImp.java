/*
 * Holds one tax line of a document detail line and converts it to and from the pipe-delimited row
 * format used by TDocDetImpMO. The string constructor parses fields by position, then queries
 * TDocDetImpVarMO for the tax variables keyed by the parsed document, detail line and tax line
 * numbers, so building each instance costs a database read. toString writes the same fields back
 * in column order for inserts and updates, while toStringSync emits a quoted key:value form. A
 * parse failure resets the fields to defaults and marks the instance empty.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

public class TDocDetImp {
    /*******************************************
     *  Params
     *******************************************/
    @Deprecated
    public String GxTipoDocumento;
    public String CodDocumento;
    public int NumLineaDet;
    public int NumLineaImpuesto;
    public String CodImpuesto;
    public float MontoImpuesto;
    public GxEstado eGxEstado;
    public java.util.Date GxActualizado;
    @Deprecated
    public ArrayList<TDocDetImpVar> lstImpVar;

    /**
     * Becomes true only when the string constructor throws; otherwise it stays false, including
     * for the no-argument constructor.
     */
    private boolean Empty;
    /*******************************************
     *  Methods
     *******************************************/

    private void EmptyObj() {
        // Resets the fields to blank defaults, with state Normal and the current time, but leaves
        // the Empty flag for the caller to set.
        GxTipoDocumento = "";
        CodDocumento = "";
        NumLineaDet = 0;
        NumLineaImpuesto = 0;
        CodImpuesto = "";
        MontoImpuesto = 0;
        lstImpVar = new ArrayList<TDocDetImpVar>();

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    /*******************************************
     *  Constructors
     *******************************************/
    public TDocDetImp(String strData) {
        String[] arrData;
        try {
            arrData = strData.split("\\|");

            TDocDetImpVarMO docDetImpVarMO = new TDocDetImpVarMO();

            // Missing trailing fields fall back to defaults instead of throwing, so a four-field
            // row leaves CodImpuesto "" and MontoImpuesto 0. State and timestamp become null here,
            // not the defaults that EmptyObj uses.
            this.GxTipoDocumento = arrData.length < 1 ? "" : arrData[0];
            this.CodDocumento = arrData.length < 2 ? "" : arrData[1];
            this.NumLineaDet = arrData.length < 3 ? 0 : NumericHelper.parseInt(arrData[2]);
            this.NumLineaImpuesto = arrData.length < 4 ? 0 : NumericHelper.parseInt(arrData[3]);
            this.CodImpuesto = arrData.length < 5 ? "" : arrData[4];
            this.MontoImpuesto = arrData.length < 6 ? 0 : NumericHelper.parseFloat(arrData[5]);
            this.eGxEstado = arrData.length < 7 ? null : GxEstado.toGxEstado(arrData[6]);
            this.GxActualizado = arrData.length < 8 ? null : DateHelper.parseStringToDate(arrData[7]);

            // Must run after the three key fields above are parsed, because they form the filter
            // of the variable query.
            this.lstImpVar = docDetImpVarMO.getImpVar(this.CodDocumento,this.NumLineaDet,this.NumLineaImpuesto);

            this.Empty = false;
        } catch (Exception e) {
            // Any exception lands here, including the one thrown by a null strData.
            this.EmptyObj();
            this.Empty = true;
        }
    }

    public TDocDetImp() {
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
            tmpReturns += CodImpuesto + "|";
            // Field order matches TDocDetImpMO.getCols so save can pair values with columns by
            // position. The float prints through Java's default conversion, so 12.5f gives "12.5".
            tmpReturns += MontoImpuesto + "|";
            tmpReturns += (eGxEstado == null ? "" : eGxEstado.getValue()) + "|";
            tmpReturns += DateHelper.parseDateToString(GxActualizado);


        } catch (Exception e) {

        }
        return tmpReturns;
    }

    public String toStringSync() {
        String tmpReturns = "";
        try {

            tmpReturns = "'TDocDetImp'" + "|";
            // Only the key and amount fields are sent; state and timestamp are left out.
            tmpReturns += "'GxTipoDocumento':'" + GxTipoDocumento +"','CodDocumento':'" + CodDocumento +"','NumLineaDet':'" + String.valueOf(NumLineaDet) +"','NumLineaImpuesto':'" + String.valueOf(NumLineaImpuesto) +"','CodImpuesto':'" + CodImpuesto +"','MontoImpuesto':'" + MontoImpuesto +"'";

        } catch (Exception e) {

        }
        return tmpReturns;
    }
}
