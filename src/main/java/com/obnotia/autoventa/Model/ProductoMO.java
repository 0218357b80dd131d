/*
 * Converts product rows between '|'-separated strings and ProductoO for ModelBase, using five
 * String columns in the order listed in the constructor. makeObject replaces the shared ProdO
 * field with each parsed row, and makeString writes that field back out, so a row must be parsed
 * before it can be serialised. No column is numeric, so neither method parses or formats numbers.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ProductoMO extends ModelBase<ProductoO>{
    ProductoO ProdO=new ProductoO();
    public ProductoMO(){
        alListAtribute=new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String" ));
        alListAtribute.add(new AtributeBase("CodFamilia3",1,0,"String" ));
        alListAtribute.add(new AtributeBase("DescProducto",2,0,"String" ));
        alListAtribute.add(new AtributeBase("CodUnidadVenta",3,0,"String" ));
        alListAtribute.add(new AtributeBase("CodBarra",4,0,"String" ));
    }

    @Override
    public ProductoO makeObject(String sRow){
        // The new object starts with every field set to "", so "P1|F3" fills the first two fields
        // and leaves the other three as "", not null. A non-null row never throws here.
        ProdO= new ProductoO();
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    ProdO.CodProducto=sCol;
                    break;
                case 1:
                    ProdO.CodFamilia3=sCol;
                    break;
                case 2:
                    ProdO.DescProducto=sCol;
                    break;
                case 3:
                    ProdO.CodUnidadVenta=sCol;
                    break;
                case 4:
                    ProdO.CodBarra=sCol;
                    break;

            }
            i++;
        }
        return ProdO;
    }
    @Override
    public String[] makeString(){
        // Each attribute gets one slot, so after parsing "P1|F3" the result has five entries in
        // list order: {"P1","F3","","",""}.
        String[] alData = new String[alListAtribute.size()];
        int i2=0;
        //---recorro el array para ir agregando el campo
        for(AtributeBase aBase: alListAtribute){
            switch(aBase.iPos) {
                case 0:
                    alData[i2] = ProdO.CodProducto;
                    break;
                case 1:
                    alData[i2] = ProdO.CodFamilia3;
                    break;
                case 2:
                    alData[i2] = ProdO.DescProducto;
                    break;
                case 3:
                    alData[i2] =ProdO.CodUnidadVenta;
                    break;
                case 4:
                    alData[i2] = ProdO.CodBarra;
                    break;
            }
            i2++;
        }
        return alData;
    }
}
