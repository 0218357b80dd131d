/*
 * Holds one client's credit figures and status, with an Empty flag that marks a blank or
 * unparsable record. It converts to and from the pipe-delimited row used by MaeCreditoClienteMO.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class MaeCreditoClienteO {
    public String Cliente;
    public float CreditoAutorizado;
    public float CreditoDisponible;
    public float CreditoUtilizado;
    public float SaldoFavor;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public boolean Empty;

    /**
     * Sets amounts to zero, the client to blank, the status to Normal and the timestamp to now,
     * then sets Empty. Both the default constructor and a failed parse end up here.
     */
    public void EmptyObj() {
        this.Cliente = "";
        this.CreditoAutorizado = 0.00F;
        this.CreditoDisponible = 0.00F;
        this.CreditoUtilizado = 0.00F;
        this.SaldoFavor = 0.00F;
        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    public boolean isEmpty() { return this.Empty; }

    public MaeCreditoClienteO()
    { EmptyObj(); }

    public MaeCreditoClienteO(String data)
    {
        try
        {
            String[] info = data.split("\\|");
            // Missing trailing fields fall back field by field. "C1|100" gives Cliente C1,
            // CreditoAutorizado parsed from "100", the other amounts 0, eGxEstado and
            // GxActualizado null, and Empty false. EmptyObj differs: it sets Normal and the
            // current date.
            this.Cliente = info.length < (0 + 1) ? "" : info[0];
            this.CreditoAutorizado = info.length < (1 + 1) ? 0.00F : NumericHelper.parseFloat(info[1]);
            this.CreditoDisponible = info.length < (2 + 1) ? 0.00F : NumericHelper.parseFloat(info[2]);
            this.CreditoUtilizado = info.length < (3 + 1) ? 0.00F : NumericHelper.parseFloat(info[3]);
            this.SaldoFavor = info.length < (4 + 1) ? 0.00F : NumericHelper.parseFloat(info[4]);
            this.eGxEstado = info.length < (5 + 1) ? null : GxEstado.toGxEstado(info[5]);
            this.GxActualizado = info.length < (6 + 1) ? null : DateHelper.parseStringToDate(info[6]);
            this.Empty = false;
        }
        catch (Exception ex)
        { EmptyObj(); }
    }

    @Override
    public String toString()
    {
        String Data = "";
        try
        {
            // Data is assigned only after the whole expression succeeds, so an exception returns
            // "" rather than a partial row. A null status becomes an empty field.
            Data = "" + this.Cliente
                    + "|" + NumericHelper.FloatNoSciNotation(this.CreditoAutorizado)
                    + "|" + NumericHelper.FloatNoSciNotation(this.CreditoDisponible)
                    + "|" + NumericHelper.FloatNoSciNotation(this.CreditoUtilizado)
                    + "|" + NumericHelper.FloatNoSciNotation(this.SaldoFavor)
                    + "|" + (this.eGxEstado != null ? this.eGxEstado.getValue() : "")
                    + "|" + DateHelper.parseDateToString(this.GxActualizado);
        }
        catch (Exception ex)
        {}
        return Data;
    }
}
