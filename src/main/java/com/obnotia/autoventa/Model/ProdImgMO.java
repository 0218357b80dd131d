/*
 * Maps product image rows between '|'-separated strings and ProdImgO through the ModelBase hooks
 * makeObject and makeString. makeObject stores each parsed object in the PImagenO field, and
 * makeString serialises that same field. So makeString reflects the last makeObject call, or gives
 * blank strings before any call.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ProdImgMO extends ModelBase<ProdImgO> {
    ProdImgO PImagenO=new ProdImgO();
    public ProdImgMO(){
        alListAtribute=new ArrayList<>();
        // The order of this list fixes the length and slot order of makeString's output.
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String" ));
        alListAtribute.add(new AtributeBase("Imagen",1,0,"String" ));
    }
    @Override
    public ProdImgO makeObject(String sRow){
        PImagenO = new ProdImgO();
        String[] sCols = sRow.split("\\|");
        int i = 0;
        for (String sCol : sCols) {
            switch (i) {
                case 0:
                    PImagenO.CodProducto = sCol;
                    break;
                case 1:
                    PImagenO.Imagen = sCol;
                    break;
            }
            i++;
        }

        return PImagenO;
    }
    /**
     * Slot i2 follows the order of the attribute list, while the value in it is chosen by iPos; an
     * iPos outside 0..1 leaves its slot null.
     */
    @Override
    public String[] makeString(){
        String[] alData = new String[alListAtribute.size()];
        int i2=0;
        //---recorro el array para ir agregando el campo
        for(AtributeBase aBase: alListAtribute){
            switch(aBase.iPos) {
                case 0:
                    alData[i2] = PImagenO.CodProducto;
                    break;
                case 1:
                    alData[i2] = PImagenO.Imagen;
                    break;
            }
            i2++;
        }
        return alData;
    }
}
