/*
 * Carries the extra fields of a quotation header and converts them to and from a pipe-delimited
 * string of sixteen slots. toString writes the slots in the same order the string constructor
 * reads them. The Empty flag tells callers whether parsing failed and the object was reset to
 * defaults.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionCabeceraExtO {
    public String GxTipoDocumento;
    public String CodDocumento;
    public String CodDescPlazo;
    public float PorcDesc, MontoDesc;
    public String DestinatarioMail, NotaMail, EnviarMail, CodTipoDocumento;
    public String CodNvDireccion;
    public float ValorFlete;
    public float MontoDescuentoComercial;
    public float MontoRetencionCigarrilos;
    public float MontoNetoSinDescuento;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * True only after the string constructor has failed. The no-arg constructor leaves it false.
     */
    private boolean Empty;

    public boolean isEmpty(){return this.Empty;}

    public TrnCotizacionCabeceraExtO(){
        EmptyObj();
    }

    /**
     * Resets every field to "" or 0, with state Normal and the current time. It does not touch
     * Empty.
     */
    private void EmptyObj(){
        GxTipoDocumento = "";
        CodDescPlazo = "";
        PorcDesc = 0;
        MontoDesc = 0;
        DestinatarioMail = "";
        CodDocumento = "";
        NotaMail = "";
        EnviarMail = "";
        CodTipoDocumento = "";
        CodNvDireccion = "";
        ValorFlete=0;
        MontoDescuentoComercial =0;
        MontoRetencionCigarrilos =0;
        MontoNetoSinDescuento =0;
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    /**
     * Each read is guarded by a length check, so a short string leaves the trailing values at ""
     * or 0. The state and update time are the exception: they become null rather than the EmptyObj
     * defaults. For example, "A|B" fills the first two slots only. Any parse exception resets the
     * object and marks it Empty.
     */
    public TrnCotizacionCabeceraExtO(String sTrnCampos){

        try
        {

            String[] spItem = sTrnCampos.split("\\|");

            int i=0;

            // Slots 0 and 5 both write CodDocumento, so the value in slot 5 is the one kept when
            // present.
            CodDocumento = spItem.length < i+1?"":spItem[i]; i++;
            CodDescPlazo = spItem.length < i+1?"":spItem[i]; i++;
            PorcDesc =  spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;
            MontoDesc =  spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;
            DestinatarioMail = spItem.length < i+1?"":spItem[i]; i++;
            CodDocumento = spItem.length < i+1?"":spItem[i]; i++;
            NotaMail = spItem.length < i+1?"":spItem[i]; i++;
            EnviarMail = spItem.length < i+1?"":spItem[i]; i++;
            CodTipoDocumento = spItem.length < i+1?"":spItem[i]; i++;

            CodNvDireccion = spItem.length < i+1?"":spItem[i]; i++;
            ValorFlete =  spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;
            MontoDescuentoComercial =  spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;
            MontoRetencionCigarrilos  = spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;
            MontoNetoSinDescuento =  spItem.length < i+1?0:NumericHelper.parseFloat(spItem[i]); i++;

            eGxEstado =  spItem.length < i+1?null:GxEstado.toGxEstado(spItem[i]); i++;
            GxActualizado =  spItem.length < i+1?null:DateHelper.parseStringToDate(spItem[i]); i++;

            this.Empty = false;
        }catch(Exception ex){
            EmptyObj();
            this.Empty = true;
        }
    }


    @Override
    public String toString()
    {
        String rsdo = "";
        try
        {

            rsdo+=CodDocumento+ "|";
            rsdo+=CodDescPlazo+ "|";
            // String.valueOf can render large or tiny floats in exponent form, such as 1.0E7. The
            // later amounts go through FloatNoSciNotation instead.
            rsdo+= String.valueOf(PorcDesc)+ "|";
            rsdo+= String.valueOf(MontoDesc)+ "|";
            rsdo+=DestinatarioMail+ "|";
            rsdo+=CodDocumento+ "|";
            rsdo+=NotaMail+ "|";
            rsdo+=EnviarMail+ "|";
            rsdo+=CodTipoDocumento+ "|";

            rsdo+=CodNvDireccion+ "|";
            rsdo+=NumericHelper.FloatNoSciNotation(ValorFlete)+ "|";
            rsdo+= NumericHelper.FloatNoSciNotation(MontoDescuentoComercial)+ "|";
            rsdo+=NumericHelper.FloatNoSciNotation(MontoRetencionCigarrilos) + "|";
            rsdo+=NumericHelper.FloatNoSciNotation(MontoNetoSinDescuento) + "|";

            rsdo+=(eGxEstado!=null?eGxEstado.getValue():"")+ "|";
            rsdo+=DateHelper.parseDateToString(GxActualizado);

        }
        catch(Exception ex)
        {
            rsdo="";
        }

        return rsdo;
    }

}
