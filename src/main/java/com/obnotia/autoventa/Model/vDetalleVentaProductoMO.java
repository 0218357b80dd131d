/*
 * Reads the detail lines of one sale document from the vDetalleVentaProducto table and classifies
 * that sale by whether its lines belong to the TABACO third-level family, to other families, or to
 * both. GetByIdDoc builds the row objects and GetTipoNotaVentaXProducto consumes them.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vDetalleVentaProductoMO {

    String sTabla = "vDetalleVentaProducto";

    //<editor-fold defaultstate="collapsed" desc="public ArrayList<vDetalleVentaProducto> GetByIdDoc(String CodDoc)">
    public ArrayList<vDetalleVentaProducto> GetByIdDoc(String CodDoc) {
        ArrayList<vDetalleVentaProducto> lstData = new ArrayList<>();
        vDetalleVentaProducto temp;
        try {
            // String.valueOf turns a null code into the text null instead of throwing. Single
            // quotes are doubled so the code stays inside the SQL string literal, and trim on the
            // column lets padded stored codes match.
            String Where = " trim(CodDocumento) = '" + String.valueOf(CodDoc).replace("'", "''") + "' ";
            ArrayList<String> lstDBData = Globales.db.GetDBTableFromName(sTabla, vDetalleVentaProducto.getCols(), Where);
            for (String DBRow : lstDBData) {
                temp = new vDetalleVentaProducto();
                // A null row keeps the no-argument object, and the isEmpty check below decides
                // whether it is added.
                if (DBRow != null) {
                    temp = new vDetalleVentaProducto(DBRow);
                }
                if (!temp.isEmpty()) {
                    lstData.add(temp);
                }
            }
        } catch (Exception e) {
            // Any failure discards rows already collected, so callers get an empty list rather
            // than a partial one.
            lstData = new ArrayList<>();
        }
        return lstData;
    }
    //</editor-fold>

    // 1: solo tabaco, 2: solo otros productos, 3: ambos, 0: sin detalle
    public short GetTipoNotaVentaXProducto(String nroVenta) {
        short Tipo = 0;
        boolean CantProductoTabaco = false;
        boolean CantProductoOtroProducto = false;
        for (vDetalleVentaProducto temp : GetByIdDoc(nroVenta)) {
            // The comparison is exact and case-sensitive, so any other spelling of the family
            // counts as another product.
            if (temp.DescFamilia3.equals("TABACO"))
                CantProductoTabaco = true;
            else
                CantProductoOtroProducto = true;
            // Once both kinds have been seen the result is fixed at 3, so the remaining lines are
            // not read.
            if (CantProductoTabaco && CantProductoOtroProducto)
                break;
        }
        // Example: lines in TABACO and BEBIDAS give 3, only TABACO gives 1, only BEBIDAS gives 2,
        // and no lines give 0.
        if (CantProductoTabaco) {
            Tipo = CantProductoOtroProducto ? (short)3 : (short) 1;
        } else {
            Tipo = CantProductoOtroProducto ? (short)2 : (short) 0;
        }
        return Tipo;
    }
}
