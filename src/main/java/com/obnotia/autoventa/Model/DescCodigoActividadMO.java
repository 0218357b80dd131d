/*
 * Maps table DescuentoCodigoActividad to DescCodigoActividadO through ModelBase, declaring two
 * attributes and converting between pipe rows and objects. makeObject stores the object it builds
 * in DCodAct and makeString reads that same field, so makeString reflects the latest makeObject
 * call, or an empty object before any.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class DescCodigoActividadMO extends ModelBase<DescCodigoActividadO> {

    /**
     * Shared state between makeObject and makeString; each makeObject call replaces it.
     */
    DescCodigoActividadO DCodAct = new DescCodigoActividadO();

    public DescCodigoActividadMO(){
        sNombre = "DescuentoCodigoActividad";
        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodDescuentoActividad", 0,1,"String"));
        alListAtribute.add(new AtributeBase("DescDescuentoActividade", 1,0,"String"));
    }

    @Override
    public DescCodigoActividadO makeObject(String linea) {
        DCodAct = new DescCodigoActividadO();
        int idx = 0;
        String[] lst = linea.split("\\|");
        // Fields beyond the second are ignored; if the row has only one field the description
        // keeps its empty default.
        for(String item: lst){
            switch (idx){
                case 0:
                    DCodAct.CodDescuentoActividad = item;
                    break;
                case 1:
                    DCodAct.DescDescuentoActividad = item;
                    break;
                default:
                    break;
            }
            idx++;
        }
        return DCodAct;
    }

    @Override
    public String[] makeString() {
        // Output slots follow the order of alListAtribute, each filled according to the
        // attribute's iPos; an iPos other than 0 or 1 leaves its slot null.
        String[] lst = new String[alListAtribute.size()];

        int idx = 0;
        for (AtributeBase bs: alListAtribute
        ) {
            switch (bs.iPos){
                case 0:
                    lst[idx] = DCodAct.CodDescuentoActividad;
                    break;
                case 1:
                    lst[idx] = DCodAct.DescDescuentoActividad;
                    break;
                default:
                    break;
            }
            idx++;
        }
        return lst;
    }



}
