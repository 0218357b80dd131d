/*
 * Stores, reads and deletes TDocNvDir address rows in the TDocNvDir table through Globales.db.
 * Each record is sent as the entity's pipe-separated toString, paired by position with the column
 * list from getCols, and each row returned is parsed with the entity's string constructor. Lookups
 * exist by address code (returning one entity) and by client and address type (returning a list).
 * Exceptions are caught and turned into false, an empty entity or an empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TDocNvDirMO {
    private static String sTabla = "TDocNvDir";

    public boolean createNew(TDocNvDir dir) {
        boolean res = false;
        try {
            res = Globales.db.InsertaData(sTabla, getCols(), dir.toString());
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    public boolean save(TDocNvDir dir) {
        boolean res = false;
        try {
            String Cols = getCols();
            String Datos = dir.toString();
            String[] cColumn = Cols.split("\\|");
            // Trailing empty values are dropped by split, so an empty last field makes the counts
            // differ and skips the update.
            String[] cValor = Datos.split("\\|");
            String csql = "";
            // The row is identified by its address code alone; a null code throws here and the
            // method returns false.
            String cCadena = " trim(" + "CodDocNvDireccion" + ") = '" + sqlText(dir.CodDocNvDireccion.trim()) + "' ";

            // With mismatched counts, no update runs and res stays false.
            if (cColumn.length == cValor.length) {
                csql = "";
                for (int i = 0; i < cColumn.length; i++) {
                    csql += " " + cColumn[i] + "=" + "'" + sqlText(cValor[i]) + "'";
                    if (i != cColumn.length - 1) {
                        csql += ",";
                    }
                }
                Globales.db.UpdateTableValue(sTabla, csql, cCadena);
                res = true;
            }
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    /**
     * Keeps only rows that parse to non-empty entities and returns the first, or a new empty
     * TDocNvDir when none match or the query fails.
     */
    public TDocNvDir getById(String CodDoc) {
        ArrayList aux = new ArrayList();
        ArrayList<TDocNvDir> list = new ArrayList<>();
        try {
            String cCadena = " trim(CodDocNvDireccion) = '" + sqlText(CodDoc.trim()) + "' ";
            ArrayList<String> datos = Globales.db.GetDBTableFromName(sTabla, getCols(), cCadena);
            for (String i : datos) {
                TDocNvDir dir = new TDocNvDir();
                // A null row keeps the empty placeholder, which the isEmpty check then filters
                // out.
                dir = i != null ? new TDocNvDir(i) : dir;
                if (!dir.isEmpty()) {
                    list.add(dir);
                }
            }
        } catch (Exception ex) {
            list = new ArrayList<TDocNvDir>();
        }
        return list.size() > 0 ? list.get(0) : new TDocNvDir();
    }

    /**
     * Returns every parsed address for the client and address type; on failure or no match the
     * result is an empty list, never null.
     */
    public ArrayList<TDocNvDir> getById(String CodCliente, String TipoDir) {
        ArrayList aux = new ArrayList();
        ArrayList<TDocNvDir> list = new ArrayList<>();
        try {
            String cCadena = " trim(CodCliente) = '" + sqlText(CodCliente.trim()) + "' ";
            cCadena += "AND trim(CodTipoDir) = '" + sqlText(TipoDir.trim()) + "' ";
            ArrayList<String> datos = Globales.db.GetDBTableFromName(sTabla, getCols(), cCadena);
            for (String i : datos) {
                TDocNvDir dir = new TDocNvDir();
                dir = i != null ? new TDocNvDir(i) : dir;
                if (!dir.isEmpty()) {
                    list.add(dir);
                }
            }
        } catch (Exception ex) {
            list = new ArrayList<TDocNvDir>();
        }
        return list.size() > 0 ? list : new ArrayList<TDocNvDir>();
    }

    public boolean delete(TDocNvDir dir) {
        boolean res = false;
        try {
            // Deletes all rows with this address code; true means the delete was issued.
            String cCadena = " trim(CodDocNvDireccion) = '" + sqlText(dir.CodDocNvDireccion.trim()) + "' ";
            Globales.db.DeleteTable(sTabla, cCadena);
            res = true;
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    private static String sqlText(String value) {
        // Doubles single quotes so text can sit inside a quoted SQL literal; null passes through
        // unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Twenty names in the same order as TDocNvDir.toString and its string constructor, which save
     * relies on when pairing by index.
     */
    public static String getCols() {
        return "CodDocNvDireccion|CodCliente|CodSucursal|CodTipoDir|CodLocalidad|" +
                "CodComuna|CodPueblo|CodCD|CodProvincia|CodRegion|" +
                "DIR_CALLE|DIR_NUMERO|DIR_VILLA|DIR_BLOQUE|DIR_DEPTO|" +
                "DIR_REFERENCIA|Latitud|Longitud|" +
                "GxEstado|GxActualizado";
    }
}
