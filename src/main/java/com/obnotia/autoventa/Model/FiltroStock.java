/*
 * Pairs the three stock-filter choices with display labels. getAllList gives the labels in
 * declaration order, and fromValue turns a chosen label back into its constant.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum FiltroStock {

    Todos("Todos"),
    ConStock("Disponibles"),
    SinStock("Sin Stock");

    private String value;

    private FiltroStock(String value) {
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
        lstFiltro.add("Disponibles");
        lstFiltro.add("Sin Stock");

        return lstFiltro;
    }

    /**
     * Exact, case-sensitive match on the label, so "Disponibles" gives ConStock. Any other text
     * gives null, and a null argument throws NullPointerException.
     */
    public static FiltroStock fromValue(String value) {
        if (value.equals(Todos.getValue())) {
            return FiltroStock.Todos;
        } else if (value.equals(ConStock.getValue())) {
            return FiltroStock.ConStock;
        } else if (value.equals(SinStock.getValue())) {
            return FiltroStock.SinStock;
        }
        return null;
    }


}
