/*
 * Gives five constants each a short code, such as "NV" for NotaVenta, and maps a code back to its
 * constant.
 */
package com.obnotia.autoventa.Model;

public enum TipoCorrelativo {

    Cobranza ("CO"),
    MotivoNoVenta ("MNV"),
    NuevoCliente ("NC"),
    NotaVenta ("NV"),
    Cotizaciones ("CT");

    private String value;

    private TipoCorrelativo(String value){
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Matches the code exactly and case-sensitively, so "NV" gives NotaVenta while "nv" gives
     * null; a null pstr throws.
     */
    public static TipoCorrelativo toTipoCorrelativo(String pstr) {
        if (pstr.equals("CO")) {
            return TipoCorrelativo.Cobranza;
        } else if (pstr.equals("MNV")) {
            return TipoCorrelativo.MotivoNoVenta;
        } else if (pstr.equals("NC")) {
            return TipoCorrelativo.NuevoCliente;
        } else if (pstr.equals("NV")) {
            return TipoCorrelativo.NotaVenta;
        } else if (pstr.equals("CT")) {
            return TipoCorrelativo.Cotizaciones;
        } else {
            return null;
        }
    }

}
