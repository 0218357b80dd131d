/*
 * Looks up the retention row for a product in RRetencionCigarrillo and always returns an object,
 * which is empty when no row exists or the query fails.
 */
package com.obnotia.autoventa.Model;

import android.database.DatabaseUtils;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vRetencionCigarrilloMO {

    String sTabla = "RRetencionCigarrillo";

    public vRetencionCigarrillo GetById(String CodProducto) {
        ArrayList<String> arRet= new ArrayList<String>();
        vRetencionCigarrillo action= new vRetencionCigarrillo();
        try
        {
            //nombreTabla, columnas, consultaDeExtraccion
            String w =  " trim(CodProducto) = " + DatabaseUtils.sqlEscapeString(CodProducto) + " LIMIT 1 ";
            // The where clause trims only the stored column, so the CodProducto argument must
            // already be trimmed to match.
            arRet = Globales.db.GetDBTableFromName( sTabla, vRetencionCigarrillo.getCols(), w);
            if (arRet.size() > 0) {
                action = new vRetencionCigarrillo(arRet.get(0));
            }
        }
        catch(Exception ex)
        {
            action = new vRetencionCigarrillo();
        }
        return action;
    }

}
