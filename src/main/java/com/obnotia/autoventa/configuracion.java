/*
 * Settings screen that shows the stored web service URL, user and device id from vConfigParamMO
 * and writes the URL and user back on save. The options menu opens the about screen, or wipes and
 * refreshes the data through SyncBO after the user confirms and a connection test passes. The
 * special parameter T_HIDE_REFRESH_DATA can hide that refresh item. Choosing a printer requires
 * Bluetooth to be on, and Globales.CurrActivity is set to this screen on create and resume.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.SyncBO;
import com.obnotia.autoventa.Helpers.DrawImgDte;
import com.obnotia.autoventa.Helpers.PrintApex;
import com.obnotia.autoventa.Helpers.SincEvent;
import com.obnotia.autoventa.Model.ParamEsp;
import com.obnotia.autoventa.Model.ParamEspMO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Sync.SyncFunction;

public class configuracion extends Activity {

	EditText Et1;
	TextView tvUsr;
	TextView etIdEquipo;
	EditText  Et3;
	CheckBox chkbxLogon;
	CheckBox chkbxAutoSync;
	String sUsrPrev = "";
	TextView  tvMacPr;
	TextView tvNmePr;

	private SyncBO oSync = new SyncBO();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Globales.CurrActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuracion);

		vConfigParam oConfigO = new vConfigParam();
		oConfigO = new vConfigParamMO().getConfigParam(getApplicationContext());
		
		Et1 = (EditText) findViewById(R.id.editText1);
		tvUsr = (TextView) findViewById(R.id.editText2);
		etIdEquipo = (TextView) findViewById(R.id.edtxt_IdEquipo);
		// An empty stored URL shows Globales.URLWS_DEFAULT, so saving without edits stores the
		// default.
		if (oConfigO.UrlWS.equals(""))
			Et1.setText(Globales.URLWS_DEFAULT);
		else
			Et1.setText(oConfigO.UrlWS);

		// The stored user is kept in sUsrPrev and shown read-only in tvUsr.
		sUsrPrev = oConfigO.User;
		tvUsr.setText(sUsrPrev);
		String  sTimeOutWs = Integer.toString(oConfigO.TimeOut);
		String sTimeUnit = sTimeOutWs;
		if (sTimeOutWs.length() > 0)
			sTimeUnit = sTimeOutWs.substring(0, sTimeOutWs.length());
		if (sTimeUnit.equalsIgnoreCase(""))
		{
			sTimeUnit =  String.valueOf(3000);
		}

		etIdEquipo.setText(oConfigO.IdDevice);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_configuracion, menu);
		
		Mostrar_Ocultar_LimpiarDatos(menu);
		
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.m_about:{
			Intent intent = new Intent(this, acerca_de.class);
			startActivityForResult(intent, 0);
		}
		break;
		case R.id.refresh:{
			vConfigParam oConfigO = new vConfigParam();
			oConfigO = new vConfigParamMO().getConfigParam(getApplicationContext());
			
			// A refresh needs a stored user; with none, only a message is shown.
			if(!oConfigO.User.equalsIgnoreCase("")){
				
				new AlertDialog.Builder(configuracion.this)
				.setTitle("Eliminar")
				.setMessage("¿Está seguro que desea eliminar todos los datos?")
				.setPositiveButton("Limpiar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The connection test uses the URL currently typed in Et1, but Sincronizar
						// reloads the saved configuration, so an unsaved URL edit is tested and
						// not used.
						if (TestConnections())
						{
							Sincronizar();

						}
						else
						{
							Toast.makeText(configuracion.this, "Conexion Fallida...", Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setIcon(android.R.drawable.ic_dialog_info).show();

			}
			else{
				Toast.makeText(this, "No existe información del usuario.", Toast.LENGTH_LONG).show();
			}
		}
		break;
		default:

		break;
		}
		return true;
	}
	
	/**
	 * Shows the refresh item unless T_HIDE_REFRESH_DATA exists, is not empty and is active; a
	 * missing or empty parameter leaves the item visible.
	 */
	private void Mostrar_Ocultar_LimpiarDatos(Menu menu) {
		
		ParamEspMO oParamEspMO = new ParamEspMO(); 
		ParamEsp oEsp = new ParamEsp();
		oEsp = oParamEspMO.getByCod("T_HIDE_REFRESH_DATA");
		
		MenuItem Refresh_Item =  menu.findItem(R.id.refresh);
		if(oEsp != null && !oEsp.isEmpty()){
			if(oEsp.Activo) Refresh_Item.setVisible(false);
			else Refresh_Item.setVisible(true);
		}
		else{
			Refresh_Item.setVisible(true);
		}		
	}
	
	// Refrescar datos
		private void Sincronizar() 
		{
			// Runs the sync with the saved configuration behind a non-cancelable progress dialog,
			// which is also passed to trySync.
			vConfigParam oConfigO = new vConfigParamMO().getConfigParam(getApplicationContext());
			final ProgressDialog pdg =  new ProgressDialog(this);
	        pdg.setIndeterminate(true);
	        pdg.setCancelable(false);
	        pdg.setTitle("Refrescando datos");
	        pdg.setMessage("Por favor espere...");
	        pdg.show();
	        oSync.trySync(getApplicationContext(), oConfigO, pdg, new SincEvent() {
	            @Override
	            public void OnSincFinish(boolean IsOk) {
	                // This callback dismisses the dialog and confirms success only when IsOk is
	                // true; when IsOk is false it does nothing.
	                if(IsOk){
	                    try {
	                        pdg.dismiss();
	                    } catch (Exception ex) {
	                        ex.printStackTrace();
	                    }
	                    Toast.makeText(getApplicationContext(), "La operación se ha realizado con éxito.", Toast.LENGTH_LONG).show();
	                }
	            }});
	        
		}
	
	public void OnClickTest(View v) 
	{
		SyncFunction oMp = new SyncFunction(getApplicationContext() );
		// The typed URL is tested, and the result is awaited within the click handler.
		if (oMp.TestConnect(Et1.getText().toString() ))
		{
			Toast.makeText(this, "Conexion Exitosa...", Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(this, "Conexion Fallida...", Toast.LENGTH_LONG).show();
		}
		
	}	
	private boolean TestConnections()
	{
		SyncFunction oMp = new SyncFunction(getApplicationContext() );
		if (oMp.TestConnect(Et1.getText().toString() ))
			return true;
		return false;
	}
	public void OnClickSave(View v) {
		// Any exception from SaveParam is caught and ignored, so the screen stays open without a
		// message.
		try {
			SaveParam();
			finish();
		} catch (Exception e) {

		}
	}
	public void OnClickCancel(View v) {
		finish();
	}

	/**
	 * Reloads the stored configuration first, so fields not shown here keep their values. Only
	 * UrlWS, User and TimeOut are overwritten, with TimeOut set to 0.
	 */
	private void SaveParam() {
		
		vConfigParam oConfigO = new vConfigParam();
		vConfigParamMO oRepo = new vConfigParamMO();
		oConfigO = oRepo.getConfigParam(getApplicationContext());
		
		oConfigO.UrlWS = Et1.getText().toString();
		oConfigO.User = tvUsr.getText().toString();
		oConfigO.TimeOut =  Integer.parseInt("0");
		oRepo.Save(oConfigO,getApplicationContext());
		this.finish();
	}

	@Override
	protected void onResume() {  // After a pause OR at startup
		super.onResume();
		Globales.CurrActivity = this;
	}
	
	public void OnClickSelectPrinter(View v) {

		if (Globales.fn.isBluetoothEnabled())
		{
			Intent intent = new Intent(this, select_print.class);
			// Request code 100; onActivityResult only calls the default handling, so the printer
			// choice is not processed here.
			startActivityForResult(intent, 100);
		}
		else{
			Globales.fn.BasicDialog("Configuración", "Debe encender el bluetooth antes de  selecionar la impresora");
		}
	}
	
	
	/**
	 * Draws a test document image, then sends a test print to the printer MAC shown in tvMacPr.
	 */
	public void testPrint() {
		PrintApex oPrnt = new PrintApex();
		DrawImgDte oDte = new DrawImgDte();
		oDte.DrawTest();

		oPrnt.ImpresionDePrueba(tvMacPr.getText().toString());

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean DeleteAll_ap() {
		return new SyncFunction(getApplicationContext()).DeleteAll_ap();
		
	}

	
}
