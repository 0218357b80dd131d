/*
 * Holds one price row for a product, currency, client and sale unit, with list and sale net
 * prices; the string constructor fills it from '|'-separated columns in that order.
 */
package com.obnotia.autoventa.Model;

public class ProdPrecioExO {
    String CodProducto;
    String CodMoneda;
    String CodCliente;
    String CodUnVenta;
    float PrecioNetoLista;
    float PrecioNetoVenta;

    public ProdPrecioExO() {
        this.CodProducto="";
        this.CodMoneda="";
        this.CodCliente="";
        this.CodUnVenta="";
        this.PrecioNetoLista=0;
        this.PrecioNetoVenta=0;
    }
    /**
     * Columns past index 5 are ignored, and missing ones leave their field at Java's default of
     * null or 0. A non-numeric price column throws NumberFormatException out of the constructor.
     */
    public ProdPrecioExO(String sRow){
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
                    this.CodCliente=sCol;
                    break;
                case 3:
                    this.CodUnVenta=sCol;
                    break;
                case 4:
                    this.PrecioNetoLista=Float.parseFloat(sCol);
                    break;
                case 5:
                    this.PrecioNetoVenta=Float.parseFloat(sCol);
                    break;
            }
            i++;
        }
    }
}
