/*
 * Process-wide static state shared across the app: database accessors, the current client, product
 * and document selections, screen metrics, sync progress and status, grid selection indexes,
 * numbering counters and map markers. The location services write LastGPSTime here. It also
 * defines the marker strings returned by sync and two nested holders of constant codes.
 */
package com.obnotia.autoventa;

import android.content.Context;
import android.graphics.Typeface;

import com.obnotia.autoventa.DA.DatabaseMan;
import com.obnotia.autoventa.DA.dbn_DatabaseMan;
import com.obnotia.autoventa.Helpers.Funciones;

import java.util.ArrayList;
import java.util.Calendar;

public class Globales {
    /**
     * Null until assigned elsewhere, unlike fn, which is created when the class loads.
     */
    public static DatabaseMan db;
    public static dbn_DatabaseMan DBNAccess;
    public static Funciones fn = new Funciones();
    public static String CurrCliente = "";

    public static String CurrProducto = "";
    public static String CurrUsuario = "";
    public static String CurrSendDocs="";
    public static String CurrTipoDoc = "";
    public static String actPadre = "";
    public static String CurrFactE = "";
    public static Context CurrActivity = null;
    /**
     * Thirteen column names in one string, separated by the pipe character.
     */
    public static String ResTableColumns = "res_ite_tex|res_obj_nom|rut_id|fecha_rut|res_suj_nom|res_doc|res_sec|res_tex|res_obliga|res_fec|res_usu_nom|CodCaso|Enviado";
    public static Boolean bEnviaEM = false;
    public static boolean bShowLoading = false;
    /**
     * Name of the shared-preferences file, marked final so every reader uses the same one.
     */
    public static final String FilePreference = "PreferenciasAutoventasRB";
    public static double dIva = 19.0;
    /**
     * Both start at -1, before any identifier or number has been assigned.
     */
    public static long CurrIdAsig = -1;
    public static long CurrFolio = -1;

    public static int NumPantallaPadreProducto = 0;
    public static int SyncProgress = 0;
    public static boolean SyncroEnd = false;
    public static String SyncStatus = "";
    public static int DPI = 0;

    public static int scHeight = 0;
    public static int scWidth = 0;
    public static String Vendedor = "";
    public static String sCodBodega = "";
    public static double WidhtRel = 1.8320610687;
    public static double HeightRel = 4.1237113402;
    public static double LogoPadRel = 20;
    public static boolean bTecleraPress = false;
    /**
     * These counters start at 1 rather than 0.
     */
    public static int NextPedido = 1;
    public static int NextDevo = 1;
    public static int NextDebt = 1;
    public static int CurrentCredito = -1;
    public static boolean bVerRuta = false;
    public static boolean Continue=false;
    public static int NoSelectedGrid=0;
    public static String dtFacturasPendCols="";
    public static int IteHeadSelected = -1;
    public static int IteSubSelected = 1;
    public static int RutaRowSelected;
    /**
     * Null until a list is assigned; the matching column string above starts empty.
     */
    public static ArrayList<String> dtFacturasPend;
    public static int MedRowSelected;
    public static int PRORowSelected;
    public static boolean EstadoCon = false;
    public static String MensajeCon= "";
    public static String errMsgCon= "";
    public static Context ToastCxt = null;
    public static boolean bCloseApp = false;
    public static Typeface baseFont;
    public static String SelectedProd = "";
    public static String PACKAGE_NAME;
    public static String BACKUP_DIRECTORY = "Backup_Ventas";
    /**
     * Default web-service URL for sync, kept as a plain string.
     */
    public static String URLWS_DEFAULT="http://sync.example:190/WS/WebSync.asmx";
    public static String BotonAdminConfi="ConfigExternas.txt";
    public static String BotonAdminConfiInt="ConfigInternas.txt";

    public static boolean bCompleteSend=false;

    public static boolean Sincronizar=false;

    public static boolean FactEditCancel=false;
    public static String  FactEditar="";
    public static int FactEditMonto = 0;

    public static int CierreSync=0;

    public static boolean SavePago = false;

    /**
     * Null until a list is assigned, so readers must check for null first.
     */
    public static ArrayList<GeoLocation> MarkerDrawList = null;
    /**
     * Protected but still writable from the location services, since they share this package; null
     * until the first accepted fix.
     */
    protected static Calendar LastGPSTime;

    //Códigos de retorno para Sincronizar
    public static String OK = "<<OK>>";
    /**
     * All codes share the double angle bracket wrapping, so each is a distinct marker string.
     */
    public static String ErrorSyncBase ="<<ERRDBA>>";
    public static String ErrorSyncLogin = "<<ERRLGI>>";
    public static String ErrorSyncBloqueo = "<<ERRBLO>>";
    public static String ErrorSyncConexion = "<<ERRCNX>>";
    public static String ErrorSinStock = "<<ERRORNOSTOCK>>";
    public static String SyncOcupado = "<<ERROROCUPADO>>";
    public static String ErrorVersionApp = "<<ERRORVERSIONAPP>>";
    public static String ErrorEquipoNoAutorizado = "<<ERROREQNOAUTORIZADO>>";
    public static String ErrorSinCartera = "<<ERRORSINCARTERA>>";
    public static String SyncIncompleta = "<<SYNCINCOMPLETA>>";




    /**
     * Inner class holding compile-time int constants for positions 0 through 4; being compile-time
     * constants, they are allowed in a non-static inner class.
     */
    public class eProducto {
        public static final int Codigo = 0;
        public static final int Descripcion = 1;
        public static final int UnidadMedida = 2;
        public static final int PesoPromedio = 3;
        public static final int AfectoDescuento = 4;

    }

    /**
     * One-letter action codes: "N", "M" and "E".
     */
    public static class eAccion {
        public static final String Nuevo = "N";
        public static final String Editar = "M";
        public static final String Eliminar = "E";

    }
    /**
     * Starts null and is set elsewhere before use.
     */
    public static Context ApplicationContext=null;
}
