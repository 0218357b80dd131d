/*
 * Runs the app's entry screen, which logs a user in, starts the background sync and GPS services,
 * and shows counts of sent versus total records from the last sync. Checklogin asks LoginBO for a
 * status code and then opens the client route screen, starts a sync, or asks to confirm a user
 * change. Sync results come back as "RESPONSE" strings to the handler hd1, which updates or closes
 * the progress dialog and may wipe data for a blocked user. The stored parameter "estoy_en_login"
 * is "1" while this screen is in front and "0" after it hands over to another screen.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.LoginBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.NotaVentaO;
import com.obnotia.autoventa.Model.TDocCab;
import com.obnotia.autoventa.Model.TDocCabEx;
import com.obnotia.autoventa.Model.TDocDet;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizada;
import com.obnotia.autoventa.Model.TrnDocumentoPagoO;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.PM.DocumentO;
import com.obnotia.autoventa.PM.DocumentType;
import com.obnotia.autoventa.PM.PrintActivity;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;
import java.util.Calendar;

public class Login extends Activity {

	/**
	 * Progress dialog for an on-demand sync; it is assigned only in Sync, and hd1 dismisses it or
	 * changes its message.
	 */
	ProgressDialog pdg;
	
	EditText etLogin;
	EditText etPass;
	
	TextView tv_DateSync;
	TextView tv_NVEnviada;
	TextView tv_NVTotal;
	TextView tv_REEnviada;
	TextView tv_RETotal;
	TextView tv_MNVEnviada;
	TextView tv_MNVTotal;
	TextView tv_CTEnviada;
	TextView tv_CTTotal;
	
	String storedString;
	
	/**
	 * Business object that runs the login checks, on-demand sync, sync counters and user-change
	 * steps; it is created in onCreate.
	 */
	LoginBO LBO=null;
	
	/**
	 * Receives sync progress and results as the "RESPONSE" string, matched without regard to case
	 * against the Globales status constants. Each matched status shows its own toast and dismisses
	 * pdg. It relies on pdg having been created by Sync.
	 */
	public Handler hd1= new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) 
		{ 
			String descripcion = msg.getData().getString("RESPONSE");
			
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.OK))
			{
			   Toast.makeText(Globales.CurrActivity, "Sincronización Exitosa.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			   // Only a successful sync refreshes the counters on screen.
			   actualizaDatosSincro();
			}
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorSyncBase))
			{
			   Toast.makeText(Globales.CurrActivity, "Error de Conexión con servidor de Base de datos, Intentelo mas tarde. ", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorSyncBloqueo))
			{
			   Toast.makeText(Globales.CurrActivity, "Usuario Eliminado o Bloqueado, Contáctese con el Administrador", Toast.LENGTH_SHORT).show();

			     // Data is wiped and the screen restarted only when the flag is "0", meaning the
			     // user had moved past this screen; while the login screen is in front the handler
			     // only shows the toast and closes the dialog.
			     if(Globales.fn.GetParametro("estoy_en_login", getApplicationContext()).equals("0"))
			     {
						if(DeleteAll_ap())
						{
							Toast.makeText(getApplicationContext(), "Usuario Bloqueado los datos han sido eliminados",Toast.LENGTH_LONG).show();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Usuario Bloqueado no se han podido eliminar los datos",Toast.LENGTH_LONG).show();
						}
					logout();
             }
			   pdg.dismiss();
			}
			
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorSyncLogin))
			{
			   Toast.makeText(Globales.CurrActivity, "Usuario o Contraseña Incorrecta, Contáctese con el Administrador.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			   
			}
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorSyncConexion))
			{
			   Toast.makeText(Globales.CurrActivity, "Problema de conexión, Inténtelo más tarde.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.SyncOcupado))
			{
			   Toast.makeText(Globales.CurrActivity, "Sincronización en progreso, Inténtelo mas tarde.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorVersionApp))
			{
			   Toast.makeText(Globales.CurrActivity, "La versión de la aplicación no está soportada, contáctece con el Administrador para la intalación de la nueva versión.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorEquipoNoAutorizado))
			{
			   Toast.makeText(Globales.CurrActivity, "Equipo no autorizado, contáctece con el Administrador para la intalación de la nueva versión.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			if (descripcion.equalsIgnoreCase(Globales.ErrorSinCartera))
			{
			   Toast.makeText(Globales.CurrActivity, "Usuario no tiene cartera de clientes, contáctese con el Administrador.", Toast.LENGTH_SHORT).show();
			   pdg.dismiss();
			}
			
			
			// Any non-empty string, including ones that matched a status above, ends up as the
			// dialog message, so unmatched strings work as progress text. A null or empty response
			// counts as a communication error.
			if(descripcion!=null && !descripcion.equalsIgnoreCase(""))
			{
				pdg.setMessage(descripcion);
			}else{
				pdg.dismiss();
			    Toast.makeText(Globales.CurrActivity, "Error de comunicación...", Toast.LENGTH_SHORT).show();
			}
			return true;
			}
	});
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The shared context and current activity are set before super.onCreate, so helpers that
		// read Globales during creation see this screen.
		Globales.ApplicationContext=this.getApplicationContext();
		Globales.CurrActivity=this;
		
		Globales.PACKAGE_NAME=getApplicationContext().getPackageName();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login);
		
		etLogin = (EditText) findViewById(R.id.editText1);
		
		etPass = (EditText) findViewById(R.id.editText2);
		
		tv_DateSync = (TextView) findViewById(R.id.txtvw_DateSync);
		tv_NVEnviada = (TextView) findViewById(R.id.txtvw_NotaVentaEnviado);
		tv_NVTotal = (TextView) findViewById(R.id.txtvw_NotaVentaTotal);
		tv_REEnviada = (TextView) findViewById(R.id.txtvw_RecaudacionEnviado);
		tv_RETotal = (TextView) findViewById(R.id.txtvw_RecaudacionTotal);
		tv_MNVEnviada = (TextView) findViewById(R.id.txtvw_MotivoNoVentaEnviado);
		tv_MNVTotal = (TextView) findViewById(R.id.txtvw_MotivoNoVentaTotal);
		tv_CTEnviada = (TextView) findViewById(R.id.txtvw_CotizacionEnviado);
		tv_CTTotal = (TextView) findViewById(R.id.txtvw_CotizacionTotal);
		
		// The device id is generated before the services start.
		new vConfigParamMO().GenerateIdDevice(getApplicationContext());
		//Iniciando Servicios de Sincronizacion y GPS
	    Intent syncService = new Intent(this, BgSync.class);
	   	startService(syncService);
	    startService(new Intent(this, GpsService.class));
	    
	    LBO = new LoginBO();
	    
	    TextView versionApp = (TextView) this.findViewById(R.id.versionApp);
	    PackageInfo pInfo;
		try {
			// Reads the installed version name for the label; if the package lookup fails, the
			// label shows "0" instead.
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			versionApp.setText("Versión:"+(pInfo != null ? pInfo.versionName : ""));
	    } catch (PackageManager.NameNotFoundException e) {
	    	versionApp.setText("0");
			e.printStackTrace();
		}
	    // Marks the login screen as in front, which limits the blocked-user wipe in hd1.
	    Globales.fn.SetParametro("estoy_en_login", "1", this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_login, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		switch (id) {
		case R.id.m_Configuration:
			// Leaving for configuration sets the flag to "0". onResume sets it back to "1" on
			// return.
			startActivityForResult(new Intent(this, configuracion.class), 0);
		    Globales.fn.SetParametro("estoy_en_login", "0", this);
			break;
		case R.id.m_sync_begin:
			Sync();
		break;
		}

		return true;
	}	
	
	/**
	 * Click handler for the login button. The status codes from LoginBO choose the outcome, and
	 * any code not listed here does nothing.
	 */
	public void Checklogin(View v)
	{
			int Status = LBO.Checklogin(etLogin.getText().toString(),etPass.getText().toString(),hd1,getApplicationContext());
			switch(Status)
			{
			// Login accepted. If the last sync succeeded (status 1), the user goes straight to
			// ClienteRuta; otherwise a sync runs first and the user stays on this screen.
			case 0:
				if(new vConfigParamMO().GetStatusLastSync(getApplicationContext())==1)
				{
					Intent intentPuntosVenta = new Intent(this, ClienteRuta.class);
					startActivity(intentPuntosVenta);
					Globales.fn.SetParametro("estoy_en_login", "0", this);
				}else{
					Sync();
				}
				break;
			case 5:
				Toast.makeText(Globales.CurrActivity,"Usuario no tiene cartera de clientes.",Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(Globales.CurrActivity,"Usuario eliminado o bloqueado.",Toast.LENGTH_LONG).show();
				break;
			case -1:
				Toast.makeText(Globales.CurrActivity,"Debe Ingresar usuario y Contraseña antes de entrar...",Toast.LENGTH_LONG).show();
				break;			
			// -2 starts a sync instead of showing an error; its outcome comes back through hd1.
			case -2:
				Sync();
				break;
			case -3:
				Toast.makeText(Globales.CurrActivity,"Debe Sincronizar antes de cambiar de usuario, hay transacciones pendientes ...",Toast.LENGTH_LONG).show();
				break;
			// -4 means another user's data is on the device, so a change of user must be confirmed
			// before that data is deleted.
			case -4:
				DialogConfirmacion();
				break;
			case 8:
				Toast.makeText(Globales.CurrActivity,"Error de Conexión con servidor de Base de datos, Inténtelo mas tarde.",Toast.LENGTH_LONG).show();
				break;
			case 10:
				Toast.makeText(Globales.CurrActivity,"El usuario no existe.",Toast.LENGTH_LONG).show();
				break;
			}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Globales.CurrActivity=this;
		// Refreshes the counters each time the screen returns, since other screens may have sent
		// or created records.
		actualizaDatosSincro();
	    Globales.fn.SetParametro("estoy_en_login", "1", this);
	}

	@Override
	public void onBackPressed() {
		// Back sends the task to the background instead of finishing the login activity.
		moveTaskToBack(true);
	}
	
	/**
	 * Starts an on-demand sync unless a SyncFunction reports one already running. The dialog
	 * cannot be cancelled, so it stays until hd1 or the error checks below dismiss it.
	 * LoginBO.SyncOnDemand returns -1 for a configuration error and -2 for a data error. Any other
	 * value leaves the dialog open for the results that arrive through hd1.
	 */
	public void Sync(){
		if(!new SyncFunction(getApplicationContext()).isAlive()){
			pdg = new ProgressDialog(this);
			pdg.setIndeterminate(true);
			pdg.setCancelable(false);
			pdg.show();
			pdg.setTitle("Sync");
			int rs= LBO.SyncOnDemand(hd1,getApplicationContext());
			if(rs==-1){
				pdg.dismiss();
				Toast.makeText(Globales.CurrActivity,"Error de configuración...",Toast.LENGTH_SHORT).show();
			}
			if(rs==-2){
				pdg.dismiss();
				Toast.makeText(Globales.CurrActivity,"Error de Data...",Toast.LENGTH_SHORT).show();
			}
		}
		else{
			Toast.makeText(Globales.CurrActivity,"Sincronizacion en ejecucion intentelo mas tarde",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Copies the nine strings from LoginBO.GetInfoSync into the labels. Index 0 is the last sync
	 * date. Indexes 1-2, 3-4, 5-6 and 7-8 are the sent and total counts for sale notes,
	 * collections, no-sale reasons and quotes, so the array must have at least nine entries.
	 */
	public void actualizaDatosSincro(){
		String res[]=LBO.GetInfoSync();
		tv_DateSync.setText(res[0]);
		tv_NVEnviada.setText(res[1]);
		tv_NVTotal.setText(res[2]);
		tv_REEnviada.setText(res[3]);
		tv_RETotal.setText(res[4]);
		tv_MNVEnviada.setText(res[5]);
		tv_MNVTotal.setText(res[6]);
		tv_CTEnviada.setText(res[7]);
		tv_CTTotal.setText(res[8]);
	}
	
	private void TestPrintNV(){
		
		String counterID = Globales.fn.GetParametro("USUARIO", this.getApplicationContext());
		
		NotaVentaO notaVenta = new NotaVentaO();
		Calendar cal = Calendar.getInstance();
		cal.set(2016,9,18);		
		
		notaVenta.oCliente = new vClienteDetalle();
		notaVenta.oCliente.CmComuna = "Comuna Ejemplo";
		notaVenta.oCliente.CmDir1 = "Av. Ejemplo 123, Of B-1";
		notaVenta.oCliente.CmRazonSocial = "Empresa Demo S.A";
		notaVenta.oCliente.CmRut = "11111111-1";
		notaVenta.oCliente.CmGiro = "Soluciones Informáticas Integrales";
		
		notaVenta.oTDocCab = new TDocCab();
		notaVenta.oTDocCab.CodDocumento = "23717801";
		notaVenta.oTDocCab.FechaEmision = cal.getTime();
		notaVenta.oTDocCab.CodCondicionVenta = "C30D";
		notaVenta.oTDocCab.CodUsuario =  "2349";
		notaVenta.oTDocCab.IVA = 775;
		notaVenta.oTDocCab.MontoBruto = 4080;
		notaVenta.oTDocCab.MontoNeto = 4855;
		notaVenta.oTDocCab.Descuento = 360;
		notaVenta.oTDocCab.NotaLibre = "Nota de venta de prueba. Comentario de prueba.";
		
		notaVenta.oTDocCabEx = new TDocCabEx();
		notaVenta.oTDocCabEx.MontoDesc = 0f;


		notaVenta.oDetalle = new ArrayList<vDetalleVenta>();
		
		vDetalleVenta det1 = new vDetalleVenta();
		det1.oTDocDet = new TDocDet();
		det1.oTDocDet.CodProducto = "00000078011632";
		det1.oTDocDet.CodUnidadEmpaque = "UND";
		det1.oTDocDet.Cantidad = 20;
		det1.oTDocDet.PrecioUnitario = 180;
		det1.oTDocDet.Descuento = 10;
		det1.oTDocDet.MontoNetoFinal = 3240;
		notaVenta.oDetalle.add(det1);
		
		vDetalleVenta det2 = new vDetalleVenta();
		det2.oTDocDet = new TDocDet();
		det2.oTDocDet.CodProducto = "07501001133290";
		det2.oTDocDet.CodUnidadEmpaque = "UND";
		det2.oTDocDet.Cantidad = 1;
		det2.oTDocDet.PrecioUnitario = 1200;
		det2.oTDocDet.Descuento = 0;
		det2.oTDocDet.MontoNetoFinal = 1200;
		notaVenta.oDetalle.add(det2);
		
		// The counter id is the stored "USUARIO" parameter, passed through to the printed
		// document.
		DocumentO documento = new DocumentO(this, DocumentType.NotaVenta, notaVenta, counterID);
		String[] CPCL = documento.toCPCL();
		
		Intent intent = new Intent(this, PrintActivity.class);
		intent.putExtra("CPCL", CPCL);
		startActivity(intent);
	}
	
	/**
	 * Builds a fixed sample collection paid by cheque ("CH") for 208922 and covering two documents
	 * of 37013 and 101555 (138568 together). It prints it through PrintActivity in the same way as
	 * TestPrintNV.
	 */
	private void TestPrintCOB(){
		String counterID = Globales.fn.GetParametro("USUARIO", this.getApplicationContext());
		CobranzaPagoO pago = new CobranzaPagoO();
		pago.oCabecera = new TrnCabeceraPagoO();
		pago.oCabecera.Cliente = "0090038788";
		pago.oCabecera.CodPago = "000229401";
		pago.oCabecera.FechaRecaudacion = DateHelper.parseStringToDate("2017-03-17");
		pago.oCabecera.CodUsuario = "2802";
		
		pago.oCuenta = new TrnDocumentoPagoCuentaAutorizada();
		pago.oCuenta.CodCuentaAutorizada = "231F312E-3853-448C-8053-12D5885B9E79";
		
		pago.oDocumento = new TrnDocumentoPagoO();
		pago.oDocumento.CodTipoDoc = "CH";
		pago.oDocumento.CodDoc = "1426931";
		pago.oDocumento.FechaEmision = DateHelper.parseStringToDate("2017-03-15");
		pago.oDocumento.FechaVencimiento = DateHelper.parseStringToDate("2017-04-14");
		pago.oDocumento.Monto = 208922;
		
		// addDocumentoPagado can throw. Any failure is only logged, and printing goes ahead with
		// the documents that were added.
		try {
			TrnDocumentoPagadoO dPago = new TrnDocumentoPagadoO();
			dPago.CodDoc = "847730";
			dPago.MontoPagado = 37013f;
			pago.addDocumentoPagado(dPago);
			
			TrnDocumentoPagadoO dPago2 = new TrnDocumentoPagadoO();
			dPago2.CodDoc = "855756";
			dPago2.MontoPagado = 101555f;
			pago.addDocumentoPagado(dPago2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		DocumentO documento = new DocumentO(this, DocumentType.PagoCobranza, pago, counterID);
		String[] CPCL = documento.toCPCL();
				
		Intent intent = new Intent(this, PrintActivity.class);
		intent.putExtra("CPCL", CPCL);
		startActivity(intent);
				
	}
	/**
	 * Finishes this instance and starts a fresh Login, which runs onCreate again and resets the
	 * flag to "1".
	 */
	private void logout () {
	    this.finish();
	    Intent lOut=new Intent(this.getApplicationContext(),Login.class);
	    startActivity(lOut);
    }
	
	/**
	 * Deletes the local data through SyncFunction and returns whether it succeeded. hd1 uses the
	 * result to pick its toast.
	 */
	private boolean DeleteAll_ap(){
		SyncFunction syncFunction = new SyncFunction(this.getApplicationContext());
		return syncFunction.DeleteAll_ap();
	}

	/**
	 * Asks before a change of user, because accepting deletes the local data. The dialog cannot be
	 * cancelled by tapping outside, and Cancel only closes it.
	 */
	private void DialogConfirmacion(){
        new AlertDialog.Builder(Globales.CurrActivity)
        .setTitle("Cambiar Usuario")
        .setMessage("Se eliminarán todos los datos, ¿Está seguro que desea cambiar de usuario?")
        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		dialog.dismiss();
        		// The connection is checked first so nothing is deleted when the server cannot be
        		// reached. After that the order is: delete the old data, record the new user
        		// against the default web-service URL, then sync to load the new user's data.
        		if(TestConnections()){
	        		LBO.DeleteOldData();
	        		LBO.ProcesarCambioUsuario(etLogin.getText().toString(), etPass.getText().toString(), Globales.URLWS_DEFAULT);
	        		Sync();
        		}else{
        			Toast.makeText(Login.this, "Conexión fallida, Inténtelo más tarde." ,Toast.LENGTH_LONG).show();
        		}
        	}
        })
        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {	
        	}
        })
        .setIcon(android.R.drawable.ic_dialog_info)
        .setCancelable(false)
        .create()
        .show();
	}
	
	/**
	 * Tests the web-service URL from the stored configuration rather than the default URL that
	 * ProcesarCambioUsuario uses.
	 */
	private boolean TestConnections(){
		vConfigParam tcnf = new vConfigParamMO().getConfigParam(Globales.ApplicationContext);
		SyncFunction sync = new SyncFunction(getApplicationContext());
		if(sync.TestConnect(tcnf.UrlWS))
			return true;
		else
			return false;
	}
}
