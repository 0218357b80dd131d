/*
 * Converts pipe-delimited lines to RProdBodegaO records and back, with Stock carried as a float.
 * makeObject replaces the held RPBodegaO with a freshly parsed record, and makeString serialises
 * that held record, so its output reflects the last makeObject call.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class RProdBodegaMO extends ModelBase<RProdBodegaO> {
    RProdBodegaO   RPBodegaO = new RProdBodegaO();

    public RProdBodegaMO() {
        // Atributos con sus posiciones en el string de lectura.

        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String"));
        alListAtribute.add(new AtributeBase("CodBodega",1,0,"String"));
        alListAtribute.add(new AtributeBase("Stock",2,0,"String"));
    }

    @Override
    public RProdBodegaO makeObject(String _stAdd) {

        RPBodegaO = new RProdBodegaO();

        String[] s = _stAdd.split("\\|");

        int i = 0;

        for (String item: s) {
            switch (i) {
                case 0:
                    RPBodegaO.CodProducto = item ;
                    break;
                case 1:
                    RPBodegaO.CodBodega = item ;
                    break;
                case 2:
                    // Throws NumberFormatException on non-numeric text; "P1|B1|" leaves Stock at
                    // 0f because split drops the trailing empty token.
                    RPBodegaO.Stock = Float.parseFloat(item) ;
                    break;
             }
            i++;
        }

        return RPBodegaO;
    }

    @Override
    public String[] makeString() {
        String[] vec = new String[alListAtribute.size()];
        int i = 0;

        for (AtributeBase _attr: alListAtribute) {
            switch (_attr.iPos) {
                case 0: vec[i] = RPBodegaO.CodProducto; break ;
                case 1: vec[i] = RPBodegaO.CodBodega; break ;
                // Parsing "12" and then serialising gives "12.0", because String.valueOf renders
                // the float value.
                case 2: vec[i] = String.valueOf(RPBodegaO.Stock); break ;
            }
            i++;
        }


        return vec ;
    }
}
