/*
 * Drives the screen where a sale order header is reviewed and closed for one client branch. Each
 * resume reads the client, branch and folio from the intent and loads the client and header
 * through the business objects; the first pass also binds views, fills spinners and fields and
 * attaches listeners. The header in oCabeceraVenta is shared by all handlers. updateCabecera
 * copies the editable fields back into it and persists it, and the folio switch, the product,
 * address and line-edit paths, the back path and the close path call it first. Freight and totals
 * are recomputed through updateFlete and updateTotales, and updateTotales replaces the shared
 * header with the totalized one. Detail lines are rendered on a background thread that stops
 * adding rows once bExit is set, and the exit paths set it before finishing.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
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
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The lint suppression covers the inflate call with a null parent root in getLineaDetalleView.
 */
@SuppressLint("InflateParams")
public class VentaCabecera extends BaseActivity
{
	/**
	 * Client code from the "codCliente" extra; it drives the client lookup in getIntentExtras and
	 * is passed to the totalizing, recalculation and retention calls.
	 */
	private String codCliente;
	private String codSucursal;
	/**
	 * Loaded in getIntentExtras only when codCliente is non-empty; fillData finishes the screen
	 * when it is null or empty.
	 */
	private vClienteDetalle oClienteO;
	/**
	 * Folio of the header on screen. The folio spinner listener compares its selection against
	 * this value to decide whether to reload.
	 */
	private String codVenta;
	/**
	 * Current header. updateTotales replaces it with the totalized result, and the
	 * condition-of-sale thread writes its condition code directly.
	 */
	private vCabeceraVenta oCabeceraVenta;
	/**
	 * Row view last long-pressed in the detail list; onContextItemSelected reads its line number
	 * and product code back from it.
	 */
	private View detalleSelected;
	/**
	 * Optional "codNuevoCliente" extra, forwarded to the new address screen only when non-empty.
	 */
	private String codNC;
	/**
	 * False until the first setup completes; after that, resumes only redraw details and totals
	 * and do not rebind views or reattach listeners.
	 */
	private boolean bSetup = false;
	/**
	 * Set before the activity finishes so the background loop in fillDetalleVenta stops adding
	 * rows to a screen that is going away.
	 */
	private boolean bExit = false;
 	private boolean bExcentoFlete = false;
 	GPSTracker gps;
 	
 	private ClienteBO oClienteBO = new ClienteBO();
 	private VentaBO oVentaBO= new  VentaBO();
 	/**
 	 * Condition-of-sale descriptions loaded in fillData; Setvencb_spn_cbcondventa looks up indexes
 	 * in this list, so it must be filled before any selection is set.
 	 */
 	private ArrayList<String> lstCondVta = null;

    protected LinearLayout vencb_llDatosCli;
    protected TextView vencb_txt_vendedor;
    protected TextView vencb_txt_clirut;
    protected TextView vencb_txt_clinombre;
    protected TextView vencb_txt_clicreaut;
    protected TextView vencb_txt_clicredisp;
    protected TextView vencb_txt_cbtipopedido;
    
    protected Spinner vencb_spn_cbnumventa;
	protected Button vencb_btn_aceptar;
	protected Button vencb_btn_cancelar;
	protected Button vencb_btn_togledatcli;
	protected Button vencb_btn_toggle_verdetalle;

	protected EditText vencb_edt_cboc;
	protected EditText vencb_edt_cbobsdespacho;
	protected EditText vencb_edt_cbobsgeneral;

	protected TextView  vencb_txt_cbfechoc; 
	protected TextView  vencb_txt_cbfecdesp;
	protected Spinner vencb_spn_cbdirdesp;
	protected Spinner vencb_spn_cbcondventa;
	protected TextView  vencb_txt_mastotal;
	protected TextView  vencb_txt_montoneto;
	protected TextView  vencb_txt_tototal;
	protected TextView  vencb_txt_iva;
	
	protected TextView  vencb_txt_dscto;
	protected TextView  vencb_txt_dfinanc;
	protected TextView  vencb_txt_flete;
	protected TextView  vencb_txt_oimp;
	protected TextView  vencb_txt_ret;
	
	protected TextView vencb_txt_cantidadCategoria;
	protected ProgressBar  vencb_prb_loadinDer;
	protected LinearLayout vencb_list_dettortal;
	
	protected ImageView vencb_img_verproductos;
	
	protected LinearLayout vencb_lst_detalle;
	
	private ListView vencb_lsvw_detalles;
	
