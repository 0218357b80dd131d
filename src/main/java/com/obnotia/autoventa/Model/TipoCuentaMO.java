/*
 * Reads account types from the MaeTipoCuenta table through Globales.db.GetDBTableFromName, which
 * returns each row as a pipe-separated string whose field order follows getCols(). Each row is
 * parsed into a TipoCuentaO. The lookup methods build a WHERE clause and keep only the rows that
 * parse. Any exception from the query is caught, so the caller gets an empty list or an empty
 * object instead. makeObject stores its result in the shared TipoCuenta field, and makeString
 * reads that same field back, so makeString reflects whatever makeObject last built.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TipoCuentaMO extends ModelBase<TipoCuentaO> {
    private static String sTabla = "MaeTipoCuenta";
    TipoCuentaO TipoCuenta;

    /**
     * Returns only the descriptions. The clause 1=1 matches every row. A null row stays a
     * no-argument object, which isEmpty() rejects. For example, the row "01|Contado" adds
     * "Contado".
     */
    public ArrayList<String> getALLString() {
        ArrayList<TipoCuentaO> ListL = new ArrayList<TipoCuentaO>();
        ArrayList<String> Lista = new ArrayList<String>();
        String sWhere = " 1=1 ";
        try {
            ArrayList<String> ListTemp = Globales.db.GetDBTableFromName(sTabla, getCols(), sWhere);
            for (String string : ListTemp) {
                TipoCuentaO TipoCuenta = new TipoCuentaO();
                if (string != null)
                    TipoCuenta = new TipoCuentaO(string);
                if (!TipoCuenta.isEmpty())
                    Lista.add(TipoCuenta.DescrTipoCuente);
            }
        } catch (Exception e) {
            Lista = new ArrayList<String>();
        }
        if (Lista.size() > 0) {
            return Lista;

        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * Unlike the other readers, this one filters on a non-blank code rather than on isEmpty(). A
     * row such as "|Otro" is dropped here, but getALLString would keep its description.
     */
    public ArrayList<TipoCuentaO> getAllTipoCuentas() {
        ArrayList<TipoCuentaO> ListL = new ArrayList<TipoCuentaO>();
        ArrayList<TipoCuentaO> Lista = new ArrayList<TipoCuentaO>();
        try {
            ArrayList<String> ListTemp = Globales.db.GetDBTableFromName(sTabla, getCols(), "");
            for (String string : ListTemp) {
                TipoCuentaO TipoCuenta = new TipoCuentaO();
                if (string != null)
                    TipoCuenta = new TipoCuentaO(string);
                if (!TipoCuenta.CodTipoCuenta.equals(""))
                    Lista.add(TipoCuenta);
            }
        } catch (Exception e) {
            Lista = new ArrayList<TipoCuentaO>();
        }
        if (Lista.size() > 0) {
            return Lista;

        } else {
            return new ArrayList<TipoCuentaO>();
        }
    }

    /**
     * Returns the first matching row. When nothing matches or the query fails, it returns a new
     * TipoCuentaO whose isEmpty() is true, so callers should test that flag rather than null. A
     * null argument puts the text null inside the quotes.
     */
    public TipoCuentaO geTipoCuentaByDesc(String Descripcion) {
        ArrayList<TipoCuentaO> ListL = new ArrayList<TipoCuentaO>();
        ArrayList<TipoCuentaO> Lista = new ArrayList<TipoCuentaO>();
        // Quotes are doubled so the value cannot break out of the SQL literal
        String sWhere = " Descripcion ='" + (Descripcion == null ? null : Descripcion.replace("'", "''")) + "'";
        try {
            ArrayList<String> ListTemp = Globales.db.GetDBTableFromName(sTabla, getCols(), sWhere);
            for (String string : ListTemp) {
                TipoCuentaO TipoCuenta = new TipoCuentaO();
                if (string != null)
                    TipoCuenta = new TipoCuentaO(string);
                if (!TipoCuenta.isEmpty())
                    Lista.add(TipoCuenta);
            }
        } catch (Exception e) {
            Lista = new ArrayList<TipoCuentaO>();
        }
        if (Lista.size() > 0) {
            return Lista.get(0);

        } else {
            return new TipoCuentaO();
        }
    }

    /**
     * Filters on the Codigo column and otherwise behaves like geTipoCuentaByDesc: it returns the
     * first match, or an empty placeholder on no match or on failure.
     */
    public TipoCuentaO geTipoCuentaById(String Codigo) {
        ArrayList<TipoCuentaO> ListL = new ArrayList<TipoCuentaO>();
        ArrayList<TipoCuentaO> Lista = new ArrayList<TipoCuentaO>();
        // Quotes are doubled so the value cannot break out of the SQL literal
        String sWhere = " Codigo ='" + (Codigo == null ? null : Codigo.replace("'", "''")) + "'";
        try {
            ArrayList<String> ListTemp = Globales.db.GetDBTableFromName(sTabla, getCols(), sWhere);
            for (String string : ListTemp) {
                TipoCuentaO TipoCuenta = new TipoCuentaO();
                if (string != null)
                    TipoCuenta = new TipoCuentaO(string);
                if (!TipoCuenta.isEmpty())
                    Lista.add(TipoCuenta);
            }
        } catch (Exception e) {
            Lista = new ArrayList<TipoCuentaO>();
        }
        if (Lista.size() > 0) {
            return Lista.get(0);

        } else {
            return new TipoCuentaO();
        }
    }

    /**
     * Field 0 becomes the code and field 1 the description; any further fields are ignored.
     * String.split drops trailing empty fields, so "05|" leaves the description at its default "".
     * The object comes from the no-argument constructor, so its isEmpty() stays true.
     */
    @Override
    public TipoCuentaO makeObject(String Line) {
        TipoCuenta = new TipoCuentaO();
        String[] mdsplit = Line.split("\\|");
        int i = 0;
        for (String splits : mdsplit) {
            switch (i) {
                case 0:
                    TipoCuenta.CodTipoCuenta = splits;
                    break;
                case 1:
                    TipoCuenta.DescrTipoCuente = splits;
                    break;
            }
            i++;
        }
        return TipoCuenta;
    }

    /**
     * Builds one slot per entry of alListAtribute and fills each slot by that attribute's iPos.
     * Positions other than 0 or 1 leave the slot null.
     */
    @Override
    public String[] makeString() {
        String Linea[] = new String[alListAtribute.size()];
        int i = 0;
        for (AtributeBase sAtributo : alListAtribute) {
            int iPos = sAtributo.iPos;
            switch (iPos) {
                case 0:
                    Linea[i] = TipoCuenta.CodTipoCuenta;
                    break;
                case 1:
                    Linea[i] = TipoCuenta.DescrTipoCuente;
                    break;

            }
            i++;
        }
        return Linea;
    }

    /**
     * The order here, code then description, is the field order that makeObject and
     * TipoCuentaO(String) expect.
     */
    public static String getCols() {
        String Col = "";
        Col += "CodTipoCuenta|";
        Col += "DescrTipoCuente";
        return Col;
    }
}
