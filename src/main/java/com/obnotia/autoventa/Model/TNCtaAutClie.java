/*
 * Holds one authorized account of a client and converts it to and from a pipe-separated line of
 * eleven fields, in the column order used by TNCtaAutClieMO. The Empty flag tells a parsed or
 * filled object apart from the blank default that readers return when nothing is found.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TNCtaAutClie {

    /**
     * True for the blank default and after a failed parse. It is false once a line has been read,
     * even if that line had fewer fields.
     */
    private boolean Empty;

    public boolean isEmpty() {
        return Empty;
    }

    public String CodNvCliente;
    public String NumNvCuentaAutorizada;
    public String CodBanco;
    public String NumCuenta;
    public String CodPlaza;
    public String Rut;
    public String NombreTitular;
    public String CodParentesco;
    public String CodTipoCuenta;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public TNCtaAutClie() {
        EmptyObj();
    }

    /**
     * Resets every field to its blank default: empty strings, state Borrador, the current time,
     * and Empty true.
     */
    private void EmptyObj(){
        this.CodNvCliente = "";
        this.NumNvCuentaAutorizada = "";
        this.CodBanco = "";
        this.NumCuenta = "";
        this.CodPlaza = "";
        this.Rut = "";
        this.NombreTitular = "";
        this.CodParentesco = "";
        this.CodTipoCuenta = "";
        this.eGxEstado = GxEstado.Borrador;
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    /**
     * Reads fields by position; a missing field becomes "", or null for the state and the date.
     * For "C1|2|B01" this gives CodNvCliente "C1", NumNvCuentaAutorizada "2" and CodBanco "B01",
     * with the other text fields "", state and date null, and Empty false. A null line or a parse
     * error resets the object to its blank default.
     */
    public TNCtaAutClie(String sDataLine) {
        try {
            // With no limit, split drops trailing empty fields, and those fields then take the
            // missing-field defaults below.
            String[] saDataLine = sDataLine.split("\\|");

            int ix = 0;
            this.CodNvCliente = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.NumNvCuentaAutorizada = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodBanco = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.NumCuenta = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodPlaza = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.Rut = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.NombreTitular = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodParentesco = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodTipoCuenta = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.eGxEstado = (saDataLine.length < ix+1) ? null : GxEstado.toGxEstado(saDataLine[ix]);  ix++;
            this.GxActualizado = (saDataLine.length < ix+1) ? null : DateHelper.parseStringToDate(saDataLine[ix]);  ix++;
            this.Empty=false;
        } catch (Exception ex) {
            EmptyObj();
        }
    }

    /**
     * Joins the fields with pipes in constructor order and writes "" for a null state. If anything
     * throws, an empty string is returned.
     */
    public String toString(){
        String sRetorno = "";
        try{
            sRetorno = CodNvCliente + "|" +
                    NumNvCuentaAutorizada + "|" +
                    CodBanco + "|" +
                    NumCuenta + "|" +
                    CodPlaza + "|" +
                    Rut + "|" +
                    NombreTitular + "|" +
                    CodParentesco + "|" +
                    CodTipoCuenta + "|" +
                    ((eGxEstado!=null) ? eGxEstado.getValue() : "") + "|" +
                    DateHelper.parseDateToString(GxActualizado);
        }
        catch(Exception e){
        }
        return sRetorno;
    }

}
