/*
 * Converts five-column price rows between '|'-separated strings and ProdPrecioO for ModelBase:
 * product, currency and sale unit codes, then list and sale net price. makeObject stores each new
 * object in the PPrecioO field and makeString serialises that field. Its output therefore
 * describes the last parsed row, or the blank defaults "" and 0 before any parse.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ProdPrecioMO extends ModelBase<ProdPrecioO> {
    ProdPrecioO PPrecioO=new ProdPrecioO();
    public ProdPrecioMO(){
        alListAtribute=new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String" ));
        alListAtribute.add(new AtributeBase("CodMoneda",1,0,"String" ));
        alListAtribute.add(new AtributeBase("CodUnVenta",2,0,"String" ));
        alListAtribute.add(new AtributeBase("PrecioNetoLista",3,0,"float" ));
        alListAtribute.add(new AtributeBase("PrecioNetoVenta",4,0,"float" ));
    }
    @Override
    public ProdPrecioO makeObject(String sRow){
        // Building a fresh object on each call means values from an earlier, longer row never
        // carry over into a shorter one.
        PPrecioO= new ProdPrecioO();
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    PPrecioO.CodProducto=sCol;
                    break;
                case 1:
                    PPrecioO.CodMoneda=sCol;
                    break;
                case 2:
                    PPrecioO.CodUnVenta=sCol;
                    break;
                case 3:
                    // An empty or non-numeric price throws NumberFormatException to the caller;
                    // "3" parses to 3.0f.
                    PPrecioO.PrecioNetoLista=Float.parseFloat(sCol);
                    break;
                case 4:
                    PPrecioO.PrecioNetoVenta=Float.parseFloat(sCol);
                    break;
            }
            i++;
        }
        return PPrecioO;
    }
    @Override
    public String[] makeString(){
        // The array length comes from the attribute list, five entries here, and each slot is
        // filled by iPos; a price of 3.0f is written as "3.0".
        String[] alData = new String[alListAtribute.size()];
        int i2=0;
        //---recorro el array para ir agregando el campo
        for(AtributeBase aBase: alListAtribute){
            switch(aBase.iPos) {
                case 0:
                    alData[i2] = PPrecioO.CodProducto;
                    break;
                case 1:
                    alData[i2] = PPrecioO.CodMoneda;
                    break;
                case 2:
                    alData[i2] = PPrecioO.CodUnVenta;
                    break;
                case 3:
                    alData[i2] = String.valueOf(PPrecioO.PrecioNetoLista);
                    break;
                case 4:
                    alData[i2] = String.valueOf(PPrecioO.PrecioNetoVenta);
                    break;
            }
            i2++;
        }
        return alData;
    }
}
