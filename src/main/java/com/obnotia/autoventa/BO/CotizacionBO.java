/*
 * Manages quotation documents on the device: it creates draft headers, adds and reprices detail
 * lines, totals the header, validates it and closes it, and deletes or voids it. A quotation
 * starts from createCabeceraCotizacion or createCabeceraCotizacionNC. Lines are added through
 * saveDetalleCabecera and are repriced by RecalculaNotaVenta when the financial discount changes.
 * totalizarCabecera folds line sums and freight into the header. closeCabeceraCotizacion marks the
 * header pending, adds a freight line and starts a sync. Header state lives in the shared
 * vCabeceraCotizacionMO field, while per-line, product, tax and retention data come from model
 * classes created per call. Most public methods catch exceptions and return an empty object, zero,
 * false or -1 instead of throwing.
 */
package com.obnotia.autoventa.BO;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.CondVentaMO;
import com.obnotia.autoventa.Model.CondVentaO;
import com.obnotia.autoventa.Model.CotizacionO;
import com.obnotia.autoventa.Model.DescPlazoPagoMO;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.FleteMO;
import com.obnotia.autoventa.Model.FleteO;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.ImpuestoMO;
import com.obnotia.autoventa.Model.ImpuestoO;
import com.obnotia.autoventa.Model.MonedaMO;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.TipoNotaVentaXProducto;
import com.obnotia.autoventa.Model.TipoProducto;
import com.obnotia.autoventa.Model.TrnCotizacionCabeceraExtO;
import com.obnotia.autoventa.Model.TrnCotizacionCabeceraO;
import com.obnotia.autoventa.Model.TrnCotizacionDetalleImpuestoO;
import com.obnotia.autoventa.Model.TrnCotizacionDetalleMO;
import com.obnotia.autoventa.Model.TrnCotizacionDetalleO;
import com.obnotia.autoventa.Model.TrnCotizacionDetalleRetencionO;
import com.obnotia.autoventa.Model.ZonaVendedor;
import com.obnotia.autoventa.Model.ZonaVendedorMO;
import com.obnotia.autoventa.Model.vActividadPromocional;
import com.obnotia.autoventa.Model.vActividadPromocionalMO;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vCabeceraCotizacionMO;
import com.obnotia.autoventa.Model.vCanasta_ProductosMO;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vDetalleCotizacionMO;
import com.obnotia.autoventa.Model.vDetalleVentaProductoMO;
import com.obnotia.autoventa.Model.vParametroPorZonaMO;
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

public class CotizacionBO
{
    private final String TAG = "CotizacionBO";
    /**
     * Header data access shared by almost every method here: creation, lookup, save, delete,
     * freight updates and the daily counts used for minimums and freight.
     */
    private vCabeceraCotizacionMO oCabeceraMO;
    private ClienteBO oClienteBO;
    private RegistroVisitaBO oRegistroVisitaBO;
    private vCanasta_ProductosMO vCanasta_ProductosMO;
    /**
     * Sales helper used for the protected-product check, tax rates and retention lookup while
     * repricing lines and building the freight line.
     */
    VentaBO venta;

    public CotizacionBO() {
        oCabeceraMO = new com.obnotia.autoventa.Model.vCabeceraCotizacionMO();
        oClienteBO = new com.obnotia.autoventa.BO.ClienteBO();
        oRegistroVisitaBO = new com.obnotia.autoventa.BO.RegistroVisitaBO();
        vCanasta_ProductosMO = new com.obnotia.autoventa.Model.vCanasta_ProductosMO();
        venta = new com.obnotia.autoventa.BO.VentaBO();
    }

    /**
     * Creates and stores a draft quotation header and returns the stored copy. The header gets a
     * new folio, the client's own sale condition and a dispatch date from getFechaDespacho. Amount
     * and mail fields start as empty strings, which later readers parse through NumericHelper. The
     * client is looked up by the branch code. Any exception, such as a missing client record, is
     * logged and yields an empty header rather than a thrown error, so callers should test
     * isEmpty().
     */
    public vCabeceraCotizacion createCabeceraCotizacion(String CodUsuario, String CodSucursaL) {
        try {
            String CodDocumento = getFolioCotizaciones(CodSucursaL, CodUsuario);
            vClienteDetalle Cliente = oClienteBO.getClienteDetalleById(CodSucursaL);
            vCabeceraCotizacion oCabecera = new vCabeceraCotizacion();
            oCabecera.CbCodDocumento = CodDocumento;
            oCabecera.CbCodTipoDocumento = TipoDocumento.Cotiz.getValue();
            oCabecera.CbCodDocumentoERP = "";
            oCabecera.CbFechaCreacion = DateHelper.parseDateToString(new Date());
            oCabecera.CbFechaEmision = DateHelper.parseDateToString(new Date());
            oCabecera.CbCodEmisor = "NORVAL";
            oCabecera.CbCodUsuario = CodUsuario;
            oCabecera.CbOrdenCompra = "";
            oCabecera.CbNotaLibre = "";
            oCabecera.CbCodSucursal = CodSucursaL;
            oCabecera.CbCodCondicionVenta = Cliente.CmCodCondicionVenta;
            oCabecera.CbFechaDespacho = getFechaDespacho(CodUsuario);
            oCabecera.CbCodDirDespacho = "";
            oCabecera.CbNotaDespacho = "";
            oCabecera.CbCodMoneda = "PESO";
            oCabecera.CbMontoNeto = "";
            oCabecera.CbIVA = "";
            oCabecera.CbOtroImpuesto = "";
            oCabecera.CbMontoBruto = "";
            oCabecera.CbDescuento = "";
            oCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Borrador.getValue();
            oCabecera.ExCbCodDescPlazo = "";
            oCabecera.ExCbPorcDesc = "";
            oCabecera.ExCbMontoDesc = "";
            oCabecera.ExCbDestinatarioMail = "";
            oCabecera.ExCbNotaMail = "";
            oCabecera.ExCbEnviarMail = "";
            
            // The visit is recorded only after the header insert succeeds. The header is then
            // re-read from storage so the caller gets the persisted values. A failed insert
            // returns a fresh empty header.
            if (oCabeceraMO.createNew(oCabecera)) {
                oRegistroVisitaBO.createVisitaCotizacion(CodDocumento, CodUsuario);
                return oCabeceraMO.getvCabecera(CodDocumento);
            }
            oCabecera = new vCabeceraCotizacion();
            return oCabecera;
        }
        catch (Exception ex)
        {
            Log.d("VentaBO", ex.getMessage());
            return new vCabeceraCotizacion();
        }
    }

    /**
     * Variant for a new-client document type. It differs from createCabeceraCotizacion in four
     * ways: the sale condition is looked up by description instead of from a client record, the
     * emission date is left blank, a sale visit is recorded instead of a quotation visit, and the
     * in-memory header is returned without re-reading it from storage.
     */
    public vCabeceraCotizacion createCabeceraCotizacionNC(String CodUsuario, String CodSucursaL) {
        try {
            String CodDocumento = getFolioCotizaciones(CodSucursaL, CodUsuario);
            CondVentaMO oCondVentaMO = new com.obnotia.autoventa.Model.CondVentaMO();
            CondVentaO oCondVenta = oCondVentaMO.GetByDesc("EFECTIVO");
            vCabeceraCotizacion oCabecera = new vCabeceraCotizacion();
            oCabecera.CbCodDocumento = CodDocumento;
            oCabecera.CbCodTipoDocumento = TipoDocumento.NuevoCliente.getValue(); //NC
            oCabecera.CbCodDocumentoERP = "";
            oCabecera.CbFechaCreacion = DateHelper.parseDateToString(new Date());
            oCabecera.CbFechaEmision = "";
            oCabecera.CbCodEmisor = "NORVAL";
            oCabecera.CbCodUsuario = CodUsuario;
            oCabecera.CbOrdenCompra = "";
            oCabecera.CbNotaLibre = "";
            oCabecera.CbCodSucursal = CodSucursaL;
            // When no condition matches that description, or the match is empty, the literal code
            // "11" is used instead.
            oCabecera.CbCodCondicionVenta = (oCondVenta == null || oCondVenta.isEmpty()) ? "11" : oCondVenta.CodCondicionVenta;
            oCabecera.CbFechaDespacho = getFechaDespacho(CodUsuario);
            oCabecera.CbCodDirDespacho = "";
            oCabecera.CbNotaDespacho = "";
            oCabecera.CbCodMoneda = "PESO";
            oCabecera.CbMontoNeto = "";
            oCabecera.CbIVA = "";
            oCabecera.CbOtroImpuesto = "";
            oCabecera.CbMontoBruto = "";
            oCabecera.CbDescuento = "";
            oCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Borrador.getValue();
            oCabecera.ExCbCodDescPlazo = "";
            oCabecera.ExCbPorcDesc = "";
            oCabecera.ExCbMontoDesc = "";
            oCabecera.ExCbDestinatarioMail = "";
            oCabecera.ExCbNotaMail = "";
            oCabecera.ExCbEnviarMail = "";
            if (oCabeceraMO.createNew(oCabecera)) {
                oRegistroVisitaBO.createVisitaVenta(CodDocumento, CodUsuario);
                return oCabecera;
            }
            oCabecera = new vCabeceraCotizacion();
            return oCabecera;
        }
        catch (Exception ex)
        {
            Log.d("VentaBO", ex.getMessage());
            return new vCabeceraCotizacion();
        }
    }



