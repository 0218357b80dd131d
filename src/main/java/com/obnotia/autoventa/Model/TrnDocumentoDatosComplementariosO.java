/*
 * Holds one row of TrnDocumentoDatosComplementarios and renders it in two ways. The pipe-delimited
 * line follows the order of getCols; it is used for local inserts and updates and is parsed back
 * by the string constructor. The quoted key-value line is for sync and leaves out the state and
 * timestamp. A failed parse resets the object to defaults and flags it empty.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Nombre de Tabla: TrnDocumentoDatosComplementarios
 */
public class TrnDocumentoDatosComplementariosO {
    public String CodDocumento;
    public float CreditoDisponible;
    public String CodCliente;
    public String CodSucursal;
    public Date FechaCierre;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    /**
     * Set to false only when the string constructor finishes without an exception.
     */
    private boolean Empty = true;

    public TrnDocumentoDatosComplementariosO(){
        empryObj();
    }

    public String TrnDocumentoDatosComplementariosToString(){
        String sEntrada = "";
        try{
            // Empty text fields are written as a single space, so parsing the line back yields " "
            // rather than "" for them.
            sEntrada+= (( CodDocumento.equals("")) ? " ":CodDocumento)+"|";
            // Zero is written as "0"; other amounts go through NumericHelper.FloatNoSciNotation so
            // the value is not written in exponent form.
            sEntrada+= (( CreditoDisponible == 0 ) ? "0":NumericHelper.FloatNoSciNotation(CreditoDisponible))+"|";
            sEntrada+= (( CodCliente.equals("") ) ? " ":CodCliente)+"|";
            sEntrada+= (( CodSucursal.equals("") ) ? " ":CodSucursal)+"|";
            sEntrada+= DateHelper.parseDateToString(FechaCierre)+"|";
            // A null state still writes its separator, so GxActualizado stays in the seventh
            // field.
            sEntrada+= eGxEstado != null ? eGxEstado.getValue()+"|":"|";
            sEntrada+= DateHelper.parseDateToString(GxActualizado);
        }catch (Exception er){
            sEntrada = "";
        }
        return sEntrada;
    }

    /**
     * There is no try block here, so a null text field makes trim throw to the caller.
     */
    public String toStringSyncTrnDocumentoDatosComplementarios(){
        StringBuilder builder = new StringBuilder();
        String sTrnDocumentoDatosComplementarios = "";

        // The output starts with the quoted table name and a pipe, then comma-separated
        // 'name':'value' pairs, for example
        // 'TrnDocumentoDatosComplementarios'|'CodDocumento':'F1','CreditoDisponible':'0',... It
        // ends with FechaCierre formatted as yyyy-MM-dd HH:mm:ss.
        builder.append("'")
                .append("TrnDocumentoDatosComplementarios").append("'")
                .append("|");

        builder.append("'CodDocumento':'")
                .append(this.CodDocumento.trim()).append("',")
                .append("'CreditoDisponible':'")
                .append(( this.CreditoDisponible == 0 ) ? "0":NumericHelper.FloatNoSciNotation(this.CreditoDisponible)).append("',")
                .append("'CodCliente':'")
                .append(this.CodCliente.trim()).append("',")
                .append("'CodSucursal':'")
                .append(this.CodSucursal.trim()).append("',")
                .append("'FechaCierre':'")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this.FechaCierre)).append("'");
        sTrnDocumentoDatosComplementarios = builder.toString();

        return  sTrnDocumentoDatosComplementarios;
    }

    public TrnDocumentoDatosComplementariosO(String sDatos){
        try{
            String[] arraySDatos = sDatos.split("\\|");
            CodDocumento = ( arraySDatos.length < 1 ) ? "":arraySDatos[0];
            // A non-numeric amount throws and sends the whole object to empryObj. Missing trailing
            // fields fall back to "", 0 or null.
            CreditoDisponible = ( arraySDatos.length < 2 ) ? 0:Float.parseFloat(arraySDatos[1]);
            CodCliente = ( arraySDatos.length < 3 ) ? "":arraySDatos[2];
            CodSucursal = ( arraySDatos.length < 4 ) ? "":arraySDatos[3];
            FechaCierre = ( arraySDatos.length < 5 ) ? null:DateHelper.parseStringToDate(arraySDatos[4]);
            eGxEstado = ( arraySDatos.length < 6 ) ? null:GxEstado.toGxEstado(arraySDatos[5]);
            GxActualizado = ( arraySDatos.length < 7 ) ? null:DateHelper.parseStringToDate(arraySDatos[6]);
            Empty = false;
        }catch (Exception ex){
            empryObj();
        }
    }

    public boolean isEmpty(){return Empty;}

    private void empryObj(){
        CodDocumento = "";
        CreditoDisponible = 0;
        CodCliente = "";
        CodSucursal = "";
        // The empty object carries the current time as FechaCierre and the state Normal, so
        // callers must use isEmpty, not these values, to detect a missing row.
        FechaCierre = new Date();
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    /**
     * This order must match TrnDocumentoDatosComplementariosToString, because the MO class pairs
     * columns with values by position.
     */
    public static String getCols(){
        return "CodDocumento|CreditoDisponible|CodCliente|CodSucursal|FechaCierre|GxEstado|GxActualizado";
    }
}
