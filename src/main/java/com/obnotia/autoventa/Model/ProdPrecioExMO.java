/*
 * Converts price rows keyed by product, currency, client and sale unit between '|'-separated
 * strings and ProdPrecioExO, as the ModelBase hooks makeObject and makeString. The two methods
 * share the PPrecioExO field: makeObject replaces it with each parsed row, and makeString writes
 * out whatever it last holds. A row must therefore be parsed before it is serialised.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ProdPrecioExMO extends ModelBase<ProdPrecioExO>{
    ProdPrecioExO PPrecioExO= new ProdPrecioExO();
    public ProdPrecioExMO(){
        alListAtribute=new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodProducto",0,1,"String" ));
        alListAtribute.add(new AtributeBase("CodMoneda",1,0,"String" ));
        alListAtribute.add(new AtributeBase("CodCliente",2,0,"String" ));
        alListAtribute.add(new AtributeBase("CodUnVenta",3,0,"String" ));
        // The two prices are the only non-String attributes; they are parsed and printed as float.
        alListAtribute.add(new AtributeBase("PrecioNetoLista",4,0,"float" ));
        alListAtribute.add(new AtributeBase("PrecioNetoVenta",5,0,"float" ));
    }
    @Override
    public ProdPrecioExO makeObject(String sRow){
        PPrecioExO =new ProdPrecioExO();
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    PPrecioExO.CodProducto=sCol;
                    break;
                case 1:
                    PPrecioExO.CodMoneda=sCol;
                    break;
                case 2:
                    PPrecioExO.CodCliente=sCol;
                    break;
                case 3:
                    PPrecioExO.CodUnVenta=sCol;
                    break;
                case 4:
                    // Float.parseFloat throws on text such as "" or "abc", and nothing here
                    // catches it, so one bad price column aborts the whole row. A valid value such
                    // as "12.50" becomes 12.5f.
                    PPrecioExO.PrecioNetoLista=Float.parseFloat(sCol);
                    break;
                case 5:
                    PPrecioExO.PrecioNetoVenta=Float.parseFloat(sCol);
                    break;
            }
            i++;
        }
        return PPrecioExO;
    }
    @Override
    public String[] makeString(){
        String[] alData = new String[alListAtribute.size()];
        int i2=0;
        //---recorro el array para ir agregando el campo
        for(AtributeBase aBase: alListAtribute){
            switch(aBase.iPos) {
                case 0:
                    alData[i2] = PPrecioExO.CodProducto;
                    break;
                case 1:
                    alData[i2] = PPrecioExO.CodMoneda;
                    break;
                case 2:
                    alData[i2] = PPrecioExO.CodCliente;
                    break;
                case 3:
                    alData[i2] = PPrecioExO.CodUnVenta;
                    break;
                case 4:
                    // String.valueOf on a float gives "12.5" for 12.5f and "0.0" for the default
                    // 0, so a row read as "12.50" is written back as "12.5".
                    alData[i2] = String.valueOf(PPrecioExO.PrecioNetoLista);
                    break;
                case 5:
                    alData[i2] = String.valueOf(PPrecioExO.PrecioNetoVenta);
                    break;
            }
            i2++;
        }
        return alData;
    }
}
