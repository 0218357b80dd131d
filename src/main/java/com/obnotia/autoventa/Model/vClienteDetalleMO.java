/*
 * Looks up customer detail rows in the vClienteDetalle view and a blocked flag in the vClienteRuta
 * view. Each method builds a WHERE text, passes it with the row type's column list to
 * Globales.db.GetDBTableFromName, and turns each returned line into a row object. Lines that parse
 * into an empty object are dropped, and any exception empties the result. What a caller gets on no
 * match differs by method: the customer-plus-branch lookup returns an empty object, while the
 * others return null.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vClienteDetalleMO {

    /**
     * Finds one detail row by customer and branch, comparing trimmed codes on both sides. Returns
     * a new empty vClienteDetalle, never null, when nothing matches or the query fails.
     */
    public vClienteDetalle getClienteDetalle(String codCliente, String codSucursal)
    {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<vClienteDetalle> destinoR = new ArrayList<>();
        try
        {
            String clausulaWhere = "trim(CodCliente) = '" + codCliente.trim() + "'";
            clausulaWhere += "AND trim(CsCodClienteSucursal) = '" + codSucursal.trim() + "'";
            // LIMIT 1 is appended to the condition text, so at most one line comes back.
            data = Globales.db.GetDBTableFromName("vClienteDetalle", vClienteDetalle.getCols(), clausulaWhere + " LIMIT 1");

            for (int j=0; j<data.size(); j++)
            {
                String linea = data.get(j);
                vClienteDetalle es = new vClienteDetalle();
                // A null line keeps the empty default object, which the isEmpty check below then
                // skips.
                if (linea != null)
                    es = new vClienteDetalle(linea);
                if (!es.isEmpty())
                    destinoR.add(es);

            }
        }
        catch (Exception Ex)
            { destinoR = new ArrayList<>(); }

        // After a caught failure destinoR is empty here, so the caller gets the same empty object
        // as for no match; a null codCliente or codSucursal fails at trim and ends the same way.
        if (destinoR.size() > 0)
            return destinoR.get(0);
        else
            return new vClienteDetalle();
    }

    /**
     * Returns every detail row whose trimmed CodCliente matches. Returns null, not an empty list,
     * when none match or the query fails.
     */
    public ArrayList<vClienteDetalle> getClienteDetalle(String codCliente)
    {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<vClienteDetalle> destinoR = new ArrayList<>();
        try
        {
            String clausulaWhere = " trim(CodCliente) = '" + codCliente.trim() + "' ";
            data = Globales.db.GetDBTableFromName("vClienteDetalle", vClienteDetalle.getCols(), clausulaWhere);

            for (int j=0; j<data.size(); j++)
            {
                String linea = data.get(j);
                vClienteDetalle es = new vClienteDetalle();
                if (linea != null)
                    es = new vClienteDetalle(linea);
                if (!es.isEmpty())
                    destinoR.add(es);

            }
        }
        catch (Exception Ex)
            { destinoR = new ArrayList<>(); }

        // Callers must null-check, since an empty result is reported as null.
        if (destinoR.size() > 0)
            return destinoR;
        else
            return null;
    }

    /**
     * Matches the branch code alone; only the argument is trimmed, and the column is compared as
     * stored. Returns the first row, or null.
     */
    public vClienteDetalle getClienteDetalleBySuc(String codSucursal) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<vClienteDetalle> destinoR = new ArrayList<>();
        try {
            String clausulaWhere = "CsCodClienteSucursal = " + "'" + codSucursal.trim() + "'";
            data = Globales.db.GetDBTableFromName("vClienteDetalle",
                    vClienteDetalle.getCols(),
                    clausulaWhere + " LIMIT 1");

            for (int j = 0; j < data.size(); j++) {
                String linea = data.get(j);
                vClienteDetalle es = new vClienteDetalle();
                if (linea != null)
                    es = new vClienteDetalle(linea);
                if (!es.isEmpty())
                    destinoR.add(es);
            }
        } catch (Exception Ex)
        {
            destinoR = new ArrayList<>();
        }

        if (destinoR.size() > 0)
            return destinoR.get(0);
        else
            return null;
    }

    /**
     * Searches by RUT while ignoring formatting. Dots and dashes are stripped from the input, then
     * the column is compared as stored, with dots removed, and with dots and dashes removed.
     * Example: "12.345.678-9" becomes "123456789", which matches a stored "12.345.678-9" through
     * the third clause.
     */
    public ArrayList<vClienteDetalle> getClienteDetalleByRut(String rut) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<vClienteDetalle> destinoR = new ArrayList<>();
        try {
            // Escape single quotes so the search text stays inside the SQL literals
            String strRut = rut.replace(".","").replace("-","").replace("'", "''");

            // strRut has no dots or dashes, so this clause only matches stored values that are
            // already bare digits.
            String clausulaWhere = " trim(CmRut) = '" + strRut.trim() + "' ";
            clausulaWhere += " OR  replace( CmRut, '.', '')  = '" + strRut + "' ";
            clausulaWhere += " OR  replace(replace( CmRut, '-', ''),'.','') = '" + strRut + "' ";

            data = Globales.db.GetDBTableFromName("vClienteDetalle", vClienteDetalle.getCols(), clausulaWhere);

            for (int j=0; j<data.size(); j++)  {
                String linea = data.get(j);
                vClienteDetalle es = new vClienteDetalle();
                if (linea != null)
                    es = new vClienteDetalle(linea);
                if (!es.isEmpty())
                    destinoR.add(es);

            }
        }
        catch (Exception Ex)
            { destinoR = new ArrayList<>(); }

        if (destinoR.size() > 0)
            return destinoR;
        else
            return null;
    }

    /**
     * Returns the Bloqueada flag, not DeudaVencida, of the first vClienteRuta row for the branch.
     * Gives false when there is no row, the line is null or anything throws.
     */
    public boolean getDeudaVencidaByCodSucursal(String codSucursal) {
        vClienteRuta es = new vClienteRuta();
        boolean isBloqueada = false;
        try {
            ArrayList<String> data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), " CodSucursal = '" + codSucursal + "' LIMIT 1 ");
            if (data != null && data.size() > 0){
                String linea = data.get(0);
                if (linea != null)
                    es = new vClienteRuta(linea);
                // Bloqueada is true whenever its column text is anything other than "0".
                if (!es.isEmpty() && es.Bloqueada)
                    isBloqueada = es.Bloqueada;
            }
        }catch (Exception ex){
        }
        return isBloqueada;
    }
}
