/*
 * Looks up client delivery addresses in "vClieDirDesp" through Globales.db.GetDBTableFromName,
 * always filtering by CodSucursal and escaping every quoted value with sqlLiteral. Each row is
 * parsed into a ClieDirDespO and kept only when isEmpty() is false. The list method returns all
 * addresses of a branch sorted by Direccion1, and the two single-result methods return the first
 * match or a blank ClieDirDespO. Every exception is caught and turned into an empty result.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ClieDirDespMO
{
    /* Variables */

    private static String sTabla = "vClieDirDesp";

    /* Constructor */

    public ClieDirDespMO()
    {

    }

    /* Métodos */

    public ArrayList<ClieDirDespO> getDireccionesByCliente(String sCodSuc)
    {
        /* Variables */

        ArrayList<ClieDirDespO> sRes = new ArrayList<>();
        ArrayList<String> foo = new ArrayList<>(); // objeto temporal de datos

        try
        {
            String sCondition = " CodSucursal = '" + sqlLiteral(sCodSuc) + "' ";

            // The sort is passed inside the condition text, right after the CodSucursal filter, so
            // any extra filter must be joined to sCondition before this concatenation.
            foo = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondition + " ORDER BY Direccion1 ASC ");

            for (String sLinea : foo)
            {
                ClieDirDespO obj = new ClieDirDespO();

                if (sLinea != null)
                {
                    obj = new ClieDirDespO(sLinea);
                }

                if (!obj.isEmpty())
                {
                    sRes.add(obj);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<>();
        }

        return sRes;
    }

    public ClieDirDespO getDireccionesByNom(String sCodSuc, String sTxtDir)
    {
        /* Variables */

        ArrayList<ClieDirDespO> sRes = new ArrayList<>();
        ArrayList<String> foo = new ArrayList<>(); // objeto temporal de datos

        try
        {
            String sCondition = " CodSucursal = '" + sqlLiteral(sCodSuc) + "' ";
            String sTxt = sqlLiteral(sTxtDir);

            // A match in either line, or in the trimmed pair joined by ", ", counts: searching
            // "Prat, 12" finds Direccion1 "Prat " with Direccion2 "12" only through the third
            // test. Quotes are escaped, but a % or _ in the text still acts as a LIKE wildcard.
            sCondition = sCondition + " AND " +
                    "(" +
                    "Direccion1 LIKE '%" + sTxt + "%'" +
                    " OR Direccion2 LIKE '%" + sTxt + "%'" +
                    " OR trim(Direccion1) || ', ' || trim(Direccion2) LIKE '%" + sTxt + "%'" +
                    ")";

            // No ORDER BY is given, so when several addresses match, the database decides which
            // one comes first.
            foo = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondition);

            for (String sLinea : foo)
            {
                ClieDirDespO obj = new ClieDirDespO();

                if (sLinea != null)
                {
                    obj = new ClieDirDespO(sLinea);
                }

                if (!obj.isEmpty())
                {
                    sRes.add(obj);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<ClieDirDespO>();
        }

        if (sRes.size() > 0)
        {
            return sRes.get(0);
        }
        else
        {
            return new ClieDirDespO();
        }
    }

    public ClieDirDespO getDireccionesByCod(String sCodSuc, String sCodDir)
    {
        /* Variables */

        ArrayList<ClieDirDespO> sRes = new ArrayList<>();
        ArrayList<String> foo = new ArrayList<>(); // objeto temporal de datos

        try
        {
            String sCondition = " CodSucursal = '" + sqlLiteral(sCodSuc) + "' ";

            // Both the branch and the address code must match, and the first row returned is used.
            sCondition = sCondition + " AND CodDireccion = '" + sqlLiteral(sCodDir) + "'";

            foo = Globales.db.GetDBTableFromName(sTabla, getCols(), sCondition);

            for (String sLinea : foo)
            {
                ClieDirDespO obj = new ClieDirDespO();

                if (sLinea != null)
                {
                    obj = new ClieDirDespO(sLinea);
                }

                if (!obj.isEmpty())
                {
                    sRes.add(obj);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<>();
        }

        if (sRes.size() > 0)
        {
            return sRes.get(0);
        }
        else
        {
            return new ClieDirDespO();
        }
    }

    public static String getCols()
    {
        // ClieDirDespO reads only the first eight of these ten columns, so GxEstado and
        // GxActualizado are fetched but never stored, and the first eight must stay in the order
        // of its switch.
        return "CodDireccion|CodCliente|CodSucursal|CodDirERP|CodComuna|DescComuna|Direccion1|Direccion2|GxEstado|GxActualizado";
    }

    // escapa comillas simples para usar el valor dentro de un literal SQL
    private static String sqlLiteral(String s)
    {
        return String.valueOf(s).replace("'", "''");
    }

}
