/*
 * Starts a data sync with the web service and handles its outcome on the UI side. trySync checks
 * the stored credentials and passes them, with the last sync date, device id and app version, to a
 * SyncFunction together with syncHandler. The handler later receives a RESPONSE string that
 * decides the toast, the listener result, dismissal of the dialog, a logout and wipe of local
 * data, or a background cleanup. The context, listener and dialog are kept in fields so the
 * handler can reach them after trySync returns.
 */
package com.obnotia.autoventa.BO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obnotia.autoventa.BKM.BackupDataO;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Helpers.SincEvent;
import com.obnotia.autoventa.Login;
import com.obnotia.autoventa.Model.ParamGen;
import com.obnotia.autoventa.Model.ParamGenMO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;

public class SyncBO {
    /**
     * Context stored by trySync. The handler shows its toasts on it and treats null as a failed
     * sync.
     */
    public Context CtxExec = null;
    public SincEvent event = null;
    /**
     * Static, so every SyncBO instance shares the dialog last passed to the four-argument trySync.
     */
    static ProgressDialog progressDialog;

    /**
     * Does not set event or progressDialog, so the handler uses whatever values those fields
     * already hold.
     */
    public void trySync(Context context, vConfigParam obj_credenciales) {


        CtxExec = context;

        SyncFunction exec = new SyncFunction(context);


        // Nothing happens when the SyncFunction reports that it is already alive.
        if (!exec.isAlive()) {

            if (context != null) {
                try {
                    ArrayList<String> parametros = new ArrayList<String>();
                    String url_get = "";
                    String user = "";
                    String pass = "";

                    // toString throws on a null field. The exception is caught below, logged and
                    // shown as a toast, and no sync starts.
                    url_get = obj_credenciales.UrlWS.toString();
                    user = obj_credenciales.User.toString();
                    pass = obj_credenciales.Password.toString();

                    // URL, user and password must all be non-empty; otherwise the method returns
                    // quietly without contacting the service.
                    if (!url_get.equals("") && (!user.equals("")) && (!pass.equals(""))) {
                        //obtiene la ultima fecha de sincronizacion.
                        String last_sync = DateHelper.parseDateToString(exec.getLastSync());

                        // ExecSync receives the values in this order: URL, user, password, last
                        // sync date as text, device id, app version.
                        parametros.add(obj_credenciales.UrlWS);
                        parametros.add(obj_credenciales.User);
                        parametros.add(obj_credenciales.Password);
                        parametros.add(last_sync);
                        parametros.add(obj_credenciales.IdDevice);
                        parametros.add(obj_credenciales.IdAppVersion);
                        exec.ExecSync(parametros, syncHandler);

                    }
                }catch (Exception ex){
                    Log.d("NOTAG",ex.getMessage());
                    Toast.makeText(CtxExec,"Error : "+ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Same flow as the two-argument overload. It first stores the listener and the dialog so the
     * handler can report the result and dismiss the dialog, and it passes the extra "refresh"
     * argument to ExecSync.
     */
    public void trySync(Context context, vConfigParam obj_credenciales, ProgressDialog progressDialog, SincEvent event) {


        CtxExec = context;
        this.event = event;
        SyncBO.progressDialog = progressDialog;

        SyncFunction exec = new SyncFunction(context);




        if (!exec.isAlive()) {

            if (context != null) {
                try {
                    ArrayList<String> parametros = new ArrayList<String>();
                    String url_get = "";
                    String user = "";
                    String pass = "";

                    url_get = obj_credenciales.UrlWS.toString();
                    user = obj_credenciales.User.toString();
                    pass = obj_credenciales.Password.toString();

                    if (!url_get.equals("") && (!user.equals("")) && (!pass.equals(""))) {
                        //obtiene la ultima fecha de sincronizacion.
                        String last_sync = DateHelper.parseDateToString(exec.getLastSync());

                        parametros.add(obj_credenciales.UrlWS);
                        parametros.add(obj_credenciales.User);
                        parametros.add(obj_credenciales.Password);
                        parametros.add(last_sync);
                        parametros.add(obj_credenciales.IdDevice);
                        parametros.add(obj_credenciales.IdAppVersion);
                        exec.ExecSync(parametros, syncHandler, "refresh");

                    }
                }catch (Exception ex){
                    Log.d("NOTAG",ex.getMessage());
                    Toast.makeText(CtxExec,"Error : "+ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }


            }
        }
    }



    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this SyncBO. Instances
     * must therefore be created on a thread that has a Looper, and this callback runs on that
     * thread.
     */
    private Handler syncHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String response = bundle.getString("RESPONSE");

            try {
                if (CtxExec != null) {
                    // Only an OK response counts as success: the listener gets true and old
                    // records are purged in the background. Every other response, including null
                    // or empty, reports false, and the checks below choose the message.
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.OK)) {
                        if (event != null)
                            event.OnSincFinish(true);

                        Toast.makeText(CtxExec, "Sincronizacion Exitosa.", Toast.LENGTH_SHORT).show();
                        cleanOLDData();
                    }
                    else {
                        if (event != null)
                            event.OnSincFinish(false);
                    }
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorSyncBase)) {
                        Toast.makeText(CtxExec, "Error Conexión con BD, Contactese al Administrador", Toast.LENGTH_SHORT).show();

                    }
                    // A blocked user is logged out if an activity is current. All local app data
                    // is then deleted, and the toast reports whether the deletion succeeded.
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorSyncBloqueo)) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(CtxExec, "Usuario Bloqueado, Contactese con el Administrador", Toast.LENGTH_SHORT).show();
                        if (Globales.CurrActivity != null) {
                            logout();
                        }
                        boolean delete_ap = DeleteAll_ap(CtxExec);

                        if (delete_ap) {
                            Toast.makeText(CtxExec, "Usuario Bloqueado los datos han sido eliminados", Toast.LENGTH_LONG).show();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                        else {
                            Toast.makeText(CtxExec, "Usuario Bloqueado no se han podido eliminar los datos", Toast.LENGTH_LONG).show();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    }
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorSyncLogin)) {
                        Toast.makeText(CtxExec, "Usuario o Contraseña Incorrecta, Contactese con el Administrador.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorSyncConexion)) {
                        Toast.makeText(CtxExec, "Problema de conexion, Intentelo mas tarde.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.SyncOcupado)) {
                        Toast.makeText(CtxExec, "Sincronización en progreso, Intentelo mas tarde.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorVersionApp)) {

                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(CtxExec, "La versión de la aplicación no soportada, contactece con el Administrador para la intalación de la nueva versión.", Toast.LENGTH_SHORT).show();


                    }

                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorEquipoNoAutorizado)) {
                        Toast.makeText(CtxExec, "Equipo no autorizado, contactece con el Administrador para habilitar el equipo.", Toast.LENGTH_SHORT).show();

                    }
                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.SyncIncompleta)) {

                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(CtxExec, "No se pueden refrescar los datos, inténtelo más tarde.", Toast.LENGTH_SHORT).show();


                    }

