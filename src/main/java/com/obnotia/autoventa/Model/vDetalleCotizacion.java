/*
 * Groups one quotation detail line with its extension row, its tax rows and its retention row, so
 * the parts can be loaded, saved and deleted together.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class vDetalleCotizacion {
    public TrnCotizacionDetalleO oTDocDet;
    public TrnCotizacionDetalleExtO oTDocDetEx;
    public ArrayList<TrnCotizacionDetalleImpuestoO> lstTDocDetImp;
    public TrnCotizacionDetalleRetencionO oTDocDetRet;

    /**
     * Set false by vDetalleCotizacionMO.getById after a load with no exception, and set true by
     * EmptyObj.
     */
    public boolean Empty;

    public vDetalleCotizacion() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    /**
     * Replaces each part with a fresh default object and an empty tax list, so no part is null
     * right after this call.
     */
    public void EmptyObj() {
        this.oTDocDet = new TrnCotizacionDetalleO();
        this.oTDocDetEx = new TrnCotizacionDetalleExtO();
        this.lstTDocDetImp = new ArrayList<>();
        this.oTDocDetRet = new TrnCotizacionDetalleRetencionO();
        this.Empty = true;
    }
}
