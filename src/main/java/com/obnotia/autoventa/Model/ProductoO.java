/*
 * Holds one product row in five String fields, blank ("") from the no-arg constructor or filled
 * from a '|'-separated row.
 */
package com.obnotia.autoventa.Model;

public class ProductoO {
    String CodProducto;
    String CodFamilia3;
    String DescProducto;
    String CodUnidadVenta;
    String CodBarra;

    public ProductoO() {
        this.CodProducto="";
        this.CodFamilia3="";
        this.DescProducto="";
        this.CodUnidadVenta="";
        this.CodBarra="";
    }
    /**
     * Unlike the no-arg constructor, this one does not preset the fields. Columns absent from the
     * row, including trailing empty ones that String.split drops, stay null.
     */
    public ProductoO(String sRow){
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    this.CodProducto=sCol;
                    break;
                case 1:
                    this.CodFamilia3=sCol;
                    break;
                case 2:
                    this.DescProducto=sCol;
                    break;
                case 3:
                    this.CodUnidadVenta=sCol;
                    break;
                case 4:
                    this.CodBarra=sCol;
                    break;
            }
            i++;
        }
    }
}
