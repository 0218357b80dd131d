/*
 * Holds a CodZona and CodBodega pair, either set to empty strings or parsed from a pipe-delimited
 * line.
 */
package com.obnotia.autoventa.Model;

public class RBodZonaO {
    String  CodZona;
    String  CodBodega;

    public RBodZonaO(){
        CodZona    = "";
        CodBodega  = "";
    }

    /**
     * Unlike the no-arg constructor, fields with no token stay null: split drops trailing empties,
     * so "Z1|" sets only CodZona.
     */
    public RBodZonaO(String _strLinea){
        //agregar las variables
        String[] s = _strLinea.split("\\|");
        int i = 0;
        for (String item: s) {
            switch (i) {
                case 0:
                    CodZona = item ;
                    break;
                case 1:
                    CodBodega = item ;
                    break;
            }
            i++;
        }
    }
}
