/*
 * Runs the sales-note workflow: it creates draft headers with a folio, builds detail lines from
 * list price, payment-term surcharge, line discount and product taxes, totals and validates the
 * header, closes it, and deletes old headers. Headers go through the shared oCabeceraMO field,
 * while lines, products, taxes and parameters use stores created inside each method. A note moves
 * through createCabeceraVenta, saveDetalleCabecera for each line, totalizarCabecera,
 * validacionCierreNV and closeCabeceraVenta, and RecalculaNotaVenta re-derives line finals when
 * surcharge inputs change. Closing saves the header first and only then adds freight, lowers
 * stock, updates client credit and starts a sync. Activity-code checks answer through an Android
 * Handler with Bundle messages keyed RESPONSE, MESSAGE, PorAct and bActividadValida.
 */
package com.obnotia.autoventa.BO;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.GpsService;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieDirDespO;
import com.obnotia.autoventa.Model.ClieMatrizMO;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CondVentaMO;
import com.obnotia.autoventa.Model.CondVentaO;
import com.obnotia.autoventa.Model.DescPlazoPagoMO;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.FiltroBimestre;
import com.obnotia.autoventa.Model.FiltroCategoria;
import com.obnotia.autoventa.Model.FiltroOfertas;
import com.obnotia.autoventa.Model.FiltroStock;
import com.obnotia.autoventa.Model.FleteMO;
import com.obnotia.autoventa.Model.FleteO;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.ImpuestoMO;
import com.obnotia.autoventa.Model.ImpuestoO;
import com.obnotia.autoventa.Model.MaeCreditoClienteMO;
import com.obnotia.autoventa.Model.MonedaMO;
import com.obnotia.autoventa.Model.NotaVentaO;
import com.obnotia.autoventa.Model.ParamGen;
import com.obnotia.autoventa.Model.ParamGenMO;
import com.obnotia.autoventa.Model.ProdFam1MO;
import com.obnotia.autoventa.Model.ProdFam1O;
import com.obnotia.autoventa.Model.ProdFam2MO;
import com.obnotia.autoventa.Model.ProdFam2O;
import com.obnotia.autoventa.Model.ProdFam3MO;
import com.obnotia.autoventa.Model.ProdFam3O;
import com.obnotia.autoventa.Model.TDocCab;
import com.obnotia.autoventa.Model.TDocCabEx;
import com.obnotia.autoventa.Model.TDocDet;
import com.obnotia.autoventa.Model.TDocDetImp;
import com.obnotia.autoventa.Model.TDocDetMO;
import com.obnotia.autoventa.Model.TDocDetRetencion;
import com.obnotia.autoventa.Model.TDocNvDir;
import com.obnotia.autoventa.Model.TDocNvDirMO;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.TipoNotaVentaXProducto;
import com.obnotia.autoventa.Model.TipoProducto;
import com.obnotia.autoventa.Model.TrnDocumentoDatosComplementariosMO;
import com.obnotia.autoventa.Model.TrnDocumentoDatosComplementariosO;
import com.obnotia.autoventa.Model.ZonaVendedor;
import com.obnotia.autoventa.Model.ZonaVendedorMO;
import com.obnotia.autoventa.Model.vActividadPromocional;
import com.obnotia.autoventa.Model.vActividadPromocionalMO;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vCabeceraVentaMO;
import com.obnotia.autoventa.Model.vCanasta_Productos;
import com.obnotia.autoventa.Model.vCanasta_ProductosMO;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;
import com.obnotia.autoventa.Model.vComuna;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vDetalleVentaMO;
import com.obnotia.autoventa.Model.vDetalleVentaProductoMO;
import com.obnotia.autoventa.Model.vParametroPorZonaMO;
import com.obnotia.autoventa.Model.vPrecioListaMO;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vProductoBodegaMO;
import com.obnotia.autoventa.Model.vProductoMO;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;
import com.obnotia.autoventa.Model.vRetencionCigarrilloMO;
import com.obnotia.autoventa.Model.vUnidadEmpaque;
import com.obnotia.autoventa.Model.vUnidadEmpaqueMO;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

//  BO- VentaBO
public class VentaBO {
    /**
     * Log tag used by most catch blocks in this class; a few methods log under their own method
     * name instead.
     */
    private final String TAG = "VentaBO";

    /**
     * Header store shared by the header methods below: creation, save, delete, folio fallback,
     * basket check and the daily counts all go through this one instance.
     */
    private vCabeceraVentaMO oCabeceraMO;
    private ClienteBO oClienteBO;
    private RegistroVisitaBO oRegistroVisitaBO;
    /**
     * Basket product store used by getProductCanastas, TieneProductos and ComprobarStock.
     */
    private vCanasta_ProductosMO oCanasta_ProductosMO;


    /**
     * Builds the four collaborators once per instance; detail, product, tax and parameter stores
     * are instead created fresh inside each method that needs them.
     */
    public VentaBO() {
        oCabeceraMO = new vCabeceraVentaMO();
        oClienteBO = new ClienteBO();
        oRegistroVisitaBO = new RegistroVisitaBO();
        oCanasta_ProductosMO = new vCanasta_ProductosMO();


    }

    public vCabeceraVenta getCabeceraVenta(String codDocumento) {
        vCabeceraVenta c = oCabeceraMO.getvCabecera(codDocumento);
        return c;
    }

    /**
     * Fetches the drafts that getvCabecerasBorradoresForClean selects for the given day count and
     * sends each through the full-delete path. The flag is set to true after the loop, so it
     * reports only that the loop finished; it stays false only when an exception escapes.
     */
    public boolean cleanCabecerasBorrador(int dias) {
        boolean bOk = false;
        ArrayList<vCabeceraVenta> esCabecera = new ArrayList<vCabeceraVenta>();

        try {
            esCabecera = oCabeceraMO.getvCabecerasBorradoresForClean(dias);

            for (vCabeceraVenta c : esCabecera) {
                bOk = this.deleteCabeceraVenta(c, true);
            }
            bOk = true;
        } catch (Exception ex) {

        }

        return bOk;
    }

    /**
     * Same loop for synchronised headers; the full-delete path still tests state and emission date
     * per header, so a header failing those tests is only marked Rechazado rather than removed.
     */
    public boolean cleanCabecerasSincronizadas(int dias) {
        boolean bOk = false;
        ArrayList<vCabeceraVenta> esCabecera = new ArrayList<vCabeceraVenta>();

        try {
            esCabecera = oCabeceraMO.getvCabecerasSincronizadasForClean(dias);

            for (vCabeceraVenta c : esCabecera) {
                bOk = this.deleteCabeceraVenta(c, true);
            }
            bOk = true;
        } catch (Exception ex) {

        }

        return bOk;
    }

    /**
     * Collects document codes of the seller's open headers. The break test runs after the add, so
     * indexes 0 through 5 are added before i > 4 stops the loop, giving at most six folios.
     */
    public ArrayList<String> getFoliosVenta(String strCodVendedor) {
        ArrayList<String> aFolios = new ArrayList<String>();
        ArrayList<vCabeceraVenta> esCabecera = new ArrayList<vCabeceraVenta>();

        esCabecera = oCabeceraMO.getvCabecerasAbierta(strCodVendedor);
        for (int i = 0; i < esCabecera.size(); i++) {
            aFolios.add(esCabecera.get(i).CbCodDocumento);
            if (i > 4)
                break;
        }

        return aFolios;
    }

