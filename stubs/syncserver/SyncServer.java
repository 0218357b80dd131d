// Stand-in for the WebSync SOAP web service (WS/WebSync.asmx) the app logs in, syncs and checks
// stock, activity discounts, transfers and new-client RUTs against, plus the KPI page its ParamGen
// T_URL row names. JDK only. Every answer is computed from the master data files in its data
// directory (one <Table>.tsv per table: tab-separated, a header row of column names; usuarios.tsv,
// transferencias.tsv, actividades_servidor.tsv, versiones_rechazadas.txt) and from what the app
// uploaded, which it keeps in an uploads file so a restart keeps it.
// Run: java stubs/syncserver/SyncServer.java <port> <data dir> [uploads file]
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SyncServer {
    static final String FULL_SYNC = "1900-01-01 00:00:00";
    static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
    static final String ENVELOPE_END = "</soap:Body></soap:Envelope>";

    /** Master tables the app takes, columns as DA/DatabaseMan.GetColumns lists them, GxEstado and GxActualizado left out. */
    static final Map<String, String[]> MASTER = columns(
            "ActividadProducto=CodigoActividad,CodProducto,VigenciaDesde,VigenciaHasta,NomActividad,Porcentaje",
            "Bco=CodBanco,DescBanco",
            "BimestreProducto=CodProducto,VigenciaDesde,VigenciaHasta,MetaCobertura,GrupoBimestre",
            "Bod=CodBodega,DescBodega,orden,CodTipoBodega",
            "Canal=CodCanal,DescCanal",
            "ClieClas=CodClaseCliente,DescClaseCliente",
            "Com=CodComuna,CodProvincia,CodRegion,DescComuna,AreaTelefono,KM_al_CD",
            "CondVta=CodCondicionVenta,DescCondicionVenta,Dias,GxOrden",
            "DscCodAct=CodDescuentoActividad,DescDescuentoActividade",
            "DscPlaPag=CodDescPlazo,Descripcion,NDiasDesde,NdiasHasta,PorcDesc",
            "FmaPago=CodFormaPago,DescFormaPago,GxOrden",
            "Imp=CodImpuesto,DescImpuesto,Valor",
            "ListaPrecio=CodListaPrecio,NombreListaPrecio,Jerarquia",
            "Loc=CodLocalidad,CodComuna,CodProvincia,CodRegion,DescLocalidad",
            "Mon=CodMoneda,DescMoneda,SimboloMoneda",
            "ParamGen=CodParametro,NomParametro,ValorParametro,UnidadValor",
            "ParamEsp=CodParametro,Descripcion,Activo,Usuario,Acciones",
            "Paren=CodParentesco,DescParentesco",
            "Plaza=CodPlaza,DescPlaza",
            "Prod=CodProducto,CodFamilia3,DescProducto,descfamilia1,descfamilia2,descfamilia3,CodUnidadVenta,CodBarra",
            "MaeTipoProducto=CodTipoProducto,Descripcion",
            "ProdFam1=CodFamilia1,DescFamilia1",
            "ProdFam2=CodFamilia2,CodFamilia1,DescFamilia2",
            "ProdFam3=CodFamilia3,CodFamilia2,DescFamilia3",
            "Provincia=CodProvincia,CodRegion,Provincia",
            "Pueblo=CodPueblo,CodCD,CodLocalidad,CodComuna,CodProvincia,CodRegion,DescPueblo",
            "Region=CodRegion,DescRegion",
            "TpoBod=CodTipoBodega,DescTipoBodega",
            "UniEmp=CodUnidadEmpaque,DescUnidadEmpaque",
            "UniVta=CodUnidadVenta,DescUnVenta",
            "Zona=CodZona,StgoRegion,DescZona",
            "RProdImp=CodProducto,CodImpuesto,Flag",
            "RProdListPrecio=CodProducto,CodListaPrecio,PrecioNetoLista",
            "RProdUniEmp=CodProducto,CodUnidadEmpaque,CodBarra,CodUnVenta,UnVentaXUnEmpaque",
            "RRetencionCigarrillo=CodProducto,ValorRetencion",
            "RUsuarioClienteListaPrecio=CodListaPrecio,CodUsuario,CodClienteInterno,Flag",
            "ChePend=CodCliente,NumCheques,Cuenta,FechaEmision,FechaVencimiento,Monto,EstadoCheque,CodUsuario",
            "ClieDirDesp=CodDireccion,CodCliente,CodSucursal,CodDirERP,CodComuna,CodProvincia,CodRegion,DescComuna,Direccion1,Direccion2,"
                    + "DIR_CALLE,DIR_NUMERO,DIR_VILLA,DIR_BLOQUE,DIR_DEPTO,DIR_REFERENCIA,DIR_VIGENTE,DIR_NOMBRE_FANTASIA,DIR_COD_LOCALIDAD,PUE_CODIGO,CodUsuario",
            "ClieMatr=CodCliente,RUT,DVRUT,Nombre,RazonSocial,Giro,Contacto,Fono,Celular,Fax,Email,CodComuna,CodProvincia,CodRegion,Comuna,Direccion1,"
                    + "Direccion2,CodClaseCliente,CodCanal,CodCondicionVenta,CodEstadoCliente,NoRetiene,CodUsuario,CodTipoCobranza,ExentoRecargoFinanciero",
            "ClieSucu=CodSucursal,CodCliente,Nombre,Contacto,Fono,Celular,Fax,Email,CodComuna,CodProvincia,CodRegion,Comuna,Direccion1,Direccion2,Latitud,"
                    + "Longitud,DIR_CALLE,DIR_NUMERO,DIR_VILLA,DIR_BLOQUE,DIR_DEPTO,DIR_REFERENCIA,DIR_VIGENTE,DIR_NOMBRE_FANTASIA,DIR_COD_LOCALIDAD,PUE_CODIGO,"
                    + "CodClienteInterno,CodUsuario,ExentoFlete,CodTipoDir",
            "CredClie=CodCliente,CodSucursal,CreditoAutorizado,CreditoDisponible,CreditoUtilizado,SaldoFavor,CodUsuario",
            "CueAutClie=CodCuentaAutorizada,CodCliente,CodBanco,NumCuenta,Plaza,Rut,NombreTitular,Parentesco,CodUsuario",
            "FactPend=Folio,CodCliente,CodSucursal,FechaEmision,FechaVencimiento,CodCondicionVenta,CodFormaPago,Saldo,MontoOriginal,CodUsuario,FechaBloqueo,PagoCheque",
            "NtaCred=FolioNC,CodCliente,MontoInicial,Saldo,EstadoNC,CodUsuario",
            "RProdBod=CodProducto,Stock,CodUsuario",
            "RCliSucUsu=CodCliente,CodSucursal,CodUsuario,rLunes,rMartes,rMiercoles,rJueves,rViernes,rSabado,rDomingo",
            "RUsuZon=CodUsuario,CodZona,Flag",
            "ParametroPorZona=CodParametro,CodZona,NomParametro,ValorParametro,UnidadValor,CodUsuario",
            "MotivoNoVenta=CodMotivoNoVenta,DescMotivoNoVenta,Orden",
            "FoliosPorUsuario=CodUsuario,CodTipoCorrelativo,FolioDesde,FolioHasta,FolioActual",
            "MaeFletePrecioKM=CodFlete,DescFleteCorta,DescFlete,KM_Desde,KM_Hasta,Valor_Flete",
            "MaePrecios=CodListaPrecio,CodProducto,PrecioNetoLista,CodTipoProducto",
            "MaeTipoCuenta=CodTipoCuenta,DescrTipoCuente",
            "MaePromo=CodPromo,CodPromoMadre,DescPromo",
            "MaePromoArticulos=CodPromo,CodProducto,Unidades,DescrArticulo,Formato,UnidadesCaja,UnidadMedida",
            "MaePromoLista=CodPromoMadre,CodListaPrecio",
            "MaePromoMadre=CodPromoMadre,DescrPromoMadre,FechaInicio,FechaTermino",
            "MaePromoPremios=CodPromo,CodArticulo,Unidades,DescrArticulo,Formato,UnidadesCaja,UnidadMedida",
            "RelCanastaProducto=CodCanasta,CodProducto,CantidadProducto",
            "MaeTipoBimestre=GrupoBimestre,Color",
            "CabeceraPedido=FolioFact,CodSucursal,CodDocumento,FechaEmision,CodCliente,CodUsuario,CodTipoDocumento,OrdenCompra,NotaLibre,CodFormaPago,CodCondicionVenta,CodMoneda,CodDirDespacho,FechaDespacho,DirDireccion1,DirDireccion2,DirComuna,DirCiudad,NotaDespacho,MontoNeto,DescFinanciero,DescVolumen,IVA,MontoBruto,CodDocumentoERP,FechaCreacion,CodEmisor,CodEstadoDocumento,OtroImpuesto,Descuento,CodNvDireccion,CodDescPlazo,PorcDesc,MontoDesc,DestinatarioMail,NotaMail,EnviarMail,ValorFlete,FechaOC,GxEstadoSync",
            "DetallePedido=CodDocumento,NumLineaDet,CodProducto,Cantidad,PrecioUnitario,DescuentoBase1,PrecioUnitarioFinal,MontoNetoFinal,CodUnVenta",
            "DteFactura=Folio,Contenido,CodUsuario,GxEstadoSync",
            "MaeTipoDocumento=Codigo,Descripcion",
            "MaeFlete=Id,Monto");

    /**
     * Tables the app uploads in Datos2, columns in DA/WsSpecs order; * marks the key a resend
     * replaces by (the two Ext tables have none there and are keyed by CodDocumento).
     */
    static final Map<String, String[]> UPLOAD = columns(
            "TMotivoNoVenta=CodTrnMotivoNoVenta*,CodSucursal,CodMotivoNoVenta,Observacion,FechaCreacion,CodUsuario,GxEstado,GxActualizado",
            "TNClieCab=CodNvCliente*,CodCanal,CodClaseCliente,CodUsuario,CodZona,Rut,RazonSocial,Giro,CodigoCondicionVenta,ContactoRut,ContactoNombre,"
                    + "ContactoEmail,ContactoTelefono,ContactoCelular,ContactoFax,GxEstado,GxActualizado,ValidacionRut",
            "TNCtaAutClie=CodNvCliente*,NumNvCuentaAutorizada*,CodBanco,NumCuenta,CodPlaza,Rut,NombreTitular,CodParentesco,CodTipoCuenta,GxEstado,GxActualizado",
            "TNDir=CodNvCliente*,NumNvDirDesp*,CodTipoDir*,CodLocalidad,CodComuna,CodPueblo,CodCD,CodProvincia,CodRegion,DIR_CALLE,DIR_NUMERO,DIR_VILLA,"
                    + "DIR_BLOQUE,DIR_DEPTO,DIR_REFERENCIA,GxEstado,GxActualizado",
            "TDocCab=CodDocumento*,GxTipoDocumento*,CodSucursal,CodCondicionVenta,CodFormaPago,FechaDespacho,CodDirDespacho,NotaDespacho,CodMoneda,MontoNeto,"
                    + "IVA,OtroImpuesto,CodTipoDocumento,MontoBruto,Descuento,CodEstadoDocumento,CodDocumentoERP,FechaCreacion,FechaEmision,CodEmisor,"
                    + "CodUsuario,OrdenCompra,NotaLibre,GxEstado,GxActualizado,RutCliente,RazonSocialCliente",
            "TDocCabEx=GxTipoDocumento,CodDescPlazo,PorcDesc,MontoDesc,DestinatarioMail,CodDocumento*,NotaMail,EnviarMail,CodTipoDocumento,CodNvDireccion,"
                    + "ValorFlete,MontoDescuentoComercial,MontoRetencionCigarrilos,MontoNetoSinDescuento,GxEstado,GxActualizado",
            "TDocDet=CodDocumento*,Iva,OtroImpuesto,MontoBruto,Descuento,PrecioUnitarioFinal,MontoNetoFinal,IvaFinal,OtroImpuestoFinal,MontoBrutoFinal,"
                    + "NumLineaDet*,CodProducto,CodUnVenta,CodUnidadEmpaque,CodMoneda,Cantidad,PrecioUnitario,MontoNeto,GxEstado,GxActualizado",
            "TDocDetEx=GxTipoDocumento*,CodDocumento*,NumLineaDet*,PrecioListaCliente,CodTipoDocumento,CodProducto,PrecioLista,CodDescuentoActividad,"
                    + "PorcDesc,MontoDesc,AtencionA,HorarioRecepcion,CondDespacho,ValorFlete,DescuentoBase1,DescuentoBase2,DescuentoEspecial1,"
                    + "DescuentoEspecial2,GxEnviadoERP,GxOrigen,CodPrecioLista,PorcDescFin,GxEstado,GxActualizado",
            "TDocDetImp=GxTipoDocumento*,CodDocumento*,NumLineaDet*,NumLineaImpuesto*,CodImpuesto,MontoImpuesto,GxEstado,GxActualizado",
            "TrnDocumentoDetalleRetencion=GxTipoDocumento*,CodDocumento*,NumLineaDet*,CodProducto,PorcRetencion,MontoRetencion,GxEstado,GxActualizado",
            "TrnDocumentoDatosComplementarios=CodDocumento*,CreditoDisponible,CodCliente,CodSucursal,FechaCierre,GxEstado,GxActualizado",
            "TDocNvDir=CodDocNvDireccion*,CodCliente,CodSucursal,CodTipoDir,CodLocalidad,CodComuna,CodPueblo,CodCD,CodProvincia,CodRegion,DIR_CALLE,"
                    + "DIR_NUMERO,DIR_VILLA,DIR_BLOQUE,DIR_DEPTO,DIR_REFERENCIA,Latitud,Longitud,GxEstado,GxActualizado",
            "TrnCotizacionNvDireccion=CodDocNvDireccion*,CodCliente,CodSucursal,CodTipoDir,CodLocalidad,CodComuna,CodPueblo,CodCD,CodProvincia,CodRegion,"
                    + "DIR_CALLE,DIR_NUMERO,DIR_VILLA,DIR_BLOQUE,DIR_DEPTO,DIR_REFERENCIA,Latitud,Longitud,GxEstado,GxActualizado",
            "TrnCotizacionCabecera=CodDocumento*,GxTipoDocumento*,CodSucursal,CodCondicionVenta,CodFormaPago,FechaDespacho,CodDirDespacho,NotaDespacho,"
                    + "CodMoneda,MontoNeto,IVA,OtroImpuesto,CodTipoDocumento*,MontoBruto,Descuento,CodEstadoDocumento,CodDocumentoERP,FechaCreacion,"
                    + "FechaEmision,CodEmisor,CodUsuario,OrdenCompra,NotaLibre,GxEstado,GxActualizado,CbNombCot",
            "TrnCotizacionCabeceraExt=GxTipoDocumento,CodDescPlazo,PorcDesc,MontoDesc,DestinatarioMail,CodDocumento*,NotaMail,EnviarMail,CodTipoDocumento,"
                    + "CodNvDireccion,ValorFlete,MontoDescuentoComercial,MontoRetencionCigarrilos,MontoNetoSinDescuento,GxEstado,GxActualizado",
            "TrnCotizacionDetalle=CodDocumento*,Iva,OtroImpuesto,MontoBruto,Descuento,PrecioUnitarioFinal,MontoNetoFinal,IvaFinal,OtroImpuestoFinal,"
                    + "MontoBrutoFinal,NumLineaDet*,CodProducto,CodUnVenta,CodUnidadEmpaque,CodMoneda,Cantidad,PrecioUnitario,MontoNeto,GxEstado,GxActualizado",
            "TrnCotizacionDetalleExt=GxTipoDocumento*,CodDocumento*,NumLineaDet*,PrecioListaCliente,CodTipoDocumento,CodProducto,PrecioLista,"
                    + "CodDescuentoActividad,PorcDesc,MontoDesc,AtencionA,HorarioRecepcion,CondDespacho,ValorFlete,DescuentoBase1,DescuentoBase2,"
                    + "DescuentoEspecial1,DescuentoEspecial2,GxEnviadoERP,GxOrigen,CodPrecioLista,PorcDescFin,GxEstado,GxActualizado",
            "TrnCotizacionDetalleImpuesto=GxTipoDocumento*,CodDocumento*,NumLineaDet*,NumLineaImpuesto*,CodImpuesto,MontoImpuesto,GxEstado,GxActualizado",
            "TrnCotizacionDetalleRetencion=GxTipoDocumento*,CodDocumento*,NumLineaDet*,CodProducto,PorcRetencion,MontoRetencion,GxEstado,GxActualizado",
            "TrnRegistroVisitaCliente=CodVisita*,CodDocumento,CodTipoDocumento,Latitud,Longitud,Fecha,CodUsuario,GxEstado,GxActualizado");

    /** Tables of Datos (closed collections), keyed by the field names the app writes. */
    static final Map<String, String[]> DATOS = columns("TCabPgo=CodPago*", "TDocPgo=CabeceraPago*,CodDocPago*,CodTipoDoc*",
            "TDocPgado=CabeceraPago*,CodDocPagado*,DocumentoPago*", "TDocPgoCtaAut=CodPago*,CodDocPago*,CodCuentaAutorizada*");

    /** Folio type, and the uploaded table and column its numbers land in. */
    static final String[][] FOLIOS = {{"NV", "TDocCab", "CodDocumento"}, {"CT", "TrnCotizacionCabecera", "CodDocumento"},
            {"CO", "TCabPgo", "CodPago"}, {"MNV", "TMotivoNoVenta", "CodTrnMotivoNoVenta"}, {"NC", "TNClieCab", "CodNvCliente"}};

    private final Path data;
    private final Path uploadsFile;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** Uploaded rows: table, then key, then row. */
    private final Map<String, Map<String, Map<String, String>>> uploads = new TreeMap<>();
    /** Highest folio received, by "user|type". */
    private final Map<String, Long> folios = new TreeMap<>();
    private String lastStamp = "";

    private SyncServer(int port, Path dataDir, Path uploadsFile) throws IOException {
        this.data = dataDir;
        this.uploadsFile = uploadsFile;
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Serves dataDir, keeping uploads in dataDir/uploads.json; port 0 takes a free port. */
    public static SyncServer start(int port, Path dataDir) throws IOException {
        return start(port, dataDir, dataDir.resolve("uploads.json"));
    }

    public static SyncServer start(int port, Path dataDir, Path uploadsFile) throws IOException {
        return new SyncServer(port, dataDir, uploadsFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/WS/WebSync.asmx";
    }

    /** The data directory it reads again on each request. */
    public Path dataDir() {
        return data;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The rows received for an upload table (Datos2 tables and TCabPgo, TDocPgo, TDocPgado, TDocPgoCtaAut), by column name. */
    public synchronized List<Map<String, String>> stored(String table) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : uploads.getOrDefault(table, new HashMap<>()).values()) {
            rows.add(new LinkedHashMap<>(row));
        }
        return rows;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/syncserver/SyncServer.java <port> <data dir> [uploads file]");
            System.exit(2);
        }
        Path dir = Paths.get(args[1]);
        SyncServer server = args.length > 2 ? start(Integer.parseInt(args[0]), dir, Paths.get(args[2]))
                : start(Integer.parseInt(args[0]), dir);
        System.out.println("SyncServer at " + server.url() + ", data " + dir.toAbsolutePath());
    }

    /**
     * Every POST is answered as a SOAP call whatever its path, so a request need not use the
     * /WS/WebSync.asmx path that url() gives. Only a GET whose path starts with /kpi is told apart
     * by its path.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "text/xml; charset=utf-8";
        String out;
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("/kpi")) {
                type = "text/html; charset=utf-8";
                out = kpi(query(exchange.getRequestURI().getRawQuery()));
            } else if (exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
                out = soap(exchange.getRequestHeaders().getFirst("SOAPAction"), body);
            } else {
                status = 404;
                type = "text/plain; charset=utf-8";
                out = "Not found";
            }
        } catch (SecurityException e) {
            status = 403;
            type = "text/html; charset=utf-8";
            out = "<html><body><h1>" + e.getMessage() + "</h1></body></html>";
        } catch (Exception e) {
            status = 500;
            out = ENVELOPE + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(String.valueOf(e))
                    + "</faultstring></soap:Fault>" + ENVELOPE_END;
        }
        byte[] bytes = out.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(bytes);
        }
    }

    /** Dispatches on the SOAPAction, or else on the Body's first element, and wraps the result. */
    private String soap(String soapAction, String body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
        Element request = null;
        NodeList bodies = doc.getElementsByTagNameNS("*", "Body");
        for (Node n = bodies.getLength() > 0 ? bodies.item(0).getFirstChild() : null; n != null && request == null; n = n.getNextSibling()) {
            if (n instanceof Element) request = (Element) n;
        }
        String action = soapAction == null ? "" : soapAction.replace("\"", "").trim();
        String method = !action.isEmpty() ? action.substring(action.lastIndexOf('/') + 1) : request != null ? request.getLocalName() : "";
        String ns = request != null && request.getNamespaceURI() != null ? request.getNamespaceURI()
                : action.contains("/") ? action.substring(0, action.lastIndexOf('/') + 1) : "http://sync.example/";
        Map<String, String> params = new HashMap<>();
        for (Node n = request == null ? null : request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
        }
        String result = call(method, params);
        return ENVELOPE + "<" + method + "Response xmlns=\"" + xml(ns) + "\"><" + method + "Result>" + xml(result) + "</" + method
                + "Result></" + method + "Response>" + ENVELOPE_END;
    }

    private synchronized String call(String method, Map<String, String> p) throws IOException {
        String user = p.getOrDefault("sUsuario", "").trim();
        String pass = p.getOrDefault("sContrasena", "");
        switch (method) {
            case "Test":
                return "1";
            case "ValidarUsuario":
                return String.valueOf(login(user, pass));
            case "Sync":
                return sync(user, pass, p);
            case "StockOnline":
                return stockOnline(user, pass, p.getOrDefault("sCodProducto", "").trim());
            case "GetDescuentoPorActividad":
                return descuento(user, pass, p.getOrDefault("sCodProducto", "").trim(), p.getOrDefault("sCodActividad", "").trim());
            case "ValidarTransferencia":
                return transferencia(user, pass, p.getOrDefault("codbanco", "").trim(), p.getOrDefault("codigo_transaccion", ""));
            case "ValidarRutNC":
                return rutNC(user, pass, p.getOrDefault("rut", ""));
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    /** 1 ok, 0 unknown user or wrong password, 2 blocked, 5 no client portfolio (no RCliSucUsu row). */
    private int login(String user, String pass) throws IOException {
        Map<String, String> found = null;
        for (Map<String, String> u : read("usuarios")) {
            if (v(u, "CodUsuario").equals(user)) found = u;
        }
        if (user.isEmpty() || found == null || !found.get("Contrasena").equals(pass)) return 0;
        if (v(found, "Bloqueado").equals("1")) return 2;
        for (Map<String, String> r : read("RCliSucUsu")) {
            if (v(r, "CodUsuario").equals(user) && !v(r, "GxEstado").equals("E")) return 1;
        }
        return 5;
    }

    private String sync(String user, String pass, Map<String, String> p) throws IOException {
        int code = login(user, pass);
        String version = p.getOrDefault("Version", "").trim();
        if (code == 1 && p.getOrDefault("idDevice", "").trim().isEmpty()) code = 4;
        if (code == 1 && (version.isEmpty() || lines("versiones_rechazadas.txt").contains(version))) code = 3;
        if (code != 1) return "{\"Error\":\"" + code + "\"}";

        String lastSync = p.getOrDefault("UltimaSincro", "").trim();
        boolean full = lastSync.isEmpty() || lastSync.equals(FULL_SYNC);
        if (storeDatos(user, p.getOrDefault("Datos", "")) | storeDatos2(user, p.getOrDefault("Datos2", ""))) save();

        Map<String, Object> reply = new LinkedHashMap<>();
        List<Object> systbl = new ArrayList<>();
        for (String table : MASTER.keySet()) {
            if (Files.exists(data.resolve(table + ".tsv"))) systbl.add(Arrays.asList("Venta", table, "T", "", "ap"));
        }
        List<Object> syscol = new ArrayList<>();
        for (Map.Entry<String, String[]> e : UPLOAD.entrySet()) {
            String[] cols = e.getValue();
            for (int i = 0; i < cols.length; i++) {
                syscol.add(Arrays.asList("Venta", e.getKey(), String.format("%03d", i), "C", cols[i].endsWith("*") ? "1" : "0", name(cols[i])));
            }
        }
        reply.put("systbl", systbl);
        reply.put("syscol", syscol);
        for (String table : MASTER.keySet()) {
            Path file = data.resolve(table + ".tsv");
            // a later sync also gets each table whose file changed since the app's last sync (to the second, so a change within that second is sent too)
            if (Files.exists(file) && (full || table.equals("FoliosPorUsuario")
                    || new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Files.getLastModifiedTime(file).toMillis())).compareTo(lastSync) >= 0)) reply.put(table, masterRows(table, user));
        }
        reply.put("UltimaSincro", Arrays.asList(Arrays.asList(stamp(lastSync), "1")));
        return json(reply);
    }

    /** The table's rows for the user (only the user's rows where it has CodUsuario), N-1 long: GxActualizado left to the app. */
    private List<Object> masterRows(String table, String user) throws IOException {
        String[] cols = MASTER.get(table);
        boolean perUser = Arrays.asList(cols).contains("CodUsuario");
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> r : read(table)) {
            if (perUser && !v(r, "CodUsuario").equals(user)) continue;
            List<String> row = new ArrayList<>();
            for (String col : cols) {
                // A {BASE} in a data file's cell becomes this server's own address and port. A URL
                // row, such as the KPI page's, then points back at this server.
                String value = v(r, col).replace("{BASE}", "http://127.0.0.1:" + port());
                if (table.equals("FoliosPorUsuario") && col.equals("FolioActual")) {
                    value = String.valueOf(Math.max(number(value), folios.getOrDefault(user + "|" + v(r, "CodTipoCorrelativo"), 0L)));
                } else if (table.equals("RProdBod") && col.equals("Stock")) {
                    value = String.valueOf(stock(user, v(r, "CodProducto"), value));
                }
                row.add(value.replace("'", "´").replace(");", ") ;"));
            }
            row.add(v(r, "GxEstado").isEmpty() ? "N" : v(r, "GxEstado"));
            rows.add(row);
        }
        return rows;
    }

    /** The data file's stock less what the user's uploaded sales notes took. */
    private long stock(String user, String product, String base) {
        Map<String, Boolean> mine = new HashMap<>();
        for (Map<String, String> cab : uploads.getOrDefault("TDocCab", new HashMap<>()).values()) {
            if (v(cab, "CodUsuario").equals(user)) mine.put(v(cab, "CodDocumento"), true);
        }
        double sold = 0;
        for (Map<String, String> det : uploads.getOrDefault("TDocDet", new HashMap<>()).values()) {
            if (mine.containsKey(v(det, "CodDocumento")) && v(det, "CodProducto").equals(product)) sold += decimal(det.get("Cantidad"));
        }
        return Math.max(0, Math.round(decimal(base) - sold));
    }

    /** Datos: [{"TCabPgo":[{"CodPago":"1",...},...]},{"TDocPgo":[...]},...], hand-made by the app, so read by pattern. */
    private boolean storeDatos(String user, String text) {
        Matcher header = Pattern.compile("\\{\\s*\"(\\w+)\"\\s*:\\s*\\[").matcher(text);
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (header.find()) {
            starts.add(header.end());
            ends.add(header.start());
            names.add(header.group(1));
        }
        Pattern record = Pattern.compile("\\{(.*?)\\}(?=\\s*,\\s*\\{|\\s*\\]|\\s*$)", Pattern.DOTALL);
        Pattern field = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"(.*?)\"(?=\\s*,\\s*\"\\w+\"\\s*:|\\s*$)", Pattern.DOTALL);
        boolean any = false;
        for (int t = 0; t < starts.size(); t++) {
            String[] spec = DATOS.get(names.get(t));
            if (spec == null) continue;
            String body = text.substring(starts.get(t), t + 1 < starts.size() ? ends.get(t + 1) : text.length());
            Matcher m = record.matcher(body);
            while (m.find()) {
                Map<String, String> row = new LinkedHashMap<>();
                Matcher f = field.matcher(m.group(1).trim());
                while (f.find()) row.put(f.group(1), f.group(2));
                if (row.isEmpty()) continue;
                put(user, names.get(t), spec, row);
                any = true;
            }
        }
        return any;
    }

    /** Datos2: {"T":[["v1",...],...],...}, columns in the syscol order this server sends; " " stands for "" and "null" for NULL. */
    private boolean storeDatos2(String user, String text) {
        if (text.trim().isEmpty()) return false;
        Object parsed = new JsonReader(text).value();
        if (!(parsed instanceof Map)) return false;
        boolean any = false;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) parsed).entrySet()) {
            String[] spec = UPLOAD.get(String.valueOf(e.getKey()));
            if (spec == null || !(e.getValue() instanceof List)) continue;
            for (Object values : (List<?>) e.getValue()) {
                if (!(values instanceof List) || ((List<?>) values).isEmpty()) continue;
                List<?> list = (List<?>) values;
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < spec.length; i++) {
                    String value = i < list.size() ? String.valueOf(list.get(i)) : "";
                    row.put(name(spec[i]), value.equals(" ") || value.equals("null") ? "" : value);
                }
                put(user, String.valueOf(e.getKey()), spec, row);
                any = true;
            }
        }
        return any;
    }

    /** Stores a row under its key, so a resend replaces it, and moves the user's folio on. */
    private void put(String user, String table, String[] spec, Map<String, String> row) {
        StringBuilder key = new StringBuilder();
        for (String col : spec) {
            if (col.endsWith("*")) key.append(v(row, name(col))).append('|');
        }
        uploads.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(key.toString(), row);
        for (String[] folio : FOLIOS) {
            if (user != null && folio[1].equals(table)) folios.merge(user + "|" + folio[0], number(row.get(folio[2])), Math::max);
        }
    }

    private void save() throws IOException {
        Map<String, Object> all = new LinkedHashMap<>();
        Map<String, Object> tables = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Map<String, String>>> e : uploads.entrySet()) tables.put(e.getKey(), new ArrayList<>(e.getValue().values()));
        all.put("uploads", tables);
        all.put("folios", folios);
        if (uploadsFile.toAbsolutePath().getParent() != null) Files.createDirectories(uploadsFile.toAbsolutePath().getParent());
        Files.write(uploadsFile, json(all).getBytes(UTF_8));
    }

    private void load() throws IOException {
        if (!Files.exists(uploadsFile)) return;
        Object parsed = new JsonReader(new String(Files.readAllBytes(uploadsFile), UTF_8)).value();
        if (!(parsed instanceof Map)) return;
        Object tables = ((Map<?, ?>) parsed).get("uploads");
        if (tables instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) tables).entrySet()) {
                String table = String.valueOf(e.getKey());
                String[] spec = UPLOAD.containsKey(table) ? UPLOAD.get(table) : DATOS.get(table);
                if (spec == null || !(e.getValue() instanceof List)) continue;
                for (Object row : (List<?>) e.getValue()) {
                    Map<String, String> values = new LinkedHashMap<>();
                    if (row instanceof Map) ((Map<?, ?>) row).forEach((k, val) -> values.put(String.valueOf(k), String.valueOf(val)));
                    put(null, table, spec, values);
                }
            }
        }
        Object saved = ((Map<?, ?>) parsed).get("folios");
        if (saved instanceof Map) ((Map<?, ?>) saved).forEach((k, val) -> folios.put(String.valueOf(k), number(String.valueOf(val))));
    }

    private String stockOnline(String user, String pass, String product) throws IOException {
        int code = login(user, pass);
        if (code != 1) return "{\"Error\":\"" + code + "\"}";
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> r : read("RProdBod")) {
            if (v(r, "CodUsuario").equals(user) && v(r, "CodProducto").equals(product) && !v(r, "GxEstado").equals("E")) {
                rows.add(Arrays.asList(user, String.valueOf(stock(user, product, v(r, "Stock")))));
            }
        }
        return json(Map.of("Stock", rows));
    }

    /** An activity in force today for the product, from ActividadProducto.tsv or the server-only actividades_servidor.tsv. */
    private String descuento(String user, String pass, String product, String activity) throws IOException {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (login(user, pass) == 1) {
            List<Map<String, String>> all = read("ActividadProducto");
            all.addAll(read("actividades_servidor"));
            for (Map<String, String> r : all) {
                if (v(r, "CodigoActividad").equals(activity) && v(r, "CodProducto").equals(product) && !v(r, "GxEstado").equals("E")
                        && day(v(r, "VigenciaDesde")).compareTo(today) <= 0 && today.compareTo(day(v(r, "VigenciaHasta"))) <= 0) {
                    return json(Map.of("AP", Arrays.asList(Arrays.asList("0", v(r, "NomActividad"), v(r, "Porcentaje")))));
                }
            }
        }
        return json(Map.of("AP", Arrays.asList(Arrays.asList("1", "Error", "Codigo de actividad no valido"))));
    }

    /** codbanco is the authorized account the app picked (CueAutClie) or a bank code; valid when transferencias.tsv lists that bank and code. */
    private String transferencia(String user, String pass, String account, String transaction) throws IOException {
        String code = transaction.replace(",", "").trim();
        code = code.isEmpty() ? "0" : code;
        if (login(user, pass) != 1) return "2,Usuario no valido," + code;
        String bank = account;
        for (Map<String, String> r : read("CueAutClie")) {
            if (v(r, "CodCuentaAutorizada").equals(account)) bank = v(r, "CodBanco");
        }
        for (Map<String, String> r : read("transferencias")) {
            if (v(r, "CodBanco").equals(bank) && v(r, "CodigoTransaccion").equalsIgnoreCase(code)) return "0,Transferencia valida," + code;
        }
        return "1,Transferencia no encontrada," + code;
    }

    /** A RUT is taken when a client (ClieMatr) or an uploaded new client (TNClieCab) has the same number. */
    private String rutNC(String user, String pass, String rut) throws IOException {
        String number = rutNumber(rut);
        String code = number.isEmpty() ? "0" : number;
        if (login(user, pass) != 1) return "2,Usuario no valido," + code;
        for (Map<String, String> r : read("ClieMatr")) {
            if (rutNumber(v(r, "RUT") + "-" + v(r, "DVRUT")).equals(number)) return "1,Cliente ya existe," + code;
        }
        for (Map<String, String> r : uploads.getOrDefault("TNClieCab", new HashMap<>()).values()) {
            if (rutNumber(v(r, "Rut")).equals(number)) return "1,Cliente ya existe," + code;
        }
        return "0,RUT disponible," + code;
    }

    /** The KPI page: the user's uploaded sales notes, if key is the app's SHA-512 (UTF-16LE) of the lower-cased password. */
    private synchronized String kpi(Map<String, String> query) throws Exception {
        String user = query.getOrDefault("usuario", "").trim();
        String password = null;
        for (Map<String, String> u : read("usuarios")) {
            if (v(u, "CodUsuario").equals(user)) password = u.get("Contrasena");
        }
        if (password == null || !sha512(password.toLowerCase()).equalsIgnoreCase(query.getOrDefault("key", "").trim())) {
            throw new SecurityException("Acceso denegado");
        }
        int count = 0;
        double total = 0;
        for (Map<String, String> cab : uploads.getOrDefault("TDocCab", new HashMap<>()).values()) {
            if (v(cab, "CodUsuario").equals(user)) {
                count++;
                total += decimal(cab.get("MontoBruto"));
            }
        }
        return "<html><head><title>KPI " + xml(user) + "</title></head><body><h1>KPI " + xml(user) + "</h1>"
                + "<p>Notas de venta: <b id=\"notas\">" + count + "</b></p>"
                + "<p>Monto bruto: <b id=\"monto\">" + Math.round(total) + "</b></p></body></html>";
    }

    /** A timestamp after the last one given and after the request's, so two syncs in one second still differ. */
    private String stamp(String requestLastSync) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        String floor = requestLastSync.compareTo(lastStamp) > 0 ? requestLastSync : lastStamp;
        if (now.compareTo(floor) <= 0) {
            try {
                now = format.format(new Date(format.parse(floor).getTime() + 1000));
            } catch (Exception e) {
                // an unreadable floor leaves now as it is
            }
        }
        lastStamp = now;
        return now;
    }

    // ---- data files

    private List<Map<String, String>> read(String name) throws IOException {
        Path file = data.resolve(name + ".tsv");
        List<Map<String, String>> rows = new ArrayList<>();
        if (!Files.exists(file)) return rows;
        String[] head = null;
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) {
                head = cells;
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    private List<String> lines(String name) throws IOException {
        List<String> out = new ArrayList<>();
        Path file = data.resolve(name);
        if (!Files.exists(file)) return out;
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) out.add(line.trim());
        }
        return out;
    }

    // ---- small helpers

    private static Map<String, String[]> columns(String... specs) {
        Map<String, String[]> map = new LinkedHashMap<>();
        for (String spec : specs) map.put(spec.substring(0, spec.indexOf('=')), spec.substring(spec.indexOf('=') + 1).split(","));
        return map;
    }

    private static String name(String col) {
        return col.endsWith("*") ? col.substring(0, col.length() - 1) : col;
    }

    private static String v(Map<String, String> row, String col) {
        String value = row.get(col);
        return value == null ? "" : value.trim();
    }

    private static long number(String s) {
        return Math.round(Math.floor(decimal(s)));
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    static String rutNumber(String rut) {
        String s = rut.toUpperCase().replace(".", "").replace(" ", "").trim();
        s = s.contains("-") ? s.substring(0, s.indexOf('-')) : s.isEmpty() ? s : s.substring(0, s.length() - 1);
        return s.replaceFirst("^0+", "");
    }

    private static String sha512(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-16LE"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        writeJson(b, o);
        return b.toString();
    }

    private static void writeJson(StringBuilder b, Object o) {
        String sep = "";
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                writeJson(b, String.valueOf(e.getKey()));
                b.append(':');
                writeJson(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            for (Object item : (Collection<?>) o) {
                b.append(sep);
                writeJson(b, item);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : String.valueOf(o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** Reads JSON leniently: stray commas are skipped, bare words are strings, an unknown escape keeps its backslash. */
    static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            if (i >= s.length()) return "";
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                while (true) {
                    skip();
                    if (i >= s.length()) return map;
                    c = s.charAt(i);
                    if (c == '}') {
                        i++;
                        return map;
                    }
                    if (c == ',') {
                        i++;
                        continue;
                    }
                    String key = String.valueOf(value());
                    skip();
                    if (i < s.length() && s.charAt(i) == ':') i++;
                    map.put(key, value());
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                while (true) {
                    skip();
                    if (i >= s.length()) return list;
                    c = s.charAt(i);
                    if (c == ']') {
                        i++;
                        return list;
                    }
                    if (c == ',') {
                        i++;
                        continue;
                    }
                    list.add(value());
                }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                while (i < s.length() && s.charAt(i) != '"') {
                    c = s.charAt(i++);
                    if (c != '\\' || i >= s.length()) {
                        b.append(c);
                        continue;
                    }
                    char e = s.charAt(i++);
                    if (e == 'n') b.append('\n');
                    else if (e == 'r') b.append('\r');
                    else if (e == 't') b.append('\t');
                    else if (e == 'b') b.append('\b');
                    else if (e == 'f') b.append('\f');
                    else if (e == '"' || e == '\\' || e == '/') b.append(e);
                    else if (e == 'u' && i + 4 <= s.length() && s.substring(i, i + 4).matches("[0-9a-fA-F]{4}")) {
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    } else b.append('\\').append(e);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",:]}".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
            if (i == start) {
                i++;
                return "";
            }
            return s.substring(start, i);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
