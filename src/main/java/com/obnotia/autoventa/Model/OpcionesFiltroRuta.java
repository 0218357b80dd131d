/*
 * Lists the route filter options, each with a display label, and maps a label back to its option.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum OpcionesFiltroRuta {
    Nombre("Nombre"),
    Codigo("C\u00f3digo"),
    Direccion("Direcci\u00f3n"),
    Estado("Estado");

    private String value;

    OpcionesFiltroRuta(String value) {
        this.setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static ArrayList<String> getAllList(){
        ArrayList<String> result = new ArrayList<>();
        result.add("Nombre");
        result.add("C\u00f3digo");
        result.add("Direcci\u00f3n");
        result.add("Estado");

        return result;
    }

    /**
     * Column names come in the same order as getAllList, so the label at index i filters on the
     * column at index i; for example, index 1 "Código" pairs with CodCliente.
     */
    public static String[] getAllString(){
        return new String[]{"RazonSocial", "CodCliente", "Direccion1", "CodEstadoCliente"};
    }

    /**
     * Upper-cases the input with the default locale and returns the first option whose label it
     * contains, checking Nombre, Codigo, Direccion and Estado in that order. For example, "ESTADO
     * DEL CLIENTE" gives Estado. No match gives null, and a null input throws.
     */
    public static OpcionesFiltroRuta getTipoCartera (String strValue){
        OpcionesFiltroRuta oResult = null;
        String strData = strValue.toUpperCase(Locale.getDefault());

        if(strData.contains(Nombre.getValue().toUpperCase(Locale.getDefault()))){
            oResult = Nombre;
        }
        else if(strData.contains(Codigo.getValue().toUpperCase(Locale.getDefault()))){
            oResult = Codigo;
        }
        else if(strData.contains(Direccion.getValue().toUpperCase(Locale.getDefault()))){
            oResult = Direccion;
        }
        else if(strData.contains(Estado.getValue().toUpperCase(Locale.getDefault()))){
            oResult = Estado;
        }

        return oResult;
    }
}