    /**
     * Creates and persists a new draft sales note for a client branch. The folio comes from
     * getFolioNotaVenta, and the client detail supplies the sale condition, RUT and business name.
     * On a successful save a sale visit is registered and the header is re-read from storage, so
     * the caller gets the stored fields; a false save or any exception hands back a newly
     * constructed vCabeceraVenta instead.
     */
    public vCabeceraVenta createCabeceraVenta(String strCodVendedor, String strCodSucursalCliente) {
        vCabeceraVenta esCabecera = new vCabeceraVenta();
        vClienteDetalle esCliente = new vClienteDetalle();
        boolean bOk = false;

        try {
            String folio = getFolioNotaVenta(strCodSucursalCliente, strCodVendedor);
            esCliente = oClienteBO.getClienteDetalleById(strCodSucursalCliente);

            esCabecera.CbCodDocumento = folio;
            esCabecera.CbCodTipoDocumento = TipoDocumento.NotaVen.getValue();
            esCabecera.CbCodDocumentoERP = "";
            // Creation and emission are both stamped with now; closeCabeceraVenta overwrites the
            // emission date when the note is closed.
            esCabecera.CbFechaCreacion = DateHelper.parseDateToString(new Date());
            esCabecera.CbFechaEmision = DateHelper.parseDateToString(new Date());
            esCabecera.CbCodEmisor = "RABIE";
            esCabecera.CbCodUsuario = strCodVendedor;
            esCabecera.CbOrdenCompra = "";
            esCabecera.CbNotaLibre = "";
            esCabecera.CbCodSucursal = strCodSucursalCliente;
            esCabecera.CbCodCondicionVenta = esCliente.CmCodCondicionVenta;
            // Dispatch date is DateHelper.FechHabil from today with an offset of 1, while the
            // new-client variant uses getFechaDespacho's zone-dependent offset of 3 or 5.
            esCabecera.CbFechaDespacho = DateHelper.FechHabil(new Date(), 1);
            esCabecera.CbCodDirDespacho = "";
            esCabecera.CbNotaDespacho = "";
            esCabecera.CbCodMoneda = "PESO";
            // Amount fields start as empty strings; totalizarCabecera later fills them with
            // formatted numbers.
            esCabecera.CbMontoNeto = "";
            esCabecera.CbIVA = "";
            esCabecera.CbOtroImpuesto = "";
            esCabecera.CbMontoBruto = "";
            esCabecera.CbDescuento = "";
            esCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Borrador.getValue();

            //Datos extra
            esCabecera.ExCbCodDescPlazo = "";
            esCabecera.ExCbPorcDesc = "";
            esCabecera.ExCbMontoDesc = "";
            esCabecera.ExCbDestinatarioMail = "";
            esCabecera.ExCbNotaMail = "";
            esCabecera.ExCbEnviarMail = "";

            esCabecera.RutCliente = esCliente.CmRut;
            esCabecera.RazonSocialCliente = esCliente.CmRazonSocial;

            bOk = oCabeceraMO.createNew(esCabecera);

            if (bOk) {
                // The visit is registered only after the header exists, so a failed save leaves no
                // visit behind.
                oRegistroVisitaBO.createVisitaVenta(folio, strCodVendedor);
                esCabecera = oCabeceraMO.getvCabecera(folio);
            }

            if (!bOk) {
                esCabecera = new vCabeceraVenta();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            esCabecera = new vCabeceraVenta();
        }
        return esCabecera;
    }

    /**
     * Variant for a new-client document (TipoDocumento.NuevoCliente). It keeps the same field
     * layout as createCabeceraVenta, but the sale condition is looked up by the description
     * "EFECTIVO", the emission date stays empty and the dispatch date comes from the seller's
     * zone. Success and failure handling match createCabeceraVenta.
     */
    public vCabeceraVenta createCabeceraVentaNC(String strCodVendedor, String strCodSucursalCliente) {
        vCabeceraVenta esCabecera = new vCabeceraVenta();
        vClienteDetalle esCliente = new vClienteDetalle();
        CondVentaMO oCondVentaMO;
        CondVentaO oCondVentaO;
        boolean bOk = false;

        try {
            String folio = getFolioNotaVenta(strCodSucursalCliente, strCodVendedor);

            oCondVentaMO= new CondVentaMO();
            oCondVentaO = oCondVentaMO.GetByDesc("EFECTIVO");

            esCliente = oClienteBO.getClienteDetalleById(strCodSucursalCliente);

            esCabecera.CbCodDocumento = folio;
            esCabecera.CbCodTipoDocumento = TipoDocumento.NuevoCliente.getValue();
            esCabecera.CbCodDocumentoERP = "";
            esCabecera.CbFechaCreacion = DateHelper.parseDateToString(new Date());
            // Emission date is left blank here and is set when closeCabeceraVenta runs.
            esCabecera.CbFechaEmision = "";
            esCabecera.CbCodEmisor = "RABIE";
            esCabecera.CbCodUsuario = strCodVendedor;
            esCabecera.CbOrdenCompra = "";
            esCabecera.CbNotaLibre = "";
            esCabecera.CbCodSucursal = strCodSucursalCliente;
            // When the lookup returns null or an empty object, the literal code "11" is used;
            // validacionCierreNV treats condition "11" specially in its first credit test.
            esCabecera.CbCodCondicionVenta = (oCondVentaO != null && !oCondVentaO.isEmpty()) ? oCondVentaO.CodCondicionVenta : "11";
            esCabecera.CbFechaDespacho = this.getFechaDespacho(strCodVendedor);
            esCabecera.CbCodDirDespacho = "";
            esCabecera.CbNotaDespacho = "";
            esCabecera.CbCodMoneda = "PESO";
            esCabecera.CbMontoNeto = "";
            esCabecera.CbIVA = "";
            esCabecera.CbOtroImpuesto = "";
            esCabecera.CbMontoBruto = "";
            esCabecera.CbDescuento = "";
            esCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Borrador.getValue();

            //Datos extra
            esCabecera.ExCbCodDescPlazo = "";
            esCabecera.ExCbPorcDesc = "";
            esCabecera.ExCbMontoDesc = "";
            esCabecera.ExCbDestinatarioMail = "";
            esCabecera.ExCbNotaMail = "";
            esCabecera.ExCbEnviarMail = "";

            esCabecera.RutCliente = esCliente.CmRut;
            esCabecera.RazonSocialCliente = esCliente.CmRazonSocial;

            bOk = oCabeceraMO.createNew(esCabecera);

            if (bOk) {
                oRegistroVisitaBO.createVisitaVenta(folio, strCodVendedor);
                esCabecera = oCabeceraMO.getvCabecera(folio);
            }

            if (!bOk) {
                esCabecera = new vCabeceraVenta();
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            esCabecera = new vCabeceraVenta();
        }
        return esCabecera;
    }

    /**
     * Picks the dispatch offset from the seller's zone: a zone whose StgoRegion is anything other
     * than "R" gets 5, while "R" or a missing zone gets 3. The result is DateHelper.FechHabil from
     * today by that offset, and any exception yields an empty string.
     */
    private String getFechaDespacho(String strCodVendedor) {
        int intDias;
        ZonaVendedorMO oZonaVendedroMO;
        ZonaVendedor oZonaVendedor;
        String strFecha = "";
        try {
            oZonaVendedroMO = new ZonaVendedorMO();
            oZonaVendedor = oZonaVendedroMO.getById(strCodVendedor);
            if (oZonaVendedor != null && !oZonaVendedor.StgoRegion.equals("R")) {
                intDias = 5;
            } else {
                intDias = 3;
            }

            strFecha = DateHelper.FechHabil(new Date(), intDias);

        } catch (Exception ex) {

        }
        return strFecha;
    }

    /**
     * Thin wrapper over oCabeceraMO.save; closeCabeceraVenta and the soft delete both route
     * through it.
     */
    public boolean updateCabeceraVenta(vCabeceraVenta esCabecera) {

        boolean bOk = false;
        bOk = oCabeceraMO.save(esCabecera);

        return bOk;
    }

    /**
     * Fills the header's amount fields from the stored lines. GetMontosBaseTotalizar returns seven
     * values in a fixed order: net without discount, net, other taxes, IVA, commercial discount,
     * cigarette retention and total discounts. Freight adds 19% IVA and then its own value to the
     * gross, while the net stays free of freight. Example: net 1827, IVA 347.13, freight 1000 and
     * retention 0 give IVA 537.13 and gross 3364.13. Exceptions are swallowed and the header is
     * returned with whatever was set so far.
     */
    public vCabeceraVenta totalizarCabecera(vCabeceraVenta esCabecera, String codCliente) {
        float mIva = 0;
        float mMontoNeto = 0;
        float mMontoBruto = 0;
        float mOtroImpuesto = 0;
        float mMontoNetoSinDescuento = 0.0F;
        float mExMontoDescuentos = 0.0F;
        float ExMontoDescuentoComercial = 0.0F;
        float ExMontoRetencionCigarrilos = 0.0F;

        try {

            vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();

            // MontoNeto //Iva //OtroImpuesto
            if (!esCabecera.isEmpty()) {
                float[] mNetasImp = oDetalleVentaMO.GetMontosBaseTotalizar(esCabecera.CbCodDocumento);
                mMontoNetoSinDescuento = mNetasImp[0];
                mMontoNeto = mNetasImp[1];
                mOtroImpuesto = mNetasImp[2];
                mIva = mNetasImp[3];
                ExMontoDescuentoComercial = mNetasImp[4];
                ExMontoRetencionCigarrilos = mNetasImp[5];
                mExMontoDescuentos = mNetasImp[6];
            }

            // Freight IVA uses a fixed 0.19 here, not the product tax table that getImpuestoIVA
            // reads.
            mIva += 0.19 * esCabecera.ExValorFlete;
            mMontoBruto = mMontoNeto + mIva + mOtroImpuesto;
            mMontoBruto = mMontoBruto + esCabecera.ExValorFlete + ExMontoRetencionCigarrilos;

            esCabecera.CbMontoNeto = NumericHelper.FloatNoSciNotation(mMontoNeto);
            esCabecera.CbIVA = NumericHelper.FloatNoSciNotation(mIva);
            esCabecera.CbMontoBruto = NumericHelper.FloatNoSciNotation(mMontoBruto);
            esCabecera.CbOtroImpuesto = NumericHelper.FloatNoSciNotation(mOtroImpuesto);
            esCabecera.ExMontoDescuentoComercial = ExMontoDescuentoComercial;
            esCabecera.ExMontoRetencionCigarrilos = ExMontoRetencionCigarrilos;
            esCabecera.ExMontoNetoSinDescuento = mMontoNetoSinDescuento;

            esCabecera.ExCbMontoDesc = NumericHelper.FloatNoSciNotation(mExMontoDescuentos);

            if (!esCabecera.ExCbPorcDesc.equals(0.0)) {
                // Stores the fraction returned by getRecargo as text, for example 0.015 for a 1.5%
                // surcharge, not a percentage.
                esCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(getRecargo(esCabecera, codCliente));
            } else {
                esCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(0.0F);
            }

        } catch (Exception ex) {

        }
        return esCabecera;
    }

    /**
     * Builds one detail line with its tax rows and retention row, then updates or inserts it. A
     * numeric strNumLinea means an existing line is saved; null, empty or non-numeric text takes
     * the next line number from the store and inserts. floatPorDesc is a percentage (10 means
     * 10%), while the surcharge from getRecargo is already a fraction. The activity code is the
     * given name with dots and dashes removed.
     */
    public boolean saveDetalleCabecera(vCabeceraVenta esCabecera, String strNumLinea, vProducto esProducto
            , vUnidadEmpaque esUnidadEmpaque, String strActPromotor, int intCantidad, float floatPorDesc
            , ArrayList<ImpuestoO> aslImpuesto, vRetencionCigarrillo esRetenConstante, String codCliente) {
        boolean bOk = false;
        int nLinea;
        vDetalleVenta esDetalleV = new vDetalleVenta();
        vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
        boolean bExisteLinea = false;
        String strNomActividadProm = strActPromotor;
        String strCodActividadProm;

        strCodActividadProm = strNomActividadProm.replace(".", "");
        strCodActividadProm = strCodActividadProm.replace("-", "");

        // Line discount as a fraction: 10 becomes 0.1.
        float fFactorDsto = floatPorDesc / 100;
        if (strNumLinea != null && !strNumLinea.equalsIgnoreCase("") && NumericHelper.isNumeric(strNumLinea)) {
            nLinea = NumericHelper.parseInt(strNumLinea);
            bExisteLinea = true;
        } else {
            nLinea = oDetalleVentaMO.getProxNumLinDet(esCabecera.CbCodDocumento);
            bExisteLinea = false;
        }

        float fPorDescTotal = 0.0F;
        // The surcharge is read for the whole document. A protected product resets it to 0 for
        // this line and also writes 0 into the header's percentage field; the header is the
        // caller's object, so the caller sees that change after return.
        fPorDescTotal =  getRecargo(esCabecera, codCliente);
        float mPrecioBase = esProducto.PrecioLista;

        if (this.isProductoProtegido(esProducto)) {
            esCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(0.0F);
            fPorDescTotal = 0.0F;
        }

        // Worked example with list price 1000, quantity 2, discount 10 and surcharge 0.015:
        // MontoNeto 2000, Iva 380 at 0.19, MontoBruto 2380, PrecioUnitarioFinal 913.5,
        // MontoNetoFinal 1827, IvaFinal 347.13, MontoBrutoFinal 2174.13 and MontoDesc 203.
        float mTotalAfecto= mPrecioBase * intCantidad;

        esDetalleV.oTDocDet.CodDocumento = esCabecera.CbCodDocumento;
        esDetalleV.oTDocDet.NumLineaDet = nLinea;
        esDetalleV.oTDocDet.CodProducto = esProducto.CodProducto;
        esDetalleV.oTDocDet.CodUnVenta = esProducto.CodUnVenta;
        esDetalleV.oTDocDet.CodUnidadEmpaque = (esUnidadEmpaque != null) ? esUnidadEmpaque.CodUnidadEmpaque : "";
        esDetalleV.oTDocDet.CodMoneda = MonedaMO.getDefaultCodMoneda();
        esDetalleV.oTDocDet.Cantidad = intCantidad;
        esDetalleV.oTDocDet.PrecioUnitario = mPrecioBase;
        esDetalleV.oTDocDet.MontoNeto = mTotalAfecto;

        // Iva and OtroImpuesto here are on the amount before surcharge and discount; the *Final
        // fields below carry the figures after both, and MontoBruto adds only IVA, not other
        // taxes.
        esDetalleV.oTDocDet.Iva = getImpuestoIVA(esProducto) * (mTotalAfecto );
        esDetalleV.oTDocDet.OtroImpuesto = getImpuestoOtros(esProducto) * (mTotalAfecto );
        esDetalleV.oTDocDet.MontoBruto = (esDetalleV.oTDocDet.MontoNeto) * (1 + getImpuestoIVA(esProducto));
        // Descuento stores the percentage again (0.1 * 100 = 10) while oTDocDetEx.PorcDesc keeps
        // the fraction; RecalculaNotaVenta divides Descuento by 100 to recover the factor.
        esDetalleV.oTDocDet.Descuento = fFactorDsto * 100;
        esDetalleV.oTDocDet.PrecioUnitarioFinal = mPrecioBase * (1 + fPorDescTotal) * (1 - fFactorDsto);
        esDetalleV.oTDocDet.MontoNetoFinal = (mTotalAfecto * (1 + fPorDescTotal)) * (1 - fFactorDsto);

        esDetalleV.oTDocDet.IvaFinal = esDetalleV.oTDocDet.MontoNetoFinal * getImpuestoIVA(esProducto);
        esDetalleV.oTDocDet.OtroImpuestoFinal = esDetalleV.oTDocDet.MontoNetoFinal * getImpuestoOtros(esProducto);
        // The IVA-inclusive gross is scaled by the same two factors as the net, so it equals
        // MontoNetoFinal * (1 + IVA) and still excludes other taxes.
        esDetalleV.oTDocDet.MontoBrutoFinal = ((esDetalleV.oTDocDet.MontoBruto)) * (1 + fPorDescTotal) * (1 - fFactorDsto);
        esDetalleV.oTDocDet.eGxEstado = GxEstado.Normal;
        esDetalleV.oTDocDet.GxActualizado = new Date();

        esDetalleV.oTDocDetEx.GxTipoDocumento = esCabecera.CbCodTipoDocumento;
        esDetalleV.oTDocDetEx.CodDocumento = esCabecera.CbCodDocumento;
        esDetalleV.oTDocDetEx.NumLineaDet = nLinea;
        esDetalleV.oTDocDetEx.PrecioListaCliente = mPrecioBase;
        esDetalleV.oTDocDetEx.CodTipoDocumento = esCabecera.CbCodTipoDocumento;

        esDetalleV.oTDocDetEx.CodProducto = esProducto.CodProducto;
        esDetalleV.oTDocDetEx.PrecioLista = mPrecioBase;
        esDetalleV.oTDocDetEx.CodDescuentoActividad = (strCodActividadProm == null || strCodActividadProm.isEmpty()) ? "" : strCodActividadProm;
        esDetalleV.oTDocDetEx.PorcDesc = fFactorDsto;
        esDetalleV.oTDocDetEx.MontoDesc = (fFactorDsto > 0) ? (mTotalAfecto * (1 + fPorDescTotal)) * fFactorDsto : 0;
        esDetalleV.oTDocDetEx.CodListaPrecios = esProducto.CodListaPrecio;
        // Records the surcharge actually applied to this line: 0 for a protected product,
        // otherwise the document fraction.
        esDetalleV.oTDocDetEx.PorcDescFin = this.isProductoProtegido(esProducto)? 0.0F: fPorDescTotal;

        esDetalleV.oTDocDetEx.eGxEstado = GxEstado.Normal;
        esDetalleV.oTDocDetEx.GxActualizado = new Date();

        // Tax and retention rows are computed from MontoNetoFinal, so they have to be built after
        // the final amounts above.
        esDetalleV.lstTDocDetImp = this.convertImpToTDocImp(esCabecera.CbCodTipoDocumento, esDetalleV.oTDocDet, aslImpuesto);
        esDetalleV.oTDocDetRet = this.convertRetToTDocRet(esCabecera.CbCodTipoDocumento, esDetalleV.oTDocDet, esRetenConstante);


        // Existing lines are updated in place; new ones are inserted under the number reserved by
        // getProxNumLinDet.
        if (bExisteLinea) {
            bOk = oDetalleVentaMO.save(esDetalleV);
        } else {
            bOk = oDetalleVentaMO.createNew(esDetalleV);
        }

        return bOk;
    }


    /**
     * Removes one line by document code and line number in text form; header totals are not
     * recomputed here, and totalizarCabecera re-reads the stored lines when run again.
     */
    public boolean deleteDetalleVenta(String strCodDocumento, String strNumLinea) {
        boolean bOk = false;
        vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();

        bOk = oDetalleVentaMO.delete(strCodDocumento, strNumLinea);

        return bOk;
    }

    /**
     * Re-derives every stored line's final amounts, tax rows and retention from the product's
     * current list price and the document's current surcharge, keeping each line's quantity and
     * discount, then saves the line. getRecargo depends on the header's sale condition and basket
     * status, so the finals follow a changed CbCodCondicionVenta only after this runs.
     */
    public void RecalculaNotaVenta(vCabeceraVenta vCabecera,String codCliente) {
        vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
        ArrayList<vDetalleVenta> mDetalles = new ArrayList<>();
        vProductoMO oProductoMO = null;
        float mPrecioBase = 0.0F;
        float mTotalAfecto = 0.0F;
        // The surcharge is read once for the whole document. Protected products get 0 on their own
        // line only.
        float mDtoPlazoPago = getRecargo(vCabecera,codCliente);

        if (!vCabecera.isEmpty()) {
            mDetalles = oDetalleVentaMO.getById(vCabecera.CbCodDocumento);
            for (vDetalleVenta det : mDetalles) {
                if (det != null && !det.isEmpty()) {
                    vProducto esProducto = new vProducto();
                    oProductoMO = new vProductoMO();
                    // The product is read with the header's branch code as the second argument of
                    // getByID.
                    esProducto = oProductoMO.getByID(det.oTDocDet.CodProducto,vCabecera.CbCodSucursal);
                    // The base is the product's present PrecioLista, so a changed list price flows
                    // into the finals, while the PrecioUnitario, MontoNeto and MontoBruto stored
                    // at save time are left as they were.
                    mPrecioBase = esProducto.PrecioLista;
                    mTotalAfecto =  mPrecioBase * det.oTDocDet.Cantidad;
                    float fPorDescTotal = 0;
                    float fFactorDsto = det.oTDocDet.Descuento / 100;

                    fPorDescTotal = mDtoPlazoPago;
                    // Un producto protegido no lleva recargo en su línea
                    if (this.isProductoProtegido(esProducto)) {
                        vCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(0.0F);
                        fPorDescTotal = 0.0F;
                    }
                    det.oTDocDet.PrecioUnitarioFinal = mPrecioBase * (1 + fPorDescTotal) * (1 - fFactorDsto);
                    det.oTDocDet.MontoNetoFinal = (mTotalAfecto ) * (1 + fPorDescTotal) * (1 - fFactorDsto);

                    det.oTDocDet.IvaFinal = det.oTDocDet.MontoNetoFinal * getImpuestoIVA(esProducto);
                    det.oTDocDet.OtroImpuestoFinal = det.oTDocDet.MontoNetoFinal * getImpuestoOtros(esProducto);
                    // MontoBrutoFinal starts from the stored MontoBruto, so it scales the gross
                    // computed when the line was first saved rather than one from the re-read
                    // price.
                    det.oTDocDet.MontoBrutoFinal = ((det.oTDocDet.MontoBruto) ) * (1 + fPorDescTotal) * (1 - fFactorDsto);

                    det.oTDocDet.eGxEstado = GxEstado.Normal;
                    det.oTDocDet.GxActualizado = new Date();

                    // As in saveDetalleCabecera, the discount amount is taken on the surcharged
                    // total. Example: 2000 * 1.015 * 0.1 = 203.
                    float fMontoDTo = (fFactorDsto > 0) ? mTotalAfecto * (1 + fPorDescTotal) * fFactorDsto : 0;
                    det.oTDocDetEx.MontoDesc = fMontoDTo;
                    det.oTDocDetEx.eGxEstado = GxEstado.Normal;
                    det.oTDocDetEx.GxActualizado = new Date();
                    det.oTDocDetEx.PorcDescFin =  this.isProductoProtegido(esProducto)? 0.0F: fPorDescTotal;

                    // Taxes and retention are looked up again for each line; the client detail is
                    // re-read from the header's branch on each pass to supply the client code for
                    // the retention check.
                    ArrayList<ImpuestoO> aImpuestos = this.getImpByProd(det.oTDocDet.CodProducto);
                    vClienteDetalleMO oClienteDetalle_mo = new vClienteDetalleMO();
                    vClienteDetalle esCliente = new vClienteDetalle();
                    esCliente = oClienteDetalle_mo.getClienteDetalleBySuc(vCabecera.CbCodSucursal);
                    vRetencionCigarrillo oRetencionCigarrilo = this.getRetByProd(det.oTDocDet.CodProducto, esCliente.CodCliente);

                    det.lstTDocDetImp = this.convertImpToTDocImp(vCabecera.CbCodTipoDocumento, det.oTDocDet, aImpuestos);
                    det.oTDocDetRet = this.convertRetToTDocRet(vCabecera.CbCodTipoDocumento, det.oTDocDet, oRetencionCigarrilo);


                    // The save result is ignored, so a failed line save leaves that line's older
                    // figures in storage.
                    oDetalleVentaMO.save(det);

                }
            }
        }
    }

    /**
     * Closes a sales note. Emission date and Pendiente state are saved first, and only when that
     * save succeeds do the remaining steps run: visit closing, address cleanup, freight line,
     * stock decrease, complementary data, client credit update and sync. An exception in those
     * later steps is swallowed and the save result is still returned. CbMontoBruto is used as it
     * stands for the credit update, so totals come from an earlier totalizarCabecera call.
     */
    public boolean closeCabeceraVenta(vCabeceraVenta esCabecera, Context context,String codCliente) {
        boolean bOk = false;
        vConfigParamMO oConfigParamMO;
        vConfigParam oConfigParam;
        SyncBO oSyncBO = new SyncBO();

        oConfigParamMO = new vConfigParamMO();
        // Configuration is read before the try block, so an exception here propagates to the
        // caller instead of returning false.
        oConfigParam = oConfigParamMO.getConfigParam(context);

        try {
            esCabecera.CbFechaEmision = DateHelper.parseDateToString(new Date());
            esCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Pendiente.getValue();

            // Poner a 0 los valores cuando no se aplica el porcentaje de descuento.
            if (esCabecera.ExCbMontoDesc.equals("0.0"))
            {
                // The test is on the literal text "0.0"; any other spelling of zero keeps the
                // stored percentage.
                esCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(0.0F);
            }

            bOk = updateCabeceraVenta(esCabecera);
            if (bOk) {
                oRegistroVisitaBO.closeVisitaNuevoVenta(esCabecera.CbCodDocumento, esCabecera.CbCodUsuario);

                //Borra cualquier lugar existente de cualquier intento de cierre de venta.
                if (esCabecera.CbCodDirDespacho != null &&
                        !esCabecera.CbCodDirDespacho.trim().equalsIgnoreCase("")) {
                    // When an existing dispatch address code is chosen, any free-form address row
                    // saved earlier for this document by createDireccionNotaVenta is removed, so
                    // only one address source remains.
                    TDocNvDirMO oDocNvDirMO = new TDocNvDirMO();
                    TDocNvDir oDocNvDir = new TDocNvDir();
                    oDocNvDir = oDocNvDirMO.getById(esCabecera.CbCodDocumento);
                    if (!oDocNvDir.isEmpty())
                        oDocNvDirMO.delete(oDocNvDir);
                }

                // The address visit is closed only when the header still links a free-form address
                // code.
                if (!esCabecera.ExCbCodNvDireccion.trim().equalsIgnoreCase("")) {
                    oRegistroVisitaBO.closeVisitaNuevoVentaDir(esCabecera.CbCodDocumento, esCabecera.CbCodUsuario);
                }

                // Si esta el cobro de flete
                if (esCabecera.ExValorFlete > 0.0F)
                {
                    // The freight line is written before rebajaStock reads the lines, so its
                    // quantity of 1 is also passed to DescuentaStockProducto.
                    this.agregarFleteAlDetalleVenta(esCabecera);
                }

                //rebajaStock
                this.rebajaStock(esCabecera.CbCodDocumento);

                // The complementary record captures the branch's available credit before
                // ActualizaCreditoCliente runs on the next line.
                SaveDatosComplementarios(esCabecera,codCliente);

                // The credit update passes the document tag "NV" and the gross amount parsed from
                // its text form.
                oClienteBO.ActualizaCreditoCliente(esCabecera.CbCodSucursal,"NV", NumericHelper.parseFloat(esCabecera.CbMontoBruto));

                // Synchronisation is attempted last, after every local write of the closing.
                oSyncBO.trySync(context, oConfigParam);
            }
        } catch (Exception ex) {

        }

        return bOk;
    }

    /**
     * Writes one complementary record for the closed document: document, client and branch codes,
     * the closing date parsed back from the emission text, and the branch's available credit at
     * that moment.
     */
    private void SaveDatosComplementarios(vCabeceraVenta esCabecera,String CodCliente) {
        TrnDocumentoDatosComplementariosO oTrnDocumentoDatosComplementariosO;
        MaeCreditoClienteMO oMaeCreditoClienteMO;

        oTrnDocumentoDatosComplementariosO = new TrnDocumentoDatosComplementariosO();

        oTrnDocumentoDatosComplementariosO.CodDocumento = esCabecera.CbCodDocumento;
        oTrnDocumentoDatosComplementariosO.CodCliente = CodCliente;
        oTrnDocumentoDatosComplementariosO.CodSucursal = esCabecera.CbCodSucursal;
        oTrnDocumentoDatosComplementariosO.FechaCierre = DateHelper.parseStringToDate(esCabecera.CbFechaEmision);

        oMaeCreditoClienteMO = new MaeCreditoClienteMO();

        oTrnDocumentoDatosComplementariosO.CreditoDisponible = oMaeCreditoClienteMO.getByCodSucursal(esCabecera.CbCodSucursal).CreditoDisponible;

        // This store is obtained through getInstancia rather than constructed.
        TrnDocumentoDatosComplementariosMO oTrnDocumentoDatosComplementariosMO = TrnDocumentoDatosComplementariosMO.getInstancia();
        oTrnDocumentoDatosComplementariosMO.createNew(oTrnDocumentoDatosComplementariosO);

    }

    /**
     * Appends a freight line with quantity 1 and price equal to the header's freight value, with
     * no discount or surcharge. Example: freight 1000 with IVA 0.19 gives Iva 190, MontoBruto 1190
     * and MontoNetoFinal 1000. Failures, including a false insert turned into an exception, are
     * only logged, so closing carries on.
     */
    private void agregarFleteAlDetalleVenta(vCabeceraVenta esCabecera) {
        boolean bOk = false;

        try {
            vDetalleVenta esDetalleV = new vDetalleVenta();
            vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
            vProducto esProducto = new vProducto();
            FleteMO oFleteMO = new FleteMO();
            // Obtener producto flete
            esProducto = oFleteMO.getFlete(esCabecera.CbCodSucursal);

            float mTotal = esCabecera.ExValorFlete;
            float fFactorDsto = 0.0F;
            float mTotalAfecto = mTotal * (1 - fFactorDsto);
            float mPrecioBase = mTotal;

            esDetalleV.oTDocDet.CodDocumento = esCabecera.CbCodDocumento;
            // The line number is fixed at 0 rather than taken from getProxNumLinDet.
            esDetalleV.oTDocDet.NumLineaDet = 0;
            esDetalleV.oTDocDet.CodProducto = esProducto.CodProducto;
            esDetalleV.oTDocDet.CodUnVenta = esProducto.CodUnVenta;
            esDetalleV.oTDocDet.CodUnidadEmpaque = esProducto.CodUnEmpaque;
            esDetalleV.oTDocDet.CodMoneda = MonedaMO.getDefaultCodMoneda();
            esDetalleV.oTDocDet.Cantidad = 1;
            esDetalleV.oTDocDet.PrecioUnitario = mTotal;
            esDetalleV.oTDocDet.MontoNeto = mTotal;
            esDetalleV.oTDocDet.Iva = getImpuestoIVA(esProducto) * (mTotal);
            esDetalleV.oTDocDet.OtroImpuesto = getImpuestoOtros(esProducto) * (mTotal );
            esDetalleV.oTDocDet.MontoBruto = (esDetalleV.oTDocDet.MontoNeto) * (1 + getImpuestoIVA(esProducto));
            esDetalleV.oTDocDet.Descuento = fFactorDsto * 100;
            esDetalleV.oTDocDet.PrecioUnitarioFinal = mTotal * (1 ) * (1);
            esDetalleV.oTDocDet.MontoNetoFinal = (mTotal * (1 )) * (1);
            esDetalleV.oTDocDet.IvaFinal = esDetalleV.oTDocDet.MontoNetoFinal * getImpuestoIVA(esProducto);
            esDetalleV.oTDocDet.OtroImpuestoFinal = esDetalleV.oTDocDet.MontoNetoFinal * getImpuestoOtros(esProducto);
            esDetalleV.oTDocDet.MontoBrutoFinal = ((esDetalleV.oTDocDet.MontoBruto)) * (1 + 0) * (1 - fFactorDsto);
            esDetalleV.oTDocDet.eGxEstado = GxEstado.Normal;
            esDetalleV.oTDocDet.GxActualizado = new Date();

            esDetalleV.oTDocDetEx.GxTipoDocumento = esCabecera.CbCodTipoDocumento;
            esDetalleV.oTDocDetEx.CodDocumento = esCabecera.CbCodDocumento;
            esDetalleV.oTDocDetEx.NumLineaDet = 0;
            esDetalleV.oTDocDetEx.PrecioListaCliente = mPrecioBase;
            esDetalleV.oTDocDetEx.CodTipoDocumento = esCabecera.CbCodTipoDocumento;

            esDetalleV.oTDocDetEx.CodProducto = esProducto.CodProducto;
            esDetalleV.oTDocDetEx.PrecioLista = mPrecioBase;
            esDetalleV.oTDocDetEx.CodDescuentoActividad = "";
            esDetalleV.oTDocDetEx.PorcDesc = fFactorDsto;
            esDetalleV.oTDocDetEx.MontoDesc = (fFactorDsto > 0) ? mTotalAfecto * (fFactorDsto) : 0;
            esDetalleV.oTDocDetEx.CodListaPrecios = esProducto.CodListaPrecio;
            esDetalleV.oTDocDetEx.eGxEstado = GxEstado.Normal;
            esDetalleV.oTDocDetEx.GxActualizado = new Date();

            // Freight gets an empty tax list and a new blank retention object, unlike product
            // lines built through convertImpToTDocImp and convertRetToTDocRet.
            esDetalleV.lstTDocDetImp = new ArrayList<TDocDetImp>();
            esDetalleV.oTDocDetRet = new TDocDetRetencion();

            bOk = oDetalleVentaMO.createNew(esDetalleV);

            if (!bOk)
                throw new Exception("Error al guardar Flete");


        } catch (Exception ex) {
            Log.d("agregarFleteAlDetalleVenta", ex.getMessage());
        }
    }

    /**
     * Stores a free-form dispatch address for the document, stamped with the current GPS position
     * when available, then links it from the header and clears CbCodDirDespacho so the header
     * points at one address only. Returns true only when the address insert succeeded; the header
     * save result is not checked.
     */
    public boolean createDireccionNotaVenta(vCabeceraVenta esCabecera, TDocNvDir esDocNvDir) {
        boolean bOk = false;

        try {
            TDocNvDirMO oDocNvDirMO = new TDocNvDirMO();
            double[] mCoord;

            try {
                // A location failure is swallowed so the address is still saved with whatever
                // coordinates it already had; a one-element array sets latitude and blanks
                // longitude.
                mCoord = GpsService.GetExactLocation();
                esDocNvDir.Latitud = (mCoord.length > 0) ? String.valueOf(mCoord[0]) : "";
                esDocNvDir.Longitud = (mCoord.length > 1) ? String.valueOf(mCoord[1]) : "";
            } catch (Exception ex) {
            }


            bOk = oDocNvDirMO.createNew(esDocNvDir);
            if (bOk) {
                esCabecera.CbCodDirDespacho = "";
                esCabecera.ExCbCodNvDireccion = esDocNvDir.CodDocNvDireccion;
                oCabeceraMO.save(esCabecera);
                bOk = true;
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

        return bOk;
    }

    /**
     * Returns the free-form address row for the document, or a new TDocNvDir on error.
     */
    public TDocNvDir getDirNotaVenta(String strCodDocumento) {
        TDocNvDir esDocNvDir = new TDocNvDir();
        try {
            TDocNvDirMO oDocNvDirMO = new TDocNvDirMO();
            esDocNvDir = oDocNvDirMO.getById(strCodDocumento);
        } catch (Exception ex) {
            esDocNvDir = new TDocNvDir();
        }
        return esDocNvDir;
    }

    /**
     * Soft delete: marks the header Rechazado and saves it, leaving the lines in place; an
     * exception returns false.
     */
    public boolean deleteCabeceraVenta(vCabeceraVenta esCabecera) {
        boolean bOk = false;

        try {
            esCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Rechazado.getValue();
            bOk = updateCabeceraVenta(esCabecera);

        } catch (Exception ex) {

        }

        return bOk;
    }

    /**
     * Hard-delete path used by the clean methods. A Pendiente, Borrador or Rechazado header
     * emitted before midnight today loses its lines and header, and visit records are cleaned. A
     * Borrador emitted after midnight today loses lines and header only. Anything else, or
     * bFullDelete false, falls back to the soft delete, and any exception returns false.
     */
    public boolean deleteCabeceraVenta(vCabeceraVenta esCabecera, boolean bFullDelete) {
        boolean bOk = false;
        vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
        ArrayList<vDetalleVenta> vDetLinea = new ArrayList<vDetalleVenta>();

        try {
            if (bFullDelete) {
                // Midnight today is the cut-off; an emission stamped exactly 00:00 is neither
                // before nor after it and ends in the soft delete.
                Date dHoy = DateHelper.setNoTime(new Date());

                if ((esCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Pendiente.getValue()) || esCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Borrador.getValue()) || esCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Rechazado.getValue())) && DateHelper.parseStringToDate(esCabecera.CbFechaEmision).before(dHoy)) {
                    vDetLinea = oDetalleVentaMO.getById(esCabecera.CbCodDocumento);
                    for (vDetalleVenta esDV : vDetLinea) {
                        // Lines are deleted one by one before the header, so no line outlives its
                        // header.
                        oDetalleVentaMO.delete(esDV.oTDocDet.CodDocumento, String.valueOf(esDV.oTDocDet.NumLineaDet));
                    }

                    bOk = oCabeceraMO.delete(esCabecera);

                    // Visit cleanup runs only in this first case.
                    oRegistroVisitaBO.cleanRegistroVisitas();

                } else if (esCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Borrador.getValue()) && DateHelper.parseStringToDate(esCabecera.CbFechaEmision).after(dHoy)) {
                    vDetLinea = oDetalleVentaMO.getById(esCabecera.CbCodDocumento);
                    for (vDetalleVenta esDV : vDetLinea) {
                        oDetalleVentaMO.delete(esDV.oTDocDet.CodDocumento, String.valueOf(esDV.oTDocDet.NumLineaDet));
                    }

                    bOk = oCabeceraMO.delete(esCabecera);

                } else {
                    bOk = deleteCabeceraVenta(esCabecera);
                }

            } else {
                bOk = deleteCabeceraVenta(esCabecera);
            }
        } catch (Exception ex) {
            bOk = false;
        }
        return bOk;
    }

