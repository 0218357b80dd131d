/*
 * Reads bank records from the "Bco" table through Globales.db.GetDBTableFromName. That call takes
 * the table, a column list and a WHERE-style condition, and each returned row string becomes
 * either a plain description or a MaeBancoO. Lookups by description or code escape the value with
 * sqlLiteral before quoting it into the condition. Every method swallows exceptions and answers
 * with an empty list or a new MaeBancoO, so callers never see a database error, only an empty
 * result.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class BancoMO
{

    /* Variables */

    private static String sTabla = "Bco";

    /* Constructor */

    public BancoMO()
    {

    }

    /* Métodos */

    public ArrayList<String> getALLBancoString()
    {
        /* Variables */

        ArrayList<String> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            // Requests only the DescBanco column with an empty condition, so each row is one
            // description; null rows are dropped below, and any exception throws away the rows
            // already collected.
            sData = Globales.db.GetDBTableFromName(sTabla, "DescBanco", "");

            for (String sLinea : sData)
            {
                if (sLinea != null)
                {
                    sRes.add(sLinea);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<>();
        }

        return sRes;
    }

    public ArrayList<MaeBancoO> getALLBanco()
    {
        /* Variables */

        ArrayList<MaeBancoO> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            sData = Globales.db.GetDBTableFromName(sTabla, getCols(), "");

            for (String sLinea : sData)
            {
                MaeBancoO obj = new MaeBancoO();

                if (sLinea != null)
                {
                    obj = new MaeBancoO(sLinea);
                }

                // Rows whose CodBanco is the empty string are left out, so the list holds only
                // banks that carry a code.
                if (!obj.CodBanco.equals(""))
                {
                    sRes.add(obj);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<MaeBancoO>();
        }

        if (sRes.size() > 0)
        {
            return sRes;
        }
        else
        {
            return new ArrayList<MaeBancoO>();
        }
    }

    public MaeBancoO getBancoByNombre(String sNombre)
    {
        /* Variables */

        ArrayList<MaeBancoO> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            // The name is compared exactly, not with LIKE; when several banks share a description,
            // only the first row returned is used.
            sData = Globales.db.GetDBTableFromName(sTabla, getCols(), " DescBanco='" + sqlLiteral(sNombre) + "'");

            for (String sLinea : sData)
            {
                MaeBancoO obj = new MaeBancoO();

                if (sLinea != null)
                {
                    obj = new MaeBancoO(sLinea);
                }

                if (!obj.CodBanco.equals(""))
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
            return new MaeBancoO();
        }
    }

    public MaeBancoO getBancoById(String sId)
    {
        /* Variables */

        ArrayList<MaeBancoO> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            sData = Globales.db.GetDBTableFromName(sTabla, getCols(), " CodBanco='" + sqlLiteral(sId) + "'");

            for (String sLinea : sData)
            {
                MaeBancoO obj = new MaeBancoO();

                if (sLinea != null)
                {
                    obj = new MaeBancoO(sLinea);
                }

                if (!obj.CodBanco.equals(""))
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
            return new MaeBancoO();
        }
    }

    /**
     * A pipe-separated list handed to GetDBTableFromName as the selected columns; getALLBanco,
     * getBancoByNombre and getBancoById all use it, so a change here reaches every MaeBancoO built
     * from a row.
     */
    public static String getCols()
    {
        return "CodBanco|DescBanco";
    }

    // escapa comillas simples para usar el valor dentro de un literal SQL
    private static String sqlLiteral(String s)
    {
        // String.valueOf turns a null argument into the text "null", so a null name or code
        // searches for that literal; for example O'Higgins becomes O''Higgins.
        return String.valueOf(s).replace("'", "''");
    }

}