    /**
     * Asks FolioBO for a new quotation folio. If that call throws, it falls back to the next folio
     * the local header table reports.
     */
    private String getFolioCotizaciones(String CodSucursal, String CodUsuario)
    {
        String Folio = "";
        try {
            Folio = FolioBO.createFolioCot();
        } catch (Exception e) {
            Folio = oCabeceraMO.getProximoFolio();
        }
        return Folio;
    }

    /**
     * Returns a dispatch date a set number of business days ahead, as computed by
     * DateHelper.FechHabil. The default is 3 days. It is 5 when a vendor zone is found whose
     * StgoRegion is not "R". Any exception, including a null StgoRegion, yields an empty string.
     */
    private String getFechaDespacho(String CodUsuario)
    {
        String FechaDespacho = "";
        try
        {
            ZonaVendedorMO oZonaVendedorMO = new com.obnotia.autoventa.Model.ZonaVendedorMO();
            ZonaVendedor oZonaVendedor = oZonaVendedorMO.getById(CodUsuario);
            int DiasVigencia = 3;
            if (oZonaVendedor != null && !oZonaVendedor.StgoRegion.equals("R"))
                DiasVigencia = 5;
            FechaDespacho = DateHelper.FechHabil(new Date(), DiasVigencia);
        }
        catch (Exception ex)
        {
            return "";
        }
        return FechaDespacho;
    }

    /**
     * Lists the document codes of the branch's open headers, capped by the break below. The check
     * runs after each add, so indexes 0 through 5 are added and the loop stops once index 5 is in:
     * at most six folios.
     */
    public ArrayList<String> getFoliosVenta(String CodSucursal)
    {
        ArrayList<String> lstFolios = new ArrayList<String>();
        ArrayList<vCabeceraCotizacion> lstCabeceras = oCabeceraMO.getvCabecerasAbierta(CodSucursal);
        for (int l = 0; l < lstCabeceras.size(); l++)
        {
            lstFolios.add(lstCabeceras.get(l).CbCodDocumento);
            if (l > 4)
                break;
        }
        return lstFolios;
    }

    public vCabeceraCotizacion getCabeceraCotizacion(String CodDocumento)
    {
        return oCabeceraMO.getvCabecera(CodDocumento);
    }

    /**
     * Returns the description for a sale-condition code. An empty or single-space code returns ""
     * without a lookup. A null code is passed straight to the lookup.
     */
    public String getCondVenta(String CodCondVent) {
        if (CodCondVent != null && (CodCondVent.equalsIgnoreCase("") || CodCondVent.equals(" ")))
            return "";
        CondVentaMO oCondVentaMO = new CondVentaMO();
        return oCondVentaMO.GetDescById(CodCondVent);
    }

    /**
     * Counts the categories on the document's lines and returns the count as text for display.
     */
    public String getCantidadCategorias(vCabeceraCotizacion oCabecera) {
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        int CantCategorias = oDetalleMO.GetCantidadCategorias(oCabecera.CbCodDocumento);
        return String.valueOf(CantCategorias);
    }

    /**
     * Loads all detail lines of a document. A failed load is logged and yields an empty list, so
     * callers can iterate without a null check.
     */
    public ArrayList<vDetalleCotizacion> getDetalleCotizacion(String CodDocumento) {
        ArrayList<vDetalleCotizacion> oLstDetalle = new ArrayList();
        try {
            vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
            oLstDetalle = oDetalleMO.getById(CodDocumento);
        } catch (Exception ex) {
            Log.d("getDetalleVenta", ex.getMessage());
        }
        return oLstDetalle;
    }

    /**
     * Delegates the existence check for one detail line to the detail table and returns its int
     * result unchanged.
     */
    public int ExisteDetalleVenta(String CbCodDocumento, String CodNumLinea) {
        TrnCotizacionDetalleMO oTrnCotizacionDetalleMO = new com.obnotia.autoventa.Model.TrnCotizacionDetalleMO();
        return oTrnCotizacionDetalleMO.ExistDocDetById(CbCodDocumento, CodNumLinea);
    }

    /**
     * Reverse of getCondVenta: it maps a description to its code, with the same empty and
     * single-space short-circuit.
     */
    public String getCodCondVenta(String DesCondVent) {
        if (DesCondVent != null && (DesCondVent.equalsIgnoreCase("") || DesCondVent.equals(" ")))
            return "";
        CondVentaMO oCondVentaMO = new CondVentaMO();
        return oCondVentaMO.GetCodByDesc(DesCondVent);
    }

    /**
     * Persists the whole header. closeCabeceraCotizacion and the soft delete also save through
     * here.
     */
    public boolean updateCabeceraCotizacion(vCabeceraCotizacion oCabecera) {
        return oCabeceraMO.save(oCabecera);
    }

    public void ActualizaCondicionVenta(String CodDocumento, String CodCondVenta) {
        oCabeceraMO.UpdateCondicionVenta(CodDocumento, CodCondVenta);
    }

    /**
     * Behaves the same as getDetalleCotizacion: it loads the lines and returns an empty list on
     * failure.
     */
    public ArrayList<vDetalleCotizacion> getDetalleVenta(String CodDocumento)
    {
        ArrayList<vDetalleCotizacion> oLstDetalle = new ArrayList();
        try
        {
            vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
            oLstDetalle = oDetalleMO.getById(CodDocumento);
        }
        catch (Exception ex)
        {
            Log.d("getDetalleVenta", ex.getMessage());
        }
        return oLstDetalle;
    }

    /**
     * Returns the financial discount fraction that goes with the days of the header's sale
     * condition. Basket documents always get 0. If the condition is not found, its Dias access
     * throws, and the error is logged and 0 is returned.
     */
    public float getProcentajeDescFinacieroC(vCabeceraCotizacion oCabecera)
    {
        float ProcentajeDescuento = 0;
        DescPlazoPagoMO oDescPlazoMO = new DescPlazoPagoMO();
        CondVentaMO oCondVentaMO = new CondVentaMO();

        try
        {
            CondVentaO oCondVenta = oCondVentaMO.getItemById(oCabecera.CbCodCondicionVenta);
            int Dias = oCondVenta.Dias;
            if(isCanasta(oCabecera)==false)
            {
                ProcentajeDescuento = oDescPlazoMO.getDescxDias(Dias);
            }
        }
        catch (Exception ex)
        {
            Log.d("GetProcentajeDescFinaciero", ex.getMessage());
        }
        return ProcentajeDescuento;
    }

