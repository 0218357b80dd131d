/*
 * Numbers the kinds of product mix on a sale note from 0 to 3, and maps a stored short back to its
 * constant.
 */
package com.obnotia.autoventa.Model;

public enum TipoNotaVentaXProducto {
    SinTipo(0),
    Tabaco(1),
    Normal(2),
    Mixto(3);

    private int value;

    TipoNotaVentaXProducto(int value) {
        setValue(value);
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The short is widened to int for each comparison. Any value outside 0 to 3, for example 7,
     * falls back to SinTipo rather than null.
     */
    public static TipoNotaVentaXProducto getTipoNotaVentaXProducto(short Dato) {
        if (Dato==SinTipo.getValue())
            return SinTipo;
        else if (Dato==Tabaco.getValue())
            return Tabaco;
        else if (Dato==Normal.getValue())
            return  Normal;
        else if (Dato ==Mixto.getValue())
            return Mixto;
        else
            return SinTipo;
    }
}
