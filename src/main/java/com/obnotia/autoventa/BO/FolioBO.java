/*
 * Hands out sequential document numbers (folios) for each document type, within a range record
 * read from vFoliosPorUsuarioMO. Every create/getNew method passes a TipoCorrelativo code to
 * getNextFolio. getNextFolio picks a candidate from that type's own table or from FolioActual,
 * checks it against FolioDesde and FolioHasta, and saves it as the new FolioActual. setFolio,
 * confirmFolio and reverseFolio move FolioActual directly, and nFoliosDisponibles reports how many
 * remain. Nothing is cached: each call reads and writes the range record through new model
 * objects.
 */
package com.obnotia.autoventa.BO;

import android.util.Log;

import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.TMotivoNoVentaMO;
import com.obnotia.autoventa.Model.TNClieCabMO;
import com.obnotia.autoventa.Model.TipoCorrelativo;
import com.obnotia.autoventa.Model.TrnCabeceraPagoMO;
import com.obnotia.autoventa.Model.vCabeceraCotizacionMO;
import com.obnotia.autoventa.Model.vCabeceraVentaMO;
import com.obnotia.autoventa.Model.vFoliosPorUsuario;
import com.obnotia.autoventa.Model.vFoliosPorUsuarioMO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Content;

public class FolioBO {
    public FolioBO() {
    }

    /**
     * Each call reserves and stores a folio through getNextFolio, the same path the instance
     * getNew methods take.
     */
    public static String createFolioCobranza(String rut, String codSuc, Content body) {
        return getNextFolio(TipoCorrelativo.Cobranza.getValue());
    }

    /**
     * Builds a temporary folio from the current day of month and time, formatted as ddHHmmss and
     * run through NumericHelper.parseInt, without touching any folio range. If parsing throws, the
     * time is formatted again and every '0' is removed, so "05090703" becomes "5973".
     */
    public static String createFolioCobranzaTmp(String rut, String codSuc, Content body) {
        String folio;
        String diaHora = new SimpleDateFormat("ddHHmmss").format(new Date());
        try {
            folio = String.valueOf(NumericHelper.parseInt(diaHora));
        } catch (Exception e) {
            folio = new SimpleDateFormat("ddHHmmss").format(new Date()).replace("0", "");
        }
        return folio;
    }

    public static String createFolioVenta(String rut, String codSuc, Content body) {
        return getNextFolio(TipoCorrelativo.NotaVenta.getValue());
    }

    public static String createFolioMNV() {
        return getNextFolio(TipoCorrelativo.MotivoNoVenta.getValue());
    }

    public static String createFolioNueCli() {
        return getNextFolio(TipoCorrelativo.NuevoCliente.getValue());
    }

    public static String createFolioCot() {
        return getNextFolio(TipoCorrelativo.Cotizaciones.getValue());
    }

    /**
     * Candidate for the new-customer type: the larger of the next folio reported by the TNClieCab
     * table and FolioActual + 1. With FolioActual 118, a table value of "120" gives 120, while
     * "118" or "100" gives 119. Any exception returns -4298, the same value getNextFolio
     * substitutes for a folio outside the range.
     */
    private static long nextFolioLocalNC() {
        TNClieCabMO oTNClieCabMO = new TNClieCabMO();
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFolioPorUsuarioMO = new vFoliosPorUsuarioMO();
        long folioLocal = -4298;

        try {
            String folioTabla = oTNClieCabMO.getProximoFolio();
            oFoliosPorUsuario = oFolioPorUsuarioMO.getById(TipoCorrelativo.NuevoCliente.getValue());
            // The test is strictly greater: a table value equal to FolioActual loses to
            // FolioActual + 1.
            if (NumericHelper.parseDouble(folioTabla) > oFoliosPorUsuario.FolioActual) {
                folioLocal = (long) NumericHelper.parseDouble(folioTabla);
            } else {
                folioLocal = (long) (oFoliosPorUsuario.FolioActual + 1);
            }
        } catch (Exception e) {
            folioLocal = -4298;
        }

        return folioLocal;
    }

    /**
     * Same rule as nextFolioLocalNC, using TMotivoNoVenta's next folio and the MotivoNoVenta
     * range.
     */
    private static long nextFolioLocalMNV() {
        TMotivoNoVentaMO tMotivoNoVentaMO = new TMotivoNoVentaMO();
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFolioPorUsuarioMO = new vFoliosPorUsuarioMO();
        long folioLocal = -4298;

        try {
            String folioTabla = tMotivoNoVentaMO.getProximoFolio();
            oFoliosPorUsuario = oFolioPorUsuarioMO.getById(TipoCorrelativo.MotivoNoVenta.getValue());
            if (NumericHelper.parseDouble(folioTabla) > oFoliosPorUsuario.FolioActual) {
                folioLocal = (long) NumericHelper.parseDouble(folioTabla);
            } else {
                folioLocal = (long) (oFoliosPorUsuario.FolioActual + 1);
            }

        } catch (Exception e) {
            folioLocal = -4298;
        }

        return folioLocal;
    }