	/**
	 * Request code matched in onActivityResult.
	 */
	protected final int ACTIVITY_PRINT = 0;
	private VentaBO ventaBO=  new VentaBO();
	/**
	 * Login user read in onCreate; setup logs out when it is empty, and fillData shows it as the
	 * seller.
	 */
	private String sLoginUsr;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venta_cabecera);

		// The user parameter is read once per creation, before any resume calls setup.
		sLoginUsr = Globales.fn.GetParametro("USUARIO" , getApplicationContext());
		// NOSENSOR keeps the screen out of sensor-driven rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
	
	@Override
	public void onResume()
	{
		// Every resume rereads the extras and runs setup, so returning from another screen reloads
		// the client and header from storage.
		super.onResume();

		try 
		{
			showProgressDialog("Procesando...");

			// Passing null makes getIntentExtras always read from the launching intent rather than
			// saved state.
			getIntentExtras(null);

			setup();

			hideProgressDialog();
		}
		catch(Exception e)
		{
			// Any failure while loading leaves the screen through volver and shows a generic error
			// message.
			volver();

			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// For the print request, codes -1 and -2 show the connection message, -3 the paper
		// message, -4 the open-tray message and 0 the saved message. Any other code shows nothing
		// but still returns to the client detail screen.
		if(requestCode == ACTIVITY_PRINT)
		{
			// result codes returned by the print activity
			switch (resultCode)
			{
			case -1:
				Toast.makeText(currentActivity, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case -2:
				Toast.makeText(currentActivity, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case -3:
				Toast.makeText(currentActivity, "Cargue papel en la impresora e intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case -4:
				Toast.makeText(currentActivity, "La bandeja de papel está abierta. Cierrela e intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case 0:
				Toast.makeText(currentActivity, "El pedido fue guardado de forma satisfactoria.", Toast.LENGTH_LONG).show();
				break;
			}
			// bExit is raised before finishing so a detail-rendering thread still running stops.
			bExit =  true;
			finish();
			Intent intentCliente = new Intent(currentActivity,ClienteDetalle.class);
			intentCliente.putExtra("codCliente", getCodCliente());
			intentCliente.putExtra("codSucursal", getCodSucursal());
			startActivity(intentCliente);
		}
	}
	
	@Override
	protected void setup() 
	{
		// An empty login user triggers logout.
		if (this.sLoginUsr.equalsIgnoreCase("")) {logout();}
		// On the first pass the order matters: setVWParameters binds the view fields that
		// setVisibility, fillData and fillActions all dereference.
		if(!bSetup)
		{

			setVWParameters();
			setVisibility();
			fillData();
			fillActions();

			// The context menu is registered on the detail container; onCreateContextMenu only
			// inflates its items when the view id matches this container.
			registerForContextMenu(vencb_lst_detalle);
		}
		else
		{
			// On later resumes the cached header is redrawn instead of refilling the spinners,
			// which would fire their listeners again.
			fillDetalleVenta(getoCabeceraVenta());
			updateTotales(getoCabeceraVenta());
		}
		
		bSetup = true;
	}
	
	@Override
	protected void fillData() 
	{
		// Fills the folio spinner with the folios of this branch; fillCabecera later selects the
		// current one.
		Globales.fn.SetSpinner(getApplicationContext(), this.vencb_spn_cbnumventa, this.oVentaBO.getFoliosVenta(getCodSucursal()));
		this.vencb_txt_cbtipopedido.setText(TipoDocumento.getTipoDocumento(this.oCabeceraVenta.CbCodTipoDocumento).getDescripcion());

		Globales.fn.SetSpinner(getApplicationContext(), this.vencb_spn_cbdirdesp, this.oClienteBO.getClienteDirDespacho(this.oCabeceraVenta.CbCodSucursal,this.oCabeceraVenta.CbCodDocumento));
		
		// Must run before Setvencb_spn_cbcondventa below and before fillCabecera, which both look
		// up indexes in lstCondVta.
		this.lstCondVta = this.oClienteBO.getCondVenta(this.getCodCliente(),this.getCodSucursal());
		
		Globales.fn.SetSpinner(getApplicationContext(), this.vencb_spn_cbcondventa, this.lstCondVta);
		// Disabled, so the user cannot pick a condition here; the selection only moves through
		// Setvencb_spn_cbcondventa.
		this.vencb_spn_cbcondventa.setEnabled(false);
		
		// With no client the screen finishes with an error message; fillCabecera at the end still
		// runs in both branches.
		if (this.getoClienteO() == null || this.getoClienteO().isEmpty())
		{
			bExit = true;
			finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}
		else
		{
			this.SetVencb_txt_vendedor(this.sLoginUsr);
			this.SetVencb_txt_clirut(this.getoClienteO().CmRut);
			this.SetVencb_txt_clinombre(this.getoClienteO().CmRazonSocial);
			// Authorized and available credit are shown formatted as currency.
			this.SetVencb_txt_clicreaut(NumericHelper.currencyFormat(this.getoClienteO().CcCredAuto));
			this.SetVencb_txt_clicredisp(NumericHelper.currencyFormat(this.getoClienteO().CcCredDisp));
			
			this.Setvencb_spn_cbcondventa(this.getoClienteO().CmConVenta);
		}
		fillCabecera(getoCabeceraVenta());
	}
	
	/**
	 * Switches the screen to another folio. updateCabecera must run first because it reads the
	 * spinners and edit fields into the old header before setCodVenta and fillCabecera overwrite
	 * them. The new header is then loaded, drawn and stored as current.
	 */
	private void reloadCabecera(String numPedido)
	{
		this.updateCabecera();
		this.setCodVenta(numPedido);
		vCabeceraVenta oCabTemp = new vCabeceraVenta();
		oCabTemp = this.oVentaBO.getCabeceraVenta(numPedido);
		this.fillCabecera(oCabTemp);
		this.setoCabeceraVenta(oCabTemp);
	}

	
	/**
	 * Translates the header's codes into the texts the widgets show. The address code becomes its
	 * description, and the condition code becomes its description through oVentaBO. The address
	 * spinner is refilled for the header's branch and folio before the description is selected in
	 * it. Dates are parsed from stored strings and reformatted for display. Then details, freight
	 * and totals are refreshed.
	 */
	private void fillCabecera(vCabeceraVenta oCabecera)
	{
		 String cbtipopedido = TipoDocumento.getTipoDocumento(oCabecera.CbCodTipoDocumento).getDescripcion();
		 String cbdirdesp = this.oClienteBO.getStringDirDespacho(oCabecera.CbCodDirDespacho,this.getCodSucursal(),oCabecera.CbCodDocumento);
		 
		 String condcbventa = this.oVentaBO.getCondVenta(oCabecera.CbCodCondicionVenta);

		 Globales.fn.SetSpinner(getApplicationContext(), this.vencb_spn_cbdirdesp, this.oClienteBO.getClienteDirDespacho(oCabecera.CbCodSucursal,oCabecera.CbCodDocumento));
		 this.setSpnSelection(this.vencb_spn_cbdirdesp, cbdirdesp);
		 // Selecting the header's own folio equals codVenta after the initial load, so the folio
		 // listener sees no change and does not reload.
		 this.setSpnSelection(this.vencb_spn_cbnumventa, oCabecera.CbCodDocumento	);
		 this.Setvencb_spn_cbcondventa(condcbventa);

		 this.vencb_txt_cbtipopedido.setText(cbtipopedido);
		 this.vencb_edt_cboc.setText(oCabecera.CbOrdenCompra);
		 
		 this.vencb_txt_cbfechoc.setText(DateHelper.parseDateToStringFormat(DateHelper.parseStringToDate(oCabecera.CbFechaCreacion)));
		 this.vencb_txt_cbfecdesp.setText(DateHelper.parseDateToStringFormat(DateHelper.parseStringToDate(oCabecera.CbFechaDespacho)));

		 this.vencb_edt_cbobsdespacho.setText(oCabecera.CbNotaDespacho);
		 this.vencb_edt_cbobsgeneral.setText(oCabecera.CbNotaLibre);

		 // The category count text comes from oVentaBO.
		 String sCantidadCategoria = this.oVentaBO.getCantidadCategorias(oCabecera);
		 this.vencb_txt_cantidadCategoria.setText(sCantidadCategoria);
		 
		 this.fillDetalleVenta(oCabecera);
		 // updateFlete writes ExValorFlete into this header before updateTotales totalizes it, so
		 // the freight is included in the totals shown.
		 updateFlete(oCabecera);
		 updateTotales(oCabecera);
	}
	
	/**
	 * Redraws the detail lines of the given header. The container is cleared and the progress bar
	 * is put back as its only child, then the lines are read and built off the UI thread. Each
	 * finished row is posted to the UI thread, and those posts run in the order they were made, so
	 * rows appear in list order. The progress bar is hidden after the loop or after a failure.
	 */
	private void fillDetalleVenta(final vCabeceraVenta oCabeceraVenta)
	{
		vencb_prb_loadinDer.setVisibility(View.VISIBLE);
		final ViewGroup lstDet = (ViewGroup)findViewById(R.id.vencb_lst_detalle);
		
		lstDet.removeAllViews();
		lstDet.addView(vencb_prb_loadinDer);
	
		// detail lines are built in the background and added on the UI thread
		        	AsyncTask.execute(new Runnable() {

						@Override
						public void run() 
						{
		        	try
		        	{

		        		ArrayList<vDetalleVenta> lst = oVentaBO.getDetalleVenta(oCabeceraVenta.CbCodDocumento);
		        		for(final vDetalleVenta detalleVenta : lst)
		 	        	{
		        			// Stops once the activity is leaving; rows already posted are still
		        			// added.
		        			if(bExit) {break;}
			        		final View convertView = getLineaDetalleView(detalleVenta);   
			        		// getLineaDetalleView returns null when building a row fails, and that
			        		// line is skipped.
			        		if(convertView != null)
			        		{
			        			currentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										lstDet.addView(convertView);
									}
								});
			        		}
		 	        	}
		        		
		        		currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() 
							{
								vencb_prb_loadinDer.setVisibility(View.GONE);
							}
						});
		        	}
		        	catch(Exception ex)
		        	{
		        		// String.valueOf turns a null exception message into the text "null".
		        		Log.d("NOTAG", String.valueOf(ex.getMessage()));
		        		currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vencb_prb_loadinDer.setVisibility(View.GONE);
							}
						});
		        		return;
		        	}
						}
		        	});
	}
	
	/**
	 * Copies the editable widgets into the current header and persists it. The document type is
	 * round-tripped from code to description and back through TipoDocumento. The condition and
	 * address codes are looked up from the spinners' selected texts. A non-empty address code
	 * clears ExCbCodNvDireccion, and the payment form is always set to "1". Every caller in this
	 * class ignores the returned flag.
	 */
	private boolean updateCabecera()
	{
		vCabeceraVenta oCabTemp = this.getoCabeceraVenta(); 
		String cbtipopedido = TipoDocumento.getTipoDocumento(oCabTemp.CbCodTipoDocumento).getDescripcion();
		// Relies on both spinners having a selection; the texts are mapped back to codes below.
		String condcbventa = this.vencb_spn_cbcondventa.getSelectedItem().toString();
		String dirdespcticho = this.vencb_spn_cbdirdesp.getSelectedItem().toString();

		oCabTemp.CbCodTipoDocumento = TipoDocumento.getTipoDocumento(cbtipopedido).getValue();
		oCabTemp.CbCodCondicionVenta = this.oVentaBO.getCodCondVenta(condcbventa);
		oCabTemp.CbCodDirDespacho = this.oClienteBO.getCodDirDespacho( dirdespcticho, this.getCodSucursal());
		
		if(oCabTemp.CbCodDirDespacho != null && !oCabTemp.CbCodDirDespacho.trim().equalsIgnoreCase(""))
		{
			oCabTemp.ExCbCodNvDireccion = "";
		}
		oCabTemp.CbOrdenCompra = this.vencb_edt_cboc.getText().toString();
		oCabTemp.CbNotaDespacho = this.vencb_edt_cbobsdespacho.getText().toString();
		oCabTemp.CbNotaLibre = this.vencb_edt_cbobsgeneral.getText().toString();
		oCabTemp.CbCodFormaPago = "1";

		// Freight is fetched and stored for the folio and the totals refreshed before the header
		// is written, so the persisted header carries the current freight.
		updateFlete();

		boolean bSave = this.oVentaBO.updateCabeceraVenta(oCabTemp);
		// The in-memory header is replaced only after the store reports success.
		if(bSave){this.setoCabeceraVenta(oCabTemp);}
		return bSave;
	}
	
	
	@Override
	protected void fillActions() 
	{
		// Shows or hides the client data block.
		vencb_btn_togledatcli.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				toggleCliente();
			}
		});


		// Shows or hides the detail line list.
		vencb_btn_toggle_verdetalle.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				toggleDetalle();
			}
		});
		
		// Opens the product screen for this folio. An empty header logs out instead. Otherwise the
		// header is saved first so the product screen reads the current values, and this screen
		// finishes.
		vencb_img_verproductos.setOnClickListener(new Button.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getApplicationContext(),VentaProducto.class);
				vCabeceraVenta oCabTemp = getoCabeceraVenta(); 
				if(oCabTemp.isEmpty())
				{
					logout();
				}
				else
				{
					// Raised before saving and leaving so any rendering thread stops adding rows.
					bExit =  true;
					updateCabecera();
					intent.putExtra("codCliente", getoClienteO().CodCliente);
					intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
					intent.putExtra("folioVenta", oCabTemp.CbCodDocumento);
					
					startActivity(intent);
					hideProgressDialog();
					finish();
				}
			}
		});
	
		// After the initial fill, every address change recomputes freight and totals through
		// updateFlete. Choosing the "Otra" entry opens the new-address screen.
		this.vencb_spn_cbdirdesp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			// skips the selection fired when the spinner is first filled
			private int i = 0;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				if (i++ > 0)
				{
					updateFlete();

					String sSelectedCondVenta = vencb_spn_cbdirdesp.getSelectedItem().toString();
					if(sSelectedCondVenta.equals("Otra"))
					{
						createNuevaDireccion();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
	
		// No skip counter is needed here: a selection equal to codVenta, such as the one
		// fillCabecera sets, is ignored, and only a different folio triggers a reload.
		this.vencb_spn_cbnumventa.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				String sSelectedNotaVenta = vencb_spn_cbnumventa.getSelectedItem().toString().trim();
				if(!sSelectedNotaVenta.equals(getCodVenta().trim()))
				{
					showProgressDialog("Procesando...");

					reloadCabecera(sSelectedNotaVenta);
					
					hideProgressDialog();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		
		
		// A user change persists the new condition code and asks oVentaBO to recalculate the order
		// on a separate thread. The detail list and totals are then redrawn on the UI thread. The
		// progress dialog is hidden on success and on failure.
		this.vencb_spn_cbcondventa.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			// skips the selection fired when the spinner is first filled
			public int i = 0;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (i++ > 0)
				{
					showProgressDialog("Recalculando la Nota de Venta...");

					new Thread()
					{
						@Override
						public void run()
						{
							try
							{
								String sSelectedCode = vencb_spn_cbcondventa.getSelectedItem().toString();

								// The description selected in the spinner is mapped to its code
								// and written into the shared header before it is stored.
								oCabeceraVenta.CbCodCondicionVenta = oVentaBO.getCodCondVenta(sSelectedCode);
								oVentaBO.ActualizaCondicionVenta(oCabeceraVenta.CbCodDocumento, oCabeceraVenta.CbCodCondicionVenta);
								oVentaBO.RecalculaNotaVenta(oCabeceraVenta, getCodCliente());

								currentActivity.runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										try
										{
											fillDetalleVenta(getoCabeceraVenta());
											 updateTotales(oCabeceraVenta);

											hideProgressDialog();
										} catch (Exception ex)
										{
											hideProgressDialog();
										}
									}
								});
							} catch (Exception e)
							{
								hideProgressDialog();
								currentActivity.runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();;
									}
								});
							}
						}
					}.start();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});

			
		// Tapping the totals label expands or collapses the totals breakdown.
		this.vencb_txt_mastotal.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toogleTotalesDetalle();
			}
		});
		
		
		 this.vencb_txt_cbfechoc.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                // The picker opens on the date currently shown in the text view.
	                final TextView txtDate = (TextView) v;
	                Calendar cal2 = DateHelper.ToDateTime(txtDate.getText().toString() ,1);
	                final Calendar cal = cal2;
	 
	                // Launch Date Picker Dialog
	                DatePickerDialog dpd = new DatePickerDialog(currentActivity,
	                        new DatePickerDialog.OnDateSetListener() {
	 
	                            @Override
	                            public void onDateSet(DatePicker view, int year,
	                                    int monthOfYear, int dayOfMonth) {
	                            	
	                            	Calendar cal = Calendar.getInstance();
	                            			cal.set(Calendar.YEAR, year);
	                            			cal.set(Calendar.MONTH, monthOfYear);
	                            			cal.set(Calendar.DATE, dayOfMonth);


	                                // Display Selected date in textbox
	                              txtDate.setText(Globales.fn.FormatDate(cal));
	                            }
	                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
	                        cal.get(Calendar.DATE));
	                
	                // only when a purchase order has been entered
	                if(vencb_edt_cboc.getText().toString().trim().length()>0)
	                {
	                	dpd.show();
	                }
	            }
	        });
		 
		 // Close flow. A missing address or the "Otra" entry blocks it with a message; otherwise a
		 // confirmation dialog runs the save, validation and close.
		 this.vencb_btn_aceptar.setOnClickListener(new Button.OnClickListener()
		 {
				@Override
				public void onClick(View v) 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
					   .setTitle("Aceptar")
					   .setMessage("Luego de aceptar ya no podrá modificar el pedido. ¿Desea guardar el pedido?")
					   .setPositiveButton("Guardar",   new DialogInterface.OnClickListener() 
					   {
						public void onClick(DialogInterface dialog, int whichButton)
					   { 
							dialog.dismiss();
							
							// The header is saved before validation so the checks use the latest
							// fields and totals.
							updateCabecera();
							
							vCabeceraVenta cbVenta = getoCabeceraVenta();
							
							ArrayList<vDetalleVenta>  arrVentaDet = oVentaBO.getDetalleVenta(cbVenta.CbCodDocumento);
							int validacionCierreNV = 0;
							// Passes the header, the first line's product code when the line list
							// has more than one entry (an empty string otherwise) and the client.
							validacionCierreNV =  oVentaBO.validacionCierreNV(cbVenta, 
									 arrVentaDet != null && arrVentaDet.size() > 1 ? arrVentaDet.get(0).oTDocDet.CodProducto : "",
									 getoClienteO());
							
							// Code 0 closes the order; 1 reports the minimum amount from
							// getMinimoVenta; 2 reports that there are no products; 3 reports that
							// the total exceeds the available credit; -1 shows a generic error.
							// Any other value does nothing.
							switch (validacionCierreNV)
							{
							case -1:
								 Toast.makeText(currentActivity, "Error intentelo mas tarde. ", Toast.LENGTH_LONG).show();
								 break;
								
							case 0:
								//Guardar
								if(!oVentaBO.closeCabeceraVenta(cbVenta, getApplicationContext(), getCodCliente()))
								{
									Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
								}
								else
								{
 	
 									// A backup file is written only after closeCabeceraVenta
 									// succeeds.
 									BackupDataO bkd=new BackupDataO(currentActivity, cbVenta);
 									bkd.saveFile(Globales.BACKUP_DIRECTORY);
									
									bExit = true;
									Toast.makeText(currentActivity, "El pedido fue guardado de forma satisfactoria.", Toast.LENGTH_LONG).show();
									Intent intent = new Intent(currentActivity,ClienteDetalle.class);
									intent.putExtra("codCliente", getCodCliente());
									intent.putExtra("codSucursal", getCodSucursal());
									finish();
									startActivity(intent);
								}
								break;
							case 1:
								Float fMontoMinimo = oVentaBO.getMinimoVenta(cbVenta.CbCodDocumento);
								Toast.makeText(currentActivity, "Monto neto debe ser mayor a monto minimo " + Float.toString(fMontoMinimo), Toast.LENGTH_LONG).show();;
								break;
								
							case 2:
								Toast.makeText(currentActivity, "La nota de venta debe tener al menos un producto.", Toast.LENGTH_LONG).show();
								break;
								
							case 3:
								Toast.makeText(currentActivity, "El Monto Total es mayor al credito disponible la nota de venta .", Toast.LENGTH_LONG).show();
								break;

							default:
								break;
							}
					   }
					})
					
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{ 
					
					}
					})
					.setIcon(android.R.drawable.ic_dialog_alert); 
					
					// The builder is prepared first but shown only when a real address is
					// selected.
					if(vencb_spn_cbdirdesp.getSelectedItem().toString().equals("Otra") || vencb_spn_cbdirdesp.getSelectedItem().toString().equals(""))
					{
						Toast.makeText(currentActivity, "Seleccione al menos una dirección de despacho.", Toast.LENGTH_LONG).show();
					}
					else
					{
						builder.create().show();
					}
				}
		 });
		 
		// Delete flow. After confirmation the header is deleted through oVentaBO, and on success
		// the screen returns to the client detail; on failure it stays with an error message.
		this.vencb_btn_cancelar.setOnClickListener(new Button.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new AlertDialog.Builder(currentActivity)
				   .setTitle("Cancelar")
				   .setMessage("El pedido y sus datos se borrarán. ¿Está seguro que desea borrar el pedido?")
				   .setPositiveButton("Eliminar",   new DialogInterface.OnClickListener() 
				   {
					public void onClick(DialogInterface dialog, int whichButton)
				{ 
						dialog.dismiss();
						
						// The return intent is built from the loaded client before the delete, so
						// it carries the client and branch codes regardless of the delete outcome.
						Intent intent = new Intent(currentActivity,ClienteDetalle.class);
						intent.putExtra("codCliente", getoClienteO().CodCliente);
						intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
						if(oVentaBO.deleteCabeceraVenta(getoCabeceraVenta(),true))
						{
							bExit = true;
							finish();
							Toast.makeText(currentActivity, "El pedido fue eliminado...", Toast.LENGTH_LONG).show();
							startActivity(intent);
						}
						else
						{
							Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
						}
				}
				})
				
				.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{ 
				
				}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create()
				.show();
			}
		});
		
	}
	
	/**
	 * Opens the new-address screen for this folio. The header is saved first so the values chosen
	 * here are stored before this screen finishes. An empty header shows an error and stays.
	 */
	private void createNuevaDireccion()
	{
		Intent intent = new Intent(this,VentaDireccion.class);
		vClienteDetalle returnCliente = getoClienteO();

		if (getoCabeceraVenta().isEmpty())
		{
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			updateCabecera();
			intent.putExtra("codCliente", returnCliente.CodCliente);
			intent.putExtra("codSucursal", returnCliente.CsCodClienteSucursal);
			intent.putExtra("folioVenta", getoCabeceraVenta().CbCodDocumento);
			// The new-client code is forwarded only when present and non-empty.
			if (getCodNC() != null && !getCodNC().equalsIgnoreCase(""))
			{
				intent.putExtra("codNuevoCliente", getCodNC());
			}
			 
			startActivity(intent);
			bExit = true;
			finish();
		}
	}
	
	/**
	 * Version used by the address listener and updateCabecera: it works on the current header
	 * field and ends by refreshing the totals.
	 */
	private void updateFlete()
	{
		// 1- busco flete
		this.oCabeceraVenta.ExValorFlete = this.oVentaBO.GetFleteAlmaBrands(this.oCabeceraVenta.CbCodDocumento);
		// 2- actualizao flete 
		this.oVentaBO.ActualizaFlete(this.oCabeceraVenta.CbCodDocumento,NumericHelper.FloatNoSciNotation(this.oCabeceraVenta.ExValorFlete));
		// 3- TotaliazAO
		this.updateTotales(this.getoCabeceraVenta());
	}
	
	/**
	 * Version used by fillCabecera: it writes freight into the given header and persists it but
	 * leaves the totals to the caller.
	 */
	private void updateFlete(vCabeceraVenta oCab)
	{
		// 1- busco flete
		oCab.ExValorFlete = this.oVentaBO.GetFleteAlmaBrands(oCab.CbCodDocumento);
		// 2- actualizao flete 
		this.oVentaBO.ActualizaFlete(oCab.CbCodDocumento,NumericHelper.FloatNoSciNotation(oCab.ExValorFlete));
	}
	
	/**
	 * Initial state: the progress bar shows while lines load, and the client block, detail list
	 * and totals breakdown start collapsed with their toggles set accordingly.
	 */
	@Override
	protected void setVisibility() 
	{
		vencb_prb_loadinDer.setVisibility(View.VISIBLE);
		hideDatosCliente();
		hideDetPedido();
		hideTotalesDetalle();
	}

	/**
	 * Binds every view field by id; it must run before setVisibility, fillData or fillActions
	 * touch any of them.
	 */
	@Override
	protected void setVWParameters() 
	{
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
		// This binder carries the same name as the ListView field it sets.
		this.vencb_lsvw_detalles();
		
	}

	/**
	 * A null bundle reads the launching intent; with no extras only codCliente is cleared and the
	 * other codes keep their previous values. A saved bundle is read through getSerializable and
	 * cast to String, so the String setter overloads are the ones called.
	 */
	@Override
	protected void getIntentExtras(Bundle savedInstanceState) 
	{
		if (savedInstanceState == null) 
		{
		    Bundle extras = getIntent().getExtras();
		    
		    if(extras == null) 
			{
		    	this.setCodCliente(null);
		    } 
			else 
			{
		    	this.setCodCliente(extras.getString("codCliente"));
		    	this.setCodSucursal(extras.getString("codSucursal"));
		    	this.setCodVenta(extras.getString("folioVenta")); 
		    	this.setCodNC(extras.getString("codNuevoCliente")); 
		    }
		} 
		else 
		{
			this.setCodCliente((String) savedInstanceState.getSerializable("codCliente"));
	    	this.setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));
	    	this.setCodVenta((String) savedInstanceState.getSerializable("folioVenta"));
	    	this.setCodNC((String) savedInstanceState.getSerializable("codNuevoCliente"));
		}
		
		// The client is loaded only with a non-empty code; its freight exemption flag is copied at
		// the same time.
		if(this.getCodCliente()!= null && !this.getCodCliente().equalsIgnoreCase(""))
		{
			this.setoClienteO(this.oClienteBO.getClienteDetalleById(this.getCodCliente(),this.getCodSucursal()));
			this.bExcentoFlete = this.getoClienteO().ExcentoFlete;
		}
		
		// Without a folio the previously held header stays in place.
		if(this.getCodVenta()!= null && !this.getCodVenta().equalsIgnoreCase(""))
		{
			this.setoCabeceraVenta(this.oVentaBO.getCabeceraVenta(this.getCodVenta()));
		}
	}

	/**
	 * Flips the client block based on its current visibility.
	 */
	private void toggleCliente()
	{
		if (this.vencb_llDatosCli.getVisibility() == View.VISIBLE)
		{
			hideDatosCliente();
	    }else{
	        showDatosCliente();
	    }
	}
	
	/**
	 * Flips the detail list based on its current visibility; the toggle label is "+" when
	 * collapsed and "-" when expanded.
	 */
	private void toggleDetalle()
	{
		if (this.vencb_lst_detalle.getVisibility() == View.VISIBLE)
	    {
			 hideDetPedido();
	    }else {
	        showDetPedido();
	    }
	}
	
	private void hideDetPedido()
	{
		this.vencb_lst_detalle.setVisibility(View.GONE);
	    this.vencb_btn_toggle_verdetalle.setText("+");
	}
	private void showDetPedido()
	{
		this.vencb_lst_detalle.setVisibility(View.VISIBLE);
	    this.vencb_btn_toggle_verdetalle.setText("-");
	}
	
	private void hideDatosCliente()
	{
	    this.vencb_llDatosCli.setVisibility(View.GONE);
	    this.vencb_btn_togledatcli.setText("+");
	}
	
	/**
	 * Flips the totals breakdown; the label text changes between the show and hide wording.
	 */
	private void toogleTotalesDetalle()
	{
		if (this.vencb_list_dettortal.getVisibility() == View.VISIBLE)
	    {
			hideTotalesDetalle();
	   }
	    else 
	    {
	        showTotalesDetalle();
	    }
	}
	
	private void hideTotalesDetalle()
	{
	    this.vencb_txt_mastotal.setText("mostrar detalles");
	    this.vencb_list_dettortal.setVisibility(View.GONE);
	}
	
	private void showTotalesDetalle()
	{
		this.vencb_txt_mastotal.setText("ocultar detalles");
		this.vencb_list_dettortal.setVisibility(View.VISIBLE);
	}
	
	private void showDatosCliente()
	{
		  this.vencb_llDatosCli.setVisibility(View.VISIBLE);
		  this.vencb_btn_togledatcli.setText("-");
	}
	
	/**
	 * Builds one detail row. The displayed unit price is the final unit price plus IVA, other
	 * taxes and the cigarette retention for this client, each computed as a factor times the final
	 * price. Example: price 1000 with factors 0.19, 0.10 and 0.05 gives 1000 + 190 + 100 + 50 =
	 * 1340. The line total shows MontoNetoFinal unchanged. On any failure the error is logged and
	 * null is returned.
	 */
	private View getLineaDetalleView(vDetalleVenta velementoDetalle)
	{
		 LayoutInflater inflater = (LayoutInflater) currentActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	     final View convertView = inflater.inflate(R.layout.listitem_venta_detalle, null); 
	     try
	     {
	    	VentaBO ventaBO = new VentaBO();
	    	TextView vendet_item_txt_total = (TextView)convertView.findViewById(R.id.vendet_item_txt_total);
	    	TextView vendet_item_txt_prod = (TextView)convertView.findViewById(R.id.vendet_item_txt_prod);
	    	TextView vendet_item_txt_cu = (TextView)convertView.findViewById(R.id.vendet_item_txt_cu);
	    	TextView vendet_item_txt_cant = (TextView)convertView.findViewById(R.id.vendet_item_txt_cant);
	    	TextView vendet_item_txt_numLinea = (TextView)convertView.findViewById(R.id.vendet_item_txt_numLinea);
	    	TextView vendet_item_txt_codprod = (TextView)convertView.findViewById(R.id.vendet_item_txt_codprod);

	    	String descProd = ventaBO.getDescProducto(velementoDetalle.oTDocDet.CodProducto);
	    	
			float fImpIVA = velementoDetalle.oTDocDet.PrecioUnitarioFinal;
			float fMontoIVA = ventaBO.getImpuestoIVA(velementoDetalle.oTDocDet.CodProducto) * fImpIVA;

			float fImpOtro = velementoDetalle.oTDocDet.PrecioUnitarioFinal;
			float fMontoOtro = ventaBO.getImpuestoOtros(velementoDetalle.oTDocDet.CodProducto) * fImpOtro;

			float fMontoRet = 0;
			vRetencionCigarrillo oRetencion = ventaBO.getRetByProd(velementoDetalle.oTDocDet.CodProducto, getCodCliente()); ///obtiene el producto retenido
			// Retention applies only when a non-empty retention record exists for the product and
			// client; otherwise it stays 0.
			if (oRetencion != null && !oRetencion.isEmpty())
			{
				fMontoRet = oRetencion.ValorRetencion * velementoDetalle.oTDocDet.PrecioUnitarioFinal;
			}
			float fPrecioUnitario = (velementoDetalle.oTDocDet.PrecioUnitarioFinal + fMontoIVA + fMontoOtro + fMontoRet);
			
			// The float is wrapped in BigDecimal and rounded half-up to two decimals before
			// formatting.
			vendet_item_txt_cu.setText(NumericHelper.CustomCurrency(new BigDecimal(fPrecioUnitario).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()));
	    	vendet_item_txt_total.setText(NumericHelper.currencyFormat(velementoDetalle.oTDocDet.MontoNetoFinal));
	    	vendet_item_txt_prod.setText(descProd == null ? "" :descProd);
	    	vendet_item_txt_cant.setText(String.valueOf(velementoDetalle.oTDocDet.Cantidad));
	    	// Line number and product code are kept in the row's text views because
	    	// onContextItemSelected reads them back from there.
	    	vendet_item_txt_numLinea.setText(String.valueOf(velementoDetalle.oTDocDet.NumLineaDet));
	    	vendet_item_txt_codprod.setText(String.valueOf(velementoDetalle.oTDocDet.CodProducto));
	    	
    		// The long-press stores the row in detalleSelected; item handling runs only after the
    		// user picks an entry, by which time the row is stored.
    		convertView.setOnLongClickListener(new View.OnLongClickListener() 
			{
				
				@Override
				public boolean onLongClick(View v) 
				{
					currentActivity.openContextMenu(convertView);
	                setDetalleSelected(convertView);
	                return true;
				}
			});
	    	
	    	return convertView;
	     }catch(Exception ex)
	     {
	    	Log.d("NOTAG", ex.getMessage());
	     }
	     return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// No items are added to the options menu.
		return true;
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		 return super.onOptionsItemSelected(item);
	 }
	 
	 /**
	  * Rows are children of the registered container, so a row's long-press menu reaches here with
	  * v being that container.
	  */
	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
	 {
	   super.onCreateContextMenu(menu, v, menuInfo);
	   
	   
	   if (v.getId() == R.id.vencb_lst_detalle) 
	   {
	     
		   MenuInflater inflater = getMenuInflater();
		     inflater.inflate(R.menu.venta_ctxm_detalle_canasta, menu);
	     
	    AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    menu.setHeaderTitle("Opciones");
	   }
	 }
	 
	 /**
	  * Acts on the row remembered by the last long-press. With no row stored it shows an error and
	  * consumes the event.
	  */
	 @Override
	 public boolean onContextItemSelected(MenuItem item)
	 {
		  final View detalleSelected =  getDetalleSelected(); 
		  if(detalleSelected == null)
		  {
				Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
				return true;
		  }
		  else
		  {
			  final String cuNumLinea;
			  final String cuCod;
			  final TextView textoNumeroLinea = (TextView)detalleSelected.findViewById(R.id.vendet_item_txt_numLinea);
			  final TextView textoCodigoProd = (TextView)detalleSelected.findViewById(R.id.vendet_item_txt_codprod);
			  
			  // Missing views yield empty strings rather than failing.
			  cuCod =  (textoCodigoProd != null) ? textoCodigoProd.getText().toString() : "";
			  cuNumLinea = (textoNumeroLinea != null) ? textoNumeroLinea.getText().toString() : "";
			  
			  
			  switch (item.getItemId())
			  {
				   // Edit: the header is saved first, then the product detail screen opens with
				   // the client, branch, folio, product code and line number, and this screen
				   // finishes. An empty header logs out instead.
				   case R.id.venta_ctxm_editar:
					   		showProgressDialog("Cargando...");

							updateCabecera();
					   		Intent intent = new Intent(currentActivity, VentaProductoDetalle.class);
							vCabeceraVenta oCabTemp = getoCabeceraVenta(); 
							
							if(oCabTemp.isEmpty())
							{
								logout();
								return true;
							}

							intent.putExtra("codCliente", getoClienteO().CodCliente);
							intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
							intent.putExtra("folioVenta", oCabTemp.CbCodDocumento);
							intent.putExtra("codProducto", cuCod);
							intent.putExtra("numLineaDet", cuNumLinea);
							startActivity(intent);
							bExit = true;
							finish();
							return true;
				        // Delete: after confirmation the line is deleted for codVenta. On success
				        // the row view is removed and the header saved again, which refreshes
				        // freight and totals.
				        case R.id.venta_ctxm_eliminar:
				        	new AlertDialog.Builder(this)
							.setTitle("Eliminar")
							.setMessage("¿Está seguro que desea eliminar la linea de detalle?")
							.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int whichButton) {
						           
						        	boolean bDelete = oVentaBO.deleteDetalleVenta(getCodVenta(),cuNumLinea);
						        	if(bDelete)
						        	{
						        		 ViewGroup parent = (ViewGroup) detalleSelected.getParent();
						                 if(parent!=null)
						                 {
						                    parent.removeView(detalleSelected);
						                    updateCabecera();
						                 }
						        	}
						        	else
						        	{
						        		Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
						        	}
						        	
						        }
						    })
							.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int whichButton) { 
						        }
						    })
							.setIcon(android.R.drawable.ic_dialog_info).show();
				        	
					  return true;
				        default:
			            return super.onContextItemSelected(item);
			  }
		  }
	 }
	 
	 /**
	  * The local variable hides the field of the same name. The field is updated through
	  * setoCabeceraVenta, so every caller leaves the totalized header as current. The breakdown
	  * shows the net amount before discount, the gross total, IVA, the commercial and financial
	  * discounts, freight, other taxes and the cigarette retention.
	  */
	 private void updateTotales(vCabeceraVenta cabecera)
		{
			vCabeceraVenta oCabeceraVenta = oVentaBO.totalizarCabecera(cabecera,getCodCliente());
			setoCabeceraVenta(oCabeceraVenta);

			vencb_txt_montoneto.setText(NumericHelper.currencyFormat(oCabeceraVenta.ExMontoNetoSinDescuento));
			vencb_txt_tototal.setText(NumericHelper.currencyFormat(oCabeceraVenta.CbMontoBruto));
			vencb_txt_iva.setText(NumericHelper.currencyFormat(oCabeceraVenta.CbIVA));
			
			vencb_txt_dscto.setText(NumericHelper.currencyFormat(oCabeceraVenta.ExMontoDescuentoComercial));
			vencb_txt_dfinanc.setText(NumericHelper.currencyFormat(oCabeceraVenta.ExCbMontoDesc));
			vencb_txt_flete.setText(NumericHelper.currencyFormat(oCabeceraVenta.ExValorFlete));
			vencb_txt_oimp.setText(NumericHelper.currencyFormat(oCabeceraVenta.CbOtroImpuesto));
			vencb_txt_ret.setText(NumericHelper.currencyFormat(oCabeceraVenta.ExMontoRetencionCigarrilos));
			
		}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
	    // The SDK level is parsed from the legacy string field. Above level 5, the first back
	    // press (no repeat) is sent to onBackPressed; other keys and repeats go to the default
	    // handling.
	    if (Integer.parseInt(Build.VERSION.SDK) > 5
	        && keyCode == KeyEvent.KEYCODE_BACK
	        && event.getRepeatCount() == 0) 
	    {
	        Log.d("CDA", "onKeyDown Called");
	        onBackPressed();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	 }

	 /**
	  * The default back behaviour is not called; the screen only leaves when the user confirms,
	  * which saves the header and then goes through volver.
	  */
	 @Override
	 public void onBackPressed() 
	 {
		  new AlertDialog.Builder(this)
		   .setTitle("Volver")
		   .setMessage("El pedido no se ha cerrado, ¿Está seguro que desea volver atrás?")
		   .setPositiveButton("Volver",   new DialogInterface.OnClickListener() 
		   {
			public void onClick(DialogInterface dialog, int whichButton)
			{ 
				dialog.dismiss();
				bExit = true; 
				updateCabecera();
				
	        	volver();
			}
		})
		
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton)
		{ 
		
		}
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.create()
		.show();
	 }
	 
	 /**
	  * Chooses the destination from the current header: VentaInfo for any document type other than
	  * the new-client type. ClienteRuta is used when the header or its type is null, or when the
	  * type is the new-client type. The client and branch codes are passed in both cases.
	  */
	 private void volver()
	 {
		 vCabeceraVenta oCabTemp = this.oCabeceraVenta; 
		 Intent intent ;
       if (oCabTemp != null && oCabTemp.CbCodTipoDocumento != null && !oCabTemp.CbCodTipoDocumento.equals(TipoDocumento.NuevoCliente.getValue()))
       {
           intent = new Intent(currentActivity,VentaInfo.class);
       }
       else
       {
           intent = new Intent(currentActivity,ClienteRuta.class);
       }

       intent.putExtra("codCliente", getoClienteO().CodCliente);
       intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
       bExit = true;
       finish();
       startActivity(intent);
	 }
	 
	 /**
	  * Each of these binders looks up one view by id in the layout set in onCreate.
	  */
	 private void SetVencb_llDatosCli(){ this.vencb_llDatosCli = (LinearLayout)findViewById(R.id.vencb_llDatosCli);}
	 private void SetVencb_txt_vendedor(){ this.vencb_txt_vendedor= (TextView)findViewById(R.id.vencb_txt_vendedor);}
	 private void SetVencb_txt_clirut(){ this.vencb_txt_clirut= (TextView)findViewById(R.id.vencb_txt_clirut);}
	 private void SetVencb_txt_clinombre(){ this.vencb_txt_clinombre= (TextView)findViewById(R.id.vencb_txt_clinombre);}
	 private void SetVencb_txt_clicreaut(){ this.vencb_txt_clicreaut= (TextView)findViewById(R.id.vencb_txt_clicreaut);}
	 private void SetVencb_txt_clicredisp(){ this.vencb_txt_clicredisp= (TextView)findViewById(R.id.vencb_txt_clicredisp);}
	 private void SetVencb_btn_togledatcli(){ this.vencb_btn_togledatcli= (Button)findViewById(R.id.vencb_btn_togledatcli);}
	 private void SetVencb_txt_cbnumventa(){ this.vencb_spn_cbnumventa= (Spinner)findViewById(R.id.vencb_spn_cbnumventa);}
	 private void Setvencb_txt_cbtipopedido(){ this.vencb_txt_cbtipopedido= (TextView)findViewById(R.id.vencb_txt_cbtipopedido);}
	 private void Setvencb_edt_cboc(){ this.vencb_edt_cboc= (EditText)findViewById(R.id.vencb_edt_cboc);}
	 private void Setvencb_txt_cbfechoc(){ this.vencb_txt_cbfechoc= (TextView)findViewById(R.id.vencb_txt_cbfechoc);}
	 private void Setvencb_spn_cbcondventa(){ this.vencb_spn_cbcondventa= (Spinner)findViewById(R.id.vencb_spn_cbcondventa);}
	 private void Setvencb_txt_cbfecdesp(){ this.vencb_txt_cbfecdesp= (TextView)findViewById(R.id.vencb_txt_cbfecdesp);}
	 private void Setvencb_spn_cbdirdesp(){ this.vencb_spn_cbdirdesp= (Spinner)findViewById(R.id.vencb_spn_cbdirdesp);}
	 private void Setvencb_edt_cbobsdespacho(){ this.vencb_edt_cbobsdespacho= (EditText)findViewById(R.id.vencb_edt_cbobsdespacho);}
	 private void Setvencb_edt_cbobsgeneral(){ this.vencb_edt_cbobsgeneral= (EditText)findViewById(R.id.vencb_edt_cbobsgeneral);}
	 private void Setvencb_btn_verproductos(){ this.vencb_img_verproductos= (ImageView)findViewById(R.id.vencb_img_verproductos);}
	 private void Setvencb_lst_detalle(){ this.vencb_lst_detalle= (LinearLayout)findViewById(R.id.vencb_lst_detalle);}
	 private void Setvencb_txt_montoneto(){ this.vencb_txt_montoneto= (TextView)findViewById(R.id.vencb_txt_montoneto);}
	 private void Setvencb_txt_tototal(){ this.vencb_txt_tototal= (TextView)findViewById(R.id.vencb_txt_tototal);}
	 private void Setvencb_txt_iva(){ this.vencb_txt_iva= (TextView)findViewById(R.id.vencb_txt_iva);}
	 private void Setvencb_btn_cancelar(){ this.vencb_btn_cancelar= (Button)findViewById(R.id.vencb_btn_cancelar);}
	 private void Setvencb_btn_aceptar(){ this.vencb_btn_aceptar= (Button)findViewById(R.id.vencb_btn_aceptar);}
	 private void Setvencb_btn_toggle_verdetalle(){ this.vencb_btn_toggle_verdetalle= (Button)findViewById(R.id.vencb_btn_toggle_verdetalle);}

	 /**
	  * Text setters for the client block; the views must already be bound.
	  */
	 private void SetVencb_txt_vendedor(String sText){ this.vencb_txt_vendedor.setText(sText);}
	 private void SetVencb_txt_clirut(String sText){ this.vencb_txt_clirut.setText(sText);}
	 private void SetVencb_txt_clinombre(String sText){ this.vencb_txt_clinombre.setText(sText);}
	 private void SetVencb_txt_clicreaut(String sText){ this.vencb_txt_clicreaut.setText(sText);}
	 private void SetVencb_txt_clicredisp(String sText){ this.vencb_txt_clicredisp.setText(sText);}
	 /**
	  * Moves the condition spinner to the entry matching the description, using lstCondVta to find
	  * the index, so the list must already be loaded.
	  */
	 private void Setvencb_spn_cbcondventa(String descCondVenta)
	 {
		 ClienteBO oCb=new ClienteBO();
		 // obtiene la posicion de la condicion de venta a partir de su descripcion
		 int iCondVenta = oCb.getCondVentaIdxByDesc(lstCondVta,descCondVenta);
		 this.vencb_spn_cbcondventa.setSelection(iCondVenta);
	 }

	 private void Setvencb_prb_loadinDer(){ this.vencb_prb_loadinDer= (ProgressBar)findViewById(R.id.vencb_prb_loadinDer);}
	 private void Setvencb_list_dettortal(){ this.vencb_list_dettortal= (LinearLayout)findViewById(R.id.vencb_list_dettortal);}
	 private void Setvencb_txt_dscto(){ this.vencb_txt_dscto= (TextView)findViewById(R.id.vencb_txt_dscto);}
	 private void Setvencb_txt_dfinanc(){ this.vencb_txt_dfinanc= (TextView)findViewById(R.id.vencb_txt_dfinanc);}
	 private void Setvencb_txt_flete(){ this.vencb_txt_flete= (TextView)findViewById(R.id.vencb_txt_flete);}
	 
	 private void Setvencb_txt_oimp(){ this.vencb_txt_oimp= (TextView)findViewById(R.id.vencb_txt_oimp);}
	 private void Setvencb_txt_ret(){ this.vencb_txt_ret= (TextView)findViewById(R.id.vencb_txt_ret);}
	 private void Setvencb_txt_mastotal(){ this.vencb_txt_mastotal= (TextView)findViewById(R.id.vencb_txt_mastotal);}
	 private void Setvencb_txt_cantidadCategoria(){ this.vencb_txt_cantidadCategoria = (TextView)findViewById(R.id.vencb_txt_cantidadCategoria);}
	 private void vencb_lsvw_detalles(){this.vencb_lsvw_detalles = (ListView)findViewById(R.id.vencb_lsvw_detalles);}
	 
	public String getCodCliente() {
		return this.codCliente;
	}

	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}
	/**
	 * The cast throws ClassCastException for any Serializable that is not a String.
	 */
	public void setCodCliente(Serializable codCliente) {
		this.codCliente = (String) codCliente;
	}

	public String getCodSucursal() {
		return this.codSucursal;
	}

	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}
	public void setCodSucursal(Serializable codSucursal) {
		this.codSucursal = (String)codSucursal;
	}
	public vClienteDetalle getoClienteO() {
		return this.oClienteO;
	}

	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}

	/**
	 * Folio of the header on screen; the folio listener compares it after trimming.
	 */
	public String getCodVenta() { return this.codVenta; }

	public void setCodVenta(String codVenta) {
		this.codVenta = codVenta;
	}
	public void setCodVenta(Serializable codVenta) {
		this.codVenta = (String) codVenta;
	}
	/**
	 * Holds the latest header as replaced by updateTotales or reloadCabecera.
	 */
	public vCabeceraVenta getoCabeceraVenta() {
		return this.oCabeceraVenta;
	}


	public void setoCabeceraVenta(vCabeceraVenta oCabeceraVenta) {
		this.oCabeceraVenta = oCabeceraVenta;
	}
	/**
	 * Null until a row has been long-pressed.
	 */
	public View getDetalleSelected() {
		return detalleSelected;
	}


	public void setDetalleSelected(View detalleSelected) {
		this.detalleSelected = detalleSelected;
	}

	public String getCodNC() {
		return this.codNC;
	}

	public void setCodNC(String codNC) {
		this.codNC = codNC;
	}
	/**
	 * Cast overload used for values typed as Serializable; a non-String value throws
	 * ClassCastException.
	 */
	public void setCodNC(Serializable codNC) {
		this.codNC = (String)codNC;
	}
}
