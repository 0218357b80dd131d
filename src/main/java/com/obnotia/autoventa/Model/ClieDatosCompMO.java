/*
 * Maps the "ClienteDatosComplementarios" model for ModelBase. makeObject parses a pipe-separated
 * row into the shared CDCompO field, and makeString writes that field back out as a string array
 * in the order of alListAtribute.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ClieDatosCompMO extends ModelBase<ClieDatosCompO>{

    ClieDatosCompO CDCompO = new ClieDatosCompO();

    public ClieDatosCompMO()
    {
        super();
        this.sNombre = "ClienteDatosComplementarios";


        //region Atributos
        this.alListAtribute = new ArrayList<AtributeBase>();
        this.alListAtribute.add(new AtributeBase("CodSucursal",0,1,"String" ));
        this.alListAtribute.add(new AtributeBase("DatosComplementarios",1,0,"String" ));
        //endregion

    }

    @Override
    public ClieDatosCompO makeObject(String row)
    {
        CDCompO = new ClieDatosCompO();
        // Only the first two columns are read; extra columns are ignored, and missing ones keep
        // the "" defaults of ClieDatosCompO.
        String[] iCol = row.split("\\|");
        int i = 0;

        for(String col : iCol)
        {
            switch (i)
            {
                case 0:
                    CDCompO.CodSucursal = col;
                    break;
                case 1:
                    CDCompO.DatosComplementarios = col;
                    break;
                default:
            }

            i++;
        }

        return CDCompO;
    }

    @Override
    public String[] makeString()
    {
        // Each slot is chosen by the attribute's iPos, so with the list built in the constructor
        // the result is {CodSucursal, DatosComplementarios} taken from the last parsed object.
        String[] mvStr = new String[this.alListAtribute.size()];

        int i = 0;
        for(AtributeBase item : this.alListAtribute)
        {
            switch (item.iPos)
            {
                case 0:
                    mvStr[i] = CDCompO.CodSucursal;
                    break;
                case 1:
                    mvStr[i] = CDCompO.DatosComplementarios;
                    break;
                default:
            }

            i++;
        }

        return mvStr;

    }


}
