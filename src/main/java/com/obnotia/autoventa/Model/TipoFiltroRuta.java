/*
 * Lists the route filter options by display label. getId maps each option to a column name, and
 * getTipoCartera parses a label back into a constant.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum TipoFiltroRuta {
    Nombre("Nombre"),
    Codigo("Código"),
    Direccion("Dirección"),
    Estado("Estado");
    private String value;
    TipoFiltroRuta(String value) {
        setValue(value);
    }


    public String getValue() {
        return value;
    }

    /**
     * Translates a filter into the column it searches; for example, Codigo gives "CodCliente". A
     * null argument throws NullPointerException, because Java cannot switch on null.
     */
    public static String getId(TipoFiltroRuta tipoFiltroRuta) {
        switch (tipoFiltroRuta) {
            case Nombre:
                return "RazonSocial";
            case Codigo:
                return "CodCliente";
            case Direccion:
                return "DirSuc";
            case Estado:
                return "CodEstadoCliente";
            default:
                return null;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Same four labels, in the same order as the constants and as getAllString.
     */
    public static ArrayList<String> getAllList() {
        ArrayList<String> lst = new ArrayList<String>();
        lst.add("Nombre");
        lst.add("Código");
        lst.add("Dirección");
        lst.add("Estado");
        return lst;
    }

    public static String[] getAllString() {
        String[] StringArray = new String[]{"Nombre",
                                            "Código",
                                            "Dirección",
                                            "Estado"
        };
        return StringArray;
    }

    /**
     * Dato must not be null. Matching is by substring of the upper-cased label, tested in the
     * order Nombre, Código, Dirección, Estado, and the first hit wins. For example, "código
     * cliente" contains "CÓDIGO" and returns Codigo. Input with no label returns null.
     */
    public static TipoFiltroRuta getTipoCartera(String Dato) {
        Dato=Dato.toUpperCase(Locale.getDefault());
        if (Dato.contains(Nombre.getValue().toUpperCase(Locale.getDefault())))
            return Nombre;
        else if (Dato.contains(Codigo.getValue().toUpperCase(Locale.getDefault())))
            return Codigo;
        else if (Dato.contains(Direccion.getValue().toUpperCase(Locale.getDefault())))
            return  Direccion;
        else if (Dato.contains(Estado.getValue().toUpperCase(Locale.getDefault())))
            return Estado;
        else
            return null;
    }
}