    /**
     * Reprices every stored line of a header from the current list price and the header's
     * financial discount, then saves each line with rebuilt tax and retention rows. Example: list
     * price 1000, quantity 3, stored Descuento 10 and financial 0.05 give base 3000, net
     * 3000*0.95*0.9 = 2565 and MontoDesc 3000*0.95*0.1 = 285. An empty header leaves the lines
     * untouched. The discount is fetched before that check.
     */
    public void RecalculaNotaVenta(vCabeceraCotizacion oCabecera) {
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        vDetalleCotizacion oDetalle;
        ArrayList<vDetalleCotizacion> lstDetalles = new ArrayList();
        float PorcDescuento = getProcentajeDescFinacieroC(oCabecera);
        if (!oCabecera.isEmpty()) {
            lstDetalles = oDetalleMO.getById(oCabecera.CbCodDocumento);
            for (vDetalleCotizacion oDetalle1 : lstDetalles) {
                if (oDetalle1 == null || oDetalle1.isEmpty())
                    continue;
                oDetalle = oDetalle1;
                float MontoBase = 0;
                float PrecioUnitario = 0;
                float PorcDescComercial = 0;
                vProductoMO vProductoMO = new vProductoMO();
                vProducto oProducto = new vProducto();
                // The product is fetched again for the header's branch, so the reprice uses
                // today's list price rather than the price stored on the line.
                oProducto = vProductoMO.getByID(oDetalle.oTDocDet.CodProducto, oCabecera.CbCodSucursal);
                PrecioUnitario = oProducto.PrecioLista;
                MontoBase = oDetalle.oTDocDet.Cantidad * PrecioUnitario;
                // Descuento is stored as a whole percentage (saveDetalleCabecera writes
                // fraction*100), so dividing by 100 turns it back into a fraction.
                PorcDescComercial = oDetalle.oTDocDet.Descuento / 100;

                // Protected products get no financial discount on this line only
                float PorcDescuentoLinea = PorcDescuento;
                if(venta.isProductoProtegido(oProducto))
                {
                    PorcDescuentoLinea =0;
                }

                // Unlike saveDetalleCabecera, a protected product here keeps its commercial
                // discount. Only the financial part is dropped.
                oDetalle.oTDocDet.PrecioUnitarioFinal = PrecioUnitario * (1 - PorcDescuentoLinea) * (1 - PorcDescComercial);
                oDetalle.oTDocDet.MontoNetoFinal = MontoBase * (1 - PorcDescuentoLinea) * (1 - PorcDescComercial);
                oDetalle.oTDocDet.IvaFinal = oDetalle.oTDocDet.MontoNetoFinal * venta.getImpuestoIVA(oProducto);
                oDetalle.oTDocDet.OtroImpuestoFinal = oDetalle.oTDocDet.MontoNetoFinal * venta.getImpuestoOtros(oProducto);
                // The final gross amount scales the stored gross line value, not the newly
                // computed net plus taxes, so it follows the line's original tax ratio.
                oDetalle.oTDocDet.MontoBrutoFinal = Float.valueOf(oDetalle.oTDocDet.MontoBruto) * (1 - PorcDescuentoLinea) * (1 - PorcDescComercial);
                oDetalle.oTDocDet.eGxEstado = GxEstado.Normal;
                oDetalle.oTDocDet.GxActualizado = new Date();
                oDetalle.oTDocDetEx.MontoDesc = PorcDescComercial > 0 ? MontoBase * (1 - PorcDescuentoLinea) * PorcDescComercial : 0;
                oDetalle.oTDocDetEx.eGxEstado = GxEstado.Normal;
                oDetalle.oTDocDetEx.GxActualizado = new Date();

                oDetalle.oTDocDetEx.PorcDescFin = venta.isProductoProtegido(oProducto)?  0:   PorcDescuentoLinea ;

                ArrayList<ImpuestoO> lstImpuestos = venta.getImpByProd(oDetalle.oTDocDet.CodProducto);
                // The client is looked up for every line to get the client code used to select the
                // product's retention.
                vClienteDetalleMO oClienteMO = new vClienteDetalleMO();
                vClienteDetalle Cliente = new vClienteDetalle();
                Cliente = oClienteMO.getClienteDetalleBySuc(oCabecera.CbCodSucursal);
                vRetencionCigarrillo oRetencionC = venta.getRetByProd(oDetalle.oTDocDet.CodProducto, Cliente.CodCliente);
                // Tax and retention rows read MontoNetoFinal, so they must be built after the line
                // amounts above are set.
                oDetalle.lstTDocDetImp = convertImpToTDocImp(oCabecera.CbCodTipoDocumento, oDetalle.oTDocDet, lstImpuestos);
                oDetalle.oTDocDetRet = convertRetToTDocRet(oCabecera.CbCodTipoDocumento, oDetalle.oTDocDet, oRetencionC);
                oDetalleMO.save(oDetalle);
            }
        }
    }

    /**
     * Builds one tax row per product tax, numbered from 1 in list order. Each row's amount is the
     * line's final net times that tax's rate. A null list or any failure yields an empty list
     * rather than a partial one.
     */
    private ArrayList<TrnCotizacionDetalleImpuestoO> convertImpToTDocImp(String GxTipoDocumento, TrnCotizacionDetalleO oDetalle, ArrayList<ImpuestoO> lstImp)
    {
        ArrayList<TrnCotizacionDetalleImpuestoO> lstRetorno = new ArrayList<>();
        try
        {
            int NumLineaImp = 1;
            for (ImpuestoO oImpuestoO : lstImp) {
                TrnCotizacionDetalleImpuestoO oDetImpuesto = new TrnCotizacionDetalleImpuestoO();
                oDetImpuesto.GxTipoDocumento = GxTipoDocumento;
                oDetImpuesto.CodDocumento = oDetalle.CodDocumento;
                oDetImpuesto.NumLineaDet = oDetalle.NumLineaDet;
                oDetImpuesto.NumLineaImpuesto = NumLineaImp;
                oDetImpuesto.CodImpuesto = oImpuestoO.CodImpuesto;
                oDetImpuesto.MontoImpuesto = oDetalle.MontoNetoFinal * oImpuestoO.Valor;
                oDetImpuesto.eGxEstado = GxEstado.Normal;
                oDetImpuesto.GxActualizado = new Date();
                NumLineaImp++;
                lstRetorno.add(oDetImpuesto);
            }
        }
        catch (Exception ex)
        {
            lstRetorno = new ArrayList<TrnCotizacionDetalleImpuestoO>();
        }
        return lstRetorno;
    }

    /**
     * Builds the retention row for a line from the product's retention rate, with amount = final
     * net * rate. The row is marked empty whenever the source retention is empty. A null retention
     * throws inside the try and gives a fresh row marked empty.
     */
    private TrnCotizacionDetalleRetencionO convertRetToTDocRet(String GxTipoDocumento, TrnCotizacionDetalleO oDetalle, vRetencionCigarrillo oRetencionC)
    {
        TrnCotizacionDetalleRetencionO oDetRetencion = new TrnCotizacionDetalleRetencionO();
        try
        {
            oDetRetencion.GxTipoDocumento = GxTipoDocumento;
            oDetRetencion.CodDocumento = oDetalle.CodDocumento;
            oDetRetencion.NumLineaDet = oDetalle.NumLineaDet;
            oDetRetencion.CodProducto = oRetencionC.CodProducto;
            oDetRetencion.PorcRetencion = oRetencionC.ValorRetencion;
            oDetRetencion.MontoRetencion = oDetalle.MontoNetoFinal * oRetencionC.ValorRetencion;
            oDetRetencion.eGxEstado = GxEstado.Normal;
            oDetRetencion.GxActualizado = new Date();
            oDetRetencion.SetEmpty(oRetencionC.isEmpty());
        }
        catch (Exception ex)
        {
            oDetRetencion = new TrnCotizacionDetalleRetencionO();
            Log.d("ConvertRetToTDocRet", ex.getMessage());
            oDetRetencion.SetEmpty(true);
        }
        return oDetRetencion;
    }

    /**
     * Checks whether a header may be closed and returns a code: 0 passes, 1 is below the minimum
     * sale, 2 has no lines, 3 means the gross amount exceeds the client's available credit, and -1
     * means a lookup failed. The checks run in that order, so a document below the minimum reports
     * 1 even if it also has no lines.
     */
    public int validacionCierreNV(vCabeceraCotizacion oCabecera, String Zona, vClienteDetalle oCliente) {
        int Control = 0;
        float montoMinimo = 0;
        try {
            // Basket documents keep a minimum of 0, so they never fail the minimum-sale check.
            if(!isCanasta(oCabecera))
            {
                montoMinimo = getMinimoVenta(oCabecera.CbCodDocumento);
            }
            vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
            ArrayList<vDetalleCotizacion> lstDet = new ArrayList<vDetalleCotizacion>();
            lstDet = oDetalleMO.getById(oCabecera.CbCodDocumento);
            vClienteDetalleMO oClienteMO = new vClienteDetalleMO();
            vClienteDetalle Cliente = oClienteMO.getClienteDetalleBySuc(oCabecera.CbCodSucursal);

            // Both header gross and available credit are stored as text and parsed to whole
            // numbers before comparing.
            long MontoVenta = NumericHelper.parseLong(oCabecera.CbMontoBruto);
            long Credito = NumericHelper.parseLong(Cliente.CcCredDisp);

            // The minimum applies only when no closed sale exists today for the branch. Example:
            // minimum 50000, net 30000 and no sale today gives 1, but with one closed sale today
            // the same document passes this check. The credit check applies only to new-client
            // documents.
            if (montoMinimo > NumericHelper.parseFloat(oCabecera.CbMontoNeto) && getVentasxDia(oCabecera.CbCodSucursal) == 0)
                Control = 1; //Bajo el minimo de venta
            else if (lstDet.size() == 0)
                Control = 2; //No hay detalle
            else if (oCabecera.CbCodTipoDocumento.equals(TipoDocumento.NuevoCliente.getValue()) && MontoVenta > Credito)
                Control = 3; //Monto sobrepasa credito disponible para CC
        } catch (Exception ex) {
            Log.d("ValidacionCierreNV", ex.getMessage());
            return -1;
        }
        return Control;
    }

    /**
     * Counts today's closed sales for the given code, using a date with its time cleared so the
     * query covers the whole day.
     */
    private int getVentasxDia(String CodCliente)
    {
        Date Hoy = DateHelper.setNoTime(new Date());
        return oCabeceraMO.GetCountCabeceraVentaCerradaDiaByCliente(Hoy,CodCliente);
    }

