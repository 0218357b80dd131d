/*
 * Holds one price-list and promotion row parsed from a pipe-delimited line; the no-argument
 * constructor and any failed parse both leave a defaults-filled object whose isEmpty() is true, so
 * callers can skip it.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaePromoListaO {
    public String CodListaPrecio;
    public String CodPromoMadre;
    public String DescrPromoMadre;
    public String NombreListaPrecio;
    public String Jerarquia;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    /**
     * True only for objects built through EmptyObj, that is the default constructor or a line
     * whose parsing threw.
     */
    private boolean Empty;

    public MaePromoListaO() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return Empty;
    }
    private void EmptyObj(){
        CodListaPrecio = "";
        CodPromoMadre = "";
        DescrPromoMadre = "";
        NombreListaPrecio = "";
        Jerarquia = "";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        Empty = true;
    }
    public MaePromoListaO(String pLinea) {

        try {
            // String.split drops trailing empty fields, so "L1|P1|Desc||" yields three parts and
            // the later fields take their fallbacks below.
            String[] sSplit = pLinea.split("\\|");

            CodListaPrecio = sSplit.length < 1 ? "" : sSplit[0];
            CodPromoMadre = sSplit.length < 2 ? "" : sSplit[1];
            DescrPromoMadre = sSplit.length < 3 ? "" : sSplit[2];
            NombreListaPrecio = sSplit.length < 4 ? "" : sSplit[3];
            Jerarquia = sSplit.length < 5 ? "" : sSplit[4];
            // Absent state and date fields become null, not the Borrador and current-date defaults
            // that EmptyObj sets.
            eGxEstado = sSplit.length < 6 ? null : GxEstado.toGxEstado(sSplit[5]);
            GxActualizado = sSplit.length < 7 ? null : DateHelper.parseStringToDate(sSplit[6]);

            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }

    }
}
