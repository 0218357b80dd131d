/*
 * Maps document kinds to short codes and display labels, and getTipoDocumento parses a code or a
 * label back into a constant.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum TipoDocumento {
    Pago("PA"),
    NotaCre("CM"),
    NotaVen("NV"),
    Cotiz("CT"),
    NuevoCliente("NC"),
    MotivoNoVenta("MNV"),
    DirNotaVen("VD");
    private String value;
    TipoDocumento(String value) {
        setValue(value);
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Lists only the payment and credit-note codes, not every constant.
     */
    public static ArrayList<String> getAll() {
        ArrayList<String> lst = new ArrayList<String>();
        lst.add("PA");
        lst.add("CM");
        return lst;
    }

    public static ArrayList<String> getTipoVenta() {
        ArrayList<String> lst = new ArrayList<String>();
        lst.add("Nota Venta");
        lst.add("Cotización");
        return lst;
    }

    /**
     * Pago and NotaCre return their code rather than a label, and DirNotaVen reaches the default
     * and gets null.
     */
    public String getDescripcion() {
        switch (this) {
            case Pago:
                return Pago.getValue();
            case NotaCre:
                return NotaCre.getValue();
            case NotaVen:
                return "Nota Venta";
            case Cotiz:
                return "Cotización";
            case NuevoCliente:
                return "Nuevo Cliente";
            case MotivoNoVenta:
                return "Motivo No Venta";
            default:
                return null;
        }
    }

    /**
     * Input is upper-cased with the default locale. Inputs shorter than three characters are
     * matched by code, tested in the order PA, CM, NV, NC, CT; longer inputs are matched by label
     * fragments. For example, "cm" becomes "CM" and returns NotaCre, and "Cotización" contains
     * COTIZAC and returns Cotiz. MNV is too long for the code checks and VD has no check, so both
     * return null.
     */
    public static TipoDocumento getTipoDocumento(String Dato) {
        if (Dato == null)
            return null;
        Dato= Dato.toUpperCase(Locale.getDefault());
        if (Dato.length()<3&&Dato.contains(Pago.getValue()))
            return Pago;
        else if (Dato.length()<3&&Dato.contains(NotaCre.getValue()))
            return NotaCre;
        else if (Dato.length()<3&&Dato.contains(NotaVen.getValue()))
            return  NotaVen;
        else if (Dato.length()<3&&Dato.contains(NuevoCliente.getValue()))
            return NuevoCliente;
        else if (Dato.length()<3&&Dato.contains(Cotiz.getValue()))
            return Cotiz;

        else if (Dato.contains("NOTA VENTA"))
            return NotaVen;
        else if ( Dato.contains("COTIZAC"))
            return Cotiz;
        else if ( Dato.contains("NUEVO"))
            return NuevoCliente;
        else if (Dato.contains("MOTIVO"))
            return MotivoNoVenta;
        else
            return null;
    }


}
