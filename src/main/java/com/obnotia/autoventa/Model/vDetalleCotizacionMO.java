/*
 * Loads, creates, saves and deletes a quotation detail line as one unit, keyed by document code
 * and line number. Each operation calls the separate data objects for the detail, its extension,
 * its tax rows and its retention row. The write methods return false on the first exception and do
 * not themselves undo parts already written. The class also gives the next line number, and it
 * queries summary views through Globales.db for a category count and seven summed amounts,
 * escaping the document code before placing it in the WHERE text.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class vDetalleCotizacionMO {
    public vDetalleCotizacionMO() {
    }

    /**
     * Empty becomes false whenever none of the four lookups throws, even if they found nothing.
     * Any exception discards the partial load and returns an empty object.
     */
    public vDetalleCotizacion getById(String CodDocumento, int NumLineaDet) {
        vDetalleCotizacion res = new vDetalleCotizacion();
        try {
            TrnCotizacionDetalleMO xTrnCotizacionDetalleMO = new TrnCotizacionDetalleMO();
            TrnCotizacionDetalleExtMO xTrnCotizacionDetalleExtMO = new TrnCotizacionDetalleExtMO();
            TrnCotizacionDetalleImpuestoMO xTrnCotizacionDetalleImpuestoMO = new TrnCotizacionDetalleImpuestoMO();
            TrnCotizacionDetalleRetencionMO xTrnCotizacionDetalleRetencionMO = new TrnCotizacionDetalleRetencionMO();
            res.oTDocDet = xTrnCotizacionDetalleMO.getById(CodDocumento, NumLineaDet);
            res.oTDocDetEx = xTrnCotizacionDetalleExtMO.getById(CodDocumento, NumLineaDet);
            res.lstTDocDetImp = xTrnCotizacionDetalleImpuestoMO.getImpByDet(CodDocumento, NumLineaDet);
            res.oTDocDetRet = xTrnCotizacionDetalleRetencionMO.getRetByDet(CodDocumento, NumLineaDet);
            res.Empty = false;
        } catch (Exception ex) {
            res.EmptyObj();
        }

        return res;
    }

    /**
     * Reloads each detail line of the document through the single-line getById and keeps only
     * those that loaded without an exception. If the outer listing throws, the result is an empty
     * list rather than a partial one.
     */
    public ArrayList<vDetalleCotizacion> getById(String CodDocumento) {
        ArrayList<vDetalleCotizacion> res = new ArrayList<>();
        try {
            TrnCotizacionDetalleMO xDetalles = new TrnCotizacionDetalleMO();

            for (TrnCotizacionDetalleO oItem : xDetalles.getById(CodDocumento)) {
                vDetalleCotizacion xItem = new vDetalleCotizacion();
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
     * Inserts the detail first, then its extension, its taxes, and its retention only if that is
     * not isEmpty(). Returns false on the first exception, and earlier inserts stay in place.
     */
    public boolean createNew(vDetalleCotizacion oDetalle) {
        boolean res = false;

        try
        {
            TrnCotizacionDetalleMO xTrnCotizacionDetalleMO
                    = new TrnCotizacionDetalleMO();
            TrnCotizacionDetalleExtMO xTrnCotizacionDetalleExtMO
                    = new TrnCotizacionDetalleExtMO();
            TrnCotizacionDetalleImpuestoMO xTrnCotizacionDetalleImpuestoMO
                    = new TrnCotizacionDetalleImpuestoMO();
            TrnCotizacionDetalleRetencionMO xTrnCotizacionDetalleRetencionMO
                    = new TrnCotizacionDetalleRetencionMO();

            xTrnCotizacionDetalleMO.createNew(oDetalle.oTDocDet);
            xTrnCotizacionDetalleExtMO.createNew(oDetalle.oTDocDetEx);
            if (oDetalle.lstTDocDetImp != null) {
                for (TrnCotizacionDetalleImpuestoO xTDocDetImp : oDetalle.lstTDocDetImp) {
                    xTrnCotizacionDetalleImpuestoMO.createNew(xTDocDetImp);
                }
            }
            if (!oDetalle.oTDocDetRet.isEmpty()) {
                xTrnCotizacionDetalleRetencionMO.createNew(oDetalle.oTDocDetRet);
            }

            res = true;
        } catch (Exception ex) {

        }

        return res;
    }

    /**
     * Same order and retention rule as createNew, but calls each data object's save.
     */
    public boolean save(vDetalleCotizacion oDetalle) {
        boolean res = false;
        try {
            TrnCotizacionDetalleMO xTrnCotizacionDetalleMO
                    = new TrnCotizacionDetalleMO();
            TrnCotizacionDetalleExtMO xTrnCotizacionDetalleExtMO
                    = new TrnCotizacionDetalleExtMO();
            TrnCotizacionDetalleImpuestoMO xTrnCotizacionDetalleImpuestoMO
                    = new TrnCotizacionDetalleImpuestoMO();
            TrnCotizacionDetalleRetencionMO xTrnCotizacionDetalleRetencionMO
                    = new TrnCotizacionDetalleRetencionMO();

            xTrnCotizacionDetalleMO.save(oDetalle.oTDocDet);
            xTrnCotizacionDetalleExtMO.save(oDetalle.oTDocDetEx);
            if (oDetalle.lstTDocDetImp != null) {
                for (TrnCotizacionDetalleImpuestoO xTDocDetImp : oDetalle.lstTDocDetImp) {
                    xTrnCotizacionDetalleImpuestoMO.save(xTDocDetImp);
                }
            }
            if (!oDetalle.oTDocDetRet.isEmpty()) {
                xTrnCotizacionDetalleRetencionMO.save(oDetalle.oTDocDetRet);
            }

            res = true;
        } catch (Exception ex) {

        }
        return res;
    }

    /**
     * Returns one more than the highest existing line number, so a maximum of 3 gives 4. If the
     * query throws, it returns 1.
     */
    public int getProxNumLinDet(String CodDocumento) {
        int res = 0;
        try {
            TrnCotizacionDetalleMO xTrnCotizacionDetalleMO = new TrnCotizacionDetalleMO();
            res = xTrnCotizacionDetalleMO.getMaxLinDetalle(CodDocumento);
        } catch (Exception ex) {
            return 1;
        }

        return res+1;
    }

    /**
     * NumLineaDet comes as text and is parsed before lookup. The detail, extension and tax rows
     * are deleted, and the retention row when present. If the lookup fails, delete receives the
     * empty objects.
     */
    public boolean delete(String CodDocumento,String NumLineaDet){
        boolean res = false;

        try
        {
            TrnCotizacionDetalleMO xTrnCotizacionDetalleMO = new TrnCotizacionDetalleMO();
            TrnCotizacionDetalleExtMO xTrnCotizacionDetalleExtMO = new TrnCotizacionDetalleExtMO();
            TrnCotizacionDetalleImpuestoMO xTrnCotizacionDetalleImpuestoMO = new TrnCotizacionDetalleImpuestoMO();
            TrnCotizacionDetalleRetencionMO xTrnCotizacionDetalleRetencionMO = new TrnCotizacionDetalleRetencionMO();

            vDetalleCotizacion oData = new vDetalleCotizacion();
            oData = getById(CodDocumento, NumericHelper.parseInt(NumLineaDet));

            xTrnCotizacionDetalleMO.delete(oData.oTDocDet);
            xTrnCotizacionDetalleExtMO.delete(oData.oTDocDetEx);
            if (oData.lstTDocDetImp!=null) {
                for (TrnCotizacionDetalleImpuestoO item : oData.lstTDocDetImp) {
                    xTrnCotizacionDetalleImpuestoMO.delete(item);
                }
            }
            // The null check covers a retention lookup that returned null. An isEmpty() retention
            // has no row to delete.
            if (oData.oTDocDetRet != null && !oData.oTDocDetRet.isEmpty()) {
                xTrnCotizacionDetalleRetencionMO.delete(oData.oTDocDetRet);
            }
            res=true;
        } catch (Exception ex) {}
        return res;
    }

    /**
     * Counts rows of the vCategoriasPorCT view for the document by reading only the first returned
     * row. Returns 0 when the query gives no rows or throws.
     */
    public int GetCantidadCategorias(String CodDocumento) {
        int res = 0;
        try {
            String DBTV_Tabla = "vCategoriasPorCT";
            String DBTV_Cols = "count(*)";
            // EscapeSql doubles single quotes, so a code such as A'B becomes 'A''B' inside the
            // literal.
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
     * Returns seven sums from vResumenMontosCTDet, in the order of DBTV_Cols: index 0 holds
     * sum(MontoSinDesc) and index 6 holds sum(MontoDescFin).
     */
    public float[] GetMontosBaseTotalizar(String CodDocumento) {
        String tWhere;
        float[] res = new float[7];
        String oTempArray[];
        ArrayList<String> lista;
        String DBTV_Tabla = "vResumenMontosCTDet";
        String DBTV_Cols = "sum(MontoSinDesc)|sum(NetoFinal)|sum(OtrosImpuestos)|sum(IvaFInal)|sum(MontoDescProm)|sum(MontoRetencion)|sum(MontoDescFin)";

        tWhere = "CodDocumento='" + EscapeSql(CodDocumento) + "'";
        lista = Globales.db.GetDBTableFromName(DBTV_Tabla, DBTV_Cols, tWhere);

        if ((lista != null) && (lista.size() > 0)) {
            // The first returned row is split on | and parsed in column order. If there are fewer
            // than seven parts, the remaining entries stay at Java's default of 0.
            oTempArray = (lista.get(0)).split("\\|");
            int index = 0;
            for (String x : oTempArray) {
                res[index] = NumericHelper.parseFloat(x);
                index++;
            }
        } else {
            // With no rows, every sum is 0.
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
        // A null code stays null, and the concatenation in the callers then puts the word null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

}
