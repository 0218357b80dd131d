package com.obnotia.autoventa.Model;

import java.util.ArrayList;

/**
 * Reads the detail lines of a sale for upload, each with its extension row, as vDetalleVentaMO
 * assembles a line.
 */
public class SyncDetalleVentaMO {

    /**
     * One element per TDocDet line of the document; a line without an extension row carries a
     * blank TDocDetEx. Failures give an empty list.
     */
    public ArrayList<SyncDetalleVenta> getById(String codDocumento) {
        ArrayList<SyncDetalleVenta> res = new ArrayList<>();
        try {
            TDocDetExMO oTDocDetExMO = new TDocDetExMO();
            for (TDocDet oItem : new TDocDetMO().getById(codDocumento)) {
                res.add(new SyncDetalleVenta(oItem, oTDocDetExMO.getById(oItem.CodDocumento, oItem.NumLineaDet)));
            }
        } catch (Exception ex) {
            res = new ArrayList<>();
        }
        return res;
    }
}
