/*
 * Enumerates payment methods, each with a short code, and maps between them and the strings of a
 * selection list. getAll puts a placeholder at index 0, then cash, then cheque. getPosition and
 * getMedioPago recognise those strings by their code, so the list order and the returned positions
 * 1 and 2 must stay in step.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum MediosPagoO {
    Vacio("SI"),
    Efectivo("EF"),
    Cheque("CH");

    private String value;
    MediosPagoO (String value) {
        this.setValue(value);
    }
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static ArrayList<String> getAll() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("Seleccione...");
        arrayList.add(MediosPagoO.Efectivo.getValue() + " - " + "Efectivo");
        arrayList.add(MediosPagoO.Cheque.getValue() + " - " + "Cheque");
        return  arrayList;
    }

    public String getDescripcion(MediosPagoO m) {
        switch(m) {
            case Efectivo: return MediosPagoO.Efectivo.getValue() + " - " + "Efectivo";
            case Cheque: return MediosPagoO.Cheque.getValue() + " - " + "Cheque";
            default: return "Seleccione...";
        }
    }
    public static MediosPagoO getMedioPago(String medioPago) {

        // Matching is by substring after upper-casing in the default locale, so "EF - Efectivo"
        // becomes "EF - EFECTIVO" and matches the EF code. Cash is tested first, and text with
        // neither code falls to Vacio. A null argument throws NullPointerException.
        String medioPagoUpper = medioPago.toUpperCase((Locale.getDefault()));

        if (medioPagoUpper.contains(MediosPagoO.Efectivo.getValue()) || medioPagoUpper.contains("Efectivo")  ) {
            return MediosPagoO.Efectivo;
        } else if (medioPagoUpper.contains(MediosPagoO.Cheque.getValue())|| medioPagoUpper.contains("Cheque")) {
            return MediosPagoO.Cheque;
        } else {
            return MediosPagoO.Vacio;

        }

    }
    /**
     * Returns the index of the matching entry in getAll using the same tests as getMedioPago;
     * unmatched text gives 0, the placeholder.
     */
    public static int getPosition(String medioPago) {

        String medioPagoUpper = medioPago.toUpperCase((Locale.getDefault()));

        if (medioPagoUpper.contains(MediosPagoO.Efectivo.getValue()) || medioPagoUpper.contains("Efectivo")  ) {
            return 1;
        } else if (medioPagoUpper.contains(MediosPagoO.Cheque.getValue())|| medioPagoUpper.contains("Cheque")) {
            return 2;
        } else {
            return 0;

        }

    }
}
