/*
 * Groups a quotation's detail lines, header, extended header and client; nothing here assigns
 * them, so each field is null until set by its user.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class CotizacionO {
    public ArrayList<vDetalleCotizacion> oDetalle;
    public TrnCotizacionCabeceraO oTDocCab;
    public TrnCotizacionCabeceraExtO oTDocCabEx;
    public vClienteDetalle oCliente;
}
