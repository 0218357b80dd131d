/*
 * Holds one TDocPgado row and converts it to and from pipe-delimited text whose twelve fields
 * follow TrnDocumentoPagadoMO's column list. A shorter quoted key-value form for sync carries only
 * the first eight fields. Both the no-argument constructor and a failed parse go through EmptyObj,
 * which fills in defaults and sets Empty to true.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnDocumentoPagadoO {


    public String CabeceraPago;
    public String CodDocPagado;
    public String DocumentoPago;
    public String CodEmisor;
    public String CodTipoDoc;
    public String CodDoc;
    public float MontoPagado;
    public char PagoTotal;

    public GxEstado eGxEstado;
    public Date GxActualizado;
    public Date VencimientoFactura;
    public Date EmisionFactura;

    /**
     * Set true by EmptyObj and false only after a parse completes; isEmpty returns it.
     */
    public boolean Empty;

    /**
     * Public, so a caller can reset an existing object. The defaults use the current time for all
     * three dates and 'N' for PagoTotal.
     */
    public void EmptyObj() {

        CabeceraPago = "";
        CodDocPagado = "";
        DocumentoPago = "";
        CodEmisor = "";
        CodTipoDoc = "";
        CodDoc = "";
        MontoPagado = 0;
        PagoTotal = 'N';

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        VencimientoFactura = new Date();
        EmisionFactura = new Date();
        Empty = true;
    }

    public TrnDocumentoPagadoO(){
        EmptyObj();
    }
    public boolean isEmpty(){return Empty;}

    public TrnDocumentoPagadoO(String sDatos){
        try{
            // Split drops trailing empty fields, so missing dates become null and a missing
            // PagoTotal becomes '\0', unlike the 'N' and current-time defaults of EmptyObj.
            String[]  arraySDatos = sDatos.split("\\|");
            CabeceraPago = (arraySDatos.length < 1) ? "":arraySDatos[0];
            CodDocPagado = (arraySDatos.length < 2) ? "":arraySDatos[1];
            DocumentoPago = (arraySDatos.length < 3) ? "":arraySDatos[2];
            CodEmisor = (arraySDatos.length < 4) ? "":arraySDatos[3];
            CodTipoDoc= (arraySDatos.length < 5) ? "":arraySDatos[4];
            CodDoc    = (arraySDatos.length < 6) ? "":arraySDatos[5];
            // Amount parsing is handed to NumericHelper.parseFloat; if that throws, the catch
            // resets the object.
            MontoPagado   = (arraySDatos.length < 7) ? 0:NumericHelper.parseFloat(arraySDatos[6]);
            // An empty PagoTotal field followed by more fields makes charAt(0) throw, which resets
            // the whole object to empty. For "P1|D1|DP1|E1|33|F1|1000|S", PagoTotal is 'S'.
            PagoTotal = (arraySDatos.length < 8) ? '\0':arraySDatos[7].charAt(0);
            eGxEstado = ( arraySDatos.length < 9 ) ? null:GxEstado.toGxEstado(arraySDatos[8]);
            GxActualizado = ( arraySDatos.length < 10 ) ? null:DateHelper.parseStringToDate(arraySDatos[9]);
            VencimientoFactura = ( arraySDatos.length < 11 ) ? null:DateHelper.parseStringToDate(arraySDatos[10]);
            EmisionFactura = ( arraySDatos.length < 12 ) ? null:DateHelper.parseStringToDate(arraySDatos[11]);
            Empty = false;

        }catch (Exception e){
            EmptyObj();
        }
    }

    /**
     * Produces 'TDocPgado'|'CabeceraPago':'P1','CodDocPagado':'D1',... ending with
     * 'PagoTotal':'S'. The state and dates are left out.
     */
    public String toStringSync(){
        return "'TDocPgado'"+"|"
                +"'CabeceraPago':"+"'"+CabeceraPago+"',"
                +"'CodDocPagado':"+"'"+CodDocPagado+"',"
                +"'DocumentoPago':"+"'"+DocumentoPago+"',"
                +"'CodEmisor':"+"'"+CodEmisor+"',"
                +"'CodTipoDoc':"+"'"+CodTipoDoc+"',"
                +"'CodDoc':"+"'"+CodDoc+"',"
                +"'MontoPagado':"+"'"+NumericHelper.FloatNoSciNotation(MontoPagado)+"',"
                +"'PagoTotal':"+"'"+PagoTotal+"'";
    }

    @Override
    public String toString(){
        String sValores ="";
        try{
            sValores =CabeceraPago+"|"
                    +CodDocPagado+"|"
                    +DocumentoPago+"|"
                    +CodEmisor+"|"
                    +CodTipoDoc+"|"
                    +CodDoc+"|"
                    +NumericHelper.FloatNoSciNotation(MontoPagado)+"|"
                    +PagoTotal+"|"
                    +(( eGxEstado != null ) ? eGxEstado.getValue()+"|":"|")
                    +DateHelper.parseDateToString(GxActualizado)+"|"
                    +DateHelper.parseDateToString(VencimientoFactura)+"|"
                    +DateHelper.parseDateToString(EmisionFactura);
        }catch (Exception e){
            // Any exception gives an empty string. The MO's Save then returns false, because
            // splitting "" gives one field against twelve columns.
            sValores="";
        }
        return sValores;
    }


}
