/*
 * Converts pipe-delimited lines to RBodZonaO records and back. makeObject parses a line into a
 * fresh record held in RBodegaZonaO, and makeString reads that same held record, so it returns
 * whatever was parsed last, or empty strings before any parse.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class RBodZonaMO extends ModelBase<RBodZonaO> {
    RBodZonaO   RBodegaZonaO = new RBodZonaO();

    public RBodZonaMO() {
        // Atributos con sus posiciones en el string de lectura.

        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodZona",0,1,"String"));
        alListAtribute.add(new AtributeBase("CodBodega",1,0,"String"));
    }

    @Override
    public RBodZonaO makeObject(String _stAdd) {

        RBodegaZonaO = new RBodZonaO();

        // The pipe is escaped because split takes a regex, where a bare | would split between
        // every character.
        String[] s = _stAdd.split("\\|");

        int i = 0;

        for (String item: s) {
            switch (i) {
                case 0:
                    RBodegaZonaO.CodZona = item ;
                    break;
                case 1:
                    RBodegaZonaO.CodBodega = item ;
                    break;
            }
            i++;
        }

        return RBodegaZonaO;
    }

    @Override
    public String[] makeString() {
        String[] vec = new String[alListAtribute.size()];
        int i = 0;

        for (AtributeBase _attr: alListAtribute) {
            // Slots follow the attribute list order, and iPos picks the field, so reordering the
            // constructor's entries reorders the output.
            switch (_attr.iPos) {
                case 0: vec[i] = RBodegaZonaO.CodZona; break ;
                case 1: vec[i] = RBodegaZonaO.CodBodega; break ;
             }
            i++;
        }


        return vec ;
    }
}
