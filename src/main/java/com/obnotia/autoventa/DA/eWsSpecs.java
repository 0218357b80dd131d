/*
 * Maps each table that the service calls refer to onto the exact name string sent for it. Every
 * field is a public static final String compile-time constant, so Java copies its value into each
 * class that reads it, and a changed value reaches those callers only once they are recompiled.
 * Many constants are not named after their value: area gives "MaeAreas" and LastSync gives
 * "LastDwSync". Callers must therefore pass the constant rather than build a name from the field.
 */
package com.obnotia.autoventa.DA;

public class eWsSpecs {
    // Nombres de tablas usados en las llamadas al servicio
    public static final String Prod = "Prod";
    public static final String Bod = "Bod";
    public static final String MaePrecios = "MaePrecios";
    public static final String RProdBod = "RProdBod";
    public static final String Com = "Com";
    public static final String Zona = "Zona";
    public static final String Loc = "Loc";
    public static final String Canal = "Canal";
    public static final String Mon = "Mon";
    public static final String FmaPago = "FmaPago";
    public static final String CondVta = "CondVta";
    public static final String Plaza = "Plaza";
    public static final String UniVta = "UniVta";
    public static final String UniEmp = "UniEmp";
    public static final String ListaPrecio = "ListaPrecio";
    public static final String ProdFam1 = "ProdFam1";
    public static final String ProdFam2 = "ProdFam2";
    public static final String ProdFam3 = "ProdFam3";
    public static final String RProdUniEmp ="RProdUniEmp";
    public static final String RProdListPrecio = "RProdListPrecio";
    public static final String RCliSucUsu = "RCliSucUsu";
    public static final String Bco = "Bco";
    public static final String DscPlaPag = "DscPlaPag";
    public static final String CueAutClie = "CueAutClie";
    public static final String FactPend = "FactPend";
    public static final String NtaCred = "NtaCred";
    /**
     * Of the constants from Prod down to vgsControlSync, this is the only one whose value differs
     * from its field name.
     */
    public static final String LastSync = "LastDwSync";
    public static final String vgsControlSync = "vgsControlSync";
    /**
     * From here the lower-case fields carry prefixed names. cliente and cliente_ex differ only by
     * the _ext suffix, and clienteOrdVisitas sends "v_clienteOrderVisitas".
     */
    public static final String area = "MaeAreas";
    public static final String cliente = "MaeCliente";
    public static final String cliente_ex = "MaeCliente_ext";
    public static final String centro_costo = "MaeCentrosCostos";
    public static final String bodega = "MaeBodegas";
    public static final String clienteOrdVisitas = "v_clienteOrderVisitas";
    public static final String condicion_venta = "MaeCondicionVenta";
    public static final String direccion_despacho = "MaeClienteDirDesp";
    public static final String forma_pago = "MaeFormaPago";
    public static final String productos = "MaeProductos";
    public static final String productos_precio = "MaeProductosPrecio";
    public static final String transportista = "MaeTransportista";
    /**
     * ChePend sits among the lower-case fields but sends its own name unchanged.
     */
    public static final String ChePend = "ChePend";
    public static final String tipo_doc = "MaeTipoDocumento";
    public static final String MaeFlete = "MaeFlete";
    /**
     * Sends "MaePrecioEspecialCliente", which is a different string from the local table name
     * dbn_eTablas.dbn_eTableNames.PrecioEspecialCliente. The service name and the local name are
     * kept apart.
     */
    public static final String MaePrecioCliente = "MaePrecioEspecialCliente";
    public static final String CabeceraPedido = "CabeceraPedido";
    public static final String DetallePedido = "DetallePedido";
    public static final String UltimaSincro = "UltimaSincro";
    public static final String RUsuarioClienteListaPrecio = "RUsuarioClienteListaPrecio";
    public static final String MaePromoArticulos = "MaePromoArticulos";
    public static final String MaePromoLista = "MaePromoLista";
    public static final String MaePromoPremios = "MaePromoPremios";
    public static final String MaeTipoCuenta = "MaeTipoCuenta";
    public static final String MaePromoMadre = "MaePromoMadre";
    public static final String MaePromo = "MaePromo";
    public static final String ParamGen = "ParamGen";
    public static final String ParamEsp = "ParamEsp";
    public static final String TpoBod = "TpoBod";
    public static final String TDocPgoCtaAut = "TDocPgoCtaAut";
    /**
     * Param sends "Parametro", while ParamGen and ParamEsp send their own names, so the three are
     * distinct strings.
     */
    public static final String Param = "Parametro";
    public static final String TCabPgo = "TCabPgo";
    public static final String RProdImp = "RProdImp";
    public static final String Imp = "Imp";
    public static final String DscCodAct ="DscCodAct";
    public static final String BimestreProducto ="BimestreProducto";
    public static final String ActividadProducto = "ActividadProducto";
    public static final String MaeTipoBimestre = "MaeTipoBimestre";
    public static final String MaeDescuentos = "MaeDescuentos";
    public static final String ClieVist = "ClieVist";
    public static final String ClieSucu = "ClieSucu"; //clientes "completos"
    public static final String ClieClas = "ClieClas"; //clientes "clasificados"
    public static final String ClieMatr = "ClieMatr";
    public static final String ClieDirDesp = "ClieDirDesp";
    /**
     * RegistroVisitas sends "RegistroVisitaCliente", which differs from TrnRegistroVisitaCliente
     * further down, so these two constants are not interchangeable.
     */
    public static final String RegistroVisitas ="RegistroVisitaCliente";
    /**
     * The TDoc and TN constants send their field names unchanged. Each Ex, Imp and ImpVar variant
     * is a separate name.
     */
    public static final String TDocCab = "TDocCab";
    public static final String TDocCabEx = "TDocCabEx";
    public static final String TDocDet = "TDocDet";
    public static final String TDocDetEx = "TDocDetEx";
    public static final String TDocDetImp = "TDocDetImp";
    public static final String TDocDetImpVar = "TDocDetImpVar";
    public static final String TDocPgo = "TDocPgo";
    public static final String TDocPgado ="TDocPgado";
    public static final String TNClieCab = "TNClieCab";
    public static final String TNCtaAutClie = "TNCtaAutClie";
    public static final String TNDir ="TNDir";
    public static final String TDocNvDir = "TDocNvDir";

