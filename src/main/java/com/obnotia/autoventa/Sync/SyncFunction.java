/*
 * Exchanges data between the device's local database and a SOAP web service, and also runs a few
 * single online lookups. ExecSync starts a background worker that checks the server with
 * TestConnect and gathers unsent rows into two JSON payloads: GetDataUp holds payments and
 * GetDataUp2 holds the other tables. The worker posts both with Sync and turns the reply into a
 * numeric code with ValidaResultadoSync. On success it marks the sent rows as synced, replaces the
 * systbl/syscol metadata, writes the server's tables as SQL script files, loads them, and then
 * removes rows flagged 'E'. The caller sees progress and outcome only as Messages whose Bundle
 * carries a "RESPONSE" string, and static flags shared by every instance record whether a sync or
 * a lookup is running.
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

public class SyncFunction {

	/**
	 * Stays null when the constructor gets a null context. In that case the sync worker sends no
	 * message at all and only clears SyncON.
	 */
	private Context AppCtxt = null;

	/**
	 * Static, so the most recently constructed instance decides the folder that Log,
	 * WriteStringToFileApend, ReadFileToString and WriteStringToFile use.
	 */
	private static String LogDir = "";

	private com.obnotia.autoventa.DA.DatabaseMan DAA;
	private static String sSendData = "";
	/**
	 * Static hand-off of the URL to the worker threads of TestConnect and ValidarUsuarioServer.
	 * Each of them sets it before starting its thread and clears it to "" after join returns.
	 */
	private static String TmpUrlWs = "";

	public class edTablaCarga{
		public String sNombreTabla="";
		public ArrayList<String> sFilasIngresar = new ArrayList<String>();
	}

	/**
	 * Written by the ValidarUsuarioServer worker thread and read by the caller after join.
	 */
	private String result;
	/**
	 * Success flag shared by TestConnect and both Sync overloads. Each worker thread writes it,
	 * and the calling thread reads it after join.
	 */
	private boolean bResulTestCon = false;
	/**
	 * Instance of the DatabaseMan class in this package, separate from the DA one held in
	 * Globales.db. It is used here for the SysApp/SysTbl/SysCol metadata, for the systbl/syscol
	 * reload and for the JSONDATA.txt dump.
	 */
	private DatabaseMan dbSync = null;
	/**
	 * Static, so it is shared by every instance. It is true from the moment ExecSync accepts a
	 * request until the inner worker finishes, and isAlive reports it.
	 */
	private static boolean SyncON= false;
	
	/**
	 * Static busy flags for the stock and activity lookups. Each is set before its worker starts
	 * and cleared when the worker ends, whatever the outcome.
	 */
	private static boolean StockOLON = false;
	private static boolean ActividadOLON = false;
	/**
	 * Running number appended to Insertpart<n>.sql. UpdateDataMaster resets it to 0, and
	 * WritefileScriptSql increments it after each file, so numbering continues across all tables
	 * of one response.
	 */
	int iNumFileScript =0;

	// ------> WEB SERVICE
	private static final String WS_NAMESPACE = "http://sync.example/";
	// SYNC OPERACIONES
	private static final String WS_METHOD_VALIDAR_USUARIO = "ValidarUsuario";
	/**
	 * Each SOAP method name is paired with a SOAPAction string that the transport call sends. Both
	 * must match what the service expects.
	 */
	private static final String WS_ACTION_VALIDAR_USUARIO = "http://sync.example/ValidarUsuario";
	private static final String WS_METHOD_TEST = "Test";
	private static final String WS_ACTION_TEST = "http://sync.example/Test";

	private static final String WS_METHOD_SYNC = "Sync";
	private static final String WS_ACTION_SYNC = "http://sync.example/Sync";

	private static final String WS_METHOD_STOCKOL = "StockOnline";
	private static final String WS_ACTION_STOCKOL = "http://sync.example/StockOnline";

	private static final String WS_METHOD_CODACTPROOL = "GetDescuentoPorActividad";
	private static final String WS_ACTION_CODACTPROOL = "http://sync.example/GetDescuentoPorActividad";

	private boolean bExistSys=false;// --- Indica si existe o no registro sobre la tabla SysApp
	private int StockCantidadProducto = 0;
	/**
	 * Reply text of the last Sync call. It is reset to "" before each call, so a failed call
	 * returns "".
	 */
	private String sSyncResultData = "";

	/**
	 * Needs a non-null context to open the sync metadata database. It also creates the shared
	 * Globales.db only when no earlier code has set it.
	 */
	public SyncFunction(Context activityContext) {
		if (activityContext != null) {
			AppCtxt = activityContext;
			dbSync = new DatabaseMan(AppCtxt);
			if(Globales.db == null){
				Globales.db = new com.obnotia.autoventa.DA.DatabaseMan(AppCtxt);
			}
			// Log and script files go under a "Sync" folder on external storage.
			LogDir = Environment.getExternalStorageDirectory().toString()
					+ "/Sync/";
		}
	}
	
	/**
	 * Runs an incremental sync in the background and reports through handlerSync. alParam must
	 * hold, in order: the service URL, user, password, last sync timestamp, device id and app
	 * version, because index 0 and the positions read in Sync depend on that order. If a sync is
	 * already running, the only answer is Globales.SyncOcupado.
	 */
	public void ExecSync(final ArrayList<String> alParam, final Handler handlerSync) {
		final Bundle bundle = new Bundle();
		final Message message = new Message();

		// The check and the set use the static flag, so a second call from any instance is refused
		// while the first is still running.
		if (!SyncON) {
			SyncON = true;
			Thread upThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					Looper.prepare();

					Thread tLoop = new Thread(new Runnable() {
						
						@Override
						public void run() {
							int iResultadoSync = -1;
							
							SyncON = true;
						
							Bundle bundle = new Bundle();
							Message message = new Message();
							if (AppCtxt != null) {
								// Element 0 of alParam is the service URL. If the Test call fails,
								// the handler only gets ErrorSyncConexion and nothing is collected
								// or sent.
								if (TestConnect(alParam.get(0))){
									try {
										bundle.putString("RESPONSE","Recolectado Información a enviar ");
										message.setData(bundle);
										handlerSync.sendMessage(message);
										PreSync();
										// Collecting the payloads changes the local tables,
										// because GetTable moves the rows it reads to the
										// EnProceso state. Those rows are promoted to Sync later
										// by MarkSendData.
										String sDataUp = GetDataUp();// JSON
										String sDataUp2 = GetDataUp2();// JSON
										// A Message handed to sendMessage belongs to the Handler's
										// queue, so every progress update is sent with a freshly
										// created Message and Bundle.
										message = new Message();
										bundle = new Bundle();
										bundle.putString("RESPONSE","Enviando Información al servidor ");
										message.setData(bundle);
										handlerSync.sendMessage(message);
										
										String sResp = Sync(alParam, sDataUp,sDataUp2);

										// Code 1 means accepted. 0, 2, 3, 4 and 5 select the
										// login, blocked, version, unauthorized-device and
										// no-portfolio error texts. -1 selects the base sync
										// error. Any other value sends an empty RESPONSE.
										iResultadoSync = ValidaResultadoSync(sResp);
										// The code is stored before any download step runs, so it
										// is recorded even if one of those steps later throws.
										new vConfigParamMO().SetStatusLastSync(iResultadoSync,AppCtxt);
										if (iResultadoSync == 1) { // En caso de
																	// que valide
																	// desde el
																	// WS y OK,
																	// escribo
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Recibiendo Información");
											message.setData(bundle);
											handlerSync.sendMessage(message);
											
											// Runs only after the server accepted the upload, so
											// rows left EnProceso by a failed attempt are still
											// picked up by the next GetDataUp2.
											MarkSendData();
											//
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Actualizando definición de tablas");
											message.setData(bundle);
											handlerSync.sendMessage(message);
											
											// Metadata tables are replaced before the data load,
											// following the order the code keeps here.
											SetConfigSync(sResp);
											
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Actualizando los datos desde el servidor");
											message.setData(bundle);
											handlerSync.sendMessage(message);
											
											
											// UpdateDataMaster throws a RuntimeException when the
											// scripts cannot be loaded. The catch below then sends
											// a null RESPONSE, and DeleteStatusE is skipped.
											UpdateDataMaster(sResp);
											DeleteStatusE();
											
											
					
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.OK);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == 0) {
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorSyncLogin);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == 2) {// BLOQUEADO
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorSyncBloqueo);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == 3) {// VERSION
																			// MENOR
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorVersionApp);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == 4) {
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorEquipoNoAutorizado);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == 5) {
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorSinCartera);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else if (iResultadoSync == -1) {// PROBLEMA
																			// EN
																			// SYNC
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",Globales.ErrorSyncBase);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										} else {
											// Código no reconocido: respuesta vacía
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE","");
											message.setData(bundle);
											handlerSync.sendMessage(message);
										}
			

									} catch (Exception ex) {
										bundle = new Bundle();
										message = new Message();
										bundle.putString("RESPONSE", null);
										message.setData(bundle);
										handlerSync.sendMessage(message);
									}
									
								}else {
									// Sent when TestConnect returned false.
									message = new Message();
								
									bundle = new Bundle();
								
									bundle.putString("RESPONSE", Globales.ErrorSyncConexion);
									message.setData(bundle);
									handlerSync.sendMessage(message);
								}
							}
							

							// Cleared only by the inner worker, so the busy state lasts until
							// every step above has finished.
							SyncON = false;
						}
					});
					// Start the Loop
					tLoop.start();
				}
			});
			// Start the Thread
			upThread.start();
		} else {
			// Busy answer. It goes out on the caller's thread through the Message created at the
			// top of the method.
			bundle.putString("RESPONSE", Globales.SyncOcupado);
			message.setData(bundle);
			handlerSync.sendMessage(message);
		}
	}

	/**
	 * Full-resync variant. It forces the last sync date to a fixed early value, accepts the reply
	 * only when ValidarFechaSyncDevuelta agrees, and empties the 'ap' tables before loading the
	 * server data. The handler protocol is the same as in the other overload.
	 */
	public void ExecSync(final ArrayList<String> alParam, final Handler handlerSync,  final String lugarExec) {
		final Bundle bundle = new Bundle();
		final Message message = new Message();

		if (!SyncON) {
			SyncON = true;
			Thread upThread = new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();

					Thread tLoop = new Thread(new Runnable() {

						@Override
						public void run() {
							int iResultadoSync = -1;

							SyncON = true;

							Bundle bundle = new Bundle();
							Message message = new Message();
							if (AppCtxt != null) {
								if (TestConnect(alParam.get(0))){
									try {
										bundle.putString("RESPONSE","Recolectado Información a enviar ");
										message.setData(bundle);
										handlerSync.sendMessage(message);

										PreSync();
										String sDataUp = GetDataUp();// JSON
										String sDataUp2 = GetDataUp2();

											message = new Message();
											bundle = new Bundle();
											bundle.putString("RESPONSE","Enviando Información al servidor ");
											message.setData(bundle);
											handlerSync.sendMessage(message);

										 // The four-argument Sync ignores alParam[3] and sends the
										 // fixed early date, so the server returns its full data
										 // set.
										 String sResp = Sync(alParam, sDataUp,sDataUp2,lugarExec);

										iResultadoSync = ValidaResultadoSync(sResp);
										new vConfigParamMO().SetStatusLastSync(iResultadoSync,AppCtxt);
										// The date check runs only when the code is 1, because &&
										// stops at the first false. A code of 1 that fails the
										// date check falls into the else branch below.
										if (( iResultadoSync == 1) &&
												(ValidarFechaSyncDevuelta_por_Servidor(sResp,alParam ))) {
											// En caso de que valide desde el WS y OK, escribo
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Recibiendo Información");
											message.setData(bundle);
											handlerSync.sendMessage(message);

											MarkSendData();
											//
											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Actualizando definición de tablas");
											message.setData(bundle);
											handlerSync.sendMessage(message);

											SetConfigSync(sResp);

											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE"," Actualizando los datos desde el servidor");
											message.setData(bundle);
											handlerSync.sendMessage(message);

											// The local 'ap' tables must be empty before the full
											// data set is loaded. If any of them keeps rows,
											// nothing is loaded and the handler gets
											// SyncIncompleta.
											if ( DeleteAll_ap()){

												UpdateDataMaster(sResp);

													DeleteStatusE();

													bundle = new Bundle();
													message = new Message();
													bundle.putString("RESPONSE",Globales.OK);
													message.setData(bundle);
													handlerSync.sendMessage(message);
											} else {
												bundle = new Bundle();
												message = new Message();
												bundle.putString("RESPONSE",Globales.SyncIncompleta);
												message.setData(bundle);
												handlerSync.sendMessage(message);
											}
										} else {
											// Same mapping as the first overload, except that any
											// code not listed gives SyncIncompleta. For example,
											// code 1 whose returned date equals the one sent ends
											// here with SyncIncompleta.
											String sres="";
											if (iResultadoSync == 0){
												sres = Globales.ErrorSyncLogin;
											}else if (iResultadoSync == 2) {//BLOQUEADO
												sres = Globales.ErrorSyncBloqueo;
											}else if (iResultadoSync == 3) {//VERSION MENOR
												sres = Globales.ErrorVersionApp;
											}else if (iResultadoSync == 4) {
												sres = Globales.ErrorEquipoNoAutorizado;
											}else if (iResultadoSync == 5) {
												sres = Globales.ErrorSinCartera;
											}else if (iResultadoSync == -1) {// PROBLEMA EN SYNC
												sres =  Globales.ErrorSyncBase;
											} else{
												sres = Globales.SyncIncompleta;
											}

											bundle = new Bundle();
											message = new Message();
											bundle.putString("RESPONSE",sres);
											message.setData(bundle);
											handlerSync.sendMessage(message);
										}

									} catch (Exception ex) {
										bundle = new Bundle();
										message = new Message();
										bundle.putString("RESPONSE", null);
										message.setData(bundle);
										handlerSync.sendMessage(message);
									}
								}else {
									message = new Message();
									bundle = new Bundle();
									bundle.putString("RESPONSE", Globales.ErrorSyncConexion);
									message.setData(bundle);
									handlerSync.sendMessage(message);
								}
							}
							SyncON = false;
						}
					});
					// Start the Loop
					tLoop.start();
				}
			});
			// Start the Thread
			upThread.start();
		} else {
			bundle.putString("RESPONSE", Globales.SyncOcupado);
			message.setData(bundle);
			handlerSync.sendMessage(message);
		}
	}


	/** Verifica que exista conexión con el Web Service correspondiente. */
	public boolean TestConnect(String sNombreURLSync)  {
		/* Verifico Conexion con Servidor */
		bResulTestCon = false;
		// The URL passes to the worker through the static TmpUrlWs. The caller blocks on join, so
		// the method returns only after the call completes or fails.
		TmpUrlWs = sNombreURLSync;
		Thread thr1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SoapObject request = new SoapObject(WS_NAMESPACE,
							(WS_METHOD_TEST));
					
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					envelope.bodyOut = request;
					envelope.setOutputSoapObject(request);
					HttpTransportSE transport = new HttpTransportSE(
							TmpUrlWs, 3000);
					transport.debug = true;
					transport.call(WS_ACTION_TEST, envelope);
					SoapPrimitive resultSoap = (SoapPrimitive) envelope
							.getResponse();
					// Only the exact reply "1" counts as reachable. Any other reply, a
					// non-primitive response or an exception leaves the flag false.
					if (resultSoap.toString().equals("1")) {
						bResulTestCon = true;
					} else {
						bResulTestCon = false;
					}
				} catch (IOException e) {
					bResulTestCon = false;
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					bResulTestCon = false;
					e.printStackTrace();
				} catch (Exception ex) {
					bResulTestCon = false;
				}
			}
		});
		thr1.start();
		try {
			// join makes the flag written by the worker visible to this thread before it is read
			// below.
			thr1.join();
		} catch (InterruptedException e) {
			bResulTestCon = false;
			e.printStackTrace();
		}

		if (!bResulTestCon){
			Log("Conexión fallida ");
		}

		// Cleared so that ValidarUsuarioServer cannot pick up a stale URL.
		TmpUrlWs = "";

		return bResulTestCon;
	}

	/**
	 * Sets bExistSys when SysApp has any row. It returns true as soon as one application code from
	 * SysApp has at least one SysTbl row of type 'si', and false otherwise.
	 */
	private boolean PreSync(){
		ArrayList<String> recordTabla;
		bExistSys =false;
		recordTabla = dbSync.GetDBTableFromName("SysApp",dbSync.GetColumnPipe("SysApp"), "");
		if(recordTabla.size()>0){
			bExistSys = true;
			for(String dat : recordTabla) {
				// The first pipe-separated field of each SysApp row is used as the application
				// code in the SysTbl and SysCol filters.
				String[] splitHeader = dat.split("\\|");
				String sResultadoVariable = splitHeader[0];
				//
				ArrayList<String> recordTabla2 =  dbSync.GetDBTableFromName("SysTbl",dbSync.GetColumnPipe("SysTbl"),
										"cappl='"+sResultadoVariable+"' and tstyp='si'" );
				for(String dat2 : recordTabla2) {
					dbSync.GetDBTableFromName("SysCol", dbSync.GetColumnPipe("SysCol"),
											"cappl='" + sResultadoVariable+"'"+" and tstyp='si'");
					return true;
				}
			}

		}
		return false;
	}
	/**
	 * Replaces the local systbl and syscol tables with the arrays of the same names in the server
	 * reply. Each array row becomes one row of strings. A missing node or a malformed row throws a
	 * JSONException that is only logged, and any table already replaced stays replaced.
	 */
	private void SetConfigSync(String jSon){
		try{
			// The whole raw reply is first saved to JSONDATA.txt through dbSync.
			dbSync.WriteStringToFile("JSONDATA.txt",jSon,true);
			JSONObject jobj = new JSONObject(jSon);
			JSONArray jsonArray;
			String jsonNodes[] ={"systbl","syscol"};
			for(String jsonNode : jsonNodes) {
				jsonArray = jobj.getJSONArray(jsonNode);
				int count = jsonArray.length();// get totalCount of arrayList.
				int iFilCount = 0;
				String[][] jsonData = new String[count][];
				for (int i = 0; i < count; i++) {//Filas
					JSONArray row = (JSONArray) jsonArray.get(i);
					iFilCount = row.length();
					jsonData[i] = new String[iFilCount];
					for (int ii = 0; ii < iFilCount; ii++) {//Columnas
						jsonData[i][ii] = row.getString(ii);
					}
				}
				//
				dbSync.DeleteTable(jsonNode);
				dbSync.InsertaDataBatch(jsonNode, dbSync.GetColumns(jsonNode), jsonData);
			}
		}catch (Exception ex){
			Log.d("Error JSON", ex.getMessage());
		}
	}

	/**
	 * Produces the payment payload sent as "Datos": the JSON fragments from GetTablasCobranzas
	 * wrapped in brackets. An empty result becomes "" rather than "[]". An exception is only
	 * logged, and whatever text was built so far is returned.
	 */
	private String GetDataUp(){
		String sDatosJSON;
		sDatosJSON = "";

		try {
			// Insertar Cobranza.
			String sTabCobrnza =  "";
			sTabCobrnza = GetTablasCobranzas();
			sDatosJSON  += "[";
			if(sTabCobrnza.length() > 0)
			{
				sDatosJSON +=sTabCobrnza;
			}
			sDatosJSON += "]";

			// If there are no payments, the brackets alone are replaced by "", so the service
			// receives an empty Datos value.
			if(sDatosJSON.equals("[]")){
				sDatosJSON ="";
			}

		}catch(Exception ex){
			Log.d("GetDataUp",ex.getMessage());
		}
		return sDatosJSON;
	}

	/**
	 * Builds the "Datos2" payload: one JSON object whose keys are table names and whose values are
	 * the arrays from getJson2Table. Tables with no rows are left out. If every table is empty,
	 * the result is "". Every getJson2Table call also moves the rows it reads to EnProceso.
	 */
	private String GetDataUp2(){
		String sDatosJSON;
		// Holds "" until the first table has been added and "," afterwards, so entries are
		// separated without a leading comma.
		String coma = "";
		String[] sKeys;
		String sFilter;

		sDatosJSON  = "{";

		// Rows whose CodTrnMotivoNoVenta is blank after trimming are not sent.
		String strJSON= getJson2Table("TMotivoNoVenta"," trim(CodTrnMotivoNoVenta) <> '' ");
		if(strJSON.equals("[]")){
			strJSON ="";
		}
		if(strJSON.length()>0){
			sDatosJSON  += '"'+"TMotivoNoVenta" + '"' + " : "  ;
			sDatosJSON +=strJSON;
			coma = ",";
		}

		//Cliente
		String strJSONCliCab= getJson2Table("TNClieCab");
		if(strJSONCliCab.equals("[]")){
			strJSONCliCab ="";
		}
		if(strJSONCliCab.length()>0){
			sDatosJSON  +=  coma +'"'+ "TNClieCab" + '"' + " : "  ;
			sDatosJSON +=strJSONCliCab;
			coma = ",";
		}

		String strJSONCliExt= getJson2Table("TNCtaAutClie");
		if(strJSONCliExt.equals("[]")){
			strJSONCliExt ="";
		}
		if(strJSONCliExt.length()>0){
			sDatosJSON  +=  coma +'"'+ "TNCtaAutClie" + '"' + " : "  ;
			sDatosJSON +=strJSONCliExt;
			coma = ",";
		}

		String strJSONCliDir= getJson2Table("TNDir");
		if(strJSONCliDir.equals("[]")){
			strJSONCliDir ="";
		}
		if(strJSONCliDir.length()>0){
			sDatosJSON  +=  coma +'"'+ "TNDir" + '"' + " : "  ;
			sDatosJSON +=strJSONCliDir;
			coma = ",";
		}
		//END Cliente
		//
		//Documentos
		sKeys = getKeyTable("TDocCab");
		// getKeyTable leaves element 0 null when no pending TDocCab header exists, and then every
		// document table is skipped.
		if( sKeys[0] != null)
		{
			// The key list looks like 'A','B', so the filter becomes CodDocumento IN('A','B') and
			// is shared by the seven document tables below.
			sFilter = " CodDocumento IN(" + sKeys[0] +")";
			sFilter +=" ";
			String strJSONTDocCab = getJson2Table("TDocCab",sFilter);
			if(strJSONTDocCab.equals("[]")){
				strJSONTDocCab ="";
			}
			if(strJSONTDocCab.length()>0){
				sDatosJSON+= coma + '"'+ "TDocCab" + '"' + " : " ;
				sDatosJSON+=strJSONTDocCab;
				coma = ",";
			}
			//
			String strJSONTDocCabEx = getJson2Table("TDocCabEx",sFilter);
			if(strJSONTDocCabEx.equals("[]")){
				strJSONTDocCabEx ="";
			}
			if(strJSONTDocCabEx.length()>0){
				sDatosJSON+=  coma +'"' +"TDocCabEx" + '"' + " : "  ;
				sDatosJSON+=strJSONTDocCabEx;
				coma = ",";
			}
			//
			String strJSONTDocDet = getJson2Table("TDocDet", sFilter);
			if(strJSONTDocDet.equals("[]")){
				strJSONTDocDet ="";
			}
			if(strJSONTDocDet.length()>0){
				sDatosJSON+= coma +'"'+ "TDocDet" + '"' + " : "  ;
				sDatosJSON+=strJSONTDocDet;
				coma = ",";
			}
			//
			String strJSONTDocDetEx = getJson2Table("TDocDetEx", sFilter);
			if(strJSONTDocDetEx.equals("[]")){
				strJSONTDocDetEx ="";
			}
			if(strJSONTDocDetEx.length()>0){
				sDatosJSON+=  coma +'"'+ "TDocDetEx" + '"' + " : "  ;
				sDatosJSON+=strJSONTDocDetEx;
				coma = ",";
			}
			//
			String strJSONTDocDetImp = getJson2Table("TDocDetImp", sFilter);
			if(strJSONTDocDetImp.equals("[]")){
				strJSONTDocDetImp ="";
			}
			if(strJSONTDocDetImp.length()>0){
				sDatosJSON+= coma +'"'+ "TDocDetImp" + '"' + " : "  ;
				sDatosJSON+=strJSONTDocDetImp;
				coma = ",";
			}
			//
			String strJSONTrnDocumentoDR = getJson2Table("TrnDocumentoDetalleRetencion", sFilter);
			if(strJSONTrnDocumentoDR.equals("[]")){
				strJSONTrnDocumentoDR ="";
			}
			if(strJSONTrnDocumentoDR.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnDocumentoDetalleRetencion" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnDocumentoDR;
				coma = ",";
			}
			//
			String strJSONTrnDocumentoDC = getJson2Table("TrnDocumentoDatosComplementarios", sFilter);
			if(strJSONTrnDocumentoDC.equals("[]")){
				strJSONTrnDocumentoDC ="";
			}
			if(strJSONTrnDocumentoDC.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnDocumentoDatosComplementarios" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnDocumentoDC;
				coma = ",";
			}
			//
			sFilter = " CodDocNvDireccion IN(" + sKeys[0] +")";
			sFilter +=" ";
			String strJSONTDocNvDir = getJson2Table("TDocNvDir", sFilter);
			if(strJSONTDocNvDir.equals("[]")){
				strJSONTDocNvDir ="";
			}
			if(strJSONTDocNvDir.length()>0){
				sDatosJSON+=  coma +'"'+ "TDocNvDir" + '"' + " : "  ;
				sDatosJSON+=strJSONTDocNvDir;
				coma = ",";
			}
		}
		//END Documentos

		//COTIZACIONES
		String strJSONTrnCotizacionNvDireccion = getJson2Table("TrnCotizacionNvDireccion");
		if(strJSONTrnCotizacionNvDireccion.equals("[]")){
			strJSONTrnCotizacionNvDireccion ="";
		}
		if(strJSONTrnCotizacionNvDireccion.length()>0){
			sDatosJSON+=  coma +'"'+ "TrnCotizacionNvDireccion" + '"' + " : "  ;
			sDatosJSON+=strJSONTrnCotizacionNvDireccion;
			coma = ",";
		}

		sKeys = getKeyTable("TrnCotizacionCabecera");
		// Quotation detail tables are sent only when at least one pending quotation header exists.
		// They use the same kind of key filter as the documents.
		if( sKeys[0] != null)
		{
			sFilter = " CodDocumento IN(" + sKeys[0] +")";
			sFilter +=" ";
			String strJSONTrnCotizacionCabecera = getJson2Table("TrnCotizacionCabecera", sFilter);
			if(strJSONTrnCotizacionCabecera.equals("[]")){
				strJSONTrnCotizacionCabecera ="";
			}
			if(strJSONTrnCotizacionCabecera.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionCabecera" + '"' + " : "  ;//Encabezados
				sDatosJSON+=strJSONTrnCotizacionCabecera;
				coma = ",";
			}
			//
			String strJSONTrnCotizacionCabeceraExt = getJson2Table("TrnCotizacionCabeceraExt", sFilter);
			if(strJSONTrnCotizacionCabeceraExt.equals("[]")){
				strJSONTrnCotizacionCabeceraExt ="";
			}
			if(strJSONTrnCotizacionCabeceraExt.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionCabeceraExt" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnCotizacionCabeceraExt;
				coma = ",";
			}
			//
			String strJSONTrnCotizacionDetalle = getJson2Table("TrnCotizacionDetalle",sFilter);
			if(strJSONTrnCotizacionDetalle.equals("[]")){
				strJSONTrnCotizacionDetalle ="";
			}
			if(strJSONTrnCotizacionDetalle.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionDetalle" + '"' + " : "  ;//Detalle
				sDatosJSON+=strJSONTrnCotizacionDetalle;
				coma = ",";
			}
			//
			String strJSONTrnCotizacionDetalleExt = getJson2Table("TrnCotizacionDetalleExt", sFilter);
			if(strJSONTrnCotizacionDetalleExt.equals("[]")){
				strJSONTrnCotizacionDetalleExt ="";
			}
			if(strJSONTrnCotizacionDetalleExt.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionDetalleExt" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnCotizacionDetalleExt;
				coma = ",";
			}
			//
			String strJSONTrnCotizacionDetalleImpuesto = getJson2Table("TrnCotizacionDetalleImpuesto", sFilter  );
			if(strJSONTrnCotizacionDetalleImpuesto.equals("[]")){
				strJSONTrnCotizacionDetalleImpuesto ="";
			}
			if(strJSONTrnCotizacionDetalleImpuesto.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionDetalleImpuesto" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnCotizacionDetalleImpuesto;
				coma = ",";
			}
			//
			String strJSONTrnCotizacionDetalleRetencion = getJson2Table("TrnCotizacionDetalleRetencion", sFilter  );
			if(strJSONTrnCotizacionDetalleRetencion.equals("[]")){
				strJSONTrnCotizacionDetalleRetencion ="";
			}
			if(strJSONTrnCotizacionDetalleRetencion.length()>0){
				sDatosJSON+=  coma +'"'+ "TrnCotizacionDetalleRetencion" + '"' + " : "  ;
				sDatosJSON+=strJSONTrnCotizacionDetalleRetencion;
				coma = ",";
			}
		}
		//END COTIZACION

		// Visita
		String strJSONTrnRegistroVisita = getJson2Table("TrnRegistroVisitaCliente");
		// Visits are the last entry. They need the separator before them but set no separator
		// after.
		if(strJSONTrnRegistroVisita.equals("[]")){
			strJSONTrnRegistroVisita ="";
		}
		if(strJSONTrnRegistroVisita.length()>0){
			sDatosJSON+=  coma +'"'+ "TrnRegistroVisitaCliente" + '"' + " : "  ;
			sDatosJSON+=strJSONTrnRegistroVisita;
		}

		sDatosJSON += "}";

		// If no table produced rows, only the braces remain, and they are turned into "".
		if(sDatosJSON.equals("{}")){
			sDatosJSON ="";
		}
		return sDatosJSON;
	}

	/**
	 * Collects every closed payment header that is pending sync, together with its payment
	 * document, its paid documents and any authorized account. Each group is serialized with
	 * toStringSync, and each non-empty group becomes one getTablaToJSon fragment. The fragments
	 * are joined by commas into a list that GetDataUp wraps in brackets.
	 */
	private String GetTablasCobranzas(){
		String sResulTab ="";
		int iCountTabs = 0;
		ArrayList<CobranzaPagoO> lstCobranza = new ArrayList<CobranzaPagoO>();
		ArrayList<TrnDocumentoPagoO> lstTTrnDocumentoPagoO = new ArrayList<TrnDocumentoPagoO>();
		ArrayList<TrnDocumentoPagadoO> lstTTrnDocumentoPagadoO = new ArrayList<TrnDocumentoPagadoO>();
		ArrayList<TrnDocumentoPagoCuentaAutorizada> lstDocPagoCtaAut
				= new ArrayList<TrnDocumentoPagoCuentaAutorizada>();

		TrnCabeceraPagoMO cPmo_Def = new TrnCabeceraPagoMO();
		CobranzaBO CBObj = new CobranzaBO();
		ArrayList<TrnCabeceraPagoO> lsTTmpCabP = new ArrayList<TrnCabeceraPagoO>();

		// The header list comes from TrnCabeceraPagoMO, so which payments count as closed and
		// pending is decided there.
		lsTTmpCabP = cPmo_Def.getCabecerasCerradasPendSync();
		for(TrnCabeceraPagoO cab : lsTTmpCabP){
			CobranzaPagoO obj = new CobranzaPagoO();
			obj.oCabecera = cab;
			obj.oDocumento = CBObj.getDocumentoPago(cab);
			obj.setLstDocumentosPagados(CBObj.getDocumentosPagado(cab));
			lstCobranza.add(obj);
		}//for cab



		for (CobranzaPagoO cbza : lstCobranza){
			lstTTrnDocumentoPagoO.add(cbza.oDocumento);
			if (cbza.getLstDocumentosPagados() != null) {
				for (TrnDocumentoPagadoO oTDocPagadox : cbza.getLstDocumentosPagados()) {
					lstTTrnDocumentoPagadoO.add(oTDocPagadox);
				}
				//
				TrnDocumentoPagoCuentaAutorizada tmpCtaAut = new TrnDocumentoPagoCuentaAutorizada();
				TrnDocumentoPagoCuentaAutorizadaMO dcta = new TrnDocumentoPagoCuentaAutorizadaMO();

				// The lookup uses the payment code and the document number as text. A result
				// counts only when isEmpty reports false.
				tmpCtaAut = dcta.getById(cbza.oCabecera.CodPago, String.valueOf(cbza.oDocumento.CodDocPago) );
				if (!tmpCtaAut.isEmpty()){
					// The account row is rebuilt from a pipe-joined
					// "CodPago|CodDocPago|CodCuentaAutorizada" string before it is serialized.
					lstDocPagoCtaAut.add(new TrnDocumentoPagoCuentaAutorizada(cbza.oCabecera.CodPago +"|"
							+ String.valueOf(cbza.oDocumento.CodDocPago)+"|"+
							tmpCtaAut.CodCuentaAutorizada));
				}else{
					// Sin cuenta autorizada: no se agrega a la lista
					new TrnDocumentoPagoCuentaAutorizada( cbza.oCabecera.CodPago +"|"+
							String.valueOf(cbza.oDocumento.CodDocPago)+"|"+
							tmpCtaAut.CodCuentaAutorizada);

				}
			}
		}// for cbza
		//Cabecera
		
		ArrayList<String> lstStringTrnCabPago = new ArrayList<String>();
		for (TrnCabeceraPagoO objCabPago : lsTTmpCabP) {
			lstStringTrnCabPago.add(objCabPago.toStringSync());
		}
		
		//Documento
		
		ArrayList<String> lstStringTrnDocumentoPago = new ArrayList<String>();
		for (TrnDocumentoPagoO objDocPago : lstTTrnDocumentoPagoO) {
			lstStringTrnDocumentoPago.add(objDocPago.toStringSync());
		}
		
		//Documento Pagado
		ArrayList<String> lstStringTrnDocPagado = new ArrayList<String>();
		for (TrnDocumentoPagadoO objDocPagado : lstTTrnDocumentoPagadoO) {
			lstStringTrnDocPagado.add(objDocPagado.toStringSync());
		}
		
		//Cuenta autorizada
		ArrayList<String> lstStringTrnDocPgoCtaAut = new ArrayList<String>();
		for (TrnDocumentoPagoCuentaAutorizada objDocPagoCtaAut : lstDocPagoCtaAut) {
			lstStringTrnDocPgoCtaAut.add(objDocPagoCtaAut.toStringSync());
		}
		//
		if(lstStringTrnCabPago.size()>0){
			// Each non-empty group becomes a separate {"name":[...]} fragment. The later groups
			// get a leading comma when an earlier fragment was counted.
			sResulTab = getTablaToJSon(lstStringTrnCabPago);;
			iCountTabs++;
		}
		//
		if(lstStringTrnDocumentoPago.size()>0){
			if(iCountTabs == 1){// hay una tabla agregada
				sResulTab+= ",";
			}
				sResulTab += getTablaToJSon(lstStringTrnDocumentoPago);
			iCountTabs++;
		}
		
		if(lstStringTrnDocPagado.size()>0){
			if(iCountTabs != 0){// hay Mas tablas agregadas
				sResulTab+= ",";
			}
			sResulTab += getTablaToJSon(lstStringTrnDocPagado);
		}
		if(lstStringTrnDocPgoCtaAut.size()>0){
			if(iCountTabs != 0){// hay Mas tablas agregadas
				sResulTab+= ",";
			}
			sResulTab += getTablaToJSon(lstStringTrnDocPgoCtaAut);
		}
		return sResulTab;
	}


	/**
	 * Builds the same kind of comma-joined fragments for closed sales notes: headers, header
	 * extensions, details, detail extensions, detail taxes and retentions. An exception is only
	 * logged, and the fragments built so far are returned.
	 */
	private String GetTablasNotaVentas(){
		String sResulTab ="";
		int iCountTabs = 0;

		try {
			ArrayList<vCabeceraVenta> lstVentasClosed;// Lista de Notas de Venta Cerrada
			vCabeceraVentaMO cvtmo = new vCabeceraVentaMO();//NotaVenta
			ArrayList<SyncDetalleVenta> lstVentaDetalle = new ArrayList<SyncDetalleVenta>();
			SyncDetalleVentaMO mod_d = new SyncDetalleVentaMO();// Detalle
			ArrayList<TDocDetImp> lsDetImp = new ArrayList<TDocDetImp>();//Detalle Impuesto
			vDetalleVentaMO detMO = new vDetalleVentaMO();
			TDocDetRetencion oTrnRetencion = new TDocDetRetencion();
			ArrayList<TDocDetRetencion> lsDetRetencion= new ArrayList<TDocDetRetencion>();

			// Sales notes come from getvCabecerasCerradasSync, and detail rows are loaded per
			// header by CbCodDocumento.
			lstVentasClosed = cvtmo.getvCabecerasCerradasSync();

			for (vCabeceraVenta obj : lstVentasClosed){
				for(SyncDetalleVenta obDet: mod_d.getById(obj.CbCodDocumento )){
					lstVentaDetalle.add(obDet);
				}

				for (vDetalleVenta obDet : detMO.getById(obj.CbCodDocumento)){
					for (TDocDetImp oImp : obDet.lstTDocDetImp){
							lsDetImp.add(oImp);
					}
					//RETENCION
					oTrnRetencion = obDet.oTDocDetRet;
					// A detail's retention is collected only when its CodProducto equals the
					// product of that detail line.
					if (oTrnRetencion.CodProducto.equals(obDet.oTDocDet.CodProducto)) {
						lsDetRetencion.add(oTrnRetencion);
					}
				}
			}//for obj

			//Cabecera TDocCab

			ArrayList<String> lstStringTT_Cab = new ArrayList<String>();
			for (vCabeceraVenta objCab : lstVentasClosed) {
				lstStringTT_Cab.add(objCab.toStringSyncCab());
			}
			
			//CabeceraEx TDocCabEx
			ArrayList<String> lstStringTT_Cab_EX = new ArrayList<String>();
			for (vCabeceraVenta objCabEX : lstVentasClosed) {
				lstStringTT_Cab_EX.add(objCabEX.toStringSyncCabEx());
			}
			
			//Detalle //TDocDet
			ArrayList<String> lstStringTT_Detalle = new ArrayList<String>();
			for (SyncDetalleVenta objDetalle : lstVentaDetalle) {
				lstStringTT_Detalle.add(objDetalle.toStringSyncDet());
			}
			
			//Detalle Ex //TDocDetEx
			ArrayList<String> lstStringTT_Detalle_ESX = new ArrayList<String>();
			for (SyncDetalleVenta objDetalleEX : lstVentaDetalle) {
				lstStringTT_Detalle_ESX.add(objDetalleEX.vDetalleExtStringSync());
			}

			//Imp
			ArrayList<String> lstStringTT_Det_Imp = new ArrayList<String>();
			for (TDocDetImp objImp : lsDetImp) {
				lstStringTT_Det_Imp.add(objImp.toStringSync());
			}

			//Ret //Retencion
			ArrayList<String> lstStringTT_Retencion = new ArrayList<String>();
			for (TDocDetRetencion objRet : lsDetRetencion) {
				lstStringTT_Retencion.add(objRet.toStringSync());
			}

				// Each non-empty list becomes one getTablaToJSon fragment, with commas added
				// between fragments as in GetTablasCobranzas.
				if(lstStringTT_Cab.size()>0){
					sResulTab = getTablaToJSon(lstStringTT_Cab);
					iCountTabs ++;
				}
				//
				if(lstStringTT_Cab_EX.size() > 0){

					if(iCountTabs == 1){// hay una tabla agregada
						sResulTab+= ",";
					}

					sResulTab += getTablaToJSon(lstStringTT_Cab_EX);

					iCountTabs++;

				}
				//
				if(lstStringTT_Detalle.size() > 0){

					if(iCountTabs != 0){// hay Mas tablas agregadas
						sResulTab+= ",";
					}
					sResulTab += getTablaToJSon(lstStringTT_Detalle);
				}

				if(lstStringTT_Detalle_ESX.size()>0){

					if(iCountTabs != 0){// hay Mas tablas agregadas
						sResulTab+= ",";
					}
					sResulTab += getTablaToJSon(lstStringTT_Detalle_ESX);
				}



				if(lstStringTT_Det_Imp.size() > 0){
					if(iCountTabs != 0){// hay Mas tablas agregadas
						sResulTab+= ",";
					}
					sResulTab += getTablaToJSon(lstStringTT_Det_Imp);
				}

				if(lstStringTT_Retencion.size()>0){
					if(iCountTabs != 0){// hay Mas tablas agregadas
						sResulTab+= ",";
					}
					sResulTab += getTablaToJSon(lstStringTT_Retencion);

				}
		}catch (Exception ex){
			Log.d("GetDataUp", ex.getMessage());
		}
		return sResulTab;
	}


	/**
	 * Calls the Sync web method with the credentials and both payloads, and returns the raw reply
	 * text. It returns "" when the call fails. The call runs on a worker thread, and this method
	 * blocks until the worker ends.
	 */
	private String Sync(final ArrayList<String > alParam, final String sData,final String sData2) {
		sSyncResultData = "";
		final Thread thr1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SoapObject request = new SoapObject(WS_NAMESPACE,(WS_METHOD_SYNC));
					if (alParam != null){
						int iCount = 0;
						// Arguments are taken by position in alParam. Index 0 (the URL) and any
						// index above 5 add no property: 1 is the user, 2 the password, 3 the last
						// sync date, 4 the device id and 5 the app version.
						for(String param : alParam){
							switch (iCount){
								case 1:// Usuario

									request.addProperty("sUsuario",
											param);
									break;
								case 2:// Password

									request.addProperty("sContrasena",
											param);// Password
									break;
								case 3:// Ultima fecha Sync

									request.addProperty("UltimaSincro",
											param);
									break;
								case 4:// Id dispositivo

									request.addProperty("idDevice",
											param);// Id dispositivo
									break;
								case 5:// Version de la APP

									request.addProperty("Version",
											param);
									break;
							}
							iCount ++;
						}
						//
						request.addProperty("Datos",
								sData);// Datos
						// Datos and Datos2 are attached only when alParam is non-null.
						request.addProperty("Datos2",
								sData2);
					}
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					
					envelope.bodyOut = request;
					envelope.setOutputSoapObject(request);
					
					// Allows a 120000 ms timeout, because this call carries the full upload and
					// the server's reply.
					HttpTransportSE transport = new HttpTransportSE(
							alParam.get(0), 120000);
					transport.debug = true;
					transport.call(WS_ACTION_SYNC, envelope);
					SoapPrimitive resultSoap = (SoapPrimitive) envelope
							.getResponse();
					// The reply text is kept in the field so that the caller can read it after
					// join.
					sSyncResultData = resultSoap.toString();
					bResulTestCon = true;
				} catch (IOException e) {
					bResulTestCon = false;
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					bResulTestCon = false;
				} catch (Exception ex) {
					bResulTestCon = false;
				}
			}
		});
		thr1.start();
		try {
			// Returning from join guarantees that sSyncResultData and bResulTestCon hold the
			// worker's final values.
			thr1.join();
		} catch (InterruptedException e) {
			bResulTestCon = false;
			e.printStackTrace();
		}

		if (!bResulTestCon){
			Log("Conexión fallida ");
		}
		//
		return sSyncResultData;
	}
	
	/**
	 * Same as the three-argument Sync, except for the date in position 3, which is replaced by the
	 * fixed early value that asks the server for everything. lugarExec is not read.
	 */
	private String Sync(final ArrayList<String > alParam, final String sData,final String sData2,final String lugarExec) {
		sSyncResultData = "";
		final Thread thr1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SoapObject request = new SoapObject(WS_NAMESPACE,(WS_METHOD_SYNC));
					if (alParam != null){
						int iCount = 0;
						for(String param : alParam){
							switch (iCount){
								case 1:// Usuario

									request.addProperty("sUsuario",
											param);
									break;
								case 2:// Password

									request.addProperty("sContrasena",
											param);// Password
									break;
								case 3:// Ultima fecha Sync: se fuerza la sincronización completa

									// The real last sync date in alParam[3] is not sent here.
									// ValidarFechaSyncDevuelta still compares the returned date
									// against it.
									request.addProperty("UltimaSincro",
											"1900-01-01 00:00:00");
									break;
								case 4:// Id dispositivo
									request.addProperty("idDevice",
											param);// Id dispositivo
									break;
								case 5:// Version de la APP

									request.addProperty("Version",
											param);
									break;
							}
							iCount ++;
						}
						request.addProperty("Datos",
								sData);// Datos
						request.addProperty("Datos2",
								sData2);
					}
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;
					
					envelope.bodyOut = request;
					envelope.setOutputSoapObject(request);
					
					HttpTransportSE transport = new HttpTransportSE(
							alParam.get(0), 120000);
					transport.debug = true;
					transport.call(WS_ACTION_SYNC, envelope);
					SoapPrimitive resultSoap = (SoapPrimitive) envelope
							.getResponse();
					sSyncResultData = resultSoap.toString();
					bResulTestCon = true;
				} catch (IOException e) {
					bResulTestCon = false;
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					bResulTestCon = false;
				} catch (Exception ex) {
					bResulTestCon = false;
				}
			}
		});
		thr1.start();
		try {
			thr1.join();
		} catch (InterruptedException e) {
			bResulTestCon = false;
			e.printStackTrace();
		}

		if (!bResulTestCon){
			Log("Conexión fallida ");
		}
		//
		return sSyncResultData;
	}
	
	

	/**
	 * After a successful upload, moves every row left EnProceso by GetTable to the Sync state, so
	 * the next upload does not send it again. Each block reads the keys of EnProceso rows, joins
	 * them as 'k1','k2' and updates the table by those keys. A table with no such rows is not
	 * touched.
	 */
	private void MarkSendData() {
		String sIn = "", seps = "";
		//

		ArrayList<String> lstIn = Globales.db.GetDBTableFromName("TDocCab", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue()
						+ "' AND CodEstadoDocumento='"
						+ EstadoNotaVenta.Pendiente.getValue() + "' ");
		// For keys 10 and 11 the loop builds '10','11', with the separator only between items.
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		// Cabecera
		if (!sIn.equals("")) {
			// Sales note headers move to Sync only when they are EnProceso and their document
			// state is Pendiente, matching the headers GetDataUp2 selected through getKeyTable.
			Globales.db.UpdateTableValue("TDocCab",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TDocCabEx", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TDocCabEx",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TDocDet", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TDocDet",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TDocDetEx", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TDocDetEx",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TDocDetImp", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TDocDetImp",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName(
				"TrnDocumentoDetalleRetencion", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnDocumentoDetalleRetencion",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}

		lstIn = Globales.db.GetDBTableFromName("TDocNvDir", "CodDocNvDireccion",
				" GxEstado='" + GxEstado.EnProceso.getValue() +"'");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			// Here the update also requires GxEstado EnProceso, so rows in any other state with
			// the same key are left alone.
			Globales.db.UpdateTableValue("TDocNvDir","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodDocNvDireccion IN("+sIn+")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TrnCotizacionCabecera", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' AND CodEstadoDocumento='" + EstadoNotaVenta.Pendiente.getValue()+"' ");
		// Quotation headers follow the same pending-state restriction as the sales note headers.
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionCabecera","GxEstado='" + GxEstado.Sync.getValue() + "'","CodDocumento in ("+sIn+")");
		}
		//
		
		//
		lstIn = Globales.db.GetDBTableFromName("TrnCotizacionCabeceraExt", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionCabeceraExt","GxEstado='" + GxEstado.Sync.getValue() + "'","CodDocumento in ("+sIn+")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TrnCotizacionDetalle", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionDetalle",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName("TrnCotizacionDetalleExt", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionDetalleExt",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName(
				"TrnCotizacionDetalleImpuesto", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionDetalleImpuesto",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}
		//

		//
		lstIn = Globales.db.GetDBTableFromName(
				"TrnCotizacionDetalleRetencion", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionDetalleRetencion",
					"GxEstado='" + GxEstado.Sync.getValue() + "'",
					"CodDocumento in (" + sIn + ")");
		}

		lstIn = Globales.db.GetDBTableFromName("TrnCotizacionNvDireccion", "CodDocNvDireccion",
				" GxEstado='" + GxEstado.EnProceso.getValue() +"'");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			Globales.db.UpdateTableValue("TrnCotizacionNvDireccion","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodDocNvDireccion IN("+sIn+")");
		}
		
		/*
		 * Cambio de estado de pagos: se marcan como enviados los pagos en
		 * proceso que se encuentran cerrados
		 */
		lstIn = Globales.db.GetDBTableFromName("TCabPgo", "CodPago",
				" GxEstado='" + GxEstado.EnProceso.getValue()
						+ "' AND EstadoRevision='"
						+ EstadoCabecera.Cerradas.getValue() + "' ");
		sIn = "";
		seps = "";
		for (String i : lstIn) {
			sIn = sIn + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sIn.equals("")) {
			// Closed payments that are EnProceso are moved to Sync in the header, document and
			// paid-document tables together. EstadoRevision is set to its Sync value as well.
			Globales.db.UpdateTableValue("TCabPgo", "GxEstado='"
					+ GxEstado.Sync.getValue() + "', EstadoRevision='"
					+ EstadoCabecera.Sync.getValue() + "'", "CodPago in ("
					+ sIn + ")");
			Globales.db.UpdateTableValue("TDocPgo", "GxEstado='"
					+ GxEstado.Sync.getValue() + "', EstadoRevision='"
					+ EstadoCabecera.Sync.getValue() + "'", "CodPago in ("
					+ sIn + ")");
			Globales.db.UpdateTableValue("TDocPgado", "GxEstado='"
					+ GxEstado.Sync.getValue() + "', EstadoRevision='"
					+ EstadoCabecera.Sync.getValue() + "'", "CodPago in ("
					+ sIn + ")");
			// The authorized-account rows of those payments change only GxEstado. They have no
			// EstadoRevision update.
			Globales.db.UpdateTableValue("TDocPgoCtaAut", "GxEstado='"
					+ GxEstado.Sync.getValue() + "'", "CodPago in (" + sIn
					+ ")");
		}

		// Clientes
		ArrayList<String> lst = Globales.db.GetDBTableFromName("TNClieCab","CodNvCliente",
				" GxEstado='" + GxEstado.EnProceso.getValue()+"'");
		String sInCliente = "";
		seps = "";
		for (String i : lst) {
			sInCliente = sInCliente + seps + "'" + i + "'";
			seps = ",";
		}
		// Account and address rows are promoted by the codes of the client headers, and only where
		// they are themselves EnProceso.
		if (!sInCliente.equals("")) {
			Globales.db.UpdateTableValue("TNClieCab","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodNvCliente IN("+sInCliente+")");
			
			Globales.db.UpdateTableValue("TNCtaAutClie","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodNvCliente IN("+sInCliente+")");
			
			Globales.db.UpdateTableValue("TNDir","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodNvCliente IN("+sInCliente+")");
			
		}

		// Motivos de no venta
		lst = Globales.db.GetDBTableFromName("TMotivoNoVenta","CodTrnMotivoNoVenta",
				" GxEstado='" + GxEstado.EnProceso.getValue()+"'");
		String sInMotivo = "";
		 seps = "";
		for (String i : lst) {
			sInMotivo = sInMotivo + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sInMotivo.equals("")) {
			Globales.db.UpdateTableValue("TMotivoNoVenta","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodTrnMotivoNoVenta IN("+sInMotivo+")");
		}

		// Visitas
		lst = Globales.db.GetDBTableFromName("TrnRegistroVisitaCliente","CodVisita",
				" GxEstado='" + GxEstado.EnProceso.getValue()+"'");
		String sInVistia  = "";
		seps = "";
		for (String i : lst) {
			sInVistia = sInVistia + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sInVistia .equals("")) {
			Globales.db.UpdateTableValue("TrnRegistroVisitaCliente","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodVisita IN("+sInVistia +")");
		}

		// Documentos complementarios
		lst = Globales.db.GetDBTableFromName("TrnDocumentoDatosComplementarios", "CodDocumento",
				" GxEstado='" + GxEstado.EnProceso.getValue()+"'");
		String sInDocumentoComplementario = "";
		seps = "";
		for (String i : lst) {
			sInDocumentoComplementario = sInDocumentoComplementario + seps + "'" + i + "'";
			seps = ",";
		}
		if (!sInDocumentoComplementario.equals("")) {
			Globales.db.UpdateTableValue("TrnDocumentoDatosComplementarios","GxEstado ='" + GxEstado.Sync.getValue() + "'",
					"GxEstado ='" + GxEstado.EnProceso.getValue()+ "' AND "+ "CodDocumento IN("+sInDocumentoComplementario +")");
		}

		
	}

	/**
	 * Empties every table listed in SysTbl with tstyp 'ap' and resets the stored last sync time to
	 * the fixed early value. It returns false as soon as a table still has rows after its delete.
	 */
	public boolean DeleteAll_ap(){

		try {

		ArrayList<String> ListaAP =dbSync.GetDBTableFromName("SysTbl","tname", "tstyp='ap'");
		String sTBlname ="";

			// When SysTbl lists no 'ap' tables, the list from Globales.db.getListaAP is used
			// instead.
			if (ListaAP != null && ListaAP.size() < 1){
				ListaAP =Globales.db.getListaAP();
			}

			for(String sTBlT : ListaAP) {
				//
				sTBlname = "";
				sTBlname = sTBlT;
				if(sTBlname != null && !sTBlname.equals("")){
					Globales.db.DeleteData(sTBlname,  " 1=1 ");

					// The row count after the delete confirms the table is really empty before the
					// next table is processed.
					if(Globales.db.CountTableFromName(sTBlname,"") != 0){
						Log.e(getCurrentDateTime(),
								"No se ha podido eliminar el contenido de la tabla "+ sTBlname);
						return false;
					}
				}
			}

			// An empty where clause is passed, so the reset applies to the UltimaSincro table as a
			// whole.
			Globales.db.UpdateTableValue("UltimaSincro", "TimeStampLastSync='"
							+ "1900-01-01 00:00:00" + "'", "");
			Log.i(getCurrentDateTime(), "Se actualizó la fecha de Sincronización");
		} catch (Exception e) {
			Log.e(getCurrentDateTime(),e.getMessage());
		}
		return true;


	}

	// ------------------------------------------------

	private void DeleteStatusE(){
		// After the data load, removes rows whose GxEstado is the literal 'E' from every table
		// that SysTbl lists under tappl 'Venta'. When SysTbl lists none, it uses the getListaAP
		// tables. Errors are only logged.
		try {
			ArrayList<String> ListaAP = dbSync.GetDBTableFromName("SysTbl", "tname", "tappl='Venta'");

			if (ListaAP != null && ListaAP.size() < 1) {
				ListaAP =Globales.db.getListaAP();
			}

			for (String table : ListaAP) {
				if (table != null && !table.equals("")) {
					Globales.db.DeleteData(table, "GxEstado='E'");

				}
			}

		} catch (Exception ex) {
			Log.e("Borrar E", "No se pudo borrar los eliminados " + ex.getMessage());
		}
	}




	/**
	 * Returns true when the reply's UltimaSincro array carries a date that is neither the fixed
	 * early value nor the date the client sent in alParam[3]. A reply of "{}", a missing node or a
	 * parse error gives false.
	 */
	private boolean ValidarFechaSyncDevuelta_por_Servidor( final String sResp,ArrayList<String> alParam ) {
		boolean bRes = false;
		JSONObject jobjt;
		JSONArray jsonNodeName;
		String sNombreTabla = "";
		iNumFileScript = 0;
		// The SQL script folder is also cleared here, before any script can be written by
		// UpdateDataMaster.
		Globales.db.deleteDirectory("//SQL//");

		try {
			if (!sResp.equals("{}")){

				jobjt = new JSONObject(sResp);
				jsonNodeName = jobjt.names();
				int resultNode = jsonNodeName.length();
				for (int name = 0; name < resultNode; name++) {
					// jsonNodeName.get(name).toString(); correspondiente a nombre
					// de Tabla
					sNombreTabla = jsonNodeName.get(name).toString();
					if(sNombreTabla.equals("UltimaSincro")){
						JSONArray arrayIncentivos= jobjt.getJSONArray(sNombreTabla);
						// Obtengo numero de Filas
						int iFilCount = arrayIncentivos.length();
						String[] columnas;
						for (int iii = 0; iii < iFilCount; iii++) {
							JSONArray row = (JSONArray) arrayIncentivos.get(iii);
							int FirstRowLength = row.length();
							 columnas  = new String[FirstRowLength];
							// La fecha devuelta debe ser válida y distinta de la enviada
							for (int k = 0; k < FirstRowLength; k++) {
								columnas[k]  = row.getString(k);
								// Each value read overwrites bRes, so the last column of the last
								// row decides the result. If the server returns exactly the date
								// that was sent, the result is false.
								bRes = !columnas[k].equals("1900-01-01 00:00:00") && !columnas[k].equals(alParam.get(3));
							}
						}
					}
				}
			}

		} catch (Exception ex) {
		}
		return bRes;
	}

	/**
	 * Loads every table in the server reply except systbl and syscol. Each JSON array of rows
	 * becomes a 2D string array, is written as INSERT OR REPLACE script files and is then executed
	 * from the folder. A reply of "{}" loads nothing.
	 */
	private void UpdateDataMaster( final String sResp) {
		JSONObject jobjt;
		JSONArray jsonNodeName;
		String sNombreTabla = "";
		// File numbering restarts at Insertpart0 and the folder is cleared, so scripts from an
		// earlier run are never executed again.
		iNumFileScript = 0;
		Globales.db.deleteDirectory("//SQL//");
		try {

			if (!sResp.equals("{}")){

				jobjt = new JSONObject(sResp);
				jsonNodeName = jobjt.names();
				int resultNode = jsonNodeName.length();
				for (int name = 0; name < resultNode; name++) {
					// jsonNodeName.get(name).toString(); correspondiente a nombre
					// de Tabla
					sNombreTabla = jsonNodeName.get(name).toString();
					// systbl and syscol are skipped here because SetConfigSync has already
					// replaced them from the same reply.
					if(sNombreTabla.equals("systbl")){
						// Se procesa en SetConfigSync
					}else if (sNombreTabla.equals("syscol")) {
						// Se procesa en SetConfigSync
					}else {
						JSONArray arrayIncentivos= jobjt.getJSONArray(sNombreTabla);
						int iFilCount = arrayIncentivos.length();
						String[][] jsonData = new String[iFilCount][];
						for (int row = 0; row < iFilCount; row++) {
							JSONArray row_jSon = (JSONArray) arrayIncentivos.get(row);
							int FirstRowLength = row_jSon.length();
							jsonData[row] = new String[FirstRowLength];
							for (int k = 0; k < FirstRowLength; k++) {
								jsonData[row][k] = row_jSon.getString(k);
						}
					}
						// Columns come from Globales.db.GetColumns for the table name, so the
						// number of values in each row must match it, or be one less, for the row
						// to be kept.
						WritefileScriptSql(sNombreTabla,Globales.db.GetColumns(sNombreTabla),jsonData);
				}
			}
				// A failed load becomes an exception. ExecSync turns it into a null RESPONSE, and
				// the script folder is then not deleted.
				if (!Globales.db.InsertaDataFromDirectory()) throw new RuntimeException("InsertaDataFromDirectory");
				Globales.db.deleteDirectory("//SQL//");

			}

		} catch (Exception ex) {
			// Every failure, including JSON parsing, is rethrown unchecked to the caller.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Uses the format yyyy-MM-dd HH:mm:ss. It is used as the log tag and as the value for a
	 * missing last column in generated inserts.
	 */
	private String getCurrentDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Joins the items with sBetween and replaces each apostrophe by an acute accent, so a value
	 * cannot close the surrounding single-quoted SQL literal. For example, "l'eau" becomes
	 * "l´eau".
	 */
	private String joinStr(String[] arrayJoin, String sBetween){
		String sResult ="";
		String separator = "";
		for (String sElement : arrayJoin) {
			sResult += separator + sElement.replace('\'', '´');
			separator = sBetween;
		}
		return sResult;
	}

	/**
	 * Quotes a table name as an SQL identifier and doubles any embedded double quote. For example,
	 * my"tab becomes "my""tab".
	 */
	private String quoteIdentifier(String sNombre){
		return "\"" + sNombre.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Builds the same INSERT OR REPLACE statements as WritefileScriptSql, but appends each one to
	 * obja without a trailing semicolon and returns that list.
	 */
	private ArrayList<String> GetLstScriptSql(String sTabla, String[]
							sNomColumnas, String[][] sDatos, ArrayList<String> obja ){
		int iFilas = sDatos.length;
		String InitStr =  "INSERT or REPLACE"+ " INTO " + quoteIdentifier(sTabla) + "(";
		InitStr += joinStr(sNomColumnas,",")+") VALUES ('";
		 String sValROW = "";

		String sDatetime = getCurrentDateTime();

		if (iFilas > 0){

			for (int iRow = 0; iRow < iFilas; iRow++) {

				String[] rowActual = sDatos[iRow];
				// Falta la columna de fecha: se agrega la actual
				if(sNomColumnas.length == rowActual.length + 1){

					// A row one value short of the column list gets the current timestamp as its
					// last value. A row of equal length is used as it is, and any other length is
					// skipped.
					sValROW = joinStr(rowActual, "','");
					sValROW += "','"+sDatetime + "')";

					obja.add(InitStr + sValROW);
				}else{
					if(sNomColumnas.length == rowActual.length) {
						sValROW = joinStr(rowActual, "','");
						sValROW += "')";
						obja.add(InitStr + sValROW);
					}
				}
			}
		}
		return obja;
	}


	/**
	 * Writes INSERT OR REPLACE statements for one table into numbered .sql files under /SQL/. Rows
	 * one value short have the current timestamp appended and are flushed every 5000 statements.
	 * Rows whose length equals the column count are written right away, and rows of any other
	 * length are dropped.
	 */
	private void WritefileScriptSql(String sTabla , String[] sNomColumnas
			,String[][] sDatos ){
		String sColumnas="";
		int iFilas = sDatos.length;
		sColumnas = "";
		sColumnas = joinStr(sNomColumnas,",");
		int iRow = 0;
		StringBuilder stringBuilder = new StringBuilder();
		String InitStr ="";
		String sValROW = "";
		InitStr = "INSERT or REPLACE INTO " + quoteIdentifier(sTabla) + "(" ;
				InitStr += sColumnas+") VALUES ('";
				// A single timestamp is taken per call, so every completed row of one table gets
				// the same value.
				String sDatetime =getCurrentDateTime();
		if (iFilas > 0) {
			iRow = 0;
			for (int iFil = 0; iFil <iFilas; iFil++) {

				String[] rowActual = sDatos[iFil];
				// Falta la columna de fecha: se agrega la actual
				if(sNomColumnas.length == rowActual.length + 1){

					sValROW = joinStr(rowActual, "','");
					sValROW += "','"+sDatetime + "');";

					stringBuilder.append(InitStr + sValROW);


					stringBuilder.append("\r\n");
					iRow++;

					// Se escribe un archivo cada 5000 filas
					if(iRow == 5000){
						// Writes in batches of 5000. For example, 12000 short rows give files n,
						// n+1 and n+2 holding 5000, 5000 and 2000 statements, the last one written
						// by the block after the loop.
						Globales.db.createDirectory("/SQL/");
						Globales.db.WriteStringToFile2("/SQL/"+"Insertpart"+String.valueOf(iNumFileScript)+".sql",stringBuilder);
						iNumFileScript = iNumFileScript +1;
						stringBuilder = new StringBuilder();
						iRow = 0;
					}
				}else{
					// A full-length row is appended and the builder is written out at once under
					// the next file number.
					if(sNomColumnas.length == rowActual.length) {
						sValROW = joinStr(rowActual, "','");
						sValROW += "')";
						stringBuilder.append(InitStr + sValROW);
						stringBuilder.append(";\n");
						Globales.db.createDirectory("/SQL/");
						Globales.db.WriteStringToFile2("/SQL/"+"Insertpart"+String.valueOf(iNumFileScript)+".sql",stringBuilder);
						iNumFileScript = iNumFileScript +1;
					}
				}

			}
			// Writes the remaining batch of short rows that did not reach 5000.
			if(iRow > 0) {

				Globales.db.createDirectory("/SQL/");
				Globales.db.WriteStringToFile2("/SQL/" + "Insertpart" + String.valueOf(iNumFileScript) + ".sql", stringBuilder);
				iNumFileScript = iNumFileScript + 1;
				stringBuilder = new StringBuilder();
			}
		}
	}


	

	/**
	 * Maps the Sync reply to a status code. The default is 1. A reply containing "Error" is parsed
	 * as JSON, and its "Error" value becomes the code. An empty reply, which is what Sync returns
	 * on failure, gives 3.
	 */
	private int ValidaResultadoSync(String sResultado) {
		int iBloquado = 1;

		// For the reply {"Error":"2"}, the text is found at index 2, the value "2" is parsed, and
		// the sync is reported as blocked.
		int iResVal = sResultado.indexOf("Error", 0);
		if (iResVal > 0) {
			JSONObject objJSON = null;
			try {
				objJSON = new JSONObject(sResultado);
				String iResCad = objJSON.getString("Error").toString();
				iBloquado = NumericHelper.parseInt(iResCad);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Reached when "Error" is absent. Any non-empty reply keeps code 1.
			if(sResultado != null){
				if (sResultado.equalsIgnoreCase("")){
					iBloquado = 3;
				}
			}
		}
		return iBloquado;
	}

	// Conversiones de registros a JSON

	private String getTablaToJSon(ArrayList<String> tabla){
		// Turns pipe-separated rows into {name:[{...},{...}]}. The name is the first field of the
		// first row, with ' changed to ". Every field after the first, in every row, is wrapped in
		// braces. For example, the rows "'T'|'a':'1'" and "'T'|'a':'2'" become
		// {"T":[{"a":"1"},{"a":"2"}]}.
		int iRecno = tabla.size();
		String sRestab = "{";
		String sSplitRegex = "\\|";

		for(int iReg = 0;iReg < iRecno;iReg++){
			if(iReg == 0){
				// Only the first row supplies the table name, and each row's own first field is
				// skipped by the loop below.
				String [] FieldHeader = tabla.get(iReg).replace("'","\"").split(sSplitRegex);
				sRestab+= FieldHeader[0]+":[";
			}
			String FieldActual = tabla.get(iReg);
			int iAsc = FieldActual.length();
			if (iAsc>0) {
				String[] tabValue = FieldActual.split(sSplitRegex);
				int iLon = tabValue.length;
				for (int ii = 0; ii < iLon; ii++) {
					// Field 0 is skipped because it repeats the table name.
					if(ii != 0){
						sRestab += "{";
						sRestab += tabValue[ii].replace("'", "\"");
						sRestab += "}";
					}
				}
				// Se cierra la linea
				if(iReg == iRecno - 1) {
					// The closing "]}" is added after the last row, and every other row is
					// followed by a comma.
					sRestab += "]"+"}";
				}else{
					sRestab += ",";
				}

			}
		}
		return sRestab;
	}

	/**
	 * Turns each pipe-separated row into a JSON array of quoted strings, with any double quote in
	 * a value changed to a single quote. For example, the rows "A|B" and "C|D" give
	 * [["A","B"],["C","D"]], and an empty list gives [].
	 */
	private String getTablaToJSon2(ArrayList<String> tabla){
		int iRecno = tabla.size();
		String sRestab = "[";
		String sSplitRegex = "\\|";

		for(int iReg = 0;iReg < iRecno;iReg++){


			if(iReg != 0){
				sRestab += ",";
			}

			String FieldActual = tabla.get(iReg);
			int iAsc = FieldActual.length();
			if (iAsc>0) {
				sRestab += "[";
				String[] tabValue = FieldActual.split(sSplitRegex);
				int iLon = tabValue.length;
				for (int ii = 0; ii < iLon; ii++) {
					if (ii != 0) {
						sRestab += ",";
					}
					// String.split drops trailing empty fields, so a row ending in "|" yields
					// fewer values than it has columns.
					sRestab += '"'+ tabValue[ii].replace('"','\'') + '"';
				}
				// Se cierra la linea
					sRestab += "]";
			}
		}

		return sRestab+ "]";
	}




	/**
	 * Reads every row of sTabla that is not Sync, Eliminado or Borrador, using the SysCol column
	 * order. It then marks all those rows EnProceso, so they stay selected until MarkSendData
	 * promotes them after a successful upload.
	 */
	private ArrayList<String> GetTable(String sTabla ){
		String sColumnas="";
		String seps = "";
		// Obtengo las columnas desde SysCol
		 ArrayList<String> record1 = dbSync.GetDBTableFromName("SysCol","scolnme", "ctabl='"+sTabla+"' ORDER BY cposit" );
		// The columns are joined with "|" in cposit order, so each returned row lists its values
		// in that order.
		for(String dat1 : record1) {
			if (dat1 != null && !dat1.equals("")) {
				//
				sColumnas = sColumnas + seps + dat1;
				//
			}
			seps = "|";
		}

		// The read happens before the update below. Rows that are already EnProceso from a failed
		// earlier attempt are read again as well.
		ArrayList<String> recordx =  Globales.db.GetDBTableFromName(sTabla, sColumnas, " GxEstado not in('"
				+ GxEstado.Sync.getValue() + "','"
				+ GxEstado.Eliminado.getValue() +"','"
				+ GxEstado.Borrador.getValue() + "') ");

		Globales.db.UpdateTableValue(sTabla, "GxEstado ='" + GxEstado.EnProceso.getValue() + "'",
				" GxEstado not in('"
						+ GxEstado.Sync.getValue() + "','"
						+ GxEstado.Eliminado.getValue() +"','"
						+ GxEstado.Borrador.getValue() + "') ");
		return recordx;
	}


	/**
	 * Filtered variant. It reads rows in state Normal or EnProceso that also match sWhere, then
	 * changes only the Normal ones to EnProceso. sWhere is placed into the SQL as it is.
	 */
	private ArrayList<String> GetTable(String sTabla,String sWhere ){
		String sColumnas="";
		String seps = "";
		// Obtengo las columnas desde SysCol
		 ArrayList<String> record1 = dbSync.GetDBTableFromName("SysCol","scolnme", "ctabl='"+sTabla+"' ORDER BY cposit" );
		for(String dat1 : record1) {
			if (dat1 != null && !dat1.equals("")) {
				//
				sColumnas = sColumnas + seps + dat1;
			}
			seps = "|";
		}
		// Because EnProceso rows are included, anything not confirmed by an earlier sync is sent
		// again.
		ArrayList<String> recordx =  Globales.db.GetDBTableFromName(sTabla, sColumnas, " GxEstado in('"
				+ GxEstado.Normal.getValue() + "','"
				+ GxEstado.EnProceso.getValue() +"')  and "
				+ sWhere
				);
		// EnProceso rows already have that state, so only Normal rows need the update.
		Globales.db.UpdateTableValue(sTabla, "GxEstado ='" + GxEstado.EnProceso.getValue() + "'",
				" GxEstado  in('" + GxEstado.Normal.getValue() + "')  and "
				+ sWhere
		);
		return recordx;
	}

	/**
	 * Note that reading a table this way also marks its rows EnProceso.
	 */
	public String getJson2Table(String sTabla){
		 return getTablaToJSon2(GetTable(sTabla));
	}

	public String getJson2Table(String sTabla,String sWhere){
		return getTablaToJSon2(GetTable(sTabla,sWhere));
	}

	/**
	 * Returns a one-item array whose element is a list of the pending, Normal or EnProceso
	 * document codes, like 'A','B', for TDocCab or TrnCotizacionCabecera. The element stays null
	 * when there are no such rows. For any other table name the result itself is null.
	 */
	public String[] getKeyTable(String sTabla){
		String sCampoTmp="";
		String sSript="";
		String[] sRespuesta = null ;
		if(sTabla.equals("TDocCab")){
			sCampoTmp = "CodDocumento";
			sRespuesta = new String[1];
			ArrayList<String> recordx =  Globales.db.GetDBTableFromName(sTabla, sCampoTmp, " GxEstado in('"
					+ GxEstado.Normal.getValue() + "','"
					+ GxEstado.EnProceso.getValue() +"')  and "
					+ "CodEstadoDocumento='" + EstadoNotaVenta.Pendiente.getValue()+"'");
			// The list is built only when rows exist, so callers can test element 0 for null to
			// skip the dependent tables.
			if (recordx != null ){
				if(recordx.size()>0){
					sSript  = "";
					String sSeps = "'";
					for (String sdatos: recordx){
						sSript+=sSeps+sdatos;
						sSeps = "','";
					}
					sSript+="'";
					sRespuesta[0] = sSript;
				}
			}
		}else if(sTabla.equals("TrnCotizacionCabecera")){
			sCampoTmp = "CodDocumento";
			sRespuesta = new String[1];
			ArrayList<String> recordx =  Globales.db.GetDBTableFromName(sTabla, sCampoTmp, " GxEstado in('"
					+ GxEstado.Normal.getValue() + "','"
					+ GxEstado.EnProceso.getValue() +"')  and "
					+ "CodEstadoDocumento='" + EstadoNotaVenta.Pendiente.getValue()+"'");
			if (recordx != null ){
				if(recordx.size()>0){
					sSript  = "";
					String sSeps = "'";
					for (String sdatos: recordx){
						sSript+=sSeps+sdatos;
						sSeps = "','";
					}
					sSript+="'";
					sRespuesta[0] = sSript;
				}
			}
		}
		return sRespuesta;
	}

	// ----------
	private void Log(String sMensaje){
		// Appends one line, prefixed with HH:mm:ss, to a log file named by day as
		// Sincro_yyyyMMdd.txt under LogDir.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		String sfecha = sdf.format(date);
		String sHora =  sdf2.format(date);
		//
		WriteStringToFileApend("Sincro_"+sfecha+".txt",sHora+" " +sMensaje,true);
	}

	/**
	 * Appends the text plus CRLF to a file in LogDir, creating the folder if needed. Errors are
	 * only printed.
	 */
	public void WriteStringToFileApend(String NombreArchivo , String sDatos,boolean bOverWrite){
		BufferedWriter bf = null;
		try {
			File dir = new File(LogDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// FileWriter is opened in append mode, so earlier content is always kept.
			bf = new BufferedWriter(new FileWriter(new File(dir, NombreArchivo), true));
			bf.write(sDatos+"\r\n");
			bf.flush();
		} catch ( Exception e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads a file from LogDir and returns all its lines joined with no separator. A missing or
	 * unreadable file gives "", or the text read so far.
	 */
	public  String ReadFileToString(String To_File) {
		String sContenidoTxt = "";
		BufferedReader br = null;
		try {
			File DirFile = new File(LogDir, To_File);
			// The bytes are decoded as Windows-1252, not as the platform default charset.
			InputStreamReader reader = new InputStreamReader(
					new FileInputStream(DirFile), "CP1252");
			br = new BufferedReader(reader);
			String sLineText = br.readLine();

			while (sLineText != null) {
				// Line breaks are dropped, so multi-line content comes back as one string.
				sContenidoTxt += sLineText;
				sLineText = br.readLine();
			}
			br.close();

		} catch ( Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return sContenidoTxt;
	}

	/**
	 * Replaces a file in LogDir with the given text plus CRLF, deleting any existing file first.
	 */
	public void WriteStringToFile(String NombreArchivo , String sDatos
			,boolean bOverWrite){


		BufferedWriter bf = null;
		try {
			File dir = new File(LogDir);

			if (!dir.exists()) {
				dir.mkdirs();
			}
			File DirFile = new File(dir, NombreArchivo);
			//
			if(DirFile.exists()){
				// The old file is deleted and recreated, so the result holds only this write.
				DirFile.delete();
			}
			//
			DirFile.createNewFile();
			//
			bf = new BufferedWriter(new FileWriter(DirFile));
			bf.write(sDatos+"\r\n");
			bf.flush();

		} catch ( Exception e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
	// =============================================

	public Date getLastSync() {
		
		// Used when UltimaSincro has no row.
		String sTimeStampLastSinc = "1900-01-01 00:00:00";

		ArrayList<String> record1 = Globales.db.GetDBTableFromName("UltimaSincro",
				"TimeStampLastSync", "");
		if(record1.size() >0){
		sTimeStampLastSinc =record1.get(0).toString();
		}
		DateHelper dtHelp = new DateHelper();
		// Only the first row's value is parsed, and the parsing is done by DateHelper.
		return dtHelp.parseStringToDate(sTimeStampLastSinc);
	}

	// -- Retorno variable de Syn
	public boolean isAlive(){
		// Reports the static flag, so it is true while any instance is syncing.
		return SyncON;
	}

	public boolean StockOnlineisAlive(){
		return StockOLON;
	}

	
	
	/**
	 * Asks the service for a product's stock, per the user codes in its reply, on a new thread. It
	 * stores each row locally and reports the total through hdl. The reply is OK with StockActual,
	 * ErrorSinStock when the list is empty, or "<<ERROR>>" on any failure.
	 */
	public void getStockOnline(final String usuario, final String contrasena, final String CodProducto
							  ,final String sUrlWS ,final Handler hdl) {

		// Set on the caller's thread before the worker starts, so StockOnlineisAlive is true as
		// soon as this method returns.
		StockOLON = true;
		new Thread(new Runnable(){

		@Override
		public void run() {
			String RetornaStockActual="0";
			Bundle bundle = new Bundle();
			final Message message = new Message();
			try{
				SoapObject request = new SoapObject(WS_NAMESPACE,(WS_METHOD_STOCKOL));

				request.addProperty("sUsuario", usuario);// Usuario
				request.addProperty("sContrasena", contrasena);// Password
				request.addProperty("sCodProducto", CodProducto);// Producto

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.bodyOut = request;
				envelope.setOutputSoapObject(request);

				// Allows a 20000 ms timeout for the lookup.
				HttpTransportSE ht = new HttpTransportSE(sUrlWS,20000);
				((HttpTransportSE) ht).debug = true;


				ht.call(WS_ACTION_STOCKOL, envelope);
				SoapPrimitive resultado_xml =(SoapPrimitive)envelope.getResponse();
				// The reply is parsed before the "Error" check, so text that is not JSON goes to
				// the catch and produces "<<ERROR>>".
				JSONObject objJSON = new JSONObject(resultado_xml.toString());
				if (resultado_xml.toString().indexOf("Error") <0){
					// Each row of the "Stock" array is read as [user code, stock].
					JSONArray arrayIncentivos= objJSON.getJSONArray("Stock");
					int count = arrayIncentivos.length();
					int iStocONLN=0;
					for (int i = 0; i < count; i++) {//Filas
							JSONArray row = (JSONArray) arrayIncentivos.get(i);
						vProductoBodegaMO oProDMO = new vProductoBodegaMO();
						vProductoBodega pdoObj = new vProductoBodega();
						pdoObj.CodProducto = CodProducto;
						pdoObj.CodUsuario = row.getString(0);
						pdoObj.Stock = row.getString(1);
						// Sums the stock over all rows. For example, the rows ["U1","3"] and
						// ["U2","4"] give a reported StockActual of 7.
						iStocONLN+= NumericHelper.parseInt(row.getString(1));
						oProDMO.ActualizaIngresaStock(pdoObj);
					}

					if(count > 0){
						// The total is formatted through NumericHelper before it is put into the
						// Bundle.
						RetornaStockActual= NumericHelper.LongtNoSciNotation(iStocONLN);
						bundle = new Bundle();
						bundle.putString("RESPONSE", Globales.OK);

						bundle.putString("StockActual",RetornaStockActual);
						message.setData(bundle);
						hdl.sendMessage(message);
					} else{
					  bundle.putString("RESPONSE",Globales.ErrorSinStock);
						message.setData(bundle);
						hdl.sendMessage(message);
					}
				}else{
					bundle.putString("RESPONSE", "<<ERROR>>");
					message.setData(bundle);
					hdl.sendMessage(message);
				}

			} catch (IOException e) {
				bundle.putString("RESPONSE", "<<ERROR>>");
				message.setData(bundle);
				hdl.sendMessage(message);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				bundle.putString("RESPONSE", "<<ERROR>>");
				message.setData(bundle);
				hdl.sendMessage(message);
				e.printStackTrace();
			} catch (Exception ex) {
				bundle.putString("RESPONSE", "<<ERROR>>");
				message.setData(bundle);
				hdl.sendMessage(message);

			}
			 StockOLON =false;
		}
		
	}).start();

		}


	public boolean CodActividadOnlineisAlive(){
		return ActividadOLON;
	}

	/**
	 * Asks the service whether an activity code applies to a product and quantity, on a new
	 * thread. The answer is sent through hdl with RESPONSE, MESSAGE, PorAct and bActividadValida.
	 * Failures and empty replies report "error", PorAct "0.0" and false.
	 */
	public void getCodigoActividadOnline(final String usuario, final String contrasena, final String CodProducto
		,final String CodActividad
		,final int Cantidad
		,final String sUrlWS ,final Handler hdl) {

		ActividadOLON = true;
		new Thread(new Runnable(){
		
		@Override
		public void run() {
			final Bundle bundle = new Bundle();
			final Message message = new Message();
			try{
				
				SoapObject request = new SoapObject(WS_NAMESPACE,(WS_METHOD_CODACTPROOL));
				
				request.addProperty("sUsuario", usuario);// Usuario
				request.addProperty("sContrasena", contrasena);// Password
				request.addProperty("sCodProducto", CodProducto);// Codigo Producto
				request.addProperty("sCodActividad", CodActividad);// Codigo Actividad
				// The quantity is sent as text through NumericHelper.LongtNoSciNotation.
				request.addProperty("sCantidad", NumericHelper.LongtNoSciNotation(Cantidad));// Cantidad
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				
				envelope.bodyOut = request;
				envelope.setOutputSoapObject(request);

				HttpTransportSE ht = new HttpTransportSE(sUrlWS,20000);
				((HttpTransportSE) ht).debug = true;

				ht.call(WS_ACTION_CODACTPROOL, envelope);
			
				SoapPrimitive resultado_xml =(SoapPrimitive)envelope.getResponse();
				
				
				JSONObject objJSON = new JSONObject(resultado_xml.toString());
				if (resultado_xml.toString().indexOf("Error") <0){
				
					// Only the first row of "AP" is used, read as [status, comment, percentage].
					JSONArray arrayIncentivos= objJSON.getJSONArray("AP");
					if( arrayIncentivos.length() > 0){
					JSONArray row = (JSONArray) arrayIncentivos.get(0);
					String	sItemEstado = row.getString(0); // Estado
					String sComenAct = row.getString(1); // Comentario
					String sPorAct = row.getString(2); // Porcentaje
					// Status "0" means the activity is valid. Any other status is reported as an
					// error, but the server's comment and percentage are still passed on.
					if(sItemEstado.equals("0")){
						bundle.putString("RESPONSE", "ok");
						bundle.putString("MESSAGE",sComenAct);
						bundle.putString("PorAct",sPorAct);
						bundle.putString("bActividadValida",String.valueOf(true));
					}else{
						bundle.putString("RESPONSE", "error");
						bundle.putString("MESSAGE",sComenAct);
						bundle.putString("PorAct",sPorAct);
						bundle.putString("bActividadValida",String.valueOf(false));
					}
					message.setData(bundle);
					hdl.sendMessage(message);
					}else{
						bundle.putString("RESPONSE", "error");
						bundle.putString("MESSAGE","Problema de comunicacion intentelo mas tarde.");
						bundle.putString("PorAct","0.0");
						bundle.putString("bActividadValida",String.valueOf(false));
						message.setData(bundle);
						hdl.sendMessage(message);
					}
				}else{
					// When the reply contains "Error", field 2 of the first "AP" row becomes the
					// message shown to the caller.
					JSONArray arrayIncentivos= objJSON.getJSONArray("AP");
					JSONArray row = (JSONArray) arrayIncentivos.get(0);
					String	sItemEstado = row.getString(2);
					
					bundle.putString("RESPONSE", "error");
					bundle.putString("MESSAGE", sItemEstado);
					bundle.putString("PorAct","0.0");
					bundle.putString("bActividadValida",String.valueOf(false));
					message.setData(bundle);
					hdl.sendMessage(message);
				}
				
			}catch (IOException e) {
				bundle.putString("RESPONSE", "error");
				bundle.putString("MESSAGE",
								 "Problema de comunicacion intentelo mas tarde..");
				bundle.putString("PorAct","0.0");
				bundle.putString("bActividadValida",String.valueOf(false));
				message.setData(bundle);
				hdl.sendMessage(message);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				bundle.putString("RESPONSE", "error");
				bundle.putString("MESSAGE",
								 "Problema de comunicacion intentelo mas tarde..");
				bundle.putString("PorAct","0.0");
				bundle.putString("bActividadValida",String.valueOf(false));
				message.setData(bundle);
				hdl.sendMessage(message);
				e.printStackTrace();
			} catch (Exception ex) {
				bundle.putString("RESPONSE", "error");
				bundle.putString("MESSAGE",
								 "Problema de comunicacion intentelo mas tarde..");
				bundle.putString("PorAct","0.0");
				bundle.putString("bActividadValida",String.valueOf(false));
				message.setData(bundle);
				hdl.sendMessage(message);

			}
			ActividadOLON =false;
		}
	}).start();
	}

	/**
	 * Validates a user against the service and returns the raw reply. It returns "8" when the call
	 * fails or is interrupted. The call runs on a worker thread, and this method blocks until it
	 * ends.
	 */
	public String ValidarUsuarioServer(String sNombreURLSync, final String sTXTUsuario, final String sTXTPassword) {


		TmpUrlWs = sNombreURLSync;
		final Thread thr1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					SoapObject request = new SoapObject(WS_NAMESPACE,
							(WS_METHOD_VALIDAR_USUARIO));

					request.addProperty("sUsuario", sTXTUsuario);// Usuario
					request.addProperty("sContrasena", sTXTPassword);// Password
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					envelope.dotNet = true;

					envelope.bodyOut = request;
					envelope.setOutputSoapObject(request);
					// Uses the same 3000 ms timeout as TestConnect.
					HttpTransportSE transport = new HttpTransportSE(TmpUrlWs, 3000);
					transport.debug = true;
					transport.call(WS_ACTION_VALIDAR_USUARIO, envelope);
					SoapPrimitive resultSoap = (SoapPrimitive) envelope
							.getResponse();
					result = resultSoap.toString();
				} catch (IOException e) {
					// "8" is the value this method returns for any transport, parse or other
					// failure.
					result = "8";
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					result = "8" ;
					e.printStackTrace();
				} catch (Exception ex) {
					result = "8" ;
				}
			}
		});
		thr1.start();
		try {
			thr1.join();
		} catch (InterruptedException e) {
			result = "8";
			e.printStackTrace();
		}

		if (result=="8"){
			Log("Conexión fallida ");
		}
		//

		TmpUrlWs = "";
		// The value is returned exactly as the service sent it, with no further checks.
		return result;
	}

}
