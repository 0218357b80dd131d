/*
 * Holds the same five payment-term fields as DescPlazoPago, without an empty flag or error
 * handling.
 */
package com.obnotia.autoventa.Model;

public class DescPlazoPagoO {
    String CodDescPlazo;
    String Descripcion;
    int NDiasDesde;
    int NdiasHasta;
    float PorcDesc;

    public DescPlazoPagoO(){
        CodDescPlazo = "";
        Descripcion = "";
        NDiasDesde = 0;
        NdiasHasta = 0;
        PorcDesc = 0f;
    }

    /**
     * Parses by position with Integer.parseInt and Float.parseFloat, so a non-numeric field throws
     * NumberFormatException to the caller. Fields the row does not reach keep Java defaults (null
     * or 0), not the no-argument constructor's values, and extra fields are ignored.
     */
    public DescPlazoPagoO(String sItem){
        String[] aItem = sItem.split("\\|");
        int iIdx = 0;
        for(String item: aItem){
            switch (iIdx){
                case 0:
                    CodDescPlazo = item;
                    break;
                case 1:
                    Descripcion = item;
                    break;
                case 2:
                    NDiasDesde = Integer.parseInt(item);
                    break;
                case 3:
                    NdiasHasta = Integer.parseInt(item);
                    break;
                case 4:
                    PorcDesc = Float.parseFloat(item);
                    break;
            }
            iIdx ++;
        }
    }

}
