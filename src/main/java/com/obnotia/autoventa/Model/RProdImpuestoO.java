/*
 * Holds a CodProducto and CodImpuesto pair, empty by default or parsed from a pipe-delimited line.
 */
package com.obnotia.autoventa.Model;

public class RProdImpuestoO {
    String  CodProducto;
    String  CodImpuesto;

    public RProdImpuestoO(){
        CodProducto   = "";
        CodImpuesto   = "";
    }

    /**
     * Tokens beyond the second are ignored, and a missing one leaves its field null.
     */
    public RProdImpuestoO(String _strLinea){
        //agregar las variables
        String[] s = _strLinea.split("\\|");
        int i = 0;
        for (String item: s) {
            switch (i) {
                case 0:
                    CodProducto = item ;
                    break;
                case 1:
                    CodImpuesto = item ;
                    break;
            }
            i++;
        }
    }
}
