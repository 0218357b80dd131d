/*
 * Synchronizes the local sales database with a SOAP web service and also runs two one-off online
 * queries, one for stock and one for activity discounts. ExecSync drives a full sync on a worker
 * thread. It tests the connection, checks the local sync definitions with PreSync, gathers pending
 * payments and document rows as JSON with GetDataUp and GetDataUp2, and sends both with Sync. When
 * ValidaResultadoSync returns 1, it marks the sent rows as Sync, reloads systbl/syscol if no
 * definitions were found, writes the server's tables into a SQL script that is then run, and
 * deletes rows flagged 'E'. Reading rows through GetTable marks them EnProceso, so rows from a
 * failed upload are selected again on the next run. Each network call runs on its own thread and
 * hands its outcome back through instance fields that are read after join; static flags report
 * whether a sync or online query is running, and progress and results reach the caller's Handler
 * under the key "RESPONSE".
 */
package com.obnotia.autoventa.Sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.EstadoCabecera;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.SyncDetalleVenta;
import com.obnotia.autoventa.Model.SyncDetalleVentaMO;
import com.obnotia.autoventa.Model.TDocDetImp;
import com.obnotia.autoventa.Model.TDocDetRetencion;
import com.obnotia.autoventa.Model.TrnCabeceraPagoMO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizada;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizadaMO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vCabeceraVentaMO;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vDetalleVentaMO;
import com.obnotia.autoventa.Model.vProductoBodega;
import com.obnotia.autoventa.Model.vProductoBodegaMO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SyncFunction2 {
    /**
     * Every SOAP request uses this namespace, and each SOAPAction below is this namespace followed
     * by the method name.
     */
    private static final String WS_NAMESPACE = "http://sync.service.example/";

    private static final String WS_ACTION_TEST = WS_NAMESPACE + "Test";
    private static final String WS_METHOD_TEST = "Test";
    /**
     * Written by the network threads in TestConnect and Sync and read by the calling thread after
     * join. After Sync returns, it reflects the Sync call rather than the earlier connection test,
     * which is what ExecSync checks.
     */
    private boolean bResulTestCon = false;

    private com.obnotia.autoventa.DA.DatabaseMan DAA;
    private Context AppCtxt=null;
    /**
     * Sync-side database helper from this package, used for the definition tables SysApp, SysTbl
     * and SysCol. The sales data itself goes through Globales.db.
     */
    private DatabaseMan dbSync = null;
    /**
     * Set by PreSync to whether SysApp has any rows.
     */
    private boolean bExistSys=false;
    private int StockCantidadProducto = 0;
    /**
     * Holds the text of the last successful Sync response. It is only overwritten on success,
     * which is why ExecSync checks bResulTestCon before using it.
     */
    private String sSyncResultData = "";
    private static String sSendData = "";
    /**
     * Passes the URL into the TestConnect network thread. It is cleared again once that thread has
     * been joined.
     */
    private static String TmpUrlWs = "";
    /**
     * Static, so it covers all instances. It is set when ExecSync starts a sync and cleared when
     * the sync worker thread ends.
     */
    private static boolean SyncON=false;
    /**
     * Directory of the daily sync log, under external storage. It stays empty until a constructor
     * runs with a non-null context.
     */
    private static String LogDir = "";

    private static final String  WS_ACTION_STOCKOL = WS_NAMESPACE + "StockOnline";
    private static final String  WS_METHOD_STOCKOL = "StockOnline";
    /**
     * True from the moment getStockOnline is called until its thread has sent a reply;
     * StockOnlineisAlive reports it.
     */
    private static boolean StockOLON=false;

    private static final String  WS_ACTION_CODACTPROOL = WS_NAMESPACE + "GetDescuentoPorActividad";
    private static final String  WS_METHOD_CODACTPROOL = "GetDescuentoPorActividad";
    /**
     * True while getCodigoActividadOnline's thread is running; CodActividadOnlineisAlive reports
     * it.
     */
    private static boolean ActividadOLON=false;

    /**
     * Sync3 is the call that both uploads the pending data and returns the server's tables.
     */
    private static final String WS_ACTION_SYNC = WS_NAMESPACE + "Sync3";
    private static final String WS_METHOD_SYNC = "Sync3";



    /**
     * With a null context nothing is set up: AppCtxt and dbSync stay null and ExecSync's worker
     * ends without sending any message. The shared Globales.db is created here only if no earlier
     * code has created it.
     */
    public SyncFunction2(Context AppMainCtxt){
        if(AppMainCtxt !=null){
            AppCtxt=AppMainCtxt;
            dbSync = new DatabaseMan(AppCtxt);
            if(Globales.db==null){
                Globales.db=new com.obnotia.autoventa.DA.DatabaseMan(AppCtxt);
            }
            LogDir =Environment.getExternalStorageDirectory().toString()+ "/Sync/";
        }
    }

    /**
     * Starts a full sync unless one is already running in any instance. A busy call answers at
     * once on the caller's thread with Globales.SyncOcupado. Otherwise the replies arrive one by
     * one: progress texts, then a final Globales.OK, an error text, or null when an exception
     * occurred.
     */
    public void ExecSync(final ArrayList<String> alParam, final Handler SyncHandler){

        // This bundle and message are used only for the busy reply; the worker threads build their
        // own.
        Bundle bndRes = new Bundle();
        Message msg = new Message();
        if(!SyncON) {
            SyncON = true;
            Thread SyncProcess = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The outer thread prepares a Looper and only starts the inner thread, which
                    // does all the work; the outer thread then ends.
                    Looper.prepare();
                    Thread ThrSync = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bndRes = new Bundle();
                            Message msg = new Message();
                            SyncON = true;
                            // Without a context no message is sent at all; the flag is simply
                            // cleared at the end.
                            if (AppCtxt != null) {

                                // Position 0 of alParam is the service URL. TestConnect blocks
                                // this thread until the Test call answers or times out.
                                if (TestConnect(alParam.get(0))) {

                                    try {
                                        bndRes = new Bundle();
                                        bndRes.putString("RESPONSE", "Recolectado Información a enviar ");
                                        msg.setData(bndRes);
                                        SyncHandler.sendMessage(msg);
                                        // PreSync runs before the server is asked for anything, so
                                        // its result describes the definitions as they were before
                                        // this sync. A false result later makes SetConfigSync
                                        // reload systbl and syscol from the response.
                                        boolean bInitSync = PreSync();
                                        // GetDataUp gives "[...]" or "", and GetDataUp2 gives
                                        // "{...}" or "". GetDataUp2 marks every row it reads as
                                        // EnProceso, so those rows must later be moved to Sync by
                                        // MarkSendData.
                                        String sJSONGxaxu = GetDataUp();
                                        String sJSONGxaxu2 = GetDataUp2();
                                        String ResponseSync = "";
                                        msg = new Message();
                                        bndRes = new Bundle();
                                        bndRes.putString("RESPONSE", "Enviando Información al servidor ");
                                        msg.setData(bndRes);
                                        SyncHandler.sendMessage(msg);

                                        // This blocks until the server answers or the 120 second
                                        // transport timeout passes.
                                        ResponseSync =  Sync(alParam, sJSONGxaxu,sJSONGxaxu2);
                                        // On a failed send, the rows just marked EnProceso keep
                                        // that state. GetTable selects EnProceso rows again, so
                                        // they are sent on the next run. SyncON is cleared here
                                        // because the return skips the final reset.
                                        if (!bResulTestCon) {
                                            msg = new Message();
                                            bndRes = new Bundle();
                                            bndRes.putString("RESPONSE", Globales.ErrorSyncConexion);
                                            msg.setData(bndRes);
                                            SyncHandler.sendMessage(msg);
                                            SyncON = false;
                                            return;
                                        }

                                        // 1 means the server accepted the data; the server's error
                                        // codes map to the messages in the default branch below.
                                        int nResultadoValidacion = ValidaResultadoSync(ResponseSync);

                                        vConfigParamMO vCPMO = new vConfigParamMO();
                                        // The status is stored before branching, so a rejected
                                        // sync is recorded as well.
                                        vCPMO.SetStatusLastSync(nResultadoValidacion, AppCtxt);

                                        switch (nResultadoValidacion) {
                                            case 1:
                                                msg = new Message();
                                                bndRes = new Bundle();
                                                bndRes.putString("RESPONSE", " Recibiendo Información");
                                                msg.setData(bndRes);
                                                SyncHandler.sendMessage(msg);

                                                // The sent rows move from EnProceso to Sync before
                                                // the server data is loaded, so they are not
                                                // selected again by a later GetTable.
                                                MarkSendData();

                                                // Definitions are reloaded only when PreSync found
                                                // none, so a device that already has them keeps its
                                                // local systbl and syscol.
                                                if (!bInitSync) {
                                                    msg = new Message();
                                                    bndRes = new Bundle();
                                                    bndRes.putString("RESPONSE", " Actualizando definición de tablas");
                                                    msg.setData(bndRes);
                                                    SyncHandler.sendMessage(msg);
                                                    SetConfigSync(ResponseSync);
                                                }

                                                msg = new Message();
                                                bndRes = new Bundle();
                                                bndRes.putString("RESPONSE", " Actualizando los datos desde el servidor");
                                                msg.setData(bndRes);
                                                SyncHandler.sendMessage(msg);
                                                UpdateDataMaster(ResponseSync);

                                                // Rows flagged 'E' are purged only after a
                                                // successful upload and load.
                                                DeleteStatusE();

                                                msg = new Message();
                                                bndRes = new Bundle();
                                                bndRes.putString("RESPONSE", Globales.OK);
                                                msg.setData(bndRes);
                                                SyncHandler.sendMessage(msg);
                                                break;
                                            default:
                                                // Any code not listed, for example 6, leaves the
                                                // message empty, and an empty string is sent as the
                                                // response.
                                                String sMensaje = "";
                                                switch (nResultadoValidacion) {
                                                    case -1:
                                                        sMensaje = Globales.ErrorSyncBase;
                                                        break;
                                                    case 0:
                                                        sMensaje = Globales.ErrorSyncLogin;
                                                        break;
                                                    case 2:
                                                        sMensaje = Globales.ErrorSyncBloqueo;
                                                        break;
                                                    case 3:
                                                        sMensaje = Globales.ErrorVersionApp;
                                                        break;
                                                    case 4:
                                                        sMensaje = Globales.ErrorEquipoNoAutorizado;
                                                        break;
                                                    case 5:
                                                        sMensaje = Globales.ErrorSinCartera;
                                                        break;
                                                    default:
                                                        break;
                                                }

                                                msg = new Message();
                                                bndRes = new Bundle();
                                                bndRes.putString("RESPONSE", sMensaje);
                                                msg.setData(bndRes);
                                                SyncHandler.sendMessage(msg);

                                                break;
                                        }

                                    } catch (Exception e) {
                                        // Any exception, including the RuntimeException thrown by
                                        // UpdateDataMaster, ends the sync with a null RESPONSE.
                                        // The flag is still cleared after this block.
                                        msg = new Message();
                                        bndRes = new Bundle();
                                        bndRes.putString("RESPONSE", null);
                                        msg.setData(bndRes);
                                        SyncHandler.sendMessage(msg);

                                    }
                                } else {

                                    msg = new Message();
                                    bndRes = new Bundle();
                                    bndRes.putString("RESPONSE", Globales.ErrorSyncConexion);
                                    msg.setData(bndRes);
                                    SyncHandler.sendMessage(msg);

                                }
                            }
                            // Reached on every path except the early return after a failed send,
                            // which clears the flag itself.
                            SyncON = false;
                        }
                    });
                    ThrSync.start();
                }
            });
            SyncProcess.start();
        }else{
            bndRes.putString("RESPONSE", Globales.SyncOcupado);
            msg.setData(bndRes);
            SyncHandler.sendMessage(msg);
        }
    }

    /**
     * Calls the service's Test method and returns true only when it answers exactly "1". The call
     * runs on a separate thread, but join makes the caller wait for it, up to the 3000 ms
     * transport timeout. Every failure, including a response that is not a SoapPrimitive, ends as
     * false and is written to the daily log.
     */
    public boolean TestConnect(final String sUrlWS) {
        // The flag is reset first so that a value left by an earlier call cannot leak into this
        // result.
        bResulTestCon=false;
        TmpUrlWs=sUrlWS;


        Thread NetThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    SoapObject request = new SoapObject(WS_NAMESPACE,WS_METHOD_TEST);


                    SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // dotNet switches ksoap2 to the serialization style that .NET services expect.
                    envelope.dotNet=true;
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(TmpUrlWs,3000);
                    ht.debug = true;



                    ht.call(WS_ACTION_TEST,envelope);

                    // If the response is not a primitive, the cast throws and the general catch
                    // turns it into false.
                    SoapPrimitive sp=(SoapPrimitive) envelope.getResponse();

                    if(sp.toString().equals("1")){
                        bResulTestCon=true;
                    }
                    else{
                        bResulTestCon=false;
                    }

                }catch(IOException ex){
                    bResulTestCon=false;
                    ex.printStackTrace();
                }catch(XmlPullParserException ex){
                    bResulTestCon=false;
                    ex.printStackTrace();
                }catch(Exception ex){
                    bResulTestCon=false;
                }

            }
        });

        NetThread.start();
        try {
            // The result field is read only after join, so the write made on the network thread is
            // visible here.
            NetThread.join();
        } catch (InterruptedException e) {
            bResulTestCon=false;
            e.printStackTrace();
        }


        if(!bResulTestCon){
            Log("Conexión fallida ");
        }

        // Cleared so the next TestConnect starts from its own URL.
        TmpUrlWs="";

        return bResulTestCon;

    }

    // True when the sync definition tables already hold columns for a registered app
    private boolean PreSync() {
        boolean bsynini=false;
        // Each row comes back as pipe-joined column values; the first value is used as the
        // application code.
        ArrayList<String> alTableResult = dbSync.GetDBTableFromName("SysApp", dbSync.GetColumnPipe("SysApp"), "");
        bExistSys=(alTableResult.size()>0);
        if(bExistSys) {
            for (String sRow : alTableResult) {
                String sCodApp = sRow.split("\\|")[0];
                // Reassigning alTableResult does not disturb the loop, because the for-each
                // already holds an iterator over the SysApp list.
                alTableResult = dbSync.GetDBTableFromName("SysTbl", dbSync.GetColumnPipe("SysTbl"),"cappl='"+sCodApp+"' and tstyp='si'");

                if(alTableResult.size()>0) {
                    for (String sTable : alTableResult) {
                        // The SysCol result is not inspected; one SysTbl row of type 'si' is
                        // enough to return true.
                        alTableResult = dbSync.GetDBTableFromName("SysCol", dbSync.GetColumnPipe("SysCol"),"cappl='"+sCodApp+"' and tstyp='si'");

                        bsynini=true;
                        break;
                    }
                }
                if(bsynini) {
                    break;
                }
            }
        }

        return bsynini;
    }

    /**
     * Replaces the local systbl and syscol definitions with the arrays of the same names in the
     * server response. Each is a JSON array of rows, and each row is an array whose values are
     * read with getString, so numbers become text. A missing key throws, which is caught and
     * logged. If systbl has already been replaced when syscol fails, it stays replaced.
     */
    private void SetConfigSync(String result){
        try {
            // The raw response is also saved to JSONDATA.txt through dbSync before it is parsed.
            dbSync.WriteStringToFile("JSONDATA.txt", result, true);
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray;
            String [] Tablas = { "systbl","syscol"};
            for(String sTabla:Tablas) {
                jsonArray = json.getJSONArray(sTabla);
                int iRowsCount = jsonArray.length();
                String sRecords[][]=new String [iRowsCount][];
                for (int i = 0; i < iRowsCount; i++) {
                    JSONArray jsonRow= (JSONArray)jsonArray.get(i);
                    int iColumnsCount = jsonRow.length();
                    sRecords[i]=new String[iColumnsCount];
                    for (int j = 0; j < iColumnsCount; j++) {
                        sRecords[i][j]=jsonRow.getString(j);
                    }
                }
                // The table is emptied before the batch insert, so it holds only the server's rows
                // afterwards; rows are matched to columns by position.
                dbSync.DeleteTable(sTabla);
                dbSync.InsertaDataBatch(sTabla, dbSync.GetColumns(sTabla), sRecords);
            }
        } catch (Exception e) {
            Log.d("Error JSON", e.getMessage());
        }
    }

    /**
     * Wraps the payment sections in a JSON array. For example, two sections "{A:[...]}" and
     * "{B:[...]}" become "[{A:[...]},{B:[...]}]". When there are no pending payments, or
     * GetTablasCobranzas throws, it returns "", so Sync sends an empty Datos value.
     */
    private String GetDataUp() {
        String sContentData="";
        String sCadenaTemporal="";

        try {
            String sCobranzas = GetTablasCobranzas();
            if (sCobranzas.length() > 0) {
                sCadenaTemporal = "[" + sCobranzas;
            } else {
                sCadenaTemporal = "[";
            }
            sCadenaTemporal += "]";
            if (sCadenaTemporal.equals("[]")) {
                return sContentData;
            }
        } catch (Exception e) {
            Log.d("GetDataUp", e.getMessage());
        }

        sContentData = sCadenaTemporal;
        return sContentData;
    }

    /**
     * Builds one JSON object whose keys are table names and whose values are arrays of rows. For
     * example, if only TNDir has two pending rows, the result is {"TNDir" :
     * [["a","b"],["c","d"]]}. Tables that return "[]" are left out, the comma delimiter is only
     * added once a key has been written, and an object with no keys becomes "". There is no catch
     * here, so an exception reaches ExecSync's catch.
     */
    private String GetDataUp2() {
        String sContentData="";
        String sCadenaTemporal="";

        String sJSONGxaxu = "{";
        String sDelimitador = "";



                // Each getJson2Table call also marks the rows it reads as EnProceso.
                sCadenaTemporal = getJson2Table("TMotivoNoVenta");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TMotivoNoVenta\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                sCadenaTemporal = getJson2Table("TNClieCab");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TNClieCab\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                sCadenaTemporal = getJson2Table("TNCtaAutClie");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TNCtaAutClie\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                sCadenaTemporal = getJson2Table("TNDir");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TNDir\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                sCadenaTemporal = getJson2Table("TDocNvDir");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TDocNvDir\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                // The document codes are read once and reused for every document table below.
                String [] sCodigosDocC=getKeyTable("TDocCab");
                // getKeyTable leaves index 0 null when no TDocCab row is pending, and then all six
                // document tables are skipped.
                if(sCodigosDocC[0]!=null) {
                    // Index 0 already holds quoted codes such as 'A1','B2', so it goes straight
                    // into the IN list.
                    String sWhereIN = " CodDocumento IN(" +sCodigosDocC[0]+ ") ";


                    // The two-argument form selects only Normal and EnProceso rows of these
                    // documents.
                    sCadenaTemporal = getJson2Table("TDocCab", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador + "\"TDocCab\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }

                    sCadenaTemporal = getJson2Table("TDocCabEx", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador + "\"TDocCabEx\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }
                    sCadenaTemporal = getJson2Table("TDocDet", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador + "\"TDocDet\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }

                    sCadenaTemporal = getJson2Table("TDocDetEx", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador + "\"TDocDetEx\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }

                    sCadenaTemporal = getJson2Table("TDocDetImp", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador +"\"TDocDetImp\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }

                    sCadenaTemporal = getJson2Table("TrnDocumentoDetalleRetencion", sWhereIN);
                    if (sCadenaTemporal.equals("[]"))
                        sCadenaTemporal = "";
                    if (sCadenaTemporal.length() > 0) {
                        sJSONGxaxu += sDelimitador + "\"TrnDocumentoDetalleRetencion\" : " + sCadenaTemporal;
                        sDelimitador = ",";
                    }
                }

                sCadenaTemporal = getJson2Table("TrnRegistroVisitaCliente");
                if(sCadenaTemporal.equals("[]"))
                    sCadenaTemporal="";
                if (sCadenaTemporal.length() > 0) {
                    sJSONGxaxu += sDelimitador + "\"TrnRegistroVisitaCliente\" : " + sCadenaTemporal;
                    sDelimitador = ",";
                }

                sJSONGxaxu += "}" ;

                // Nothing pending gives "{}", and that is sent as an empty string.
                if (sJSONGxaxu.equals("{}")){
                    sJSONGxaxu ="";
                }


        sContentData= sJSONGxaxu ;

        return sContentData;
    }


    /**
     * Collects closed payment headers that are pending sync, each with its payment document and
     * its paid documents. Every record is turned into a pipe-delimited string with toStringSync,
     * and each group of strings into a "{Name:[...]}" section with getTablaToJSon. The sections
     * are joined with commas: headers, payment documents, paid documents, then authorized-account
     * rows. Empty groups produce no section, and an empty result is "".
     */
    private String GetTablasCobranzas() {
        String sCadena = "";
        ArrayList<TrnCabeceraPagoO> CobranzasPagosPendientes=new ArrayList<TrnCabeceraPagoO>();
        ArrayList<CobranzaPagoO> CobranzasPagosPendientesPE=new ArrayList<CobranzaPagoO>();
        ArrayList<TrnDocumentoPagoO> docPagosNoElim=new ArrayList<TrnDocumentoPagoO>();
        ArrayList<TrnDocumentoPagadoO> docPagadosNoElim=new ArrayList<TrnDocumentoPagadoO>();
        ArrayList<TrnDocumentoPagoCuentaAutorizada> docSinCtaAutNoElim=new ArrayList<TrnDocumentoPagoCuentaAutorizada>();


        TrnCabeceraPagoMO CabPagoMO= new TrnCabeceraPagoMO();
        CobranzaBO Cob = new CobranzaBO();


        String sCboCabPago = "";
        String sCboDocPago = "";
        String sCboDocPagado = "";
        String sCboDocSinCtaAut="";

        CobranzasPagosPendientes = CabPagoMO.getCabecerasCerradasPendSync();

        for (TrnCabeceraPagoO obj : CobranzasPagosPendientes) {
            CobranzaPagoO CPObj = new CobranzaPagoO();

            CPObj.oCabecera = obj;

            // Each header contributes exactly one payment document, which is added to the upload
            // list even when the header has no paid documents.
            CPObj.oDocumento = Cob.getDocumentoPago(obj);

            CPObj.setLstDocumentosPagados(Cob.getDocumentosPagado(obj));



            CobranzasPagosPendientesPE.add(CPObj);
        }

        // The header list is rebuilt from the combined objects, so headers and documents keep the
        // same order.
        CobranzasPagosPendientes = new ArrayList<TrnCabeceraPagoO>();
        for (CobranzaPagoO obj : CobranzasPagosPendientesPE) {

            CobranzasPagosPendientes.add(obj.oCabecera);
            docPagosNoElim.add(obj.oDocumento);

            // Only headers whose paid-document list is non-null contribute paid documents and an
            // authorized-account row.
            if (obj.getLstDocumentosPagados() != null) {
                for (TrnDocumentoPagadoO docPgd : obj.getLstDocumentosPagados()) {

                    docPagadosNoElim.add(docPgd);
                }

                TrnDocumentoPagoCuentaAutorizada docPagCta = new TrnDocumentoPagoCuentaAutorizada();
                TrnDocumentoPagoCuentaAutorizadaMO clsDocCtaAut = new TrnDocumentoPagoCuentaAutorizadaMO();
                // The same fixed account code is put in every authorized-account row built here.
                String sCodCtaAut = "0172AC23-6994-4605-BA7F-A9CEA713D25B";
                TrnDocumentoPagoCuentaAutorizada lstTemp = clsDocCtaAut.getById(obj.oCabecera.CodPago, String.valueOf(obj.oDocumento.CodDocPago));

                // The row joins the upload list only when getById finds a record for this payment
                // and document. In the other branch the object is built but not added.
                if (!lstTemp.isEmpty()) {
                    docPagCta = new TrnDocumentoPagoCuentaAutorizada(obj.oCabecera.CodPago + "|" + String.valueOf(obj.oDocumento.CodDocPago) + "|" + sCodCtaAut);
                    docSinCtaAutNoElim.add(docPagCta);
                } else {
                    docPagCta = new TrnDocumentoPagoCuentaAutorizada(obj.oCabecera.CodPago + "|" + String.valueOf(obj.oDocumento.CodDocPago) + "|" + sCodCtaAut);
                }
            }

        }

        ArrayList<String> lstCabPago = new ArrayList<String>();
        for (TrnCabeceraPagoO obj : CobranzasPagosPendientes) {
            sCboCabPago = obj.toStringSync();
            lstCabPago.add(sCboCabPago);
        }
        ArrayList<String> lstDocPago = new ArrayList<String>();
        for (TrnDocumentoPagoO obj : docPagosNoElim) {
            sCboDocPago = obj.toStringSync();
            lstDocPago.add(sCboDocPago);
        }
        ArrayList<String> lstDocPagado = new ArrayList<String>();
        for (TrnDocumentoPagadoO obj : docPagadosNoElim) {
            sCboDocPagado = obj.toStringSync();
            lstDocPagado.add(sCboDocPagado);
        }
        ArrayList<String> lstDocSinCta = new ArrayList<String>();
        for (TrnDocumentoPagoCuentaAutorizada obj : docSinCtaAutNoElim) {
            sCboDocSinCtaAut = obj.toStringSync();
            lstDocSinCta.add(sCboDocSinCtaAut);
        }





        // iAddJoin counts how many of the first two sections were written. A later section gets a
        // leading comma only when that count is non-zero. For example, headers and documents both
        // present give "{H},{D},{P}".
        int iAddJoin = 0;

        if (lstCabPago.size() > 0) {
            sCadena = getTablaToJSon(lstCabPago);
            iAddJoin++;
        }

        if (lstDocPago.size() > 0) {
            if (iAddJoin == 1) {
                sCadena += ",";
            }
            sCadena += getTablaToJSon(lstDocPago);
            iAddJoin++;
        }

        if (lstDocPagado.size() > 0) {
            if (iAddJoin != 0) {
                sCadena += ",";
            }
            sCadena += getTablaToJSon(lstDocPagado);
        }

        if (lstDocSinCta.size() > 0) {
            if (iAddJoin != 0) {
                sCadena += ",";
            }
            sCadena += getTablaToJSon(lstDocSinCta);
        }

        return sCadena;

    }

    /**
     * Builds sections for closed sales documents in this order: headers, header extensions, detail
     * rows, detail extensions, taxes, and retentions. It uses the same pipe-to-section conversion
     * and comma rules as GetTablasCobranzas. Any exception is logged, and whatever text was built
     * before it is returned.
     */
    private String GetTablasNotaVentas() {
        String sCadena = "";
        try {
            ArrayList<vCabeceraVenta> CabeceraVentasCobranzas = new ArrayList<vCabeceraVenta>();

            vCabeceraVentaMO clsCVentaMO = new vCabeceraVentaMO();

            ArrayList<String> lstCabVent = new ArrayList<String>();
            ArrayList<String> lstCabVentEx = new ArrayList<String>();
            String sCabVent = "";
            String sSyncCabEx = "";

            ArrayList<SyncDetalleVenta> DetalleVenta = new ArrayList<SyncDetalleVenta>();
            SyncDetalleVentaMO clsMOSync = new SyncDetalleVentaMO();
            ArrayList<String> lstSyncDetVentaRecords = new ArrayList<String>();
            ArrayList<String> lstExSyncDetVentaRecords = new ArrayList<String>();
            String sSyncDetVenta = "";
            String sExSyncDetVenta = "";

            ArrayList<TDocDetImp> lstTDocDetImp = new ArrayList<TDocDetImp>();
            ArrayList<String> lstTDocDetImpRecords = new ArrayList<String>();
            vDetalleVentaMO clsvDetalleVentaMO = new vDetalleVentaMO();
            TDocDetRetencion oTDocDetRet = new TDocDetRetencion();
            ArrayList<String> lstTDocDetRet = new ArrayList<String>();
            String sTDocDetImp = "";

            CabeceraVentasCobranzas = clsCVentaMO.getvCabecerasCerradasSync();

            for (vCabeceraVenta obj : CabeceraVentasCobranzas) {
                // The sync detail rows of every header are gathered first; they produce both the
                // detail and the detail-extension sections.
                for (SyncDetalleVenta vDet : clsMOSync.getById(obj.CbCodDocumento)) {
                    DetalleVenta.add(vDet);
                }
            }

            for (vCabeceraVenta obj : CabeceraVentasCobranzas) {
                vDetalleVenta temporal;
                for (vDetalleVenta vDet : clsvDetalleVentaMO.getById(obj.CbCodDocumento)) {
                    temporal = vDet;


                    // Every tax row of every detail line is sent.
                    for (TDocDetImp detImp : temporal.lstTDocDetImp) {
                        sTDocDetImp = detImp.toStringSync();
                        lstTDocDetImpRecords.add(sTDocDetImp);
                    }

                    // A retention row is sent only when its product code equals the product of the
                    // detail line it belongs to.
                    if (temporal.oTDocDetRet.CodProducto.equals(temporal.oTDocDet.CodProducto)) {
                        sTDocDetImp = temporal.oTDocDetRet.toStringSync();
                        lstTDocDetRet.add(sTDocDetImp);
                    }
                }
            }


            for (vCabeceraVenta obj : CabeceraVentasCobranzas) {
                sCabVent = obj.toStringSyncCab();
                lstCabVent.add(sCabVent);

                sSyncCabEx = obj.toStringSyncCabEx();
                lstCabVentEx.add(sSyncCabEx);
            }

            for (SyncDetalleVenta obj : DetalleVenta) {
                sSyncDetVenta = obj.toStringSyncDet();
                lstSyncDetVentaRecords.add(sSyncDetVenta);

                sExSyncDetVenta = obj.vDetalleExtStringSync();
                lstExSyncDetVentaRecords.add(sExSyncDetVenta);
            }

            int iAddJoin = 0;

            if (lstCabVent.size() > 0) {
                sCadena = getTablaToJSon(lstCabVent);
                iAddJoin++;
            }

            if (lstCabVentEx.size() > 0) {
                if (iAddJoin == 1) {
                    sCadena += ",";
                }
                sCadena += getTablaToJSon(lstCabVentEx);
                iAddJoin++;
            }

            if (lstSyncDetVentaRecords.size() > 0) {
                if (iAddJoin != 0) {
                    sCadena += ",";
                }
                sCadena += getTablaToJSon(lstSyncDetVentaRecords);
            }


            if (lstExSyncDetVentaRecords.size() > 0) {
                if (iAddJoin != 0) {
                    sCadena += ",";
                }
                sCadena += getTablaToJSon(lstExSyncDetVentaRecords);
            }

            if (lstTDocDetImpRecords.size() > 0) {
                if (iAddJoin != 0) {
                    sCadena += ",";
                }
                sCadena += getTablaToJSon(lstTDocDetImpRecords);
            }

            if (lstTDocDetRet.size() > 0) {
                if (iAddJoin != 0) {
                    sCadena += ",";
                }
                sCadena += getTablaToJSon(lstTDocDetRet);
            }

        } catch (Exception e) {
            Log.d("GetDataUp", e.getMessage());
        }
        return sCadena;

    }

    // alParam: 0 = service URL, 1 = user, 2 = password, 3 = last sync, 4 = device id, 5 = version
    private String Sync(final ArrayList<String> alParam, final String sJSonDATA,final String sJSonDATA2) {

        // The SOAP call runs on its own thread and is joined, so this method blocks its caller
        // until a response or the timeout.
        Thread NetThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    SoapObject request = new SoapObject(WS_NAMESPACE,WS_METHOD_SYNC);

                    // Each entry is mapped by its position. Position 0, the URL, is not sent as a
                    // property, and entries after position 5 are ignored. If alParam were null,
                    // the get on the transport line would throw and the catch would report
                    // failure.
                    if(alParam!=null) {
                        int i=0;
                        for(String sParam:alParam){
                            switch (i){
                                case 1:
                                    request.addProperty("sUsuario", sParam);
                                    break;
                                case 2:
                                    request.addProperty("sContrasena", sParam);
                                    break;
                                case 3:
                                    request.addProperty("UltimaSincro", sParam);
                                    break;
                                case 4:
                                    request.addProperty("idDevice", sParam);
                                    break;
                                case 5:
                                    request.addProperty("Version", sParam);
                                    break;
                            }
                            i++;
                        }
                        // Datos carries the payment array from GetDataUp and Datos2 the table
                        // object from GetDataUp2; either may be an empty string.
                        request.addProperty("Datos", sJSonDATA);
                        request.addProperty("Datos2", sJSonDATA2);
                    }

                    SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet=true;
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    // The 120000 ms timeout gives the upload and the server's reply two minutes.
                    HttpTransportSE ht = new HttpTransportSE(alParam.get(0),120000);
                    ht.debug = true;

                    ht.call(WS_ACTION_SYNC,envelope);

                    SoapPrimitive sp=(SoapPrimitive) envelope.getResponse();
                    sSyncResultData=sp.toString();


                    // Success only means a primitive response arrived. Its content is checked
                    // afterwards by ValidaResultadoSync.
                    bResulTestCon=true;

                }catch(IOException ex){
                    bResulTestCon=false;
                    ex.printStackTrace();
                }catch(XmlPullParserException ex){
                    bResulTestCon=false;
                }catch(Exception ex){
                    bResulTestCon=false;
                }

            }
        });

        NetThread.start();
        try {
            NetThread.join();
        } catch (InterruptedException e) {
            bResulTestCon=false;
            e.printStackTrace();
        }

        if(!bResulTestCon){
            Log("Conexión fallida ");
        }
        return sSyncResultData;
    }

    /**
     * After the server has accepted the data, moves the rows that were sent from EnProceso to
     * Sync, one table at a time. Each block first reads the codes of EnProceso rows and joins them
     * into a quoted list such as 'A1','B2', then updates the rows whose code is in that list. A
     * table with no such rows is left untouched.
     */
    private void MarkSendData() {
        String sCodigosTdocdet = "";
        String sDelimitadorTdocdet = "";
        ArrayList<String> CodigosDet = new ArrayList<String>();


        // Document headers are marked only when they are still Pendiente, which matches how
        // getKeyTable selected them.
        CodigosDet = Globales.db.GetDBTableFromName("TDocCab", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' AND CodEstadoDocumento='" + EstadoNotaVenta.Pendiente.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            // The update filters only by code, so every header row with a listed code is set to
            // Sync.
            Globales.db.UpdateTableValue("TDocCab", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }


        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";

        CodigosDet = Globales.db.GetDBTableFromName("TDocCabEx", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TDocCabEx", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }


        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";

        CodigosDet = Globales.db.GetDBTableFromName("TDocDet", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TDocDet", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";

        CodigosDet = Globales.db.GetDBTableFromName("TDocDetEx", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TDocDetEx", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";

        CodigosDet = Globales.db.GetDBTableFromName("TDocDetImp", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TDocDetImp", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";

        CodigosDet = Globales.db.GetDBTableFromName("TrnDocumentoDetalleRetencion", "CodDocumento", " GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TrnDocumentoDetalleRetencion", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodDocumento in ("+sCodigosTdocdet+")");
        }


        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";
        CodigosDet = Globales.db.GetDBTableFromName("TDocNvDir", "CodDocNvDireccion", " GxEstado='" + GxEstado.EnProceso.getValue() + "'");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            // This update also requires EnProceso, so only rows still in that state change even if
            // a code appears more than once.
            Globales.db.UpdateTableValue("TDocNvDir", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodDocNvDireccion IN("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";
        // Only closed payment headers are marked. Their codes then drive updates of the payment
        // documents, paid documents and authorized-account rows, which are matched by CodPago
        // alone.
        CodigosDet = Globales.db.GetDBTableFromName("TCabPgo", "CodPago", " GxEstado='" + GxEstado.EnProceso.getValue() + "' AND EstadoRevision='" + EstadoCabecera.Cerradas.getValue() + "' ");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            // The three payment tables also get EstadoRevision set to Sync; TDocPgoCtaAut only
            // gets GxEstado.
            Globales.db.UpdateTableValue("TCabPgo", "GxEstado='" + GxEstado.Sync.getValue() + "', EstadoRevision='" + EstadoCabecera.Sync.getValue() + "'", "CodPago in ("+sCodigosTdocdet+")");
            Globales.db.UpdateTableValue("TDocPgo", "GxEstado='" + GxEstado.Sync.getValue() + "', EstadoRevision='" + EstadoCabecera.Sync.getValue() + "'", "CodPago in ("+sCodigosTdocdet+")");
            Globales.db.UpdateTableValue("TDocPgado", "GxEstado='" + GxEstado.Sync.getValue() + "', EstadoRevision='" + EstadoCabecera.Sync.getValue() + "'", "CodPago in ("+sCodigosTdocdet+")");
            Globales.db.UpdateTableValue("TDocPgoCtaAut", "GxEstado='" + GxEstado.Sync.getValue() + "'", "CodPago in ("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";
        CodigosDet = Globales.db.GetDBTableFromName("TNClieCab", "CodNvCliente", " GxEstado='" + GxEstado.EnProceso.getValue() + "'");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }

        if(!sCodigosTdocdet.equals("")) {
            // The new-client codes from TNClieCab also select the EnProceso rows of the client's
            // authorized accounts and addresses.
            Globales.db.UpdateTableValue("TNClieCab", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodNvCliente IN("+sCodigosTdocdet+")");
            Globales.db.UpdateTableValue("TNCtaAutClie", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodNvCliente IN("+sCodigosTdocdet+")");
            Globales.db.UpdateTableValue("TNDir", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodNvCliente IN("+sCodigosTdocdet+")");
        }



        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";
        CodigosDet = Globales.db.GetDBTableFromName("TMotivoNoVenta", "CodTrnMotivoNoVenta", " GxEstado='" + GxEstado.EnProceso.getValue() + "'");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TMotivoNoVenta", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodTrnMotivoNoVenta IN("+sCodigosTdocdet+")");
        }

        sCodigosTdocdet = "";
        sDelimitadorTdocdet = "";
        CodigosDet = Globales.db.GetDBTableFromName("TrnRegistroVisitaCliente", "CodVisita", " GxEstado='" + GxEstado.EnProceso.getValue() + "'");
        for (String sCod : CodigosDet) {
            sCodigosTdocdet=(sCodigosTdocdet + sDelimitadorTdocdet + "'" + sCod + "'");
            sDelimitadorTdocdet ="," ;
        }
        if(!sCodigosTdocdet.equals("")) {
            Globales.db.UpdateTableValue("TrnRegistroVisitaCliente", "GxEstado ='"+GxEstado.Sync.getValue()+"'", "GxEstado ='"+GxEstado.EnProceso.getValue()+"' AND CodVisita IN("+sCodigosTdocdet+")");
        }
    }

    /**
     * Deletes every row with GxEstado 'E' from the tables that SysTbl lists for the 'Venta'
     * application. Each name is checked with isTableName before it is placed into the delete, and
     * empty or null names are skipped.
     */
    private void DeleteStatusE() {
        ArrayList<String> DBsources = dbSync.GetDBTableFromName("SysTbl", "tname", "tappl='Venta'");
        for (String sTableSince : DBsources) {
            if(sTableSince!= null && !sTableSince.equals("") && isTableName(sTableSince))
                Globales.db.DeleteData(sTableSince,"GxEstado='E'");
        }

    }

    /**
     * Accepts only names made of letters, digits and underscores. Character.isLetterOrDigit also
     * accepts non-ASCII letters and digits. For example, "TDocCab" and "T_1" pass, while "T Doc",
     * "a;b" and "" fail.
     */
    private boolean isTableName(String sName){
        if(sName==null || sName.length()==0)
            return false;
        for(int i=0;i<sName.length();i++){
            char c=sName.charAt(i);
            if(!Character.isLetterOrDigit(c) && c!='_')
                return false;
        }
        return true;
    }

    /**
     * Loads the server's tables into the local database through a generated SQL script. Every
     * top-level key of the response except systbl, syscol and names rejected by isTableName is
     * treated as a table of row arrays. Its INSERT OR REPLACE statements are appended to the
     * script, and the script is run only once every table has been written. A response of exactly
     * "{}" loads nothing.
     */
    private void UpdateDataMaster(String sJSONSync) {
        // A previous script is deleted first, so its statements are not run again together with
        // the new ones.
        Globales.db.DeleteFile("//gxAutoVenta_RB//DataInScript.sql");
        ArrayList<edTablaCarga> listTableCarga = new ArrayList<edTablaCarga>();
        try {
            if(!sJSONSync.equals("{}")){
                JSONObject json = new JSONObject(sJSONSync);
                JSONArray jsonArray ;
                // names() lists the top-level keys in the order the JSON object returns them, so
                // the tables are appended in that order.
                JSONArray jsonTables = json.names();
                int iTablesCount = jsonTables.length();



                for (int k=0; k<iTablesCount;k++) {
                    String sCurrentTable=jsonTables.get(k).toString();
                    if(sCurrentTable.equals("systbl") || sCurrentTable.equals("syscol"))
                        continue;
                    if(!isTableName(sCurrentTable))
                        continue;

                    jsonArray = json.getJSONArray(sCurrentTable);
                    int iRowsCount = jsonArray.length();
                    String sRecords[][]=new String [iRowsCount][];

                    for (int i = 0; i < iRowsCount; i++) {
                        JSONArray jsonRow= (JSONArray)jsonArray.get(i);
                        int iColumnsCount = jsonRow.length();
                        sRecords[i]=new String[iColumnsCount];
                        for (int j = 0; j < iColumnsCount; j++) {
                            sRecords[i][j]=jsonRow.getString(j);
                        }
                    }
                    // UltimaSincro is emptied before its rows are scripted, so it holds only the
                    // values from this response.
                    if(sCurrentTable.equals("UltimaSincro")) {
                        Globales.db.DeleteTable(sCurrentTable);
                    }

                    // Columns come from the local table definition. WritefileScriptSql uses their
                    // count to decide whether a row gets the timestamp or is skipped.
                    String sCurrentColumns[]=Globales.db.GetColumns(sCurrentTable);
                    WritefileScriptSql(sCurrentTable,sCurrentColumns,sRecords,"//DataInScript.sql");
                }
                // Runs only after every table has been written. An exception before this line
                // skips the script run and is passed on to the caller.
                Globales.db.InsertaDataFromFile("//DataInScript.sql");
            }
        } catch (Exception e) {
            // Any failure, including a JSON parse error, is rethrown unchecked; ExecSync catches
            // it and sends a null RESPONSE.
            throw new RuntimeException(e);
        }

    }


    /**
     * Pairs a table name with a list of rows to insert. It is an inner class, so each instance
     * belongs to a SyncFunction2.
     */
    public class edTablaCarga{
        public String sNombreTabla="";
        public ArrayList<String> sFilasIngresar= new ArrayList<String>();

    }

    /**
     * Timestamp text in the device's default time zone, in the form the script builders put into
     * the last column.
     */
    private String getCurrentDateTime(){
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return formatter.format(date);
    }

    // Joins the values, turning single quotes into acute accents so they do not break the SQL literals
    private String joinStr(String[] ArrCol,String Delimitador){
        int i=0;
        int iCont=0;
        String sResul="";
        String sDel="";
        iCont=ArrCol.length;
        while (i<iCont){
            // For example, {"a","O'Neil"} joined with "," gives "a,O´Neil". A null element throws
            // a NullPointerException.
            sResul=sResul + sDel + ArrCol[i].replace('\'','´');
            sDel=Delimitador;
            i++;
        }
        return sResul;
    }

    /**
     * Builds the same INSERT OR REPLACE statements as WritefileScriptSql, without a trailing
     * semicolon, and adds them to lstDetQuery, which is also returned. For a table T with columns
     * A,B,C, the row ["1","x"] gives INSERT or REPLACE INTO T(A,B,C) VALUES ('1','x','<now>'), and
     * ["1","x","y"] gives the values as they are. Rows of any other length are skipped.
     */
    private ArrayList<String> GetLstScriptSql(String stable,String[] lstColumnas,String [][]lstRegistros,ArrayList<String> lstDetQuery ){
        int iCont=0;
        iCont=lstRegistros.length;
        String INS="INSERT or REPLACE INTO ";
        String sDel=",";
        // The column names also pass through joinStr, so a quote in a name would be replaced in
        // the same way.
        String sCols = INS + stable +"("+joinStr(lstColumnas,sDel)+ ") VALUES ('";
        String sDelVal="','";
        String sColsVal="";
        String sEstado= "')";
        // One timestamp is taken per call, so every row of the table gets the same value.
        String Dtn=getCurrentDateTime();

        if(iCont>0){
            for (String [] sTRec: lstRegistros){
                if(lstColumnas.length==sTRec.length+1){
                    sColsVal=joinStr(sTRec,sDelVal)+ sDelVal + Dtn + sEstado;
                    lstDetQuery.add(sCols + sColsVal );
                }
                else{
                    if((lstColumnas.length==sTRec.length)){
                        sColsVal=joinStr(sTRec,sDelVal)+ sEstado;
                        lstDetQuery.add(sCols + sColsVal );
                    }

                }
            }
        }
        return lstDetQuery;
    }

    // Rows with one column less than the table get the current timestamp as last value
    private void WritefileScriptSql(String stable,String[] lstColumnas,String [][]lstRegistros,String sFilePath ){
        int i=0;
        int iCont=0;
        StringBuilder sCTempTable= new StringBuilder();
        iCont=lstRegistros.length;
        String INS="INSERT or REPLACE INTO ";
        String sDel=",";
        String sCols = INS + stable +"("+joinStr(lstColumnas,sDel)+ ") VALUES ('";
        String sDelVal="','";
        String sColsVal="";
        String sFinalVal="";
        String sEstado= "')";
        String Dtn=getCurrentDateTime();


        if(iCont>0){
            for (String [] sTRec: lstRegistros){
                // Rows one column short collect in a shared buffer that is appended to the file
                // every 10000 statements. For example, 25000 such rows give two full writes and
                // one final write of 5000 statements.
                if(lstColumnas.length==sTRec.length+1){
                    sColsVal=joinStr(sTRec,sDelVal)+ sDelVal + Dtn + sEstado;
                    sFinalVal=sCols + sColsVal + ";";
                    i++;
                    sCTempTable.append(sFinalVal).append("\r\n");
                    if(i==10000){
                        Globales.db.WriteStringToFileApend2(sFilePath,sCTempTable);
                        sCTempTable= new StringBuilder();
                        i=0;
                    }
                }
                else{
                    // A full-width row is appended at once together with whatever the shared
                    // buffer already holds, and the buffer is then emptied; rows of any other
                    // length are dropped.
                    if((lstColumnas.length==sTRec.length)){
                        sColsVal=joinStr(sTRec,sDelVal)+ sEstado;
                        sFinalVal=sCols + sColsVal;
                        sCTempTable.append(sFinalVal);
                        sCTempTable.append(";").append("\r\n");
                        Globales.db.WriteStringToFileApend2(sFilePath,sCTempTable);
                        sCTempTable= new StringBuilder();
                    }

                }
            }
            // Writes the short rows left in the buffer after the last complete group of 10000.
            if(i>0){
                Globales.db.WriteStringToFileApend2(sFilePath,sCTempTable);
                sCTempTable= new StringBuilder();
            }
        }
    }


    /**
     * Returns 1 unless the word "Error" appears after the first character. In that case the
     * "Error" field of the JSON response is parsed as the result code. For example, {"Error":"2"}
     * has "Error" at index 2 and yields 2, the blocking message. If "Error" appears but the
     * response is not JSON or has no "Error" key, the exception is printed and 1 is kept.
     */
    private int ValidaResultadoSync(String sResultado){
        int iResultadoValidacion=1;
        int iIndex = sResultado.indexOf("Error", 0);
        if(iIndex>0){
            try {
                JSONObject json = new JSONObject(sResultado);
                String strMensajeError = json.getString("Error");
                iResultadoValidacion= NumericHelper.parseInt(strMensajeError.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return iResultadoValidacion;
    }

    // Each row is "name|field|field..."; the first row's name becomes the JSON key
    private String getTablaToJSon(ArrayList<String> lstRows){

        String sJson="{";
        String[] sSripts;
        int iCountReg = lstRows.size();

        for (int i=0 ; i < iCountReg;i++){
            if(i==0){
                // The first row's leading name, with single quotes turned into double quotes,
                // opens the section unquoted, for example {TCabPgo:[.
                sJson +=lstRows.get(i).replace("'","\"").split("\\|")[0]+":[";
            }
            String sRichedF = lstRows.get(i);
            if(sRichedF.length()>0){
                sSripts=sRichedF.split("\\|");
                int k=0;
                for(String sStr :sSripts){
                    if(k!=0)
                     sJson+="{"+sStr.replace("'","\"")+"}";
                    k++;
                }

                if(i==(iCountReg-1)){
                    sJson +="]}";
                }else{
                    sJson += ",";
                }

            }else{
                // An empty row adds nothing, not even a comma or the closing brackets.
                sJson += sRichedF;
            }

        }

        return sJson;
    }

    /**
     * Turns pipe-delimited rows into a JSON array of string arrays. For example, ["1|a\"b","2|c"]
     * gives [["1","a'b"],["2","c"]]. Double quotes inside values become single quotes so they do
     * not end the JSON string. An empty list gives "[]", which GetDataUp2 treats as nothing to
     * send.
     */
    private String getTablaToJSon2(ArrayList<String> lstRows){

        String sJson="";
        String[] sSripts;
        int iCountReg = lstRows.size();


        sJson +="[";
        for (int i=0 ; i < iCountReg;i++){
            if(i!=0){
                sJson += ",";
            }
            String sRichedF = lstRows.get(i);
            if(sRichedF.length()>0){
                sJson +="[";

                // String.split drops trailing empty strings, so "1|x||" yields only two values.
                sSripts=sRichedF.split("\\|");
                int k=0;
                for(String sStr :sSripts){
                    if(k!=0)
                        sJson+=",";

                    sJson += "\""+sStr.replace("\"","'")+"\"";
                    k++;
                }

                sJson +="]";
            }else{
                // An empty row adds no inner array, but the comma before it has already been
                // written.
                sJson += sRichedF;
            }

        }

        sJson +="]";

        return sJson;
    }

    /**
     * Reads the pending rows of a table, using its columns from SysCol in cposit order joined by
     * pipes. A row is pending when it is not Sync, Eliminado or Borrador. The same condition then
     * marks those rows EnProceso. EnProceso rows still match that condition, so rows left from a
     * failed upload are read again. If SysCol has no entries for the table, the column list is
     * empty.
     */
    private ArrayList<String> GetTable(String sTable) {
        ArrayList<String> arCabVenta = new ArrayList<String>();
        String sColPipe = "";
        String sDelimitadorCol ="";

        ArrayList<String> alSysCol = dbSync.GetDBTableFromName("SysCol", "scolnme", "ctabl='" + sTable + "' ORDER BY cposit");
        for (String sCol : alSysCol) {
            if(sCol!= null && !sCol.equals("") )
                sColPipe = sColPipe + sDelimitadorCol + sCol ;
            sDelimitadorCol ="|" ;
        }

        arCabVenta =Globales.db.GetDBTableFromName(sTable, sColPipe
                ," GxEstado not in('"+GxEstado.Sync.getValue()+"','"+GxEstado.Eliminado.getValue()+"','"+GxEstado.Borrador.getValue()+"') ");
        Globales.db.UpdateTableValue(sTable,"GxEstado ='"+GxEstado.EnProceso.getValue() +"'"
                ," GxEstado not in('"+GxEstado.Sync.getValue()+"','"+GxEstado.Eliminado.getValue()+"','"+GxEstado.Borrador.getValue()+"') ");

        return arCabVenta;
    }

    /**
     * Unlike the single-argument form, this one selects only Normal and EnProceso rows. sWhere is
     * appended after "and" and must be a complete condition.
     */
    private ArrayList<String> GetTable(String sTable,String sWhere){
        ArrayList<String> arCabVenta = new ArrayList<String>();
        String sColPipe="";
        String sDelimitadorCol ="";

        ArrayList<String> alSysCol = dbSync.GetDBTableFromName("SysCol", "scolnme", "ctabl='"+sTable+"' ORDER BY cposit");
        for(String sCol:alSysCol){
            if(sCol!= null && !sCol.equals("") )
                sColPipe = sColPipe + sDelimitadorCol + sCol ;
            sDelimitadorCol ="|" ;
        }

        arCabVenta =Globales.db.GetDBTableFromName(sTable, sColPipe
                ," GxEstado in('"+GxEstado.Normal.getValue()+"','"+GxEstado.EnProceso.getValue()+"')  and "+sWhere);

        // Normal rows become EnProceso here, so they stay selectable by this condition until
        // MarkSendData moves them to Sync.
        Globales.db.UpdateTableValue(sTable,"GxEstado ='"+GxEstado.EnProceso.getValue() +"'"
                ," GxEstado  in('"+GxEstado.Normal.getValue()+"','"+GxEstado.EnProceso.getValue()+"')  and "+sWhere);

        return arCabVenta;
    }

    /**
     * Reads and marks the pending rows, then formats them; "[]" means nothing is pending.
     */
    public String getJson2Table(String sTable){
        return getTablaToJSon2(GetTable(sTable));
    }

    public String getJson2Table(String sTable ,String sParam1){
        return getTablaToJSon2(GetTable(sTable , sParam1));
    }



    // Returns the pending keys as a quoted, comma separated list; null for unknown tables
    public String [] getKeyTable(String sTable){
        String [] sCodigo=null;
        String sDelimitador2="";
        ArrayList<String> lstResul=new ArrayList<String>();

        // Only "TDocCab" is handled; GetDataUp2 passes only that name, so it always gets an array
        // back.
        switch (sTable){
            case "TDocCab":
                sCodigo=new String[1];
                lstResul =Globales.db.GetDBTableFromName(sTable, "CodDocumento"
                        ," GxEstado in('"+GxEstado.Normal.getValue()+"','"+GxEstado.EnProceso.getValue()+"')  and CodEstadoDocumento='"+ EstadoNotaVenta.Pendiente.getValue()+"'");

                // No pending rows leaves a one-element array whose element is null. For codes A1
                // and B2 the element is 'A1','B2'. These rows are only read here; their state is
                // changed by the GetTable calls that use this list.
                if(lstResul!=null) {
                    if(lstResul.size()>0) {
                        sCodigo[0]="";
                        sDelimitador2="'";
                        for (String sTmp : lstResul) {
                            sCodigo[0] += sDelimitador2 + sTmp;
                            sDelimitador2 = "','";
                        }
                        sCodigo[0] += "'";
                    }
                }

                break;

        }

        return sCodigo;
    }


    /**
     * Appends "HH:mm:ss message" to that day's file Sincro_yyyyMMdd.txt in LogDir, so each day
     * gets its own file.
     */
    private void Log(String sMessage){
        SimpleDateFormat sdfDS = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfTS = new SimpleDateFormat("HH:mm:ss");
        Date dtNow = new Date();
        String sDS = sdfDS.format(dtNow);
        String sTS = sdfTS.format(dtNow);

        WriteStringToFileApend("Sincro_" + sDS + ".txt", sTS + " " + sMessage, true);
    }
    /**
     * Appending is done by reading the whole file and writing it back with the new text added;
     * WriteStringToFile does not use bApend.
     */
    public void WriteStringToFileApend(String sFileName, String sData, boolean bApend)   {

        String sDataPrevious= ReadFileToString(sFileName);

        WriteStringToFile(sFileName,sDataPrevious+sData,bApend);
    }
    /**
     * Returns the file's text with every line ending in \r\n, so the previous content always ends
     * with a line break before a new entry.
     */
    public String ReadFileToString(String sFileName){
        String sContents = "";
        BufferedReader in = null;

        try {
            File file = new File(LogDir, sFileName);
            // Read in the default charset, as written. A missing file is caught and gives "", so
            // the first entry of a day starts an empty file.
            in=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = in.readLine();
            while (line != null) {
                sContents+=line + "\r\n";
                line = in.readLine();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sContents;
    }
    /**
     * Creates LogDir if it is missing, deletes any existing file of the same name, and writes
     * sData followed by \r\n. Errors are printed, not thrown, so a failed log write does not stop
     * a sync.
     */
    public void WriteStringToFile(String sFileName, String sData, boolean bApend)   {
        File file = null;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        File folder = null;
        try {
            folder = new File(LogDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = new File(folder, sFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            // Because the old text comes back with \r\n on every line, each log entry ends with
            // exactly one line break.
            bufferedWriter.write(sData + "\r\n");
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(bufferedWriter != null){
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns the first TimeStampLastSync value in UltimaSincro, parsed by DateHelper. An empty
     * table gives the fixed early default instead. UpdateDataMaster empties UltimaSincro before
     * loading it, so the first row is the one from the last sync.
     */
    public Date getLastSync() {
        ArrayList<String> alResult = Globales.db.GetDBTableFromName("UltimaSincro", "TimeStampLastSync", "");
        String sLastSync = "1900-01-01 00:00:00";
        if(alResult.size()>0) {
            sLastSync = alResult.get(0).toString();
        }

        return  new DateHelper().parseStringToDate(sLastSync);
    }

    /**
     * SyncON is static, so this is true while any instance is syncing.
     */
    public boolean isAlive(){
        return SyncON ;
    }

    public boolean StockOnlineisAlive(){
        return StockOLON ;
    }

    /**
     * Asks the service for a product's stock. The response is JSON whose "Stock" array holds rows
     * of [user code, stock]. Each row is upserted locally with ActualizaIngresaStock and added to
     * a total. For example, [["U1","5"],["U2","7"]] stores two rows and replies OK with
     * StockActual 12. An empty array replies Globales.ErrorSinStock, and an "Error" response or
     * any exception replies "<<ERROR>>".
     */
    public void getStockOnline(final String usuario,final String contrasena,final String CodProducto,final String sUrlWS,final Handler hdl){
        // The flag is raised before the thread starts, so StockOnlineisAlive is already true when
        // this method returns.
        StockOLON=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                Message msg = new Message();
                try {
                    SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_STOCKOL);
                    request.addProperty("sUsuario", usuario);
                    request.addProperty("sContrasena", contrasena);
                    request.addProperty("sCodProducto", CodProducto);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(sUrlWS, 20000);
                    ht.debug = true;

                    ht.call(WS_ACTION_STOCKOL, envelope);

                    SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
                    // The response is parsed before the "Error" check, so a response that is not
                    // JSON throws and ends in the "<<ERROR>>" reply.
                    org.json.JSONObject json = new org.json.JSONObject(sp.toString());


                    String sStock = sp.toString();
                    // "Error" anywhere in the text, including inside data values, sends the error
                    // reply and nothing is stored.
                    int iStock = sStock.indexOf("Error", 0);
                    if (iStock < 0) {
                        JSONArray arrayJSONStock = json.getJSONArray("Stock");
                        int iCantidadBodega = arrayJSONStock.length();
                        int iIterador = 0;
                        int iTotalStock = 0;
                        while (iIterador < iCantidadBodega) {
                            JSONArray RecJson = (JSONArray) arrayJSONStock.get(iIterador);

                            vProductoBodegaMO objPMO = new vProductoBodegaMO();
                            vProductoBodega objPresuBO = new vProductoBodega();
                            objPresuBO.CodProducto = CodProducto;
                            objPresuBO.CodUsuario = RecJson.getString(0);
                            objPresuBO.Stock = RecJson.getString(1);

                            // Each stock value is parsed with NumericHelper.parseInt for the
                            // total, while the original text is what gets stored.
                            iTotalStock += NumericHelper.parseInt(RecJson.getString(1));
                            objPMO.ActualizaIngresaStock(objPresuBO);
                            iIterador++;
                        }

                        if (iCantidadBodega > 0) {
                            String sNoCientif= NumericHelper.LongtNoSciNotation(iTotalStock);
                            b = new Bundle();
                            b.putString("RESPONSE", Globales.OK);
                            b.putString("StockActual", sNoCientif);
                            msg.setData(b);
                            hdl.sendMessage(msg);
                        } else {
                            b.putString("RESPONSE",Globales.ErrorSinStock);
                            msg.setData(b);
                            hdl.sendMessage(msg);
                        }
                    } else {
                        b.putString("RESPONSE", "<<ERROR>>");
                        msg.setData(b);
                        hdl.sendMessage(msg);
                    }

                } catch (IOException error) {
                    b.putString("RESPONSE", "<<ERROR>>");
                    msg.setData(b);
                    hdl.sendMessage(msg);
                    error.printStackTrace();
                } catch (XmlPullParserException error) {
                    b.putString("RESPONSE", "<<ERROR>>");
                    msg.setData(b);
                    hdl.sendMessage(msg);
                    error.printStackTrace();
                } catch (Exception error) {
                    b.putString("RESPONSE", "<<ERROR>>");
                    msg.setData(b);
                    hdl.sendMessage(msg);
                }

                // Cleared after every handled path, since each catch sends its reply and falls
                // through to here.
                StockOLON=false;
            }
        }).start();
    }

    public boolean CodActividadOnlineisAlive(){
        return ActividadOLON ;
    }

    /**
     * Asks the service whether an activity discount applies to a product and quantity. Only the
     * first row of the "AP" array is read, as [code, message, percentage]. Code "0" replies "ok"
     * with bActividadValida "true"; any other code replies "error" with "false", and both carry
     * the server's message and percentage. An empty array, an "Error" response or any exception
     * replies "error" with a fixed message and PorAct "0.0".
     */
    public void getCodigoActividadOnline(final String usuario,final String contrasena,final String CodProducto,final String CodActividad,final int Cantidad,final String sUrlWS,final Handler hdl){
        ActividadOLON=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                Message msg = new Message();


                try {
                    SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_CODACTPROOL);
                    request.addProperty("sUsuario", usuario);
                    request.addProperty("sContrasena", contrasena);
                    request.addProperty("sCodProducto", CodProducto);
                    request.addProperty("sCodActividad", CodActividad);
                    // The quantity is sent as text formatted by LongtNoSciNotation.
                    request.addProperty("sCantidad", NumericHelper.LongtNoSciNotation(Cantidad));

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE ht = new HttpTransportSE(sUrlWS, 20000);
                    ht.debug = true;

                    ht.call(WS_ACTION_CODACTPROOL, envelope);

                    SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();
                    // As in getStockOnline, a response that is not JSON throws here and takes the
                    // generic error reply.
                    org.json.JSONObject json = new org.json.JSONObject(sp.toString());

                    String sCodActPro = sp.toString();
                    int iCodActPro = sCodActPro.indexOf("Error", 0);
                    if (iCodActPro < 0) {

                        JSONArray arrayJSONCodPro = json.getJSONArray("AP");

                        if(arrayJSONCodPro.length()>0){
                            int iInterador=0;
                            JSONArray RecJson = (JSONArray) arrayJSONCodPro.get(iInterador);

                            String sCodigo="";
                            String sMessage="";
                            String sPorAct = "";

                            sCodigo=RecJson.getString(0);
                            sMessage=RecJson.getString(1);
                            sPorAct=RecJson.getString(2);
                            // The code is compared as text, so "0" is valid and any other text,
                            // such as "00", is not.
                            if(sCodigo.equals("0")){
                                b.putString("RESPONSE", "ok");
                                b.putString("MESSAGE", sMessage);
                                b.putString("PorAct", sPorAct);
                                b.putString("bActividadValida",String.valueOf(true));
                            }
                            else{
                                b.putString("RESPONSE", "error");
                                b.putString("MESSAGE", sMessage);
                                b.putString("PorAct", sPorAct);
                                b.putString("bActividadValida",String.valueOf(false));
                            }

                            msg.setData(b);
                            hdl.sendMessage(msg);
                        }else{
                            b.putString("RESPONSE", "error");
                            b.putString("MESSAGE", "Problema de comunicacion intentelo mas tarde.");
                            b.putString("PorAct", "0.0");
                            b.putString("bActividadValida",String.valueOf(false));
                            msg.setData(b);
                            hdl.sendMessage(msg);
                        }

                    } else {
                        b.putString("RESPONSE", "error");
                        b.putString("MESSAGE", "Problema de comunicacion intentelo mas tarde..");
                        b.putString("PorAct", "0.0");
                        b.putString("bActividadValida",String.valueOf(false));
                        msg.setData(b);
                        hdl.sendMessage(msg);
                    }

                } catch (IOException error) {

                    b.putString("RESPONSE", "error");
                    b.putString("MESSAGE", "Problema de comunicacion intentelo mas tarde..");
                    b.putString("PorAct", "0.0");
                    b.putString("bActividadValida",String.valueOf(false));
                    msg.setData(b);
                    hdl.sendMessage(msg);
                    error.printStackTrace();
                } catch (XmlPullParserException error) {

                    b.putString("RESPONSE", "error");
                    b.putString("MESSAGE", "Problema de comunicacion intentelo mas tarde..");
                    b.putString("PorAct", "0.0");
                    b.putString("bActividadValida",String.valueOf(false));
                    msg.setData(b);
                    hdl.sendMessage(msg);
                    error.printStackTrace();
                } catch (Exception error) {

                    b.putString("RESPONSE", "error");
                    b.putString("MESSAGE", "Problema de comunicacion intentelo mas tarde..");
                    b.putString("PorAct", "0.0");
                    b.putString("bActividadValida",String.valueOf(false));
                    msg.setData(b);
                    hdl.sendMessage(msg);
                }

                // Cleared after every handled path, so CodActividadOnlineisAlive turns false once
                // the reply has been sent.
                ActividadOLON=false;
            }
        }).start();
    }
}
