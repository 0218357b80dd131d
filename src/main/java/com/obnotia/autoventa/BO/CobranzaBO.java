/*
 * Runs the collection workflow of the sales app. A payment header is created under a temporary
 * folio with one payment document keyed by the same code, and invoices are attached to it as paid
 * documents. Closing validates everything, swaps in a definitive folio, lowers each invoice
 * balance and, for some payment types, updates the client's credit. Callers go through
 * createCabeceraPago, then updateDocumentoPago and updateDocumentoPagado, then closeCobranza,
 * using cleanCabezaPago or deleteCobranza to reset or discard a draft. The only shared state is a
 * visit-record helper that is told when a collection is opened, closed or cleaned up, while the
 * remaining methods read headers, invoices, cheques, credit notes, banks and payment forms, mostly
 * turning any exception into an empty result.
 */
package com.obnotia.autoventa.BO;

import android.content.Context;
import android.util.Log;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.BancoMO;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.EstadoCabecera;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.MaeBancoO;
import com.obnotia.autoventa.Model.MaeChequesMO;
import com.obnotia.autoventa.Model.MaeChequesO;
import com.obnotia.autoventa.Model.MaeCreditoClienteMO;
import com.obnotia.autoventa.Model.MaeCreditoClienteO;
import com.obnotia.autoventa.Model.MaeCuentaAutorizadaClienteMO;
import com.obnotia.autoventa.Model.MaeCuentaAutorizadaClienteO;
import com.obnotia.autoventa.Model.MaeFacturasMO;
import com.obnotia.autoventa.Model.MaeFacturasO;
import com.obnotia.autoventa.Model.MaeFormaPagoMO;
import com.obnotia.autoventa.Model.MaeFormaPagoO;
import com.obnotia.autoventa.Model.MaeNotaCreditoMO;
import com.obnotia.autoventa.Model.MaeNotaCreditoO;
import com.obnotia.autoventa.Model.TipoCorrelativo;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.TrnCabeceraPagoMO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoMO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizada;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizadaMO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoMO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoO;
import com.obnotia.autoventa.Model.vConfigParamMO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Each method creates its own model (MO) objects per call, so state between steps lives only in
 * the stored records and in the objects callers pass back in.
 */
public class CobranzaBO {

    /**
     * Visit-record helper used by several methods: createCabeceraPago registers a visit under the
     * temporary payment code, closeCobranza closes it passing both the temporary and the
     * definitive code, and deleteCobranza and both clean methods call cleanRegistroVisitas.
     */
    private RegistroVisitaBO oRegistroVisitaBO;

    public CobranzaBO(){

        oRegistroVisitaBO =new RegistroVisitaBO();
    }

    /** Creación de cabecera de pago (TrnCabeceraPago)
     *
     * @parram ClieMatrizO oCliente, String codUsuario, String Sucursal
     * */
    public CobranzaPagoO createCabeceraPago(ClieMatrizO oCliente, String codUsuario, String Sucursal) throws Exception {
        // Creates the header and its payment document and returns both in a CobranzaPagoO. It
        // returns null when either save fails or when oCliente or codUsuario is null, while a
        // folio shortage is reported by throwing, so callers must handle the exception separately
        // from the null result.
        TrnCabeceraPagoMO oCabeceraMO =new TrnCabeceraPagoMO();
        TrnCabeceraPagoO oCabecera =new TrnCabeceraPagoO();
        TrnDocumentoPagoO oDocPago =new TrnDocumentoPagoO();
        TrnDocumentoPagoMO oDocPagoMO =new TrnDocumentoPagoMO();
        CobranzaPagoO oCobranzaPago =new CobranzaPagoO();
        boolean guardado =false;

        //obtengo el folio asignado.
        String CodPago ="";


        // The temporary folio becomes the header's CodPago until closeCobranza replaces it with a
        // definitive one.
        CodPago = FolioBO.createFolioCobranzaTmp("",codUsuario,null);
        int FoliosDisponibles = FolioBO.nFoliosDisponibles(TipoCorrelativo.Cobranza.getValue());
        // Fewer than one available Cobranza folio aborts with an exception before any header or
        // document is saved.
        if(FoliosDisponibles <1) throw new Exception("Ya no quedan folios. Contactar a soporte.");


        //se debe agregar el folio a la cabecera
        oCabeceraMO.TrnCabeceraPago = oCabecera;

        // se crea la caberea del pago pago
        if(oCliente!=null && codUsuario!=null){
            // Fields are filled only when both client and user are given; otherwise nothing is
            // saved, guardado stays false and the method returns null.
            oCabecera.Cliente =(oCliente.CodCliente);
            oCabecera.Sucursal =(Sucursal);
            oCabecera.CodPago = CodPago;
            oCabecera.CodUsuario = (codUsuario);
            oCabecera.FechaRecaudacion = (new Date()); //enviar null ?
            // Pendientes is the state isCabeceraAbierta tests for, so the header stays editable
            // until closeCobranza switches it to Cerradas.
            oCabecera.EstadoRevision = (EstadoCabecera.Pendientes.getValue()); //establecer como pendiente
            // Both counters start at zero; updateDocumentoPagado and deleteDocumentoPagado adjust
            // NumDocumentosPagados, and closeCobranza recomputes both counters when it closes.
            oCabecera.NumDocumentoPago = (0);
            oCabecera.NumDocumentosPagados = (0);
            oCabecera.GxActualizado = (new Date()); //enviar null?
            oCabecera.RutCliente = (oCliente.RUT);
            oCabecera.RazonSocialCliente = (oCliente.RazonSocial);

            //se agrega la cabezera al objeto MO.
            oCabeceraMO.TrnCabeceraPago = oCabecera;

            //se guarda la cabecera en la DB
            guardado =oCabeceraMO.saveNew();

            //se crea el documento pago
            if (guardado) {

                // The payment document is created only after the header saved, and both its
                // CabeceraPago and CodDocPago are derived from CodPago; getDocumentoPago reads it
                // back with CodPago in both key positions.
                oDocPago.CabeceraPago = oCabecera.CodPago;
                oDocPago.CodDoc = "";
                oDocPago.CodDocPago = NumericHelper.parseInt(oCabecera.CodPago); //codigo pago?
                // Type code "0" and amount 0 mark a payment form not chosen yet; cleanCabezaPago
                // restores these same values, and validateCabeceraPago refuses to close while
                // Monto is not above 0.
                oDocPago.CodTipoDoc = "0";
                oDocPago.FechaEmision = new Date();
                oDocPago.FechaVencimiento = null;
                oDocPago.Monto = 0;

                //se agrega el documento al objeto MO.
                oDocPagoMO.TrnDocumentoPago = oDocPago;

                //guardar el documento pago
                guardado =oDocPagoMO.saveNew();

            }

        }

        // Only when the document also saved is the visit registered and the header and document
        // pair returned.
        if(guardado==true){
            oCobranzaPago.oCabecera = oCabeceraMO.TrnCabeceraPago;
            oCobranzaPago.oDocumento = oDocPago;
            oRegistroVisitaBO.createVisitaCobranza(CodPago,codUsuario);
            return oCobranzaPago;
        }else
        {
            return null;
        }

    }

    /** Obtener la cabecera mediante el codigo del Pago
     *
     * @parram String CodPago
     * */
    public TrnCabeceraPagoO getCabecezaPago(String CodPago){
        // Returns whatever the header model returns for the code; no exception is caught here.
        TrnCabeceraPagoMO oCabeceraMO =new TrnCabeceraPagoMO();
        TrnCabeceraPagoO oCabecera =new TrnCabeceraPagoO();
        oCabecera =oCabeceraMO.getItemById(CodPago);
        return oCabecera;
    }

