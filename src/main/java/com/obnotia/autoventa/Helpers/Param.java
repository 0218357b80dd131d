/*
 * Central constants: the string keys for settings, sale and customer identifiers and table names,
 * default values paired with several of those keys, and Android request codes.
 */
package com.obnotia.autoventa.Helpers;

public class Param {
    public static final String SEARCH_WS = "search_ws";
    //canasta
    public static final String iFolio="folioVenta";
    public static final String iCodSucursal="codSucursal";
    public static final String iCodCliente="codCliente";
    public static final String iCodPago="CodPago";
    public static final String iCodCanasta="CodCanasta";
    public static final String iProd="codProducto";

    //cliente
    public static final String iNCliCod="codNuevoCliente";
    public static final String iNCliTipoDir="codTipoDir";
    public static final String iNumCtacte="codCtaCte";
    public static final String iNumLineaDet="numLineaDet";
    public static final String iNumDirDesp="codNumDirDesp";
    //Llamadas por
    public static final String iLlamada="Llamada";

    //Promocion
    public static final String iPromo="codPromo";
    public static final String iPromoMadre="codPromoMadre";

    public static final String TCOTIZACIONES="TCOTIZACIONES";
    public static final String TCOBRANZA="TCOBRANZA";
    public static final String  CANASTA="CANASTAS";

    public static final String CodEmisor = "EMISOR";
    /**
     * This field is not final. It is a mutable static shared by every user of Param and starts
     * empty.
     */
    public static String CodSucursalImpresion ="";


    public static final String Flete="02007901008737";

    public static final String TOfertas="T_OFERTAS";
    public static final String  DeviceId="DEVICEID";

    public static final String  LogOn="LOGON";
    public static final String  UrlWs="URLWS";
    public static final String  iAction="action";

    public static final String  TUrl="T_URL";
    public static final String  TimeOut="TIMEOUT";
    public static final String  TSync="T_SYNC";
    public static final String  InterSyncMin="INTERSYNCMIN";
    public static final String  InterDelDay="INTERDELDAY";
    public static final String  AppVersion="APPVERSION";
    public static final String  LastStatusSync="LASTSTATUS";
    public static final String  User="USUARIO";
    public static final String  Paswd="PASS";
    public static final String  TCleanDB="T_DELETEDB";
    public static final String  TCleanDB_Sync="T_DELETEDB_SYNC";
    public static final String  TCleanDB_CT="T_DELETEDB_CT";
    public static final String  TCleanXML="T_DELETEXML";
    public static final String AutoSync="AUTOSYNC";
    public static final String TKPI="TKPI";
    public static final String TFREE_STOCK="TFREE_STOCK";
    public static final String TFREE_CREDITO="TFREE_CREDITO";



    /**
     * Default login page URL, paired with the TUrl key.
     */
    public static final String TUrl_Default ="http://203.0.113.10/web_ventamovil/Login.aspx";
    /**
     * Default value for the sync interval setting.
     */
    public static final int SyncIntervalDefault =900;
    public static final int TimeOutDefault =3000; //mileseconds

    public static final int CleanXMLIntervalDefault =15; //days
    public static final int CleanDBIntervalDefault =1; //days
    public static final int CleanDBCotizacionIntervalDefault =7; //days
    public static final int CleanDBIntervalSincronizadas =2; //days

    public static final String TPromociones="TPROMOCIONES";
    /**
     * Kept as text that includes the comparison operator, not as a number.
     */
    public static  final String OfertasDefault=">=30";

    public static final String NmePrinter="NAMEPRINTER";
    public static final String MacPrinter="MACPRINTER";

    public  static  final String P_RECARGOBASE="P_RECARGOBASE";
    public  static  final float P_RECARGOBASE_Default=0.04F;

    /**
     * These lowercase strings differ in case from the "ERROR" that the validation tasks pass to
     * their callback. Only a case-insensitive comparison treats them as equal.
     */
    public static final String  OK = "ok";
    public static final String  ERROR = "error";

    public static final String  P_HIDE = "T_HIDE_REFRESH_DATA";

    /**
     * Float stores whole numbers exactly up to 16777216, so 800000 is held exactly.
     */
    public  static final float MinimoVentaNC=800000;

    /**
     * The codes 0, 1, 2 and 6 are distinct, so a result callback can tell which request it
     * answers.
     */
    public  static final int ACCESS_WRITE_EXTERNAL_STORAGE_REQUEST_CODE =0;
    public  static final int ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE =1;
    public  static final int ACCESS_COARSE_LOCATION_PERMISSION_REQUEST_CODE= 2;
    public static final int RESULT_GPS_ACITVE_CODE = 6;

    //Respuesta de validacion de Rut
    public static final String iResultValidacionRut="ResultadoValidacionRut";
    //iRutValidado
    public static final String iRutValidado="iRutValidado";

}
