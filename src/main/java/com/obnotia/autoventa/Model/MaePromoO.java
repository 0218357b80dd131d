/*
 * Holds one promotion header row parsed from a pipe-delimited line in the column order of
 * MaePromoMO.getCols. Default construction or a failed parse leaves an object flagged empty, which
 * MaePromoMO then drops.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaePromoO {

    public String CodPromoMadre;
    public String DescPromoMadre;
    public String CodPromo;
    public Date FechaInicio;
    public Date FechaTermino;
    public String DescPromo;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    private boolean Empty;

    public MaePromoO() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return Empty;
    }
    /**
     * Resets to the empty state: blank text, null validity dates, Borrador state, the current
     * time, and Empty set.
     */
    private void EmptyObj(){
        CodPromoMadre = "";
        DescPromoMadre = "";
        CodPromo = "";
        FechaInicio = null;
        FechaTermino = null;
        DescPromo = "";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        Empty = true;
    }
    public MaePromoO(String pLinea) {

        try {
            String[] sSplit = pLinea.split("\\|");

            CodPromoMadre = sSplit.length < 1 ? "" : sSplit[0];
            DescPromoMadre = sSplit.length < 2 ? "" : sSplit[1];
            CodPromo = sSplit.length < 3 ? "" : sSplit[2];
            // Dates go through DateHelper.parseStringToDate; if it throws, the whole object falls
            // back to EmptyObj and the fields already read are discarded.
            FechaInicio = sSplit.length < 4 ? null : DateHelper.parseStringToDate(sSplit[3]);
            FechaTermino = sSplit.length < 5 ? null : DateHelper.parseStringToDate(sSplit[4]);
            DescPromo = sSplit.length < 6 ? "" : sSplit[5];
            // A missing state column yields null here rather than the Borrador default.
            eGxEstado = sSplit.length < 7 ? null : GxEstado.toGxEstado(sSplit[6]);
            GxActualizado = sSplit.length < 8 ? null : DateHelper.parseStringToDate(sSplit[7]);

            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }

    }

}