    /** Obtiene la cobranza del pago.
     *
     * @parram TrnCabeceraPagoO oCabecera
     * */
    public CobranzaPagoO getCobranzaPago(TrnCabeceraPagoO oCabecera){
        // Loads the payment document, the authorized account keyed by CodPago and the document's
        // CodDocPago as text, and the paid documents of the header. Only a complete load reaches
        // setNotEmpty; any exception, for example a null header failing on oCabecera.CodPago,
        // yields a fresh CobranzaPagoO instead, so callers never receive null.
        CobranzaPagoO oCobranzaPago =new CobranzaPagoO();
        TrnDocumentoPagoCuentaAutorizadaMO oCuentaMo =new TrnDocumentoPagoCuentaAutorizadaMO();
        try {
            oCobranzaPago.oCabecera = oCabecera;
            TrnDocumentoPagoO oDoc =getDocumentoPago(oCabecera);
            oCobranzaPago.oDocumento = oDoc;

            //se setea la cuenta
            TrnDocumentoPagoCuentaAutorizada oCuenta =oCuentaMo.getById(oCobranzaPago.oCabecera.CodPago
                    , String.valueOf(oCobranzaPago.oDocumento.CodDocPago));

            oCobranzaPago.oCuenta = oCuenta;

            ArrayList<TrnDocumentoPagadoO> lstDocP =getDocumentosPagado(oCabecera);
            oCobranzaPago.setLstDocumentosPagados(lstDocP);



            oCobranzaPago.setNotEmpty();
        }catch (Exception ex){
            oCobranzaPago =new CobranzaPagoO();
        }
        return oCobranzaPago;
    }

    /** Se eliminan todos los datos de la cobranza llamada mediante el codigo de pago.
     *
     * @parram String CodPago
     * */
    public boolean deleteCobranza(String CodPago){
        // Deletes children before parents: every paid document, then the payment document only if
        // no paid-document delete failed, then the header only if the document delete succeeded.
        // Returns true only when the header was deleted; any exception returns false.
        boolean Res =false;
        try{
            TrnCabeceraPagoMO oCabeceraMO =new TrnCabeceraPagoMO();

            TrnDocumentoPagoMO oDocMo =new TrnDocumentoPagoMO();

            TrnDocumentoPagadoMO oDocPagadoMo =new TrnDocumentoPagadoMO();
            int DocError =0;


            TrnCabeceraPagoO oCabecera =oCabeceraMO.getItemById(CodPago);
            CobranzaPagoO oCobranza =getCobranzaPago(oCabecera);

            if(oCobranza.getLstDocumentosPagados()!=null){
                //se eliminan los documentos pagados
                for(TrnDocumentoPagadoO oDoc: oCobranza.getLstDocumentosPagados()){
                    boolean Resultado = oDocPagadoMo.Delete(oDoc);
                    if(Resultado == false) DocError++;
                }
            }

            oCabeceraMO.TrnCabeceraPago = oCobranza.oCabecera;
            oDocMo.TrnDocumentoPago = oCobranza.oDocumento;

            // A single failed paid-document delete leaves the payment document and header in place
            // and the method returns false.
            if(DocError==0)
                Res = oDocMo.delete();

            if(Res==true)
                Res = oCabeceraMO.delete();

            // Visit records are cleaned on every pass through the try block, whether or not the
            // deletes succeeded.
            oRegistroVisitaBO.cleanRegistroVisitas();

        }catch (Exception e){
            Res=false;
        }
        return Res;
    }

    /**
     * Builds a short summary only for payment forms whose description contains CHEQUE and not
     * EFECTIVO, e.g. CodDoc 5531 gives "Cod Doc: 5531". For any other form, or if the lookup
     * throws, the result is the empty string.
     */
    public String getResumenPago(CobranzaPagoO oCobranzaPago){
        String res="";
        MaeFormaPagoMO oFormaPagoMO =new MaeFormaPagoMO();
        try{
            MaeFormaPagoO oFPagoO =oFormaPagoMO.getFormaPagoByCod(oCobranzaPago.oDocumento.CodTipoDoc);

            if(oFPagoO.DescFormaPago.contains("EFECTIVO")==false && oFPagoO.DescFormaPago.contains("CHEQUE")) {
                res = res + "";
                res = res+"Cod Doc:"+" ";
                res=res+oCobranzaPago.oDocumento.CodDoc;
            }


        }catch (Exception e){

        }
        return res;
    }

