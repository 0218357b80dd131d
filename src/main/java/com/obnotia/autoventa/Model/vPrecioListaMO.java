/*
 * Finds the list price of a product in the vPrecioLista view. It prefers a row for the given
 * branch and otherwise falls back to the highest-ranked row at hierarchy 12 or below. getCols
 * fixes the column order the vPrecioLista string constructor expects, and getColsBase gives the
 * same ten columns as a projection with constant fillers. FindProductoByClienteInterno only counts
 * matching rows.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vPrecioListaMO {

    private static String sTabla = "vPrecioLista";
    private static String sTablaBase = "MaePrecios";

    //<editor-fold defaultstate="collapsed" desc="public vPrecioLista getPrecioLista(String CodProducto,String CodSucursal){">
    public vPrecioLista getPrecioLista(String CodProducto,String CodSucursal) {
        vPrecioLista vData = new vPrecioLista();
        ArrayList<String> lstDBData = new ArrayList<String>();
        try {
            String Where = " CodProducto ='" + CodProducto.trim().replace("'", "''") + "' ";
            Where+= " AND  CodSucursal ='" + CodSucursal.trim().replace("'", "''") + "' ";
            // Jerarquia is cast to an integer so the ordering is numeric (12 sorts above 9, which
            // text order would reverse), and the first row taken is the highest rank.
            Where+= " ORDER BY CAST(Jerarquia AS INTEGER) DESC";
            lstDBData = Globales.db.GetDBTableFromName(sTabla,getCols() , Where);
            if (lstDBData != null && lstDBData.size() > 0 && !lstDBData.isEmpty()) {
                vData = new vPrecioLista(lstDBData.get(0));
            }else{
                // Sin precio para la sucursal: se toma el de mayor jerarquía hasta 12
                Where = " CodProducto ='" + CodProducto.trim().replace("'", "''") + "' ";
                // Example: if the product has rows at hierarchies 14, 12 and 3 in other branches,
                // the 12 row is returned.
                Where += " AND CAST(Jerarquia AS INTEGER) <= 12 ";
                Where += " ORDER BY CAST(Jerarquia AS INTEGER) DESC";

                lstDBData = Globales.db.GetDBTableFromName(sTabla, getCols(), Where);
                if(lstDBData!= null &&  lstDBData.size() > 0){
                    vData = new vPrecioLista(lstDBData.get(0));
                }
            }
        } catch (Exception ex) {
            // Any failure, including a null product or branch code, returns the empty no-argument
            // object.
            vData = new vPrecioLista();
        }
        return vData;
    }
    //</editor-fold>
    public boolean FindProductoByClienteInterno(String CodProducto, String CodClienteInterno) {
        boolean Exito = false;
        try {
            String Where = " CodProducto ='" + CodProducto.trim().replace("'", "''") + "' ";
            Where+= " AND  CodClienteInterno ='" + CodClienteInterno.trim().replace("'", "''") + "' ";
            // True only when at least one row matches both product and internal client. A query
            // failure leaves it false.
            if(Globales.db.CountTableFromName(sTabla, Where)>0){
                Exito = true;
            }
        } catch (Exception ex) {

        }
        return Exito;
    }
    public static String getCols() {
        String Cols = "CodProducto|CodClienteInterno|CodCliente|CodSucursal|CodMoneda|CodUnidadVenta|PrecioNetoLista|CodListaPrecio|CodTipoProducto|Jerarquia";
        return Cols;
    }

    public static String getColsBase() {
        // Client and branch codes are empty literals, currency and unit are fixed to 'PESOS' and
        // 'UND', and Jerarquia is 1, so a row built this way ranks 1 in the descending hierarchy
        // order used above.
        String Cols = "CodProducto|'' AS CodClienteInterno|'' AS CodCliente|'' AS CodSucursal|'PESOS' AS CodMoneda|'UND' AS CodUnidadVenta|PrecioNetoLista|CodListaPrecio|CodTipoProducto|1 AS Jerarquia";
        return Cols;
    }
}
