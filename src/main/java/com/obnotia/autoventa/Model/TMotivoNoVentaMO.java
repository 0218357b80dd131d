/*
 * Stores, reads, counts and deletes TMotivoNoVenta rows in the TMotivoNoVenta table through
 * Globales.db, using TMotivoNoVenta.getCols for the column list and the entity's pipe-separated
 * strings for values. Where clauses are concatenated text, with quotes doubled by sqlText. Daily
 * queries compare FechaCreacion against a date formatted by DateHelper and filter on GxEstado
 * values. getProximoFolio derives the next numeric code from the current maximum. Failures are
 * caught and reported as false, an empty entity, or -1 for counts.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

public class TMotivoNoVentaMO {
    /**
     * Set once in the constructor; the count and day queries name the table literally instead of
     * using this field.
     */
    String sTabla;

    public TMotivoNoVentaMO() {
        sTabla = "TMotivoNoVenta";
    }

    /**
     * Insert a new MotivoNoVenta
     *
     * @param nMotivoNoVenta
     */
    public boolean createNew(TMotivoNoVenta nMotivoNoVenta) {
        boolean bCreate = false;

        try {
            bCreate = Globales.db.InsertaData(sTabla, TMotivoNoVenta.getCols(), nMotivoNoVenta.toString());
        } catch (Exception ex) {
            bCreate = false;
        }

        return bCreate;
    }

    /**
     * Update a MotivoNoVenta
     *
     * @param nMotivoNoVenta
     */
    public boolean save(TMotivoNoVenta nMotivoNoVenta) {
        boolean Result = false;
        try {
            String Cols = TMotivoNoVenta.getCols();
            String Datos = nMotivoNoVenta.toString();

            // Split drops trailing empty strings, so the value list can be shorter than the column
            // list.
            String[] cColumn = Cols.split("\\|");
            String[] cValor = Datos.split("\\|");
            String csql = "";
            // Matches on the trimmed record code; a null code throws and the method returns false.
            String cCadena = " trim(CodTrnMotivoNoVenta) = '" + sqlText(nMotivoNoVenta.CodTrnMotivoNoVenta.trim()) + "'";

            if (cColumn.length == cValor.length) {
                csql = "";
                for (int i = 0; i < cColumn.length; i++) {
                    // Builds " Col= 'value'" pairs joined by commas, quoting every value as text.
                    csql += " " + cColumn[i] + "= '" + sqlText(cValor[i]) + "'";
                    if (i != cColumn.length - 1) {
                        csql += ",";
                    }
                }
            }
            Globales.db.UpdateTableValue(sTabla, csql, cCadena);
            Result = true;
        } catch (Exception ex) {
            Result = false;
        }

        return Result;
    }

    /**
     * get a MotivoNoVenta
     *
     * @param sIdMotivoNoVenta
     */
    public TMotivoNoVenta getoMotivoNoVenta(String sIdMotivoNoVenta) {
        // Returns the first non-empty parsed row for the trimmed code, or a new empty
        // TMotivoNoVenta when nothing matches or the query fails.
        ArrayList aux = new ArrayList();
        ArrayList<TMotivoNoVenta> MotivoNoVentas = new ArrayList<TMotivoNoVenta>();
        try {
            String cSql = " trim(CodTrnMotivoNoVenta) = '" + sqlText(sIdMotivoNoVenta.trim()) + "' ";
            ArrayList<String> datos = Globales.db.GetDBTableFromName(sTabla, TMotivoNoVenta.getCols(), cSql);

            for (String i : datos) {
                TMotivoNoVenta nMotivoNoVenta = new TMotivoNoVenta();
                nMotivoNoVenta = i != null ? new TMotivoNoVenta(i) : nMotivoNoVenta;
                if (!nMotivoNoVenta.isEmpty()) {
                    MotivoNoVentas.add(nMotivoNoVenta);
                }
            }
        } catch (Exception ex) {
            MotivoNoVentas = new ArrayList<TMotivoNoVenta>();
        }

        return MotivoNoVentas.size() > 0 ? MotivoNoVentas.get(0) : new TMotivoNoVenta();
    }

    /**
     * Delete an MotivoNoVenta
     *
     * @param nMotivoNoVenta
     */
    public boolean delete(TMotivoNoVenta nMotivoNoVenta) {
        boolean res = false;
        try {
            // Removes every row with this code, whatever its state; true means the delete was
            // issued.
            String cCadena = " trim(CodTrnMotivoNoVenta) = '" + sqlText(nMotivoNoVenta.CodTrnMotivoNoVenta.trim()) + "' ";
            Globales.db.DeleteTable(sTabla, cCadena);
            res = true;
        } catch (Exception ex) {
            res = false;
        }

        return res;
    }

    /**
     * Delete an MotivoNoVenta by Id
     *
     * @param CodMotivoNoVenta
     */
    public boolean delete(String CodMotivoNoVenta) {
        boolean res = false;
        try {
            // The condition adds a state filter, so rows in another state are left in place while
            // the method still returns true.
            String cCadena = " trim(CodTrnMotivoNoVenta) = '" + sqlText(CodMotivoNoVenta) + "' AND ";
            cCadena += "GxEstado = 'B'"; // solo si esta borrador
            Globales.db.DeleteTable(sTabla, cCadena);
            res = true;
        } catch (Exception ex) {
            res = false;
        }

        return res;
    }

    /**
     * Cantidad de Motivo No Ventas en un dia
     */
    public int GetCountMotivoNoVentaTotalDia(Date FechaDia) {
        ArrayList<String> datos = new ArrayList<>();
        int Numero = -1;
        try {
            String sCampos = " Count(*) ";
            String cCadena = " FechaCreacion > '" + DateHelper.parseDateToString(FechaDia) + "' ";
            cCadena += "and GxEstado not in('"
                    + GxEstado.Borrador.getValue() + "','"
                    + GxEstado.Eliminado.getValue() + "')";

            datos = Globales.db.GetDBTableFromName("TMotivoNoVenta", sCampos, cCadena);
            // The single returned row holds the count; an empty result throws on get(0) and the
            // method returns -1.
            Numero = NumericHelper.parseInt(datos.get(0).toString());
        } catch (Exception ex) {
            Numero = -1;
        }

        return Numero;
    }

    /**
     * Returns the first row for the branch created after FechaDia and not in Borrador or
     * Eliminado, or an empty entity when there is none or the query fails.
     */
    public TMotivoNoVenta GetMotivoNoVentaByDiaClienteMatriz(Date FechaDia, String CodSucursal) {
        TMotivoNoVenta mMotivoNoVenta = new TMotivoNoVenta();
        ArrayList<String> datos = new ArrayList<>();
        try {
            String sCampos = TMotivoNoVenta.getCols();
            String cCadena = " FechaCreacion > '" + DateHelper.parseDateToString(FechaDia) + "' ";
            cCadena += "and CodSucursal ='" + sqlText(CodSucursal) + "' ";
            cCadena += "and GxEstado not in('"
                    + GxEstado.Borrador.getValue() + "','"
                    + GxEstado.Eliminado.getValue() + "')";

            datos = Globales.db.GetDBTableFromName("TMotivoNoVenta", sCampos, cCadena);
            if (datos != null && datos.size() > 0) {
                mMotivoNoVenta = new TMotivoNoVenta(datos.get(0));
            }
        } catch (Exception ex) {
            mMotivoNoVenta = new TMotivoNoVenta();
        }

        return mMotivoNoVenta;
    }

    /**
     * Cantidad de MotivoNoVentas en un dia que falta sincronizar
     */
    public int GetCountMotivoNoVentaSycnDia(Date FechaDia) {
        ArrayList<String> datos = new ArrayList<>();
        int Numero = -1;
        try {
            String sCampos = " Count(*) ";
            String cCadena = " FechaCreacion > '" + DateHelper.parseDateToString(FechaDia) + "' ";
            cCadena += "and GxEstado ='" + GxEstado.Sync.getValue() + "'";

            datos = Globales.db.GetDBTableFromName("TMotivoNoVenta", sCampos, cCadena);
            Numero = NumericHelper.parseInt(datos.get(0).toString());
        } catch (Exception ex) {
            Numero = -1;
        }

        return Numero;
    }

    public String getProximoFolio() {
        int MaxiFolio = 0;
        try {
            // Codes are cast to integers so the maximum is numeric, for example 10 above 9 where a
            // text comparison would put "9" first.
            String sCampos = "MAX(cast(CodTrnMotivoNoVenta as int))";
            // The where argument is a placeholder condition with the row limit appended; the
            // aggregate yields a single row.
            ArrayList<String> datos = Globales.db.GetDBTableFromName(sTabla, sCampos, " 1=1 LIMIT 1 ");
            if (datos != null && datos.size() > 0) {
                MaxiFolio = NumericHelper.parseInt(datos.get(0));
            }
            // A maximum of 41 gives "42"; with no rows returned it gives "1", and an exception
            // before this line leaves "0".
            MaxiFolio = ++MaxiFolio;
        } catch (Exception ex) {
        }
        return String.valueOf(MaxiFolio);
    }

    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
