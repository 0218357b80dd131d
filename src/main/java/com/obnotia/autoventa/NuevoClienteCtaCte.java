/*
 * Edits or adds one authorised bank account for a new client. onCreate loads the client named by
 * the codNuevoCliente extra, then finds the account named by codCtaCte in its account list or
 * starts a blank one. It fills four code pickers (bank, plaza, relationship, account type) and the
 * account number, holder name and RUT fields. Each picker's listener stores the selected position,
 * and accept uses those positions as indexes into the lists the pickers were built from. Accept
 * validates the text, copies everything into the account, gives a new account a number and saves
 * it, returning RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obnotia.autoventa.BO.NuevoClienteBO;
import com.obnotia.autoventa.Helpers.RutHelper;
import com.obnotia.autoventa.Model.BancoMO;
import com.obnotia.autoventa.Model.MaeBancoO;
import com.obnotia.autoventa.Model.NuevoClienteO;
import com.obnotia.autoventa.Model.ParentMO;
import com.obnotia.autoventa.Model.ParentO;
import com.obnotia.autoventa.Model.PlazaMO;
import com.obnotia.autoventa.Model.PlazaO;
import com.obnotia.autoventa.Model.TNCtaAutClie;
import com.obnotia.autoventa.Model.TipoCuentaMO;
import com.obnotia.autoventa.Model.TipoCuentaO;

import java.util.ArrayList;

public class NuevoClienteCtaCte extends Activity {

	private static String TAG = "NuevoClienteCtaCte";
	private Spinner spBanco = null;
	private Spinner spPlaza = null;
	private Spinner spPar = null;
	private Spinner spTipoCuentas = null;
	private Button btAcept = null;
	private Button btCancel = null;
	
	private EditText etNoCuenta = null;
	private EditText etNomb = null;
	private EditText etRut = null;
	
	/**
	 * Indeterminate progress dialog shown while the lookups load; the user cannot cancel it.
	 */
	private ProgressDialog dlg = null;
	
	BancoMO banMO = null;
	PlazaMO pzMO = null;
	ParentMO ptMO = null;
	TipoCuentaMO tctaMO =null;
	NuevoClienteBO ncBO = null;
	
	NuevoClienteO oClie = null;
	
	ArrayList<MaeBancoO> bancos = null;
	ArrayList<PlazaO> plazas = null;
	ArrayList<ParentO> parents = null;
	ArrayList<TipoCuentaO> tipoCuentas = null;
	
	String currClie ="";
	String currEdit ="";
	
	TNCtaAutClie ctaclie =null;
	
	/**
	 * Positions in the bank, plaza, relationship and account-type lists. Each starts at 0 and is
	 * updated by its spinner's listener.
	 */
	int SelBanco =0;
	int SelPlaza =0;
	int selPar=0;
	/**
	 * Index of the edited account in oClie.lstCuentasCil, or -1 for a new one. The fill methods
	 * and accept branch on this sign.
	 */
	int editPos =-1;
	int SelTipoCta=0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_nuevo_cliente_ctacte);
		
		spBanco = (Spinner) findViewById(R.id.nc_spn_ccnbnco);
		spPlaza = (Spinner) findViewById(R.id.nc_spn_ccplaza);
		spPar = (Spinner) findViewById(R.id.nc_spn_ccparent);
		spTipoCuentas =(Spinner) findViewById(R.id.nc_spn_cctipocta);
		
		btAcept = (Button) findViewById(R.id.vencb_btn_aceptar);
		btCancel = (Button) findViewById(R.id.vencb_btn_cancelar);
		
		etNoCuenta = (EditText) findViewById(R.id.nc_edt_ccncta);
		etNomb = (EditText) findViewById(R.id.nc_edt_ccnom);
		etRut = (EditText) findViewById(R.id.nc_edt_ccnrut);
		
        // The dialog is dismissed on the success path below, and before the activity finishes if
        // an exception occurs.
        this.dlg = ProgressDialog.show(this, "Buscando información", "Espere mientras recolectamos la información necesaria.", true, false);
		
		// NOSENSOR keeps the orientation from following the device's rotation sensor.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		try {
			banMO = new BancoMO();
			pzMO = new PlazaMO();
			ptMO = new ParentMO();
			ncBO= new NuevoClienteBO();
			tctaMO =new TipoCuentaMO();
			
			currClie = this.getIntent().getStringExtra("codNuevoCliente");
			currEdit = this.getIntent().getStringExtra("codCtaCte");
			this.oClie = this.ncBO.getNuevoCliente(currClie);
			
			// The scan does not stop at the first match, so with duplicate numbers the last one is
			// edited. ctaclie is then the same object held in lstCuentasCil. If nothing matches,
			// ctaclie stays null, the setText calls below throw, and the outer catch closes the
			// screen.
			if (this.currEdit != null) {
				for (int i = 0; i < this.oClie.lstCuentasCil.size(); i++) {
					TNCtaAutClie cta = this.oClie.lstCuentasCil.get(i);
					if (cta.NumNvCuentaAutorizada.equals(this.currEdit)) {
						editPos = i;
						ctaclie = cta;
					}
				}
			} else {
				editPos = -1;
				ctaclie = new TNCtaAutClie();
			}
			
			// Each list loads on its own, so one failure does not stop the rest. A list that fails
			// to load stays null, though, and accepting is then refused.
			try { this.fillBancosSPN(); } catch (Exception e) { e.printStackTrace(); }
			try { this.fillPlazasSPN(); } catch (Exception e) { e.printStackTrace(); }
			try { this.fillParSPN(); } catch (Exception e) { e.printStackTrace(); }
			try {this.fillTipoCuentaSP();} catch (Exception e) {e.printStackTrace();}
			
			etNoCuenta.setText(ctaclie.NumCuenta);
			etNomb.setText(ctaclie.NombreTitular);
			etRut.setText(ctaclie.Rut);
			
			
			// For a new account, a non-empty header prefills the titular name and RUT with the
			// contact's. An edited account keeps its stored holder.
			if(editPos < 0 && oClie != null && oClie.oCabecera != null && ! ( oClie.oCabecera.isEmpty())){
				etNomb.setText(oClie.oCabecera.ContactoNombre);
				etRut.setText(oClie.oCabecera.ContactoRut);
			}
			
			
			dlg.dismiss();
			// When the RUT field loses focus, an invalid value shows an alert and is cleared. A
			// valid one is rewritten in RutHelper's formatted form.
			etRut.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if(!arg1){
						String sRut= etRut.getText().toString();
						boolean bValid = RutHelper.validarRut(sRut);
						if(!bValid){		                            
							BasicDialog("Alert", "Rut inválido");                            
							etRut.setText("");
						}
						else{
							String sRutFormat = RutHelper.FormatearRUT(sRut);
							etRut.setText(sRutFormat);
						}		                        
					}
				}
			});
		} catch (Exception e) {
			dlg.dismiss();
			Log.d(TAG, e.getMessage());
			finish();
			
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}

		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
			
	}
	private void fillBancosSPN() {
		this.bancos = banMO.getALLBanco();

		ArrayList<String> bnames = new ArrayList<String>();
		int retp =0;
		// Labels are "code - description" in list order, so a spinner position equals an index
		// into bancos. When editing, retp ends at the last row whose code equals the account's,
		// and stays 0 if none does.
		for (int i = 0; i < bancos.size(); i++) {
			MaeBancoO bco = bancos.get(i);
			bnames.add(bco.CodBanco  + " - " + bco.DescBanco);
			
			if (editPos >= 0) {
				if (ctaclie.CodBanco.equals(bco.CodBanco)) {
					retp = i;
				}
			}
		}

		// With no rows, no listener is attached and SelBanco stays 0.
		if (bnames.size() > 0) {
			Globales.fn.SetSpinner(getApplicationContext(), spBanco, bnames);
			spBanco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					SelBanco = pos;

				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			
			// Preselecting fires onItemSelected once the selection is delivered, which records the
			// stored bank's position in SelBanco.
			spBanco.setSelection(retp);
		} else {
			Toast.makeText(this, "No se encontraron bancos disponibles",
					Toast.LENGTH_LONG).show();;
		}
	}

	/**
	 * Same pattern as fillBancosSPN: it matches the account's CodTipoCuenta and stores the
	 * position in SelTipoCta.
	 */
	private void fillTipoCuentaSP(){
			this.tipoCuentas = this.tctaMO.getAllTipoCuentas();

			ArrayList<String> tctas = new ArrayList<String>();
			int retp = 0;

			for (int i = 0; i < this.tipoCuentas.size(); i++) {
				TipoCuentaO tipCtaO = this.tipoCuentas.get(i);
			
			tctas.add(tipCtaO.CodTipoCuenta + " - " + tipCtaO.DescrTipoCuente);

			if (this.editPos >= 0) {
				if (this.ctaclie.CodTipoCuenta.equals(tipCtaO.CodTipoCuenta)) {
					retp = i;
					}
				}
			}

			if (tctas.size() > 0) {
				Globales.fn.SetSpinner(getApplicationContext(),
						this.spTipoCuentas, tctas);
				this.spTipoCuentas
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> adapter,
									View arg1, int pos, long arg3) {
								SelTipoCta = pos;
							
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> arg0) {

							}
						});
				spTipoCuentas.setSelection(retp);
			} else {
				Toast.makeText(this,
						"No se encontraron tipos de cuenta disponibles",
						Toast.LENGTH_LONG).show();
			}
	}

	
	/**
	 * Same pattern as fillBancosSPN: it matches CodPlaza and stores the position in SelPlaza.
	 */
	private void fillPlazasSPN() {
		plazas = pzMO.getALLPlaza();
		ArrayList<String> plzs = new ArrayList<String>();

		int retp = 0;

		for (int i = 0; i < plazas.size(); i++) {
			PlazaO plz = plazas.get(i);
			plzs.add(plz.CodPlaza + " - " + plz.DescPlaza);

			if (editPos >= 0) {
				if (ctaclie.CodPlaza.equals(plz.CodPlaza)) {
					retp = i;
				}
			}
		}

		if (plzs.size() > 0) {
			Globales.fn.SetSpinner(getApplicationContext(), spPlaza, plzs);
			spPlaza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					SelPlaza = pos;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			spPlaza.setSelection(retp);
		} else {
			Toast.makeText(this, "No se encontraron plazas disponibles",
					Toast.LENGTH_LONG).show();
			;
		}
	}
	
	/**
	 * Same pattern as fillBancosSPN: it matches CodParentesco against CodParent and stores the
	 * position in selPar.
	 */
	private void fillParSPN(){
		parents = this.ptMO.getALLParent();
		ArrayList<String> par = new ArrayList<String>();

		int retp = 0;

		for (int i = 0; i < parents.size(); i++) {
			ParentO parent = (ParentO) parents.get(i);
			par.add(parent.CodParent + " - " + parent.DescParent);

			if (editPos >= 0) {
				if (ctaclie.CodParentesco.equals(parent.CodParent)) {
					retp = i;
				}
			}
		}

		if (par.size() > 0) {
			Globales.fn.SetSpinner(getApplicationContext(), spPar, par);
			spPar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
					selPar = pos;
					
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			spPar.setSelection(retp);
		}
		else {
			Toast.makeText(this, "No se econtraron plazas disponibles",
					Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Public with a single View parameter, the signature a layout onClick attribute requires; this
	 * class attaches no listener to the buttons.
	 */
	public void btCancela_OnClick(View v){
		this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}
	
	public void btAcepta_OnClick(View v){
		
		if (bancos == null || plazas == null || parents == null || tipoCuentas == null) {
			Toast.makeText(this, "No se pudo cargar la información necesaria.",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Each position indexes the list its labels came from. For example, SelBanco 2 picks the
		// code of bancos.get(2), the third label shown.
		String banco = bancos.get(SelBanco).CodBanco;
		String plaza = plazas.get(SelPlaza).CodPlaza;
		String parent = parents.get(selPar).CodParent;
		String tipoCta = tipoCuentas.get(SelTipoCta).CodTipoCuenta;
		
		
		String noCuenta = etNoCuenta.getText().toString();
		String nomb = etNomb.getText().toString();
		String rut =etRut.getText().toString();
		
		
		// Empty text is rejected, checked in the order account, name, RUT, and an invalid RUT is
		// rejected too. The first failing field stops the save.
		if (noCuenta.equals("")) {
			Toast.makeText(this, "Debe ingresar una cuenta antes de continuar",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if (nomb.equals("")) {
			Toast.makeText(this, "Debe ingresar un nombre antes de continuar",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		if (rut.equals("")) {
			Toast.makeText(this, "Debe ingresar un rut antes de continuar",
					Toast.LENGTH_LONG).show();
			
			return;
		}
		
		// The RUT is checked again because the focus check runs only when the field loses focus. A
		// value typed while the field still has focus can reach this point unchecked.
		if (!RutHelper.validarRut(rut)) {
			BasicDialog("Alert", "Rut inválido");
			return;
		}
		
		// These writes change ctaclie before saveCuentaCliente runs. For an edited account, the
		// loaded list entry holds the new values even if the save fails.
		ctaclie.CodBanco = banco;
		ctaclie.CodNvCliente = this.currClie;
		ctaclie.CodParentesco = parent;
		ctaclie.CodPlaza = plaza;
		ctaclie.NombreTitular = nomb;
		ctaclie.NumCuenta = noCuenta;
		ctaclie.Rut = rut;
		ctaclie.CodTipoCuenta = tipoCta;
		
		
		// A new account gets its number from getProximoIdCtacte, stored as a string. An edited account
		// keeps its existing number.
		if (this.editPos < 0) {
			ctaclie.NumNvCuentaAutorizada = ""+ this.ncBO.getProximoIdCtacte(this.oClie);
		} 
	
		
		// Only a successful save sets RESULT_OK and closes. A failed save keeps the screen open
		// with the entered values.
		if (this.ncBO.saveCuentaCliente(ctaclie)) {
			this.setResult(Activity.RESULT_OK);
			this.finish();
		}else {
			Toast.makeText(this, "No se pudo guardar la cuenta. Reintente nuevamente.", Toast.LENGTH_LONG).show();
		}
		
		
		
	}
	/**
	 * Shows a titled message with one Aceptar button. Its listener does nothing, and the dialog
	 * closes on the click.
	 */
	protected void BasicDialog(String title,String sMessage) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {                        
				
			}
		};

		new AlertDialog.Builder(this)
		.setMessage(sMessage).setTitle(title)
		.setPositiveButton("Aceptar", listener)
		.show();
	}

	
}