    /**
     * Same rule, using the quotation header's next folio and the Cotizaciones range.
     */
    private static long nextFolioLocalCT() {

        vCabeceraCotizacionMO oCabCoti = new vCabeceraCotizacionMO();

        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFolioPorUsuarioMO = new vFoliosPorUsuarioMO();
        long folioLocal = -4298;

        try {
            String folioTabla = oCabCoti.getProximoFolio();
            oFoliosPorUsuario = oFolioPorUsuarioMO.getById(TipoCorrelativo.Cotizaciones.getValue());
            if (NumericHelper.parseDouble(folioTabla) > oFoliosPorUsuario.FolioActual) {
                folioLocal = (long) NumericHelper.parseDouble(folioTabla);
            } else {
                folioLocal = (long) (oFoliosPorUsuario.FolioActual + 1);
            }
        } catch (Exception e) {
            folioLocal = -4298;
        }


        return folioLocal;
    }

    public String getNewFolioCobranza() {
        return getNextFolio(TipoCorrelativo.Cobranza.getValue());
    }

    public String getNewFolioNotaVenta() {
        return getNextFolio(TipoCorrelativo.NotaVenta.getValue());
    }


    /**
     * Same rule, using the sale header's next folio and the NotaVenta range.
     */
    private static long nextFolioLocalNV() {
        vCabeceraVentaMO nextvCabeceraVentaMO = new vCabeceraVentaMO();
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFolioPorUsuarioMO = new vFoliosPorUsuarioMO();
        long folioLocal = -4298;


        try {
            String folioTabla;
            folioTabla = nextvCabeceraVentaMO.getProximoFolio();
            oFoliosPorUsuario = oFolioPorUsuarioMO.getById(TipoCorrelativo.NotaVenta.getValue());
            if (NumericHelper.parseDouble(folioTabla) > oFoliosPorUsuario.FolioActual) {
                folioLocal = (long) NumericHelper.parseDouble(folioTabla);
            } else {
                folioLocal = (long) (oFoliosPorUsuario.FolioActual + 1);
            }
        } catch (Exception e) {
            folioLocal = -4298;
        }

        return folioLocal;
    }

    /**
     * Same rule, using the payment header's next folio and the Cobranza range.
     */
    private static long nextFolioLocalCO() {
        TrnCabeceraPagoMO oTrnCabeceraPagoMO = new TrnCabeceraPagoMO();
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFolioPorUsuarioMO = new vFoliosPorUsuarioMO();
        long folioLocal = -4298;

        try {
            String folioTabla = oTrnCabeceraPagoMO.getProximoFolio();
            oFoliosPorUsuario = oFolioPorUsuarioMO.getById(TipoCorrelativo.Cobranza.getValue());
            if (NumericHelper.parseDouble(folioTabla) > oFoliosPorUsuario.FolioActual) {
                folioLocal = (long) NumericHelper.parseDouble(folioTabla);
            } else {
                folioLocal = (long) (oFoliosPorUsuario.FolioActual + 1);
            }
        } catch (Exception e) {
            folioLocal = -4298;
        }


        return folioLocal;
    }


    public String getNewFolioMotivoNoVenta() {
        return getNextFolio(TipoCorrelativo.MotivoNoVenta.getValue());

    }

    public String getNewFolioNuevoCliente() {
        return getNextFolio(TipoCorrelativo.NuevoCliente.getValue());
    }

    /**
     * Returns the next folio as a string and records it as FolioActual, so the following call
     * moves on. With no range record for codigoTipoDoc it returns "" and saves nothing.
     */
    public static String getNextFolio(String codigoTipoDoc) {
        String vNextFolio = "";
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFoliosPorUsuarioMO = new vFoliosPorUsuarioMO();
        // Valor devuelto cuando el folio queda fuera del rango asignado
        long foliotmpc323 = -4298;
        long folioTabla = 0;

        oFoliosPorUsuario = oFoliosPorUsuarioMO.getById(codigoTipoDoc);
        if (!oFoliosPorUsuario.isEmpty()) {

            // A code that matches none of the five types leaves folioTabla at 0, which is then
            // range-checked like any other candidate.
            if (codigoTipoDoc.equals(TipoCorrelativo.NotaVenta.getValue())) {
                folioTabla = nextFolioLocalNV();
            } else if (codigoTipoDoc.equals(TipoCorrelativo.NuevoCliente.getValue())) {
                folioTabla = nextFolioLocalNC();
            } else if (codigoTipoDoc.equals(TipoCorrelativo.Cobranza.getValue())) {
                folioTabla = nextFolioLocalCO();
            } else if (codigoTipoDoc.equals(TipoCorrelativo.MotivoNoVenta.getValue())) {
                folioTabla = nextFolioLocalMNV();
            } else if (codigoTipoDoc.equals(TipoCorrelativo.Cotizaciones.getValue())) {
                folioTabla = nextFolioLocalCT();
            }

            // Bounds are inclusive here. With FolioDesde 100 and FolioHasta 200, candidates 100
            // through 200 are saved as FolioActual, while 201 is replaced by the sentinel and the
            // record is not saved.
            if (folioTabla > oFoliosPorUsuario.FolioHasta || folioTabla < oFoliosPorUsuario.FolioDesde) {
                folioTabla = foliotmpc323;
            } else {
                oFoliosPorUsuario.FolioActual = folioTabla;
                oFoliosPorUsuarioMO.save(oFoliosPorUsuario);
            }

            // The sentinel is formatted too, so callers receive its text rather than an empty
            // string.
            vNextFolio = NumericHelper.LongtNoSciNotation(folioTabla); //Convertimos el folio en un String
        }

        return vNextFolio;

    }

