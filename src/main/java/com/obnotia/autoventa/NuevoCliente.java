/*
 * Drives the screen where a salesperson fills in a draft new client: header and contact data, the
 * client address, dispatch addresses and current accounts. On every resume the draft is loaded by
 * its code through NuevoClienteBO. updateCliente writes the form back into the draft before any
 * child screen opens or the draft is closed. The child screens (NuevoClienteDireccion,
 * NuevoClienteCtaCte) return through onActivityResult, which reloads the draft and rebuilds the
 * matching list. Saving runs updateCliente, then validarNuevoCliente, then closeNuevoCliente and a
 * backup file, while cancelling or going back deletes the draft.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BKM.BackupDataO;
import com.obnotia.autoventa.BO.DireccionesBO;
import com.obnotia.autoventa.BO.NuevoClienteBO;
import com.obnotia.autoventa.BO.RegistroVisitaBO;
import com.obnotia.autoventa.Helpers.RutHelper;
import com.obnotia.autoventa.Model.BancoMO;
import com.obnotia.autoventa.Model.CanalO;
import com.obnotia.autoventa.Model.ClienteClaseO;
import com.obnotia.autoventa.Model.LocalidadO;
import com.obnotia.autoventa.Model.MaeBancoO;
import com.obnotia.autoventa.Model.NuevoClienteO;
import com.obnotia.autoventa.Model.PuebloO;
import com.obnotia.autoventa.Model.TNClieCab;
import com.obnotia.autoventa.Model.TNCtaAutClie;
import com.obnotia.autoventa.Model.TNDir;
import com.obnotia.autoventa.Model.TipoDirNCli;
import com.obnotia.autoventa.Model.ZonaVendedor;
import com.obnotia.autoventa.Model.vComuna;

public class NuevoCliente extends BaseActivity
{
	
	/**
	 * Widgets bound by the View methods at the end of the class through setVWParameters; they stay
	 * null until setup first runs after setContentView.
	 */
	protected TextView nc_txt_dtclifolio;
	protected EditText nc_edt_clirut;
	protected EditText nc_edt_clinom;
	protected Spinner nc_spn_dtclitipocli;
	protected EditText nc_edt_dtconrut; 
	protected EditText nc_edt_dtconnom; 
	protected EditText nc_edt_dtconmail; 
	protected EditText nc_edt_dtcontel; 
	protected EditText nc_edt_dtconcel; 
	protected EditText nc_edt_dtconfax; 
	protected Spinner nc_spn_clicanal; 
	protected Spinner nc_spn_clidirregion; 
	protected Spinner nc_spn_clidircomuna;
	protected Spinner nc_spn_clidirpueblo;
	protected Spinner nc_spn_clidirloc;
	protected EditText nc_edt_clidircalle;
	protected EditText nc_edt_clidirnum; 
	protected EditText nc_edt_clidirvilla; 
	protected EditText nc_edt_clidirbloque; 
	protected EditText nc_edt_clidirdepto; 
	protected EditText nc_edt_clidirref; 
	protected TextView nc_txt_clidirzona;
	protected ImageView nc_img_dirfact; 
	protected ImageView nc_img_dirdesp; 
	protected LinearLayout nc_lst_dirdesp; 
	protected ImageView nc_img_cc;
	protected LinearLayout nc_lst_cc;  

	protected Button nc_guardar; 
	protected Button nc_cancelar;
	
	/**
	 * Becomes true after the first setup, so later resumes skip binding views, filling the
	 * spinners and attaching listeners again; without it each return from a child screen would run
	 * fillData again and reset the spinners.
	 */
	private boolean bSetup = false;
	/**
	 * Counts region spinner selection events; the region listener acts only from the second event
	 * on.
	 */
	private int initCheck = 0;
    /**
     * Set to 1 after the client RUT was validated and copied into the contact RUT; the next time
     * the contact field gains focus it clears that copy and sets this back to 0.
     */
    private int rutAutoCheck = 0;
	/**
	 * Request codes that onActivityResult uses to tell which child screen returned.
	 */
	private static final int ACTIVITY_DIRFACT = 0;
	private static final int ACTIVITY_DIRDESP = 1;
	private static final int ACTIVITY_CCORR = 2;
	
	/**
	 * Passed by the launcher under ResultadoValidacionRut; any value other than ERROR locks the
	 * client RUT field in fillData. fillData calls equalsIgnoreCase on it, so a missing extra
	 * throws there, and onResume then finishes the activity.
	 */
	private String resultValidacionRut; 	
	
	/**
	 * Logged-in user, read in onCreate; an empty value makes setup call logout.
	 */
	private String sLoginUsr = "";
	
    /**
     * BO helpers created with the activity and used for every read and write of the draft, its
     * addresses and the visit record.
     */
    private NuevoClienteBO oNuevoClienteBO = new NuevoClienteBO();
    private DireccionesBO oDireccionBO = new DireccionesBO();
    private RegistroVisitaBO oRegistroVisitaBO = new RegistroVisitaBO();
	/**
	 * Draft code from the launching Intent; every reload after a child screen or a deletion
	 * fetches the draft by this code.
	 */
	private String CodNvCliente;
	/**
	 * The draft being edited. It is replaced by a fresh copy from NuevoClienteBO after each child
	 * screen or deletion, so its lists show what the child screens stored.
	 */
	private NuevoClienteO oNuevoCliente = new NuevoClienteO();
	/**
	 * Last current account long-pressed in its list, read by the context menu handlers; null until
	 * a row is pressed.
	 */
	private TNCtaAutClie oCtaCte;
	/**
	 * Last dispatch address long-pressed in its list, read by the edit and delete menu entries;
	 * null until a row is pressed.
	 */
	private TNDir oDirDesp;
    /**
     * RUT passed by the launcher under iRutValidado; fillData shows it formatted in the client RUT
     * field when it is not empty.
     */
    private String Rut_Validado = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nuevo_cliente);
        // Read before setup, which calls logout when it is empty.
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());

        // The dialog reads oNuevoCliente only when a button is tapped. By then onResume has run
        // and replaced the empty default draft with the one loaded by code, so the visit is
        // recorded against the real draft code and user. The dialog cannot be cancelled, so one of
        // the two answers is always recorded.
        new AlertDialog.Builder(this).setTitle("Visita")
                .setMessage("¿Se encuentra en la dirección de despacho del cliente?")
                .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        oRegistroVisitaBO.createVisitaNuevoCliente(oNuevoCliente.oCabecera.CodNvCliente,
                                oNuevoCliente.oCabecera.CodUsuario , true);
                    }
                })

                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        oRegistroVisitaBO.createVisitaNuevoCliente(oNuevoCliente.oCabecera.CodNvCliente,
                                oNuevoCliente.oCabecera.CodUsuario, false);
                    }
                }).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).create().show();

        // Ignores the orientation sensor, so turning the device does not rotate the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
    
	@Override
	public void onResume(){
		super.onResume();
		// Runs on the first start and after every return from a child screen. onActivityResult
		// runs before this, so after a child screen the draft is reloaded twice. Any exception
		// here finishes the activity with a generic toast.
		try {
			getIntentExtras(null);
			setup();
			
		} catch (Exception e) {
			finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) { 
		
		// The child screens store their changes through the BO themselves, so each case reloads
		// the draft by code. A billing address needs no list refresh, dispatch addresses always
		// rebuild their list, and accounts rebuild only when the account screen reports RESULT_OK.
		switch (requestCode) {
		case ACTIVITY_DIRFACT:
			oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
			break;
		case ACTIVITY_DIRDESP:
			oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
			loadDirDesp();
			break;
		case ACTIVITY_CCORR:
			if (resultCode == Activity.RESULT_OK) {
				oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
				loadCuentasCC();
			}
			break;	
		}
		
	}    
    
	/***** GENERAL METHODS *****/
	@Override
	protected void setup() {
		if (sLoginUsr.equalsIgnoreCase("")) {
			logout();
		}
		// Order matters: setVWParameters must bind the widgets before setVisibility, fillData and
		// fillActions touch them.
		if (!bSetup){
			setVWParameters();
			setVisibility();
			fillData();
			fillActions();
		}
		// Registered on every call, after the first-time binding that sets these two fields.
		registerForContextMenu(nc_lst_cc);
		registerForContextMenu(nc_lst_dirdesp);
		bSetup = true;
	}
	
	@Override
	protected void fillData() {
        // The raw text is set first and then replaced by its formatted form when it is not empty,
        // so an empty RUT leaves the field blank.
        nc_edt_clirut.setText(Rut_Validado);

        if(!Rut_Validado.equalsIgnoreCase("")){
            nc_edt_clirut.setText(RutHelper.FormatearRUT(Rut_Validado));
        }

        // Any result other than ERROR locks the RUT field against edits.
        if(!resultValidacionRut.equalsIgnoreCase("ERROR")){
            nc_edt_clirut.setEnabled(false);
        }

		nc_txt_dtclifolio.setText(oNuevoCliente.oCabecera.CodNvCliente);
		// The zone shown comes from the logged-in seller, not from the address spinners.
		ZonaVendedor ZV=oNuevoClienteBO.getZonaVendedor(sLoginUsr);
		nc_txt_clidirzona.setText(ZV.DescZona);
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dtclitipocli, oNuevoClienteBO.getAllClaseCliente());
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clicanal, oNuevoClienteBO.getALLCanal());
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirregion, oDireccionBO.getALLRegion());
		// Reads the region spinner's current selection, so this fill must follow the region fill.
		// Pueblos and localidades start with full lists; setVisibility has already disabled these
		// three spinners until a region is picked.
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidircomuna,oDireccionBO.getComunasByNomRegion(nc_spn_clidirregion.getSelectedItem().toString()));
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirpueblo,oDireccionBO.getAllPueblos());
		Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirloc,oDireccionBO.getALLLocalidades());
	}

	@Override
	protected void fillActions() {
		nc_spn_clidirregion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
				String sRegionNom = nc_spn_clidirregion.getSelectedItem().toString();
				// The first selection event comes from the initial fill of the spinner
				initCheck++;
				if (initCheck > 1) {
					// For N/I the three dependent spinners are refilled (comunas of N/I, all
					// pueblos, all localidades) and disabled; any other region enables them with
					// lists filtered by that region's name.
					if (sRegionNom.equals("N/I")) {
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidircomuna,oDireccionBO.getComunasByNomRegion(nc_spn_clidirregion.getSelectedItem().toString()));
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirpueblo,oDireccionBO.getAllPueblos());
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirloc,oDireccionBO.getALLLocalidades());
						disableSpinner(nc_spn_clidircomuna); 
						disableSpinner(nc_spn_clidirpueblo); 
						disableSpinner(nc_spn_clidirloc);
					} else {
						enableSpinner(nc_spn_clidircomuna);
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidircomuna,oDireccionBO.getComunasByNomRegion(sRegionNom));
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirloc,oDireccionBO.getLocalidadesByReg(nc_spn_clidirregion.getSelectedItem().toString()));
						Globales.fn.SetSpinner(getApplicationContext(), nc_spn_clidirpueblo,oDireccionBO.getPueblosByNomRegion(sRegionNom));
						enableSpinner(nc_spn_clidirpueblo);
						enableSpinner(nc_spn_clidirloc);
					}
				}
			} 

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		nc_img_dirfact.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The form is saved first so the billing address screen sees current header data;
				// a failed save shows the toast from updateCliente and opens nothing.
				if (updateCliente()) {
					Intent intent = new Intent(currentActivity, NuevoClienteDireccion.class);
					intent.putExtra("codNuevoCliente", oNuevoCliente.oCabecera.CodNvCliente);
					intent.putExtra("codTipoDir", TipoDirNCli.FAC.getValue());
					startActivityForResult(intent, ACTIVITY_DIRFACT);
				}
			}			
		});	
		nc_img_dirdesp.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Saved before the checks, so the form is stored even when an alert follows.
				boolean updated = updateCliente();
				// A new dispatch address is allowed only while its id, the highest existing one plus
				// one, is 10 or below, so ten in all. An incomplete client address shows an alert,
				// and so does an eleventh.
				if(isValidDirCli() && oNuevoClienteBO.getProximoIdDespacho(oNuevoCliente)<=10){
					if(updated){
						// The address screen opens only when the save succeeded.
						newDirDespacho();
					}
				}else if(oNuevoClienteBO.getProximoIdDespacho(oNuevoCliente)>10){
					BasicDialog("Alerta" ,"El cliente nuevo no puede ingresar más direccioes de despacho.");
				}else{
					BasicDialog("Alerta" ,"Complete la dirección del cliente antes de agregar direcciones de despacho.");
				}
			}			
		});	
		nc_img_cc.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					// Contact data is checked before saving, and the account screen opens only
					// when the save succeeds. Any exception ends in a toast instead of leaving the
					// handler.
					if(!isValidContacto()){
						BasicDialog("Alerta" ,"Ingrese datos de contacto antes de agregar una cuenta corriente.");
					}else if (updateCliente()) {
						Intent intent = new Intent(currentActivity, NuevoClienteCtaCte.class);
						intent.putExtra("codNuevoCliente", oNuevoCliente.oCabecera.CodNvCliente);
						startActivityForResult(intent, ACTIVITY_CCORR);
					}
				} catch (Exception e) {
					Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
				}
			}			
		});
		
		nc_guardar.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// updateCliente runs first so the stored draft matches the form before
				// validarNuevoCliente reads it; because && short-circuits, validation is skipped
				// when the save fails.
				if (updateCliente() && validarNuevoCliente()) {
					// A backup is written and the screen finished only after the BO closes the
					// draft; a failed close keeps the user on the form.
					if(oNuevoClienteBO.closeNuevoCliente(oNuevoCliente)){
						
				        BackupDataO oBackupData = new BackupDataO(currentActivity, oNuevoCliente);
				        oBackupData.saveFile( Globales.BACKUP_DIRECTORY );					
						
						finish();
						Toast.makeText(currentActivity, "El nuevo cliente fue creado de forma satisfactoria. ", Toast.LENGTH_LONG).show();
					}else {
						Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
					}
				}else {
					// Reached on a failed save or a failed validation, in addition to the toast or
					// alert those steps already show.
					Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		nc_cancelar.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// The positive button Volver discards: it deletes the draft and finishes only when
				// the deletion succeeds. Continuar just closes the dialog and keeps editing.
				new AlertDialog.Builder(currentActivity)
			      .setTitle( "Alerta" )
			      .setMessage( "No se han guardado el cliente, ¿Está seguro que desea cancelar?" )
			      .setPositiveButton( "Volver", new DialogInterface.OnClickListener(){
			           @Override
					public void onClick( DialogInterface dialog, int which ){
			        	   	dialog.dismiss();
			        	   	if(deleteCliente()){
			        	   		finish();
			        	   	}else {
			        	   		Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			        	   	}
			           }
			      })
			      .setNegativeButton( "Continuar", new DialogInterface.OnClickListener(){
			           @Override
					public void onClick( DialogInterface dialog, int which ){
			           }
			      }).setIcon(android.R.drawable.ic_dialog_info).create().show();				
				
			}
		});
			
		nc_edt_clirut.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checked when the field loses focus, in order: existCliente with the draft's
				// code, then RutHelper.validarRut. A failing RUT is cleared; a good one is
				// formatted, copied into the contact RUT and flagged through rutAutoCheck.
				if(!hasFocus) {
					String Rut = nc_edt_clirut.getText().toString();
					if(oNuevoClienteBO.existCliente(Rut, oNuevoCliente.oCabecera.CodNvCliente)){
						BasicDialog("Alert", "Ya existe un cliente con el rut ingresado.");
						nc_edt_clirut.setText("");
					}else if(!RutHelper.validarRut(Rut))
					{
						BasicDialog("Alert", "Rut inválido");
						nc_edt_clirut.setText("");
					}else
					{
						Rut = RutHelper.FormatearRUT(Rut);
						nc_edt_clirut.setText(Rut);
						nc_edt_dtconrut.setText(Rut);
						rutAutoCheck = 1;
					}
				}
			}
		});
		
		nc_edt_dtconrut.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// On losing focus the contact RUT is formatted, or cleared when invalid. On
				// gaining focus right after the client RUT was copied in, the copy is cleared; for
				// example, entering the client RUT and then tapping the contact field leaves the
				// contact field empty.
				if(!hasFocus) 
				{
					String Rut = nc_edt_dtconrut.getText().toString();
					
					if(!RutHelper.validarRut(Rut))
					{
						BasicDialog("Alert", "Rut inválido");
						nc_edt_dtconrut.setText("");
					}
					else
					{
						Rut = RutHelper.FormatearRUT(Rut);
						nc_edt_dtconrut.setText(Rut);
					}
				}
				else
				{
					if(rutAutoCheck == 1) {
					nc_edt_dtconrut.setText("");
					rutAutoCheck = 0;
					}
				}
			}
		});
		

	}
	
    private void newDirDespacho(){
    	// The BO creates the dispatch address record first, and its NumNvDirDesp tells the child
    	// screen which record to edit.
    	TNDir o = oNuevoClienteBO.createDirDespacho(oNuevoCliente);
		Intent intent = new Intent(currentActivity, NuevoClienteDireccion.class);
		intent.putExtra("codNuevoCliente", oNuevoCliente.oCabecera.CodNvCliente);
		intent.putExtra("codTipoDir", TipoDirNCli.DES.getValue());
		intent.putExtra("codNumDirDesp", o.NumNvDirDesp);
		startActivityForResult(intent, ACTIVITY_DIRDESP);
    }
    
    /**
     * Same launch as newDirDespacho, but for an address already in the draft; the result reloads
     * the list through ACTIVITY_DIRDESP.
     */
    private void editDirDespacho(TNDir o){
		Intent intent = new Intent(currentActivity, NuevoClienteDireccion.class);
		intent.putExtra("codNuevoCliente", oNuevoCliente.oCabecera.CodNvCliente);
		intent.putExtra("codTipoDir", TipoDirNCli.DES.getValue());		
		intent.putExtra("codNumDirDesp", o.NumNvDirDesp);
		startActivityForResult(intent, ACTIVITY_DIRDESP);
    }	
	
	@Override
	protected void setVisibility() {
		// These stay disabled until the region listener sees a region other than N/I.
		disableSpinner(nc_spn_clidircomuna); 
        disableSpinner(nc_spn_clidirpueblo);
        disableSpinner(nc_spn_clidirloc); 	
	}

	@Override
	protected void setVWParameters() {
		// Must run after setContentView, since each call looks up its widget in the inflated
		// layout.
		nc_txt_dtclifolio();
		nc_edt_clirut();
		nc_edt_clinom();
		nc_spn_dtclitipocli();
		nc_spn_clicanal();
		nc_edt_dtconrut(); 
		nc_edt_dtconnom(); 
		nc_edt_dtconmail(); 
		nc_edt_dtcontel(); 
		nc_edt_dtconcel(); 
		nc_edt_dtconfax(); 
		nc_spn_clidirregion(); 
		nc_spn_clidircomuna();
		nc_spn_clidirpueblo();
		nc_spn_clidirloc();
		nc_edt_clidircalle();
		nc_edt_clidirnum(); 
		nc_edt_clidirvilla(); 
		nc_edt_clidirbloque(); 
		nc_edt_clidirdepto(); 
		nc_edt_clidirref(); 
		nc_txt_clidirzona();
		nc_img_dirfact(); 
		nc_img_dirdesp(); 
		nc_lst_dirdesp();
		nc_img_cc();
		nc_lst_cc();  
		nc_guardar(); 
		nc_cancelar();
	}
	
	@Override
	protected void getIntentExtras(Bundle savedInstanceState) { 
		
		// onResume passes null, so that call reads the launching Intent; when the Intent has no
		// extras at all, the three fields keep their current values.
		if (savedInstanceState == null) {
		    Bundle extras = getIntent().getExtras(); 
			if(extras != null)
			{
				CodNvCliente = extras.getString("codNuevoCliente");
				resultValidacionRut = extras.getString("ResultadoValidacionRut");
				Rut_Validado = extras.getString("iRutValidado");
			}
		}
		else
		{
			CodNvCliente = (String) savedInstanceState.getSerializable("codNuevoCliente");
			resultValidacionRut = (String) savedInstanceState.getSerializable("ResultadoValidacionRut");
			Rut_Validado = (String) savedInstanceState.getSerializable("iRutValidado");
		}
		
		// A null or empty code skips the reload and keeps the draft from construction or from the
		// last reload.
		if(CodNvCliente != null && !CodNvCliente.equalsIgnoreCase("")){
			oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
		}
		
	}
	
	/***** objectO METHODS *****/	
	private boolean updateCliente(){
		// Any exception, including one rethrown by getDirCliente or a null spinner selection,
		// leaves result false, so the caller sees a failed save and the toast below is shown.
		boolean result = false;
		try {
			
			TNClieCab oCabecera = oNuevoCliente.oCabecera;
			
			CanalO oCanal = new CanalO();
			// The spinners hold descriptions, and the BO maps each one back to its code for the
			// header.
			oCanal = oNuevoClienteBO.getCanalByDesc(nc_spn_clicanal.getSelectedItem().toString());

			ClienteClaseO oClaseCliente = new ClienteClaseO();
			oClaseCliente = oNuevoClienteBO.getClaseClienteByDesc(nc_spn_dtclitipocli.getSelectedItem().toString());
			
			oCabecera.Rut = nc_edt_clirut.getText().toString();
			oCabecera.RazonSocial = nc_edt_clinom.getText().toString();
			oCabecera.CodClaseCliente = oClaseCliente.CodClaseCliente;
			oCabecera.CodCanal = oCanal.CodCanal;
			oCabecera.ContactoRut = nc_edt_dtconrut.getText().toString();
			oCabecera.ContactoNombre = nc_edt_dtconnom.getText().toString();
			oCabecera.ContactoEmail = nc_edt_dtconmail.getText().toString();
			oCabecera.ContactoTelefono = nc_edt_dtcontel.getText().toString();
			oCabecera.ContactoCelular = nc_edt_dtconcel.getText().toString();
			oCabecera.ContactoFax = nc_edt_dtconfax.getText().toString();
		
			// getDirCliente fills the draft's own address object in place, so this assignment
			// keeps the same object.
			oNuevoCliente.oDirCliente = getDirCliente();
			oNuevoCliente.oCabecera = oCabecera;
			
			// Header and client address are stored together in one BO call.
			result = oNuevoClienteBO.updateNueCli(oNuevoCliente);
			
		} catch (Exception e) {
		}
	
		if(!result){
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}
		
		return result;
	}
	
	private boolean deleteCliente(){
		// Returns the BO's result; each caller decides whether to finish when it fails.
		return oNuevoClienteBO.deleteNuevoCliente(oNuevoCliente);
	}
	
	/**
	 * Builds the client address from the spinners and text fields. oDir is the draft's own address
	 * object. If any lookup or read throws, the exception is passed on, so updateCliente saves
	 * nothing and isValidDirCli rejects the address.
	 */
	private TNDir getDirCliente(){
		TNDir oDir = new TNDir();
		try {
			vComuna oCom = oDireccionBO.getComunaByNom(nc_spn_clidircomuna.getSelectedItem().toString());
			LocalidadO oLoc = oDireccionBO.getLocalidadByNombre(nc_spn_clidirloc.getSelectedItem().toString());
			PuebloO oPuebl = oDireccionBO.getPuebloByNombre(nc_spn_clidirpueblo.getSelectedItem().toString());
			oDir =oNuevoCliente.oDirCliente;
			// The client address type is always CLI; province and region come from the chosen
			// comuna, and the CD code from the chosen pueblo.
			oDir.CodTipoDir = TipoDirNCli.CLI.getValue();
			oDir.CodLocalidad = oLoc.CodLocalidad;
			oDir.CodComuna  = oCom.CodComuna;
			oDir.CodPueblo = oPuebl.CodPueblo;
			oDir.CodCD =oPuebl.CodCD;
			oDir.CodProvincia = oCom.CodProvincia;
			oDir.CodRegion = oCom.CodRegion;
			oDir.DIR_CALLE = nc_edt_clidircalle.getText().toString();
			oDir.DIR_NUMERO = nc_edt_clidirnum.getText().toString();
			oDir.DIR_VILLA = nc_edt_clidirvilla.getText().toString();
			oDir.DIR_BLOQUE = nc_edt_clidirbloque.getText().toString();
			oDir.DIR_DEPTO = nc_edt_clidirdepto.getText().toString();
			oDir.DIR_REFERENCIA = nc_edt_clidirref.getText().toString(); 
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return oDir;
	}
	
	private void loadDirDesp() {	
		// The list is cleared and rebuilt from lstDirSucursal so that it mirrors the reloaded
		// draft; i keeps the draft's order.
		ViewGroup layout = (ViewGroup)findViewById(R.id.nc_lst_dirdesp);
		if (layout != null) {
			layout.removeAllViews();
		}	
		int i=0;
		for (TNDir oDir : oNuevoCliente.lstDirSucursal){
			layout.addView(getDirView(oDir) ,i++ );
		}
	}
	
	private void loadCuentasCC() {	
		// Cleared and rebuilt from lstCuentasCil in the draft's order, the same way as the
		// dispatch list.
		ViewGroup layout = (ViewGroup)findViewById(R.id.nc_lst_cc);
		if (layout != null) {
			layout.removeAllViews();
		}	
		int i=0;
		for (TNCtaAutClie oCta : oNuevoCliente.lstCuentasCil){
			layout.addView(getCtaCorrienteView(oCta) ,i++ );
		}
	}	
	
	@SuppressLint("InflateParams")
	public View getDirView(TNDir oDir) {
		LayoutInflater inflater = (LayoutInflater)  currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, hence the suppressed lint warning; loadDirDesp attaches the
		// row.
		final View itemView = inflater.inflate(R.layout.listitem_nuevocliente, null);	
		try {
			TextView txtItem01 = (TextView) itemView.findViewById(R.id.listitem_nc_head);
			TextView txtItem02 = (TextView) itemView.findViewById(R.id.listitem_nc_detail);
			
			txtItem01.setText(oDir.DIR_CALLE + " "+ oDir.DIR_NUMERO);
			txtItem02.setText(oDir.DIR_REFERENCIA);
			
			// A long press opens the context menu and records this address in oDirDesp. The menu
			// handler runs only after the user picks an entry, so the address is recorded by then.
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
                public boolean onLongClick(View v) {
					currentActivity.openContextMenu(itemView);
					setItem(oDir);
					return true; 
				}
			});
			
		} catch (Exception e) {
		}			
		
	return itemView;
	}	
	
	@SuppressLint("InflateParams")
	public View getCtaCorrienteView(TNCtaAutClie oCta) {
		LayoutInflater inflater = (LayoutInflater)  currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.listitem_nuevocliente, null);	
		try {
			TextView txtItem01 = (TextView) itemView.findViewById(R.id.listitem_nc_head);
			TextView txtItem02 = (TextView) itemView.findViewById(R.id.listitem_nc_detail);
			// The bank name is looked up by CodBanco; if that throws, the row is returned without
			// its texts or its long-press listener.
			MaeBancoO oBanco = new BancoMO().getBancoById(oCta.CodBanco);
			
			txtItem01.setText(oBanco.DescBanco);
			txtItem02.setText("Cuenta: "+ oCta.NumCuenta);
			
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
                public boolean onLongClick(View v) {
					currentActivity.openContextMenu(itemView);
					setItem(oCta);
					return true; 
				}
			});
			
		} catch (Exception e) {
		}			
		
	return itemView;
	}	
	
	private boolean isValidCabecera(){
		try {
			// Both checks always run because & does not short-circuit: the client needs a valid
			// RUT and a business name that is not blank. Any exception counts as invalid.
			String Rut = nc_edt_clirut.getText().toString();
			String RazonSocial = nc_edt_clinom.getText().toString();					
			boolean isValid = true;
			isValid = isValid & RutHelper.validarRut(Rut);
			isValid = isValid & !(RazonSocial.trim().equalsIgnoreCase(""));
			return isValid;
		} catch (Exception e) {
			return false;
		}
	}
	
	private boolean isValidDirCli(){
		try {
			// getDirCliente writes the spinner and text values into the draft's address as a side
			// effect. Region, comuna, street and number must be non-blank after trimming, and a
			// throw from a lookup or a null field returns false.
			TNDir dirCli = getDirCliente(); 
			boolean isValid = true;
			isValid =  isValid & dirCli!=null && !dirCli.isEmpty();
			isValid = isValid & !dirCli.CodRegion.trim().equalsIgnoreCase("") && !dirCli.CodComuna.trim().equalsIgnoreCase("");
			isValid = isValid & !dirCli.CodComuna.trim().equalsIgnoreCase("");
			isValid = isValid & !dirCli.DIR_CALLE.trim().equalsIgnoreCase("") && !dirCli.DIR_NUMERO.trim().equalsIgnoreCase("");
			return isValid;
		} catch (Exception e) {
			return false;
		}
	}
	
	private boolean isValidContacto(){
		try {
			// Needs a valid contact RUT, a non-blank name and at least one phone. With Tel "  "
			// and Cel "912" the join is "912", so it passes; both blank join to "" and fail.
			String Rut 		= nc_edt_dtconrut.getText().toString();
			String Nombre 	= nc_edt_dtconnom.getText().toString();
			String Tel 		= nc_edt_dtcontel.getText().toString();
			String Cel 		= nc_edt_dtconcel.getText().toString();
			boolean isValid = true;
			isValid =  isValid & RutHelper.validarRut(Rut);
			isValid =  isValid & !Nombre.trim().equalsIgnoreCase("");
			boolean bVacio = (Tel.trim()+Cel.trim()).trim().equalsIgnoreCase("");
			isValid =  isValid & !bVacio;
			return isValid;
		} catch (Exception e) {
			return false;
		}
	}
	
	private boolean validarNuevoCliente(){
		// The checks run in this order and stop at the first failure, so only one alert shows:
		// duplicate RUT, client address, contact, then header.
		if(oNuevoClienteBO.existCliente(nc_edt_clirut.getText().toString(), oNuevoCliente.oCabecera.CodNvCliente)){
			BasicDialog  ( "Alerta" , "Ya existe un cliente con ese Rut");
			return false;
		}else if(!isValidDirCli()){
			BasicDialog  ( "Alerta" , "La dirección de despacho debe tener por lo menos:\n Comuna, Calle y Número.");
			return false;
		}else if(!isValidContacto()){
			BasicDialog  ( "Alerta" , "El contacto debe tener por lo menos:\n Rut, Nombre y un número de teléfono o celular.");
			return false;
		}else if(!isValidCabecera()){
			BasicDialog  ( "Alerta" , "El cliente debe tener por lo menos:\n Rut, Razón Social.");
			return false;
		}
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The view here is the list container registered in setup, and each list inflates its own
		// menu.
		if (v.getId() == R.id.nc_lst_dirdesp) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.nc_ctxm_dir, menu);
			@SuppressWarnings("unused")
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle("Opciones");
		}else if (v.getId() == R.id.nc_lst_cc) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.nc_ctxm_cc, menu);
			@SuppressWarnings("unused")
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle("Opciones");
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every case returns true, consuming the selection even when no item was recorded.
		switch (item.getItemId()) {
			case R.id.nc_cc_editar:
				// The account screen gets the draft code and the account number, and its RESULT_OK
				// triggers the list reload.
				if(oCtaCte!=null){
					Intent intent = new Intent(this, NuevoClienteCtaCte.class);					
					intent.putExtra("codNuevoCliente", oCtaCte.CodNvCliente);
					intent.putExtra("codCtaCte", oCtaCte.NumNvCuentaAutorizada);
					startActivityForResult(intent, ACTIVITY_CCORR);
				}
				return true;
			case R.id.nc_cc_eliminar:
				if(oCtaCte!=null){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Eliminar Cuenta");
					builder.setMessage("¿Está seguro que desea eliminar la cuenta?");
					builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// On success the draft is reloaded, so the rebuilt list no longer
							// shows the account.
							if(oNuevoClienteBO.deleteCuentaCliente(oCtaCte)){
								oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
								loadCuentasCC();
							}else {
								Toast.makeText(NuevoCliente.this, "No se pudo eliminar la cuenta. Intente nuevamente.", Toast.LENGTH_LONG).show();
							}
						}
					});
					builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
				return true;
			case R.id.nc_dir_editar:
				if(oDirDesp!=null){
					editDirDespacho(oDirDesp);
				}else {
					Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
				}
				return true;
			case R.id.nc_dir_eliminar:
				// Acts on oDirDesp as last recorded by a long press, then reloads the draft and
				// rebuilds the list on success.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Eliminar Dirección");
				builder.setMessage("¿Esta seguro que desea eliminar la dirección?");
				builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(oNuevoClienteBO.deleteDirDespacho(oDirDesp)){
							oNuevoCliente = oNuevoClienteBO.getNuevoCliente(CodNvCliente);
							loadDirDesp();
						}else {
							Toast.makeText(NuevoCliente.this, "No se pudo eliminar la cuenta. Intente nuevamente.", Toast.LENGTH_LONG).show();
						}
					}
				});
				builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public boolean  onKeyDown(int keyCode, KeyEvent event) {
	    // On API levels above 5 only the first back key event, without repeats, goes to
	    // onBackPressed; every other key goes to the default handling. Build.VERSION.SDK holds the
	    // level as a string.
	    if ((Integer.parseInt(Build.VERSION.SDK) > 5)
	        && (keyCode == KeyEvent.KEYCODE_BACK)
	        && (event.getRepeatCount() == 0)) {
	        Log.d("CDA", "onKeyDown Called");
	        onBackPressed();
	        return true;
	    }
	 
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
	    Log.d("CDA", "onBackPressed Called");
	    // Back never finishes directly; it asks first through alertBack.
	    alertBack(); 
	}

	private void alertBack() {
		new AlertDialog.Builder(this)
	      .setTitle( "Volver" )
	      .setMessage( "No se han guardado, ¿Está seguro que desea volver?" )
	      .setPositiveButton( "Volver", new DialogInterface.OnClickListener()
	      {
	           @Override
			public void onClick( DialogInterface dialog, int which ){
	        	   	// Confirming discards the draft and finishes whatever deleteCliente returns,
	        	   	// unlike the cancel button, which stays on the form when deletion fails.
	        	   	dialog.dismiss();
	        	   	deleteCliente();
					finish();
	           }
	      })
	      .setNegativeButton( "Cancelar", new DialogInterface.OnClickListener()
	      {
	           @Override
			public void onClick( DialogInterface dialog, int which ){
	           }
	      }).setIcon(android.R.drawable.ic_dialog_info).create().show();		
	}
	
	private void setItem(TNDir o) {
		// Recorded by a dispatch row's long press for the context menu.
		oDirDesp = o;
	}	

	private void setItem(TNCtaAutClie o) {
		// Recorded by an account row's long press for the context menu.
		oCtaCte = o;
	}	
	
	/***** View METHODS *****/
	private void nc_txt_dtclifolio() {
		// Each View method binds one widget field by its id, and setVWParameters calls each of
		// them once.
		nc_txt_dtclifolio = (TextView)findViewById(R.id.nc_txt_dtclifolio); 	
	}
	private void nc_edt_clirut() {
		nc_edt_clirut = (EditText)findViewById(R.id.nc_edt_clirut); 	
	}
	private void nc_edt_clinom() {
		nc_edt_clinom = (EditText)findViewById(R.id.nc_edt_clinom); 	
	}
	private void nc_spn_dtclitipocli() {
		nc_spn_dtclitipocli = (Spinner)findViewById(R.id.nc_spn_dtclitipocli); 	
	}
	private void nc_spn_clicanal() {
		nc_spn_clicanal = (Spinner)findViewById(R.id.nc_spn_clicanal); 	
	}
	private void nc_edt_dtconrut() {
		nc_edt_dtconrut = (EditText)findViewById(R.id.nc_edt_dtconrut); 	
	}
	private void nc_edt_dtconnom() {
		nc_edt_dtconnom = (EditText)findViewById(R.id.nc_edt_dtconnom); 	
	}
	private void nc_edt_dtconmail() {
		nc_edt_dtconmail = (EditText)findViewById(R.id.nc_edt_dtconmail); 	
	}
	private void nc_edt_dtcontel() {
		nc_edt_dtcontel = (EditText)findViewById(R.id.nc_edt_dtcontel); 	
	}
	private void nc_edt_dtconcel() {
		nc_edt_dtconcel = (EditText)findViewById(R.id.nc_edt_dtconcel); 	
	}
	private void nc_edt_dtconfax() {
		nc_edt_dtconfax = (EditText)findViewById(R.id.nc_edt_dtconfax); 	
	}
	private void nc_spn_clidirregion() {
		nc_spn_clidirregion = (Spinner)findViewById(R.id.nc_spn_clidirregion); 	
	}
	private void nc_spn_clidircomuna() {
		nc_spn_clidircomuna = (Spinner)findViewById(R.id.nc_spn_clidircomuna); 	
	}
	private void nc_spn_clidirpueblo() {
		nc_spn_clidirpueblo = (Spinner)findViewById(R.id.nc_spn_clidirpueblo); 	
	}
	private void nc_spn_clidirloc() {
		nc_spn_clidirloc = (Spinner)findViewById(R.id.nc_spn_clidirloc); 	
	}
	private void nc_edt_clidircalle() {
		nc_edt_clidircalle = (EditText)findViewById(R.id.nc_edt_clidircalle); 	
	}
	private void nc_edt_clidirnum() {
		nc_edt_clidirnum = (EditText)findViewById(R.id.nc_edt_clidirnum); 	
	}
	private void nc_edt_clidirvilla() {
		nc_edt_clidirvilla = (EditText)findViewById(R.id.nc_edt_clidirvilla); 	
	}
	private void nc_edt_clidirbloque() {
		nc_edt_clidirbloque = (EditText)findViewById(R.id.nc_edt_clidirbloque); 	
	}
	private void nc_edt_clidirdepto() {
		nc_edt_clidirdepto = (EditText)findViewById(R.id.nc_edt_clidirdepto); 	
	}
	private void nc_edt_clidirref() {
		nc_edt_clidirref = (EditText)findViewById(R.id.nc_edt_clidirref); 	
	}

	private void nc_txt_clidirzona() {
		nc_txt_clidirzona = (TextView)findViewById(R.id.nc_txt_clidirzona); 	
	}
	private void nc_img_dirfact() {
		nc_img_dirfact = (ImageView)findViewById(R.id.nc_img_dirfact); 	
	}
	private void nc_img_dirdesp() {
		nc_img_dirdesp = (ImageView)findViewById(R.id.nc_img_dirdesp); 	
	}
	private void nc_lst_dirdesp() {
		nc_lst_dirdesp = (LinearLayout)findViewById(R.id.nc_lst_dirdesp); 	
	}
	private void nc_img_cc() {
		nc_img_cc = (ImageView)findViewById(R.id.nc_img_cc); 	
	}
		
	private void nc_lst_cc() {
		nc_lst_cc = (LinearLayout)findViewById(R.id.nc_lst_cc); 	
	}	
	
	private void nc_guardar() {
		nc_guardar = (Button)findViewById(R.id.nc_guardar); 	
	}	
	private void nc_cancelar() {
		nc_cancelar = (Button)findViewById(R.id.nc_cancelar); 	
	}

}
