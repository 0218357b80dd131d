/*
 * Treats a sales detail line, with its extension, tax rows and retention row, as one unit for
 * loading, inserting, saving and deleting. It delegates each part to the TDocDet, TDocDetEx,
 * TDocDetImp and TDocDetRetencion data objects. Write methods stop at the first exception and
 * return false, without undoing parts already written. It also gives the next line number and
 * reads the category count and seven summed amounts from the sales summary views through
 * Globales.db.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class vDetalleVentaMO {
    public vDetalleVentaMO() {
    }

    /**
     * No exception from the four lookups marks the result non-empty, whatever they returned. Any
     * exception returns a freshly emptied object instead.
     */
    public vDetalleVenta getById(String CodDocumento, int NumLineaDet) {
        vDetalleVenta res = new vDetalleVenta();
        try {
            TDocDetMO xTDocDetMO = new TDocDetMO();
            TDocDetExMO xTDocDetExMO = new TDocDetExMO();
            TDocDetImpMO xTDocDetImpMO = new TDocDetImpMO();
            TDocDetRetencionMO xTDocDetRetencionMO = new TDocDetRetencionMO();
            res.oTDocDet = xTDocDetMO.getById(CodDocumento, NumLineaDet);
            res.oTDocDetEx = xTDocDetExMO.getById(CodDocumento, NumLineaDet);
            res.lstTDocDetImp = xTDocDetImpMO.getImpByDet(CodDocumento, NumLineaDet);
            res.oTDocDetRet = xTDocDetRetencionMO.getRetByDet(CodDocumento, NumLineaDet);
            res.Empty = false;
        } catch (Exception ex) {
            res.EmptyObj();
        }

        return res;
    }

    /**
     * Each detail row found for the document is reloaded with all its parts, and lines whose load
     * threw are left out. An exception in the listing itself gives an empty list.
     */
    public ArrayList<vDetalleVenta> getById(String CodDocumento) {
        ArrayList<vDetalleVenta> res = new ArrayList<>();
        try {
            TDocDetMO xDetalles = new TDocDetMO();

            for (TDocDet oItem : xDetalles.getById(CodDocumento)) {
                vDetalleVenta xItem = new vDetalleVenta();
                xItem = this.getById(oItem.CodDocumento, oItem.NumLineaDet);
                if (xItem != null) {
                    if (!xItem.isEmpty())
                        res.add(xItem);
                }
            }
        } catch (Exception ex) {
            res = new ArrayList<>();
        }

        return res;
    }

    /**
     * Inserts the detail, its extension and each tax row in that order. The retention is inserted
     * only when it is not isEmpty(). Earlier inserts remain if a later one throws.
     */
    public boolean createNew(vDetalleVenta oDetalle) {
        boolean res = false;

        try {
            TDocDetMO xTDocDetMO
                    = new TDocDetMO();
            TDocDetExMO xTDocDetExMO
                    = new TDocDetExMO();
            TDocDetImpMO xTDocDetImpMO
                    = new TDocDetImpMO();
            TDocDetRetencionMO xTDocDetRetencionMO
                    = new TDocDetRetencionMO();

            xTDocDetMO.createNew(oDetalle.oTDocDet);
            xTDocDetExMO.createNew(oDetalle.oTDocDetEx);
            if (oDetalle.lstTDocDetImp != null) {
                for (TDocDetImp xTDocDetImp : oDetalle.lstTDocDetImp) {
                    xTDocDetImpMO.createNew(xTDocDetImp);
                }
            }
            if (!oDetalle.oTDocDetRet.isEmpty()) {
                xTDocDetRetencionMO.createNew(oDetalle.oTDocDetRet);
            }

            res = true;
        } catch (Exception ex) {

        }

        return res;
    }

    /**
     * Mirrors createNew's order and retention rule, using each data object's save.
     */
    public boolean save(vDetalleVenta oDetalle) {
        boolean res = false;
        try {
            TDocDetMO xTDocDetMO
                    = new TDocDetMO();
            TDocDetExMO xTDocDetExMO
                    = new TDocDetExMO();
            TDocDetImpMO xTDocDetImpMO
                    = new TDocDetImpMO();
            TDocDetRetencionMO xTDocDetRetencionMO
                    = new TDocDetRetencionMO();

            xTDocDetMO.save(oDetalle.oTDocDet);
            xTDocDetExMO.save(oDetalle.oTDocDetEx);
            if (oDetalle.lstTDocDetImp != null) {
                for (TDocDetImp xTDocDetImp : oDetalle.lstTDocDetImp) {
                    xTDocDetImpMO.save(xTDocDetImp);
                }
            }
            if (!oDetalle.oTDocDetRet.isEmpty()) {
                xTDocDetRetencionMO.save(oDetalle.oTDocDetRet);
            }

            res = true;
        } catch (Exception ex) {

        }
        return res;
    }

    /**
     * Next line number is the current maximum plus one, so 5 gives 6. It falls back to 1 if the
     * query throws.
     */
    public int getProxNumLinDet(String CodDocumento) {
        int res = 0;
        try {
            TDocDetMO xTDocDetMO = new TDocDetMO();
            res = xTDocDetMO.getMaxLinDetalle(CodDocumento);
        } catch (Exception ex) {
            return 1;
        }

        return res+1;
    }

    /**
     * Deletes the detail, extension, tax and retention rows of the parsed line number.
     */
    public boolean delete(String CodDocumento,String NumLineaDet){
        boolean res = false;

        try
        {
            TDocDetMO xTDocDetMO = new TDocDetMO();
            TDocDetExMO xTDocDetExMO = new TDocDetExMO();
            TDocDetImpMO xTDocDetImpMO = new TDocDetImpMO();
            TDocDetRetencionMO xTDocDetRetencionMO = new TDocDetRetencionMO();

            vDetalleVenta oData = new vDetalleVenta();
            // NumLineaDet is parsed by NumericHelper before the lookup. A lookup that throws
            // yields default parts, which are still passed to delete.
            oData = getById(CodDocumento, NumericHelper.parseInt(NumLineaDet));

            xTDocDetMO.delete(oData.oTDocDet);
            xTDocDetExMO.delete(oData.oTDocDetEx);
            if (oData.lstTDocDetImp!=null) {
                for (TDocDetImp item : oData.lstTDocDetImp) {
                    xTDocDetImpMO.delete(item);
                }
            }
            // Skips the retention delete when the lookup returned null or an isEmpty() retention.
            if (oData.oTDocDetRet != null && !oData.oTDocDetRet.isEmpty()) {
                xTDocDetRetencionMO.delete(oData.oTDocDetRet);
            }
            res=true;
        } catch (Exception ex) {}
        return res;
    }

    /**
     * Reads the count from the first row of vCategoriasPorNV for the document, giving 0 on no rows
     * or an exception.
     */
    public int GetCantidadCategorias(String CodDocumento) {
        int res = 0;
        try {
            String DBTV_Tabla = "vCategoriasPorNV";
            String DBTV_Cols = "count(*)";
            // Quotes in the code are doubled by EscapeSql, so A'B is placed as 'A''B'.
            String tWhere = "CodDocumento='" + EscapeSql(CodDocumento) + "'";
            ArrayList<String> lista = Globales.db.GetDBTableFromName(DBTV_Tabla, DBTV_Cols, tWhere);
            if ((lista != null) && (lista.size() > 0)) {
                res = NumericHelper.parseInt(lista.get(0));
            }
        } catch (Exception ex) {
            Log.v("GetCantidadCategorias", ex.getMessage());
        }
        return res;
    }

    /**
     * Seven sums from vResumenMontosNVDet come back in DBTV_Cols order, from sum(MontoSinDesc) at
     * index 0 to sum(MontoDescFin) at index 6. No rows gives all zeros.
     */
    public float[] GetMontosBaseTotalizar(String CodDocumento) {
        String tWhere;
        float[] res = new float[7];
        String oTempArray[];
        ArrayList<String> lista;
        String DBTV_Tabla = "vResumenMontosNVDet";
        String DBTV_Cols = "sum(MontoSinDesc)|sum(NetoFinal)|sum(OtrosImpuestos)|sum(IvaFInal)|sum(MontoDescProm)|sum(MontoRetencion)|sum(MontoDescFin)";

        tWhere = "CodDocumento='" + EscapeSql(CodDocumento) + "'";
        lista = Globales.db.GetDBTableFromName(DBTV_Tabla, DBTV_Cols, tWhere);

        if ((lista != null) && (lista.size() > 0)) {
            // Parts are parsed in order into res, and any index not reached keeps Java's default
            // of 0.
            oTempArray = (lista.get(0)).split("\\|");
            int index = 0;
            for (String x : oTempArray) {
                res[index] = NumericHelper.parseFloat(x);
                index++;
            }
        } else {
            res[0] = 0.0f;
            res[1] = 0.0f;
            res[2] = 0.0f;
            res[3] = 0.0f;
            res[4] = 0.0f;
            res[5] = 0.0f;
            res[6] = 0.0f;
        }
        return res;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL.
    private static String EscapeSql(String value) {
        // Returns null for null, which the string concatenation in the callers turns into the word
        // null.
        return value == null ? null : value.replace("'", "''");
    }
}
