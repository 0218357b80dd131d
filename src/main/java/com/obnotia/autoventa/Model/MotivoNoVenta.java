/*
 * Holds one no-sale reason row parsed from a pipe-separated line whose field order matches
 * getCols. A reason that could not be built is marked empty, so list loaders can skip it.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

public class MotivoNoVenta {
    private boolean Empty;
    public int CodMotivoNoVenta;
    public String DescMotivoNoVenta;
    public int Orden;

    public MotivoNoVenta(String strLine){
        try {
            // Fields are taken by position, so a line such as "5|Sin stock" has only two fields
            // and leaves Orden at 0.
            String arrData[] = strLine.split("\\|");
            CodMotivoNoVenta = arrData.length < 1 ? 0 : NumericHelper.parseInt(arrData[0]);
            DescMotivoNoVenta = arrData.length < 2 ? "" : arrData[1];
            Orden = arrData.length < 3 ? 0 : NumericHelper.parseInt(arrData[2]);

            Empty = false;
        }catch (Exception ex){
            CodMotivoNoVenta = 0;
            DescMotivoNoVenta = "";
            Orden = 0;
            Empty = true;
        }
    }

    public static String getCols(){
        return "CodMotivoNoVenta|DescMotivoNoVenta|Orden";
    }

    public MotivoNoVenta(){
        CodMotivoNoVenta = 0;
        DescMotivoNoVenta = "";
        Orden = 0;
        Empty = true;
    }

    public boolean isEmpty(){
        return Empty;
    }
}
