/*
 * Public holder for one product price row: product, currency and sale unit codes with list and
 * sale net prices, blank by default or filled from a '|'-separated row.
 */
package com.obnotia.autoventa.Model;

public class ProdPrecioO {
    public String CodProducto;
    public String CodMoneda;
    public String CodUnVenta;
    public float PrecioNetoLista;
    public float PrecioNetoVenta;
    public ProdPrecioO() {
        this.CodProducto="";
        this.CodMoneda="";
        this.CodUnVenta="";
        this.PrecioNetoLista=0;
        this.PrecioNetoVenta=0;
    }
    /**
     * Columns fill the fields in declaration order, and index 5 and above are ignored. Missing
     * columns stay null or 0, and a bad price throws NumberFormatException.
     */
    public ProdPrecioO(String sRow){
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    this.CodProducto=sCol;
                    break;
                case 1:
                    this.CodMoneda=sCol;
                    break;
                case 2:
                    this.CodUnVenta=sCol;
                    break;
                case 3:
                    this.PrecioNetoLista=Float.parseFloat(sCol);
                    break;
                case 4:
                    this.PrecioNetoVenta=Float.parseFloat(sCol);
                    break;
            }
            i++;
        }
    }
}