    /**
     * Returns the product's IVA rate from its tax list, matching the code "IVA" after upper-casing
     * and trimming; the rate is a fraction, since callers multiply amounts by it. Returns 0 when
     * the product has no IVA entry or the tax read fails.
     */
    public float getImpuestoIVA(vProducto esProducto) {
        ArrayList<ImpuestoO> esImpuesto = new ArrayList<ImpuestoO>();
        esImpuesto = getImpByProd(esProducto.CodProducto);
        float mValor = 0;

        for (ImpuestoO imp : esImpuesto) {
            if (imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA")) {
                mValor = imp.Valor;
                break;
            }
        }

        return mValor;
    }

    /**
     * Same lookup by product code, for callers that have no vProducto.
     */
    public float getImpuestoIVA(String strCodProducto ) {
        ArrayList<ImpuestoO> esImpuesto = new ArrayList<ImpuestoO>();
        esImpuesto = getImpByProd(strCodProducto);
        float mValor = 0;

        for (ImpuestoO imp : esImpuesto) {
            if (imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA")) {
                mValor = imp.Valor;
                break;
            }
        }

        return mValor;
    }

    // Valor del primer impuesto distinto de IVA
    public float getImpuestoOtros(vProducto esProducto) {
        ArrayList<ImpuestoO> esImpuesto = new ArrayList<ImpuestoO>();
        esImpuesto = getImpByProd(esProducto.CodProducto);
        float mValor = 0;

        for (ImpuestoO imp : esImpuesto) {
            if (!imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA")) {
                mValor += imp.Valor;
                break;
            }
        }

        return mValor;
    }