                    if ((response != null) && !(response.equalsIgnoreCase("")) && response.equalsIgnoreCase(Globales.ErrorSinCartera)) {
                        Toast.makeText(CtxExec, "Usuario no tiene cartera de clientes, contactece con el Administrador.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                    // A null or empty response matches none of the codes above and gets a generic
                    // communication error.
                    if ((response == null) || (response.equalsIgnoreCase("")))
                        Toast.makeText(CtxExec, "Error de comunicación...", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Without a stored context no toast can be shown, so only the listener is told
                    // that the sync failed.
                    if (event != null)
                        event.OnSincFinish(false);
                }
            }
            catch (Exception ex){
                // Any exception while handling the response is logged and reported to the listener
                // as a failure.
                Log.d("NOTAG",ex.getMessage());
                if (event != null)
                    event.OnSincFinish(false);
            }
            // Returning true tells Handler that this callback has handled the message.
            return true;
        }
    });

    /**
     * Used by the cleanup thread to purge quotations; each SyncBO creates its own.
     */
    CotizacionBO oCotizacionBO = new CotizacionBO();


    /**
     * Reads parameter T_SYNC and uses its value only if it is numeric and at least 1; otherwise
     * the result is 900. For example, "300" gives 300, while "0" or "abc" leave temp at 0 and give
     * 900. Lookup errors are swallowed and also give 900.
     */
    public int getIntervaloSync() {
        int timesync = 900;
        String _timesync;


        try {
            ParamGen oParam = new ParamGen();
            ParamGenMO oParamMO = new ParamGenMO();
            String CodParametro = "T_SYNC";
            int temp = 0;
            oParam = oParamMO.getById(CodParametro);

            if ((oParam != null) && (!oParam.isEmpty())) {
                _timesync = oParam.ValorParametro;
                if (NumericHelper.isNumeric(_timesync))
                    temp = NumericHelper.parseInt(_timesync);
            }

            if (temp >= 1)
                timesync = temp;


        } catch (Exception ex) {
        }

        return timesync;
    }

    /**
     * Same pattern for T_DELETEDB, with a default of 1. cleanOLDData uses it as the retention for
     * draft sales and draft payments.
     */
    public int getIntervaloCleanDBBorradores() {
        int timeborrador = 1;
        String _timesync;


        try {
            ParamGen oParam = new ParamGen();
            ParamGenMO oParamMO = new ParamGenMO();
            String CodParametro = "T_DELETEDB";
            int temp = 0;
            oParam = oParamMO.getById(CodParametro);

            if ((oParam != null) && (!oParam.isEmpty())) {
                _timesync = oParam.ValorParametro;
                if (NumericHelper.isNumeric(_timesync))
                    temp = NumericHelper.parseInt(_timesync);
            }

            if (temp >= 1)
                timeborrador = temp;


        } catch (Exception ex) {
        }

        return timeborrador;
    }

    /**
     * Same pattern for T_DELETEDB_SYNC, with a default of 2. cleanOLDData uses it as the shared
     * retention for synced sales, payments, new customers and quotations.
     */
    public int getIntervaloCleanDBSincronizadas() {
        int timesincro = 2;

        String _timesync;


        try {
            ParamGen oParam = new ParamGen();
            ParamGenMO oParamMO = new ParamGenMO();
            String CodParametro = "T_DELETEDB_SYNC";
            int temp = 0;
            oParam = oParamMO.getById(CodParametro);

            if ((oParam != null) && (!oParam.isEmpty())) {
                _timesync = oParam.ValorParametro;
                if (NumericHelper.isNumeric(_timesync))
                    temp = NumericHelper.parseInt(_timesync);
            }

            if (temp >= 1)
                timesincro = temp;


        } catch (Exception ex) {
        }

        return timesincro;
    }

    /**
     * Same pattern for T_DELETEXML, with a default of 15. The value is passed to the purge of old
     * XML backups.
     */
    public int getIntervaloCleanXML() {
        int timexml = 15;

        String _timeexml;


        try {
            ParamGen oParam = new ParamGen();
            ParamGenMO oParamMO = new ParamGenMO();
            String CodParametro = "T_DELETEXML";
            int temp = 0;
            oParam = oParamMO.getById(CodParametro);

            if ((oParam != null) && (!oParam.isEmpty())) {
                _timeexml = oParam.ValorParametro;
                if (NumericHelper.isNumeric(_timeexml))
                    temp = NumericHelper.parseInt(_timeexml);
            }

            if (temp >= 1)
                timexml = temp;


        } catch (Exception ex) {
        }

        return timexml;
    }


    /**
     * Same pattern for T_DELETEDB_CT, with a default of 7. It applies only to draft quotations,
     * which get a retention separate from other drafts.
     */
    public int getIntervaloCleanDBCotizacion() {
        int timesync = 7;

        String _timecotizeliminar;


        try {
            ParamGen oParam = new ParamGen();
            ParamGenMO oParamMO = new ParamGenMO();
            String CodParametro = "T_DELETEDB_CT";
            int temp = 0;
            oParam = oParamMO.getById(CodParametro);

            if ((oParam != null) && (!oParam.isEmpty())) {
                _timecotizeliminar = oParam.ValorParametro;
                if (NumericHelper.isNumeric(_timecotizeliminar))
                    temp = NumericHelper.parseInt(_timecotizeliminar);
            }

            if (temp >= 1)
                timesync = temp;


        } catch (Exception ex) {
        }

        return timesync;
    }


    /**
     * Runs every purge on a new thread so that the handler's thread is not held up by database and
     * file work.
     */
    private void cleanOLDData(){

        Thread thread0=new Thread(new Runnable() {
            @Override
            public void run() {
                VentaBO oVentaBO = new VentaBO();
                CobranzaBO oCobranzaBO = new CobranzaBO();
                NuevoClienteBO oNuevoClienteBO = new NuevoClienteBO();
                BackupDataO oBackupDataO = new BackupDataO();

                // The steps run in sequence inside one try, so an exception in any purge silently
                // skips all later ones, including the backup cleanup. Each getIntervalo call reads
                // its parameter again.
                try {
                    oVentaBO.cleanCabecerasBorrador(getIntervaloCleanDBBorradores());
                    oVentaBO.cleanCabecerasSincronizadas(getIntervaloCleanDBSincronizadas());
                    oCobranzaBO.cleanCobranzaSync(getIntervaloCleanDBSincronizadas());
                    oCobranzaBO.cleanCobranzaBorrador(getIntervaloCleanDBBorradores());
                    oNuevoClienteBO.cleanNuevosClientesSync(getIntervaloCleanDBSincronizadas());
                    oCotizacionBO.cleanCabecerasSync(getIntervaloCleanDBSincronizadas());
                    oCotizacionBO.cleanCabecerasBorradores(getIntervaloCleanDBCotizacion());
                    // elimina backups antiguos
                    oBackupDataO.Delete_XML_by_fecha(getIntervaloCleanXML());
                }
                catch (Exception ex){

                }
            }
        });

        thread0.start();
    }

    /**
     * Finishes the current activity and starts Login from it. Globales.CurrActivity must be an
     * Activity for the cast to succeed.
     */
    private void logout() {
        ((Activity) Globales.CurrActivity).finish();
        Intent i = new Intent(Globales.CurrActivity, Login.class);
        Globales.CurrActivity.startActivity(i);
        Toast.makeText(Globales.CurrActivity,"Usuario Bloqueado, Contactese con el Administrador",Toast.LENGTH_SHORT).show();
    }

    /**
     * Wipes local data through a new SyncFunction and returns its success flag, which decides the
     * toast shown to the blocked user.
     */
    private boolean DeleteAll_ap(Context Context){
        SyncFunction syncFunction= new SyncFunction(Context);
        return syncFunction.DeleteAll_ap();
    }
}
