/*
 * Enumerates four address-type codes; each constant carries its own name as the string that
 * getValue returns.
 */
package com.obnotia.autoventa.Model;

public enum TipoDirNCli {
    FAC("FAC"),
    DES("DES"),
    SUC( "SUC"),
    CLI( "CLI");
    private String value;
    TipoDirNCli(String value) {
        setValue(value);
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }





}