    // Valor del primer impuesto distinto de IVA
    public float getImpuestoOtros(String strCodProducto) {
        ArrayList<ImpuestoO> esImpuesto = new ArrayList<ImpuestoO>();
        esImpuesto = getImpByProd(strCodProducto);
        float mValor = 0;

        for (ImpuestoO imp : esImpuesto) {
            if (!imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA")) {
                mValor += imp.Valor;
                break;
            }
        }

        return mValor;
    }

    /**
     * Tax lookup behind every getImpuesto* method; an exception returns an empty list, so callers
     * treat the product as untaxed.
     */
    public ArrayList<ImpuestoO> getImpByProd(String strCodProducto) {
        ImpuestoMO oImpuestoMO = new ImpuestoMO();
        ArrayList<ImpuestoO> esImpuesto = new ArrayList<ImpuestoO>();

        try {
            esImpuesto = oImpuestoMO.getImpuestoByProd(strCodProducto);
        } catch (Exception Ex) {
            esImpuesto = new ArrayList<ImpuestoO>();
        }

        return esImpuesto;
    }

    /**
     * Builds the retention to apply to a product for a client: the stored retention when
     * GetProductoTieneRetencion agrees, otherwise a retention for the product with value 0, which
     * makes convertRetToTDocRet produce a zero amount. An exception returns a new blank object.
     */
    public vRetencionCigarrillo getRetByProd(String strCodProducto,String strCodCliente) {
        vRetencionCigarrilloMO oRetencionCigarrilloMO = new vRetencionCigarrilloMO();
        vRetencionCigarrillo esRetencion = new vRetencionCigarrillo();

        try {
            if (GetProductoTieneRetencion(strCodProducto, strCodCliente))
                esRetencion = oRetencionCigarrilloMO.GetById(strCodProducto);
            else {
               esRetencion.CodProducto = strCodProducto;
               esRetencion.ValorRetencion = 0.0F;
            }
        } catch (Exception Ex) {
            esRetencion = new vRetencionCigarrillo();
        }

        return esRetencion;
    }

    /**
     * True only for a non-null type that is not the Vacio code and whose trimmed, upper-cased text
     * equals the Protegido code ignoring case. Protected products get no payment-term surcharge in
     * saveDetalleCabecera, RecalculaNotaVenta and getProdPrecioFinal.
     */
    public boolean isProductoProtegido(vProducto esProducto) {
        return (esProducto.CodTipoProducto != null)
                && (!esProducto.CodTipoProducto.equalsIgnoreCase(TipoProducto.Vacio.getValue()))
                && (esProducto.CodTipoProducto.trim().toUpperCase(Locale.getDefault())
                .equalsIgnoreCase(TipoProducto.Protegido.getValue()));
    }

