/*
 * Defines eight constants, Tod plus one for each weekday, each with a Spanish label such as
 * "Lunes", and converts between labels and constants.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Locale;

public enum TipoCartera {

    Tod ("Todos"),
    Lun ("Lunes"),
    Mar ("Martes"),
    Mie ("Miercoles"),
    Jue ("Jueves"),
    Vie ("Viernes"),
    Sab ("Sabado"),
    Dom ("Domingo");

    private String value;

    private TipoCartera(String value){
        setValue(value);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the labels in constant order. They are written as literals, so they must be kept in
     * step with the constants by hand.
     */
    public static ArrayList<String> getAllList(){
        ArrayList<String> resultList = new ArrayList<String>();
        resultList.add("Todos");
        resultList.add("Lunes");
        resultList.add("Martes");
        resultList.add("Miercoles");
        resultList.add("Jueves");
        resultList.add("Viernes");
        resultList.add("Sabado");
        resultList.add("Domingo");
        return resultList;
    }

    /**
     * Returns the same eight labels as getAllList, as an array indexed from Tod at 0 to Dom at 7.
     */
    public static String[] getAllString(){
        String[] saLst = new String[8];

        saLst[0] = "Todos";
        saLst[1] = "Lunes";
        saLst[2] = "Martes";
        saLst[3] = "Miercoles";
        saLst[4] = "Jueves";
        saLst[5] = "Viernes";
        saLst[6] = "Sabado";
        saLst[7] = "Domingo";

        return saLst;
    }

    public static TipoCartera getTipoCartera(String pTipo){
        String sTipo = pTipo.toUpperCase(Locale.getDefault());

        if (sTipo.contains(Tod.getValue().toUpperCase(Locale.getDefault()))){
            return Tod;
        }else if (sTipo.contains(Lun.getValue().toUpperCase(Locale.getDefault()))){
            return Lun;
        }else if (sTipo.contains(Mar.getValue().toUpperCase(Locale.getDefault()))){
            return Mar;
        }else if (sTipo.contains(Mie.getValue().toUpperCase(Locale.getDefault()))){
            return Mie;
        }else if (sTipo.contains(Jue.getValue().toUpperCase(Locale.getDefault()))){
            return Jue;
        }else if (sTipo.contains(Vie.getValue().toUpperCase(Locale.getDefault()))){
            return Vie;
        }else if (sTipo.contains(Sab.getValue().toUpperCase(Locale.getDefault()))){
            return Sab;
        }else if (sTipo.contains(Dom.getValue().toUpperCase(Locale.getDefault()))){
            return Dom;
        }else{
            return null;
        }
    }

}