    /**
     * Closes a quotation: it stamps the emission date, moves the state to pending, saves, and only
     * on a successful save closes the visit, adds the freight line and starts a sync. Exceptions
     * inside the try are swallowed and the last value of Ok is returned. The config is read before
     * the try, so a failure there reaches the caller.
     */
    public boolean closeCabeceraCotizacion(vCabeceraCotizacion oCabecera, Context ctx)
    {
        boolean Ok = false;
        SyncBO syncBO = new SyncBO();
        vConfigParamMO oConfigMO = new vConfigParamMO();
        vConfigParam oConfig = oConfigMO.getConfigParam(ctx);
        try
        {
            oCabecera.CbFechaEmision = DateHelper.parseDateToString(new Date());
            oCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Pendiente.getValue();
            Ok = updateCabeceraCotizacion(oCabecera);
            if (Ok)
            {
                oRegistroVisitaBO.closeVisitaNuevoCotizacion(oCabecera.CbCodDocumento, oCabecera.CbCodUsuario);
                if (!oCabecera.ExCbCodNvDireccion.trim().equalsIgnoreCase(""))
                    oRegistroVisitaBO.closeVisitaNuevoCotizacion(oCabecera.CbCodDocumento, oCabecera.CbCodUsuario);

                // Freight is added as a detail line only at close, and only when the header
                // carries a positive freight value.
                if (oCabecera.ExValorFlete > 0)
                {
                    agregarFleteAlDetalleVenta(oCabecera); //Controlar que no se agregue dos veces el flete al mismo documento
                }
                syncBO.trySync(ctx,oConfig);
            }
        }
        catch (Exception ex)
        {

        }
        return Ok;
    }

    /**
     * Subtracts each non-empty line's quantity from the product's stock. Null and empty lines are
     * skipped, and nothing is returned.
     */
    public void rebajaStock(String CodDocumento)
    {
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        ArrayList<vDetalleCotizacion> lstDetalles = new ArrayList();
        lstDetalles = oDetalleMO.getById(CodDocumento);
        vProductoBodegaMO oStockMO = new vProductoBodegaMO();
        for(vDetalleCotizacion oDetalle1 : lstDetalles)
        {
            if(oDetalle1 !=null)
            {
                if(!oDetalle1.isEmpty())
                    oStockMO.DescuentaStockProducto(oDetalle1.oTDocDet.CodProducto, oDetalle1.oTDocDet.Cantidad);
            }
        }
    }

    /**
     * Appends a freight line at line number 0 with quantity 1, no discounts, no tax rows and an
     * empty retention. The freight product comes from the branch's freight configuration. Example:
     * freight 2000 with an IVA rate of 0.1 gives Iva 200 and MontoBruto 2200. A failed insert
     * throws inside the try and is only logged, so the close still reports success.
     */
    private void agregarFleteAlDetalleVenta(vCabeceraCotizacion oCabecera)
    {
        try
        {
            vDetalleCotizacion oDetalle = new vDetalleCotizacion();
            vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
            int NumLinea = 0;
            vProducto oProdFlete = new vProducto();
            FleteMO oFleteMO = new FleteMO();
            oProdFlete = oFleteMO.getFlete(oCabecera.CbCodSucursal);
            float Valorflete = oCabecera.ExValorFlete;

            oDetalle.oTDocDet.CodDocumento = oCabecera.CbCodDocumento;
            oDetalle.oTDocDet.NumLineaDet = NumLinea;
            oDetalle.oTDocDet.CodProducto = oProdFlete.CodProducto;
            oDetalle.oTDocDet.CodUnVenta = oProdFlete.CodUnVenta;
            oDetalle.oTDocDet.CodUnidadEmpaque = oProdFlete.CodUnEmpaque;
            oDetalle.oTDocDet.CodMoneda = com.obnotia.autoventa.Model.MonedaMO.getDefaultCodMoneda();
            oDetalle.oTDocDet.Cantidad = 1;
            oDetalle.oTDocDet.PrecioUnitario = Valorflete;
            oDetalle.oTDocDet.MontoNeto = Valorflete;
            oDetalle.oTDocDet.Iva = Valorflete * venta.getImpuestoIVA(oProdFlete);
            oDetalle.oTDocDet.OtroImpuesto = Valorflete * venta.getImpuestoOtros(oProdFlete);
            oDetalle.oTDocDet.MontoBruto = Float.valueOf(oDetalle.oTDocDet.MontoNeto) * (1 + venta.getImpuestoIVA(oProdFlete));
            oDetalle.oTDocDet.Descuento = 0;
            oDetalle.oTDocDet.PrecioUnitarioFinal = Valorflete * (1 - 0);
            oDetalle.oTDocDet.MontoNetoFinal = Valorflete * (1 - 0);
            oDetalle.oTDocDet.IvaFinal = oDetalle.oTDocDet.MontoNetoFinal * venta.getImpuestoIVA(oProdFlete);
            oDetalle.oTDocDet.OtroImpuestoFinal = oDetalle.oTDocDet.MontoNetoFinal * venta.getImpuestoOtros(oProdFlete);
            oDetalle.oTDocDet.MontoBrutoFinal = Float.valueOf(oDetalle.oTDocDet.MontoBruto) * (1 - 0);
            oDetalle.oTDocDet.eGxEstado = GxEstado.Normal;
            oDetalle.oTDocDet.GxActualizado = new Date();

            oDetalle.oTDocDetEx.GxTipoDocumento = oCabecera.CbCodTipoDocumento;
            oDetalle.oTDocDetEx.CodDocumento = oCabecera.CbCodDocumento;
            oDetalle.oTDocDetEx.NumLineaDet = NumLinea;
            oDetalle.oTDocDetEx.PrecioListaCliente = Valorflete;
            oDetalle.oTDocDetEx.CodTipoDocumento = oCabecera.CbCodTipoDocumento;
            oDetalle.oTDocDetEx.CodProducto = oProdFlete.CodProducto;
            oDetalle.oTDocDetEx.PrecioLista = Valorflete;
            oDetalle.oTDocDetEx.CodDescuentoActividad = "";
            oDetalle.oTDocDetEx.PorcDesc = 0;
            oDetalle.oTDocDetEx.MontoDesc = 0;
            oDetalle.oTDocDetEx.CodListaPrecios = oProdFlete.CodListaPrecio;
            oDetalle.oTDocDetEx.eGxEstado = GxEstado.Normal;
            oDetalle.oTDocDetEx.GxActualizado = new Date();
            oDetalle.lstTDocDetImp = new ArrayList<TrnCotizacionDetalleImpuestoO>();
            oDetalle.oTDocDetRet = new TrnCotizacionDetalleRetencionO();
            if(oDetalleMO.createNew(oDetalle) == false)
            {
                throw new Exception("Error al guardar Flete");
            }
        }
        catch (Exception ex)
        {
            Log.d("agregarFleteAlDetalleVenta", ex.getMessage());
        }
    }

    /**
     * Assembles a full document view: the client detail, both header records and the detail lines.
     * Any failure discards the partial result and returns an empty object.
     */
    public CotizacionO getNotaVenta(vCabeceraCotizacion oCabecera)
    {
        CotizacionO oNotaVenta = new CotizacionO();
        try
        {
            vClienteDetalleMO oClienteMO = new vClienteDetalleMO();
            
            oNotaVenta.oCliente = oClienteMO.getClienteDetalleBySuc(oCabecera.CbCodSucursal);
            oNotaVenta.oTDocCab = parsevCabeceraCotizacionToTDocCab(oCabecera);
            oNotaVenta.oTDocCabEx = parsevCabeceraCotizacionToTDocCabEx(oCabecera);
            oNotaVenta.oDetalle = getDetalleCotizacion(oCabecera.CbCodDocumento);
        }
        catch (Exception ex)
        {
            oNotaVenta = new CotizacionO();
        }
        return oNotaVenta;
    }

    /**
     * Copies the view header into the stored header record. Numeric text is parsed with
     * NumericHelper and dates with DateHelper. If any conversion throws, the whole record is
     * replaced by an empty one, not returned half-filled.
     */
    private TrnCotizacionCabeceraO parsevCabeceraCotizacionToTDocCab(vCabeceraCotizacion oCabecera)
    {
        TrnCotizacionCabeceraO oTDocCab = new TrnCotizacionCabeceraO();
        try
        {
            oTDocCab.CodDocumento = oCabecera.CbCodDocumento;
            oTDocCab.GxTipoDocumento= oCabecera.CbCodTipoDocumento;
            oTDocCab.CodSucursal = oCabecera.CbCodSucursal;
            oTDocCab.CodCondicionVenta = oCabecera.CbCodCondicionVenta;
            oTDocCab.CodFormaPago = oCabecera.CbCodFormaPago;
            oTDocCab.FechaDespacho= DateHelper.parseStringToDate(oCabecera.CbFechaDespacho);
            oTDocCab.CodDirDespacho = oCabecera.CbCodDirDespacho;
            oTDocCab.NotaDespacho= oCabecera.CbNotaDespacho;
            oTDocCab.CodMoneda = oCabecera.CbCodMoneda;
            oTDocCab.MontoNeto = NumericHelper.parseFloat(oCabecera.CbMontoNeto);
            oTDocCab.IVA = NumericHelper.parseFloat(oCabecera.CbIVA);
            oTDocCab.OtroImpuesto = NumericHelper.parseFloat(oCabecera.CbOtroImpuesto);
            oTDocCab.CodTipoDocumento = oCabecera.CbCodTipoDocumento;
            oTDocCab.MontoBruto = NumericHelper.parseFloat(oCabecera.CbMontoBruto);
            oTDocCab.Descuento = NumericHelper.parseFloat(oCabecera.CbDescuento);
            oTDocCab.CodEstadoDocumento= oCabecera.CbCodEstadoDocumento;
            oTDocCab.CodDocumentoERP = oCabecera.CbCodDocumentoERP;
            oTDocCab.FechaCreacion= DateHelper.parseStringToDate(oCabecera.CbFechaCreacion);
            oTDocCab.FechaEmision = DateHelper.parseStringToDate(oCabecera.CbFechaEmision);
            oTDocCab.CodEmisor = oCabecera.CbCodEmisor;
            oTDocCab.CodUsuario = oCabecera.CbCodUsuario;
            oTDocCab.OrdenCompra = oCabecera.CbOrdenCompra;
            oTDocCab.NotaLibre = oCabecera.CbNotaLibre;
            oTDocCab.eGxEstado= oCabecera.eGxEstado;
            oTDocCab.GxActualizado = oCabecera.GxActualizado;
        }
        catch (Exception ex)
        {
            oTDocCab = new TrnCotizacionCabeceraO();
        }
        return oTDocCab;
    }

