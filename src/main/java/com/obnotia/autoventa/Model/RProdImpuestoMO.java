/*
 * Converts pipe-delimited lines to RProdImpuestoO records pairing CodProducto with CodImpuesto,
 * and back. makeObject swaps in a freshly parsed record as RProdImpO; makeString then reads that
 * held record in attribute-list order, so it reflects only the latest parse.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class RProdImpuestoMO extends ModelBase<RProdImpuestoO> {
    RProdImpuestoO   RProdImpO = new RProdImpuestoO();

    public RProdImpuestoMO() {
        // Atributos con sus posiciones en el string de lectura.

        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String"));
        alListAtribute.add(new AtributeBase("CodImpuesto",1,0,"String"));
    }

    @Override
    public RProdImpuestoO makeObject(String _stAdd) {

        RProdImpO = new RProdImpuestoO();

        // Regex-escaped pipe; a null line throws NullPointerException, and an empty line yields
        // one empty token, which sets CodProducto to empty.
        String[] s = _stAdd.split("\\|");

        int i = 0;

        for (String item: s) {
            switch (i) {
                case 0:
                    RProdImpO.CodProducto = item ;
                    break;
                case 1:
                    RProdImpO.CodImpuesto = item ;
                    break;
             }
            i++;
        }

        return RProdImpO;
    }

    @Override
    public String[] makeString() {
        String[] vec = new String[alListAtribute.size()];
        int i = 0;

        for (AtributeBase _attr: alListAtribute) {
            switch (_attr.iPos) {
                case 0: vec[i] = RProdImpO.CodProducto; break ;
                case 1: vec[i] = RProdImpO.CodImpuesto; break ;
            }
            i++;
        }


        return vec ;
    }
}