    /**
     * Turns a product's tax list into one TDocDetImp per tax, numbered from 1 in list order, each
     * amount being MontoNetoFinal times the rate: 1827 at 0.19 gives 347.13. On any exception the
     * partly built list is dropped and an empty one returned.
     */
    private ArrayList<TDocDetImp> convertImpToTDocImp(String strGxTipoDocumento , TDocDet oTDocDet, ArrayList<ImpuestoO> aImpuesto) {
        ArrayList<TDocDetImp> aDocDetImp = new ArrayList<TDocDetImp>();
        try {

            int i = 1;
            for (ImpuestoO imp : aImpuesto) {
                TDocDetImp esDocDetImp = new TDocDetImp();
                esDocDetImp.GxTipoDocumento = strGxTipoDocumento;
                esDocDetImp.CodDocumento = oTDocDet.CodDocumento;
                esDocDetImp.NumLineaDet = oTDocDet.NumLineaDet;
                esDocDetImp.NumLineaImpuesto = i++;
                esDocDetImp.CodImpuesto = imp.CodImpuesto;
                esDocDetImp.MontoImpuesto = oTDocDet.MontoNetoFinal * imp.Valor;
                esDocDetImp.eGxEstado = GxEstado.Normal;
                esDocDetImp.GxActualizado = new Date();
                aDocDetImp.add(esDocDetImp);

            }
        } catch (Exception ex) {
            aDocDetImp = new ArrayList<TDocDetImp>();
        }

        return aDocDetImp;
    }

    /**
     * Builds the line's retention row with amount MontoNetoFinal * ValorRetencion; the row's empty
     * flag copies the source's. On error a blank row marked empty is returned, so a failure never
     * yields a retention amount.
     */
    private TDocDetRetencion convertRetToTDocRet(String strGxTipoDocumento , TDocDet oTDocDet, vRetencionCigarrillo  oRetencion) {
        TDocDetRetencion esRetencion;
        try {
            esRetencion = new TDocDetRetencion();
            esRetencion.GxTipoDocumento = strGxTipoDocumento;
            esRetencion.CodDocumento = oTDocDet.CodDocumento;
            esRetencion.NumLineaDet = oTDocDet.NumLineaDet;
            esRetencion.CodProducto =  oRetencion.CodProducto;
            esRetencion.PorcRetencion = oRetencion.ValorRetencion;
            esRetencion.MontoRetencion = oTDocDet.MontoNetoFinal * oRetencion.ValorRetencion;
            esRetencion.eGxEstado = GxEstado.Normal;
            esRetencion.GxActualizado = new Date();
            esRetencion.SetEmpty(oRetencion.isEmpty());

        } catch (Exception ex) {
            esRetencion = new TDocDetRetencion();
            Log.d("ConvertRetToTDocRet", ex.getMessage());
            esRetencion.SetEmpty(true);

        }

        return esRetencion;
    }

    /**
     * Returns the document's stored lines, or an empty list when the read throws.
     */
    public ArrayList<vDetalleVenta> getDetalleVenta(String strCodDocumento) {
        ArrayList<vDetalleVenta> vDetLinea = new ArrayList<vDetalleVenta>();
        try {
            vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
            vDetLinea = oDetalleVentaMO.getById(strCodDocumento);
        } catch (Exception ex) {
            Log.d("getDetalleVenta", ex.getMessage());
        }
        return vDetLinea;
    }

    /**
     * Delegates to TDocDetMO.ExistDocDetById and returns its integer result unchanged.
     */
    public int ExisteDetalleVenta(String strCodDocumento, String strCodProducto) {
        int iResp = 0;
        TDocDetMO oDe = new TDocDetMO();

        iResp = oDe.ExistDocDetById(strCodDocumento, strCodProducto);

        return iResp;
    }

    /**
     * Returns what FindProductoByClienteInterno reports for this client code and product code.
     */
    public boolean Vender_a_Cliente(String CodCleinte,String CodProducto)
    {
        vPrecioListaMO oPl = new vPrecioListaMO();
        boolean bOK = oPl.FindProductoByClienteInterno(CodCleinte,CodProducto);
        return bOK;
    }

    public vDetalleVenta getDetalleVentaById(String strCodDocumento, int strNumLinea) {

        vDetalleVenta esDetalle = new vDetalleVenta();
        try {
            vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
            esDetalle = oDetalleVentaMO.getById(strCodDocumento, strNumLinea);
        } catch (Exception ex) {
            esDetalle = new vDetalleVenta();
        }

        return esDetalle;
    }

    /**
     * The folio comes from FolioBO.createFolioVenta; if that throws, the header store's next folio
     * is used instead.
     */
    private String getFolioNotaVenta(String strCodCliente, String strCodVendedor) {
        String strFolio = "";

        try {
            strFolio = FolioBO.createFolioVenta(strCodCliente, strCodVendedor, null);
        } catch (Exception ex) {
            strFolio = oCabeceraMO.getProximoFolio();
        }

        return strFolio;
    }

    /**
     * Each condition string is split on a literal "|" and its second field kept, so "A|B" yields
     * "B". Entries without a separator and null entries are skipped, so the result can be shorter
     * than the store's list.
     */
    public ArrayList<String> getALLCondVenta() {
        CondVentaMO oCondVentaMO = new CondVentaMO();
        ArrayList<String> aslCondVenta = new ArrayList<String>();
        ArrayList<String> aslResp = new ArrayList<String>();

        aslCondVenta = oCondVentaMO.getAllString();
        for (String cond : aslCondVenta) {
            if (cond != null) {
                String[] mCond = cond.split("\\|");
                if (mCond.length > 1)
                    aslResp.add(mCond[1]);
            }
        }

        return aslResp;
    }

    /**
     * An empty string or a single space maps to ""; any other value, null included, goes to the
     * lookup.
     */
    public String getCondVenta(String strCodCond) {
        String strDesc = (strCodCond != null && (strCodCond.equalsIgnoreCase("") || strCodCond.equals(" ")))
                ? "" : new CondVentaMO().GetDescById(strCodCond);
        return strDesc;
    }

    /**
     * Same rule in the other direction, from description to code.
     */
    public String getCodCondVenta(String strDescCond) {
        String strCode = (strDescCond != null && (strDescCond.equalsIgnoreCase("") || strDescCond.equals(" ")))
                ? "" : new CondVentaMO().GetCodByDesc(strDescCond);
        return strCode;
    }