    /**
     * Copies the extension fields of the view header into the extension record, with the same
     * all-or-nothing fallback to an empty record on error.
     */
    private TrnCotizacionCabeceraExtO parsevCabeceraCotizacionToTDocCabEx(vCabeceraCotizacion oCabecera)
    {
        TrnCotizacionCabeceraExtO oTDocCabEx = new TrnCotizacionCabeceraExtO();
        try
        {
            oTDocCabEx.GxTipoDocumento = oCabecera.CbCodTipoDocumento;
            oTDocCabEx.CodDescPlazo = oCabecera.ExCbCodDescPlazo;
            oTDocCabEx.PorcDesc = NumericHelper.parseFloat(oCabecera.ExCbPorcDesc);
            oTDocCabEx.MontoDesc = NumericHelper.parseFloat(oCabecera.ExCbMontoDesc);
            oTDocCabEx.DestinatarioMail = oCabecera.ExCbDestinatarioMail;
            oTDocCabEx.CodDocumento = oCabecera.CbCodDocumento;
            oTDocCabEx.NotaMail = oCabecera.ExCbNotaMail;
            oTDocCabEx.EnviarMail = oCabecera.ExCbEnviarMail;
            oTDocCabEx.CodTipoDocumento = oCabecera.CbCodTipoDocumento;
            oTDocCabEx.CodNvDireccion = oCabecera.ExCbCodNvDireccion;
            oTDocCabEx.ValorFlete = oCabecera.ExValorFlete;
            oTDocCabEx.MontoDescuentoComercial = oCabecera.ExMontoDescuentoComercial;
            oTDocCabEx.MontoRetencionCigarrilos = oCabecera.ExMontoRetencionCigarrilos;
            oTDocCabEx.MontoNetoSinDescuento = oCabecera.ExMontoNetoSinDescuento;
            oTDocCabEx.eGxEstado = oCabecera.eGxEstado;
            oTDocCabEx.GxActualizado = oCabecera.GxActualizado;

        }
        catch (Exception ex)
        {
            oTDocCabEx = new TrnCotizacionCabeceraExtO();
        }
        return oTDocCabEx;
    }

//MontoMinimo
    public float getMinimoVenta(String CodDocumento)
    {
        // Picks the minimum sale amount from the product-type code reported for the document. Code
        // 1 uses the tobacco minimum, codes 2 and 3 use the normal minimum, and 0 or any other
        // value leaves the minimum at 0.
        float MontoMinimo = 0;
        vDetalleVentaProductoMO oProductoVMO = new vDetalleVentaProductoMO();
        short CodNota = oProductoVMO.GetTipoNotaVentaXProducto(CodDocumento);
        vParametroPorZonaMO oParametroMO = new vParametroPorZonaMO();

        switch (CodNota)
        {
            case 0: //No definido
                MontoMinimo = 0;
                break;
            case 1: //Solo tabaco
                MontoMinimo = oParametroMO.getMinimoTabaco();
                break;
            case 2: //Tabaco mas producto
                MontoMinimo = oParametroMO.getMinimoNormal();
                break;
            case 3: //Solo productos
                MontoMinimo = oParametroMO.getMinimoNormal();
                break;
        }
        return MontoMinimo;
    }

    /**
     * Soft delete: it only sets the state to rejected and saves, leaving lines and header in
     * place. Returns false if the save fails or throws.
     */
    public boolean deleteCabeceraCotizacion(vCabeceraCotizacion oCabecera)
    {
        boolean Ok = false;
        try
        {
            oCabecera.CbCodEstadoDocumento = EstadoNotaVenta.Rechazado.getValue();
            Ok = updateCabeceraCotizacion(oCabecera);
        }
        catch (Exception ex)
        {
        }
        return Ok;
    }

    /**
     * With Fisico false this is the soft delete. Otherwise lines and header are physically removed
     * when the state is pending, draft or rejected and the emission date is before today's
     * midnight, and visit records are also cleaned in that case. A draft emitted after today's
     * midnight is removed without cleaning visits. Every other case falls back to the soft delete.
     * Any exception returns false.
     */
    public boolean deleteCabeceraCotizacion(vCabeceraCotizacion oCabecera, boolean Fisico)
    {
        boolean Ok = false;
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        ArrayList<vDetalleCotizacion> lstDetalles = new ArrayList<>();
        try
        {
            if(Fisico==false)
            {
                Ok = deleteCabeceraCotizacion(oCabecera);
                return Ok;
            }
            // Midnight of today is the cut-off separating older documents from those issued today.
            Date Hoy = DateHelper.setNoTime(new Date());
            if((oCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Pendiente.getValue()) ||
                    (oCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Borrador.getValue())) ||
                    (oCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Rechazado.getValue())))
                        &&
                        (DateHelper.parseStringToDate(oCabecera.CbFechaEmision).before(Hoy)))
            {
                lstDetalles = new ArrayList<vDetalleCotizacion>();
                lstDetalles = oDetalleMO.getById(oCabecera.CbCodDocumento);
                // Lines are deleted before the header so no line is left without its header if the
                // header delete succeeds.
                for(vDetalleCotizacion oLinea: lstDetalles)
                {
                    oDetalleMO.delete(oLinea.oTDocDet.CodDocumento,String.valueOf(oLinea.oTDocDet.NumLineaDet));
                }
                Ok = oCabeceraMO.delete(oCabecera);
                oRegistroVisitaBO.cleanRegistroVisitas();
            }
            else if(oCabecera.CbCodEstadoDocumento.equalsIgnoreCase(EstadoNotaVenta.Borrador.getValue()) &&
                                (DateHelper.parseStringToDate(oCabecera.CbFechaEmision).after(Hoy)))
            {
                lstDetalles = new ArrayList<vDetalleCotizacion>();
                lstDetalles = oDetalleMO.getById(oCabecera.CbCodDocumento);

                for(vDetalleCotizacion oLinea: lstDetalles)
                {
                    oDetalleMO.delete(oLinea.oTDocDet.CodDocumento,String.valueOf(oLinea.oTDocDet.NumLineaDet));
                }

                Ok = oCabeceraMO.delete(oCabecera);
            }
            else
                Ok = deleteCabeceraCotizacion(oCabecera);


        }
        catch (Exception ex)
        {
            Ok = false;
        }
        return Ok;
    }

    /**
     * Returns the freight for a sale. It is 0 for tobacco-only products, and 0 when the client
     * already has freight on a closed sale today, so freight is charged at most once per client
     * per day. Otherwise the commune's rate is used. Lookup errors leave the value at 0.
     */
    public float getValorFelete(String Comuna, String CodProducto,String CodCliente)
    {
        float Valorflete = 0;
        try
        {
            if (!excentoFletePorTipoNotaVenta(CodProducto))
            {
                if (getTotalFletexDia(CodCliente)<=0)
                    Valorflete = getValorFelete(Comuna);
            }
            else
            {
                Valorflete = 0;
            }
        }
        catch (Exception ex)
        {

        }
        return Valorflete;
    }

    /**
     * Exempts from freight only when the product-type lookup yields exactly the tobacco type.
     */
    private boolean excentoFletePorTipoNotaVenta(String CodProducto)
    {
        TipoNotaVentaXProducto TipoNota = getTipoNotaVentaXProducto(CodProducto);
        if (TipoNota == TipoNotaVentaXProducto.Tabaco)
            return true;
        else
            return false;
    }

    /**
     * Maps the numeric type code from the product view to the enum. Any lookup failure is logged
     * and gives SinTipo, which is not exempt.
     */
    private TipoNotaVentaXProducto getTipoNotaVentaXProducto(String CodProducto)
    {
        try
        {
            vDetalleVentaProductoMO oProductoVMO = new vDetalleVentaProductoMO();
            short xprod = oProductoVMO.GetTipoNotaVentaXProducto(CodProducto);
            return TipoNotaVentaXProducto.getTipoNotaVentaXProducto(xprod);
        }
        catch (Exception ex)
        {
            Log.d("CotizacionBO", ex.getMessage());
            return TipoNotaVentaXProducto.SinTipo;
        }
    }

    /**
     * Sums the freight on today's closed sales for the given code, using a date with its time
     * cleared.
     */
    private int getTotalFletexDia(String CodCliente)
    {
        Date Hoy = DateHelper.setNoTime(new Date());
        return oCabeceraMO.GetTotalFleteVentaCerradaDiaByCliente(Hoy,CodCliente);
    }

    /**
     * Reads the freight rate configured for a commune. A missing record or lookup error leaves it
     * at 0.
     */
    private float getValorFelete(String Comuna)
    {
        FleteO oFlete = new FleteO();
        FleteMO oFleteMO = new FleteMO();
        float Valorflete = 0;
        try
        {
            oFlete = oFleteMO.getFleteByComuna(Comuna);
            Valorflete = oFlete.Valor;
        }
        catch (Exception ex)
        {

        }
        return Valorflete;
    }

    /**
     * Writes the freight value, passed as text, straight to the stored header.
     */
    public void ActualizaFlete(String Coddocumento, String Valorflete)
    {
        oCabeceraMO.updateFlete(Coddocumento, Valorflete);
    }

