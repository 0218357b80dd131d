/*
 * Holds a 16-position record that, like TDocCab, round-trips through a pipe-separated line: the
 * string constructor reads positions in a fixed order and toString writes them back in that same
 * order. The order differs from TDocCab's: GxTipoDocumento comes first and CodDocumento sits at
 * zero-based position 5. Missing trailing positions fall back to "", 0 or null. A failed parse
 * resets every field through EmptyObj and flags the record empty.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TDocCabEx {
    public String GxTipoDocumento;
    public String CodDocumento;
    public String CodDescPlazo;
    public float PorcDesc;
    public float MontoDesc;
    public String DestinatarioMail;
    public String NotaMail;
    public String EnviarMail;
    public String CodTipoDocumento;
    public String CodNvDireccion;
    public float ValorFlete;
    public float MontoDescuentoComercial;
    public float MontoRetencionCigarrilos;
    public float MontoNetoSinDescuento;

    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * Set to true only in the constructor's catch block. EmptyObj does not touch it, so the
     * no-argument constructor leaves it at its default of false.
     */
    private boolean Empty;
    public boolean isEmpty() {
        return Empty;
    }

    /**
     * Gives all 14 data fields blank values, sets the state to Normal and the timestamp to the
     * current time, and leaves Empty unchanged.
     */
    private void EmptyObj() {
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
        ValorFlete = 0;
        MontoDescuentoComercial = 0;
        MontoRetencionCigarrilos = 0;
        MontoNetoSinDescuento = 0;

        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
    }

    /**
     * A short line such as "T|P" sets GxTipoDocumento and CodDescPlazo and leaves the rest at
     * defaults. eGxEstado and GxActualizado end up null, rather than the Normal and current-time
     * values that EmptyObj would give.
     */
    public TDocCabEx (String StringObj) {
        try
        {
            // Escaped because split takes a regex. split drops trailing empty positions, so those
            // fields take the defaults.
            String[] tmp = StringObj.split("\\|");

            this.GxTipoDocumento = tmp.length < 1? "" : tmp[0];
            this.CodDescPlazo = tmp.length < 2? "" : tmp[1];
            this.PorcDesc = tmp.length < 3? 0 : NumericHelper.parseFloat(tmp[2]);
            this.MontoDesc = tmp.length < 4? 0 : NumericHelper.parseFloat(tmp[3]);
            this.DestinatarioMail = tmp.length < 5? "" : tmp[4];
            this.CodDocumento = tmp.length < 6? "" : tmp[5];
            this.NotaMail = tmp.length < 7? "" : tmp[6];
            this.EnviarMail = tmp.length < 8? "" : tmp[7];
            this.CodTipoDocumento = tmp.length < 9? "" : tmp[8];
            this.CodNvDireccion = tmp.length < 10? "" : tmp[9];
            this.ValorFlete = tmp.length < 11? 0 : NumericHelper.parseFloat(tmp[10]);
            this.MontoDescuentoComercial = tmp.length < 12? 0 : NumericHelper.parseFloat(tmp[11]);
            this.MontoRetencionCigarrilos = tmp.length < 13? 0 : NumericHelper.parseFloat(tmp[12]);
            this.MontoNetoSinDescuento = tmp.length < 14? 0 : NumericHelper.parseFloat(tmp[13]);
            this.eGxEstado = tmp.length < 15 ? null : GxEstado.toGxEstado(tmp[14]);
            this.GxActualizado = tmp.length < 16 ? null : DateHelper.parseStringToDate(tmp[15]);

            // Reached only when every helper call succeeds; otherwise the catch resets the fields
            // and sets Empty to true.
            this.Empty = false;

        }
        catch (Exception exception){EmptyObj(); this.Empty = true;}
    }

    public TDocCabEx() {
        EmptyObj();
    }

    /**
     * Emits the 16 positions in the order the constructor reads them, joined by | with no trailing
     * separator, and formats floats with String.valueOf. An exception yields the partial string
     * built so far.
     */
    public String toString() {
        String out = "";

        try
        {
            out = this.GxTipoDocumento + "|";
            out += this.CodDescPlazo + "|";
            out += String.valueOf(this.PorcDesc) + "|";
            out += String.valueOf(this.MontoDesc) + "|";
            out += this.DestinatarioMail + "|";
            out += this.CodDocumento + "|";
            out += this.NotaMail + "|";
            out += this.EnviarMail + "|";
            out += this.CodTipoDocumento + "|";
            out += this.CodNvDireccion + "|";
            out += String.valueOf(this.ValorFlete) + "|";
            out += String.valueOf(this.MontoDescuentoComercial) + "|";
            out += String.valueOf(this.MontoRetencionCigarrilos) + "|";
            out += String.valueOf(this.MontoNetoSinDescuento) + "|";
            out += (this.eGxEstado != null? this.eGxEstado.getValue() : "") + "|";
            out += DateHelper.parseDateToString(this.GxActualizado);

        }
        catch (Exception exception) { }

        return out;
    }
}
