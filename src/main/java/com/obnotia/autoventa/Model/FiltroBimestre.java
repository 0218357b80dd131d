/*
 * Lists bimester filter options whose display text differs from some constant names, such as "En
 * Bimestre" for Binestre.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum FiltroBimestre {
    Todos("Todos"),Binestre("En Bimestre"), SinBimestre("Sin Bimestre");

    private String value;


    FiltroBimestre(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Texts in declaration order, each accepted back by fromValue.
     */
    public static ArrayList<String> getAllList(){
        ArrayList<String> lst = new ArrayList<>();
        lst.add(Todos.getValue());
        lst.add(Binestre.getValue());
        lst.add(SinBimestre.getValue());

        return lst;
    }

    /**
     * Exact, case-sensitive match against display text: "En Bimestre" gives Binestre, unknown text
     * gives null and null throws NullPointerException.
     */
    public static FiltroBimestre fromValue(String sValue){
        if(sValue.equals(Todos.getValue()))
            return Todos;
        if(sValue.equals(Binestre.getValue()))
            return Binestre;
        if(sValue.equals(SinBimestre.getValue()))
            return SinBimestre;
        return null;
    }
}