    /**
     * DteUltimoFolio and DteFactura match their field names, while MaeFolios sends
     * "MaeAsigFolios".
     */
    public static final String DteUltimoFolio = "DteUltimoFolio";
    public static final String DteFactura="DteFactura";
    public static final String MaeFolios = "MaeAsigFolios";
    public static final String ParametroPorZona = "ParametroPorZona";
    public static final String TrnRegistroVisitaCliente = "TrnRegistroVisitaCliente";
    public static final String RUsuZon = "RUsuZon";

    //Modulo de Cotizacion
    public static final String TrnCotizacionCabecera = "TrnCotizacionCabecera";
    /**
     * Each constant in this block, down to TrnDocumentoDetalleRetencion, keeps its value equal to
     * its field name.
     */
    public static final String TrnCotizacionCabeceraExt = "TrnCotizacionCabeceraExt";
    public static final String TrnCotizacionDetalle ="TrnCotizacionDetalle";
    public static final String TrnCotizacionDetalleExt = "TrnCotizacionDetalleExt";
    public static final String TrnCotizacionDetalleImpuesto ="TrnCotizacionDetalleImpuesto";
    public static final String TrnCotizacionNvDireccion ="TrnCotizacionNvDireccion";
    public static final String TrnCotizacionDetalleRetencion ="TrnCotizacionDetalleRetencion";
    public static final String TrnDocumentoDatosComplementarios ="TrnDocumentoDatosComplementarios";
    public static final String TrnDocumentoDetalleRetencion = "TrnDocumentoDetalleRetencion";

    /**
     * These four also send their own names unchanged.
     */
    public static final String RRetencionCigarrillo = "RRetencionCigarrillo";
    public static final String Paren = "Paren";
    public static final String CredClie = "CredClie";
    public static final String RelCanastaProducto = "RelCanastaProducto";

    //Tablas Modulo Motivos de No Venta
    public static final String MotivoNoVenta = "MotivoNoVenta";
    /**
     * TMotivoNoVenta and MotivoNoVenta are separate strings that differ only in the leading T.
     */
    public static final String TMotivoNoVenta = "TMotivoNoVenta";

    //Nombre del vendedor
    public static final String NombreVendedor ="MaeNombreVendedor";
    //Nombre de Contadores
    public static final String Contadores = "MaeContadores";
    /**
     * This service name is a different string from the local table name
     * dbn_eTablas.dbn_eTableNames.FacturaCliente.
     */
    public static final String MaeFacturaCliente = "MaeFacturaCliente";
    //Folios Disponibles
    public static final String FoliosPorUsuario = "FoliosPorUsuario";
    /**
     * FoliosPorUsuario and UltimosFolios send their field names as written.
     */
    public static final String UltimosFolios = "UltimosFolios";

    /**
     * Usuario, the freight and product-type constants, and the three place names from Region to
     * Provincia all send their field names unchanged.
     */
    public static final String Usuario = "Usuario";
    public static final String MaeFletePrecioKM = "MaeFletePrecioKM";

    public static final String MaeTipoProducto = "MaeTipoProducto";
    public static final String Region = "Region";
    public static final String Pueblo = "Pueblo";
    public static final String Provincia = "Provincia";

    //Email
    public static final String EmailCliente = "tbEmailCliente";
}
