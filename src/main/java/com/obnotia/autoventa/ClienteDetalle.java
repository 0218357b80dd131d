/*
 * Shows the detail screen for one client branch and opens the related sales screens from its
 * options menu. On every resume, getIntentExtras reads the client and branch codes from the
 * launching Intent and loads the detail record through ClienteBO. Then setup binds the text views,
 * blanks them and fills them from that record. The record held in oClienteO is read by fillData
 * and by each menu action, which pass its client and branch codes on to the next screen. Back
 * navigation returns to ClienteRuta and closes this screen.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.MotivoNoVentaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.TMotivoNoVenta;
import com.obnotia.autoventa.Model.TMotivoNoVentaMO;
import com.obnotia.autoventa.Model.TipoDirNCli;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ClienteDetalle extends BaseActivity {
	/**
	 * Login user, read from the stored "USUARIO" parameter in onCreate. An empty value means no
	 * session. It is passed to createCabeceraVenta and CreateMotivoNoVenta as the acting user.
	 */
	private String sLoginUsr = "";

	private TextView clidet_txt_rut;
    private TextView clidet_txt_razonsocial;
    private TextView clidet_txt_nomcontacto;
    private TextView clidet_txt_dir1;
    private TextView clidet_txt_ciudad;
    private TextView clidet_txt_telcontacto;
    private TextView clidet_txt_faxcontacto;
    private TextView clidet_txt_email;
    private TextView clidet_txt_frazonsocial;
    private TextView clidet_txt_frut;
    private TextView clidet_txt_fgiro;
    private TextView clidet_txt_fdir1;
    private TextView clidet_txt_fciudad;
    private TextView clidet_txt_cestado;
    private TextView clidet_txt_conventa;
    private TextView clidet_txt_ccredautorizado;
    private TextView clidet_txt_ccreddisp;
    private TextView clidet_txt_concob;
    
    /**
     * Detail record loaded by getIntentExtras. It is null until the first load and is read by
     * fillData and by every menu action.
     */
    private vClienteDetalle oClienteO;
    /**
     * Codes taken from the "codCliente" and "codSucursal" Intent extras and used to look up
     * oClienteO.
     */
    private String codCliente;
    private String codSucursal;
    
    //BO
    private ClienteBO oClienteBO = new ClienteBO();
    private VentaBO oVentaBO = new VentaBO();
    
    private MotivoNoVentaBO oMotivoBO = new MotivoNoVentaBO();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cliente_detalle);
        // Read once per creation, while setup checks it again on each resume.
        this.sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    }
    
    /**
     * Everything is reloaded on each resume, so coming back from an order or payment screen shows
     * the current state and credit figures. Any exception during loading or filling closes the
     * screen and shows a generic error toast.
     */
    public void onResume(){
    	super.onResume();
    	try{
    		// Passing null makes getIntentExtras always read from the Intent rather than a
    		// saved-state bundle.
    		getIntentExtras(null);
    		setup();
    	}catch(Exception e) {
			finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();	
		}
    		
    }
    
    @Override
    protected void setup(){
		/*Validamos que el usuario haya iniciado sesión*/
		if(sLoginUsr.equalsIgnoreCase("")){
			logout();
		}
	
        // Order matters here. The views must be bound by setVWParameters before setVisibility
        // clears them and fillData writes them, or the getters return null.
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }
    
  
    @Override	
	protected void fillActions(){
    	
    }
    
    @Override
	protected void fillData(){
    	// A missing or empty record closes the screen with an error toast instead of showing blank
    	// fields.
    	if(getoClienteO() == null || getoClienteO().isEmpty()){
    		finish();
    		Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// Maps the trimmed, upper-cased state code to a label. For example, " a" becomes "A" and
    	// shows "ACTIVO", "b" shows "BLOQUEADO", and null or any other code shows an empty label.
    	String estado = getoClienteO().CmEstadoCliente != null 
    			&& getoClienteO().CmEstadoCliente.trim().toUpperCase(Locale.getDefault()).equals("A") ? 
		    		"ACTIVO" : getoClienteO().CmEstadoCliente != null && 
		    		getoClienteO().CmEstadoCliente.trim().toUpperCase(Locale.getDefault()).equals("B")? "BLOQUEADO" : "";
		    			
    	String tipocobranza = "";
    	
    	getClidet_txt_rut().setText(getoClienteO().CsCodClienteSucursal);
    	getClidet_txt_razonsocial().setText(getoClienteO().CmRazonSocial);
    	getClidet_txt_nomcontacto().setText(getoClienteO().CsNombreSucursal);
    	getClidet_txt_dir1().setText(getoClienteO().CsDir1);
    	getClidet_txt_ciudad().setText(getoClienteO().CsComuna);
    	getClidet_txt_telcontacto().setText(getoClienteO().CsFono);
    	getClidet_txt_faxcontacto().setText(getoClienteO().CsFax);
    	getClidet_txt_email().setText(getoClienteO().CsEmail);
    	
    	getClidet_txt_frazonsocial().setText(getoClienteO().CmRazonSocial);
    	getClidet_txt_frut().setText(getoClienteO().CmRut);
    	getClidet_txt_fgiro().setText(getoClienteO().CmGiro);
    	
    	// When the branch address type matches TipoDirNCli.FAC, the branch address and commune
    	// double as the billing address. Otherwise the main client's address and commune are
    	// shown.
    	if(getoClienteO().CodTipoDir.equalsIgnoreCase(TipoDirNCli.FAC.toString())){
    		getClidet_txt_fdir1().setText(getoClienteO().CsDir1);
    		getClidet_txt_fciudad().setText(getoClienteO().CsComuna);
    	}
    	else{
    		getClidet_txt_fdir1().setText(getoClienteO().CmDir1);
    		getClidet_txt_fciudad().setText(getoClienteO().CmComuna);    		
    	}
    	
    	getClidet_txt_cestado().setText(estado);
    	getClidet_txt_conventa().setText(getoClienteO().CmConVenta);
    	// Both credit amounts go through NumericHelper.currencyFormat before display.
    	getClidet_txt_ccredautorizado().setText(NumericHelper.currencyFormat(getoClienteO().CcCredAuto));
    	getClidet_txt_ccreddisp().setText(NumericHelper.currencyFormat(getoClienteO().CcCredDisp));

		// The trimmed collection code " CD " maps to "Cobranza Directa" and "CE" to "Contra
		// entrega". The comparison is case-sensitive, so "cd" or any other code shows an empty
		// label.
		tipocobranza = getoClienteO().CmCodTipoCobranza.trim();
		if(tipocobranza.equals("CD")) tipocobranza = "Cobranza Directa"; 
		else if(tipocobranza.equals("CE")) tipocobranza = "Contra entrega"; 
		else tipocobranza = "";

		// This view has no getter, so the field is used directly.
		clidet_txt_concob.setText(tipocobranza);
    }
    
    @Override	
	protected void setVisibility(){
    	// Clears every bound text view, so values from an earlier load do not stay on screen when
    	// fillData exits early.
    	getClidet_txt_rut().setText("");
		getClidet_txt_razonsocial().setText("");
		getClidet_txt_nomcontacto().setText("");
		getClidet_txt_dir1().setText("");
		getClidet_txt_ciudad().setText("");
		getClidet_txt_telcontacto().setText("");
		getClidet_txt_faxcontacto().setText("");
		getClidet_txt_email().setText("");
		
		getClidet_txt_frazonsocial().setText("");
		getClidet_txt_frut().setText("");
		getClidet_txt_fgiro().setText("");
		
		getClidet_txt_fdir1().setText("");
		getClidet_txt_fciudad().setText("");
    	
		getClidet_txt_cestado().setText("");
		getClidet_txt_conventa().setText("");
		getClidet_txt_ccredautorizado().setText("");
		getClidet_txt_ccreddisp().setText("");
		clidet_txt_concob.setText("");
    }
    
    /**
     * Looks up each text view in the layout set in onCreate. It must run after setContentView, or
     * findViewById returns null.
     */
    protected void setVWParameters(){
    	setClidet_txt_rut();
    	setClidet_txt_razonsocial();
    	setClidet_txt_nomcontacto();
    	setClidet_txt_dir1();
    	setClidet_txt_ciudad();
    	SetClidet_txt_telcontacto();
    	SetClidet_txt_faxcontacto();
    	SetClidet_txt_email();
    	
    	SetClidet_txt_frazonsocial();
    	SetClidet_txt_frut();
    	SetClidet_txt_fgiro();
    	
    	SetClidet_txt_fdir1();
    	SetClidet_txt_fciudad();
    	SetClidet_txt_cestado();
    	SetClidet_txt_conventa();
    	SetClidet_txt_ccredautorizado();
    	SetClidet_txt_ccreddisp();
    	SetClidet_txt_concob();
    }
    
    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {
    	// With no saved bundle the codes come from the Intent. If the Intent has no extras,
    	// codCliente is set to null and codSucursal keeps its previous value.
    	if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				setCodCliente((String) null);
			} else {
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
			}
		} else {
			// The Serializable overloads cast the stored values back to String.
			setCodCliente(savedInstanceState.getSerializable("codCliente"));
			setCodSucursal(savedInstanceState.getSerializable("codSucursal"));
		}

    	// The record is loaded only for a non-empty client code. Otherwise oClienteO keeps
    	// whatever it held before, which is null on the first resume.
    	if(getCodCliente() != null && !getCodCliente().equalsIgnoreCase(""))    		
    		setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
    	
    	//Salir de la ventana si el estado del cliente es "N".
    	if("N".equals(getoClienteO().CmEstadoCliente)){
    		onBackPressed();
    	}

    }
    
    /**
     * Metodo que 
     * 1. Permite crear un objeto cabeceraVenta dentro de un try catch
     * 2. Crea una nueva venta para un cliente determinado.
     */
    private void abrirPedido() {
		
		try {
			Intent i = new Intent(this, VentaCabecera.class);
			// Creates a new sale header for the login user and the branch code taken from the
			// Intent. An empty header triggers logout and the order screen is not opened.
			vCabeceraVenta OCabeceraVenta = oVentaBO.createCabeceraVenta(sLoginUsr, getCodSucursal());
			if(OCabeceraVenta.isEmpty()) { logout(); return; }
			
			// The next screen gets the client code, the record's branch code and the new header's
			// document code as "folioVenta".
			i.putExtra("codCliente", getoClienteO().CodCliente);
			i.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			i.putExtra("folioVenta", OCabeceraVenta.CbCodDocumento);
			
			startActivity(i);
			
		} catch (Exception ex) {
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}		
	}
    
    /**
     * Metodo que 
     * 1. Traspasa las opciones seleccionadas para un cliente en particular.
     *    a)Codigo de Cliente.- String 
     *    b)Codigo de Sucursal.- String
     * 2. Abre la ventana de la Information de Pedidos
     */
    private void abrirListaPedidos() {
		try {
			// Opens the order list for the current client and branch. Any exception is ignored, so
			// nothing is shown if opening fails.
			Intent i = new Intent(this, VentaInfo.class);
			
			i.putExtra("codCliente", getoClienteO().CodCliente);
			i.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			
			startActivity(i);				
		} catch (Exception ex) {}		
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.clidet_menu, menu);

		// The payment and quote items stay in the menu but are enabled only when the matching
		// ClienteBO flag returns true.
		MenuItem rutapago = menu.findItem(R.id.cliruta_ctxm_rutapago);
		MenuItem rutacotinfo = menu.findItem(R.id.cliruta_ctxm_cotinfo);
		ClienteBO menu_cobranza_cotizacion = new ClienteBO();

		if(menu_cobranza_cotizacion.Mostrar_menuCobranza()) rutapago.setEnabled(true);
		else rutapago.setEnabled(false);

		if(menu_cobranza_cotizacion.Mostrar_menuCotizaciones()) rutacotinfo.setEnabled(true);
		else rutacotinfo.setEnabled(false);

	    return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Used only to check whether the branch has overdue debt before any order action.
		vClienteDetalleMO ocliente = new vClienteDetalleMO();

	    switch (item.getItemId()){

	    case R.id.cliruta_ctxm_rutapedido:
	    	// A null state or "B" in any case counts as blocked. Otherwise overdue debt blocks the
	    	// order. For example, state "A" with no overdue debt reaches abrirPedido.
	    	if(oClienteO.CmEstadoCliente != null && !oClienteO.CmEstadoCliente.toUpperCase().equals("B")){
	    		if(!ocliente.getDeudaVencidaByCodSucursal(oClienteO.CsCodClienteSucursal)){
	    			abrirPedido();
	    		}else BasicDialog("Aviso", "Cliente tiene deuda vencida. Debe ser cancelada antes de crear una nueva nota de venta.");
	    	}else {
	    		BasicDialog("Aviso", "Este cliente se encuentra bloqueado.");
	    	}
	    	return true;
	    // Opens the debt and payment screen for the current client and branch without checking
	    // state or debt.
	    case R.id.cliruta_ctxm_rutapago:
	    	Intent intent = new Intent(this, CobranzaInfoDeuda.class);
			intent.putExtra("codCliente", getoClienteO().CodCliente);
			intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			startActivity(intent);
	    	return true;
	    case R.id.cliruta_ctxm_rutacalculadora:
	    	try{
			    // Scans the installed packages and collects those whose lower-cased package name
			    // contains "calcul". It launches the first match in list order if that match has a
			    // launch Intent. No match or any exception does nothing.
			    ArrayList packlist = new ArrayList();
				PackageManager pm = getPackageManager();
				List<PackageInfo> packinfo = pm.getInstalledPackages(0);
				for (int i = 0; i < packinfo.size(); i++) {
					PackageInfo pack_trmp = packinfo.get(i);
					// Se registran los paquetes cuyo nombre contiene "calcul"
					String calculadora = pack_trmp.packageName.toString().toLowerCase();
					if (calculadora.contains("calcul")) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("appName", pack_trmp.applicationInfo.loadLabel(pm));
						map.put("packageName", pack_trmp.packageName);
						packlist.add(map);
					}
				}
				if(packlist.size() >= 1){
				HashMap hm = (HashMap) packlist.get(0);
				String packagname = (String) hm.get("packageName");
				Intent launchIntent = pm.getLaunchIntentForPackage(packagname);
				if (null != launchIntent) {
					startActivity(launchIntent);
				}
				}
	    	} catch (Exception e){}
	    	return true;
		case R.id.cliruta_ctxm_rutamotivo:
			TMotivoNoVentaMO mMotivo = new TMotivoNoVentaMO();
			TMotivoNoVenta oMotivo = new TMotivoNoVenta();
			
			// Builds today's date at midnight from the year, month and day fields, then looks up
			// the no-sale reason already recorded for this branch today.
			oMotivo = mMotivo.GetMotivoNoVentaByDiaClienteMatriz(new Date(new Date().getYear(), new Date().getMonth(), new Date().getDate()) , getoClienteO().CsCodClienteSucursal);
			
			Intent intentMotivo = new Intent(this, MotivoNoVenta.class);
			intentMotivo.putExtra("codCliente", getoClienteO().CodCliente);
			intentMotivo.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			
			// A new reason record is created only when none exists for today. Repeat visits on the
			// same day therefore pass the same record code as "folioVenta".
			if(oMotivo.isEmpty()) oMotivo = oMotivoBO.CreateMotivoNoVenta(getoClienteO().CsCodClienteSucursal, sLoginUsr);
	    	intentMotivo.putExtra("folioVenta", oMotivo.CodTrnMotivoNoVenta);
			
			startActivity(intentMotivo);
	    	return true;
		// Opens the quote screen for the current client and branch.
		case R.id.cliruta_ctxm_cotinfo:
			Intent cotiIntent = new Intent(this, CotizacionInfo.class);
			cotiIntent.putExtra("codCliente", getoClienteO().CodCliente);
			cotiIntent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			startActivity(cotiIntent);
			return true;
		// The order list uses the same blocked-state and overdue-debt checks as new order entry.
		case R.id.cliruta_ctxm_pedidos:
			if(oClienteO.CmEstadoCliente != null && !oClienteO.CmEstadoCliente.toUpperCase().equals("B")){
				if(!ocliente.getDeudaVencidaByCodSucursal(oClienteO.CsCodClienteSucursal)){
					abrirListaPedidos();
				}else BasicDialog("Aviso", "Cliente posee deuda vencida. Debe ser cancelada antes de crear una nueva nota de venta.");
			}else{
	    		BasicDialog("Aviso", "Este cliente se encuentra bloqueado.");
	    	}
			return true;
	    default:
		        return super.onOptionsItemSelected(item);
	    }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On API levels above 5, the first back key press is sent to onBackPressed. Repeated key
		// events fall through to the default handling.
		if (Integer.parseInt(Build.VERSION.SDK) > 5
		        && keyCode == KeyEvent.KEYCODE_BACK
		        && event.getRepeatCount() == 0) {
		    Log.d("CDA", "onKeyDown Called");
		    onBackPressed();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
    public void onBackPressed() {
		// Hides any progress dialog, starts ClienteRuta and finishes, so this screen is not left
		// in the back stack.
		hideProgressDialog();
		Intent intent = new Intent(this, ClienteRuta.class);
		startActivity(intent);
		finish();
    }

	/**
	 * Each getter returns null until setVWParameters has bound its view.
	 */
	public TextView getClidet_txt_rut() {
		return clidet_txt_rut;
	}

	private void setClidet_txt_rut() {
		this.clidet_txt_rut = (TextView)findViewById(R.id.clidet_txt_rut);
	}

	public TextView getClidet_txt_razonsocial() {
		return clidet_txt_razonsocial;
	}

	private void setClidet_txt_razonsocial() {
		this.clidet_txt_razonsocial = (TextView)findViewById(R.id.clidet_txt_razonsocial);
	}

	public TextView getClidet_txt_nomcontacto() {
		return clidet_txt_nomcontacto;
	}

	private void setClidet_txt_nomcontacto() {
		this.clidet_txt_nomcontacto = (TextView)findViewById(R.id.clidet_txt_nomcontacto);
	}

	public TextView getClidet_txt_dir1() {
		return clidet_txt_dir1;
	}

	private void setClidet_txt_dir1() {
		this.clidet_txt_dir1 = (TextView)findViewById(R.id.clidet_txt_dir1);
	}

	public TextView getClidet_txt_ciudad() {
		return clidet_txt_ciudad;
	}

	private void setClidet_txt_ciudad() {
		this.clidet_txt_ciudad = (TextView)findViewById(R.id.clidet_txt_ciudad);
	}

	public TextView getClidet_txt_telcontacto() {
		return clidet_txt_telcontacto;
	}

	private void SetClidet_txt_telcontacto() {
		this.clidet_txt_telcontacto = (TextView)findViewById(R.id.clidet_txt_telcontacto);
	}

	public TextView getClidet_txt_faxcontacto() {
		return clidet_txt_faxcontacto;
	}

	private void SetClidet_txt_faxcontacto() {
		this.clidet_txt_faxcontacto = (TextView)findViewById(R.id.clidet_txt_faxcontacto);
	}

	public TextView getClidet_txt_email() {
		return clidet_txt_email;
	}

	private void SetClidet_txt_email() {
		this.clidet_txt_email = (TextView)findViewById(R.id.clidet_txt_email);
	}

	public TextView getClidet_txt_frazonsocial() {
		return clidet_txt_frazonsocial;
	}

	private void SetClidet_txt_frazonsocial() {
		this.clidet_txt_frazonsocial = (TextView)findViewById(R.id.clidet_txt_frazonsocial);
	}

	public TextView getClidet_txt_frut() {
		return clidet_txt_frut;
	}

	private void SetClidet_txt_frut() {
		this.clidet_txt_frut = (TextView)findViewById(R.id.clidet_txt_frut);
	}

	public TextView getClidet_txt_fdir1() {
		return clidet_txt_fdir1;
	}

	private void SetClidet_txt_fdir1() {
		this.clidet_txt_fdir1 = (TextView)findViewById(R.id.clidet_txt_fdir1);
	}

	public TextView getClidet_txt_fgiro() {
		return clidet_txt_fgiro;
	}

	private void SetClidet_txt_fgiro() {
		this.clidet_txt_fgiro = (TextView)findViewById(R.id.clidet_txt_fgiro);
	}

	public TextView getClidet_txt_fciudad() {
		return clidet_txt_fciudad;
	}

	private void SetClidet_txt_fciudad() {
		this.clidet_txt_fciudad = (TextView)findViewById(R.id.clidet_txt_fciudad);
	}

	public TextView getClidet_txt_cestado() {
		return clidet_txt_cestado;
	}

	private void SetClidet_txt_cestado() {
		this.clidet_txt_cestado = (TextView)findViewById(R.id.clidet_txt_cestado);
	}

	public TextView getClidet_txt_conventa() {
		return clidet_txt_conventa;
	}

	private void SetClidet_txt_conventa() {
		this.clidet_txt_conventa = (TextView)findViewById(R.id.clidet_txt_conventa);
	}

	public TextView getClidet_txt_ccredautorizado() {
		return clidet_txt_ccredautorizado;
	}

	private void SetClidet_txt_ccredautorizado() {
		this.clidet_txt_ccredautorizado = (TextView)findViewById(R.id.clidet_txt_ccredautorizado);
	}

	public TextView getClidet_txt_ccreddisp() {
		return clidet_txt_ccreddisp;
	}

	private void SetClidet_txt_ccreddisp() {
		this.clidet_txt_ccreddisp = (TextView)findViewById(R.id.clidet_txt_ccreddisp);
	}

	private void SetClidet_txt_concob() {
		this.clidet_txt_concob = (TextView)findViewById(R.id.clidet_txt_concob);
	}

	public vClienteDetalle getoClienteO() {
		return oClienteO;
	}

	/**
	 * Set from ClienteBO in getIntentExtras, and it may be null if the lookup finds nothing.
	 */
	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}

	public String getCodCliente() {
		return codCliente;
	}
	
	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}
	
	/**
	 * Overload used for saved-state values. A non-String value throws ClassCastException here.
	 */
	public void setCodCliente(Serializable object) {
		this.codCliente = (String) object;
	}

	public String getCodSucursal() {
		return codSucursal;
	}
	
	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}
	
	/**
	 * Same cast as setCodCliente, applied to the branch code.
	 */
	public void setCodSucursal(Serializable object) {
		this.codSucursal = (String) object;
	}
}
