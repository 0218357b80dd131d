/*
 * Lists header states whose display text equals the constant name. getCabecera maps free text back
 * to a constant by substring match.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum EstadoCabecera {
    Pendientes ("Pendientes"),Cerradas("Cerradas"),Sync("Sync");

    /**
     * setValue is public, so any caller can change the text of the shared constant, and later
     * getCabecera lookups then match the new text.
     */
    private String value;


    EstadoCabecera(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Only Pendientes and Cerradas are listed; Sync is left out.
     */
    public static ArrayList<String> getAll(){
        ArrayList<String> lstRes = new ArrayList<>();
        lstRes.add("Pendientes");
        lstRes.add("Cerradas");
        return lstRes;
    }


    /**
     * Reads only its argument, never this, so the constant it is called on does not matter.
     */
    public String getDescripcion(EstadoCabecera eState) {
        switch (eState) {
            case Pendientes:
                return Pendientes.getValue();
            case Cerradas:
                return Cerradas.getValue();
            case Sync:
                return Sync.getValue();
        }
        return null;
    }

    /**
     * Uses case-sensitive containment, so "Cerradas hoy" gives Cerradas. Checks run in order, so
     * text holding both Pendientes and Cerradas gives Pendientes; no match gives null and a null
     * argument throws NullPointerException.
     */
    public  static EstadoCabecera getCabecera(String sVal)
    {

        if(sVal.contains(Pendientes.getValue()))
            return Pendientes;
        if(sVal.contains(Cerradas.getValue()))
            return Cerradas;
        if(sVal.contains(Sync.getValue()))
            return Sync;
        return null;
    }

}
