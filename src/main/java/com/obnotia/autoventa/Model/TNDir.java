/*
 * Holds one client address and converts it to and from a pipe-separated line of seventeen fields,
 * in the column order used by TNDirMO. The Empty flag tells a read or filled address apart from
 * the blank default returned when a lookup finds nothing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TNDir {

    /**
     * True for the blank default and after a failed parse; a line with missing fields still sets
     * it to false.
     */
    private boolean Empty;

    public boolean isEmpty() {
        return Empty;
    }

    public String CodNvCliente;
    public String NumNvDirDesp;
    public String CodTipoDir;
    public String CodLocalidad;
    public String CodComuna;
    public String CodPueblo;
    public String CodCD;
    public String CodProvincia;
    public String CodRegion;
    public String DIR_CALLE;
    public String DIR_NUMERO;
    public String DIR_VILLA;
    public String DIR_BLOQUE;
    public String DIR_DEPTO;
    public String DIR_REFERENCIA;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public TNDir() {
        EmptyObj();
    }

    /**
     * Sets the blank default: empty text fields, state Borrador, the current time, and Empty true.
     */
    private void EmptyObj() {
        this.CodNvCliente = "";
        this.NumNvDirDesp = "";
        this.CodTipoDir = "";
        this.CodLocalidad = "";
        this.CodComuna = "";
        this.CodPueblo = "";
        this.CodCD = "";
        this.CodProvincia = "";
        this.CodRegion = "";
        this.DIR_CALLE = "";
        this.DIR_NUMERO = "";
        this.DIR_VILLA = "";
        this.DIR_BLOQUE = "";
        this.DIR_DEPTO = "";
        this.DIR_REFERENCIA = "";
        this.eGxEstado = GxEstado.Borrador;
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    /**
     * Reads fields by position. Text fields past the end of the line become "", and the state and
     * date become null. For "C1|1|D" only CodNvCliente, NumNvDirDesp and CodTipoDir are set;
     * everything else takes those defaults, and Empty is false. A null line or an exception during
     * parsing resets the object to the blank default.
     */
    public TNDir(String sDataLine) {
        try {
            // Split with no limit drops trailing empty fields, so a line ending in empty address
            // parts reads the same as a shorter line.
            String[] saDataLine = sDataLine.split("\\|");

            int ix = 0;
            this.CodNvCliente = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.NumNvDirDesp = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodTipoDir = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodLocalidad = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodComuna = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodPueblo = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodCD = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodProvincia = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.CodRegion = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_CALLE = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_NUMERO = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_VILLA = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_BLOQUE = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_DEPTO = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.DIR_REFERENCIA = (saDataLine.length < ix+1) ? "" : saDataLine[ix];  ix++;
            this.eGxEstado = (saDataLine.length < ix+1) ? null : GxEstado.toGxEstado(saDataLine[ix]);  ix++;
            this.GxActualizado = (saDataLine.length < ix+1) ? null : DateHelper.parseStringToDate(saDataLine[ix]);  ix++;
            this.Empty=false;
        } catch (Exception ex) {
            EmptyObj();
        }
    }

    /**
     * Joins the fields with pipes in the constructor's order and writes "" for a null state. It
     * returns an empty string if building the line throws.
     */
    public String toString(){
        String sRetorno = "";
        try{
            sRetorno = CodNvCliente + "|" +
                    NumNvDirDesp + "|" +
                    CodTipoDir + "|" +
                    CodLocalidad + "|" +
                    CodComuna + "|" +
                    CodPueblo + "|" +
                    CodCD + "|" +
                    CodProvincia + "|" +
                    CodRegion + "|" +
                    DIR_CALLE + "|" +
                    DIR_NUMERO + "|" +
                    DIR_VILLA + "|" +
                    DIR_BLOQUE + "|" +
                    DIR_DEPTO + "|" +
                    DIR_REFERENCIA + "|" +
                    ((eGxEstado!=null) ? eGxEstado.getValue() : "") + "|" +
                    DateHelper.parseDateToString(GxActualizado);
        }
        catch(Exception e){
        }
        return sRetorno;
    }

}