    /**
     * Sets FolioActual to the given folio only when it lies strictly between FolioDesde and
     * FolioHasta. With 100 and 200, both 100 and 200 are rejected, unlike in getNextFolio. Returns
     * false on rejection, a missing record or an error.
     */
    public static boolean setFolio(String codigoTipoDoc, long folio) {
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFoliosPorUsuarioMO = new vFoliosPorUsuarioMO();
        boolean resultado = false;
        try {
            oFoliosPorUsuario = oFoliosPorUsuarioMO.getById(codigoTipoDoc);
            if (!oFoliosPorUsuario.isEmpty()) {
                long folioNext = folio;
                if ((folioNext < oFoliosPorUsuario.FolioHasta) && (folioNext > oFoliosPorUsuario.FolioDesde)) {
                    oFoliosPorUsuario.FolioActual = folioNext;
                    oFoliosPorUsuarioMO.save(oFoliosPorUsuario);
                    resultado = true;
                }
            }
        } catch (Exception e) {
            Log.d("setFolio", e.getMessage());
        }
        return resultado;
    }

    /**
     * Advances FolioActual by one under the same strict bounds as setFolio. FolioActual 198 with
     * FolioHasta 200 moves to 199, but 199 stays put because 200 is not below FolioHasta.
     */
    public static boolean confirmFolio(String codigoTipoDoc) {
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFoliosPorUsuarioMO = new vFoliosPorUsuarioMO();
        boolean resultado = false;
        try {
            oFoliosPorUsuario = oFoliosPorUsuarioMO.getById(codigoTipoDoc);
            if (!oFoliosPorUsuario.isEmpty()) {
                long folioNext = oFoliosPorUsuario.FolioActual + 1;
                if ((folioNext < oFoliosPorUsuario.FolioHasta) && (folioNext > oFoliosPorUsuario.FolioDesde)) {
                    oFoliosPorUsuario.FolioActual = folioNext;
                    oFoliosPorUsuarioMO.save(oFoliosPorUsuario);
                    resultado = true;
                }
            }
        } catch (Exception e) {
            Log.d("confirmFolio", e.getMessage());
        }
        return resultado;
    }

    /**
     * Steps FolioActual back by one under the same strict bounds, so it never reaches FolioDesde.
     */
    public static boolean reverseFolio(String codigoTipoDoc) {
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFoliosPorUsuarioMO = new vFoliosPorUsuarioMO();
        boolean resultado = false;
        try {
            oFoliosPorUsuario = oFoliosPorUsuarioMO.getById(codigoTipoDoc);
            if (!oFoliosPorUsuario.isEmpty()) {
                long folioNext = oFoliosPorUsuario.FolioActual - 1;
                if ((folioNext < oFoliosPorUsuario.FolioHasta) && (folioNext > oFoliosPorUsuario.FolioDesde)) {
                    oFoliosPorUsuario.FolioActual = folioNext;
                    oFoliosPorUsuarioMO.save(oFoliosPorUsuario);
                    resultado = true;
                }
            }
        } catch (Exception e) {
            Log.d("confirmFolio", e.getMessage());
        }
        return resultado;
    }

    /**
     * Remaining count is FolioHasta minus FolioActual, narrowed to int: 200 and 150 give 50. A
     * missing record or an error gives 0.
     */
    public static int nFoliosDisponibles(String codigoTipoDoc) {
        vFoliosPorUsuario oFoliosPorUsuario = new vFoliosPorUsuario();
        vFoliosPorUsuarioMO oFoliosPorUsuarioMO = new vFoliosPorUsuarioMO();
        int resultado = 0;
        try {
            oFoliosPorUsuario = oFoliosPorUsuarioMO.getById(codigoTipoDoc);
            if (!oFoliosPorUsuario.isEmpty()) {
                resultado = (int) (oFoliosPorUsuario.FolioHasta - oFoliosPorUsuario.FolioActual);
            }
        } catch (Exception e) {
            Log.d("confirmFolio", e.getMessage());
        }
        return resultado;
    }


}
