/*
 * Shows one client's sales orders for the logged-in seller and routes each order to the screen
 * that matches its state. onResume reads the client and branch codes from the intent, loads the
 * client detail into oClienteO, and only then runs setup, because fillData, abrirPedido and
 * onBackPressed all read that client. Order headers are fetched on a background thread and handed
 * to the list on the UI thread. A long press opens a menu chosen by state: drafts can be edited in
 * VentaCabecera or deleted, while pending and synced orders open in VentaHistoricaCabecera. Back
 * returns to ClienteDetalle with the same client keys.
 */
package com.obnotia.autoventa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemNotasVenta;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.PM.DocumentO;

import java.util.ArrayList;

public class VentaInfo extends BaseActivity {

	/**
	 * Client and branch keys taken from the intent extras in getIntentExtras; codSucursal is also
	 * the branch used when a new order header is created.
	 */
	private String codCliente;
	private String codSucursal;
	
	/**
	 * Client detail loaded in getIntentExtras; it supplies the RUT, business name and the keys
	 * passed on to the next screens.
	 */
	private vClienteDetalle oClienteO;
	private ClienteBO oClienteBO = new ClienteBO() ;
	private VentaBO oVentaBO = new VentaBO();

	/**
	 * Logged-in user name, read once in onCreate from the stored "USUARIO" parameter, so it only
	 * changes when the activity is recreated.
	 */
	private String sLoginUsr;

	protected TextView infoventa_txt_vendedor;
	protected TextView infoventa_txt_rutcliente;
	protected TextView infoventa_txt_razonsocialcliente;
	protected ImageView infoventa_imgvw_addpedido;
	protected ListView infoventa_lvw_pedidos;
	private DocumentO doc;
	protected final int ACTIVITY_PRINT = 0;
	
