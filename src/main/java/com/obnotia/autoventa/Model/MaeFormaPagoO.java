/*
 * Holds one FmaPago row: code, description and numeric display order, in the same order as the
 * three columns getCols names.
 */
package com.obnotia.autoventa.Model;

public class MaeFormaPagoO{
    public String CodFormaPago;
    public String DescFormaPago;
    public int GxOrden;
    private boolean Empty;

    public MaeFormaPagoO(){
        this.CodFormaPago = "";
        this.DescFormaPago = "";
        this.GxOrden = 0;
    }

    /**
     * Fields are taken by position from the pipe-split line; missing ones stay null or 0, and
     * extra ones are ignored. A non-numeric GxOrden throws NumberFormatException, which the
     * MaeFormaPagoMO lookups catch.
     */
    public MaeFormaPagoO(String _Fuente){
        int iPos = 0;
        String[]  arrString = _Fuente.split("\\" + "|");

        for(String sItem: arrString){
            switch(iPos){
                case 0:
                    this.CodFormaPago = sItem;
                    break;
                case 1:
                    this.DescFormaPago = sItem;
                    break;
                case 2:
                    this.GxOrden = Integer.parseInt(sItem);
                    break;
                default:
                    break;
            }
            iPos++;
        }
    }

    public boolean isEmpty(){
        return Empty;
    }

    static public String getCols(){

        String colAtributs = "CodFormaPago" + "|"
                + "DescFormaPago" + "|"
                + "GxOrden";

        return colAtributs;
    };
}