    /** Se obtiene una lista de CabecerasPagos dependiendo de la sucursal
     *
     * @param Sucursal
     */
    public ArrayList<TrnCabeceraPagoO> getCobranzasInfoPagos(String Sucursal, int LimiteCerradas, int LimitAbiertas) {
        // Takes at most LimitAbiertas open headers and at most LimiteCerradas closed ones, then
        // sorts the combined list by collection date. Example: 5 open with limit 3 and 2 closed
        // with limit 10 give 3 + 2 = 5 headers; a negative limit adds none from that group. Any
        // exception returns an empty list.
        ArrayList<TrnCabeceraPagoO> resFinal=new ArrayList<TrnCabeceraPagoO>();
        ArrayList<TrnCabeceraPagoO> CCerradas=new ArrayList<TrnCabeceraPagoO>();
        ArrayList<TrnCabeceraPagoO> CAbiertas=new ArrayList<TrnCabeceraPagoO>();

        try {
            CAbiertas = getCobranzasAbiertas(Sucursal);
            CCerradas = getCobranzasCerradas(Sucursal);

            //Pendientes a mostrar
            int AbiertasCount=0;
            int CerradasCount=0;
            AbiertasCount =CAbiertas.size()>LimitAbiertas?LimitAbiertas:CAbiertas.size();
            for (int i = 0; i <AbiertasCount; i++) {
                resFinal.add(CAbiertas.get(i));
            }
            //Cerradas a mostrar
            CerradasCount =CCerradas.size()>LimiteCerradas?LimiteCerradas:CCerradas.size();
            for (int i = 0; i <CerradasCount ; i++) {
                resFinal.add(CCerradas.get(i));
            }

            // The sort mixes both groups, so open headers are not kept in front; headers without
            // FechaRecaudacion sort to the front instead.
            resFinal = sortListaCabeceraPagos(resFinal);

        } catch (Exception e) {
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Closed headers for one branch; an exception becomes an empty list, so getCobranzasInfoPagos
     * can take its size safely.
     */
    public ArrayList<TrnCabeceraPagoO> getCobranzasCerradas(String Sucursal){
        ArrayList<TrnCabeceraPagoO> res=new ArrayList<TrnCabeceraPagoO>();
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();

        try {
            res=CabeceraPagoMO.getCabecerasCerradasBySucursal(Sucursal);

        }catch (Exception e){
            res=new ArrayList<>();
        }

        return res;
    }

    /**
     * Same as getCobranzasCerradas but across all branches.
     */
    public ArrayList<TrnCabeceraPagoO> getAllCobranzasCerradas(){
        ArrayList<TrnCabeceraPagoO> res=new ArrayList<TrnCabeceraPagoO>();
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();

        try {
            res=CabeceraPagoMO.getCabecerasCerradas();

        }catch (Exception e){
            res=new ArrayList<>();
        }

        return res;
    }

    /**
     * Open headers for one branch; an exception becomes an empty list.
     */
    public ArrayList<TrnCabeceraPagoO> getCobranzasAbiertas(String Sucursal){
        ArrayList<TrnCabeceraPagoO> res=new ArrayList<TrnCabeceraPagoO>();
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();

        try {
            res=CabeceraPagoMO.getCabecerasAbiertasBySucursal(Sucursal);

        }catch (Exception e){
            res=new ArrayList<>();
        }

        return res;
    }

    /**
     * Deletes every collection the header model returns for DiasEliminar through deleteCobranza,
     * whose result is ignored, so true means the query and the final visit cleanup ran, not that
     * each delete succeeded. deleteCobranza catches its own exceptions, so one failed collection
     * does not stop the loop.
     */
    public boolean cleanCobranzaSync(int DiasEliminar){
        boolean res =false;
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();
        ArrayList<TrnCabeceraPagoO> listaCobranzas =new ArrayList<TrnCabeceraPagoO>();

        try {
            listaCobranzas =CabeceraPagoMO.getCobranzasSync(DiasEliminar);
            for(TrnCabeceraPagoO oCabeceraPago:listaCobranzas){

                deleteCobranza(oCabeceraPago.CodPago);
            }
            oRegistroVisitaBO.cleanRegistroVisitas();
            res =true;

        }catch (Exception e){
            res =false;
        }

        return res;
    }

    /**
     * Same sweep as cleanCobranzaSync but over the header model's pending collections for
     * DiasEliminar; the same rule holds that true does not mean every delete succeeded.
     */
    public boolean cleanCobranzaBorrador(int DiasEliminar){
        boolean res =false;
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();
        ArrayList<TrnCabeceraPagoO> listaCobranzas =new ArrayList<TrnCabeceraPagoO>();

        try {
            listaCobranzas =CabeceraPagoMO.getCobranzasPendientes(DiasEliminar);
            for(TrnCabeceraPagoO oCabeceraPago:listaCobranzas){

                deleteCobranza(oCabeceraPago.CodPago);
            }
            oRegistroVisitaBO.cleanRegistroVisitas();
            res =true;
        }catch (Exception e){
            res =false;
        }

        return res;
    }


    /** Metodo que obtiene el MaeCreditoClienteO de un cliente
     ** @param ClieMatrizO oCliente
     */
    public MaeCreditoClienteO getCreditoCliente(ClieMatrizO oCliente){
        // Returns the credit record for the client's CodCliente; a null client or a lookup
        // exception gives an empty MaeCreditoClienteO.
        MaeCreditoClienteO res =new MaeCreditoClienteO();
        MaeCreditoClienteMO oCreditoClienteO =new MaeCreditoClienteMO();
        try {
            res =oCreditoClienteO.getById(oCliente.CodCliente);

        }catch (Exception e){
            res =new MaeCreditoClienteO();
        }
        return res;
    }

    /** Obtener el saldo pendiente de la cabecera de pago
     *
     *  PARAM : CobranzaPagoO oCobranzaPago
     * */
    public float getMontoPendienteCabeceraPago(CobranzaPagoO oCobranzaPago){
        // Subtracts the sum of MontoPagado over the paid documents from the payment document's
        // Monto. Example: Monto 100000 with payments 30000 and 50000 gives 20000; assigning more
        // than Monto gives a negative value. An exception, such as a missing payment document,
        // leaves the result at 0.
        float res=0;
        try {
            //se obtiene el monto del pago.
            float Monto = oCobranzaPago.oDocumento.Monto;
            float MontoPagado =0;

            //sumatoria de los montos ya pagados.
            if(oCobranzaPago.getLstDocumentosPagados()!=null){
                for(TrnDocumentoPagadoO oDocPago:oCobranzaPago.getLstDocumentosPagados()){
                    MontoPagado = MontoPagado+oDocPago.MontoPagado;
                }
            }
            res=Monto-MontoPagado;

        }catch (Exception e){

        }
        return res;
    }

    /**
     * Same sum as getMontoPendienteCabeceraPago without subtracting it from Monto; a null list
     * gives 0.
     */
    public float getMontoPagadoCabeceraPago(CobranzaPagoO oCobranzaPago){
        float res=0;
        try {

            float MontoPagado =0;

            //sumatoria de los montos ya pagados.
            if(oCobranzaPago.getLstDocumentosPagados()!=null){
                for(TrnDocumentoPagadoO oDocPago:oCobranzaPago.getLstDocumentosPagados()){
                    MontoPagado = MontoPagado+oDocPago.MontoPagado;
                }
            }
            res=MontoPagado;

        }catch (Exception e){

        }
        return res;
    }

    /** Cerrar la cabecera del pago
     *
     *  PARAM : TrnCabeceraPagoO oCabeceraPago, Context context
     *  Formato return: ERROR: mensaje
     * */
    public String closeCobranza( TrnCabeceraPagoO oCabeceraPago, Context context){
        // Returns "ok" on success and otherwise an error or folio message. Steps, in order:
        // validate, mark the header closed, obtain a definitive folio and rekey the header with
        // it, then settle each paid invoice and, for some payment types, the client's credit. On
        // any non-ok outcome the passed header is reset in memory to pending and draft.
        String res="";

        //se crean todos los objetos
        TrnCabeceraPagoMO oCabeceraMo = null;
        TrnDocumentoPagadoMO oDocPagadoMo =null;
        SyncBO oSyncBO =new SyncBO();
        vConfigParamMO oConfigMo =new vConfigParamMO();
        oConfigMo.getConfigParam(context);
        MaeFacturasMO oFacturaMo =null;
        ClienteBO oClienteBo =new ClienteBO();

        CobranzaPagoO oCobranzaPago = null;
        String codPago = "";
        try {
            // se instancian los objetos principales para cerrar la cobranza.
            oCabeceraMo =new TrnCabeceraPagoMO();
            oDocPagadoMo =new TrnDocumentoPagadoMO();
            oFacturaMo =new MaeFacturasMO();

            // se obtiene la cobranza
            oCobranzaPago =getCobranzaPago(oCabeceraPago);

            // se valida su estado
            res =validateCabeceraPago(oCabeceraPago);

            // validateCabeceraPago returns exactly "ok" when every check passed; any other text is
            // an error message and skips the whole close.
            if(res.equalsIgnoreCase("ok")==true) {
                //se cambia el estado de la cabecera en caso de ser OK.
                oCabeceraPago.EstadoRevision = EstadoCabecera.Cerradas.getValue(); //establecer como Cerradas
                // NumDocumentoPago is 1 because a header carries a single payment document; the
                // paid count comes from the loaded list, or 0 when that list is null.
                oCabeceraPago.NumDocumentoPago = 1;
                oCabeceraPago.NumDocumentosPagados = oCobranzaPago.getLstDocumentosPagados()!=null?oCobranzaPago.getLstDocumentosPagados().size():0;
                // The collection date is overwritten with the close time, which is the field
                // sortListaCabeceraPagos orders by.
                oCabeceraPago.FechaRecaudacion = new Date();
                oCabeceraPago.eGxEstado = GxEstado.Normal;
                oCabeceraPago.GxActualizado = new Date();

                //se agrega la cabezera al objeto MO.
                oCabeceraMo.TrnCabeceraPago = oCabeceraPago;
                // The temporary code is kept in codPago before the folio swap because
                // closeVisitaCobranza needs both the code the visit was opened with and the
                // definitive one.
                codPago = oCabeceraMo.TrnCabeceraPago.CodPago;

                // se asigna el folio

                //obtengo el folio asignado.
                String CodPago = codPago;

                // The definitive folio replaces the local copy. An empty string means the seller
                // has no folios assigned and the value "-4298", after trimming, means none are
                // left; either sets res to a message other than "ok", so the remaining steps are
                // skipped.
                CodPago = FolioBO.createFolioCobranza("",oCabeceraPago.CodUsuario,null);

                if(CodPago.equalsIgnoreCase(""))
                    res = "El vendedor no tiene folios asignados.";
                if(CodPago.trim().equalsIgnoreCase("-4298"))
                    res = "Ya no quedan folios. Contactar a soporte.";

                if(res.equalsIgnoreCase("ok")==true){
                    //procede a setear el folio como folio valido.
                    boolean Guardado =oCabeceraMo.UpdateFolioCabecara(CodPago);
                    // Only after the folio update succeeds are the header object and the MO copy
                    // given the new CodPago and saved; the collection is then reloaded, so its
                    // paid documents are read under the definitive code used from here on.
                    if(Guardado ==true){
                        oCabeceraPago.CodPago = CodPago;
                        oCabeceraMo.TrnCabeceraPago.CodPago =CodPago;
                        Guardado =oCabeceraMo.save();
                        oCobranzaPago = getCobranzaPago(oCabeceraPago);
                    }

                    // A failed folio update or header save aborts by throwing; the catch keeps
                    // this message because res is no longer "ok".
                    if(Guardado ==false){
                        res =res.indexOf("error")==-1?"error: ":"";
                        res =res + "No se pudo cambiar el estado del pago";
                        throw new Exception(res);
                    }


                    // Each paid document is settled against its invoice, looked up by the trimmed
                    // folio in CodDoc; a null list or a missing invoice throws and ends in the
                    // catch.
                    for(TrnDocumentoPagadoO oDocPagadoMO :oCobranzaPago.getLstDocumentosPagados()){
                        MaeFacturasO oFactura =getFacturaByFolio(oDocPagadoMO.CodDoc);

                        // Any payment type other than code "1" flags the invoice as paid by
                        // cheque.
                        if(oCobranzaPago.oDocumento.CodTipoDoc.equals("1")==false){
                            oFactura.PagoCheque = true;
                        }
                        //si el monto pagado cubre el saldo de la factura
                        oDocPagadoMO.PagoTotal = oFactura.Saldo-oDocPagadoMO.MontoPagado<=0?'S':'N';

                        // PagoTotal, set just above, is recomputed against the invoice balance,
                        // replacing the value updateDocumentoPagado stored: balance 50000 paid
                        // 50000 gives 'S', paid 20000 gives 'N'. The invoice's due and issue dates
                        // are copied onto the paid document before it is saved.
                        oDocPagadoMO.VencimientoFactura = oFactura.FechaVencimiento;//se guarda la fecha de vcto de la factura.
                        oDocPagadoMO.EmisionFactura = oFactura.FechaEmision;//guard fecha emision factura


                        //se guarda el documento pagado.
                        oDocPagadoMo.Save(oDocPagadoMO);

                        //se guarda la factura
                        oFactura.Saldo = oFactura.Saldo-oDocPagadoMO.MontoPagado;
                        // The invoice balance is lowered by the paid amount, e.g. 50000 - 20000
                        // leaves 30000, and saved through the invoice model.
                        oFacturaMo.MaeFacturasPendientes = oFactura;
                        Guardado =oFacturaMo.save();

                        // A failed invoice save only records an error message; the loop goes on
                        // with the remaining invoices and the method later returns that message.
                        if(Guardado ==false){
                            res =res.indexOf("error")==-1?"error: ":"";
                            res =res + "No se pudo cambiar el saldo de la factura "+oFactura.Folio;
                        }

                    }

                    //se actualiza el credito del cliente con el monto pagado.
                    if(oCobranzaPago.oDocumento.CodTipoDoc.equalsIgnoreCase("1") || oCobranzaPago.oDocumento.CodTipoDoc.equalsIgnoreCase("4")){
                        // For type codes "1" and "4" only, the total paid under the definitive
                        // CodPago is read back from storage and passed to ActualizaCreditoCliente
                        // with "CO"; this runs even if an invoice save above failed.
                        float MontoPagado =oDocPagadoMo.getMontoPagadoByCodPago(oCabeceraPago.CodPago);
                        oClienteBo.ActualizaCreditoCliente(oCabeceraPago.Cliente, "CO",MontoPagado);
                    }

                }
            }

        }catch (Exception e){
            // An exception keeps an earlier error message in res, and otherwise turns res into
            // an error, so the result never reports a close that did not finish.
            if(res.equalsIgnoreCase("ok")) res ="error: No se pudo cerrar la cobranza.";
            Log.d("CobranzaBO",e.getMessage());

        }

        // On failure the caller's header object is set back to Pendientes and Borrador in memory
        // only, since nothing is saved here, so the caller sees it as open again; the message is
        // returned unchanged.
        if(!res.equalsIgnoreCase("ok")){
            oCabeceraPago.EstadoRevision = EstadoCabecera.Pendientes.getValue();
            oCabeceraPago.eGxEstado = GxEstado.Borrador;
            return res;
        }else{
            // The visit is closed with the temporary code captured before the folio swap and the
            // header's definitive CodPago.
            if(oCabeceraPago!=null) {
                oRegistroVisitaBO.closeVisitaCobranza(codPago,oCabeceraPago.CodPago,oCabeceraPago.CodUsuario);
            }
            return "ok";
        }
    }

    /**
     * Closed headers for today, with the current date passed through DateHelper.setNoTime; any
     * exception gives an empty list.
     */
    public ArrayList<TrnCabeceraPagoO> getAllCobranzasCerradasDia(){
        ArrayList<TrnCabeceraPagoO> res=new ArrayList<TrnCabeceraPagoO>();
        TrnCabeceraPagoMO CabeceraPagoMO=new TrnCabeceraPagoMO();
        Date Fecha =DateHelper.setNoTime(new Date());

        try {
            res=CabeceraPagoMO.getCabecerasCerradas(Fecha);

        }catch (Exception e){
            res=new ArrayList<>();
        }

        return res;
    }

    /**
     * Runs each check in turn and returns "ok" only when none wrote a message. It reloads the
     * collection itself, so the paid documents and payment document it checks are the stored ones,
     * not whatever the caller holds.
     */
    private String validateCabeceraPago(TrnCabeceraPagoO oCabecera){
        String res="";
        MaeFacturasMO oFacturaMo =new MaeFacturasMO();
        CobranzaPagoO oCobranzaPago =new CobranzaPagoO();
        oCobranzaPago =getCobranzaPago(oCabecera);

        //validar objeto cabecera.
        if(oCabecera!=null){
            // isCabeceraAbierta requires the Pendientes state, so any other state, Cerradas
            // included, is reported as already closed; a null header returns at once because the
            // later checks need it.
            boolean cerrada =isCabeceraAbierta(oCabecera);
            if(cerrada ==false){
                res =res.indexOf("error")==-1?"error: ":"";
                res =res + "La caberara ya est\u00e1 cerrada.";
            }
        }else{
            res =res.indexOf("error")==-1?"error: ":"";
            res =res + "La caberara est\u00e1 vacia.";
            return res;
        }

        //se valida el estado del documento Pago
        if(oCobranzaPago==null || oCobranzaPago.oDocumento==null || !(oCobranzaPago.oDocumento.Monto>0)) {
            res =res.indexOf("error")==-1?"error: ":"";
            res =res + "El documento pago es 0 o tiene mal formato.";
        }

        // se toma solo una vez la sucursal
        // porque la cobranza no puede ser con dos sucursales.
        String SucursalPago =oCobranzaPago.oCabecera.Sucursal.trim().toUpperCase(Locale.getDefault());

        //se valida el monto de las facturas pagadas.
        if(oCobranzaPago.getLstDocumentosPagados()!=null && oCobranzaPago.getLstDocumentosPagados().size()>0) {

            // Each paid invoice must exist, have a balance no lower than its paid amount, and
            // belong to the payment's branch, compared after trimming and upper-casing with the
            // default locale, e.g. " s01 " and "S01" match. An empty payment branch skips the
            // branch check.
            for (TrnDocumentoPagadoO oDoc : oCobranzaPago.getLstDocumentosPagados()) {
                String Folio = oDoc.CodDoc;
                MaeFacturasO oFactura = oFacturaMo.getItemById(Folio);
                if (oFactura != null) {
                    if (oFactura.Saldo < oDoc.MontoPagado) {
                        res = res.indexOf("error") == -1 ? "error: " : "";
                        res = res + "El pago para la factura " + Folio + " excede el saldo.";
                    }
                } else {
                    res = res.indexOf("error") == -1 ? "error: " : "";
                    res = res + "No existe la factura " + Folio + ".";
                }

                // se verifica que la sucursal de la factura sea la misma de la primera, es decir la sucursal del pago.
                if (oFactura != null && SucursalPago!=null
                        && !SucursalPago.equalsIgnoreCase("")
                        && !SucursalPago.equalsIgnoreCase(oFactura.Sucursal.trim().toUpperCase(Locale.getDefault()))) {
                    res = res.indexOf("error") == -1 ? "error: " : "";
                    res = res + "La factura " + Folio + " no pertenece al cliente, favor limpie el pago y vuelva a generar la operaci\u00f3n.";
                }
            }
        }

        //se valida que el doc pago no esté vencido.
        if(oCobranzaPago.oDocumento!=null && DateHelper.setNoTime(oCobranzaPago.oDocumento.FechaVencimiento)!=null){
            // Both dates are reduced by DateHelper.setNoTime before comparing, and before is
            // strict, so a payment due today passes and one due yesterday is rejected.
            if(DateHelper.setNoTime(oCobranzaPago.oDocumento.FechaVencimiento).before(DateHelper.setNoTime(new Date()))){
                res =res.indexOf("error")==-1?"error: ":"";
                res =res + "El pago est\u00e1 vencido.";
            }
        }

        //verificando que existan folios disponibles
        int FoliosDisponibles = FolioBO.nFoliosDisponibles(TipoCorrelativo.Cobranza.getValue());
        // The folio check runs last and, when no Cobranza folio remains, replaces any earlier
        // message with one that has no "error: " prefix.
        if(FoliosDisponibles <1){
            res="El vendedor no tiene folios disponibles.";
        }

        // An empty message means every check passed.
        if(res.length()==0) res="ok";

        return res;
    }

    // Metodo que pregunta si la cabecera del pago está abierta (pendiente)
    public boolean isCabeceraAbierta(TrnCabeceraPagoO oCabecera){
        // True only for a non-null header whose EstadoRevision matches Pendientes ignoring case; a
        // null state counts as not open.
        boolean res = false;
        if(oCabecera!=null && oCabecera.EstadoRevision!=null
                && oCabecera.EstadoRevision.equalsIgnoreCase(EstadoCabecera.Pendientes.getValue())){
            res=true;
        }

        return  res;
    }

    /* Se llama metodo que obtiene el tipo doc pagado mediante el codigo del
     * documento pagado que sería el folio de una factura.*/
    public TrnDocumentoPagadoO getDocumentoPagadoByFolio(String CodCabeza,String Folio){
        // Looks up the paid document for header code CodCabeza and invoice folio Folio through the
        // paid-document model; no exception is caught.
        TrnDocumentoPagadoMO oDocPagoMo =new TrnDocumentoPagadoMO();
        TrnDocumentoPagadoO oDocPago =new TrnDocumentoPagadoO();

        oDocPago =oDocPagoMo.getDocumentoByFolio(CodCabeza,Folio);
        return oDocPago;
    }

    /* Se llama a este metodo para agregar o actualizar el pago de una factura; si no existe
     * el documento pagado se crea un objeto nuevo.*/
    public TrnDocumentoPagadoO updateDocumentoPagado(String Folio,float Monto, CobranzaPagoO oCobranzaPago){
        // Adds an invoice to the collection or changes its amount, after validateDocumentoPago.
        // The paid document is found by the key (CodPago, Folio): if absent a new one is created
        // and the header's paid count goes up by one, otherwise the stored amount is replaced, not
        // added to. Returns the document, or null when validation or the save fails.
        TrnDocumentoPagadoO oDocPagado =new TrnDocumentoPagadoO();
        TrnDocumentoPagadoMO oDocPagadoMo =new TrnDocumentoPagadoMO();
        TrnCabeceraPagoMO oCabeceraMo =new TrnCabeceraPagoMO();
        ArrayList<TrnDocumentoPagadoO> lstDocumentosPagados =new ArrayList<TrnDocumentoPagadoO>();
        boolean Guardado =false;
        //se prepara el array con el codigo de pago y el codigo de doc pago.
        ArrayList<String> alstParams =new ArrayList<String>();
        alstParams.add(oCobranzaPago.oCabecera.CodPago);
        alstParams.add(Folio);
        String msgValidacion=validateDocumentoPago(Folio,Monto,oCobranzaPago);
        // A validation failure returns null without passing on the message; the text is only
        // available by calling validateDocumentoPago directly.
        if(msgValidacion.equalsIgnoreCase("ok")){
            // se obtiene el doc pagado existente.
            lstDocumentosPagados =oDocPagadoMo.getItemByKey(alstParams);

            if(lstDocumentosPagados.size()==0){
                //se crea el objeto doc pagado nuevo
                oDocPagado.CabeceraPago = oCobranzaPago.oCabecera.CodPago;
                // The invoice folio fills CodDoc, CodDocPagado and DocumentoPago alike, so
                // closeCobranza and validateCabeceraPago can find the invoice again from CodDoc.
                oDocPagado.CodDoc = Folio;
                oDocPagado.CodDocPagado = Folio;
                oDocPagado.CodEmisor = "NORTEX";
                oDocPagado.CodTipoDoc = TipoDocumento.Pago.getValue();
                oDocPagado.DocumentoPago = Folio;
                oDocPagado.MontoPagado = Monto;
                // This PagoTotal compares the whole payment amount with this invoice's share, e.g.
                // payment 100000 and share 40000 give 'S'; closeCobranza later recomputes it
                // against the invoice balance.
                oDocPagado.PagoTotal = oCobranzaPago.oDocumento.Monto>=Monto?'S':'N';

                // se guarda el DocPagado nuevo
                oDocPagadoMo.CreateNew(oDocPagado);

                //la cabezera del pago se debe actualizar el num de factura pagadas.
                oCobranzaPago.oCabecera.NumDocumentosPagados = oCobranzaPago.oCabecera.NumDocumentosPagados+1;
                // The count is raised on the caller's header object and saved, and for a new
                // document the method's success depends on this header save.
                oCabeceraMo.TrnCabeceraPago = oCobranzaPago.oCabecera;
                Guardado =oCabeceraMo.save();

            }else{
                //se actualiza el doc pagado existente
                oDocPagado =lstDocumentosPagados.get(0);
                // Example: an invoice already paid 30000 and updated with 45000 ends at 45000, not
                // 75000.
                oDocPagado.MontoPagado = Monto;
                oDocPagado.PagoTotal = oCobranzaPago.oDocumento.Monto>=Monto?'S':'N';

                // se guarda el DocPagado existente
                Guardado =oDocPagadoMo.Save(oDocPagado);
            }

            if(Guardado==true){
                return oDocPagado;
            }else{
                return null;
            }

        }else{
            return null;
        }
    }

    /**
     * Removes the paid document for (CodPago, Folio), lowers the header's paid count without going
     * below zero, and saves the header. Returns the removed document when the header save
     * succeeds, and null when nothing matched or the save failed; a null header throws, since
     * nothing here catches.
     */
    public TrnDocumentoPagadoO deleteDocumentoPagado(String Folio, TrnCabeceraPagoO oCabeceraPago, TrnDocumentoPagoO oDocumentoPago){
        TrnDocumentoPagadoMO oDocMo =new TrnDocumentoPagadoMO();
        TrnCabeceraPagoMO oCabeceraMo =new TrnCabeceraPagoMO();
        TrnDocumentoPagadoO oDocEliminado =new TrnDocumentoPagadoO();
        ArrayList<TrnDocumentoPagadoO> lstDocs =new ArrayList<TrnDocumentoPagadoO>();
        ArrayList<String> alstParams =new ArrayList<String>();
        alstParams.add(oCabeceraPago.CodPago);
        alstParams.add(Folio);
        lstDocs =oDocMo.getItemByKey(alstParams);
        if(lstDocs.size()>0){
            oDocEliminado =lstDocs.get(0);
            oDocMo.Delete(oDocEliminado);
            if(oCabeceraPago.NumDocumentosPagados>0) oCabeceraPago.NumDocumentosPagados =(oCabeceraPago.NumDocumentosPagados-1);

            oCabeceraMo.TrnCabeceraPago = oCabeceraPago;
            if(oCabeceraMo.save()){
                return oDocEliminado;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Returns "ok" or an "error: " message. The folio must parse to a non-zero number through
     * NumericHelper.parseInt, the amount must be non-zero and a header must be present, otherwise
     * it returns at once with a parameters message.
     */
    public String validateDocumentoPago(String Folio, float Monto, CobranzaPagoO oCobranzaPago){
        String res="";

        MaeFacturasMO oFacturaMo =new MaeFacturasMO();
        MaeFacturasO oFactura =null;


        int codDoc=NumericHelper.parseInt(Folio);
        if (codDoc!=0 && Monto!=0 && oCobranzaPago.oCabecera!=null && oCobranzaPago.oCabecera!=null){

            // The amount may not exceed the invoice balance: with a balance of 3000, Monto 5000 is
            // rejected and Monto 3000 is accepted.
            oFactura =oFacturaMo.getItemById(Folio);
            if(oFactura!=null && oFactura.Saldo<Monto){
                res =res.indexOf("error")==-1?"error: ":"";
                res =res + "El monto no puede ser mayor al saldo de la factura.";
            }else if(oFactura==null){
                res =res.indexOf("error")==-1?"error: ":"";
                res =res + "No existe la factura.";
            }


            // Only the Cerradas state blocks changes here, whereas closeCobranza's validation
            // accepts only Pendientes.
            if(oCobranzaPago.oCabecera!=null && oCobranzaPago.oCabecera.EstadoRevision!=null
                    && oCobranzaPago.oCabecera.EstadoRevision.equalsIgnoreCase(EstadoCabecera.Cerradas.getValue())){
                res =res.indexOf("error")==-1?"error: ":"";
                res =res + "El pago est\u00e1 cerrado.";
            }
        }else
        {
            res =res.indexOf("error")==-1?"error: ":"";
            res =res + "Los parametros son incorrectos.";
            return res;
        }

        if(res.equalsIgnoreCase("")){
            res="ok";
        }
        return res;
    }

    /**
     * Returns a draft collection to its just-created state in three steps, each only when the
     * previous save succeeded: the header goes back to pending with zero counters, the payment
     * document back to type "0", amount 0, empty CodDoc and no due date, then every paid document
     * is deleted. The result reflects only the two saves; delete results are ignored and a null
     * header returns false with nothing done.
     */
    public boolean cleanCabezaPago(TrnCabeceraPagoO oCabecera){
        boolean res =false;
        TrnCabeceraPagoMO oCabeceraMO =new TrnCabeceraPagoMO();
        TrnDocumentoPagoO oDocPago =new TrnDocumentoPagoO();
        TrnDocumentoPagoMO oDocPagoMO =new TrnDocumentoPagoMO();

        oCabeceraMO.TrnCabeceraPago = oCabecera;
        if(oCabecera!=null){

            //se limpian las propiedades de la cabecera
            oCabecera.FechaRecaudacion = null;
            oCabecera.EstadoRevision = EstadoCabecera.Pendientes.getValue();
            oCabecera.NumDocumentoPago = 0;
            oCabecera.NumDocumentosPagados = 0;
            oCabecera.ValidacionTransferencia = "NO APLICA";

            oCabeceraMO.TrnCabeceraPago = oCabecera;
            res =oCabeceraMO.save();

            //se limpian las propiedades del DocumentoPago
            if(res ==true){
                // getDocumentoPago never returns null, so these assignments cannot throw when no
                // document is stored.
                oDocPago =getDocumentoPago(oCabecera);

                oDocPago.CodDoc = "";
                oDocPago.CodTipoDoc = "0";
                oDocPago.FechaVencimiento = null;
                oDocPago.Monto = 0;

                oDocPagoMO.TrnDocumentoPago = oDocPago;
                res =oDocPagoMO.save();
            }

            //se limpian todos los documentos pagados.
            if(res ==true){
                ArrayList<TrnDocumentoPagadoO> lstDocP =new ArrayList<TrnDocumentoPagadoO>();
                TrnDocumentoPagadoMO oDocPagadoMo =new TrnDocumentoPagadoMO();
                lstDocP=getDocumentosPagado(oCabecera);
                if(lstDocP!=null){
                    //se eliminan los documentos pagados
                    for(TrnDocumentoPagadoO oDoc: lstDocP){
                        oDocPagadoMo.Delete(oDoc);
                    }
                }
            }

        }

        return res;


    }

    /**
     * Saves the caller's header, then the payment document, then brings the authorized-account
     * record in line with the payment form. The boolean covers only the first two saves; account
     * changes are not reflected in it.
     */
    public boolean updateDocumentoPago(TrnCabeceraPagoO oCabecera, TrnDocumentoPagoO oDocPago,TrnDocumentoPagoCuentaAutorizada oCuentaAutorizada){
        boolean res =false;
        TrnCabeceraPagoMO oCabeceraMO =new TrnCabeceraPagoMO();
        TrnDocumentoPagoMO oDocPagoMO =new TrnDocumentoPagoMO();
        TrnDocumentoPagoCuentaAutorizadaMO oCuentaAutorizadaMO =new TrnDocumentoPagoCuentaAutorizadaMO();

        //asignando cabecera a MO
        oCabeceraMO.TrnCabeceraPago = oCabecera;
        if(oCabecera!=null){

            //se guarda la cabecera
            oCabeceraMO.TrnCabeceraPago = oCabecera;
            res =oCabeceraMO.save();

            //se guarda el DocumentoPago
            if(res ==true){
                oDocPagoMO.TrnDocumentoPago = oDocPago;
                res =oDocPagoMO.save();
            }


            //se guarda la Cuenta Autorizada.
            if(res ==true){

                TrnDocumentoPagoCuentaAutorizada oCuentaAutGuardada =new TrnDocumentoPagoCuentaAutorizada();
                // The stored account is looked up by header code and the document's CodDocPago as
                // text, the same key getCobranzaPago uses.
                oCuentaAutGuardada =oCuentaAutorizadaMO.getById(oCabecera.CodPago, String.valueOf(oDocPago.CodDocPago));
                MaeFormaPagoO oFormaPagoO =new MaeFormaPagoO();
                MaeFormaPagoMO oFormaPagoMO =new MaeFormaPagoMO();
                oFormaPagoO =oFormaPagoMO.getFormaPagoByCod(oDocPago.CodTipoDoc);

                // Forms whose description contains neither CHEQUE nor TRANSFERENCIA keep no
                // account, so a stored one is deleted; for those two forms an account is created
                // when none is stored and saved otherwise. Example: switching from a TRANSFERENCIA
                // form to one described as EFECTIVO deletes the account.
                if(oFormaPagoO.DescFormaPago.contains("CHEQUE")==false && oFormaPagoO.DescFormaPago.contains("TRANSFERENCIA")==false){
                    if(oCuentaAutGuardada.isEmpty()==false){
                        oCuentaAutorizada.CodPago = oCabecera.CodPago;
                        oCuentaAutorizada.CodDocPago = String.valueOf(oDocPago.CodDocPago);
                        oCuentaAutorizadaMO.delete(oCuentaAutorizada);
                    }
                }else{
                    if(oCuentaAutGuardada.isEmpty()){
                        oCuentaAutorizada.CodPago = oCabecera.CodPago;
                        oCuentaAutorizada.CodDocPago = String.valueOf(oDocPago.CodDocPago);
                        oCuentaAutorizadaMO.createNew(oCuentaAutorizada);
                    }else{
                        oCuentaAutorizadaMO.save(oCuentaAutorizada);
                    }

                }


            }
        }


        return res;
    }

    /**Se llama al método que obtiene todos lo bancos del sistema
     *
     */
    public ArrayList<MaeBancoO> getBancos(){
        // Delegates to the bank model with no exception handling.
        ArrayList<MaeBancoO> res=new ArrayList<MaeBancoO>();
        BancoMO oBancoMO=new BancoMO();
        res= oBancoMO.getALLBanco();
        return res;
    }

    /**Se llama al método que obtiene un banco por su nombre
     *
     */
    public MaeBancoO getBancoByNombre(String Nombre){
        // Looks a bank up by name and passes the model's result on unchanged.
        MaeBancoO res=new MaeBancoO();
        BancoMO oBancoMO=new BancoMO();
        res= oBancoMO.getBancoByNombre(Nombre);
        return res;
    }

    /** metodo que trae el listado de Documentos pagados dla cabecera del pagos
     *
     *  Param: TrnCabeceraPagoO oCabecera
     * */
    public  ArrayList<TrnDocumentoPagadoO> getDocumentosPagado(TrnCabeceraPagoO oCabecera){
        // Reads paid documents by the header's CodPago; a null header or a lookup exception gives
        // an empty list.
        TrnDocumentoPagadoMO oDocumentoPagadoMO=new TrnDocumentoPagadoMO();
        ArrayList<TrnDocumentoPagadoO> res=new ArrayList<TrnDocumentoPagadoO>();
        try {
            res=oDocumentoPagadoMO.getDocumentoByCodPago(oCabecera.CodPago);
        }catch (Exception ex){
            res =new ArrayList<TrnDocumentoPagadoO>();
        }
        return res;
    }

    /** Metodo para retornar el Documento asociado al pago A UTILIZAR
     * Param : TrnCabeceraPagoO oCabecera
     * */
    public TrnDocumentoPagoO getDocumentoPago(TrnCabeceraPagoO oCabecera){
        // Queries with CodPago in both key positions, matching how createCabeceraPago stores the
        // document, and keeps the first match. No match or an exception gives an empty
        // TrnDocumentoPagoO, never null.
        TrnDocumentoPagoMO oDocMO =new TrnDocumentoPagoMO();
        TrnDocumentoPagoO oDoc =new TrnDocumentoPagoO();

        try{
            ArrayList<TrnDocumentoPagoO> lstDoc =new ArrayList<TrnDocumentoPagoO>();
            ArrayList<String> Params =new ArrayList<String>();
            Params.add(0,oCabecera.CodPago);
            Params.add(1,oCabecera.CodPago);
            lstDoc =oDocMO.getItemByKey(Params);
            if(lstDoc.size()>0){
                oDoc =lstDoc.get(0);
            }
        }catch (Exception ex){
            oDoc =new TrnDocumentoPagoO();
        }
        return oDoc;
    }

    /**
     * Payment form names with a single space inserted at index 0 as the no-selection entry that
     * getFormaPagoByDesc recognises; an exception gives an empty list without it.
     */
    public ArrayList<String> getALLFormasPago(){
        ArrayList<String> res =new ArrayList<String>();
        MaeFormaPagoMO oFormaPagoMO =new MaeFormaPagoMO();

        try{
            res =oFormaPagoMO.getALLString();
            res.add(0," ");
        }catch (Exception ex){
            res =new ArrayList<String>();
        }
        return res;
    }

    /** Metodo para retornar la información de la forma de pago de la DB.
     * Param : String FPagoDesc
     * */
    public MaeFormaPagoO getFormaPagoByDesc(String FPagoDesc){
        // The single space from getALLFormasPago, and any lookup exception, give an empty
        // MaeFormaPagoO; any other text is looked up by name.
        MaeFormaPagoO oFPagoRes =new MaeFormaPagoO();

        try{
            if(FPagoDesc.equals(" ")==false){
                MaeFormaPagoMO oFormaPagoMO =new MaeFormaPagoMO();
                oFPagoRes =oFormaPagoMO.getFormaPAgoByNombre(FPagoDesc);
            }
        }catch (Exception ex){
            oFPagoRes =new MaeFormaPagoO();
        }
        return oFPagoRes;
    }

    /** Metodo para retornar la descripción de la forma de acuerdo al codigo
     * Param : String CodTipoDoc
     * */
    public String getDescMedioPago(String CodTipoDoc){
        // Returns the description of the form with this code, or the description field of an empty
        // MaeFormaPagoO when the lookup throws.
        MaeFormaPagoO oFPagoRes =new MaeFormaPagoO();

        try{
            MaeFormaPagoMO oFormaPagoMO =new MaeFormaPagoMO();
            oFPagoRes =oFormaPagoMO.getFormaPagoByCod(CodTipoDoc);
        }catch (Exception ex){
            oFPagoRes =new MaeFormaPagoO();
        }
        return oFPagoRes.DescFormaPago;
    }

    /** Retorna la lista de cuentas autorizadas del cliente en el sistema.
     *  Param : ClieMatrizO oCliente
     * */
    public ArrayList<MaeCuentaAutorizadaClienteO> getCuentasAutorizadas(ClieMatrizO oCliente){
        // Delegates to the account model with the whole client object; no exception handling.
        ArrayList<MaeCuentaAutorizadaClienteO> res =new ArrayList<MaeCuentaAutorizadaClienteO>();
        MaeCuentaAutorizadaClienteMO oCuentaMo =new MaeCuentaAutorizadaClienteMO();
        res =oCuentaMo.getCuentasByCliente(oCliente);
        return res;
    }

    /**
     * Lists every pending cheque plus at most LimiteUtilizadas paid ones, ordered by due date.
     * Each group is sorted before the paid group is cut, so the limit keeps the earliest-due paid
     * cheques: 8 paid with limit 5 keeps the first 5. Any exception, including one from sorting,
     * gives an empty list.
     */
    public ArrayList<MaeChequesO> getChequesInfoDeuda(ClieMatrizO Cliente, int LimiteDisponibles, int LimiteUtilizadas) {
        ArrayList<MaeChequesO> resFinal=new ArrayList<MaeChequesO>();
        ArrayList<MaeChequesO> Pendientes=new ArrayList<MaeChequesO>();
        ArrayList<MaeChequesO> Pagadas=new ArrayList<MaeChequesO>();

        try {

            Pendientes = getChequesPendientes(Cliente);
            Pagadas = getChequesPagados(Cliente);

            Pendientes = sortListaCheques(Pendientes);
            Pagadas = sortListaCheques(Pagadas);

            //Pendientes a mostrar
            int PendientesCount=0;
            int PagadasCount=0;
            PendientesCount =Pendientes.size();
            for (int i = 0; i <PendientesCount; i++) {
                resFinal.add(Pendientes.get(i));
            }
            //Pagadas a mostrar
            PagadasCount =Pagadas.size()>LimiteUtilizadas?LimiteUtilizadas:Pagadas.size();
            for (int i = 0; i <PagadasCount ; i++) {
                resFinal.add(Pagadas.get(i));
            }

            // The merged list is sorted again, so pending and paid cheques interleave by due date.
            resFinal = sortListaCheques(resFinal);

        } catch (Exception e) {
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae los cheques pagados
     *  Param : ClieMatrizO Cliente
     * */
    public ArrayList<MaeChequesO> getChequesPagados(ClieMatrizO Cliente){
        // Paid cheques for the client's CodCliente; an exception, such as a null client, gives an
        // empty list.
        ArrayList<MaeChequesO> resFinal=new ArrayList<MaeChequesO>();
        MaeChequesMO oChequeO=new MaeChequesMO();

        try {
            resFinal=oChequeO.getChequesPagados(Cliente.CodCliente);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae los cheques pendientes
     *  Param : ClieMatrizO Cliente
     * */
    public ArrayList<MaeChequesO> getChequesPendientes(ClieMatrizO Cliente){
        // Pending cheques for the client, with the same empty-list rule on exceptions.
        ArrayList<MaeChequesO> resFinal=new ArrayList<MaeChequesO>();
        MaeChequesMO oChequeO=new MaeChequesMO();

        try {
            resFinal=oChequeO.getChequesPendientes(Cliente.CodCliente);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Trims the folio before the lookup, so " 123 " and "123" find the same invoice; a null folio
     * throws here, and the model's result is returned as is.
     */
    public MaeFacturasO getFacturaByFolio(String Folio){
        MaeFacturasO oFacturaO=new MaeFacturasO();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();

        oFacturaO = oFacturaMO.getItemById(Folio.trim());
        return oFacturaO;
    }

    /**
     * Pending invoices first, then paid ones, each limit passed to the query and also applied
     * here, with no sorting. Example: limits 10 and 5 give at most 15 invoices. Any exception
     * gives an empty list.
     */
    public ArrayList<MaeFacturasO> getFacturasInfoDeuda(ClieMatrizO Cliente, String Sucursal, int LimiteDisponibles, int LimiteUtilizadas) {
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        ArrayList<MaeFacturasO> Pendientes=new ArrayList<MaeFacturasO>();
        ArrayList<MaeFacturasO> Pagadas=new ArrayList<MaeFacturasO>();

        try {
            Pendientes = getFacturasPendientes(Cliente, Sucursal, LimiteDisponibles);
            Pagadas = getFacturasPagadas(Cliente, Sucursal, LimiteUtilizadas);

            //Pendientes a mostrar
            int PendientesCount=0;
            int PagadasCount=0;
            PendientesCount =Pendientes.size()>LimiteDisponibles?LimiteDisponibles:Pendientes.size();
            for (int i = 0; i <PendientesCount; i++) {
                resFinal.add(Pendientes.get(i));
            }
            //Pagadas a mostrar
            PagadasCount =Pagadas.size()>LimiteUtilizadas?LimiteUtilizadas:Pagadas.size();
            for (int i = 0; i <PagadasCount ; i++) {
                resFinal.add(Pagadas.get(i));
            }

        } catch (Exception e) {
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Maps the collection's paid documents to their invoices by CodDoc, skipping folios with no
     * invoice; a null list throws and gives an empty result.
     */
    public ArrayList<MaeFacturasO> getFacturasPagadas(CobranzaPagoO oCobranza){
        ArrayList<MaeFacturasO> res =new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();
        MaeFacturasO oFactura=new MaeFacturasO();

        try {
            for(TrnDocumentoPagadoO oDoc :oCobranza.getLstDocumentosPagados()){
                oFactura =oFacturaMO.getItemById(oDoc.CodDoc);
                if(oFactura!=null)
                    res.add(oFactura);
            }

        }catch (Exception e){
            res =new ArrayList<MaeFacturasO>();
        }
        return res;
    }

    /** Metodo que trae las facturas pagadas
     *  Param : ClieMatrizO Cliente
     * */
    public ArrayList<MaeFacturasO> getFacturasPagadas(ClieMatrizO Cliente, String Sucursal, int limit) {
        // Paid invoices for client and branch, with the limit passed to the model; exceptions give
        // an empty list.
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();

        try {
            resFinal = oFacturaMO.getFacturasPagadas(Cliente.CodCliente, Sucursal, limit);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae las facturas pagadas
     *  Param : TrnCabeceraPagoO CabeceraPago
     * */
    @Deprecated
    public ArrayList<MaeFacturasO> getFacturasPagadas(TrnCabeceraPagoO CabeceraPago){
        // Paid invoices looked up by the header's client and CodPago; exceptions give an empty
        // list.
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();
        try {
            resFinal = oFacturaMO.getFacturasPagadas(CabeceraPago.Cliente,CabeceraPago.CodPago);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae las facturas pendientes de un cliente
     *  Param : ClieMatrizO Cliente, String Sucursal
     * */
    public ArrayList<MaeFacturasO> getFacturasPendientes(ClieMatrizO Cliente, String Sucursal) {
        // Pending invoices for client and branch with no limit argument; getSaldoFactuasPendientes
        // uses this overload.
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();

        try {

            resFinal = oFacturaMO.getFacturasPendientes(Cliente.CodCliente,Sucursal);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae las facturas pendientes de un cliente
     *  Param : ClieMatrizO Cliente, String Sucursal, int Limite
     * */
    public ArrayList<MaeFacturasO> getFacturasPendientes(ClieMatrizO Cliente, String Sucursal, int Limite) {
        // Pending invoices for client and branch, with Limite passed to the model.
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();

        try {

            resFinal = oFacturaMO.getFacturasPendientes(Cliente.CodCliente,Sucursal,Limite);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Metodo que trae las facturas pendientes de un cliente por cabecera de pago
     *  Param : ClieMatrizO Cliente, String Sucursal, TrnCabeceraPagoO CabeceraPago
     * */
    public ArrayList<MaeFacturasO> getFacturasPendientes(ClieMatrizO Cliente, String Sucursal, TrnCabeceraPagoO CabeceraPago) {
        // Pending invoices as the invoice model selects them for this payment header; exceptions
        // give an empty list.
        ArrayList<MaeFacturasO> resFinal=new ArrayList<MaeFacturasO>();
        MaeFacturasMO oFacturaMO=new MaeFacturasMO();

        try {

            resFinal = oFacturaMO.getFacturasPendientesCabezaPago(Cliente.CodCliente,Sucursal,CabeceraPago);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Sums the balances of all pending invoices for client and branch, then subtracts the full
     * balance of each invoice already in the collection, not its paid amount. Example: pending
     * balances 100000, 50000 and 30000, with the 50000 invoice in the collection, give 130000.
     */
    public float getSaldoFactuasPendientes(ClieMatrizO Cliente, String Sucursal, CobranzaPagoO oCobranza){
        ArrayList<MaeFacturasO> Pendientes=new ArrayList<MaeFacturasO>();
        float SaldoRes = 0;
        Pendientes =getFacturasPendientes(Cliente, Sucursal);
            if(Pendientes !=null && Pendientes.size()>0){
                for(MaeFacturasO oFactura :Pendientes){
                     SaldoRes =SaldoRes + oFactura.Saldo;
                }
            }
        //se descuenta el saldo de las facturas incluidas en el pago.
        Pendientes = getFacturasPagadas(oCobranza);
        if(Pendientes !=null && Pendientes.size()>0){
            for(MaeFacturasO oFactura :Pendientes){
                SaldoRes =SaldoRes - oFactura.Saldo;
            }
        }

        return SaldoRes;
    }

    /**
     * Lists every available credit note plus at most LimiteUtilizadas used ones, unsorted, in that
     * order; any exception gives an empty list.
     */
    public ArrayList<MaeNotaCreditoO> getNotasCreditoInfoDeuda(ClieMatrizO Cliente, int LimiteDisponibles, int LimiteUtilizadas) {
        ArrayList<MaeNotaCreditoO> resFinal=new ArrayList<MaeNotaCreditoO>();
        ArrayList<MaeNotaCreditoO> Disponibles=new ArrayList<MaeNotaCreditoO>();
        ArrayList<MaeNotaCreditoO> Utilizadas=new ArrayList<MaeNotaCreditoO>();

        try {

            Disponibles = getNotasCreditoDisponibles(Cliente);
            Utilizadas = getNotasCreditoUtilizadas(Cliente);

            //Disponibles a mostrar
            int DisponiblesCount=0;
            int UtilizadasCount=0;
            DisponiblesCount =Disponibles.size();
            for (int i = 0; i <DisponiblesCount; i++) {
                resFinal.add(Disponibles.get(i));
            }
            //Utilizadas a mostrar
            UtilizadasCount =Utilizadas.size()>LimiteUtilizadas?LimiteUtilizadas:Utilizadas.size();
            for (int i = 0; i <UtilizadasCount ; i++) {
                resFinal.add(Utilizadas.get(i));
            }

        } catch (Exception e) {
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae las NotasCredito utilizadas
     *  Param : ClieMatrizO Cliente
     * */
    public ArrayList<MaeNotaCreditoO> getNotasCreditoUtilizadas(ClieMatrizO Cliente){
        // Used credit notes for the client's CodCliente; an exception gives an empty list.
        ArrayList<MaeNotaCreditoO> resFinal=new ArrayList<MaeNotaCreditoO>();
        MaeNotaCreditoMO oNotaCreditoO=new MaeNotaCreditoMO();

        try {
            resFinal=oNotaCreditoO.getNotasCreditoUtilizadas(Cliente.CodCliente);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /** Metodo que trae las NotasCredito disponibles
     *  Param : ClieMatrizO Cliente
     * */
    public ArrayList<MaeNotaCreditoO> getNotasCreditoDisponibles(ClieMatrizO Cliente){
        // Available credit notes for the client's CodCliente; an exception gives an empty list.
        ArrayList<MaeNotaCreditoO> resFinal=new ArrayList<MaeNotaCreditoO>();
        MaeNotaCreditoMO oNotaCreditoO=new MaeNotaCreditoMO();

        try {
            resFinal=oNotaCreditoO.getNotasCreditoDisponibles(Cliente.CodCliente);

        }catch (Exception e){
            resFinal=new ArrayList<>();
        }

        return resFinal;
    }

    /**
     * Metodo que ordena la lista por vencimiento
     * (De menor a mayor)
     */
    private ArrayList<MaeFacturasO> sortListaFacturas(ArrayList<MaeFacturasO> Lista){
        // Sorts the given list in place and returns the same instance; every FechaVencimiento must
        // be non-null or compareTo throws.
        ArrayList<MaeFacturasO> Res= Lista;

        Collections.sort(Res, new Comparator<MaeFacturasO>() {
            @Override
            public int compare(MaeFacturasO o1, MaeFacturasO o2) {
                return o1.FechaVencimiento.compareTo(o2.FechaVencimiento);
            }
        });

        return Res;
    }

    /**
     * Metodo que ordena la lista por vencimiento
     * (De menor a mayor)
     */
    private ArrayList<MaeChequesO> sortListaCheques(ArrayList<MaeChequesO> Lista){
        // Same in-place ordering for cheques; getChequesInfoDeuda catches the exception a null due
        // date would raise.
        ArrayList<MaeChequesO> Res= Lista;

        Collections.sort(Res, new Comparator<MaeChequesO>() {
            @Override
            public int compare(MaeChequesO o1, MaeChequesO o2) {
                return o1.FechaVencimiento.compareTo(o2.FechaVencimiento);
            }
        });

        return Res;
    }

    /**
     * Metodo que ordena la lista por fecha de recaudación
     * (De menor a mayor)
     */
    private ArrayList<TrnCabeceraPagoO> sortListaCabeceraPagos(ArrayList<TrnCabeceraPagoO> Lista){
        // Sorts in place by FechaRecaudacion, putting headers without a date first. Example: dates
        // null, day 5, day 3 become null, day 3, day 5; two null dates compare equal.
        ArrayList<TrnCabeceraPagoO> Res= Lista;

        Collections.sort(Res, new Comparator<TrnCabeceraPagoO>() {
            @Override
            public int compare(TrnCabeceraPagoO o1, TrnCabeceraPagoO o2) {

                if(o1.FechaRecaudacion!=null && o2.FechaRecaudacion!=null){
                    return o1.FechaRecaudacion.compareTo(o2.FechaRecaudacion);
                }
                if(o1.FechaRecaudacion==null) return o2.FechaRecaudacion==null?0:-1;
                return 1;
            }
        });

        return Res;
    }

    /**
     * Alias for getMontoPendienteCabeceraPago: the part of the payment amount not yet assigned to
     * invoices, negative when the assignments exceed it.
     */
    public float getSaldoAFavor(CobranzaPagoO oCobranza){
        float Res =0;
        Res = getMontoPendienteCabeceraPago(oCobranza);
        return Res;
    }

    /**
     * Sums the current balances of the invoices in the collection; folios without an invoice are
     * already skipped by getFacturasPagadas.
     */
    public float GetSaldos_Facturas_a_Pagar(CobranzaPagoO oCobranza){
        float Res =0;
        ArrayList<MaeFacturasO> listaFac =getFacturasPagadas(oCobranza);
        for(MaeFacturasO oFac:listaFac){
            Res += oFac.Saldo;
        }
        return Res;
    }

    /**
     * Saves the header as given and returns the model's save result, with no validation or state
     * check.
     */
    public boolean UpdateCabecera(TrnCabeceraPagoO oCabecera){
        TrnCabeceraPagoMO oCabeceraMo =new TrnCabeceraPagoMO();
        oCabeceraMo.TrnCabeceraPago = oCabecera;
        return  oCabeceraMo.save();
    }

}
