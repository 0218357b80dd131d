package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum FiltroCategoria {
    Todos("Todos"),Producto("Productos"), Canasta("Canastas");

    private String value;


    FiltroCategoria(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Written as literals rather than read from the constants, so a changed constant text must be
     * changed here too, or fromValue returns null for a listed item.
     */
    public static ArrayList<String> getAllList(){
        ArrayList<String> lst = new ArrayList<>();
        lst.add("Todos");
        lst.add("Productos");
        lst.add("Canastas");

        return lst;
    }

    /**
     * Exact, case-sensitive match on display text: "Productos" gives Producto, unknown text gives
     * null and null throws NullPointerException.
     */
    public static FiltroCategoria fromValue(String sValue){
        if(sValue.equals(Todos.getValue()))
            return Todos;
        if(sValue.equals(Producto.getValue()))
            return Producto;
        if(sValue.equals(Canasta.getValue()))
            return Canasta;
        return null;
    }
}
