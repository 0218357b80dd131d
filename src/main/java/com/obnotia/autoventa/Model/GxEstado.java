/*
 * Record states, each stored as a one-letter code. getValue gives the letter to write out, and
 * toGxEstado turns a letter read from a row back into its constant.
 */
package com.obnotia.autoventa.Model;

public enum GxEstado {
    //Los estados pueden ser los siguientes:
    Borrador("B"),
    Normal("N"),
    Eliminado("E"),
    Sync("S"),
    EnProceso("P");

    private String value;

    private GxEstado(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive comparison: "n" or any other unlisted text returns null, and a null
     * argument throws NullPointerException.
     */
    public static GxEstado toGxEstado(String valueStr) {
        if (valueStr.equals("N")) {
            return Normal;
        } else if (valueStr.equals("E")) {
            return Eliminado;
        } else if (valueStr.equals("S")) {
            return Sync;
        } else if (valueStr.equals("P")) {
            return EnProceso;
        } else if (valueStr.equals("B")) {
            return Borrador;
        }

        return null;
    }
}
