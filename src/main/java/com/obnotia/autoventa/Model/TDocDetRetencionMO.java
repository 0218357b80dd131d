/*
 * Stores and reads TDocDetRetencion rows in the TrnDocumentoDetalleRetencion table through the
 * shared Globales.db helper. Records travel as pipe-separated strings: the entity's toString
 * supplies the values and getCols names the columns, paired by position. Rows that come back are
 * parsed by the entity's string constructor. Where clauses are built by concatenation, with quotes
 * doubled by sqlText. The four public data methods catch every exception and report failure as
 * false or an empty entity rather than throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TDocDetRetencionMO {
    private static String sTabla = "TrnDocumentoDetalleRetencion";

    public boolean createNew(TDocDetRetencion retencion) {
        boolean res = false;
        try {
            res = Globales.db.InsertaData(sTabla, getCols(), retencion.toString());
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    public boolean save(TDocDetRetencion retencion) {
        boolean res = false;
        try {
            String Cols = getCols();
            String Datos = retencion.toString();
            // String.split drops trailing empty strings, so an empty last value shortens cValor;
            // the length check below then skips the update.
            String[] cColumn = Cols.split("\\|");
            String[] cValor = Datos.split("\\|");
            String csql = "";
            // The row is matched on three columns (document, detail line number and product), with
            // the stored columns trimmed before comparison.
            String cCadena = " trim(CodDocumento) = '" + sqlText(retencion.CodDocumento.trim()) + "' ";
            cCadena += "AND trim(NumLineaDet) = '" + String.valueOf(retencion.NumLineaDet) + "' ";
            cCadena += "AND trim(CodProducto) = '" + sqlText(retencion.CodProducto) + "' ";

            // When column and value counts differ, nothing is written and res stays false.
            if (cColumn.length == cValor.length) {
                csql = "";
                for (int i = 0; i < cColumn.length; i++) {
                    // Builds pairs such as " CodDocumento='D1', NumLineaDet='2'", with every value
                    // quoted as text and commas only between pairs.
                    csql += " " + cColumn[i] + "=" + "'" + sqlText(cValor[i]) + "'";
                    if (i != cColumn.length - 1) {
                        csql += ",";
                    }
                }
                Globales.db.UpdateTableValue(sTabla, csql, cCadena);
                // True means the update was issued; the return of UpdateTableValue is not
                // examined.
                res = true;
            }
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    /**
     * Looks up by document and line only, so if several products share a line the first returned
     * row wins; on no match or any failure it returns a new empty entity.
     */
    public TDocDetRetencion getRetByDet(String CodDocumento, int NumLineaDet) {
        ArrayList aux = new ArrayList();
        TDocDetRetencion retencion = new TDocDetRetencion();
        try {
            String cCadena = " trim(CodDocumento) = '" + sqlText(CodDocumento) + "' ";
            cCadena += "AND trim(NumLineaDet) = '" + String.valueOf(NumLineaDet) + "' ";
            ArrayList<String> datos = Globales.db.GetDBTableFromName(sTabla, getCols(), cCadena);
            if (datos.size() > 0) {
                TDocDetRetencion nuevo = new TDocDetRetencion();
                retencion = datos.get(0) != null && !datos.get(0).equals("")
                        ? new TDocDetRetencion(datos.get(0))
                        : nuevo;
                // A row that parsed to an empty entity is replaced by a fresh empty one, so
                // callers can rely on isEmpty alone.
                if (retencion.isEmpty()) {
                    retencion = new TDocDetRetencion();
                }
            }
        } catch (Exception ex) {
            retencion = new TDocDetRetencion();
        }
        return retencion;
    }

    public boolean delete(TDocDetRetencion retencion) {
        boolean res = false;
        try {
            String cCadena = " trim(CodDocumento) = '" + sqlText(retencion.CodDocumento) + "' ";
            cCadena += "AND trim(NumLineaDet) = '" + String.valueOf(retencion.NumLineaDet) + "' ";
            // Deletes every row for this document line, whatever its product.
            Globales.db.DeleteTable(sTabla, cCadena);
            res = true;
        } catch (Exception ex) {
            res = false;
        }
        return res;
    }

    /**
     * Doubles single quotes so a value such as O'Hara becomes O''Hara inside the quoted literal;
     * null passes through and would be concatenated as the text null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Column order must stay aligned with the entity's toString, since save pairs names and values
     * by index.
     */
    public static String getCols() {
        return "GxTipoDocumento|CodDocumento|NumLineaDet|CodProducto|PorcRetencion|MontoRetencion|" +
                "GxEstado|GxActualizado";
    }
}
