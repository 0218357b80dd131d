/*
 * Holds one promotion prize row: promotion codes, product descriptions, packaging fields, state
 * and update time. It is parsed from a pipe-delimited line in the column order of
 * MaePromoPremiosMO.getCols, and unit counts are kept as text, not numbers. The default
 * constructor or a failed parse gives an object whose isEmpty() is true.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaePromoPremiosO {

    public String CodPromo;
    public String CodPromoMadre;
    public String CodProducto;
    public String DescProducto;
    public String Familia;
    public String Unidades;
    public String DescrArticulo;
    public String Formato;
    public String UnidadesCaja;
    public String UnidadMedida;
    public GxEstado eGxEstado;
    public Date GxActualizado;


    /**
     * Set to false only after all twelve positions have been read without an exception.
     */
    private boolean Empty;

    public MaePromoPremiosO() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return Empty;
    }

    private void EmptyObj() {

        CodPromo = "";
        CodPromoMadre = "";
        CodProducto = "";
        DescProducto = "";
        Familia = "";
        Unidades = "";
        DescrArticulo = "";
        Formato = "";
        UnidadesCaja = "";
        UnidadMedida = "";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        Empty = true;
    }

    public MaePromoPremiosO(String pLinea) {

        try {
            // Trailing empty fields vanish in split, so a line ending in "...|UN||" has length 10.
            // That leaves state and date null, while text fields missing from the end become empty
            // strings.
            String[] sSplit = pLinea.split("\\|");
            CodPromo = sSplit.length < 1 ? "" : sSplit[0];
            CodPromoMadre = sSplit.length < 2 ? "" : sSplit[1];
            CodProducto = sSplit.length < 3 ? "" : sSplit[2];
            DescProducto = sSplit.length < 4 ? "" : sSplit[3];
            Familia = sSplit.length < 5 ? "" : sSplit[4];
            Unidades = sSplit.length < 6 ? "" : sSplit[5];
            DescrArticulo = sSplit.length < 7 ? "" : sSplit[6];
            Formato = sSplit.length < 8 ? "" : sSplit[7];
            UnidadesCaja = sSplit.length < 9 ? "" : sSplit[8];
            UnidadMedida = sSplit.length < 10 ? "" : sSplit[9];
            eGxEstado = sSplit.length < 11 ? null : GxEstado.toGxEstado(sSplit[10]);
            GxActualizado = sSplit.length < 12 ? null : DateHelper.parseStringToDate(sSplit[11]);


            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }

    }

}
