/*
 * Holds CodProducto, CodUnidadEmpaque and CodBarra, either set to empty strings or parsed from a
 * pipe-delimited line.
 */
package com.obnotia.autoventa.Model;

public class RProdUniEmpaqueO {
    String  CodProducto;
    String  CodUnidadEmpaque;
    String  CodBarra;

    public RProdUniEmpaqueO(){
        CodProducto         = "";
        CodUnidadEmpaque    = "";
        CodBarra            = "";
    }

    public RProdUniEmpaqueO(String _strLinea){
        //agregar las variables
        String[] s = _strLinea.split("\\|");
        int i = 0;
        for (String item: s) {
            switch (i) {
                case 0:
                    CodProducto = item ;
                    break;
                case 1:
                    CodUnidadEmpaque = item ;
                    break;
                case 2:
                    CodBarra = item ;
                    break;
            }
            i++;
        }
    }
}
