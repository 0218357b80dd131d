/*
 * Converts pipe-delimited lines of ten fields to RCliSucUsuarioO records and back. The constructor
 * lists the ten attributes at positions 0 to 9, from CodCliente through rDomingo. makeObject
 * replaces the held RCSUsuarioO with a freshly parsed record, and makeString serialises that held
 * record, so it reflects the makeObject call made just before it. Both methods hard-code the same
 * position-to-field mapping, which has to stay in step with the constructor list.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class RCliSucUsuarioMO extends ModelBase<RCliSucUsuarioO> {

    RCliSucUsuarioO RCSUsuarioO = new RCliSucUsuarioO();

    public RCliSucUsuarioMO() {
        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodCliente",0,1,"String"));
        alListAtribute.add(new AtributeBase("CodSucursal",1,0,"String"));
        alListAtribute.add(new AtributeBase("CodUsuario",2,0,"String"));
        alListAtribute.add(new AtributeBase("rLunes",3,0,"String"));
        alListAtribute.add(new AtributeBase("rMartes",4,0,"String"));
        alListAtribute.add(new AtributeBase("rMiercoles",5,0,"String"));
        alListAtribute.add(new AtributeBase("rJueves",6,0,"String"));
        alListAtribute.add(new AtributeBase("rViernes",7,0,"String"));
        alListAtribute.add(new AtributeBase("rSabado",8,0,"String"));
        alListAtribute.add(new AtributeBase("rDomingo",9,0,"String"));
    }

    @Override
    public RCliSucUsuarioO makeObject(String _stAdd) {

        RCSUsuarioO = new RCliSucUsuarioO();

        // Escaped because split takes a regex. Trailing empty tokens are dropped, so
        // "C1|S1|U1|||||||" fills only the first three fields and the rest keep their empty
        // defaults.
        String[] s = _stAdd.split("\\|");

        int i = 0;

        for (String  item: s) {
            // Tokens past index 9 match no case and are ignored.
            switch (i) {
                case 0: RCSUsuarioO.CodCliente = item ; break;
                case 1: RCSUsuarioO.CodSucursal = item ; break;
                case 2: RCSUsuarioO.CodUsuario = item ; break;
                case 3: RCSUsuarioO.rLunes = item ; break;
                case 4: RCSUsuarioO.rMartes = item ; break;
                case 5: RCSUsuarioO.rMiercoles = item ; break;
                case 6: RCSUsuarioO.rJueves = item ; break;
                case 7: RCSUsuarioO.rViernes = item ; break;
                case 8: RCSUsuarioO.rSabado = item ; break;
                case 9: RCSUsuarioO.rDomingo = item ; break;
            }
            i++;
        }


        return RCSUsuarioO;
    }

    @Override
    public String[] makeString() {
        // Sized from the attribute list; an iPos outside 0 to 9 would leave its slot null.
        String[] vec = new String[alListAtribute.size()];
        int i = 0;

        for (AtributeBase _attr: alListAtribute) {
            switch (_attr.iPos) {
                case 0: vec[i] = RCSUsuarioO.CodCliente; break;
                case 1: vec[i] = RCSUsuarioO.CodSucursal; break;
                case 2: vec[i] = RCSUsuarioO.CodUsuario; break;
                case 3: vec[i] = RCSUsuarioO.rLunes; break;
                case 4: vec[i] = RCSUsuarioO.rMartes; break;
                case 5: vec[i] = RCSUsuarioO.rMiercoles; break;
                case 6: vec[i] = RCSUsuarioO.rJueves; break;
                case 7: vec[i] = RCSUsuarioO.rViernes; break;
                case 8: vec[i] = RCSUsuarioO.rSabado; break;
                case 9: vec[i] = RCSUsuarioO.rDomingo; break;
            }

            i++;
        }


        return vec;
    }
}
