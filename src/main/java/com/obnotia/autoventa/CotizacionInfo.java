/*
 * Shows the quotes recorded for one client and lets the user open, delete, print or start a quote.
 * On each resume it reads the client and branch codes from the launching Intent and loads the
 * client's detail. It then binds the views, fills the header texts and loads the quote headers on
 * a background thread, putting the adapter in place on the UI thread. A long press on a list row
 * builds a context menu whose items depend on the quote's state code. The chosen item opens an
 * editor or history screen, deletes a draft, or sends CPCL print text to PrintActivity.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CotizacionBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemCotizacion;
import com.obnotia.autoventa.Model.CotizacionO;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.PM.DocumentO;
import com.obnotia.autoventa.PM.DocumentType;
import com.obnotia.autoventa.PM.PrintActivity;

import java.util.ArrayList;

public class CotizacionInfo extends BaseActivity {
	
    protected ListView infocotizacion_lvw_cotizacion;
    protected TextView infocotizacion_txt_vendedor;
    protected TextView infocotizacion_txt_rutcliente;
    protected TextView infocotizacion_txt_razonsocialcliente;
    protected ImageView infocotizacion_imgvw_addpedido;
    /**
     * Filled from the Intent extras by getIntentExtras on every resume; codSucursal is also passed
     * to createCabeceraCotizacion when a new quote is started.
     */
    private String codCliente;
    private String codSucursal;
    private String sLoginUsr;
    /**
     * Loaded in getIntentExtras only when codCliente is non-empty; fillData, abrirPedido and
     * onBackPressed dereference it, so a missing client code makes fillData throw, which onResume
     * turns into finish() plus a toast.
     */
    private vClienteDetalle oClienteO;
    private ClienteBO oClienteBO = new ClienteBO();
    private VentaBO oVentaBO = new VentaBO();
    private CotizacionBO oCotizacionBO = new CotizacionBO();
    /**
     * Request code passed to startActivityForResult when the print screen is launched from the
     * context menu.
     */
    protected final int ACTIVITY_PRINT = 0;
    /**
     * Holds the last document built for printing; only its CPCL text leaves this class, as an
     * Intent extra.
     */
    private DocumentO doc;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cotizacion_info);
        // Read once per creation; setup treats an empty value as "no user" and calls logout.
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
        
        // Orientation no longer follows the device sensor, so turning the phone does not rotate
        // this screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
    
    @Override
    public void onResume() {        
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from another screen reloads
        // the client and the quote list; null forces reading from the Intent. Any exception here
        // finishes the screen and shows a toast.
        try {
	        getIntentExtras(null);
	        setup();
        }catch(Exception ex){
        	finish();
        	Toast toast = Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG);
    		toast.show();
        }
       }    
    
    @Override
    protected void setup() {
    	if(sLoginUsr.equalsIgnoreCase("")){
        	logout();
        }
        // View fields must be bound first, because fillData and fillActions dereference them.
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();  
        
	    // Enables long-press on list rows; the menu content is decided per row in
	    // onCreateContextMenu.
	    registerForContextMenu(infocotizacion_lvw_cotizacion);
    }
    
    @Override
    protected void setVisibility(){
 	}
    
    @Override
    protected void fillData(){
        infocotizacion_txt_vendedor.setText(sLoginUsr);
        // CmRut and CmRazonSocial come from the client detail loaded in getIntentExtras.
        infocotizacion_txt_rutcliente.setText(getoClienteO().CmRut);
        infocotizacion_txt_razonsocialcliente.setText(getoClienteO().CmRazonSocial);
        fillAllListPedidos(getoClienteO());
    }
    
    @Override
    protected void fillActions(){
    	infocotizacion_imgvw_addpedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	abrirPedido();
            }
        });			
    }
    
    /**
     * Also called after a successful delete to refresh the list. The progress dialog opens on the
     * calling thread and is hidden on the UI thread on every path: rows found, no rows, or an
     * exception.
     */
    private void fillAllListPedidos(final vClienteDetalle oCliente){
		showProgressDialog("Buscando Pedidos...");		
		// The query runs off the UI thread; only the setAdapter calls are posted back with
		// runOnUiThread, because views may only be touched on the UI thread.
		AsyncTask.execute(new Runnable() {
			
			@Override
			public void run() {
				try{
					ArrayList<vCabeceraCotizacion> resultList = new ArrayList<vCabeceraCotizacion>();
					resultList = oCotizacionBO.getCabecerasCotizacionInfo(oCliente);
			        final CustomItemCotizacion adapter = new CustomItemCotizacion(currentActivity, resultList);
			        
			        // A null or empty result clears the list by setting a null adapter, so rows
			        // from an earlier load do not stay visible.
			        if (resultList != null && resultList.size() > 0){
			        	currentActivity.runOnUiThread(new Runnable() {
			
							@Override
							public void run() {
								infocotizacion_lvw_cotizacion.setAdapter(adapter);
								hideProgressDialog();
							}
						});
			        }
			        else{
			        	currentActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								infocotizacion_lvw_cotizacion.setAdapter(null);
								hideProgressDialog();
							}
						});
			        }
				}catch(Exception ex){
		        	// Errors are only logged; the list keeps whatever adapter it had before.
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
    	Setinfocotizacion_imgvw_addpedido();
    	Setinfocotizacion_lvw_cotizacion();
    	Setinfocotizacion_txt_vendedor();
    	Setinfocotizacion_txt_rutcliente();
    	Setinfocotizacion_txt_razonsocialcliente();
    }    
    
    @Override
    protected void getIntentExtras(Bundle savedInstanceState) { 		    		
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if(extras == null) {
				setCodCliente(null);
			} else {
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
			}
		} else {
			setCodCliente((String) savedInstanceState.getSerializable("codCliente"));
			setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));
		}
		
		if((getCodCliente() != null) && (!getCodCliente().equalsIgnoreCase(""))){
			setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
		}
	}
    
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
	    // The row under the long press supplies the state code. Borrador inflates the draft menu;
	    // Pendiente or Sincronizado inflates the closed menu. Any other state, or a view other
	    // than the quote list, adds no items.
	    int lposition = ((AdapterContextMenuInfo) menuInfo).position;
	    vCabeceraCotizacion obj = (vCabeceraCotizacion) infocotizacion_lvw_cotizacion.getItemAtPosition(lposition);
	    if(obj.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
        	if (v.getId() == R.id.infocotizacion_lvw_cotizacion) {
        		MenuInflater inflater = getMenuInflater();
      	        inflater.inflate(R.menu.venta_info_menu_borrador, menu);
   	            menu.setHeaderTitle("Opciones");
    	    }
        }else if(obj.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue()) || obj.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())){
        	if (v.getId() == R.id.infocotizacion_lvw_cotizacion) {
        		MenuInflater inflater = getMenuInflater();
      	        inflater.inflate(R.menu.cotitz_info_menu_cerrado, menu);
   	            menu.setHeaderTitle("Opciones");
    	    }
        }
    }
	 
	@Override
    public boolean onContextItemSelected(MenuItem item) {
	    // Each branch re-reads the row at the menu's position and switches on the chosen item id;
	    // each handled item returns true so the event is consumed.
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    int lposition= info.position;
	    final vCabeceraCotizacion CabVenta = (vCabeceraCotizacion) infocotizacion_lvw_cotizacion.getItemAtPosition(lposition);
	    switch (item.getItemId()) {
	    	case R.id.infopagos_menu_editar:
	    		// Editing follows three cases. A Borrador quote opens CotizacionCabecera. A state
	    		// that is neither Pendiente nor Sincronizado shows the "closed" alert. Pendiente
	    		// or Sincronizado opens VentaHistoricaCabecera read-only.
	    		if(CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
		    		Intent vHistoricaIntent = new Intent(this, CotizacionCabecera.class);
					// The client is looked up by the header's branch code through the
					// single-argument overload, not by the codes held in this screen.
					vClienteDetalle cli = oClienteBO.getClienteDetalleById(CabVenta.CbCodSucursal);
					if(CabVenta.isEmpty()){
						Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", 0).show();
					}else{
						vHistoricaIntent.putExtra("codCliente", cli.CodCliente);
						vHistoricaIntent.putExtra("codSucursal", cli.CsCodClienteSucursal);
						vHistoricaIntent.putExtra("folioVenta", CabVenta.CbCodDocumento);
						startActivity(vHistoricaIntent);
						// This screen finishes after handing the folio over, so the next screen
						// comes back through its own navigation rather than the back stack.
						finish();
					}
		    	}else if(!CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue()) && !CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())){
		    		new AlertDialog.Builder(this)
					.setTitle("Alerta")
					.setMessage("No se puede editar un pedido cerrado.")
					.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert).show();	
		    	}else{
		    		Intent vHistoricaIntent = new Intent(this, VentaHistoricaCabecera.class);
					vClienteDetalle cli = oClienteBO.getClienteDetalleById(CabVenta.CbCodSucursal);
					if(CabVenta.isEmpty()){
						Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", 0).show();
					}else{
						vHistoricaIntent.putExtra("codCliente", cli.CodCliente);
						vHistoricaIntent.putExtra("codSucursal", cli.CsCodClienteSucursal);
						vHistoricaIntent.putExtra("folioVenta", CabVenta.CbCodDocumento);
						startActivity(vHistoricaIntent);
						finish();
					}
		    	}
		    	return true;
	    	case R.id.infopagos_menu_eliminar:
	    		// Only Borrador quotes can be deleted, after a confirmation dialog. The delete
	    		// runs on the UI thread inside the dialog callback, and on success the list is
	    		// reloaded.
	    		if(CabVenta.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
					new AlertDialog.Builder(this)
					.setTitle("Eliminar")
					.setMessage("¿Está seguro que desea eliminar el pedido?")
					.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(oCotizacionBO.deleteCabeceraCotizacion(CabVenta, true)){
					    		fillAllListPedidos(getoClienteO());
					    	}else{
					    		Toast toast = Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG);
					    		toast.show();
					    	}
						}
					})
					.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					})
					.setIcon(android.R.drawable.ic_dialog_info).show();
					
		    	}else{
		    		new AlertDialog.Builder(this)
					.setTitle("Alerta")
					.setMessage("No se puede eliminar un pedido cerrado.")
					.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert).show();	
		    	}
	    		return true;
	    	 case R.id.infopagos_menu_imprimir:
	    		 CotizacionO oCotizacion = new CotizacionO();
	 			 // Loads the full quote, header plus detail lines, for the selected header.
	 			 oCotizacion = oCotizacionBO.getNotaVenta(CabVenta);
				
	 			 vDetalleCotizacion primero = new vDetalleCotizacion();
				 // get(0) throws when the quote has no detail lines.
				 primero = oCotizacion.oDetalle.get(0);
				 
				 // isCanasta picks which of the two document layouts is used to render the CPCL
				 // text.
				 if(oCotizacionBO.isCanasta(oCotizacion)){
					doc = new DocumentO(currentActivity, DocumentType.CotizacionCanasta, oCotizacion, sLoginUsr);
				}else{
					doc = new DocumentO(currentActivity, DocumentType.Cotizacion, oCotizacion, sLoginUsr);
				}
				
				Intent intent = new Intent(currentActivity, PrintActivity.class);
				intent.putExtra("CPCL", doc.toCPCL());
		        this.startActivityForResult(intent, ACTIVITY_PRINT);

		        return true;
	         default:
	        	 return super.onContextItemSelected(item);
	    }
	}
	
	/**
	 * Creates a new quote header for the logged user and branch, then opens it in
	 * CotizacionCabecera by folio. An empty header leads to logout. Any exception is caught and
	 * ignored, leaving the user on this list.
	 */
	private void abrirPedido(){
		try{
			Intent vHistoricaIntent = new Intent(this, CotizacionCabecera.class);
			
			vCabeceraCotizacion cbCotizacion = oCotizacionBO.createCabeceraCotizacion(sLoginUsr, getCodSucursal());
			
			if(cbCotizacion.isEmpty()) { logout(); return; }
			
			vHistoricaIntent.putExtra("codCliente", getoClienteO().CodCliente);
			vHistoricaIntent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
			vHistoricaIntent.putExtra("folioVenta", cbCotizacion.CbCodDocumento);
			startActivity(vHistoricaIntent);
			
			finish();
		}catch(Exception ex){
			
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK is a numeric string, so values above 5 mean API level 6 or later. Only
		// the first back press (repeat count 0) is sent to onBackPressed; held or repeated presses
		// and other keys fall through to the default handling.
		if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.d("CDA", "onKeyDown Called");
			onBackPressed();
		    return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed(){
		// Goes to ClienteDetalle with the current client's codes instead of returning to the
		// previous stack entry; the extras are read before finish().
		Intent intent = new Intent(currentActivity, ClienteDetalle.class);
    	intent.putExtra("codCliente", getoClienteO().CodCliente);
		intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
		finish();
    	startActivity(intent);
	} 

	/**
	 * These lookups run from setVWParameters on each setup and must precede every use of the view
	 * fields.
	 */
	private void Setinfocotizacion_imgvw_addpedido(){
        infocotizacion_imgvw_addpedido = (ImageView) findViewById( R.id.infocotizacion_imgvw_addpedido );
    }
    
    private void Setinfocotizacion_lvw_cotizacion(){
        infocotizacion_lvw_cotizacion = (ListView) findViewById( R.id.infocotizacion_lvw_cotizacion );
    }
    
    private void Setinfocotizacion_txt_vendedor(){
        infocotizacion_txt_vendedor = (TextView) findViewById( R.id.infocotizacion_txt_vendedor );
    }    
    
    private void Setinfocotizacion_txt_rutcliente() {
    	this.infocotizacion_txt_rutcliente = (TextView) findViewById(R.id.infocotizacion_txt_rutcliente);
	}
    
    private void Setinfocotizacion_txt_razonsocialcliente() {
    	this.infocotizacion_txt_razonsocialcliente = (TextView) findViewById(R.id.infocotizacion_txt_razonsocialcliente);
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
