/*
 * Groups one sales detail line with its extension row, tax rows and retention row, mirroring
 * vDetalleCotizacion over the TDoc types.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class vDetalleVenta {
    public TDocDet oTDocDet;
    public TDocDetEx oTDocDetEx;
    public ArrayList<TDocDetImp> lstTDocDetImp;
    public TDocDetRetencion oTDocDetRet;

    public boolean Empty;

    public vDetalleVenta() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    /**
     * Resets each part to a fresh default object and an empty tax list, then marks the line empty.
     */
    public void EmptyObj() {
        this.oTDocDet = new TDocDet();
        this.oTDocDetEx = new TDocDetEx();
        this.lstTDocDetImp = new ArrayList<>();
        this.oTDocDetRet = new TDocDetRetencion();
        this.Empty = true;
    }
}
