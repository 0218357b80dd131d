/*
 * Reads sales channels from the "Canal" table through Globales.db.GetDBTableFromName and parses
 * each pipe-separated row into a CanalO, keeping only objects whose isEmpty() is false. One method
 * returns the descriptions of all channels; the other finds a channel by exact description. Both
 * catch every exception and fall back to an empty list or a new, empty CanalO.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class CanalMO {

    /* Variables */

    private static String sTabla = "Canal";

    /* Constructor */

    public CanalMO()
    {

    }

    /* Métodos */

    public ArrayList<String> getALLString()
    {
        /* Variables */

        ArrayList<String> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            // The " 1=1 " condition matches every row; only DescCanal from each parsed row goes
            // into the result, so two channels with the same description appear twice.
            sData = Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ");

            for (String sLinea : sData)
            {
                CanalO obj = new CanalO();

                if (sLinea != null)
                {
                    obj = new CanalO(sLinea);
                }

                if (!obj.isEmpty())
                {
                    sRes.add(obj.DescCanal);
                }
            }
        }
        catch (Exception e)
        {
            sRes = new ArrayList<>();
        }

        if (sRes.size() > 0)
        {
            return sRes;
        }
        else
        {
            return new ArrayList<>();
        }
    }

    public CanalO getCanalByNom(String sNombre)
    {
        /* Variables */

        ArrayList<CanalO> sRes = new ArrayList<>();
        ArrayList<String> sData = new ArrayList<>(); // objeto temporal de datos

        try
        {
            // The escaped name is compared exactly, and only the first matching row is returned;
            // no match gives a CanalO whose isEmpty() is true.
            sData = Globales.db.GetDBTableFromName(sTabla, getCols(), " DescCanal ='" + sqlLiteral(sNombre) + "'");

            for (String sLinea : sData)
            {
                CanalO obj = new CanalO();

                if (sLinea != null)
                {
                    obj = new CanalO(sLinea);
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
            return new CanalO();
        }
    }

    public static String getCols()
    {
        return "CodCanal|DescCanal";
    }

    // escapa comillas simples para usar el valor dentro de un literal SQL
    private static String sqlLiteral(String s)
    {
        return String.valueOf(s).replace("'", "''");
    }

}
