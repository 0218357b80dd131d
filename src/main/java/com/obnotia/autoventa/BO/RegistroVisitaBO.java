/*
 * Records customer visits tied to a document the salesperson creates: a new customer, payment,
 * sale, quotation, direct sale or no-sale reason. Each create method stores a new visit row in
 * Borrador state, stamped with the current date, the user, the document type and GPS coordinates.
 * The matching close method later finds that row by document code, user and type and saves it
 * again in Normal state. All persistence goes through the one TrnRegistroVisitaClienteMO held by
 * each instance. Every public method catches and logs its exceptions, so callers never see a
 * failure, and a create that failed leaves nothing for the close to find.
 */
package com.obnotia.autoventa.BO;

import android.annotation.TargetApi;
import android.util.Log;

import com.obnotia.autoventa.GpsService;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.TrnRegistroVisitaClienteMO;
import com.obnotia.autoventa.Model.TrnRegistroVisitaClienteO;

import java.util.Date;

@TargetApi(23)
public class RegistroVisitaBO {

    public static boolean PermisoLocalizacion = false;
    /**
     * Data-access object shared by every create, close and clean call made on this instance.
     */
    private TrnRegistroVisitaClienteMO oRegVisMO;
    private final String TAG = "registarVisita";

    public RegistroVisitaBO(){
        oRegVisMO = new TrnRegistroVisitaClienteMO();
    }

    /**
     * A visit is recorded only when the caller says GPS coordinates are required. With false
     * nothing is stored, so a later closeVisitaNuevoCliente finds no row and does nothing.
     */
    public void  createVisitaNuevoCliente(String cod_nuevocliente, String cod_usuario, boolean es_coordenada_gps_requerida){
        try {
            if (es_coordenada_gps_requerida) {
                createVisita(cod_nuevocliente,cod_usuario, TipoDocumento.NuevoCliente.getValue());
            }
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  closeVisitaNuevoCliente(String cod_nuevocliente,String cod_usuario){
        try {
            closeVisita(cod_nuevocliente, cod_usuario,TipoDocumento.NuevoCliente.getValue());

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    // cobranza
    public void  createVisitaCobranza(String cod_ccobrar,String cod_usuario){
        try {
            createVisita(cod_ccobrar, cod_usuario,TipoDocumento.Pago.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    /**
     * Unlike the other close methods, this one takes a second payment code and writes it into the
     * found row. The user code comes first in this parameter list.
     */
    public void  closeVisitaCobranza(String cod_usuario,String nuevo_cod_ccobrar,String precod_ccobrar){
        try {
            closeVisita(cod_usuario,nuevo_cod_ccobrar, precod_ccobrar,TipoDocumento.Pago.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    // venta
    public void  createVisitaVenta(String cod_venta,String cod_usuario){
        try {
            createVisita(cod_venta, cod_usuario, TipoDocumento.NotaVen.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  closeVisitaNuevoVenta(String cod_venta,String cod_usuario){
        try {
            closeVisita(cod_venta, cod_usuario, TipoDocumento.NotaVen.getValue());

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    // cotizacion
    public void  createVisitaCotizacion(String cod_cotizacion,String cod_usuario){
        try {
            createVisita(cod_cotizacion, cod_usuario, TipoDocumento.Cotiz.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  closeVisitaNuevoCotizacion(String cod_cotizacion,String cod_usuario){
        try {
            closeVisita(cod_cotizacion, cod_usuario, TipoDocumento.Cotiz.getValue());

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  createVisitaVentaDir(String cod_cotizacion,String cod_usuario, boolean es_coordenada_gps_requerida){
        try {
            createVisita(cod_cotizacion, cod_usuario, TipoDocumento.DirNotaVen.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  closeVisitaNuevoVentaDir(String cod_cotizacion,String cod_usuario){
        try {
            closeVisita(cod_cotizacion, cod_usuario, TipoDocumento.DirNotaVen.getValue());

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    // motivo no venta
    public void  createVisitaMotivoNoVenta(String cod_motivo,String cod_usuario, boolean es_coordenada_gps_requerida){
        try {
            createVisita(cod_motivo, cod_usuario, TipoDocumento.MotivoNoVenta.getValue());
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    public void  closeVisitaMotivoNoVenta(String cod_motivo,String cod_usuario){
        try {
            closeVisita(cod_motivo, cod_usuario, TipoDocumento.MotivoNoVenta.getValue());

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    //generales
    private void closeVisita(String cod_documento, String cod_usuario,String cod_tipodocumento){
        try {

            TrnRegistroVisitaClienteO objTrnVisita= new TrnRegistroVisitaClienteO();
            objTrnVisita = oRegVisMO.getByCodDocumento(cod_documento,cod_usuario,cod_tipodocumento);
            if(objTrnVisita != null && !objTrnVisita.isEmpty()){
                objTrnVisita.eGxEstado = GxEstado.Normal;
                oRegVisMO.save(objTrnVisita);
            }
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    /**
     * Works like the three-argument close, but also sets CodDocumento to nuevo_cod_documento
     * before saving, so the visit ends up keyed by the new document code.
     */
    private void closeVisita(String cod_usuario,String nuevo_cod_documento, String cod_documento, String cod_tipodocumento){
        try {
            TrnRegistroVisitaClienteO objTrnVisita= new TrnRegistroVisitaClienteO();
            objTrnVisita = oRegVisMO.getByCodDocumento(cod_usuario,cod_documento,cod_tipodocumento);
            if(objTrnVisita != null && !objTrnVisita.isEmpty()){
                objTrnVisita.eGxEstado = GxEstado.Normal;
                objTrnVisita.CodDocumento = nuevo_cod_documento;
                oRegVisMO.save(objTrnVisita);
            }

        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    /**
     * Builds and inserts the draft visit row. The location is read once, here at creation time;
     * the close methods never update it.
     */
    private void createVisita(String cod_documento,String cod_usuario, String cod_tipodocumento){
        try {
            double[] coordenadas = GpsService.GetExactLocation();

            TrnRegistroVisitaClienteO objTrnVisita= new TrnRegistroVisitaClienteO();
            objTrnVisita.CodDocumento = cod_documento;
            objTrnVisita.CodTipoDocumento = cod_tipodocumento;
            objTrnVisita.Fecha = new Date();
            objTrnVisita.CodUsuario = cod_usuario;
            // Index 0 is stored as latitude and index 1 as longitude, and any missing side becomes
            // an empty string. For example, an empty array leaves both empty and a one-element
            // array fills only latitude. A null array throws here, the catch below logs it, and no
            // row is created.
            objTrnVisita.Latitud = coordenadas.length > 0 ? String.valueOf(coordenadas[0]) : "";
            objTrnVisita.Longitud = coordenadas.length > 1 ? String.valueOf(coordenadas[1]) : "";
            // Borrador marks the visit as open until a close method switches it to Normal.
            objTrnVisita.eGxEstado = GxEstado.Borrador;
            oRegVisMO.createNew(objTrnVisita);
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }

    //clean
    public void cleanRegistroVisitas(){
        try{
            oRegVisMO.cleanRegistros();
        }
        catch (Exception ex){
            Log.d(TAG,ex.getMessage());
        }
    }
}
