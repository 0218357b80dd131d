/*
 * Lets the user edit the header of a pending quotation (cotización) for one customer branch and
 * then save, delete, print or leave it. onResume reads the intent extras and loads the customer
 * and header through the business objects, then calls setup. The first time, setup binds the
 * views, fills the data and wires the listeners; on later resumes it only redraws the detail lines
 * and totals. Most changes pass through updateCabecera, which copies the on-screen values into the
 * shared header, recomputes freight and totals, and saves everything before the screen hands off
 * to another activity. The field bExit is shared with the background line loader, so leaving the
 * screen stops new rows from being added.
 */
package com.obnotia.autoventa;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BKM.BackupDataO;
import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CotizacionBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieDirDespO;
import com.obnotia.autoventa.Model.CotizacionO;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;
import com.obnotia.autoventa.PM.DocumentO;
import com.obnotia.autoventa.PM.DocumentType;
import com.obnotia.autoventa.PM.PrintActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the hooks that BaseActivity calls (setup, fillData, fillActions, setVisibility,
 * setVWParameters, getIntentExtras). It also uses that base class's currentActivity, progress
 * dialog, logout and setSpnSelection helpers.
 */
public class CotizacionCabecera extends BaseActivity  {

	/**
	 * Becomes true at the end of the first setup, so later resumes skip view binding and listener
	 * wiring.
	 */
	private boolean bSetup;
	/**
	 * Set before any hand-off to another screen. The background loop in fillDetalleVenta checks it
	 * before each line and stops adding rows once it is true.
	 */
	private boolean bExit = false;
	/**
	 * Copy of the customer's ExcentoFlete flag, taken in getIntentExtras. Freight is forced to
	 * zero only when this copy and the current customer's flag are both true.
	 */
	private boolean bExcentoFlete = false;
	private String codCliente;
	private String codSucursal;
	private String codVenta;
	/**
	 * Optional new-customer code from the intent. It is forwarded to the address screen only when
	 * it is non-empty.
	 */
	private String codNC;
	private vClienteDetalle oClienteO;
	private ClienteBO oClienteBO;
	private CotizacionBO oCotizacionBO;
	/**
	 * Sale-condition descriptions loaded in fillData. Setvencb_spn_cbcondventa looks up selection
	 * indexes in this list, so the list must be filled before any selection is made by
	 * description.
	 */
	private ArrayList<String> lstCondVta;
	private vCabeceraCotizacion oCabeceraCotizacion;
	/**
	 * Row view last long-pressed in the detail list. onContextItemSelected reads the line number
	 * and product code from it.
	 */
	private View detalleSelected;
	/**
	 * Counts selection callbacks on the sale-condition spinner. The first one is ignored, so the
	 * selection made while the screen is being filled does not start a recalculation.
	 */
	private int icbcondventa;
	/**
	 * Same counter for the dispatch-address spinner: its first callback is ignored and later ones
	 * recompute freight.
	 */
	private int icbdirdesp;
	private String sLoginUsr;
	/**
	 * Request code used when starting PrintActivity; onActivityResult only reacts to this code.
	 */
	protected final int ACTIVITY_PRINT = 0; 
	
	/**
	 * The business objects are created eagerly here, while the views and lstCondVta stay unset
	 * until setup runs.
	 */
	public CotizacionCabecera(){
		bSetup = false;
		oClienteBO = new ClienteBO();
		oCotizacionBO = new CotizacionBO();
		oVentaBO = new VentaBO();
		lstCondVta = null;
		icbcondventa = 0;
		icbdirdesp = 0;
	}
	
	
	
	/**
	 * Supplies product descriptions, tax factors and the tobacco check, and saves the
	 * dispatch-address code on the folio.
	 */
	private VentaBO oVentaBO;

	protected Button vencb_btn_toggle_verdetalle;
	protected Button vencb_btn_togledatcli;
	protected Button vencb_btn_cancelar;
	protected Button vencb_btn_aceptar;
	
	protected LinearLayout vencb_llDatosCli;
	protected ImageView vencb_img_verproductos;
	protected LinearLayout vencb_list_dettortal;
	protected LinearLayout vencb_lst_detalle;
	protected ProgressBar vencb_prb_loadinDer;
	

	protected Spinner vencb_spn_cbnumventa;
	protected Spinner vencb_spn_cbcondventa;
	protected Spinner vencb_spn_cbdirdesp;

	
	protected EditText vencb_edt_cbobsgeneral;
	protected EditText vencb_edt_cbobsdespacho;
	protected EditText vencb_edt_cboc;
	protected TextView vencb_txt_vendedor;
	protected TextView vencb_txt_clirut;
	protected TextView vencb_txt_clinombre;
	protected TextView vencb_txt_clicreaut;
	protected TextView vencb_txt_clicredisp;
	protected TextView vencb_txt_cbfechoc;
	protected TextView vencb_txt_cbfecdesp;
	protected TextView vencb_txt_cbtipopedido;
	protected TextView vencb_txt_cantidadCategoria;
	protected TextView vencb_edt_nomb;
	protected TextView vencb_txt_montoneto;
	protected TextView vencb_txt_tototal;
	protected TextView vencb_txt_iva;
	protected TextView vencb_txt_dscto;
	protected TextView vencb_txt_dfinanc;
	protected TextView vencb_txt_flete;
	protected TextView vencb_txt_oimp;
	protected TextView vencb_txt_ret;
	protected TextView vencb_txt_mastotal;
	