    /**
     * Filtered product search. Family codes that are blank after trimming become "0" before the
     * query; the Ofertas filter goes to getFilterOfertas and every other filter to getFilter. A
     * null family code throws at trim, and the catch then returns the empty list.
     */
    public ArrayList<vProducto> getAllProductos(String stringBusqueda, String codPrecioLista
            , FiltroBimestre esBimestre, FiltroOfertas eTipoFiltro, FiltroCategoria eCategoria
            , String strCodFamilia1, String strCodFamilia2, String strCodFamilia3, FiltroStock eStock) {
        vProductoMO oProductoMO = new vProductoMO();
        ArrayList<vProducto> esProducto = new ArrayList<vProducto>();

        try {
            if (eTipoFiltro == FiltroOfertas.Ofertas) {
                esProducto = oProductoMO.getFilterOfertas(stringBusqueda, codPrecioLista
                        , esBimestre, eTipoFiltro, eCategoria
                        , (strCodFamilia1.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia1
                        , (strCodFamilia2.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia2
                        , (strCodFamilia3.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia3, eStock);
            } else {
                esProducto = oProductoMO.getFilter(stringBusqueda, codPrecioLista, esBimestre, eCategoria
                        , (strCodFamilia1.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia1
                        , (strCodFamilia2.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia2
                        , (strCodFamilia3.trim().equalsIgnoreCase("")) ? "0" : strCodFamilia3, eStock);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return esProducto;
    }


    /**
     * Simple search: an empty term lists every product of the price list; a term of two or more
     * characters, or one character when bMinString is true, searches by term; a single character
     * otherwise returns an empty list.
     */
    public ArrayList<vProducto> getAllProductos(String stringBusqueda, String codPrecioLista, boolean bMinString) {
        vProductoMO oProductoMO = new vProductoMO();
        ArrayList<vProducto> esProducto = new ArrayList<vProducto>();

        try {
            if (stringBusqueda.equalsIgnoreCase("")) {
                esProducto = oProductoMO.getALL(codPrecioLista);
            } else if (stringBusqueda.length() > 1 || bMinString) {
                esProducto = oProductoMO.getByFiltro(stringBusqueda, codPrecioLista);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return esProducto;
    }

    /**
     * Lookup by product and price list; on error the new empty vProducto is returned.
     */
    public vProducto getProductoById(String strCodProducto, String strCodListaPrecio) {
        vProductoMO oProductoMO = new vProductoMO();
        vProducto esProducto = new vProducto();
        try {
            esProducto = oProductoMO.getByID(strCodProducto, strCodListaPrecio);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return esProducto;
    }

    public ArrayList<vCanasta_Productos> getProductCanastas(String CodCliente, String ListPrecio) {
        ArrayList<vCanasta_Productos> esCanastas = new ArrayList<vCanasta_Productos>();

        try {
            esCanastas = oCanasta_ProductosMO.getALL(CodCliente, ListPrecio);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return esCanastas;
    }

    public boolean TieneProductos(String CodCanasta) {
        return oCanasta_ProductosMO.TieneProductosBD(CodCanasta);
    }

    /**
     * Same lookup by product code only; returns an empty vProducto on error.
     */
    public vProducto getProductoByIdDet(String strCodProducto) {
        vProductoMO oProductoMO = new vProductoMO();
        vProducto esProducto = new vProducto();
        try {
            esProducto = oProductoMO.getByID(strCodProducto);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return esProducto;
    }

    public String getDescProducto(String strCodProducto) {
        vProductoMO oProductoMO = new vProductoMO();
        String strDesc = "";
        try {
            strDesc = oProductoMO.getDescProducto(strCodProducto);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return strDesc;
    }

    //Por cliente
    public float getRecargo(vCabeceraVenta esCabecera,String codCliente) {

        // Returns the payment-term surcharge as a fraction. It is 0 for basket documents, for
        // clients ExentoRecargo marks, and for conditions of 30 days or fewer. Beyond 30 days the
        // extra days are multiplied by P_RECARGOBASE, or by 0.04 when that parameter is missing,
        // non-numeric or gives 0, then rounded to 2 decimals and divided by 100. Example: 60 days
        // with P_RECARGOBASE 0.05 gives 30 * 0.05 = 1.5, returned as 0.015; without the parameter
        // 30 * 0.04 = 1.2, returned as 0.012.
        boolean bValidaRecargo = !isCanasta(esCabecera);
        float mPorcentaje = 0.0F;

        if (bValidaRecargo) {
            ClieMatrizMO oClieMatrizMO = new ClieMatrizMO();
            bValidaRecargo = !oClieMatrizMO.ExentoRecargo(codCliente);
        }

        if (bValidaRecargo) {
            CondVentaMO oCondVentaMO;
            CondVentaO oCondVentaO;
            int intDias = 0;

            oCondVentaMO = new CondVentaMO();
            oCondVentaO = oCondVentaMO.getItemById(esCabecera.CbCodCondicionVenta);

            intDias = oCondVentaO.Dias;

            if (intDias > 30) {
                intDias -= 30;

                ParamGenMO oParamGenMO;
                ParamGen oParamGen;

                oParamGen = new ParamGen();
                oParamGenMO = new ParamGenMO();
                oParamGen = oParamGenMO.getById("P_RECARGOBASE");

                if (oParamGen != null && !oParamGen.isEmpty() && NumericHelper.isNumeric(oParamGen.ValorParametro))
                    mPorcentaje = NumericHelper.round(NumericHelper.parseFloat(oParamGen.ValorParametro) * intDias, 2);
                else
                    mPorcentaje = 0.0F;

                if (mPorcentaje == 0.0F)
                    mPorcentaje = NumericHelper.round(0.04F * intDias, 2);
            }
        }

        // Converts the percentage into the fraction that callers multiply in as (1 + value).
        mPorcentaje =  mPorcentaje / 100 ;

        return mPorcentaje;
    }

    /**
     * Unit price after surcharge and line discount. Element 0 of aLineaProducto holds the discount
     * percentage as text, and protected products skip the surcharge. Example: price 1000,
     * surcharge 0.015 and discount "10" give 1015, then 913.5; a protected product gives 900. Any
     * parse or index error returns 0.
     */
    public float getProdPrecioFinal(vProducto esProducto, ArrayList<String> aLineaProducto, float intCantidad, float mPorcRecargoPlazoPago) {
        float mPrecioFinal = 0.0F;

        try {
            float mPrecioBase = esProducto.PrecioLista;
            float mPorcDesc = NumericHelper.parseFloat(aLineaProducto.get(0));
            float mPorcDesFinanciero = mPorcRecargoPlazoPago;

            mPrecioFinal = (!this.isProductoProtegido(esProducto))? (mPrecioBase * (1 + mPorcDesFinanciero)) : mPrecioBase;
            mPrecioFinal = mPrecioFinal * (1 - (mPorcDesc / 100));

        } catch (Exception e) {
            Log.d("getProdPrecioFinal", e.getLocalizedMessage());
            mPrecioFinal = 0.0F;
        }
        return mPrecioFinal;
    }

    /**
     * Multiplies a quantity parsed from text by getProdPrecioFinal with the document's current
     * surcharge; "2" with the example above gives 1827. A non-numeric quantity returns 0.
     */
    public float getProdSubtotalNeto(vProducto esProducto, ArrayList<String> aLineaProducto, String strCant, float floatPorDesc, vCabeceraVenta esCabecera,String codCliente) {
        float mSubTotal = 0.0F;

        try {
            float floatCantidadTotal = Float.valueOf(strCant);

            mSubTotal = floatCantidadTotal * getProdPrecioFinal(esProducto, aLineaProducto, floatPorDesc, getRecargo(esCabecera,codCliente));

        } catch (Exception e) {
            Log.d("getProdSubtotalNeto", e.getLocalizedMessage());
            mSubTotal = 0.0F;
        }
        return mSubTotal;
    }

    /**
     * Delegates the basket stock check to the basket store.
     */
    public boolean ComprobarStock(String CodCanasta) {
        return oCanasta_ProductosMO.ComprobarStockBD(CodCanasta);
    }

    /**
     * Product-based basket check; the header-based overload below is the one getRecargo,
     * validacionCierreNV and getProcentajeDescFinacieroC use.
     */
    @Deprecated
    public boolean isCanasta(String strCodProducto) {
        vProductoMO oProductoMO = new vProductoMO();
        return oProductoMO.isCanastaBD(strCodProducto);
    }

    public boolean isCanasta(vCabeceraVenta esCabeceraVenta) {
        return oCabeceraMO.isCanasta(esCabeceraVenta.CbCodDocumento);
    }

    public boolean isTabaco(String CodProducto) {
        vProductoMO oProductoMO = new vProductoMO();
        return oProductoMO.IsProductTabacco(CodProducto);
    }


    /**
     * Finds a packaging unit by description for a product; on error the new empty vUnidadEmpaque
     * is returned.
     */
    public vUnidadEmpaque getUnidadEmpaqueByNombre(String strUEmpaque, String strCodProducto) {
        vUnidadEmpaque esUnidadEmpaque = new vUnidadEmpaque();
        vUnidadEmpaqueMO oUnidadEmpaque = new vUnidadEmpaqueMO();

        try {
            esUnidadEmpaque = oUnidadEmpaque.getUnidadEmpaqueByDescConUnidBase(strUEmpaque, strCodProducto);
        } catch (Exception e) {
            Log.d("getUnidadEmpaqueByNombre", e.getMessage());
        }

        return esUnidadEmpaque;
    }

    public vUnidadEmpaque getUnidadEmpaqueById(String strCodProducto, String strCodUnidad) {
        vUnidadEmpaque esUnidadEmpaque = new vUnidadEmpaque();
        vUnidadEmpaqueMO oUnidadEmpaque = new vUnidadEmpaqueMO();

        try {
            esUnidadEmpaque = oUnidadEmpaque.getUnidadEmpaqueById(strCodProducto, strCodUnidad);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

        return esUnidadEmpaque;
    }

    /**
     * Valid when the two compareTo results do not have opposite signs. Today between VigenciaDesde
     * and VigenciaHasta gives (-1) * (-1) = 1; today equal to a bound gives 0; today after
     * VigenciaHasta gives (-1) * 1 = -1 and fails. A null bound throws and returns false.
     */
    public boolean validarActividadPromocional(vActividadPromocional esActPromocional) {
        Date dFechaHoy = new Date();
        boolean bValida = false;

        try {
            // Comparar fecha CompareTo
            if ((esActPromocional.VigenciaDesde.compareTo(dFechaHoy) * dFechaHoy.compareTo(esActPromocional.VigenciaHasta)) >= 0)
                bValida = true;
            else
                bValida = false;

        } catch (Exception ex) {
            bValida = false;
        }

        return bValida;
    }

    /**
     * Requests a stock refresh for a warehouse through vProductoMO, passing the stored user,
     * password and service URL along with the handler.
     */
    public void actualizaStockProducto(String strCodBodega, Context context, final Handler handler) {
        vProductoMO oProductoMO = new vProductoMO();
        vConfigParamMO oConfigParamMO;
        vConfigParam oConfigParam;

        oConfigParamMO = new vConfigParamMO();
        oConfigParam = oConfigParamMO.getConfigParam(context);

        oProductoMO.ActualizaStockProducto(oConfigParam.User, oConfigParam.Password, strCodBodega, oConfigParam.UrlWS, context, handler);

    }

    /**
     * Lowers warehouse stock by each stored line's quantity, skipping null or empty entries; no
     * check that stock suffices happens here.
     */
    public  void rebajaStock(String CodDocumento)
    {
        vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
        ArrayList<vDetalleVenta> vDetalles = new ArrayList<vDetalleVenta>();
        vProductoBodegaMO oProductoBodegaMO = new vProductoBodegaMO();

        vDetalles= oDetalleVentaMO.getById(CodDocumento);
        for (vDetalleVenta det : vDetalles) {
            if (det != null && !det.isEmpty()) {
                oProductoBodegaMO.DescuentaStockProducto(det.oTDocDet.CodProducto,det.oTDocDet.Cantidad);
            }
        }
    }

    public vActividadPromocional getActividadProductoByNom(String strCodProducto, String strNomActividad) {
        vActividadPromocionalMO oActividadPromocionalMO = new vActividadPromocionalMO();
        return oActividadPromocionalMO.getByNombre(strCodProducto, strNomActividad);
    }

    public vActividadPromocional getActividadProductoById(String strCodProducto, String strCodActividad) {
        vActividadPromocionalMO oActividadPromocionalMO = new vActividadPromocionalMO();
        return oActividadPromocionalMO.getById(strCodProducto, strCodActividad);
    }

    /**
     * Freight for a document is the comuna's freight value, charged only when the product's note
     * type is not Tabaco and the freight total of today's closed sales for this branch is not
     * positive. Exceptions return 0.
     */
    public float getValorFelete(String strCodComuna, String strCodProducto, String strCodSucursal){
        float mValor = 0.00F;
        try {
            if (!this.excentoFletePorTipoNotaVenta(strCodProducto) && this.getTotalFletexDia(strCodSucursal) <= 0) {
                mValor = this.getValorFelete(strCodComuna);
            }
        } catch (Exception Ex){

        }

        return mValor;
    }

    private boolean excentoFletePorTipoNotaVenta(String strCodProducto) {
        return this.getTipoNotaVentaXProducto(strCodProducto) == TipoNotaVentaXProducto.Tabaco;
    }

    /**
     * Counts sales closed today, from midnight, for the branch; validacionCierreNV waives the
     * minimum once at least one exists.
     */
    private int getVentasxDia(String strCodSucursal) {
        Date dFecha ;
        int iTotalVentas = 0;

        dFecha = DateHelper.setNoTime(new Date());
        iTotalVentas = oCabeceraMO.GetCountCabeceraVentaCerradaDiaByCliente(dFecha,strCodSucursal);

        return iTotalVentas;
    }

    /**
     * Freight total of today's closed sales for the branch, as an int.
     */
    private int getTotalFletexDia(String strCodSucursal) {
        Date dFecha ;
        int iTotalVentas = 0;

        dFecha = DateHelper.setNoTime(new Date());
        iTotalVentas = oCabeceraMO.GetTotalFleteVentaCerradaDiaByCliente(dFecha,strCodSucursal);

        return iTotalVentas;
    }

    /**
     * Freight value for a comuna, or 0 on any error.
     */
    private float getValorFelete(String strCodComuna) {
        float mValor = 0.0F;

        try {
            FleteO oFleteO = new FleteO();
            FleteMO oFleteMO = new FleteMO();
            oFleteO = oFleteMO.getFleteByComuna(strCodComuna);
            mValor = oFleteO.Valor;
        } catch (Exception ex) {

        }

        return mValor;
    }

    /**
     * Returns a closing code: -1 when reading lines or client data fails, 1 when the net is below
     * the note type's minimum and the branch has no sale closed today, 2 when there are no lines,
     * 3 when credit is exceeded, 0 otherwise. Basket documents have no minimum. Example: condition
     * "30", gross 150000, available credit 100000 and TFREE_CREDITO not "1" give 3.
     */
    public int validacionCierreNV(vCabeceraVenta esCabecera,String codCliente,vClienteDetalle oClienteCuentas) {
        int iCodValidacion= -1;
        int iCodDetalle;
        long iMontoBruto;
        long iCreditoDisponible;

        try {
            float mMinimoVenta = 0.0F;
            vClienteDetalle esClienteDetalle = new vClienteDetalle();

            // The minimum depends on the note type; see getMinimoVenta.
            if (!isCanasta(esCabecera))
                mMinimoVenta =  this.getMinimoVenta(esCabecera.CbCodDocumento);

            vDetalleVentaMO oDetalleVentaMO = new vDetalleVentaMO();
            ArrayList<vDetalleVenta> vDetLinea = new ArrayList<vDetalleVenta>();

            vDetLinea = oDetalleVentaMO.getById(esCabecera.CbCodDocumento);
            vClienteDetalleMO vClienteDetalleMO = new vClienteDetalleMO();
            esClienteDetalle = vClienteDetalleMO.getClienteDetalleBySuc(esCabecera.CbCodSucursal);

            // Gross and available credit are compared as whole numbers after parsing their text.
            iMontoBruto = NumericHelper.parseLong(esCabecera.CbMontoBruto);
            iCreditoDisponible = NumericHelper.parseLong(esClienteDetalle.CcCredDisp);

            //Casos

            //Validacion mínimo venta
            // Numero de ventas al cliente por dia
            if (mMinimoVenta > NumericHelper.parseFloat(esCabecera.CbMontoNeto)
                    && this.getVentasxDia(esCabecera.CbCodSucursal) == 0) {
                iCodDetalle = 1;
            } else if (vDetLinea.size() == 0) {
                //Valida Detalle 0 productos
                iCodDetalle = 2;
            } else {
                iCodDetalle = 0;
            }
        } catch (Exception ex) {
            Log.d("ValidacionCierreNV", ex.getMessage());
            return iCodValidacion;
        }

        try {
            //Configuracion liberar credito
            boolean bLiberaCredito = LiberarCreditoCliente();
            // With TFREE_CREDITO set to "1" the credit check is skipped and the code from the
            // first block is returned. Otherwise credit over the limit gives 3, else that code.
            if (!bLiberaCredito)
            {
                // Any condition other than "11" is checked against credit; with "11" the next test
                // still applies to new-client documents.
                if (!esCabecera.CbCodCondicionVenta.equals("11")
                        && iMontoBruto  > iCreditoDisponible) {
                    iCodValidacion = 3;
                }
                else if (esCabecera.CbCodTipoDocumento.equals(TipoDocumento.NuevoCliente.getValue())
                        && iMontoBruto  > iCreditoDisponible) {
                    iCodValidacion = 3;
                }
                else
                    iCodValidacion = iCodDetalle;
            }
            else
                iCodValidacion = iCodDetalle;

        } catch (Exception ex) {
            Log.d("ValidacionCierreNV", ex.getMessage());
            iCodValidacion = iCodDetalle;
        }

        return iCodValidacion;
    }
  /**
   * Returns a code for adding a line: 1 for an empty quantity, 2 when quantity times the packaging
   * unit's RelacionAUnidadVenta exceeds stock and TFREE_STOCK is not "1", 0 otherwise, and -1 on
   * any exception. Example: 3 packs of 12 need 36 units, so stock "30" gives 2.
   */
  public int validacionAlAgregarLineaDetalleNV(String numUnidades , String strCodProducto, String strCodUMedida,String strStock) {
        int iCodValidacion= -1;

        try {
            int iMontoUnidades = 0;
            int iStockProducto = 0;
            vUnidadEmpaque esUnidadEmpaque = new vUnidadEmpaque();

            iMontoUnidades = NumericHelper.parseInt(numUnidades);
            esUnidadEmpaque = this.getUnidadEmpaqueByNombre(strCodUMedida, strCodProducto);
            // Stock arrives as currency-formatted text and is stripped with UnCurrency before
            // parsing.
            iStockProducto = NumericHelper.parseInt(NumericHelper.UnCurrency(strStock) );
            iCodValidacion= 0;

            //Casos

            //Validacion unidades Min 0
            if (numUnidades.equals("")) {
                iCodValidacion = 1;
            }
            // Numero de unidades final = unidades * relacion unidad Producto, sin liberar Stock
            else if (!LiberarStock()
                    && iMontoUnidades * esUnidadEmpaque.RelacionAUnidadVenta > iStockProducto) {
                iCodValidacion = 2;
            }

        } catch (Exception ex) {
            Log.d("ValidacionAlAgregarLineaDetalleNV", ex.getMessage());
            iCodValidacion= -1;
        }

        return iCodValidacion;
    }

    /**
     * Minimum sale amount by the note type of the document's products: 0 for type 0, the tabaco
     * minimum for 1, the normal minimum for 2 and 3, and 0 for any other value.
     */
    public float getMinimoVenta(String codDocumento){
        float mMinimoVenta = 0.0F;
        short sTipoNV = new vDetalleVentaProductoMO().GetTipoNotaVentaXProducto(codDocumento);
        vParametroPorZonaMO oParametroZonaMO = new vParametroPorZonaMO();
        switch (sTipoNV) {
            case 0:
                mMinimoVenta = 0.0F;
                break;
            case 1:
                mMinimoVenta = oParametroZonaMO.getMinimoTabaco();
                break;
            case 2:
                mMinimoVenta = oParametroZonaMO.getMinimoNormal();
                break;
            case 3:
                mMinimoVenta = oParametroZonaMO.getMinimoNormal();
                break;
        }

        return mMinimoVenta;
    }

    /**
     * Maps a product's numeric note type to the enum; on error the result stays SinTipo.
     */
    private TipoNotaVentaXProducto getTipoNotaVentaXProducto(String strCodProducto )
    {
        TipoNotaVentaXProducto tNotaVenta= TipoNotaVentaXProducto.SinTipo;
        short sTipoNV = 0;

        try {
            vDetalleVentaProductoMO oDetalleVentaProductoMO = new vDetalleVentaProductoMO();
            sTipoNV = oDetalleVentaProductoMO.GetTipoNotaVentaXProducto(strCodProducto);
            tNotaVenta = TipoNotaVentaXProducto.getTipoNotaVentaXProducto(sTipoNV);

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());

        }
        return tNotaVenta;
    }

    /**
     * True when the client's matrix row has NoRetiene equal to 0 and the product carries
     * retention.
     */
    public boolean GetProductoTieneRetencion(String strCodProducto, String strCodCliente) {
        ClieMatrizMO oClieMatrizMO = new ClieMatrizMO();
        ClieMatrizO esClieMatriz = oClieMatrizMO.getItemById(strCodCliente);
        vProductoMO oProductoMO = new vProductoMO();

        return esClieMatriz.NoRetiene == 0 && oProductoMO.TieneRetencion(strCodProducto);
    }

    /**
     * Gathers a full note: client detail by branch, header and header extension converted from the
     * view, and the stored lines. Any failure returns a new NotaVentaO rather than a partial one.
     */
    public NotaVentaO getNotaVenta(vCabeceraVenta esCabecera) {
        NotaVentaO esNotaVenta = new NotaVentaO();
        try {
            vClienteDetalleMO oClienteDetalleMO = new vClienteDetalleMO();
            esNotaVenta.oCliente = oClienteDetalleMO.getClienteDetalleBySuc(esCabecera.CbCodSucursal);
            esNotaVenta.oTDocCab = this.parseVCabeceraVentaToTDocCab(esCabecera);
            esNotaVenta.oTDocCabEx = this.parseVCabeceraVentaToTDocCabEx(esCabecera);
            esNotaVenta.oDetalle = this.getDetalleVenta(esCabecera.CbCodDocumento);
        } catch (Exception ex) {
            esNotaVenta = new NotaVentaO();
        }
        return esNotaVenta;
    }

    @Deprecated
    public float getProcentajeDescFinacieroC(String strCodCondicion) {
        DescPlazoPagoMO oDescPlazoPagoMO = new DescPlazoPagoMO();
        CondVentaMO oCondVentaMO = new CondVentaMO();
        CondVentaO esCondVenta = new CondVentaO();

        float mPorc = 0.0F;

        try {
            esCondVenta = oCondVentaMO.getItemById(strCodCondicion);
            mPorc = oDescPlazoPagoMO.getDescxDias(esCondVenta.Dias);
        } catch (Exception e) {
            Log.d("GetProcentajeDescFinaciero", e.getMessage());
        }

        return mPorc;
    }

    /**
     * Financial discount percentage for the days of the header's sale condition, from
     * DescPlazoPagoMO; basket documents and errors give 0.
     */
    public float getProcentajeDescFinacieroC(vCabeceraVenta esCabecera) {
        DescPlazoPagoMO oDescPlazoPagoMO = new DescPlazoPagoMO();
        CondVentaMO oCondVentaMO = new CondVentaMO();
        CondVentaO esCondVenta = new CondVentaO();

        float mPorc = 0.0F;

        try {
            esCondVenta = oCondVentaMO.getItemById(esCabecera.CbCodCondicionVenta);
            int dias = esCondVenta.Dias;

            if (!isCanasta(esCabecera)) {
                mPorc = oDescPlazoPagoMO.getDescxDias(dias);
            }
        } catch (Exception e) {
            Log.d("GetProcentajeDescFinaciero", e.getMessage());
        }

        return mPorc;
    }

    /**
     * Amount is floatMonto times the condition's percentage, or 0 when that percentage is not
     * positive.
     */
    @Deprecated
    public float getMontoDescuentoFinanciero(String strCodCondicion, float floatMonto) {
        float mMontoDescFin = 0.0F;
        try {
            float mPorc = getProcentajeDescFinacieroC(strCodCondicion);
            if (mPorc > 0)
                mMontoDescFin = floatMonto * mPorc;
        } catch (Exception e) {
            Log.d("GetMontoDescuentoFinanciero", e.getMessage());
        }
        return mMontoDescFin;
    }

    /**
     * Converts the string-based view header into TDocCab: amounts are parsed to float and dates to
     * Date, and both GxTipoDocumento and CodTipoDocumento take CbCodTipoDocumento. An error yields
     * a blank TDocCab.
     */
    private TDocCab parseVCabeceraVentaToTDocCab(vCabeceraVenta esCabecera) {
        TDocCab esDocCab;
        try {
            esDocCab = new TDocCab();
            esDocCab.CodDocumento = esCabecera.CbCodDocumento;
            esDocCab.GxTipoDocumento = esCabecera.CbCodTipoDocumento;
            esDocCab.CodSucursal = esCabecera.CbCodSucursal;
            esDocCab.CodCondicionVenta = esCabecera.CbCodCondicionVenta;
            esDocCab.CodFormaPago = esCabecera.CbCodFormaPago;
            esDocCab.FechaDespacho = DateHelper.parseStringToDate(esCabecera.CbFechaDespacho);
            esDocCab.CodDirDespacho = esCabecera.CbCodDirDespacho;
            esDocCab.NotaDespacho = esCabecera.CbNotaDespacho;
            esDocCab.CodMoneda = esCabecera.CbCodMoneda;
            esDocCab.MontoNeto = NumericHelper.parseFloat(esCabecera.CbMontoNeto);
            esDocCab.IVA = NumericHelper.parseFloat(esCabecera.CbIVA);
            esDocCab.OtroImpuesto = NumericHelper.parseFloat(esCabecera.CbOtroImpuesto);
            esDocCab.CodTipoDocumento = esCabecera.CbCodTipoDocumento;
            esDocCab.MontoBruto = NumericHelper.parseFloat(esCabecera.CbMontoBruto);
            esDocCab.Descuento = NumericHelper.parseFloat(esCabecera.CbDescuento);
            esDocCab.CodEstadoDocumento = esCabecera.CbCodEstadoDocumento;
            esDocCab.CodDocumentoERP = esCabecera.CbCodDocumentoERP;
            esDocCab.FechaCreacion = DateHelper.parseStringToDate(esCabecera.CbFechaCreacion);
            esDocCab.FechaEmision = DateHelper.parseStringToDate(esCabecera.CbFechaEmision);
            esDocCab.CodEmisor = esCabecera.CbCodEmisor;
            esDocCab.CodUsuario = esCabecera.CbCodUsuario;
            esDocCab.OrdenCompra = esCabecera.CbOrdenCompra;
            esDocCab.NotaLibre = esCabecera.CbNotaLibre;
            esDocCab.eGxEstado = esCabecera.eGxEstado;
            esDocCab.GxActualizado = esCabecera.GxActualizado;
        } catch (Exception ex) {
            esDocCab = new TDocCab();
        }
        return esDocCab;
    }

    /**
     * Same conversion for the header extension, carrying freight, commercial discount, retention
     * and net-without-discount as set by totalizarCabecera.
     */
    private TDocCabEx parseVCabeceraVentaToTDocCabEx(vCabeceraVenta esCabecera) {
        TDocCabEx esDocCabEx;
        try {
            esDocCabEx = new TDocCabEx();
            esDocCabEx.GxTipoDocumento = esCabecera.CbCodTipoDocumento;
            esDocCabEx.CodDescPlazo = esCabecera.ExCbCodDescPlazo;
            esDocCabEx.PorcDesc = NumericHelper.parseFloat(esCabecera.ExCbPorcDesc);
            esDocCabEx.MontoDesc = NumericHelper.parseFloat(esCabecera.ExCbMontoDesc);
            esDocCabEx.DestinatarioMail = esCabecera.ExCbDestinatarioMail;
            esDocCabEx.CodDocumento = esCabecera.CbCodDocumento;
            esDocCabEx.NotaMail = esCabecera.ExCbNotaMail;
            esDocCabEx.EnviarMail = esCabecera.ExCbEnviarMail;
            esDocCabEx.CodTipoDocumento = esCabecera.CbCodTipoDocumento;
            esDocCabEx.CodNvDireccion = esCabecera.ExCbCodNvDireccion;
            esDocCabEx.ValorFlete = esCabecera.ExValorFlete;
            esDocCabEx.MontoDescuentoComercial = esCabecera.ExMontoDescuentoComercial;
            esDocCabEx.MontoRetencionCigarrilos = esCabecera.ExMontoRetencionCigarrilos;
            esDocCabEx.MontoNetoSinDescuento = esCabecera.ExMontoNetoSinDescuento;
            esDocCabEx.eGxEstado = esCabecera.eGxEstado;
            esDocCabEx.GxActualizado = esCabecera.GxActualizado;
        } catch (Exception ex) {
            esDocCabEx = new TDocCabEx();
        }

        return esDocCabEx;
    }

    public ArrayList<vCabeceraVenta> getAllCabecerasVenta() {
        ArrayList<vCabeceraVenta> vCabeceras = new ArrayList<vCabeceraVenta>();

        vCabeceras = oCabeceraMO.getvCabeceraAll();

        return vCabeceras;
    }

    /**
     * Headers for the client's branch code.
     */
    public ArrayList<vCabeceraVenta> getCabecerasVentaInfo(vClienteDetalle esClienteDetalle ) {
        ArrayList<vCabeceraVenta> vCabeceras = new ArrayList<vCabeceraVenta>();

        vCabeceras = oCabeceraMO.getvCabeceraVentaInfo(esClienteDetalle.CsCodClienteSucursal);

        return vCabeceras;
    }

    /**
     * Today's headers, from midnight, via getvCabeceraByDia.
     */
    public ArrayList<vCabeceraVenta> getAllVentaCerradasDia() {
        ArrayList<vCabeceraVenta> vCabeceras = new ArrayList<vCabeceraVenta>();
        Date dHoy;

        dHoy = DateHelper.setNoTime(new Date());
        vCabeceras = oCabeceraMO.getvCabeceraByDia(dHoy );

        return vCabeceras;
    }

    public ArrayList<String> getAllProdFam1() {
        ProdFam1MO oProdFamilia1MO = new ProdFam1MO();
        ArrayList<String> lista = new ArrayList<String>();
        lista.add("Todos");

        try {
            ArrayList<ProdFam1O> vFamilia = oProdFamilia1MO.getALL();
            for (ProdFam1O esFamilia : vFamilia) {
                lista.add(esFamilia.DescFamilia1);
            }
        } catch (Exception ex) {
            lista = new ArrayList<String>();
            lista.add("Todos");
        }

        return lista;
    }

    /**
     * Looks up a level-one family by the description picked from the list above; blank object on
     * error.
     */
    public ProdFam1O getProdFam1ByDesc(String strDesc) {
        ProdFam1MO oProdFam1MO = new ProdFam1MO();
        ProdFam1O esProdFam1O = new ProdFam1O();

        try {
             esProdFam1O = oProdFam1MO.getByDesc(strDesc);
        } catch (Exception ex) {
            esProdFam1O = new ProdFam1O();

        }

        return esProdFam1O;
    }
    public ArrayList<String> getAllProdFam2(String strCodFamilia1) {
        ProdFam2MO oProdFamilia2MO = new ProdFam2MO();
        ArrayList<String> lista = new ArrayList<String>();
        lista.add("Todos");

        try {
            ArrayList<ProdFam2O> vFamilia = oProdFamilia2MO.getALL(strCodFamilia1);
            for (ProdFam2O esFamilia : vFamilia) {
                lista.add(esFamilia.DescFamilia2);
            }
        } catch (Exception ex) {
            lista = new ArrayList<String>();
            lista.add("Todos");
        }

        return lista;
    }
    public ProdFam2O getProdFam2ByDesc(String strDesc, String strCodFamilia1) {
        ProdFam2MO oProdFam2MO = new ProdFam2MO();
        ProdFam2O esProdFam2O = new ProdFam2O();

        try {
            esProdFam2O = oProdFam2MO.getByDesc(strCodFamilia1,strDesc);
        } catch (Exception ex) {
            esProdFam2O = new ProdFam2O();

        }

        return esProdFam2O;
    }


    public ArrayList<String> getAllProdFam3(String strCodFamilia2)
    {
        ProdFam3MO oProdFamilia3MO = new ProdFam3MO();
        ArrayList<String> lista = new ArrayList<String>();
        lista.add("Todos");



        try {
            ArrayList<ProdFam3O> vFamilia = oProdFamilia3MO.getALL(strCodFamilia2);
            for (ProdFam3O esFamilia : vFamilia) {
                lista.add(esFamilia.DescFamilia3);
            }
        } catch (Exception ex) {
            lista = new ArrayList<String>();
            lista.add("Todos");
        }

        return lista;
    }
    public ProdFam3O getProdFam3ByDesc(String strDesc, String strCodFamilia2) {
        ProdFam3MO oProdFam3MO = new ProdFam3MO();
        ProdFam3O esProdFam3O = new ProdFam3O();

        try {
            esProdFam3O = oProdFam3MO.getByDesc(strCodFamilia2, strDesc);
        } catch (Exception ex) {
            esProdFam3O = new ProdFam3O();

        }

        return esProdFam3O;
    }

    /**
     * Activity code check. A local match sends "ok" with the name, percentage and validity;
     * otherwise a "search_ws" progress message is sent and the web lookup starts with the same
     * handler. Errors send "error" with percentage 0 and validity false. The code is trimmed for
     * both lookups.
     */
    public void validarCodigoActividad(String strCodProducto, String strCodActividad, int
            iIdConsulta,Context ctx,Handler handler) {
        vActividadPromocional esActividadPromocional;
        Bundle bundle = new Bundle();
        Message mensaje = new Message();

        try {
            esActividadPromocional = this.getActividadProductoById(strCodProducto, strCodActividad.trim());
            if (esActividadPromocional == null || esActividadPromocional.isEmpty())
            {
                vConfigParamMO oConfigParamMO;
                vConfigParam oConfigParam;

                oConfigParamMO = new vConfigParamMO();
                oConfigParam = oConfigParamMO.getConfigParam(ctx);

                bundle.putString("RESPONSE", "search_ws");
                bundle.putString("MESSAGE", "Consultando Actividad...");

                mensaje.setData(bundle);
                handler.sendMessage(mensaje);

                this.wsValidarCodigoActividad(oConfigParam.User, oConfigParam.Password,
                        strCodProducto,strCodActividad.trim(),iIdConsulta, ctx, handler);
            } else {
                bundle.putString("RESPONSE", "ok");
                bundle.putString("MESSAGE", esActividadPromocional.NomActividad);
                bundle.putString("PorAct", String.valueOf(esActividadPromocional.Porcentaje));
                bundle.putString("bActividadValida", String.valueOf(true));

                mensaje.setData(bundle);
                handler.sendMessage(mensaje);

            }
        } catch (Exception ex) {
            // A fresh Bundle and Message are built because the earlier Message may already have
            // been sent, and Android rejects sending a Message that is already in use.
            bundle = new Bundle();
            mensaje = new Message();
            bundle.putString("RESPONSE", "error");
            bundle.putString("MESSAGE", "Error al buscar el código de actividad");
            bundle.putString("PorAct", String.valueOf(0.0F));
            bundle.putString("bActividadValida", String.valueOf(false));

            mensaje.setData(bundle);
            handler.sendMessage(mensaje);

        }

    }

    /**
     * Local-only variant: sends "ok" only when the activity is found and returns false without
     * sending anything otherwise, leaving any fallback to the caller. The code is not trimmed
     * here.
     */
    public boolean validaCodigoActividadLocal(String strCodProducto, String strCodActividad,
                                              int iIdConsulta,Context ctx,Handler handler) {
        vActividadPromocional esActividadPromocional;
        Bundle bundle = new Bundle();
        Message mensaje = new Message();
        boolean bValida = true;

        esActividadPromocional = this.getActividadProductoById(strCodProducto, strCodActividad );
        if (esActividadPromocional == null || esActividadPromocional.isEmpty())
        {
            bValida = false;
        } else {
            bundle.putString("RESPONSE", "ok");
            bundle.putString("MESSAGE", esActividadPromocional.NomActividad);
            bundle.putString("PorAct", String.valueOf(esActividadPromocional.Porcentaje));
            bundle.putString("bActividadValida", String.valueOf(true));

            mensaje.setData(bundle);
            handler.sendMessage(mensaje);

            bValida = true;
        }
        return bValida;
    }

    /**
     * Skips the local table and goes straight to the web lookup after the "search_ws" progress
     * message; the code is not trimmed here.
     */
    public void validarCodigoActividadOnline(String strCodProducto, String strCodActividad, int
            iIdConsulta,Context ctx,Handler handler) {
        Bundle bundle = new Bundle();
        Message mensaje = new Message();
        vConfigParamMO oConfigParamMO;
        vConfigParam oConfigParam;

        try {
            oConfigParamMO = new vConfigParamMO();
            oConfigParam = oConfigParamMO.getConfigParam(ctx);

            bundle.putString("RESPONSE", "search_ws");
            bundle.putString("MESSAGE", "Consultando Actividad...");
            mensaje.setData(bundle);
            handler.sendMessage(mensaje);

            this.wsValidarCodigoActividad(oConfigParam.User, oConfigParam.Password,
                    strCodProducto,strCodActividad,iIdConsulta, ctx, handler);
        } catch (Exception ex) {
            bundle = new Bundle();
            mensaje = new Message();
            bundle.putString("RESPONSE", "error");
            bundle.putString("MESSAGE", "Error al buscar el código de actividad");
            bundle.putString("PorAct", String.valueOf(0.0F));
            bundle.putString("bActividadValida", String.valueOf(false));

            mensaje.setData(bundle);
            handler.sendMessage(mensaje);
        }

    }

    /**
     * The service URL comes from the URLWS parameter through Globales, not from vConfigParam.UrlWS
     * as in actualizaStockProducto.
     */
    private void wsValidarCodigoActividad(String strUser, String Password, String strCodProducto, String codActividad
            , int idConsulta,Context ctx, final Handler handler) {
        SyncFunction oSyncFunction;


        String strUrl = Globales.fn.GetParametro("URLWS", ctx);
        oSyncFunction  = new SyncFunction(ctx);
        oSyncFunction.getCodigoActividadOnline(strUser, Password,  strCodProducto, codActividad,idConsulta,strUrl, handler);
    }

    /**
     * Category count for the document's lines, returned as text.
     */
    public String getCantidadCategorias(vCabeceraVenta esCabeceraVenta){
        vDetalleVentaMO oDetalleVentaMO;

        oDetalleVentaMO = new vDetalleVentaMO();

        int cantCat = oDetalleVentaMO.GetCantidadCategorias(esCabeceraVenta.CbCodDocumento);
        return String.valueOf(cantCat);
    }

    /**
     * Writes the new condition straight to storage; the in-memory header and the line finals are
     * not recalculated here.
     */
    public void ActualizaCondicionVenta(String CodDocumento,String CodCondicion)
    {
        oCabeceraMO.UpdateCondicionVenta(CodDocumento, CodCondicion);
    }

    public void ActualizaCodDirDespacho(String CodDocumento,String CodDirDesp){
        oCabeceraMO.updateCodDirDespacho(CodDocumento,CodDirDesp);
    }

    /**
     * Product codes of the document's stored lines, or an empty list on error.
     */
    public ArrayList<String> GetListProductosVendidos(String CodDocumento)
    {
        ArrayList<String> lstListProductVendidos = new ArrayList<String>();
        TDocDetMO oDetMO = new TDocDetMO();
        ArrayList<TDocDet> lstDetalle = new ArrayList<TDocDet>();
        try{
            lstDetalle = oDetMO.getById(CodDocumento);
            for (TDocDet det:lstDetalle) {
                if (!det.isEmpty()) {
                    if (det != null) {
                        lstListProductVendidos.add(det.CodProducto);
                    }
                }
            }
        }
        catch (Exception Ex){
            lstListProductVendidos = new ArrayList<String>();
        }
        return lstListProductVendidos;
    }
    /**
     * Stores the freight value as the given text.
     */
    public void ActualizaFlete(String CodDocumento,String Valor){
        oCabeceraMO.updateFlete(CodDocumento, Valor);
    }

    /**
     * True only when parameter TFREE_STOCK exists and its value is "1" ignoring case; a missing
     * parameter gives false.
     */
    public static boolean LiberarStock(){
        boolean E = false;
        //TFREE_STOCK

        ParamGenMO oParamGenMO ;
        ParamGen oParamGen  ;

        oParamGen = new ParamGen();
        oParamGenMO = new ParamGenMO();
        oParamGen = oParamGenMO.getById("TFREE_STOCK");

        if (oParamGen != null && oParamGen.isEmpty() == false)
        {
            if(!oParamGen.ValorParametro.isEmpty()
                    && oParamGen.ValorParametro != null
                    && oParamGen.ValorParametro.equalsIgnoreCase("1"))
                E = true;
        }

        return E;
    }

    /**
     * Same rule for parameter TFREE_CREDITO.
     */
    public static boolean LiberarCreditoCliente(){
        boolean E = false;
        //TFREE_CREDITO

        ParamGenMO oParamGenMO ;
        ParamGen oParamGen  ;

        oParamGen = new ParamGen();
        oParamGenMO = new ParamGenMO();
        oParamGen = oParamGenMO.getById("TFREE_CREDITO");

        if (oParamGen != null && oParamGen.isEmpty() == false)
        {
            if(!oParamGen.ValorParametro.isEmpty()
                    && oParamGen.ValorParametro != null
                    && oParamGen.ValorParametro.equalsIgnoreCase("1"))
                E = true;
        }

        return E;

    }

    /**
     * Sums the quantity of every stored line and multiplies it by the per-unit freight value from
     * FleteMO. Example: lines of 5 and 3 units at 200 per unit give 1600.
     */
    public float GetFleteAlmaBrands(String CodDocumento)
    {
        float mModoAlmaBrands = 0;
        FleteMO oFleteMO;
        ArrayList<vDetalleVenta> vDetalles;
        int iTotalFle = 0;

        vDetalles = new ArrayList<vDetalleVenta>();
        oFleteMO = new FleteMO();
        vDetalles = getDetalleVenta(CodDocumento);

        for(int i= 0; i< vDetalles.size();i++)
        {
            iTotalFle += vDetalles.get(i).oTDocDet.Cantidad;
        }

        //CALCULAR TOTAL

        mModoAlmaBrands = iTotalFle * oFleteMO.getFleteAlmaBrands();

        return mModoAlmaBrands;
    }

    public boolean saveCabecera(vCabeceraVenta vNotaVenta, TipoDocumento tipoDocumento, CondVentaO condVentaO, ClieDirDespO clieDirDespachoO, vComuna comunaO
            , String codUsuario, String codSucursal, String referencia, String glosa, String condicionVenta, String folio) {
return false;
    }
}
