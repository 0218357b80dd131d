/*
 * Holds CodProducto, CodBodega and a float Stock, built empty or parsed from a pipe-delimited
 * line.
 */
package com.obnotia.autoventa.Model;

public class RProdBodegaO {
    public String 	CodProducto;
    public String 	CodBodega;
    public float    Stock;


    public RProdBodegaO(){
        CodProducto = "";
        CodBodega   = "";
        Stock       = 0f;
    }

    public RProdBodegaO(String _strLinea){
        //agregar las variables
        String[] s = _strLinea.split("\\|");
        int i = 0;
        for (String item: s) {
            switch (i) {
                case 0:
                    CodProducto = item ;
                    break;
                case 1:
                    CodBodega = item ;
                    break;
                case 2:
                    // A non-numeric third token throws NumberFormatException out of the
                    // constructor; an absent one leaves Stock at 0f while the missing codes stay
                    // null.
                    Stock = Float.parseFloat(item) ;
                    break;
            }
            i++;
        }
    }


}
