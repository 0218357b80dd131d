/*
 * Records why a visited client bought nothing. onResume reads the client, branch and reason code
 * from the intent, then loads the client detail and any stored reason record. On the first resume
 * only, it binds the views and fills them. Accept maps the chosen spinner description back to a
 * code, saves it with the observation, current date and logged-in user, writes a backup file,
 * tries a sync and closes. Cancel discards the reason record by its code and closes.
 */
package com.obnotia.autoventa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BKM.BackupDataO;
import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.MotivoNoVentaBO;
import com.obnotia.autoventa.BO.SyncBO;
import com.obnotia.autoventa.Model.MotivoNoVentaMO;
import com.obnotia.autoventa.Model.TMotivoNoVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;

import java.io.Serializable;
import java.util.Date;

public class MotivoNoVenta extends BaseActivity {
	private String codCliente;
	private String codSucursal;
	private String codTrnMotivo;
	private EditText NoVtaMot_et_Observacion;
	private TextView NoVtaMot_tv_DescCliente;
	private TextView NoVtaMot_tv_IdMotivo;
	private Button NoVtaMot_btn_cancelar;
	private Button NoVtaMot_btn_aceptar;
	private Spinner NoVtaMot_spn_Tipo;
	/**
	 * Logged-in user read in onCreate; setup treats an empty value as no session, and accept saves
	 * it as the author of the reason.
	 */
	private String sLoginUsr="";
	
	
	private MotivoNoVentaBO oMotivoBO = new MotivoNoVentaBO();
	private ClienteBO oClienteBO = new ClienteBO();
	private vClienteDetalle oClienteO = new vClienteDetalle();
	private TMotivoNoVenta oTMotivoNoVenta = new TMotivoNoVenta();
	/**
	 * Set after the first setup, so views are bound, filled and given listeners once per instance
	 * even though extras and records are reloaded on every resume.
	 */
	private boolean bSetup;



    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.layout_motivo_no_venta);
    	this.sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    	
    }
    /**
     * getIntentExtras must run before setup because fillData reads the client and reason record it
     * loads. Any exception from either closes the screen with a generic error toast.
     */
    public void onResume(){
    	super.onResume();
    	try {
    		getIntentExtras(null);
    		setup();
		} catch (Exception e) {
			finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			
		}
    }

	@Override
	protected void setup() {
		// logout is called on an empty user, but setup carries on afterwards.
		if(this.sLoginUsr.equalsIgnoreCase("")){
	          logout();
            }
		
		if(!this.bSetup){
			// Binding must come before fillData and fillActions, which dereference the view fields
			// these setters assign.
			setVWParameters();
			setVisibility();
			fillData();
			fillActions();
		}
		this.bSetup = true;
	}

	@Override
	protected void setVisibility() {
		
	}

	@Override
	protected void fillData() {
		Globales.fn.SetSpinner(getApplicationContext(), NoVtaMot_spn_Tipo, this.oMotivoBO.getMotivoNoVenta());
		this.NoVtaMot_tv_DescCliente.setText(this.oClienteO.CmRazonSocial);
		this.NoVtaMot_tv_IdMotivo.setText(this.getCodMotivo());
		this.NoVtaMot_et_Observacion.setText(this.oTMotivoNoVenta.Observacion);
		// When no reason record was loaded, the default TMotivoNoVenta's CodMotivoNoVenta decides
		// the selected row.
		this.NoVtaMot_spn_Tipo.setSelection(this.oMotivoBO.getIndexById(this.oTMotivoNoVenta.CodMotivoNoVenta));
	}

	@Override
	protected void fillActions() {
		this.NoVtaMot_btn_aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The code is found by passing the spinner's selected text to GetCodByDesc, so the
				// spinner rows must match the descriptions that lookup knows. The row is keyed by
				// the intent's reason code and the loaded client's branch code.
				boolean bCorrect = false;
				//SaveMotivoNoVentaMO
				bCorrect =oMotivoBO.Save(getCodMotivo(),oClienteO.CsCodClienteSucursal, new MotivoNoVentaMO().GetCodByDesc(getValue_NoVtaMot_spn_Tipo()), NoVtaMot_et_Observacion.getText().toString(), new Date(),sLoginUsr);
	            SyncBO sync = new SyncBO();
	            vConfigParam config = new vConfigParamMO().getConfigParam(getApplicationContext());
				// On success, this writes the oTMotivoNoVenta loaded in getIntentExtras to the
				// backup directory, then tries a sync, then closes.
				if(bCorrect){
					//se hace el backup
					
	                new BackupDataO(getApplicationContext(),oTMotivoNoVenta).saveFile(Globales.BACKUP_DIRECTORY);
	                //se lanza la sincronización
					sync.trySync(getApplicationContext(), config);
	                //si el guardado es correcto se cierra la pantalla
	                finish();
	                
				}else{
					Toast.makeText(getApplicationContext(), 
							"No se pudo almacenar la el motivo no venta intentelo nuevamente", 
							Toast.LENGTH_LONG)
							.show();
				}
				
			}
		});
		
		// Leaving through cancel removes the reason record under the current code before closing.
		this.NoVtaMot_btn_cancelar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//hay que hacer el borrado del motivo
				oMotivoBO.Discard(getCodMotivo());
				finish();
			}
		});
		
	}

	@Override
	protected void setVWParameters() {
		
		
		this.SetNoVtaMot_spn_Tipo();
		this.SetNoVtaMot_btn_aceptar();
		this.SetNoVtaMot_btn_cancelar();
		this.SetNoVtaMot_tv_DescCliente();
		this.SetNoVtaMot_tv_IdMotivo();
		this.SetNoVtaMot_et_Observacion();
		
	}

	@Override
	protected void getIntentExtras(Bundle bIntentBundle) {
		// A null bundle means read from the launching intent. The reason code comes from the extra
		// named folioVenta.
		if (bIntentBundle == null) {
			Bundle extras = getIntent().getExtras();
			// With no extras, only codCliente is cleared; branch and reason code keep earlier
			// values. The cast picks the String overload, since a bare null would match both the
			// String and Serializable setters.
			if (extras == null) {
				setCodCliente((String) null);
			} else {
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
				setCodMotivo(extras.getString("folioVenta"));
			}
		} else {
			setCodCliente((String) bIntentBundle.getSerializable("codCliente"));
			setCodSucursal((String) bIntentBundle.getSerializable("codSucursal"));
			setCodMotivo((String) bIntentBundle.getSerializable("folioVenta"));
		}
		// Records are reloaded only for non-empty codes. Otherwise the field defaults, or the
		// objects from an earlier resume, stay in place.
		if(this.getCodCliente() != null && !this.getCodCliente().equalsIgnoreCase("")){
			this.setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
		}
		if(this.getCodMotivo() != null && !this.getCodMotivo().equalsIgnoreCase("")){
			this.setoTMotinoNoVenta(oMotivoBO.getTMotivo(this.getCodMotivo()));
		}
	}
	
	private void SetNoVtaMot_spn_Tipo(){
		this.NoVtaMot_spn_Tipo = (Spinner)findViewById(R.id.NoVtaMot_spn_Tipo);
	}
	
	private String getValue_NoVtaMot_spn_Tipo(){
		return this.NoVtaMot_spn_Tipo.getSelectedItem().toString();
	}
	
	private void SetNoVtaMot_btn_aceptar(){
		this.NoVtaMot_btn_aceptar = (Button)findViewById(R.id.NoVtaMot_btn_aceptar);
	}
	
	
	private void SetNoVtaMot_btn_cancelar(){
		this.NoVtaMot_btn_cancelar = (Button)findViewById(R.id.NoVtaMot_btn_cancelar);
	}
	
	private void SetNoVtaMot_tv_DescCliente(){
		this.NoVtaMot_tv_DescCliente = (TextView)findViewById(R.id.NoVtaMot_tv_DescCliente);
	}
	
	
	private void SetNoVtaMot_tv_IdMotivo(){
		this.NoVtaMot_tv_IdMotivo = (TextView)findViewById(R.id.NoVtaMot_tv_IdMotivo);
	}
	
	
	private void SetNoVtaMot_et_Observacion(){
		this.NoVtaMot_et_Observacion = (EditText)findViewById(R.id.NoVtaMot_et_Observacion);
	}
	
	public String getCodCliente() {
		return this.codCliente;
	}

	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}

	/**
	 * The Serializable overloads cast to String, so any other type throws ClassCastException.
	 */
	public void setCodCliente(Serializable object) {
		this.codCliente = (String) object;
	}
	
	public String getCodSucursal() {
		return this.codSucursal;
	}

	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}

	public void setCodSucursal(Serializable object) {
		this.codSucursal = (String) object;
	}
	
	
	public vClienteDetalle getoClienteO() {
		return oClienteO;
	}

	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}
	
	public String getCodMotivo() {
		return this.codTrnMotivo;
	}

	public void setCodMotivo(String codTrnMotivo) {
		this.codTrnMotivo = codTrnMotivo;
	}

	public void setCodMotivo(Serializable object) {
		this.codTrnMotivo = (String) object;
	}
	
	public TMotivoNoVenta getoTMotivoNoVenta() {
		return oTMotivoNoVenta;
	}

	public void setoTMotinoNoVenta(TMotivoNoVenta oTMotivoNoVenta) {
		this.oTMotivoNoVenta = oTMotivoNoVenta;
	}
	
	
}
