/*
 * Keeps per-user product stock rows in the RProdBod table. One method stores a whole row, another
 * rewrites a row's stock and timestamp, and a third spreads a sold quantity across a product's
 * rows. DescuentaStockProducto reads rows through getByCodProducto and writes each change back
 * through ActualizaStockProducto. getByCodProducto takes its column list from the vProdBod field,
 * which only ActualizaIngresaStock assigns, so that call must come first on the same instance.
 */
package com.obnotia.autoventa.Model;

import android.database.DatabaseUtils;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

public class vProductoBodegaMO {

    private vProductoBodega vProdBod = null;


    /**
     * Inserts or replaces the whole row, using the row's own column list and values. Any exception
     * is swallowed and reported as a false return.
     */
    public boolean ActualizaIngresaStock(vProductoBodega vProdBod) {
        boolean exito = false;
        this.vProdBod=vProdBod;
        try {
            String v = vProdBod.toString();
            String c = this.vProdBod.getCols();
            Globales.db.InsertOrReplaceData("RProdBod", c, v);
            exito = true;
        } catch (Exception ex) {
        }
        return exito;
    }


    public void ActualizaStockProducto(vProductoBodega vProdBod) {
        // GxActualizado is stamped with the current time on every stock change.
        String v = " Stock =" + DatabaseUtils.sqlEscapeString(vProdBod.Stock) + ","+" GxActualizado =" + DatabaseUtils.sqlEscapeString(DateHelper.parseDateToString(new Date()));
        // CodProducto is matched exactly, so only this product's row is updated.
        String w = "CodProducto=" + DatabaseUtils.sqlEscapeString(vProdBod.CodProducto) + " and " + "CodUsuario=" + DatabaseUtils.sqlEscapeString(vProdBod.CodUsuario.trim());
        Globales.db.UpdateTableValue("RProdBod", v, w);
    }

    public void DescuentaStockProducto(String CodProducto, float Cantidad) {

        vProductoBodega[] ListStockProdBodegas=null;
        ListStockProdBodegas=getByCodProducto(CodProducto);
        float cantTemp=Cantidad;
        float stockTemp=0;
        if (ListStockProdBodegas == null) {
            return;
        }
        // Example: rows with stock 5 and 10 and a Cantidad of 8. The first row is set to 0.0,
        // leaving 3, then the second becomes 7.0 and the method returns. With a single row of
        // stock 3, that row is set to 0.0 and the remaining 5 is dropped.
        for(int b=0;b< ListStockProdBodegas.length;b++){

            stockTemp=NumericHelper.parseFloat(ListStockProdBodegas[b].Stock);
            // This compares against the remainder. When there are several rows, the last one
            // takes whatever is left, so its stock can go negative.
            if(stockTemp>cantTemp || (b>0 && b==ListStockProdBodegas.length-1)){
                ListStockProdBodegas[b].Stock=Float.toString(stockTemp-cantTemp);
                ActualizaStockProducto(ListStockProdBodegas[b]);
                return;
            }else{
                cantTemp=cantTemp-stockTemp;
                ListStockProdBodegas[b].Stock="0.0";
                ActualizaStockProducto(ListStockProdBodegas[b]);
            }
        }

    }


    public vProductoBodega[] getByCodProducto(String CodProducto) {
        vProductoBodega[] arData = null;
        ArrayList<String> arRet = new ArrayList<String>();
        // Rows come back in descending CodUsuario order, which is the order DescuentaStockProducto
        // takes stock from them.
        String Wher = "CodProducto=" + DatabaseUtils.sqlEscapeString(CodProducto.trim()) + " order by CodUsuario Desc";
        String c = this.vProdBod.getCols();
        arRet = Globales.db.GetDBTableFromName("RProdBod", c, Wher);
        int l = arRet.size();
        if (arRet.size() > 0) {
            arData = new vProductoBodega[arRet.size()];
            for (int v = 0; v < l; v++) {
                arData[v] = new vProductoBodega(arRet.get(v));
            }
        }
        return arData;
    }

}