	private ListView vencb_lsvw_detalles;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cotizacion_cabecera);
		
		// The login user is read from the USUARIO parameter. An empty value makes setup call
		// logout, and the same value is shown as the seller.
		sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		try {
			showProgressDialog("Procesando...");
			// Passing null makes getIntentExtras read the launching Intent instead of a saved
			// bundle.
			getIntentExtras(null);
			setup();
			hideProgressDialog();
		} catch (Exception e) {
			volver();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();	
		}
	}
	

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_PRINT: 
			switch (resultCode) { 
			case -4: //Bandeja abierta
				Toast.makeText(currentActivity, "La bandeja de papel está abierta. Cierrela e intente nuevamente.", Toast.LENGTH_LONG).show();
					break;
			case -3: //Sin papel
					Toast.makeText(currentActivity, "Cargue papel en la impresora e intente nuevamente.", Toast.LENGTH_LONG).show();
					break;
			case -2: //Error con la impresora, ya verifique que este conectada
					Toast.makeText(currentActivity, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
					break;
			case -1: //Error con la impresora, ya verifique que este conectada
					Toast.makeText(currentActivity, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
					break;
			case 0: //Exito
					Toast.makeText(currentActivity, "La cotización fue guardada de forma satisfactoria.", Toast.LENGTH_LONG).show();
					break;
			} 
			
			// Stops the background line loader before the screen is torn down.
			bExit = true;
			finish();
			
			Intent irdetalle = new Intent(currentActivity, ClienteDetalle.class);
			irdetalle.putExtra("codCliente",this.getCodCliente());
			irdetalle.putExtra("codSucursal",this.getCodSucursal());
			startActivity(irdetalle);
			break; 	
		} 
	}	
	
	@Override
	protected void setup() {

		// A missing login user triggers logout.
		if (sLoginUsr.equalsIgnoreCase("")) {
			logout();
		}
		
		// On the first pass, views are bound before anything reads them. Sections are then
		// collapsed, data is filled and listeners are attached. The order matters: fillData and
		// fillActions use the fields that setVWParameters assigns.
		if (!bSetup) {
			this.setVWParameters();
			this.setVisibility();
			this.fillData();
			
			this.fillActions();
			// This will enable the context menu on the UI widget. 
			registerForContextMenu(this.vencb_lst_detalle);
			
		} else {
			// On later resumes getIntentExtras has already replaced the header with the stored
			// one. Only the lines and totals are redrawn; the spinners and text fields keep their
			// current contents.
			fillDetalleVenta(this.getoCabeceraCotizacion());
			updateTotales(this.getoCabeceraCotizacion());
		}

		bSetup = true;
	}
	
	@Override
	protected void fillData(){
		Globales.fn.SetSpinner(getApplicationContext(), 
				vencb_spn_cbnumventa, 
				this.oCotizacionBO.getFoliosVenta(this.getCodSucursal()));
		
		this.vencb_txt_cbtipopedido.setText(
				TipoDocumento.getTipoDocumento(
						this.oCabeceraCotizacion.CbCodTipoDocumento).getDescripcion());
		Globales.fn.SetSpinner(getApplicationContext(),
				vencb_spn_cbdirdesp, 
				this.oClienteBO.getClienteDirDespachoCotizacion(this.oCabeceraCotizacion.CbCodSucursal, this.oCabeceraCotizacion.CbCodDocumento));
		// Kept in a field because selecting a condition by description later needs this same list.
		lstCondVta = this.oClienteBO.getCondVenta(this.getCodCliente(),this.getCodSucursal());
		Globales.fn.SetSpinner(getApplicationContext(),
				vencb_spn_cbcondventa, 
				lstCondVta);
			// When no customer detail was loaded, the screen finishes with an error toast.
			// Otherwise the login user is shown as the seller and both credit amounts are shown in
			// currency format.
			if (this.getoClienteO() != null && !this.getoClienteO().isEmpty()) {
				this.SetVencb_txt_vendedor(sLoginUsr);
				this.SetVencb_txt_clirut(this.getoClienteO().CmRut);
				this.SetVencb_txt_clinombre(this.getoClienteO().CsNombreSucursal);
				this.SetVencb_txt_clicreaut(NumericHelper.currencyFormat(this.getoClienteO().CcCredAuto));
				this.SetVencb_txt_clicredisp(NumericHelper.currencyFormat(this.getoClienteO().CcCredDisp));
				// Preselects the customer's default sale condition; fillCabecera then replaces it
				// with the header's own condition.
				this.Setvencb_spn_cbcondventa(this.getoClienteO().CmConVenta);
			} else {
				bExit = true;
				finish();
				Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			}
	
		this.fillCabecera(this.getoCabeceraCotizacion());
	}
	
	/**
	 * Switches the screen to another folio chosen in the folio spinner. The current header is
	 * saved first, because updateCabecera works on oCabeceraCotizacion, which still holds the old
	 * folio. Only after that is codVenta changed and the new header loaded and shown.
	 */
	private void reloadCabecera(String codVenta) {
		updateCabecera();
		setCodVenta(codVenta); //actualizar nuevo cod venta
		vCabeceraCotizacion oCabVenta = new vCabeceraCotizacion();		
		oCabVenta = oCotizacionBO.getCabeceraCotizacion(codVenta);
		fillCabecera(oCabVenta);
		// Stored last, so later edits and recalculations act on the newly selected folio.
		setoCabeceraCotizacion(oCabVenta);	
	}
	
	/**
	 * Shows one header. The stored codes are turned into display text (document type description,
	 * dispatch-address label, sale-condition description) and the spinners are selected by that
	 * text. The text fields are then filled and the two dates reformatted through
	 * parseStringToDate and parseDateToStringFormat. Finally the lines are reloaded in the
	 * background, freight is recomputed and saved, and the totals are refreshed.
	 */
	private void fillCabecera(vCabeceraCotizacion oCabVenta) {

		String sTDoc = TipoDocumento.getTipoDocumento(oCabVenta.CbCodTipoDocumento).getDescripcion();
		String sDirDes = this.oClienteBO.getStringDirDespacho(
				oCabVenta.CbCodDirDespacho, this.getCodSucursal(), oCabVenta.CbCodDocumento);
		
		String sCondVenta = this.oCotizacionBO.getCondVenta(oCabVenta.CbCodCondicionVenta);
		this.setSpnSelection(this.vencb_spn_cbdirdesp, sDirDes);
		this.setSpnSelection(this.vencb_spn_cbnumventa, oCabVenta.CbCodDocumento);

		this.Setvencb_spn_cbcondventa(sCondVenta);

		this.vencb_txt_cbtipopedido.setText(sTDoc);
		this.vencb_edt_nomb.setText(oCabVenta.CbNombCot);
		this.vencb_edt_cboc.setText(oCabVenta.CbOrdenCompra);
		this.vencb_txt_cbfechoc.setText(
				DateHelper.parseDateToStringFormat(
						DateHelper.parseStringToDate(oCabVenta.CbFechaCreacion)));
		this.vencb_txt_cbfecdesp.setText(
				DateHelper.parseDateToStringFormat(
						DateHelper.parseStringToDate(oCabVenta.CbFechaDespacho)));
		this.vencb_edt_cbobsdespacho.setText(oCabVenta.CbNotaDespacho);
		this.vencb_edt_cbobsgeneral.setText(oCabVenta.CbNotaLibre);
		this.vencb_txt_cantidadCategoria.setText(oCotizacionBO.getCantidadCategorias(oCabVenta));
		fillDetalleVenta(oCabVenta);
		// This overload computes freight for the header that is passed in and does not refresh the
		// totals itself; updateTotales follows on the next line.
		updateFlete(oCabVenta);
		updateTotales(oCabVenta);
	}
	
	
	/**
	 * Rebuilds the detail rows. The container is emptied, the progress bar is put back as its only
	 * child, and a background task fetches the lines for the header's folio. For each line it
	 * builds a row view and posts it to the UI thread. The loop stops early once bExit is set, and
	 * a row that could not be built (null) is skipped.
	 */
	private void fillDetalleVenta(final vCabeceraCotizacion oCabeceraCotizacion) {
	
    vencb_prb_loadinDer.setVisibility(View.VISIBLE);
	final ViewGroup lstDet = (ViewGroup)this.findViewById(R.id.vencb_lst_detalle);
	// Removing all views also drops the progress bar, which is why the bar is added back on the
	// next line.
	lstDet.removeAllViews();
	
	lstDet.addView(vencb_prb_loadinDer);
	AsyncTask.execute(new Runnable() {
		
		@Override
		public void run() {
			try {
				// Runs off the UI thread, so fetching the lines and inflating each row do not
				// block the screen.
				ArrayList<vDetalleCotizacion> lstDetalles = oCotizacionBO.getDetalleCotizacion(oCabeceraCotizacion.CbCodDocumento);
				for(vDetalleCotizacion oDetalle : lstDetalles){
					if(bExit){
						break;
					}else{
						final View itemView = getLineaDetalleView(oDetalle);				
						if (itemView != null) {
							currentActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									lstDet.addView(itemView);
								}
							});
						}
					}
				}
				// Queued after every row post from the same thread, so the bar is hidden only
				// after the rows have been added.
				currentActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						vencb_prb_loadinDer.setVisibility(View.GONE);
					}
				});
				
			} catch (Exception ex) {
				// On any failure the bar is hidden and an error toast is shown on the UI thread;
				// rows added before the failure stay on screen.
				Log.d("NOTAG", "Error al cargar el detalle", ex);
				currentActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						vencb_prb_loadinDer.setVisibility(View.GONE);
						Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	});
	}	
	
	/**
	 * Copies the on-screen values into the current header and saves it. The sale condition and
	 * dispatch address are converted from spinner text back to codes. The purchase order, name and
	 * both notes come from the text fields, and the payment form is always set to "1". Freight is
	 * recomputed before the save. The in-memory header is replaced only when the save succeeds,
	 * and the method returns the save result.
	 */
	private boolean updateCabecera(){
		vCabeceraCotizacion oCabVenta = this.getoCabeceraCotizacion();
		// The type code is turned into its description and then back into a value through
		// TipoDocumento, so the stored code is whatever that enum maps the description to.
		String sTipoDocumento = 
				TipoDocumento.getTipoDocumento(oCabVenta.CbCodTipoDocumento).getDescripcion();
		String sCondVenta = this.vencb_spn_cbcondventa.getSelectedItem().toString();
		String sDirDesp = this.vencb_spn_cbdirdesp.getSelectedItem().toString();
		
		oCabVenta.CbCodTipoDocumento = TipoDocumento.getTipoDocumento(sTipoDocumento).getValue();
		oCabVenta.CbCodCondicionVenta = oCotizacionBO.getCodCondVenta(sCondVenta);
		oCabVenta.CbCodDirDespacho = this.oClienteBO.getCodDirDespacho(sDirDesp,this.getCodSucursal());
		// When a registered address code is found for the selected label, ExCbCodNvDireccion is
		// cleared. A null or blank code leaves that field unchanged.
		if (oCabVenta.CbCodDirDespacho != null && !oCabVenta.CbCodDirDespacho.trim().equalsIgnoreCase("")) {
			oCabVenta.ExCbCodNvDireccion = "";
		}
		oCabVenta.CbOrdenCompra = this.vencb_edt_cboc.getText().toString();
		oCabVenta.CbNombCot = this.vencb_edt_nomb.getText().toString();
		oCabVenta.CbNotaDespacho = this.vencb_edt_cbobsdespacho.getText().toString();
		oCabVenta.CbNotaLibre = this.vencb_edt_cbobsgeneral.getText().toString();
		oCabVenta.CbCodFormaPago = "1";
		
		// updateFlete reads the dispatch spinner, writes freight into oCabeceraCotizacion (the
		// same object as oCabVenta here), saves the freight and refreshes the totals.
		updateFlete();

		boolean bResult = oCotizacionBO.updateCabeceraCotizacion(oCabVenta);
		if (bResult) {
			this.setoCabeceraCotizacion(oCabVenta);
		}
		return bResult;
	}
	
	@Override
	protected void fillActions(){
		this.vencb_btn_togledatcli.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				toggleCliente();
			}
		});
		this.vencb_btn_toggle_verdetalle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				toggleDetalle();
			}
		});
		this.vencb_img_verproductos.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Opens the product list. The header is saved first so the product screen sees the
				// current values; then the customer, branch and folio are passed and this screen
				// finishes. An empty header logs the user out instead.
				Intent intto = new Intent(getApplicationContext(), CotizacionProducto.class);
				vCabeceraCotizacion oCabVenta = getoCabeceraCotizacion();
				
				if (oCabVenta.isEmpty()) {
					logout();
				} else {
					
					bExit = true;
					updateCabecera();
					intto.putExtra("codCliente",getoClienteO().CodCliente);
					intto.putExtra("codSucursal",getoClienteO().CsCodClienteSucursal);
					intto.putExtra("folioVenta", oCabVenta.CbCodDocumento);
					startActivity(intto);
					hideProgressDialog();
					finish();
				}
			}
		});
		
		this.icbdirdesp = 0;				
		this.vencb_spn_cbdirdesp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int post, long id) {
				// Because of the post-increment, the first callback sees 0 and does nothing. From
				// the second callback on, freight is recomputed for the new address, and picking
				// the "Otra" entry opens the new-address screen.
				if(icbdirdesp++ > 0){
					updateFlete();
					if(vencb_spn_cbdirdesp.getSelectedItem().toString().equals("Otra")){
						createNuevaDireccion();
					}
				}
			}
			
			@Override 
			public void onNothingSelected(AdapterView<?> parent){
				
			}
		});
		
		this.vencb_spn_cbnumventa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int post, long id) {
				// A reload happens only when the selected folio differs from codVenta. Both sides
				// are trimmed, so "  123" matches "123", and the selection fillCabecera makes for
				// the current folio does not reload.
				String str = vencb_spn_cbnumventa.getSelectedItem().toString().trim();
				if(!str.equals(getCodVenta().trim())){
					showProgressDialog("Procesando...");
					reloadCabecera(str);
					hideProgressDialog();
				}
			}
			
			@Override 
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		this.icbcondventa = 0;				
		this.vencb_spn_cbcondventa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int post, long id) {
				// After the first callback is skipped, the work runs on a new thread. The code for
				// the selected description is stored in the header, saved with
				// ActualizaCondicionVenta, and the quotation is recalculated. The lines and totals
				// are then redrawn on the UI thread. Any failure hides the dialog and shows an
				// error toast.
				if(icbcondventa++ > 0){
					// recalcular totales, en hilo aparte
					showProgressDialog("Recalculando la Cotización...");
					new Thread(new Runnable(){
						@Override
						public void run() {
							try {
								oCabeceraCotizacion.CbCodCondicionVenta = 
										oCotizacionBO.getCodCondVenta(vencb_spn_cbcondventa.getSelectedItem().toString());
								oCotizacionBO.ActualizaCondicionVenta(
										oCabeceraCotizacion.CbCodDocumento, oCabeceraCotizacion.CbCodCondicionVenta);
								oCotizacionBO.RecalculaNotaVenta(oCabeceraCotizacion);
								
								currentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											fillDetalleVenta(getoCabeceraCotizacion());
											updateTotales(oCabeceraCotizacion);
											hideProgressDialog();
										} catch (Exception ex) {
											hideProgressDialog();
										}
									}
								});
							} catch (Exception ex) {
								hideProgressDialog();
								currentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
						
					}
					).start();
				}
			}
			
			@Override 
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		this.vencb_txt_mastotal.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Clicking the total text expands or collapses the totals breakdown.
				toogleTotalesDetalle();
				
			}
		});
		
		this.vencb_txt_cbfechoc.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				final TextView txtDate = (TextView) v;
				// The picker opens at the date currently shown, parsed by DateHelper.ToDateTime
				// with mode 1. The chosen day goes into a Calendar that keeps the current time of
				// day. Calendar and DatePicker both count months from 0, so monthOfYear is set
				// unchanged: March arrives as 2 and stays 2.
				Calendar date = DateHelper.ToDateTime(txtDate.getText().toString(), 1);
				DatePickerDialog dtpDialog = 
						new DatePickerDialog(currentActivity, 
						new DatePickerDialog.OnDateSetListener() {			
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar newDate =  Calendar.getInstance();
						newDate.set(Calendar.YEAR, year);
						newDate.set(Calendar.MONTH, monthOfYear);
						newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						txtDate.setText(Globales.fn.FormatDate(newDate));
					}
				}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
				// The purchase-order date can only be changed once a purchase-order number has
				// been typed. With a blank field the dialog is built but not shown.
				if(vencb_edt_cboc.getText().toString().trim().length() > 0){
				dtpDialog.show();
				}
			}
		});
		
		
		this.vencb_btn_aceptar.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The confirmation warns that the quotation can no longer be edited once accepted.
				// On "Guardar", the header is saved, validated, closed, backed up and optionally
				// printed.
				AlertDialog.Builder dialogo= new AlertDialog.Builder(currentActivity)
		    	.setTitle("Aceptar")
		    	.setMessage("Luego de aceptar ya no podrá modificar la cotización. ¿Desea guardar la cotización?")
		    	.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.dismiss();
	                	// The header is saved first, so validation and closing see the latest
	                	// fields, freight and totals.
	                	updateCabecera();
	                	
	                	final vCabeceraCotizacion oCabVenta = getoCabeceraCotizacion();
	                	ArrayList<vDetalleCotizacion> detalle = oCotizacionBO.getDetalleCotizacion(oCabVenta.CbCodDocumento);
	                	
	                	// Only the first line's product code is passed to validation. With no
	                	// lines it stays an empty string.
	                	String codProd = "";
	                	if(detalle != null && detalle.size() > 0){
	                		codProd = detalle.get(0).oTDocDet.CodProducto;
	                	}
	                	
	                	// validacionCierreNV returns a status: -1 error, 0 passed, 1 net amount
	                	// below the minimum, 2 no products, 3 total above available credit. Any
	                	// other value does nothing.
	                	int i = oCotizacionBO.validacionCierreNV(oCabVenta, codProd, getoClienteO());
	                	switch(i){
	                	case -1:
	                		Toast.makeText(currentActivity,"Error intentelo mas tarde. ",Toast.LENGTH_LONG).show();
	                		break;
	                	case 0:
	                		// When the close succeeds, a backup of the header is written to
	                		// Globales.BACKUP_DIRECTORY and the user is asked whether to print a
	                		// copy.
	                		if(!oCotizacionBO.closeCabeceraCotizacion(oCabVenta,getApplicationContext())){
		                		Toast.makeText(currentActivity,"Ha ocurrido un error, por favor vuelva a intentarlo más tarde.",Toast.LENGTH_LONG).show();
		                	} else {
		                		BackupDataO bkupO = new BackupDataO(currentActivity, oCabVenta);
		                		bkupO.saveFile(Globales.BACKUP_DIRECTORY);
		                		
		                		AlertDialog.Builder dialogoPrint= new AlertDialog.Builder(currentActivity)
		        		    	.setTitle("Aviso de impresión")
		        		    	.setMessage("¿Desea imprimir una copia de la cotización?")
		        		    	.setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
		        		    		@Override
		        		            public void onClick(DialogInterface dialog, int which) {
		        		                dialog.dismiss();
		        		                
		        		                showProgressDialog("Preparando datos...");
		        		                
		        		                CotizacionO oNV = new CotizacionO();
		        		                
		        		                // getNotaVenta builds the printable model. DocumentO
		        		                // renders it as CPCL text, which goes to PrintActivity as
		        		                // an extra. The result comes back through onActivityResult
		        		                // with ACTIVITY_PRINT.
		        		                oNV = oCotizacionBO.getNotaVenta(oCabVenta);
						
		        		                DocumentO oDocPrint = new DocumentO(currentActivity, DocumentType.Cotizacion, oNV, sLoginUsr);
		        		                Intent printActivity = new Intent(currentActivity, PrintActivity.class);
		        		                printActivity.putExtra("CPCL", oDocPrint.toCPCL());
		        		                startActivityForResult(printActivity, ACTIVITY_PRINT);
		        		                
		        		            }
		        		        })
		        		        .setNegativeButton("Salir", new DialogInterface.OnClickListener() {
		        		            public void onClick(DialogInterface dialog, int which) {
		        		            	// Declining to print stops the loader, confirms the save
		        		            	// and returns to ClienteDetalle for the same customer and
		        		            	// branch.
		        		            	bExit = true;						
		        		    		
		        		            	Toast.makeText(currentActivity,"La cotización fue guardada de forma satisfactoria.",Toast.LENGTH_LONG).show();
		        		    			
		        		    			Intent irdetalle = new Intent(currentActivity, ClienteDetalle.class);
		        		    			irdetalle.putExtra("codCliente",getCodCliente());
		        		    			irdetalle.putExtra("codSucursal",getCodSucursal());
		        		    			finish();
		        		    			startActivity(irdetalle);	
		        		            }
		        		        })
		        		        .setIcon(android.R.drawable.ic_dialog_alert)
		        		        .setCancelable(false)
		        		        .setOnCancelListener(new DialogInterface.OnCancelListener(){

									@Override
									public void onCancel(DialogInterface dialog) {
										currentActivity.finish();
									}
		        		        });
		                		dialogoPrint.create().show();
		                	}
	                		break;
	                	case 1:
	                		Float nd = oCotizacionBO.getMinimoVenta(oCabVenta.CbCodDocumento);	                		
	                		Toast.makeText(currentActivity,"Monto neto debe ser mayor a monto minimo " + Float.toString(nd),Toast.LENGTH_LONG).show();
	                		break;
	                	case 2:
	                		Toast.makeText(currentActivity,"La cotización debe tener al menos un producto.",Toast.LENGTH_LONG).show();
	                		break;
	                	case 3:
	                		Toast.makeText(currentActivity,"El Monto Total es mayor al credito disponible.",Toast.LENGTH_LONG).show();
	                		break;	                		
	                	default:
	                		break;
	                	}
	                }
	            })
		    	.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	
	                }
	            }).setIcon(android.R.drawable.ic_dialog_alert);
		    	
		    	// The accept dialog is offered only when a real dispatch address is selected. The
		    	// "Otra" entry or an empty label is refused with a toast.
		    	if (vencb_spn_cbdirdesp.getSelectedItem().toString().equals("Otra") || vencb_spn_cbdirdesp.getSelectedItem().toString().equals("")){
		    		Toast.makeText(currentActivity,"Seleccione al menos una dirección de despacho.",Toast.LENGTH_LONG).show();
		    	}else{
		    		dialogo.create().show();
		    	}
				
			}
		});
		
		this.vencb_btn_cancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After confirmation, the header is deleted through deleteCabeceraCotizacion with
				// true. On success the screen finishes and returns to ClienteDetalle; on failure
				// it stays and shows an error toast.
				AlertDialog.Builder dialogo= new AlertDialog.Builder(currentActivity)
		    	.setTitle("Cancelar")
		    	.setMessage("El pedido y sus datos se borrarán. ¿Está seguro que desea borrar el pedido?")
		    	.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.dismiss();
	                	Intent irdetalle = new Intent(currentActivity, ClienteDetalle.class);
						irdetalle.putExtra("codCliente",getoClienteO().CodCliente);
						irdetalle.putExtra("codSucursal",getoClienteO().CsCodClienteSucursal );
						if(oCotizacionBO.deleteCabeceraCotizacion(getoCabeceraCotizacion(), true)){
							bExit = true;
							finish();
							Toast.makeText(currentActivity, "El pedido fue eliminado...", Toast.LENGTH_LONG).show();
							startActivity(irdetalle);
						}
						else{
							Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
						}
	                }
	            })
		    	.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	    
	                }
	            })
		    	.setIcon(android.R.drawable.ic_dialog_alert);
				dialogo.create().show();
			}
		});
	}
	
	/**
	 * Hands off to VentaDireccion to enter a new dispatch address for this folio. The customer,
	 * branch and folio are passed, plus codNuevoCliente when it is non-empty, and this screen
	 * finishes.
	 */
	private void createNuevaDireccion() {
		Intent ir = new Intent(this,VentaDireccion.class);
		vClienteDetalle oClienteDetalle = getoClienteO();
		
		// An empty header shows an error and the screen stays open.
		if(getoCabeceraCotizacion().isEmpty()){
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
		} else {
			ir.putExtra("codCliente", oClienteDetalle.CodCliente);
			ir.putExtra("codSucursal", oClienteDetalle.CsCodClienteSucursal);
			ir.putExtra("folioVenta", getoCabeceraCotizacion().CbCodDocumento);
			if (getCodNC() != null && !getCodNC().equalsIgnoreCase("")) {
				ir.putExtra("codNuevoCliente", getCodNC());
			}
			
			startActivity(ir);
			bExit = true;
			finish();
		}
	}
	
	/**
	 * Recomputes freight for the current header and the address selected in the spinner. It saves
	 * the dispatch-address code and the freight, then refreshes the totals. Freight is zero when
	 * the customer is exempt, when there are no lines, when isCanasta is true or when the first
	 * line's product is tobacco. Otherwise getValorFelete prices it from the comuna, folio and
	 * branch.
	 */
	private void updateFlete() {
		if (getoClienteO().ExcentoFlete && bExcentoFlete) {
			oCabeceraCotizacion.ExValorFlete = 0f;
		} else {
			ArrayList<vDetalleCotizacion> lstDetalle = oCotizacionBO.getDetalleCotizacion(oCabeceraCotizacion.CbCodDocumento);
			if (lstDetalle.size() > 0) {
				String sNombreDirDespacho = vencb_spn_cbdirdesp.getSelectedItem().toString();
				ClieDirDespO oClieDirDespO = oClienteBO.getDirDespacho(sNombreDirDespacho, oCabeceraCotizacion.CbCodSucursal);
				String sCodDireccionDespacho = "";
				
				// When the selected label does not match a registered address, the comuna stored
				// on the header (DndCodComuna) is used instead.
				if (oClieDirDespO.isEmpty()) {
					sCodDireccionDespacho = oCabeceraCotizacion.DndCodComuna;
				} else {
					sCodDireccionDespacho = oClieDirDespO.CodComuna;
				}
				
				// The address code from the lookup result is written back whichever comuna source
				// was chosen above.
				oVentaBO.ActualizaCodDirDespacho(oCabeceraCotizacion.CbCodDocumento, oClieDirDespO.CodDireccion);
				
				oCabeceraCotizacion.ExValorFlete = 0f;
				// Only the first detail line is checked with isTabaco.
				if (!oCotizacionBO.isCanasta(oCabeceraCotizacion) &&! oVentaBO.isTabaco(lstDetalle.get(0).oTDocDet.CodProducto)) {
					oCabeceraCotizacion.ExValorFlete = 
							oCotizacionBO.getValorFelete(sCodDireccionDespacho, oCabeceraCotizacion.CbCodDocumento, 
									oCabeceraCotizacion.CbCodSucursal);
				} else {
					oCabeceraCotizacion.ExValorFlete = 0f;
				}
			} else {
				oCabeceraCotizacion.ExValorFlete = 0f;
			}
		}
		
		// Freight is always saved, zero included, as the text produced by FloatNoSciNotation.
		oCotizacionBO.ActualizaFlete(oCabeceraCotizacion.CbCodDocumento,
				 NumericHelper.FloatNoSciNotation(oCabeceraCotizacion.ExValorFlete));
		
		updateTotales(getoCabeceraCotizacion());
	}	
	
	/**
	 * Same freight computation for a header passed in, used by fillCabecera. Here the address
	 * lookup uses getCodSucursal() instead of the header's branch, and the totals are left to the
	 * caller.
	 */
	private void updateFlete(vCabeceraCotizacion oCabeceraCotizacion) {
		if (getoClienteO().ExcentoFlete && bExcentoFlete) {
			oCabeceraCotizacion.ExValorFlete = 0f;
		} else {
			ArrayList<vDetalleCotizacion> lstDetalle = oCotizacionBO.getDetalleCotizacion(oCabeceraCotizacion.CbCodDocumento);
			if (lstDetalle.size() > 0) {
				String sNombreDirDespacho = vencb_spn_cbdirdesp.getSelectedItem().toString();
				ClieDirDespO oClieDirDespO = oClienteBO.getDirDespacho(sNombreDirDespacho, this.getCodSucursal());
				String sCodDireccionDespacho = "";
				
				if (oClieDirDespO.isEmpty()) {
					sCodDireccionDespacho = oCabeceraCotizacion.DndCodComuna;
				} else {
					sCodDireccionDespacho = oClieDirDespO.CodComuna;
				}
				
				oVentaBO.ActualizaCodDirDespacho(oCabeceraCotizacion.CbCodDocumento, oClieDirDespO.CodDireccion);
				
				oCabeceraCotizacion.ExValorFlete = 0f;
				if (!oCotizacionBO.isCanasta(oCabeceraCotizacion) &&! oVentaBO.isTabaco(lstDetalle.get(0).oTDocDet.CodProducto)) {
					oCabeceraCotizacion.ExValorFlete = 
							oCotizacionBO.getValorFelete(sCodDireccionDespacho, oCabeceraCotizacion.CbCodDocumento, 
									oCabeceraCotizacion.CbCodSucursal);
				} else {
					oCabeceraCotizacion.ExValorFlete = 0f;
				}
			} else {
				oCabeceraCotizacion.ExValorFlete = 0f;
			}
		}
		
		oCotizacionBO.ActualizaFlete(oCabeceraCotizacion.CbCodDocumento,
				 NumericHelper.FloatNoSciNotation(oCabeceraCotizacion.ExValorFlete));
	}	
	
	@Override
	protected void setVisibility() {
		this.vencb_prb_loadinDer.setVisibility(View.VISIBLE);
		this.hideDatosCliente();
		this.hideDetPedido();
		this.hideTotalesDetalle();
	}
	
	@Override
	protected void setVWParameters(){
		this.SetVencb_llDatosCli();
		this.SetVencb_txt_vendedor();
		this.SetVencb_txt_clirut();
		this.SetVencb_txt_clinombre();
		this.SetVencb_txt_clicreaut();
		this.SetVencb_txt_clicredisp();
		this.SetVencb_btn_togledatcli();
		this.Setvencb_spn_cbcondventa();
		this.SetVencb_txt_cbnumventa();
		this.Setvencb_txt_cbtipopedido();
		this.Setvencb_edt_cboc();
		this.Setvencb_txt_cbfechoc();
		this.Setvencb_txt_cbfecdesp();
		this.Setvencb_spn_cbdirdesp();
		this.Setvencb_edt_cbobsdespacho();
		this.Setvencb_edt_cbobsgeneral();
		this.Setvencb_txt_cantidadCategoria();
		this.vencb_edt_nomb();
		this.Setvencb_btn_verproductos();
		this.Setvencb_btn_toggle_verdetalle();
		this.Setvencb_lst_detalle();
		this.Setvencb_txt_iva();
		this.Setvencb_btn_cancelar();
		this.Setvencb_btn_aceptar();
		this.Setvencb_txt_montoneto();
		this.Setvencb_txt_tototal();
		this.Setvencb_prb_loadinDer();
		this.Setvencb_list_dettortal();
		this.Setvencb_txt_dscto();
		this.Setvencb_txt_dfinanc();
		this.Setvencb_txt_flete();
		this.Setvencb_txt_oimp();
		this.Setvencb_txt_ret();
		this.Setvencb_txt_mastotal();
		this.vencb_lsvw_detalles();
	}
	
	@Override
	protected void getIntentExtras(Bundle savedInstanceState){
		if(savedInstanceState == null){
			Bundle extras = getIntent().getExtras();
			if(extras == null){
				setCodCliente((String) null);
			}else{
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
				setCodVenta(extras.getString("folioVenta"));
				setCodNC(extras.getString("codNuevoCliente"));
			}
		}else{
			setCodCliente(savedInstanceState.getSerializable("codCliente"));
			setCodSucursal(savedInstanceState.getSerializable("codSucursal"));
			setCodVenta(savedInstanceState.getSerializable("folioVenta"));
			setCodNC(savedInstanceState.getSerializable("codNuevoCliente"));
		}
		// The customer is loaded only for a non-empty code, and its exemption flag is copied into
		// bExcentoFlete here.
		if(getCodCliente() != null && !getCodCliente().equalsIgnoreCase("")){
			setoClienteO(oClienteBO.getClienteDetalleById(this.getCodCliente(),this.getCodSucursal()));
			bExcentoFlete = getoClienteO().ExcentoFlete;
		}
		
		// The header is reloaded from storage on every call, so each resume replaces the in-memory
		// header with the stored one.
		if(getCodVenta() != null && !getCodVenta().equalsIgnoreCase("")){
			setoCabeceraCotizacion(oCotizacionBO.getCabeceraCotizacion(getCodVenta()));
		}
	}
	
	/**
	 * Collapsed sections label their button "+" and expanded ones "-"; the other toggles below
	 * follow the same pattern.
	 */
	private void toggleCliente(){		
		if(this.vencb_llDatosCli.getVisibility() == View.VISIBLE){
			this.hideDatosCliente();			
		} else{
			this.showDatosCliente();
		}
	}
	
	private void toggleDetalle(){		
		if(this.vencb_lst_detalle.getVisibility() == View.VISIBLE){
			this.hideDetPedido();
		} else{
			this.showDetPedido();
		}
	}
	
	private void hideDetPedido(){
		this.vencb_lst_detalle.setVisibility(View.GONE);
		this.vencb_btn_toggle_verdetalle.setText("+");
	}
	
	private void showDetPedido(){
		this.vencb_lst_detalle.setVisibility(View.VISIBLE);
		this.vencb_btn_toggle_verdetalle.setText("-");
	}
	
	private void hideDatosCliente(){
		this.vencb_llDatosCli.setVisibility(View.GONE);
		this.vencb_btn_togledatcli.setText("+");
	}
	
	/**
	 * The breakdown is switched from the total text itself, whose label alternates between
	 * "mostrar detalles" and "ocultar detalles".
	 */
	private void toogleTotalesDetalle() {
		if (this.vencb_list_dettortal.getVisibility() == View.VISIBLE) {
			this.hideTotalesDetalle();
		} else {
			this.showTotalesDetalle();
		}
	}
	
	private void hideTotalesDetalle() {
		this.vencb_txt_mastotal.setText("mostrar detalles");
		this.vencb_list_dettortal.setVisibility(View.GONE);
	}
	
	private void showTotalesDetalle() {
		this.vencb_txt_mastotal.setText("ocultar detalles");
		this.vencb_list_dettortal.setVisibility(View.VISIBLE);
	}
	
	private void showDatosCliente(){
		this.vencb_llDatosCli.setVisibility(View.VISIBLE);
		this.vencb_btn_togledatcli.setText("-");
	}
	
	/**
	 * Inflates one detail row and fills in the description, unit price with taxes, line total,
	 * quantity, line number and product code. onContextItemSelected later reads the line number
	 * and product code back from these TextViews. The method is called from the background loader
	 * and returns null on any exception; fillDetalleVenta skips null rows.
	 */
	private View getLineaDetalleView(final vDetalleCotizacion oDetalle) {
		
		LayoutInflater inflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View convertView = inflater.inflate(R.layout.listitem_venta_detalle, null);

		try{
		
			CotizacionBO oCotizacionBO = new CotizacionBO();
			
			TextView txtTotal = (TextView) convertView.findViewById(R.id.vendet_item_txt_total);
			TextView txtProd = (TextView) convertView.findViewById(R.id.vendet_item_txt_prod);
			TextView txtCu = (TextView) convertView.findViewById(R.id.vendet_item_txt_cu);
			TextView txtCant = (TextView) convertView.findViewById(R.id.vendet_item_txt_cant);
			TextView txtNumLinea = (TextView) convertView.findViewById(R.id.vendet_item_txt_numLinea);
			TextView txtCodProd = (TextView) convertView.findViewById(R.id.vendet_item_txt_codprod);

			String sDescProd = oVentaBO.getDescProducto(oDetalle.oTDocDet.CodProducto);
			
			float fPrecioUnitario = oDetalle.oTDocDet.PrecioUnitarioFinal;
			float fMonIVA = fPrecioUnitario * oVentaBO.getImpuestoIVA(oDetalle.oTDocDet.CodProducto);
			float fOTRIMP = fPrecioUnitario * oVentaBO.getImpuestoOtros(oDetalle.oTDocDet.CodProducto);
			vRetencionCigarrillo oRetencionCigarrillo = oVentaBO.getRetByProd(oDetalle.oTDocDet.CodProducto, getCodCliente());
			// Unit price shown = base + base×IVA factor + base×other-tax factor, plus
			// base×retention factor when a retention exists for the product and customer. Example:
			// base 1000 with factors 0.19 and 0.10 and a retention of 0.05 gives 1000 + 190 + 100
			// + 50 = 1340.
			float fCU = fPrecioUnitario + fMonIVA + fOTRIMP + (oRetencionCigarrillo != null && !oRetencionCigarrillo.isEmpty() ? (oRetencionCigarrillo.ValorRetencion * fPrecioUnitario) : 0);
		
			// The price is rounded to two decimals, half up, through BigDecimal before formatting.
			// For example 12.345f, stored as 12.3450002…, becomes 12.35.
			txtCu.setText(NumericHelper.CustomCurrency(
					new BigDecimal(fCU).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
			txtTotal.setText(NumericHelper.currencyFormat(oDetalle.oTDocDet.MontoNetoFinal));
			txtProd.setText(sDescProd == null ? "" : sDescProd);
			txtCant.setText(String.valueOf(oDetalle.oTDocDet.Cantidad));
			txtNumLinea.setText(String.valueOf(oDetalle.oTDocDet.NumLineaDet));
			txtCodProd.setText(String.valueOf(oDetalle.oTDocDet.CodProducto));
			
			// A long press opens the context menu and records this row as the selection. The menu
			// item handler runs on a later tap, so the selection is set by then.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					currentActivity.openContextMenu(convertView);
					setDetalleSelected(convertView);
					return true;
				}
				
			});
			
			return convertView;
		
		} catch (Exception ex) {
			Log.d("NOTAG", ex.getMessage());
			return null;
		}
	}
  	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return true;
	}
	
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	        return super.onOptionsItemSelected(item);
	    }
	
	@Override 
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		if (v.getId() == R.id.vencb_lst_detalle) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.venta_ctxm_detalle_canasta, menu);
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle("Opciones");
		}
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		final View itemView = getDetalleSelected();
		if (itemView == null) {
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			return true;
		}
		
		TextView txtNumLinea = 
				(TextView) itemView.findViewById(R.id.vendet_item_txt_numLinea);
		TextView txtCodProd = 
				(TextView) itemView.findViewById(R.id.vendet_item_txt_codprod);
		String codProd = "";
		String numLinea = "";
		
		if (txtCodProd != null) {
			codProd = txtCodProd.getText().toString();
		}
		if (txtNumLinea != null) {
			numLinea = txtNumLinea.getText().toString();
		}
		
		switch (item.getItemId()) {
		// Edit saves the header, opens CotizacionProductoDetalle for that product and line, and
		// finishes this screen. An empty header logs the user out instead.
		case R.id.venta_ctxm_editar:
			this.showProgressDialog("Cargando...");
			updateCabecera();
			
			Intent intent = new Intent(currentActivity, CotizacionProductoDetalle.class);
			vCabeceraCotizacion oCabVenta = getoCabeceraCotizacion();
			
			if (oCabVenta.isEmpty()) {
				logout();
				return true;
			} 
			
			intent.putExtra("codCliente",getoClienteO().CodCliente);
			intent.putExtra("codSucursal",getoClienteO().CsCodClienteSucursal);
			intent.putExtra("folioVenta", oCabVenta.CbCodDocumento);
			intent.putExtra("codProducto", codProd);
			intent.putExtra("numLineaDet", numLinea);
			startActivity(intent);
			bExit = true;
			finish();
			return true;
		case R.id.venta_ctxm_eliminar:
			// Delete asks for confirmation and then removes the line by folio codVenta and line
			// number. When the row is still attached, its view is removed and updateCabecera saves
			// the header, recomputing freight and totals.
			final String numLineaDetalle = numLinea;
				// Ask the user to confirm deleting the detail line
		        new AlertDialog.Builder(this)
		        .setTitle("Eliminar")
		        .setMessage("¿Está seguro que desea eliminar la linea de detalle?")
		        .setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	if(oCotizacionBO.deleteDetalleVenta(getCodVenta(),numLineaDetalle)){
		                	ViewGroup vg = (ViewGroup) itemView.getParent();
		                	if (vg != null) {
		                		vg.removeView(itemView);
		                		updateCabecera();
		                	}
		                }else{
		                	Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		                }
		            }

		        })
		        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        })
		        .setIcon(android.R.drawable.ic_dialog_info)
		        .show();
		        return true;
		 
		 default: return super.onContextItemSelected(item);
		}

	}
	
	/**
	 * totalizarCabecera's result becomes the current header. Its amounts are shown in currency
	 * format: ExMontoNetoSinDescuento, CbMontoBruto, CbIVA, ExMontoDescuentoComercial,
	 * ExCbMontoDesc, ExValorFlete, CbOtroImpuesto and ExMontoRetencionCigarrilos.
	 */
	private void updateTotales(vCabeceraCotizacion oCabVenta) {
		oCabVenta = oCotizacionBO.totalizarCabecera(oCabVenta);
		this.setoCabeceraCotizacion(oCabVenta);
		vencb_txt_montoneto.setText(NumericHelper.currencyFormat(oCabVenta.ExMontoNetoSinDescuento));
		vencb_txt_tototal.setText(NumericHelper.currencyFormat(oCabVenta.CbMontoBruto));
		vencb_txt_iva.setText(NumericHelper.currencyFormat(oCabVenta.CbIVA));
		vencb_txt_dscto.setText(NumericHelper.currencyFormat(oCabVenta.ExMontoDescuentoComercial));
		vencb_txt_dfinanc.setText(NumericHelper.currencyFormat(oCabVenta.ExCbMontoDesc));
		vencb_txt_flete.setText(NumericHelper.currencyFormat(oCabVenta.ExValorFlete));
		vencb_txt_oimp.setText(NumericHelper.currencyFormat(oCabVenta.CbOtroImpuesto));
		vencb_txt_ret.setText(NumericHelper.currencyFormat(oCabVenta.ExMontoRetencionCigarrilos));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		 new AlertDialog.Builder(this)
	        .setTitle("Volver")
	        .setMessage("El pedido no se ha cerrado, ¿Está seguro que desea volver atrás?")
	        .setPositiveButton("Volver", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            	bExit = true;
	            	updateCabecera();
	            	volver();
	            }

	        })
	        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
            
	            }
	        })
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .create().show();
	}
	
	/**
	 * Picks where to go back to. ClienteRuta is chosen when there is no header, its type is unset,
	 * or its type is NuevoCliente; otherwise CotizacionInfo. Both screens receive the customer and
	 * branch codes, and bExit is set before this screen finishes.
	 */
	private void volver() {
		Intent i;
		vCabeceraCotizacion oCabVenta = this.oCabeceraCotizacion;
		
		if (oCabVenta == null || oCabVenta.CbCodTipoDocumento == null || oCabVenta.CbCodTipoDocumento.equals(TipoDocumento.NuevoCliente.getValue())) {
			i = new Intent(currentActivity, ClienteRuta.class);
		} else {
			i = new Intent(currentActivity, CotizacionInfo.class);
		}
		
		i.putExtra("codCliente", getoClienteO().CodCliente);
    	i.putExtra("codSucursal",getoClienteO().CsCodClienteSucursal);
    	bExit = true;
    	finish();
    	startActivity(i);
	}
	
	/**
	 * Each no-argument binder assigns one field from the layout and must run after setContentView.
	 */
	private void SetVencb_llDatosCli(){
		this.vencb_llDatosCli = (LinearLayout)this.findViewById(R.id.vencb_llDatosCli);
	}
	
	private void SetVencb_txt_vendedor(){
		this.vencb_txt_vendedor = (TextView)this.findViewById(R.id.vencb_txt_vendedor);
	}
	
	private void SetVencb_txt_clirut(){
		this.vencb_txt_clirut = (TextView)this.findViewById(R.id.vencb_txt_clirut);
	}
	
	private void SetVencb_txt_clinombre(){
		this.vencb_txt_clinombre = (TextView)this.findViewById(R.id.vencb_txt_clinombre);
	}
	
	private void SetVencb_txt_clicreaut(){
		this.vencb_txt_clicreaut = (TextView)this.findViewById(R.id.vencb_txt_clicreaut);
	}	

	private void SetVencb_txt_clicredisp(){
		this.vencb_txt_clicredisp = (TextView)this.findViewById(R.id.vencb_txt_clicredisp);
	}	
	
	private void SetVencb_btn_togledatcli(){
		this.vencb_btn_togledatcli = (Button)this.findViewById(R.id.vencb_btn_togledatcli);
	}
	
	private void SetVencb_txt_cbnumventa(){
		this.vencb_spn_cbnumventa = (Spinner)this.findViewById(R.id.vencb_spn_cbnumventa);
	}
	
	private void Setvencb_txt_cbtipopedido(){
		this.vencb_txt_cbtipopedido = (TextView)this.findViewById(R.id.vencb_txt_cbtipopedido);
	}
	
	private void Setvencb_edt_cboc(){
		this.vencb_edt_cboc = (EditText)this.findViewById(R.id.vencb_edt_cboc);
	}
	
	private void Setvencb_txt_cbfechoc(){
		this.vencb_txt_cbfechoc = (TextView)this.findViewById(R.id.vencb_txt_cbfechoc);
	}
	
	private void vencb_edt_nomb(){
		this.vencb_edt_nomb = (TextView)this.findViewById(R.id.vencb_edt_nomb);
	}
	
	private void Setvencb_spn_cbcondventa(){
		this.vencb_spn_cbcondventa = (Spinner)this.findViewById(R.id.vencb_spn_cbcondventa);
	}
	
	private void Setvencb_txt_cbfecdesp(){
		this.vencb_txt_cbfecdesp = (TextView)this.findViewById(R.id.vencb_txt_cbfecdesp);
	}
	
	private void Setvencb_spn_cbdirdesp(){
		this.vencb_spn_cbdirdesp = (Spinner)this.findViewById(R.id.vencb_spn_cbdirdesp);
	}
	
	private void Setvencb_edt_cbobsdespacho(){
		this.vencb_edt_cbobsdespacho = (EditText)this.findViewById(R.id.vencb_edt_cbobsdespacho);
	}
	
	private void Setvencb_edt_cbobsgeneral(){
		this.vencb_edt_cbobsgeneral = (EditText)this.findViewById(R.id.vencb_edt_cbobsgeneral);
	}
	
	private void Setvencb_btn_verproductos(){
		this.vencb_img_verproductos = (ImageView)this.findViewById(R.id.vencb_img_verproductos);
	}
	
	private void Setvencb_lst_detalle(){
		this.vencb_lst_detalle = (LinearLayout)this.findViewById(R.id.vencb_lst_detalle);
	}
	
	private void Setvencb_txt_montoneto(){
		this.vencb_txt_montoneto = (TextView)this.findViewById(R.id.vencb_txt_montoneto);
	}
	
	private void Setvencb_txt_tototal(){
		this.vencb_txt_tototal = (TextView)this.findViewById(R.id.vencb_txt_tototal);
	}
	
	private void Setvencb_txt_iva(){
		this.vencb_txt_iva = (TextView)this.findViewById(R.id.vencb_txt_iva);
	}
	
	private void Setvencb_btn_cancelar(){
		this.vencb_btn_cancelar = (Button)this.findViewById(R.id.vencb_btn_cancelar);
	}
	
	private void Setvencb_btn_aceptar(){
		this.vencb_btn_aceptar = (Button)this.findViewById(R.id.vencb_btn_aceptar);
	}
	
	private void Setvencb_btn_toggle_verdetalle(){
		this.vencb_btn_toggle_verdetalle = (Button)this.findViewById(R.id.vencb_btn_toggle_verdetalle);
	}
	
	/**
	 * The String overloads set text on views that setVWParameters has already bound.
	 */
	private void SetVencb_txt_vendedor( String sMnombre){
		this.vencb_txt_vendedor.setText(sMnombre);
	}
	
	private void SetVencb_txt_clirut( String srut){
		this.vencb_txt_clirut.setText(srut);
	}	
	
	private void SetVencb_txt_clinombre( String snombre){
		this.vencb_txt_clinombre.setText(snombre);
	}		
	
	private void SetVencb_txt_clicreaut( String slimite){
		this.vencb_txt_clicreaut.setText(slimite);
	}			
	
	private void SetVencb_txt_clicredisp( String sdisp){
		this.vencb_txt_clicredisp.setText(sdisp);
	}				
	
	/**
	 * Selects the sale condition through the index getCondVentaIdxByDesc finds in lstCondVta for
	 * the given description. It needs lstCondVta from fillData.
	 */
	private void Setvencb_spn_cbcondventa( String scondpago){
		this.vencb_spn_cbcondventa.setSelection(
				new ClienteBO().getCondVentaIdxByDesc(lstCondVta, scondpago));
	}
	
	private void Setvencb_prb_loadinDer(){
		this.vencb_prb_loadinDer = (ProgressBar)this.findViewById(R.id.vencb_prb_loadinDer);
	}
	
	private void Setvencb_list_dettortal() {
		this.vencb_list_dettortal = (LinearLayout)this.findViewById(R.id.vencb_list_dettortal);
	}
	
	private void Setvencb_txt_dscto() {
		this.vencb_txt_dscto = (TextView)this.findViewById(R.id.vencb_txt_dscto);
	}
	
	private void Setvencb_txt_dfinanc() {
		this.vencb_txt_dfinanc = (TextView)this.findViewById(R.id.vencb_txt_dfinanc);
	}
	
	private void Setvencb_txt_flete() {
		this.vencb_txt_flete = (TextView)this.findViewById(R.id.vencb_txt_flete);
	}
	
	private void Setvencb_txt_oimp() {
		this.vencb_txt_oimp = (TextView)this.findViewById(R.id.vencb_txt_oimp);
	}
	
	private void Setvencb_txt_ret() {
		this.vencb_txt_ret = (TextView)this.findViewById(R.id.vencb_txt_ret);
	}
	
	private void Setvencb_txt_mastotal() {
		this.vencb_txt_mastotal = (TextView)this.findViewById(R.id.vencb_txt_mastotal);
	}
	
	private void Setvencb_txt_cantidadCategoria() {
		this.vencb_txt_cantidadCategoria = (TextView)this.findViewById(R.id.vencb_txt_cantidadCategoria);
	}
	
	private void vencb_lsvw_detalles() {
		this.vencb_lsvw_detalles =  (ListView)this.findViewById(R.id.vencb_lsvw_detalles);
	}

	public String getCodCliente() {
		return codCliente;
	}

	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}
	
	/**
	 * Used by the saved-bundle path. The cast throws ClassCastException for a non-String value and
	 * passes null through.
	 */
	public void setCodCliente(Serializable codCliente) {
		this.codCliente = (String) codCliente;
	}

	public String getCodSucursal() {
		return codSucursal;
	}

	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}
	
	public void setCodSucursal(Serializable codSucursal) {
		this.codSucursal = (String) codSucursal;
	}
	
	public vClienteDetalle getoClienteO() {
		return oClienteO;
	}
	
	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}

	public String getCodVenta() {
		return codVenta;
	}

	public void setCodVenta(String codVenta) {
		this.codVenta = codVenta;
	}

	public void setCodVenta(Serializable codVenta) {
		this.codVenta = (String) codVenta;
	}

	public vCabeceraCotizacion getoCabeceraCotizacion() {
		return oCabeceraCotizacion;
	}

	public void setoCabeceraCotizacion(vCabeceraCotizacion oCabeceraCotizacion) {
		this.oCabeceraCotizacion = oCabeceraCotizacion;
	}

	public View getDetalleSelected() {
		return detalleSelected;
	}

	/**
	 * Set by a row's long press and read by onContextItemSelected.
	 */
	public void setDetalleSelected(View detalleSelected) {
		this.detalleSelected = detalleSelected;
	}

	public String getCodNC() {
		return codNC;
	}

	public void setCodNC(String codNC) {
		this.codNC = codNC;
	}
	
	public void setCodNC(Serializable codNC) {
		this.codNC = (String) codNC;
	}

}
