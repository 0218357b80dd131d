/*
 * Pairs the two offer-filter choices with their display labels. A selector can list the labels,
 * and fromValue turns the chosen label back into a constant.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum FiltroOfertas {
    //Se ocupará para filtrar los productos que están en Ofertas.

    Todos("Todos"),
    Ofertas("Solo Ofertas");

    private String value;

    private FiltroOfertas(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static ArrayList<String> getAllList() {
        ArrayList<String> lstFiltro = new ArrayList<String>();
        lstFiltro.add("Todos");
        lstFiltro.add("Solo Ofertas");
        return lstFiltro;
    }

    /**
     * Matches the label exactly and case-sensitively. An unknown label returns null, and a null
     * argument throws NullPointerException.
     */
    public static FiltroOfertas fromValue(String value) {
        if (value.equals(Todos.getValue())) {
            return FiltroOfertas.Todos;
        } else if (value.equals(Ofertas.getValue())) {
            return FiltroOfertas.Ofertas;
        }
        return null;
    }

}
