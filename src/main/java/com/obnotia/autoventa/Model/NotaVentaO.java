/*
 * Groups a sale's header, header extension, detail lines and customer detail into one object.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class NotaVentaO {
    public TDocCab oTDocCab;
    public ArrayList<vDetalleVenta> oDetalle;
    public TDocCabEx oTDocCabEx;
    public vClienteDetalle oCliente;
}