//vDetalleCotizacion

    public boolean deleteDetalleVenta(String CodDocumento, String NumLineaDet)
    {
        // Deletes one detail line by document and line number and returns the table's result.
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        return oDetalleMO.delete(CodDocumento,NumLineaDet);
    }

    /**
     * Rebuilds the header totals from the stored line sums plus freight and writes them back onto
     * the passed header, which is also returned. The values sit at fixed array positions 0 to 6
     * from GetMontosBaseTotalizar, so that order must match. Errors leave whatever fields were
     * already set.
     */
    public vCabeceraCotizacion totalizarCabecera(vCabeceraCotizacion oCabecera)
    {
        float MontoNeto = 0;
        float MontoBruto = 0;
        float IVA = 0;
        float OtroImpuesto = 0;
        float Desc = 0;
        float ProcentajeDescuento = 0;
        float MontoDescuentoComercial = 0;
        float MontoNetoSinDescuento = 0;
        float MontoRetencionCigarrilos = 0;

        try
        {
            vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
            // An empty header skips the line sums and keeps the amounts at 0, but the freight and
            // financial discount below are still applied.
            if (!oCabecera.isEmpty())
            {
                float[] retorno = oDetalleMO.GetMontosBaseTotalizar(oCabecera.CbCodDocumento);
                MontoNetoSinDescuento = retorno[0];
                MontoNeto = retorno[1];
                OtroImpuesto = retorno[2];
                IVA = retorno[3];
                MontoDescuentoComercial = retorno[4];
                MontoRetencionCigarrilos = retorno[5];
                Desc = retorno[6];
            }
            ProcentajeDescuento = getProcentajeDescFinacieroC(oCabecera);

            // Freight adds to IVA at the fixed factor 0.19 and to the gross total at face value,
            // but never to the net. Example: net 10000, line IVA 1500, freight 1000 gives IVA 1690
            // and gross 10000+1690+1000 = 12690.
            IVA = (float) (IVA + oCabecera.ExValorFlete * 0.19);
            MontoBruto = (MontoNeto + IVA + OtroImpuesto) +oCabecera.ExValorFlete + MontoRetencionCigarrilos;

            // Totals are stored as text through FloatNoSciNotation, and these fields are the ones
            // validacionCierreNV and the record conversion parse back.
            oCabecera.CbMontoNeto = NumericHelper.FloatNoSciNotation(MontoNeto);
            oCabecera.CbIVA = NumericHelper.FloatNoSciNotation(IVA);
            oCabecera.CbMontoBruto = NumericHelper.FloatNoSciNotation(MontoBruto);
            oCabecera.CbOtroImpuesto = NumericHelper.FloatNoSciNotation(OtroImpuesto);
            oCabecera.ExMontoDescuentoComercial = MontoDescuentoComercial;
            oCabecera.ExMontoRetencionCigarrilos = MontoRetencionCigarrilos;
            oCabecera.ExMontoNetoSinDescuento = MontoNetoSinDescuento;
            oCabecera.ExCbMontoDesc = NumericHelper.FloatNoSciNotation(Desc);
            oCabecera.ExCbPorcDesc = NumericHelper.FloatNoSciNotation(ProcentajeDescuento);

        }
        catch (Exception ex)
        {

        }
        return oCabecera;
    }

    /**
     * Returns the summary headers for the client's branch code, as produced by the header data
     * access.
     */
    public ArrayList<vCabeceraCotizacion> getCabecerasCotizacionInfo(vClienteDetalle oCliente)
    {
        ArrayList<vCabeceraCotizacion> lstCabecera = new ArrayList<vCabeceraCotizacion>();
        lstCabecera = oCabeceraMO.getvCabeceraCotizacionInfo(oCliente.CsCodClienteSucursal);
        return lstCabecera;
    }

    /**
     * True only when the product type is present, is not the Vacio type, and after trimming and
     * upper-casing equals the Protegido type ignoring case. A null type gives false.
     */
    public boolean isProductoProtegido(vProducto oProducto)
    {
        boolean isProducto = false;
        if(oProducto.CodTipoProducto !=null)
        {
            if(!oProducto.CodTipoProducto.equalsIgnoreCase(TipoProducto.Vacio.getValue()))
            {
                isProducto = oProducto.CodTipoProducto.
                        trim().
                        toUpperCase(Locale.getDefault()).
                        equalsIgnoreCase(TipoProducto.Protegido.getValue());
            }
        }
        return isProducto;
    }

    /**
     * Unit price after discounts. listDesc's first entry is a whole commercial percentage, and
     * PorcDesctoFin is already a fraction. Example: 1000 with 0.05 and "10" gives 1000*0.95*0.9 =
     * 855. Protected products keep the list price. An empty list or an unparsable entry logs the
     * error and returns 0.
     */
    public float getProdPrecioFinal(vProducto oProd, ArrayList<String> listDesc, float PorcDesctoFin)
    {
        float retorno = 0;

        try
        {

            retorno = oProd.PrecioLista;

            float PorcDesctoComercial = NumericHelper.parseFloat(listDesc.get(0));
            if(!isProductoProtegido(oProd))
            {
                retorno = retorno * (1 - PorcDesctoFin ) * (1 - PorcDesctoComercial / 100);
            }
        } catch (Exception ex)
        {
            Log.d("getProdPrecioFinal", ex.getLocalizedMessage());
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Same day-based financial discount as the header overload, but taken from a sale-condition
     * code and without the basket exemption.
     */
    @Deprecated
    public float getProcentajeDescFinacieroC(String CodCondVenta)
    {
        float ProcentajeDescuento = 0;
        DescPlazoPagoMO oDescPlazoMO = new DescPlazoPagoMO();
        CondVentaMO oCondVentaMO = new CondVentaMO();

        try
        {
            CondVentaO oCondVenta = oCondVentaMO.getItemById(CodCondVenta);
            int Dias = oCondVenta.Dias;
            ProcentajeDescuento = oDescPlazoMO.getDescxDias(Dias);
        }
        catch (Exception ex)
        {
            Log.d("GetProcentajeDescFinaciero", ex.getMessage());
        }
        return ProcentajeDescuento;
    }

    /**
     * Checks the product table directly for the basket flag of one product code.
     */
    @Deprecated
    public boolean isCanasta(String CodProducto)
    {
        return new vProductoMO().isCanastaBD(CodProducto);
    }

    /**
     * Asks the header data whether the document is a basket. The header overload of the financial
     * discount and the close validation rely on this check.
     */
    public boolean isCanasta(vCabeceraCotizacion oCabecera)
    {
        return oCabeceraMO.isCanasta(oCabecera.CbCodDocumento);
    }

    /**
     * Basket check from an assembled document. A null header record or a lookup error gives false.
     */
    public boolean isCanasta(CotizacionO oNotaVenta)
    {
        try
        {
            return  oCabeceraMO.isCanasta(oNotaVenta.oTDocCab.CodDocumento);
        }catch (Exception ex)
        {
            return  false;
        }
    }

    /**
     * Product with its branch pricing. A failed lookup is logged and an empty product is returned.
     */
    public vProducto getProductoById(String CodProducto, String CodSucursal) {
        vProductoMO oProductoMO = new vProductoMO();
        vProducto oProducto = new vProducto();
        try
        {
            oProducto = oProductoMO.getByID(CodProducto, CodSucursal);
        }
        catch (Exception ex)
        {
            Log.d("VentaBO", ex.getMessage());
        }
        return oProducto;
    }

    /**
     * Packaging unit by product and unit code, returning an empty unit on a logged failure.
     */
    public vUnidadEmpaque getUnidadEmpaqueById(String CodProducto, String CodUnidadEmpaque)
    {
        vUnidadEmpaque oUnidadEmpaque = new vUnidadEmpaque();
        vUnidadEmpaqueMO oUnidadEmpaqueMO = new vUnidadEmpaqueMO();
        try
        {
            oUnidadEmpaque = oUnidadEmpaqueMO.getUnidadEmpaqueById(CodProducto, CodUnidadEmpaque);
        }
        catch (Exception ex)
        {
            Log.d("VentaBO", ex.getMessage());
        }
        return oUnidadEmpaque;
    }

    /**
     * Promotional activity for a product, with no error handling here, so lookup exceptions reach
     * the caller.
     */
    public vActividadPromocional getActividadProductoById(String CodProducto, String CodActividad)
    {
        vActividadPromocional oActividadProd = new vActividadPromocional();
        vActividadPromocionalMO oActividadProdMO = new vActividadPromocionalMO();
        oActividadProd = oActividadProdMO.getById(CodProducto, CodActividad);
        return oActividadProd;
    }

    /**
     * Returns the rate of the first product tax whose trimmed, upper-cased code is "IVA", or 0 if
     * there is none.
     */
    public float getImpuestoIVA(vProducto oProducto)
    {
        ArrayList<ImpuestoO> lstImp = getImpByProd(oProducto.CodProducto);
        for (ImpuestoO imp : lstImp)
        {
            if (imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA"))
                return imp.Valor;
        }
        return 0;
    }

    /**
     * All taxes configured for a product, or an empty list on any lookup error.
     */
    public ArrayList<ImpuestoO> getImpByProd(String CodProducto)
    {
        ArrayList<ImpuestoO> ImpuestoO = new ArrayList<>();
        ImpuestoMO oImpuestoMO = new ImpuestoMO();
        try
        {
            ImpuestoO = oImpuestoMO.getImpuestoByProd(CodProducto);
        }
        catch (Exception ex)
        {
            ImpuestoO = new ArrayList<ImpuestoO>();
        }
        return ImpuestoO;
    }

    /**
     * Sums at most one non-IVA rate because of the break, so a product with two other taxes
     * reports only the first in list order.
     */
    public float getImpuestoOtros(vProducto oProducto)
    {
        float OtrosImpuesto = 0;
        ArrayList<ImpuestoO> lstImp = getImpByProd(oProducto.CodProducto);
        for (ImpuestoO imp : lstImp)
        {
            // Only the first non-IVA tax is taken
            if (!imp.CodImpuesto.toUpperCase(Locale.getDefault()).trim().equals("IVA"))
            {
                OtrosImpuesto += imp.Valor;
                break;
            }
        }
        return OtrosImpuesto;
    }

    /**
     * Retention for a product, or an empty retention on failure, so callers always get an object
     * to test with isEmpty().
     */
    public vRetencionCigarrillo getRetByProd(String CodProducto)
    {
        vRetencionCigarrilloMO oRetencionMO = new vRetencionCigarrilloMO();
        vRetencionCigarrillo oRetencionC = new vRetencionCigarrillo();
        try
        {
            oRetencionC = oRetencionMO.GetById(CodProducto);
        }
        catch (Exception ex)
        {
            oRetencionC = new vRetencionCigarrillo();
        }
        return oRetencionC;
    }

    /**
     * Date.compareTo returns -1, 0 or 1, so the product is non-negative when both comparisons
     * share a sign or either is zero. With VigenciaDesde before VigenciaHasta, that means today
     * lies in the range, endpoints included. A null date throws and the result stays false.
     */
    public boolean validarActividadPromocional(vActividadPromocional oActividadPromocional)
    {
        boolean bActividadValida = false;
        Date Hoy = new Date();
        try
        {
            if (oActividadPromocional.VigenciaDesde.compareTo(Hoy) * Hoy.compareTo(oActividadPromocional.VigenciaHasta) >= 0)
                bActividadValida = true;
        }
        catch (Exception ex)
        {

        }
        return bActividadValida;
    }

    /**
     * Reports an activity code's status through mHandler rather than a return value. A local hit
     * sends RESPONSE "ok" with the name, percentage and validity. A local miss sends "search_ws"
     * and hands off to the web service, which reports later through the same handler. Any
     * exception sends "error" with percentage 0 and validity false.
     */
    public void validarCodigoActividad(String CodProducto, String CodActividad, int ID_Venta, final Context ctx, Handler mHandler)
    {
        String Message = "";
        float PorcActividad = 0F;
        Bundle bundle = new Bundle();
        Message msg = new Message();
        try
        {
            vActividadPromocional oActividadPromocional = new vActividadPromocional();
            oActividadPromocional = getActividadProductoById(CodProducto, CodActividad);

            // The "search_ws" message goes out before the web call so the screen can show
            // progress. No further message is sent here, because the result arrives
            // asynchronously.
            if (oActividadPromocional == null || oActividadPromocional.isEmpty())
            {
                vConfigParamMO oConfMO = new vConfigParamMO();
                vConfigParam oConfig = oConfMO.getConfigParam(ctx);
                Message = "Consultando Actividad...";

                bundle.putString("RESPONSE", "search_ws");
                bundle.putString("MESSAGE", Message);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

                wsValidarCodigoActividad(oConfig.User, oConfig.Password, CodProducto, CodActividad, ID_Venta, ctx, mHandler);
                return;
            }
            else
            {
                bundle.putString("RESPONSE", "ok");
                bundle.putString("MESSAGE", oActividadPromocional.NomActividad);
                bundle.putString("PorAct", String.valueOf(oActividadPromocional.Porcentaje));
                bundle.putString("bActividadValida", String.valueOf(true));
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }
        catch (Exception ex)
        {
            // A fresh bundle and message are built because the ones above may already have been
            // sent.
            Message = "Error al buscar el código de actividad";
            bundle = new Bundle();
            msg = new Message();
            bundle.putString("RESPONSE", "error");
            bundle.putString("MESSAGE", Message);
            bundle.putString("PorAct", String.valueOf(PorcActividad));
            bundle.putString("bActividadValida", String.valueOf(false));
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Calls the online activity check with the configured service URL. The handler passed in
     * receives the outcome.
     */
    private void wsValidarCodigoActividad(String User, String Password, String CodProducto, String CodActividad, int Cantidad, final Context ctx, Handler mHandler)
    {
        String URLWS = Globales.fn.GetParametro("URLWS", ctx);
        SyncFunction oServerMethod = new SyncFunction(ctx);
        oServerMethod.getCodigoActividadOnline(User, Password, CodProducto, CodActividad,Cantidad ,URLWS, mHandler);
    }

    /**
     * Validates a line before adding it and returns 0 when it passes, 1 when the quantity text is
     * empty, 2 when it exceeds stock, and -1 on any parse or lookup failure. Quantity is converted
     * to base units through the unit's relation. Example: 2 units with relation 12 gives 24, which
     * exceeds stock 20 and returns 2. Stock text has its currency formatting removed first.
     */
    public int validacionAlAgregarLineaDetalleCT(String TxtCant,
                                                 String CodProducto,
                                                 String UnidadEmpaque,
                                                 String TxtStock) {
        int Control = 0;
        try {
            int Cantidad = 0;
            Cantidad = NumericHelper.parseInt(TxtCant);
            vUnidadEmpaque oUnidadEmpaque = new vUnidadEmpaque();
            oUnidadEmpaque = getUnidadEmpaqueByNombre(UnidadEmpaque, CodProducto);
            int RelacionUniBase = oUnidadEmpaque.RelacionAUnidadVenta;
            int Stock = NumericHelper.parseInt(NumericHelper.UnCurrency(TxtStock));
            if (TxtCant.equals(""))
                Control = 1; //No hay cantidad
            else if (Cantidad * RelacionUniBase > Stock)
                Control = 2;  //Cantidad mayor a stock
        } catch (Exception ex) {
            Log.d("ValidacionAlAgregarLineaDetalleCT", ex.getMessage());
            return -1;
        }
        return Control;
    }

    /**
     * Finds a packaging unit by description for a product, through the lookup that also considers
     * the base unit. Errors are logged and give an empty unit.
     */
    public vUnidadEmpaque getUnidadEmpaqueByNombre(String DesUniEmpaque, String CodProducto) {
        vUnidadEmpaque oUnidadEmpaque = new vUnidadEmpaque();
        vUnidadEmpaqueMO oUnidadEmpaqueMO = new vUnidadEmpaqueMO();
        try {
            oUnidadEmpaque = oUnidadEmpaqueMO.getUnidadEmpaqueByDescConUnidBase(DesUniEmpaque, CodProducto);
        }
        catch (Exception ex)
        {
            Log.d("getUnidadEmpaqueByNombre", ex.getMessage());
        }
        return oUnidadEmpaque;
    }

    /**
     * Builds and stores one detail line with its tax and retention rows. A numeric NumLineaDet
     * updates that existing line. A missing, empty or non-numeric one takes the next free line
     * number and inserts. PorcDescuento is a whole percentage. Example: price 1000, quantity 3,
     * 10% and financial 0.05 give net 2565 and MontoDesc 285. Returns the save or insert result.
     */
    public boolean saveDetalleCabecera(vCabeceraCotizacion oCabecera
            , String NumLineaDet
            , vProducto oProducto
            , vUnidadEmpaque oUniEmpaque
            , String CodActividad
            , int CantidadProducto
            , float PorcDescuento
            , ArrayList<ImpuestoO> lstImp
            , vRetencionCigarrillo oRetencionC) {
        boolean Ok = false;
        vDetalleCotizacion oDetalle = new vDetalleCotizacion();
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        boolean Existe = false;
        int NumLinea = 0;
        // Dots and hyphens are stripped from the activity code before it is stored as the
        // discount-activity code.
        String DesAct = CodActividad.replace(".", "");
        DesAct = DesAct.replace("-", "");
        float PorcDescComercial = PorcDescuento / 100;
        if (NumLineaDet != null && !NumLineaDet.equalsIgnoreCase("") && NumericHelper.isNumeric(NumLineaDet)) {
            NumLinea = NumericHelper.parseInt(NumLineaDet);
            Existe = true;
        } else
            NumLinea = oDetalleMO.getProxNumLinDet(oCabecera.CbCodDocumento);

        float PorcDescuentoFin = 0;
        PorcDescuentoFin = getProcentajeDescFinacieroC(oCabecera);

        float PrecioUnitario = 0;
        PrecioUnitario = oProducto.PrecioLista;
        float MontoBase = 0;
        MontoBase = CantidadProducto * PrecioUnitario;
        // Protected products lose both the commercial and the financial discount here, so they are
        // stored at list price.
        if(isProductoProtegido(oProducto))
        {
            PorcDescComercial = 0;
            PorcDescuentoFin = 0;
        }

        oDetalle.oTDocDet.CodDocumento = oCabecera.CbCodDocumento;
        oDetalle.oTDocDet.NumLineaDet = NumLinea;
        oDetalle.oTDocDet.CodProducto = oProducto.CodProducto;
        oDetalle.oTDocDet.CodUnVenta = oProducto.CodUnVenta;
        oDetalle.oTDocDet.CodUnidadEmpaque = oUniEmpaque != null ? oUniEmpaque.CodUnidadEmpaque : "";
        oDetalle.oTDocDet.CodMoneda = MonedaMO.getDefaultCodMoneda();
        oDetalle.oTDocDet.Cantidad = CantidadProducto;
        oDetalle.oTDocDet.PrecioUnitario = PrecioUnitario;
        oDetalle.oTDocDet.MontoNeto = MontoBase;
        oDetalle.oTDocDet.Iva = MontoBase * getImpuestoIVA(oProducto);
        oDetalle.oTDocDet.OtroImpuesto = MontoBase * getImpuestoOtros(oProducto);
        // Stored gross is net times (1 + IVA rate) only. The other tax is kept separately and is
        // not included.
        oDetalle.oTDocDet.MontoBruto = Float.valueOf(oDetalle.oTDocDet.MontoNeto) * (1 + getImpuestoIVA(oProducto));
        // The commercial discount is stored back as a whole percentage, which RecalculaNotaVenta
        // divides by 100 again.
        oDetalle.oTDocDet.Descuento = PorcDescComercial * 100;
        oDetalle.oTDocDet.PrecioUnitarioFinal = PrecioUnitario * (1 - PorcDescuentoFin) * (1 - PorcDescComercial);
        oDetalle.oTDocDet.MontoNetoFinal = MontoBase * (1 - PorcDescuentoFin) * (1 - PorcDescComercial);
        oDetalle.oTDocDet.IvaFinal = oDetalle.oTDocDet.MontoNetoFinal * getImpuestoIVA(oProducto);
        oDetalle.oTDocDet.OtroImpuestoFinal = oDetalle.oTDocDet.MontoNetoFinal * getImpuestoOtros(oProducto);
        oDetalle.oTDocDet.MontoBrutoFinal = Float.valueOf(oDetalle.oTDocDet.MontoBruto) * (1 - PorcDescuentoFin) * (1 - PorcDescComercial);
        oDetalle.oTDocDet.eGxEstado = GxEstado.Normal;
        oDetalle.oTDocDet.GxActualizado = new Date();

        oDetalle.oTDocDetEx.GxTipoDocumento = oCabecera.CbCodTipoDocumento;
        oDetalle.oTDocDetEx.CodDocumento = oCabecera.CbCodDocumento;
        oDetalle.oTDocDetEx.NumLineaDet = NumLinea;
        oDetalle.oTDocDetEx.PrecioListaCliente = PrecioUnitario;
        oDetalle.oTDocDetEx.CodTipoDocumento = oCabecera.CbCodTipoDocumento;
        oDetalle.oTDocDetEx.CodProducto = oProducto.CodProducto;
        oDetalle.oTDocDetEx.PrecioLista = PrecioUnitario;
        oDetalle.oTDocDetEx.CodDescuentoActividad = (DesAct == null || (DesAct.isEmpty())) ? "" : DesAct;
        oDetalle.oTDocDetEx.PorcDesc = PorcDescComercial;
        oDetalle.oTDocDetEx.MontoDesc = PorcDescComercial > 0 ? MontoBase * (1 - PorcDescuentoFin) * PorcDescComercial : 0;
        oDetalle.oTDocDetEx.CodListaPrecios = oProducto.CodListaPrecio;//lista de venta propia del producto
        oDetalle.oTDocDetEx.PorcDescFin = isProductoProtegido(oProducto)?  0 :  PorcDescuentoFin;
        oDetalle.oTDocDetEx.eGxEstado = GxEstado.Normal;
        oDetalle.oTDocDetEx.GxActualizado = new Date();

        // Tax and retention rows are built after MontoNetoFinal is set, because their amounts
        // derive from it.
        oDetalle.lstTDocDetImp = convertImpToTDocImp(oCabecera.CbCodTipoDocumento,oDetalle.oTDocDet, lstImp);
        oDetalle.oTDocDetRet = convertRetToTDocRet(oCabecera.CbCodTipoDocumento,oDetalle.oTDocDet, oRetencionC);

        if (Existe)
            Ok = oDetalleMO.save(oDetalle);
        else
            Ok = oDetalleMO.createNew(oDetalle);
        return Ok;
    }

    /**
     * One detail line by document and number, or an empty line on error.
     */
    public vDetalleCotizacion getDetalleCotizacionById(String CodDocumento, int NumLinea) {
        vDetalleCotizacion oDetalle = new vDetalleCotizacion();
        vDetalleCotizacionMO oDetalleMO = new vDetalleCotizacionMO();
        try {
            oDetalle = oDetalleMO.getById(CodDocumento, NumLinea);
        } catch (Exception ex) {
            oDetalle = new vDetalleCotizacion();
        }
        return oDetalle;
    }

    /**
     * Product codes of all non-empty lines of a document, in storage order and with repeats kept.
     * Any error gives an empty list.
     */
    public ArrayList<String> GetListProductosVendidos(String CodDocumento)
    {
        ArrayList<String> lstProductos = new ArrayList<>();
        TrnCotizacionDetalleMO oDetalleMO = new TrnCotizacionDetalleMO();
        try
        {
            ArrayList<TrnCotizacionDetalleO> lstVProdXVenta = oDetalleMO.getById(CodDocumento);
            for (TrnCotizacionDetalleO oProdXVenta : lstVProdXVenta)
            {
                if(oProdXVenta!=null && !oProdXVenta.isEmpty())
                {
                    lstProductos.add(oProdXVenta.CodProducto);
                }
            }
        }
        catch (Exception ex)
        {
            lstProductos = new ArrayList<>();
        }
        return lstProductos;
    }

    /**
     * Physically deletes each synced header older than the given days through the physical delete.
     * Per-header results are not checked, so true only means the listing and loop finished without
     * an exception.
     */
    public boolean cleanCabecerasSync(int Dias)
    {
        ArrayList<vCabeceraCotizacion> lstCabeceras = new ArrayList<vCabeceraCotizacion>();
        try
        {
            lstCabeceras = oCabeceraMO.getvCabecerasSyncForClean(Dias);
            for(vCabeceraCotizacion oCabecera: lstCabeceras)
            {
                deleteCabeceraCotizacion(oCabecera, true);
            }
            return true;
        }catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Same purge for draft headers older than the given days, with the same meaning of the return
     * value.
     */
    public boolean cleanCabecerasBorradores(int Dias)
    {
        ArrayList<vCabeceraCotizacion> lstCabeceras = new ArrayList<vCabeceraCotizacion>();
        try
        {
            lstCabeceras = oCabeceraMO.getvCabecerasBorradoresForClean(Dias);
            for(vCabeceraCotizacion oCabecera: lstCabeceras)
            {
                deleteCabeceraCotizacion(oCabecera, true);
            }
            return true;
        }catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Line subtotal = quantity × the final unit price from getProdPrecioFinal. Example: "3" at 855
     * gives 2565. Non-numeric quantity text throws, is logged, and gives 0.
     */
    public float getProdSubtotalNeto(vProducto oProd, ArrayList<String> listDesc, String sCant, float PorcDesctoFin)
    {
        float subtotal = 0;
        try
        {
            float Cant = Float.valueOf(sCant);

            subtotal = Cant * getProdPrecioFinal(oProd, listDesc, PorcDesctoFin);

        } catch (Exception ex)
        {
            Log.d("getProdSubtotalNeto" , ex.getLocalizedMessage());
        }

        return subtotal;
    }
}