	 @Override
	  protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.layout_venta_info);
		 // Read before onResume runs, so setup can check it.
		 sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext() );
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	 }
	 
	 @Override
	    public void onResume() {  // After a pause OR at startup
	        super.onResume();
			try {
				// A null bundle makes getIntentExtras read the launching intent's extras, and this
				// runs on every resume.
				getIntentExtras(null);

				// Refrescar Elementos
				setup();
			}
			catch (Exception ex)
			{
				finish();
				Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			}
	    }
	 

	@Override
	protected void setup() {
		// An empty user name calls logout(), but setup does not return here, so the steps below
		// still run.
		if (sLoginUsr.equalsIgnoreCase("")) {
			logout();
		}
		// Views must be bound before fillData and fillActions use the view fields, so this order
		// matters.
		setVWParameters();
		setVisibility();
		fillData();
		fillActions();
		// Registered on every resume so long presses on the list reach onCreateContextMenu.
		registerForContextMenu(infoventa_lvw_pedidos);
	}

	@Override
	protected void setVisibility() {
	}

	@Override
	protected void fillData() {
		infoventa_txt_vendedor.setText(sLoginUsr);
		infoventa_txt_rutcliente.setText(getoClienteO().CmRut);
		infoventa_txt_razonsocialcliente.setText(getoClienteO().CmRazonSocial);

		// The order list is loaded asynchronously; the header text fields above are filled right
		// away.
		fillAllListPedidos(getoClienteO());
	}
	
	@Override
    protected void fillActions() {
		infoventa_imgvw_addpedido.setOnClickListener(new View.OnClickListener() {
    		
    		public void onClick(View v) {
    			abrirPedido();
    		}
    	});
    }


	/**
	 * Loads the client's order headers off the UI thread and swaps the list adapter on the UI
	 * thread, hiding the progress dialog on every path. It is also called after a successful
	 * delete to refresh the list.
	 */
	private void fillAllListPedidos(final vClienteDetalle oCliente) {
		showProgressDialog("Buscando Pedidos...");

		// AsyncTask.execute queues the Runnable on AsyncTask's shared serial executor, so the
		// query does not block the UI thread.
		AsyncTask.execute( new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<vCabeceraVenta> auxArray = new ArrayList<vCabeceraVenta>();
					ArrayList<vCabeceraVenta> productArray = oVentaBO.getCabecerasVentaInfo(oCliente);
					final CustomItemNotasVenta adapter = new CustomItemNotasVenta(
							currentActivity, productArray);
					// A null or empty result clears the adapter, so the list shows no rows and
					// does not keep the previous ones.
					if (productArray != null && productArray.size() > 0) {
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								infoventa_lvw_pedidos.setAdapter(adapter);
								hideProgressDialog();
							}
						});
					} else {
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								infoventa_lvw_pedidos.setAdapter(null);
								hideProgressDialog();
							}
						});
					}
				} catch (Exception ex) {
					// A failure here is logged and the progress dialog is hidden.
					Log.d("fillAllListProductos", String.valueOf(ex.getMessage()));
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});
				}
			}
		});

	}
	
	@Override
	protected void setVWParameters() {
		Setinfoventa_imgvw_addpedido();
		Setinfoventa_lvw_pedidos();
		Setinfoventa_txt_vendedor();
		Setinfoventa_txt_rutcliente();
		Setinfoventa_txt_razonsocialcliente();
	}

	@Override
	protected void getIntentExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				setCodCliente(null);
			} else {
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
			}
		} else {
			// Values from a saved bundle are read as Serializable and cast to String.
			setCodCliente((String) savedInstanceState.getSerializable( "codCliente"));
			setCodSucursal((String) savedInstanceState.getSerializable( "codSucursal"));
		}
		
		if (getCodCliente() != null && !getCodCliente().equalsIgnoreCase("")){
			setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu is built for the long-pressed row; its position gives the order header from the
		// list adapter.
		AdapterView.AdapterContextMenuInfo info= (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		int position = info.position;
		
		vCabeceraVenta oPago = (vCabeceraVenta) infoventa_lvw_pedidos.getItemAtPosition(position);

		// Draft orders get the draft menu and pending or synced orders get the closed menu; for
		// any other state nothing is inflated.
		if (oPago.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
			if (v.getId() == R.id.infoventa_lvw_pedidos) {
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.venta_info_menu_borrador, menu);
				menu.setHeaderTitle("Opciones");
			}	
		}
		else if (oPago.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue()) ||
				oPago.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())){
			if (v.getId() == R.id.infoventa_lvw_pedidos) {
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.venta_info_menu_cerrado, menu);
				menu.setHeaderTitle("Opciones");
			}	
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;
		
		vCabeceraVenta CabVenta = (vCabeceraVenta) infoventa_lvw_pedidos.getItemAtPosition(position);

		vClienteDetalle oCliente;
		Intent intent;
		
		switch (item.getItemId()) {
		case R.id.infopagos_menu_editar:
			if (CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
				intent = new Intent(this, VentaCabecera.class);
				// The client for the next screen is looked up from the header's branch code
				// through the one-argument overload, not taken from oClienteO.
				oCliente = oClienteBO.getClienteDetalleById(CabVenta.CbCodSucursal);
				if(CabVenta.isEmpty()){
					Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
				}
				else {
					intent.putExtra("codCliente", oCliente.CodCliente);
					intent.putExtra("codSucursal", oCliente.CsCodClienteSucursal);
					intent.putExtra("folioVenta", CabVenta.CbCodDocumento);
					startActivity(intent);
					finish();
				}
			}
			else if (CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue()) ||
				CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())) {
				// Pending and synced orders cannot be edited as drafts, so "edit" opens them in
				// VentaHistoricaCabecera.
				intent = new Intent(this, VentaHistoricaCabecera.class);
				oCliente = oClienteBO.getClienteDetalleById(CabVenta.CbCodSucursal);
				if(CabVenta.isEmpty()){
					Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
				}
				else {
					intent.putExtra("codCliente", oCliente.CodCliente);
					intent.putExtra("codSucursal", oCliente.CsCodClienteSucursal);
					intent.putExtra("folioVenta", CabVenta.CbCodDocumento);
					startActivity(intent);
					finish();
				}
			}
			else{
				new AlertDialog.Builder(VentaInfo.this)
				.setTitle("Alerta")
				.setMessage("No se puede editar un pedido cerrado.")
				.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			            
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
			}
			return true;
		// "View" and "print" share one path: a draft, pending or synced order opens in
		// VentaHistoricaCabecera, and any other state only shows the error message.
		case R.id.infopagos_menu_ver:
		case R.id.infopagos_menu_imprimir:

			if (CabVenta != null && (CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue()) ||
					CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue()) ||
					CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue()))){

				intent = new Intent(this, VentaHistoricaCabecera.class);
				oCliente = oClienteBO.getClienteDetalleById(CabVenta.CbCodSucursal);
				if(CabVenta.isEmpty()){
					Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
				}
				else {
					intent.putExtra("codCliente", oCliente.CodCliente);
					intent.putExtra("codSucursal", oCliente.CsCodClienteSucursal);
					intent.putExtra("folioVenta", CabVenta.CbCodDocumento);
					startActivity(intent);
					finish();
				}
			}
			else{

				Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			}
			return true;
		case R.id.infopagos_menu_eliminar:
			// Only drafts can be deleted, and only after the user confirms in the dialog.
			if ( CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
				new AlertDialog.Builder(VentaInfo.this)
				.setTitle("Eliminar")
				.setMessage("¿Está seguro que desea eliminar el pedido?")
				.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// On success the list is reloaded for the same client; on failure the list
						// is left as it is and a message is shown.
						if (oVentaBO.deleteCabeceraVenta(CabVenta, true)){
							fillAllListPedidos(getoClienteO());
						} else{
							Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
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
				new AlertDialog.Builder(VentaInfo.this)
				.setTitle("Alerta")
				.setMessage("No se puede eliminar un pedido cerrado.")
				.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
			            
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	
	/**
	 * Creates a new header for the logged-in user and current branch, then opens VentaCabecera
	 * with its folio. On any exception a message is shown and the screen stays open.
	 */
	private void abrirPedido(){			
		try {
			Intent intent = new Intent(this, VentaCabecera.class);
			vCabeceraVenta oCabVenta = oVentaBO.createCabeceraVenta(sLoginUsr,getCodSucursal() );

			// An empty header from createCabeceraVenta logs the user out instead of opening the
			// order screen.
			if(oCabVenta.isEmpty()){
				logout();
				return;
			}
			// The client keys come from oClienteO, while the new header was created with
			// codSucursal from the intent.
			intent.putExtra("codCliente", getoClienteO().CodCliente);
			intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			intent.putExtra("folioVenta", oCabVenta.CbCodDocumento);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK is the API level as a string; for example, on API 7 the value "7"
		// parses to 7 > 5. The first Back press (repeat count 0) is then sent to onBackPressed and
		// consumed, and every other key goes to the default handling.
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
        // Returns to ClienteDetalle for the same client and branch, which needs oClienteO to be
        // loaded.
        Intent intent = new Intent(currentActivity, ClienteDetalle.class);
		intent.putExtra("codCliente", getoClienteO().CodCliente );
		intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal );
		finish();
        startActivity(intent);
    }
	
	// GET'S Y SET'S

	private void Setinfoventa_imgvw_addpedido() {
		// Each Set… method binds one view field from layout_venta_info, so these must run after
		// setContentView.
		this.infoventa_imgvw_addpedido = (ImageView) findViewById(R.id.infoventa_imgvw_addpedido);
	}

	private void Setinfoventa_lvw_pedidos() {
		this.infoventa_lvw_pedidos = (ListView)findViewById(R.id.infoventa_lvw_pedidos);
	}

	private void Setinfoventa_txt_vendedor() {
		this.infoventa_txt_vendedor = (TextView) findViewById(R.id.infoventa_txt_vendedor);
	}

	private void Setinfoventa_txt_rutcliente() {
		this.infoventa_txt_rutcliente = (TextView) findViewById(R.id.infoventa_txt_rutcliente);
	}

	private void Setinfoventa_txt_razonsocialcliente() {
		this.infoventa_txt_razonsocialcliente = (TextView) findViewById(R.id.infoventa_txt_razonsocialcliente);
	}

	public String getCodCliente() {
		return codCliente;
	}

	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}

	public String getCodSucursal() {
		return codSucursal;
	}

	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}

	public vClienteDetalle getoClienteO() {
		return oClienteO;
	}

	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}
}
