/*
 * Lists whether a route client was visited, with display texts "No Visitado" and "Visitado".
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum EstadoClienteRuta {
    NoVisitado ("No Visitado"),Visitado ("Visitado");

    private String value;

    EstadoClienteRuta(String value) {
        setValue(value);
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static ArrayList<String> getAllList(){
        ArrayList<String> lst = new ArrayList<>();
        lst.add(NoVisitado.getValue());
        lst.add(Visitado.getValue());

        return lst;
    }

    /**
     * Same order as getAllList.
     */
    public static String[] getAllString(){
        return new String[]{ NoVisitado.getValue(),Visitado.getValue() };
    }

    /**
     * "VISITADO" is also contained in "NO VISITADO", so the Visitado test rejects any text
     * containing NO: "No Visitado" skips the first check and matches NoVisitado. Text with NO but
     * without "NO VISITADO" matches neither and returns null.
     */
    public static EstadoClienteRuta getTipoCartera(String sValue){
        sValue = sValue.toUpperCase(Locale.getDefault());
        if(sValue.contains(Visitado.getValue().toUpperCase(Locale.getDefault())) && sValue.indexOf("NO") == -1)
            return Visitado;
        if(sValue.contains(NoVisitado.getValue().toUpperCase(Locale.getDefault())))
            return NoVisitado;
        return null;
    }

}
