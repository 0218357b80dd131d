/*
 * Converts pipe-delimited lines to RProdUniEmpaqueO records holding CodProducto, CodUnidadEmpaque
 * and CodBarra, and back. makeObject replaces the held RProdUniEmpO with a freshly parsed record,
 * and makeString reads that held record, so its output matches the most recent parse or the
 * initial empty record.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class RProdUniEmpaqueMO extends ModelBase<RProdUniEmpaqueO> {
    RProdUniEmpaqueO   RProdUniEmpO = new RProdUniEmpaqueO();

    public RProdUniEmpaqueMO() {
        // Atributos con sus posiciones en el string de lectura.

        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String"));
        alListAtribute.add(new AtributeBase("CodUnidadEmpaque",1,0,"String"));
        alListAtribute.add(new AtributeBase("CodBarra",2,0,"String"));
    }

    @Override
    public RProdUniEmpaqueO makeObject(String _stAdd) {

        RProdUniEmpO = new RProdUniEmpaqueO();

        // A leading empty field is kept: "|U1|B1" leaves CodProducto empty and still fills the
        // other two, while trailing empties are dropped.
        String[] s = _stAdd.split("\\|");

        int i = 0;

        for (String item: s) {
            switch (i) {
                case 0:
                    RProdUniEmpO.CodProducto = item ;
                    break;
                case 1:
                    RProdUniEmpO.CodUnidadEmpaque = item ;
                    break;
                case 2:
                    RProdUniEmpO.CodBarra = item ;
                    break;
             }
            i++;
        }

        return RProdUniEmpO;
    }

    @Override
    public String[] makeString() {
        // One slot per attribute entry; there are three here, matching positions 0 to 2.
        String[] vec = new String[alListAtribute.size()];
        int i = 0;

        for (AtributeBase _attr: alListAtribute) {
            switch (_attr.iPos) {
                case 0: vec[i] = RProdUniEmpO.CodProducto; break ;
                case 1: vec[i] = RProdUniEmpO.CodUnidadEmpaque; break ;
                case 2: vec[i] = RProdUniEmpO.CodBarra; break ;
            }
            i++;
        }


        return vec ;
    }
}
