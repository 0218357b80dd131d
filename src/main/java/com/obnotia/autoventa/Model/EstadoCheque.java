/*
 * Lists check states with upper-case texts PAGADO and PENDIENTE. getAll walks values(), so its
 * order follows the declaration and any new constant shows up there automatically.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum EstadoCheque {
    Pagado ("PAGADO"),Pendiente("PENDIENTE");

    private String value;


    EstadoCheque(String value) {
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public static ArrayList<String> getAll(){
        ArrayList<String> lstRes = new ArrayList<>();
        for(EstadoCheque item: EstadoCheque.values()){
          lstRes.add(item.getValue());
        }
        return lstRes;
    }


    /**
     * Reads only its argument; the constant it is called on does not matter.
     */
    public String getDescripcion(EstadoCheque eState) {
        switch (eState) {
            case Pagado:
                return Pagado.getValue();
            case Pendiente:
                return Pendiente.getValue();

        }
        return null;
    }

    /**
     * Upper-cases with the default locale before matching, so "pendiente" gives Pendiente. PAGADO
     * is tested first, text containing neither gives null and a null argument throws
     * NullPointerException.
     */
    public  static EstadoCheque getChequeNC(String sVal)
    {
        sVal =sVal.toUpperCase(Locale.getDefault());
        if(sVal.contains(Pagado.getValue()))
            return Pagado;
        if(sVal.contains(Pendiente.getValue()))
          return Pendiente;
        return null;
    }

}
