/*
 * Describes the "Bod" warehouse table to ModelBase and converts between pipe-separated rows and
 * BodegaO objects. makeObject parses a row into the shared Bodo field, and makeString reads that
 * same field back out, so makeString reflects the most recent makeObject call.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class BodegaMO extends ModelBase<BodegaO>{

    BodegaO Bodo = new BodegaO();

    public BodegaMO()
    {
        super();
      
        this.sNombre = "Bodega";
        this.sTblNombre = "Bod";

        //region Atributos
        this.alListAtribute = new ArrayList<AtributeBase>();
        // Each AtributeBase gives a column name and its position, and the position is what
        // makeString switches on; CodBodega is the only entry with 1 as its third argument.
        this.alListAtribute.add(new AtributeBase("CodBodega",0,1,"String" ));
        this.alListAtribute.add(new AtributeBase("DescBodega",1,0,"String" ));
        this.alListAtribute.add(new AtributeBase("orden",2,0,"String" ));
        //endregion

    }

    @Override
    public BodegaO makeObject(String row)
    {
        Bodo = new BodegaO();
        // String.split drops trailing empty strings, so "5|Central|" gives two columns and orden
        // keeps the "" set by BodegaO.
        String[] iCol = row.split("\\|");
        int i = 0;

        for(String col : iCol)
        {
            switch (i)
            {
                case 0:
                    Bodo.CodBodega = col;
                    break;
                case 1:
                    Bodo.DescBodega = col;
                    break;
                case 2:
                    Bodo.orden = col;
                    break;
                default:
            }

            i++;
        }

        return Bodo;
    }

    @Override
    public String[] makeString()
    {
        // Slot i follows the list order while iPos picks the field, so an attribute with a
        // position outside 0 to 2 leaves its slot null.
        String[] mvStr = new String[this.alListAtribute.size()];

        int i = 0;
        for(AtributeBase item : this.alListAtribute)
        {
            switch (item.iPos)
            {
                case 0:
                    mvStr[i] = Bodo.CodBodega; //Codigo
                    break;
                case 1:
                    mvStr[i] = Bodo.DescBodega;
                    break;
                case 2:
                    mvStr[i] = Bodo.orden;
                    break;
                default:
            }

            i++;
        }

        return mvStr;

    }


}
