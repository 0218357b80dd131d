/*
 * Lists credit-note states with one-letter codes, T for Disponibles and N for Utilizadas.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum EstadoNC {
    Disponibles ("T"),Utilizadas("N");

    private String value;


    EstadoNC(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Returns the codes T and N, not the constant names.
     */
    public static ArrayList<String> getAll(){
        ArrayList<String> lstRes = new ArrayList<>();
        lstRes.add(Disponibles.getValue());
        lstRes.add(Utilizadas.getValue());
        return lstRes;
    }


    /**
     * Reads only its argument, never this.
     */
    public String getDescripcion(EstadoNC eState) {
        switch (eState) {
            case Disponibles:
                return Disponibles.getValue();
            case Utilizadas:
                return Utilizadas.getValue();

        }
        return null;
    }

    /**
     * Upper-cases, then looks for the letter anywhere in the text; T is tested first, so a value
     * containing both letters gives Disponibles. Neither letter gives null and a null argument
     * throws NullPointerException.
     */
    public  static EstadoNC getEstadoNC(String sVal)
    {
        sVal =sVal.toUpperCase(Locale.getDefault());
        if(sVal.contains(Disponibles.getValue()))
            return Disponibles;
        if(sVal.contains(Utilizadas.getValue()))
          return Utilizadas;
        return null;
    }

}
