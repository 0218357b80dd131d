/*
 * Loads the taxes applied to one product from vImpuestoProducto. Each pipe-separated row becomes
 * an ImpuestoO, and only rows that parse are kept.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ImpuestoMO {
    private static String sTabla = "vImpuestoProducto";

    public ImpuestoMO() {
    }

    public ArrayList<ImpuestoO> getImpuestoByProd(String CodProducto) {

        ArrayList<String> lstTblImp = new ArrayList<String>();
        ArrayList<ImpuestoO> lstImpuesto = new ArrayList<ImpuestoO>();
        try {
            // The code is trimmed, and its single quotes are doubled, so it stays inside the SQL
            // literal.
            String sQuery = " CodProducto = '" + CodProducto.trim().replace("'", "''") + "' ";
            lstTblImp = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String impStr : lstTblImp) {
                ImpuestoO impuestoO = new ImpuestoO();
                if (impStr != null) {
                    impuestoO = new ImpuestoO(impStr);
                }

                if (impuestoO.isEmpty() == false) {
                    lstImpuesto.add(impuestoO);
                }
            }

        } catch (Exception e) {
            // On any error, including a null product code, the caller gets an empty list rather
            // than a partial one or null.
            lstImpuesto = new ArrayList<ImpuestoO>();
        }

        return lstImpuesto;
    }

    public static String getCols() {
        String sCols = "CodProducto|";
        sCols += "CodImpuesto|";
        sCols += "DescImpuesto|";
        sCols += "Valor|";
        sCols += "GxEstado|";
        sCols += "GxActualizado";

        return sCols;
    }
}
