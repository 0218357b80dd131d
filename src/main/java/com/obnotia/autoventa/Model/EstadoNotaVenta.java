/*
 * Lists sales-note states, each with a code as its value (10, 20, 30, 40, 60 or GxDef) and a
 * separate display name. getAll, getDescripcion and getValueFromString work with display names,
 * not codes.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public enum EstadoNotaVenta {
    Sincronizado ("10"), Aprobado("20"), Rechazado("30"),
    Pendiente("40"),Borrador("60"), SinEstado("GxDef");

    private String value;


    EstadoNotaVenta(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Display names in declaration order; "Sin Estado" has a space that the constant name lacks.
     */
    public static ArrayList<String> getAll(){
        ArrayList<String> lst = new ArrayList<>();
        lst.add("Sincronizado");
        lst.add("Aprobado");
        lst.add("Rechazado");
        lst.add("Pendiente");
        lst.add("Borrador");
        lst.add("Sin Estado");

        return lst;
    }

    /**
     * Returns the display name, not the code getValue returns: Aprobado gives "Aprobado", not
     * "20". Reads only its argument.
     */
    public String getDescripcion(EstadoNotaVenta eState) {
        switch (eState) {
            case Sincronizado:
                return "Sincronizado";
            case Aprobado:
                return "Aprobado";
            case Rechazado:
                return "Rechazado";
            case Pendiente:
                return "Pendiente";
            case Borrador:
                return "Borrador";
            case SinEstado:
                return "Sin Estado";
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on display names; codes like "20" are not recognized and, as any
     * unknown text, yield SinEstado. A null argument throws NullPointerException.
     */
    public static EstadoNotaVenta getValueFromString(String sVal){
        if(sVal.equals("Sincronizado"))
            return EstadoNotaVenta.Sincronizado;
        if(sVal.equals("Aprobado"))
            return EstadoNotaVenta.Aprobado;
        if(sVal.equals("Rechazado"))
            return EstadoNotaVenta.Rechazado;
        if(sVal.equals("Pendiente"))
            return EstadoNotaVenta.Pendiente;
        if(sVal.equals("Borrador"))
            return EstadoNotaVenta.Borrador;
        if(sVal.equals("Sin Estado"))
            return EstadoNotaVenta.SinEstado;

        return EstadoNotaVenta.SinEstado;
    }
}
