/*
 * Pairs each product restriction kind with its code; Vacio carries an empty string as its code.
 */
package com.obnotia.autoventa.Model;

public enum TipoProducto {
    Protegido("PSP"),
    SinRestriccionVenta("SRV"),
    Vacio("");

   private String value;

    TipoProducto(String value) {
        setValue(value);
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
