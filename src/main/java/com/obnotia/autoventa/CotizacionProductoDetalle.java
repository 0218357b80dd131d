/*
 * An Android screen for adding a product line to a quotation, or editing one, with live price, tax
 * and retention figures. Each onResume re-reads the intent extras and reloads the client,
 * quotation header, product and, when a line number is present, the existing line. The first
 * resume then binds views, applies default visibility, fills fields and attaches listeners, in
 * that order. Edits to the quantity, discount or packaging recompute totals. Accept validates and
 * saves through CotizacionBO. Two Handlers receive the asynchronous results of the stock refresh
 * (hd1) and of the promotional-activity code lookup (hd2).
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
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

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CotizacionBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomInputFilterDecimalDigits;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ImpuestoO;
import com.obnotia.autoventa.Model.vActividadPromocional;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;
import com.obnotia.autoventa.Model.vUnidadEmpaque;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class CotizacionProductoDetalle extends BaseActivity {
    /**
     * Login read from the "USUARIO" parameter in onCreate; setup calls logout when it is empty.
     */
    private String sLoginUsr = "";

    
    /**
     * The five codes below come from intent extras in getIntentExtras and select which records are
     * loaded.
     */
    private String codCliente;
    private String codSucursal;
    private String codCotizacion;
    private String codDetalleCotizacion;
    private String codProducto;    
    /**
     * Loaded from codProducto and codSucursal; fillData, updateTotales and the save path all price
     * from this object.
     */
    private vProducto oProducto;
    
    private vClienteDetalle oClienteO;
    private vCabeceraCotizacion oCabeceraCotizacion;
    /**
     * A non-null, non-empty value puts fillData on the edit path (fillDetalleVenta) instead of the
     * new-line path.
     */
    private vDetalleCotizacion oDetalleCotizacion;
    
    /**
     * Tax code to the amount TextView of its row, filled by CreateViewImpuesto so later
     * recalculations rewrite amounts without rebuilding rows; a put with an existing code replaces
     * the old view.
     */
    protected HashMap<String, TextView> MapImpuestos = new HashMap<String, TextView>();
    /**
     * Keyed by product code; it stays empty unless AgregarRetencion built a row, and
     * AgregarRetencionOnChange does nothing while it is empty.
     */
    protected HashMap<String, TextView> MapRetencion = new HashMap<String, TextView>();
    
    protected TextView TextStockProd;
    protected TextView TextCodigoProd;
    protected TextView TextDescripProd;
    protected TextView TextunidadVnta;
    protected TextView txtvwRetencion;
    
    protected TextView EdTxtPrecioVta;
    protected EditText EdTxtDesc1;
    protected EditText EdTxtCantidad;
    protected TextView EdTxtPrecioFinal;
    protected TextView EdTxtSubtotalNeto;
    protected TextView EdTxtTotalBruto;
    
    
    protected Button BtnAccept;
    protected Button BtnCancel;
    protected ImageView ImgUpdateStock;

    protected EditText EdTxtActPromocional;
    protected ImageView ImgUpdateActPromocional;
    protected Spinner SpnUnEmpaque;
    protected TextView TxtCantidadUNEM;
    protected TextView EdTxtCantidadUN;
    protected TextView EdTxtCantidadUNV;
    
    protected TextView TextcantidadCategoria;
    
    
    protected LinearLayout LinDescTitle;
    protected LinearLayout LinDesc1;
    
    /**
     * Set from the "PorAct" value of a successful activity lookup in hd2 and reset to 0 on an
     * "error" reply.
     */
    private float PorMaximo = 0;
    /**
     * Discount of an edited line that carries an activity code; when above 0, hd2 puts it back
     * into the discount field instead of the activity's percentage.
     */
    private float PorDescEdit = 0;
    private boolean edit = false;
    private int iSave = 0;
    /**
     * Keeps setup to the first resume; later resumes only reload data through getIntentExtras.
     */
    private boolean bSetup = false;	
    
    /**
     * Set on each resume; hd2 uses it to reach the UI thread.
     */
    private Activity CurrCxt = null;
    
    private ClienteBO oClienteBO = new ClienteBO();
    private CotizacionBO oCotizacionBO = new CotizacionBO();
    private VentaBO oVentaBO = new VentaBO();    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_cotizacion_producto_detalle);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	    
	    // Read once per creation; setup checks it on the first resume.
	    this.sLoginUsr = Globales.fn.GetParametro("USUARIO", this.getApplicationContext());
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    
	    this.CurrCxt = this;
	    // Passing null makes getIntentExtras read from getIntent(), so the codes and loaded
	    // records are refreshed on every resume.
	    this.getIntentExtras(null);
	    if (!bSetup) {
		this.setup();
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.venta_producto_detalle, menu);
		return true;
	}
    
	@Override
	protected void setup(){
		try {
			// An empty login triggers logout.
			if(this.sLoginUsr.equalsIgnoreCase("")){
				this.logout();
			}
	    // Views must be bound before visibility and data touch them. Listeners are attached last,
	    // so the setText calls in fillData do not fire the quantity and discount watchers.
	    this.setVWParameters();
	    this.setVisibility();
	    this.fillData();
	    this.fillActions();
	    bSetup = true;
		} catch (Exception e) {
			// Any failure during setup leaves the screen through finishActivity and logs the
			// message.
			this.finishActivity();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo m\u00e1s tarde.", Toast.LENGTH_LONG).show();
			Log.d("NOTAG", String.valueOf(e.getMessage()));
		}
	}
	
	@Override
	protected void fillData() {
		// Edit path when the line was found; otherwise a new line is priced from the product
		// alone.
		if ((this.getoDetalleCotizacion() != null) && (!this.getoDetalleCotizacion().isEmpty())) {
			
			fillDetalleVenta(this.getoDetalleCotizacion());

		} else {
			if ((this.getoProducto() != null) && (!this.getoProducto().isEmpty())) {
				
				// The BO takes discounts as a list of strings; here it holds only the discount
				// field's text.
				ArrayList<String> pListDesc1 = new ArrayList<String>();
				pListDesc1.add(EdTxtDesc1.getText().toString());

				// Financial discount percentage taken from the quotation header and applied with
				// the line discount.
				float Porcentaje = this.oCotizacionBO.getProcentajeDescFinacieroC(this.oCabeceraCotizacion);  
				
				// Shown sale price = discounted unit price plus IVA, other taxes and retention,
				// each a rate times that price. With a price of 1000 and an IVA rate of 0.19, IVA
				// adds 190. With no other taxes and no retention the price shown is 1190.
				float fPrecioFinal = this.oCotizacionBO.getProdPrecioFinal(getoProducto(), pListDesc1, Porcentaje);				
				float fImpuestoIVA = this.oCotizacionBO.getImpuestoIVA(getoProducto()) * fPrecioFinal;
				float fImpuestoOtros = this.oCotizacionBO.getImpuestoOtros(getoProducto()) * fPrecioFinal;
				vRetencionCigarrillo oRetencion = this.oCotizacionBO.getRetByProd(getoProducto().CodProducto);
				float fMontoRetencion = (oRetencion!=null && !oRetencion.isEmpty()) ? oRetencion.ValorRetencion * fPrecioFinal : 0;
				
				fPrecioFinal = fPrecioFinal + fImpuestoIVA + fImpuestoOtros + fMontoRetencion;
				
				TextCodigoProd.setText(getoProducto().CodProducto);
				TextDescripProd.setText(getoProducto().Descripcion);
				TextStockProd.setText(NumericHelper.simplyIntegerFormat(getoProducto().Stock));
				// Rounded half-up to 2 decimals through BigDecimal before currency formatting.
				EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(fPrecioFinal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
				EdTxtCantidadUNV.setText(getoProducto().CodUnVenta);
				
				
				// Verificamos si hay actividad promocional asignada al producto para la sucursal y vigente
				TextcantidadCategoria.setText(this.oCotizacionBO.getCantidadCategorias(oCabeceraCotizacion));

				// Only the first entry of lstActividadProducto is checked for validity. Both
				// branches start the discount at 0.0.
				if(getoProducto().lstActividadProducto!=null && getoProducto().lstActividadProducto.size() > 0 && this.oCotizacionBO.validarActividadPromocional(getoProducto().lstActividadProducto.get(0))){
					
					EdTxtDesc1.setText("0.0");
					ArrayList<String> tempLstActEmpaques = new ArrayList<String>();
					tempLstActEmpaques.add("Seleccionar");
					if (getoProducto().lstUnEmpaque != null){
						for(vActividadPromocional uEmpaque : getoProducto().lstActividadProducto)
						{
							
							tempLstActEmpaques.add(uEmpaque.NomActividad);
						}
					}

				} else {
					String sNoSelect = "Seleccionar";
					ArrayList<String> tempLstActEmpaques = new ArrayList<String>();
					tempLstActEmpaques.add(sNoSelect);
					EdTxtDesc1.setText("0.0");
					
				}
				
				// Spinner labels (DescConUnidadBase) and packaging codes are gathered in the same
				// order, so position i of one matches position i of the other.
				ArrayList<String> tempLstEmpaques = new ArrayList<String>();
				ArrayList<String> BackLstEmpaques = new ArrayList<String>();
				// Verificamos si hay unidades de empaque comprometida
				if (getoProducto().lstUnEmpaque != null) {					
					for (vUnidadEmpaque uEmpaque : getoProducto().lstUnEmpaque)
					{
						tempLstEmpaques.add(uEmpaque.DescConUnidadBase);
						BackLstEmpaques.add(uEmpaque.CodUnidadEmpaque);
					}
					Globales.fn.SetSpinner(this.getApplicationContext(), SpnUnEmpaque, tempLstEmpaques);
					// Preselects the packaging whose code equals the product's sale unit, when
					// such a packaging exists.
					vUnidadEmpaque oUnidadEmpaque = this.oCotizacionBO.getUnidadEmpaqueById(getoProducto().CodProducto, getoProducto().CodUnVenta);
					if ((oUnidadEmpaque != null) && (!oUnidadEmpaque.isEmpty())) {
						this.setSpnSelection(SpnUnEmpaque, oUnidadEmpaque.DescConUnidadBase);	
					}
					// Shows the first packaging code, or the sale unit when the list is empty.
					this.TxtCantidadUNEM.setText((BackLstEmpaques.size() > 0)? BackLstEmpaques.get(0): getoProducto().CodUnVenta);
				}
				
				TextunidadVnta.setText(getoProducto().CodUnVenta);

				// Rows are built with a subtotal of 0, so amounts read 0 until updateTotales runs
				// with a quantity.
				this.AgregarImpuestos(getoProducto(), 0);
				this.AgregarRetencion(getoProducto(), 0);
			}
		}
		
		// Runs on both paths. A product whose packaging list exists but is empty cannot be sold
		// and the screen is left; a null list passes this check.
		if ((getoProducto().lstUnEmpaque != null) && (getoProducto().lstUnEmpaque.size()<1)) {
			this.finishActivity();
			Toast.makeText(this, "No es posible vender este producto...", Toast.LENGTH_LONG).show();
		}		
	}
	
	@Override
	protected void fillActions() {
		
		// Totals are recomputed before validation. validarcantidad may clear the field, which
		// fires this watcher again with empty text; on that second pass the validation returns
		// early.
		EdTxtCantidad.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {				
					int cantidadIngresada = NumericHelper.parseInt(EdTxtCantidad.getText().toString());	
			
					updateTotales();

					validarcantidad(cantidadIngresada);
																	
			}
		

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
  });
						
  	// Validation runs first, so a discount above 100 is cleared before the totals are computed.
  	EdTxtDesc1.addTextChangedListener(new TextWatcher() {
		public void afterTextChanged(Editable s) {				

			validarDescuento();
			 				
			updateTotales();
																	
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	
    });
  	
  	BtnAccept.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// iSave blocks a second save from a double tap. Codes 1, 2 and 3, and an exception
				// before any code, reset it to 0 so the user can correct the form and retry. Codes -1
				// and 0 leave it at 1.
				if (iSave == 0) {
					iSave++;
					
					boolean isSave = false;
					
					// Stays -1 only if the BO validation throws before returning, which lets the
					// catch block tell that case apart.
					int form_validado = -1;
					
					try {
						// The BO gets the raw quantity text, the selected packaging label, the
						// product code and the displayed stock text, and returns one of the codes
						// listed below.
						form_validado = oCotizacionBO.validacionAlAgregarLineaDetalleCT(EdTxtCantidad.getText().toString(), SpnUnEmpaque.getSelectedItem().toString(), getCodProducto(), TextStockProd.getText().toString());
						
						// A zero price overrides any BO result with code 3.
						if(!validarPrecio())
						{
							form_validado = 3;
						}
						
						// -1: error, 0: valido, 1: sin cantidad, 2: supera el stock, 3: sin precio
						switch(form_validado)
						{
							case -1:
								Toast.makeText(currentActivity, "Error intentelo mas tarde.", Toast.LENGTH_LONG).show();
								break;
							case 1:
								Toast.makeText(currentActivity, "Debe ingresar la cantidad de producto comprometida", Toast.LENGTH_LONG).show();
								iSave = 0;
								break;
							case 2:
								Toast.makeText(currentActivity, "La cantidad ingresada es mayor al stock disponible", Toast.LENGTH_LONG).show();
								iSave = 0;
								break;
							case 3:
								AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
								
								dialog.setTitle("Alerta")
											.setMessage("No se pueden agregar productos sin precio a la Cotizaci\u00f3n.")
											.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
															}
											})
											
											.setIcon(android.R.drawable.ic_dialog_alert)
											.create()
											.show();
								
										
											iSave = 0;
								break;
							case 0:
								
								// Discount percentage as typed; the BO applies it when saving.
								float decDescuento = NumericHelper.parseFloat(EdTxtDesc1.getText().toString());
								
								
								// The activity code is sent only while the discount row is
								// visible; otherwise an empty code is saved.
								String lineaCodActPro = (isActividadHabilitada()) ? EdTxtActPromocional.getText().toString() : "";									
								ArrayList<ImpuestoO> lstObjIM = oCotizacionBO.getImpByProd(getoProducto().CodProducto);
								vRetencionCigarrillo oRetencion = oCotizacionBO.getRetByProd(getoProducto().CodProducto); 
								vUnidadEmpaque unidadEmpaque = new vUnidadEmpaque();
								// Packaging is found by the spinner label, which is the
								// DescConUnidadBase text loaded in fillData.
								unidadEmpaque = oCotizacionBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
								int cantidadEInt = NumericHelper.parseInt(EdTxtCantidad.getText().toString());								
								// Quantity is stored in sale units: 3 packages with a
								// RelacionAUnidadVenta of 12 are saved as 36.
								isSave = oCotizacionBO.saveDetalleCabecera(getoCabeceraCotizacion(), getCodDetalleVenta(), getoProducto() ,unidadEmpaque, 
										lineaCodActPro, 
										(unidadEmpaque.RelacionAUnidadVenta * cantidadEInt),  
										decDescuento, lstObjIM, oRetencion);								
								
								break;
						}
						
					} catch (Exception ex) {
						// A failure before the checks gave a code is shown, and the form can be sent again.
						if (form_validado == -1) { Toast.makeText(currentActivity, "Error intentelo mas tarde.", Toast.LENGTH_LONG).show(); iSave = 0; }
					}
					
					// A successful save leaves through finishActivity, which returns to the
					// quotation header when a line was being edited.
					if (isSave == true ) {
						finishActivity();
						Toast.makeText(currentActivity, "Producto agregado al detalle.", Toast.LENGTH_LONG).show();						
						
					} else if (form_validado == 0) {
						Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo m\u00e1s tarde.", Toast.LENGTH_LONG).show();						
					}
					
					
				}			
			}
			
   });
  	
  	// Asks for confirmation. "Volver" leaves through finishActivity without saving; "Cancelar"
  	// only closes the dialog.
  	BtnCancel.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View v)
		   {
		   	new AlertDialog.Builder(currentActivity)
		   		   					.setTitle("Volver")		   		   	
		   		   					.setMessage("No se guardar\u00e1 el detalle en la cotizaci\u00f3n")
		   		   					.setPositiveButton("Volver", new DialogInterface.OnClickListener() {
			   		   											@Override
				   		   										public void onClick(DialogInterface dialog, int which) {
				   		   											dialog.dismiss();
				   		   											finishActivity();
			   		   											}
			   		   								})
			   		   				.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			   		   											@Override
			   		   											public void onClick(DialogInterface dialog, int which) {
			   		   											}
			   		   								})	
			   		   				.setIcon(android.R.drawable.ic_dialog_info)
			   		   				.create()
			   		   				.show();
			}			
	});
  	
  	ImgUpdateStock.setOnClickListener(new View.OnClickListener(){
  		@Override
  		public void onClick(View v) {
  			// Shows progress and requests the product's stock; the reply arrives in hd1, which
  			// hides the dialog and updates the stock text.
  			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					showProgressDialog("Buscando Stock...");
					oVentaBO.actualizaStockProducto(oProducto.CodProducto, getApplicationContext(), hd1);
				}
  				});
  		}});
  	
  	// Changing the packaging changes the units per package, so totals and the stock check are
  	// recomputed as for a quantity edit.
  	SpnUnEmpaque.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {				
			int cantidadIngresada = NumericHelper.parseInt(EdTxtCantidad.getText().toString());	
			
			updateTotales();
			
			validarcantidad(cantidadIngresada);
			
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}});
  	
  	ImgUpdateActPromocional.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			currentActivity.runOnUiThread(new Runnable() {
				public void run() 
				{
					showProgressDialog("Buscando Codigo de Actividad...");
					String codigoActuvidad = EdTxtActPromocional.getText().toString();
				
					// Codes of one character or less are not looked up.
					if(codigoActuvidad != null &&  codigoActuvidad.length() > 1){
						
						// Dots are removed before the lookup, and the field is rewritten with the
						// stripped code. A later server query therefore sends the code without
						// dots.
						String codActividadSinPuntos = codigoActuvidad.replace(".", "");
						
						// The handler hd2 receives the lookup's detailed result (discount
						// percentage, validity); the returned flag only decides whether to offer a
						// server query.
						boolean encontrado=oVentaBO.validaCodigoActividadLocal(oProducto.CodProducto, 
																			   codActividadSinPuntos, 
																			   NumericHelper.parseInt(EdTxtCantidad.getText().toString()), 
																			   getApplicationContext(), hd2);
						EdTxtActPromocional.setText(codActividadSinPuntos);
						
						// Not found locally: the progress dialog is hidden and the user may ask
						// the server, whose reply also goes to hd2.
						if(encontrado == false){
							hideProgressDialog();	
							AlertDialog.Builder dialogcant = new AlertDialog.Builder(currentActivity);
							
							dialogcant.setTitle("Cerrar")		   		   	
				   		   				.setMessage("¿Código de actividad no encontrado? Desa consultar al servidor")
				   		   				.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				   		   											@Override
				   		   											public void onClick(DialogInterface dialog, int which) {	   		   											
				   		   											
									   		   													showProgressDialog("Consultado al servidor el Código de Actividad...");
				   		   											oVentaBO.validarCodigoActividadOnline(oProducto.CodProducto, 
																										  EdTxtActPromocional.getText().toString(),
																										  NumericHelper.parseInt(EdTxtCantidad.getText().toString()), 
																										  getApplicationContext(), hd2);
				   		   											
				   		   											
				   		   											}
															})
											   		   		.setNegativeButton("No", new DialogInterface.OnClickListener() {
											   		   											@Override
											   		   											public void onClick(DialogInterface dialog, int which) {
											   		   											}
											   		   								})	
											   		   		.setIcon(android.R.drawable.ic_dialog_info)
											   		   		.show();
						}
						
						
						}else{
							Toast.makeText(getApplicationContext(), "Ingrese el codigo para validar la actividad", Toast.LENGTH_SHORT).show();
						}
						
					}
			});
				
				
		}});
	
	}
	

/**
 * Recomputes every price field from the current quantity, discount and packaging. It does nothing
 * while no packaging is selected.
 */
private void updateTotales(){
	
	
	vUnidadEmpaque oUnidadEmpaque = new vUnidadEmpaque();
	if (SpnUnEmpaque.getSelectedItem() == null) return;
	oUnidadEmpaque = this.oCotizacionBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
	TxtCantidadUNEM.setText(oUnidadEmpaque.CodUnidadEmpaque);
	// Converts packages to sale units: 2 packages with a RelacionAUnidadVenta of 6 give 12.
	int cantidadXUE = NumericHelper.parseInt(EdTxtCantidad.getText().toString());
	cantidadXUE = cantidadXUE * oUnidadEmpaque.RelacionAUnidadVenta;
	
	ArrayList<String> pListDesc1 = new ArrayList<String>();
	pListDesc1.add(EdTxtDesc1.getText().toString());
	
	float Porcentaje = this.oCotizacionBO.getProcentajeDescFinacieroC(this.oCabeceraCotizacion);   
	
	// Line net subtotal for the whole quantity, after the line discount and the header's financial
	// discount.
	float TotalNeto = this.oCotizacionBO.getProdSubtotalNeto(this.getoProducto(), pListDesc1 , String.valueOf(cantidadXUE),Porcentaje);
	
	// Unit price after discounts. The gross below is built from this unit price, not from
	// TotalNeto, so it is a per-unit figure.
	float fPrecioFinal = this.oCotizacionBO.getProdPrecioFinal(getoProducto(), pListDesc1, Porcentaje);
	
	float fImpuestoIVA = this.oCotizacionBO.getImpuestoIVA(getoProducto()) * fPrecioFinal;
	
	float fImpuestoOtros = this.oCotizacionBO.getImpuestoOtros(getoProducto()) * fPrecioFinal;
	
	vRetencionCigarrillo oRetencion = this.oCotizacionBO.getRetByProd(getoProducto().CodProducto); 
	float fMontoRetencion = (oRetencion!=null && !oRetencion.isEmpty()) ? oRetencion.ValorRetencion * fPrecioFinal : 0;
	
	float TotalBruto = fPrecioFinal + fImpuestoIVA + fImpuestoOtros  +  fMontoRetencion;
	
	EdTxtPrecioFinal.setText(NumericHelper.CustomCurrency(new BigDecimal(fPrecioFinal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
	EdTxtSubtotalNeto.setText(NumericHelper.currencyFormat(TotalNeto));
	EdTxtTotalBruto.setText(NumericHelper.CustomCurrency(new BigDecimal(TotalBruto).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
	
	// The sale-price field shows the same per-unit gross as the gross total field.
	EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(TotalBruto).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
	EdTxtCantidadUN.setText(String.valueOf(cantidadXUE));
	
	// Tax and retention rows are updated from the line's net subtotal, so their amounts cover the
	// whole quantity.
	AgregarImpuestosOnchange(this.getoProducto(), TotalNeto);
	AgregarRetencionOnChange(this.getoProducto(), TotalNeto);
	
}

/**
 * Rebuilds the tax rows in LstImpuestos from the product's tax list, registering each amount view
 * in MapImpuestos for later updates.
 */
private void AgregarImpuestos(vProducto oProducto, float subtotalxProd)
{
	ViewGroup lstImp = (ViewGroup)findViewById(R.id.LstImpuestos);
	ArrayList<ImpuestoO> listImpuestos = new ArrayList<ImpuestoO>();
	listImpuestos = this.oCotizacionBO.getImpByProd(oProducto.CodProducto); 
	
	if (lstImp != null){
		// Clears old rows so a rebuild does not duplicate them.
		lstImp.removeAllViews();
	}
	
	for (ImpuestoO oIm : listImpuestos)
      {     
			View vImp = null;
			vImp = CreateViewImpuesto(oIm, subtotalxProd);
				
			lstImp.addView(vImp);      
      }
	
	
}

/**
 * Updates amounts in the existing rows instead of rebuilding them. A tax with no registered view
 * is skipped by updateImpuesto.
 */
private void AgregarImpuestosOnchange(vProducto oProducto, float subtotalxProd)
{
	ArrayList<ImpuestoO> listImpuestos = new ArrayList<ImpuestoO>();
	listImpuestos = this.oCotizacionBO.getImpByProd(oProducto.CodProducto); 
	
	for (ImpuestoO oIm : listImpuestos)
      {     
			updateImpuesto(oIm, subtotalxProd);      
      }
}

private void updateImpuesto(ImpuestoO oIm, float subtotalxProd)
{
	
	TextView valImp = this.MapImpuestos.get(oIm.CodImpuesto);
	
	if (valImp == null) return;
	
	// Amount = rate × subtotal: a rate of 0.19 on a subtotal of 5000 gives 950.
	float monto_imp = oIm.Valor * subtotalxProd;
	
	valImp.setText(NumericHelper.currencyFormat(monto_imp));
}

/**
 * Inflates one tax row. For a null or empty tax it returns a blank row and registers nothing in
 * MapImpuestos.
 */
private View CreateViewImpuesto(ImpuestoO oIm, float subtotalxProd)
{
	View vImp = null;
	LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	vImp = inflater.inflate(R.layout.listitem_venta_imp, null);
	
	if ((oIm == null) || (oIm.isEmpty())){
		return vImp;
	}
	
	TextView nom_imp;
	TextView val_imp;
	TextView monto_imp;
	
	
	try {
		nom_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaNomImp);
		val_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaValImp);
		monto_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaMontImp);
		 
		// Registering the amount view lets updateImpuesto change this row later.
		this.MapImpuestos.put(oIm.CodImpuesto, monto_imp);
		
		float montoImpuesto = oIm.Valor * subtotalxProd;
		
		nom_imp.setText(String.valueOf(oIm.DescImpuesto));
		// The rate is shown as a percentage: 0.25 displays as "25.0 %".
		val_imp.setText(String.valueOf(oIm.Valor * 100) + " %");
		monto_imp.setText(NumericHelper.currencyFormat(montoImpuesto));
				
	} 
	catch(Exception error){
		Log.d("CreateViewImpuesto", error.getMessage());				
	}
		
	
	return vImp;
}

/**
 * Builds the retention row only when VentaBO reports a retention for this product and client.
 * Otherwise MapRetencion stays empty and later updates are skipped.
 */
private void AgregarRetencion(vProducto oProducto, float subtotalxProd)
{
	vRetencionCigarrillo oRetencion; 
	
	if (this.oVentaBO.GetProductoTieneRetencion(oProducto.CodProducto, this.getCodCliente())) {

		ViewGroup lstImp = (ViewGroup)findViewById(R.id.LstRetencion);
		oRetencion = new vRetencionCigarrillo();
		oRetencion = this.oCotizacionBO.getRetByProd(oProducto.CodProducto);
		
		if (lstImp != null){
			lstImp.removeAllViews();
		}
		
		// An empty retention record hides the retention label and adds no row.
		if (!oRetencion.isEmpty()) {			
			this.txtvwRetencion.setVisibility(View.VISIBLE);
			lstImp.addView(CreateViewRetencion(oRetencion, subtotalxProd));
		}
		else {			
			this.txtvwRetencion.setVisibility(View.GONE);
		}
	}
}

private void AgregarRetencionOnChange(vProducto oProducto, float subtotalxProd)
{
	vRetencionCigarrillo oRetencion;
	
	// A retention row exists only if AgregarRetencion built one, so the product-and-client check
	// there also gates these updates.
	if (this.MapRetencion.size() > 0) {
		oRetencion = new vRetencionCigarrillo();
		oRetencion = this.oCotizacionBO.getRetByProd(oProducto.CodProducto);
		
		if (!oRetencion.isEmpty()) {
			this.txtvwRetencion.setVisibility(View.VISIBLE);
			updateRetencion(oRetencion, subtotalxProd);
		}
		else {			
			this.txtvwRetencion.setVisibility(View.GONE);
		}
	}
}

private void updateRetencion(vRetencionCigarrillo oRet, float subtotalxProd)
{
	
	// Rows are keyed by product code, so there is at most one retention row per product.
	TextView valImp = this.MapRetencion.get(oRet.CodProducto);
	
	if (valImp == null) return;
	
	// Amount = retention rate × line net subtotal.
	float monto_imp = oRet.ValorRetencion * subtotalxProd;
	
	valImp.setText(NumericHelper.currencyFormat(monto_imp));
}


/**
 * Uses the same row layout as taxes, with a fixed "Retención" label; a null or empty record gives
 * a blank row with no map entry.
 */
private View CreateViewRetencion(vRetencionCigarrillo oRet, float subtotalxProd)
{
	View vImp = null;
	LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	vImp = inflater.inflate(R.layout.listitem_venta_imp, null);
	
	if ((oRet == null) || (oRet.isEmpty())){
		return vImp;
	}
	
	TextView nom_imp;
	TextView val_imp;
	TextView monto_imp;
	
	try {
		nom_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaNomImp);
		val_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaValImp);
		monto_imp = (TextView) vImp.findViewById(R.id.listitem_TxtvtaMontImp);
		 
		this.MapRetencion.put(oRet.CodProducto, monto_imp);
		
		float montoRetencion = oRet.ValorRetencion * subtotalxProd;
		
		nom_imp.setText("Retención");
		val_imp.setText(String.valueOf(oRet.ValorRetencion * 100) + " %");
		monto_imp.setText(NumericHelper.currencyFormat(montoRetencion));
				
	}
	catch(Exception error){
		Log.d("CreateViewRetencion", error.getMessage());				
	}
		
	return vImp;
}

/**
 * When a line number is present, the header is reloaded and CotizacionCabecera is opened with the
 * client, branch and document code. A missing header causes a logout. A new line simply finishes
 * this screen.
 */
private void finishActivity()
{
	if ((this.getCodDetalleVenta() != null) && (!this.getCodDetalleVenta().equalsIgnoreCase("")) ) {
		Intent intent = new Intent(this, CotizacionCabecera.class);
		
		vCabeceraCotizacion oCabecera = this.oCotizacionBO.getCabeceraCotizacion(getCodCotizacion());
				
		if (oCabecera.isEmpty()) {
			this.logout();
			return;
		}
		
		// Needs oClienteO, which getIntentExtras loads only when a client code was passed.
		intent.putExtra("codCliente", this.getoClienteO().CodCliente);
		intent.putExtra("codSucursal", this.getoClienteO().CsCodClienteSucursal);
		// The header's document code is passed back under the same "folioVenta" key this screen
		// reads.
		intent.putExtra("folioVenta", oCabecera.CbCodDocumento);
		
		startActivity(intent);
		finish();	
	}
	else {
		finish();
	}
}


/**
 * Fills the form from a saved line. Product, packaging and activity are looked up by the codes
 * stored on that line, and the product uses the current branch.
 */
private void fillDetalleVenta(vDetalleCotizacion cot)
{
	edit = true;
	vProducto oProd = this.oCotizacionBO.getProductoById(cot.oTDocDet.CodProducto, this.getCodSucursal());
	vUnidadEmpaque oUnidadEmpaque = this.oCotizacionBO.getUnidadEmpaqueById(oProd.CodProducto, cot.oTDocDet.CodUnidadEmpaque);
	vActividadPromocional oAP = this.oCotizacionBO.getActividadProductoById(cot.oTDocDet.CodProducto, cot.oTDocDetEx.CodDescuentoActividad);
    
	// The discount text read here is the field's value before the saved discount is set below; the
	// updateTotales call at the end recomputes the shown prices with the saved discount and
	// quantity.
	ArrayList<String> pListDesc1 = new ArrayList<String>();
	pListDesc1.add(EdTxtDesc1.getText().toString());

	float Porcentaje = this.oCotizacionBO.getProcentajeDescFinacieroC(this.oCabeceraCotizacion);
	
	float fPrecioFinal = this.oCotizacionBO.getProdPrecioFinal(getoProducto(), pListDesc1 , Porcentaje);
	
	float fImpuestoIVA = this.oCotizacionBO.getImpuestoIVA(getoProducto()) * fPrecioFinal;
	
	float fImpuestoOtros = this.oCotizacionBO.getImpuestoOtros(getoProducto()) * fPrecioFinal;
	
	vRetencionCigarrillo oRetencion = this.oCotizacionBO.getRetByProd(getoProducto().CodProducto); 
	float fMontoRetencion = (oRetencion!=null && !oRetencion.isEmpty()) ? oRetencion.ValorRetencion * fPrecioFinal : 0;
	
	fPrecioFinal = fPrecioFinal + fImpuestoIVA + fImpuestoOtros  +  fMontoRetencion;
	 
	
	this.TextCodigoProd.setText(oProd.CodProducto);
	this.TextDescripProd.setText(oProd.Descripcion);
	this.TextStockProd.setText(oProd.Stock);
	EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(fPrecioFinal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
	this.EdTxtCantidadUNV.setText(oProd.CodUnVenta);
	
	TextcantidadCategoria.setText(this.oCotizacionBO.getCantidadCategorias(oCabeceraCotizacion));
	
	
	// The discount row is shown with the saved code when the product has activities, the line's
	// activity is valid and the saved discount is above 0.
	if(oProd.lstActividadProducto!=null && oProd.lstActividadProducto.size() > 0  && this.oCotizacionBO.validarActividadPromocional(oAP) && cot.oTDocDet.Descuento > 0){
		showDescuento();		
		EdTxtActPromocional.setText(cot.oTDocDetEx.CodDescuentoActividad);
	}
	else if(getoProducto().lstActividadProducto!=null){
		
		EdTxtActPromocional.setText(cot.oTDocDetEx.CodDescuentoActividad);
		if(!cot.oTDocDetEx.CodDescuentoActividad.trim().equals(""))
		{
			PorDescEdit=cot.oTDocDet.Descuento;
			
			String codActuvidad = EdTxtActPromocional.getText().toString();
			
			if(codActuvidad != null &&  codActuvidad.length() > 1){
				showProgressDialog("Validando Codigo de Actividad...");
				this.oCotizacionBO.validarCodigoActividad(oProd.CodProducto, EdTxtActPromocional.getText().toString(),NumericHelper.parseInt(EdTxtCantidad.getText().toString()), getApplicationContext(), hd2);
			}
			
			showDescuento();
		}
	}
	
	
	
	ArrayList<String> tempLstEmpaques = new ArrayList<String>();
	ArrayList<String> BackLstEmpaques = new ArrayList<String>();
	// Verificamos si hay unidades de empaque comprometida
	if (oProd.lstUnEmpaque != null) {					
		for (vUnidadEmpaque uEmpaque : oProd.lstUnEmpaque)
		{
			tempLstEmpaques.add(uEmpaque.DescConUnidadBase);
			BackLstEmpaques.add(uEmpaque.CodUnidadEmpaque);
		}
		Globales.fn.SetSpinner(this.getApplicationContext(), SpnUnEmpaque, tempLstEmpaques);
		// Preselects the packaging stored on the line.
		this.setSpnSelection(SpnUnEmpaque, oUnidadEmpaque.DescConUnidadBase);
		this.TxtCantidadUNEM.setText(oUnidadEmpaque.CodUnidadEmpaque);
	}
            		
		
		this.TextunidadVnta.setText(oProd.CodUnVenta);

		this.EdTxtDesc1.setText(String.valueOf(NumericHelper.round(cot.oTDocDet.Descuento, 2)));
		// Converts the saved sale-unit quantity back to packages: 36 with a RelacionAUnidadVenta
		// of 12 gives 3. A relation of 0 leaves the field empty.
		this.EdTxtCantidad.setText((oUnidadEmpaque.RelacionAUnidadVenta != 0)? String.valueOf(cot.oTDocDet.Cantidad/oUnidadEmpaque.RelacionAUnidadVenta): "");
		
		// Rows start from the saved net amount, then updateTotales recalculates them from the
		// filled fields.
		this.AgregarImpuestos(oProd, cot.oTDocDet.MontoNeto);
		this.AgregarRetencion(oProd, cot.oTDocDet.MontoNeto);
		this.updateTotales();
            	
}

@Override
protected void setVisibility() {
	
	// Defaults: retention label, activity code field and its lookup button start hidden.
	// AgregarRetencion shows the label when a retention applies.
	this.txtvwRetencion.setVisibility(View.GONE);
	
	this.EdTxtActPromocional.setVisibility(View.GONE);
	ImgUpdateActPromocional.setVisibility(View.GONE);
	
}

/**
 * Binds every view field. It must run before any other setup step uses them. setEdTxtDesc1 reads
 * codProducto, so the extras must already be loaded.
 */
@Override
protected void setVWParameters() {
	this.setTextCodigoProd();		
	this.setTextDescripProd();		
	this.setTextStockProd();		
	this.setEdTxtPrecioList();		
	this.setEdTxtDesc1();		
	this.setEdTxtCantidad();		
	this.setEdTxtPrecioFin();		
	this.setEdTxtSubtotalNeto();		
	this.setBtnAccept();
	this.setBtnCancel();
	this.SetImgUpdateStock();
	this.setSpnUnEmpaque();
	this.setEdTxtCantidadUN();
	this.setEdTxtCantidadUNV();
	this.setTextunidadVnta();
	this.setTxtActPromocional();
	this.ImgUpdateActPromocional();
	this.setTxtCantidadUNEM();
	this.setLinDescTitle();
	this.setLinDesc1();
	this.setTxtvwRetencion();
	this.setEdTxtSubtotalBruto();
	this.setTextcantidadCategoria();	
	
}

@Override
protected void getIntentExtras(Bundle savedInstanceState) {
	
	// onResume always passes null, so the saved-state branch is used only by callers that pass a
	// Bundle; it reads the same keys via getSerializable.
	if (savedInstanceState == null) {
	    Bundle extras = getIntent().getExtras();
	    if (extras == null) {
	        // Without extras only the client code is cleared; the other codes keep their previous
	        // values.
	        this.setCodCliente(null);		        	        
	    } else {
	    	this.setCodCliente(extras.getString("codCliente"));
	    	this.setCodSucursal(extras.getString("codSucursal"));
	    	this.setCodCotizacion(extras.getString("folioVenta"));
	    	this.setCodProducto(extras.getString("codProducto"));
	    	this.setCodDetalleVenta(extras.getString("numLineaDet"));	    	

	    }
	} else {
		this.setCodCliente((String) savedInstanceState.getSerializable("codCliente"));
		this.setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));
		this.setCodCotizacion((String) savedInstanceState.getSerializable("folioVenta"));
		this.setCodProducto((String) savedInstanceState.getSerializable("codProducto"));
		this.setCodDetalleVenta((String) savedInstanceState.getSerializable("numLineaDet"));
		
	}
	
	// Recuerda:  SIEMPRE VALIDAR QUE ID Y FOLIO NO SEA NULO
	// Recuerda:  EL CLIENTE, VENTA O PRODUCTOS SEAN ENCONTRADOS

	if ((this.getCodCliente() != null) && (!this.getCodCliente().equalsIgnoreCase("")) ) {
	    	// Each record is loaded only when its code is non-empty; otherwise the field keeps its
	    	// previous value.
	    	this.setoClienteO(this.oClienteBO.getClienteDetalleById(this.getCodCliente(), this.getCodSucursal()));
	}
	
	if ((this.getCodCotizacion() != null) && (!this.getCodCotizacion().equalsIgnoreCase("")) ) {
    	this.setoCabeceraCotizacion(this.oCotizacionBO.getCabeceraCotizacion(this.getCodCotizacion()));
	}
	
	if ((this.getCodProducto() != null) && (!this.getCodProducto().equalsIgnoreCase("")) ) {
	    	this.setoProducto(this.oCotizacionBO.getProductoById(this.getCodProducto(), this.getCodSucursal()));
	}
	
	// A detail line needs both the quotation code and the line number; the number is parsed to an
	// int for the lookup.
	if ((this.getCodDetalleVenta() != null) && (!this.getCodDetalleVenta().equalsIgnoreCase("")) 
			&& (this.getCodCotizacion() != null) && (!this.getCodCotizacion().equalsIgnoreCase(""))) {
	    	this.setoDetalleCotizacion(this.oCotizacionBO.getDetalleCotizacionById(this.getCodCotizacion(), NumericHelper.parseInt(this.getCodDetalleVenta())));
	}

}

private void hideActividad(){
}

/**
 * Checks the quantity in sale units against the displayed stock. It skips all checks when no
 * packaging is selected or the field is empty.
 */
private void validarcantidad(int cantidadIngresada){
		
		boolean bValido = true;
		String sDescripErr = "";
		vUnidadEmpaque oUnidadEmpaque = new vUnidadEmpaque();
		if (SpnUnEmpaque.getSelectedItem() == null) return;
		oUnidadEmpaque = this.oCotizacionBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
		if(!EdTxtCantidad.getText().toString().equalsIgnoreCase("")){
		// Stock is parsed back from the displayed, currency-formatted text, so it reflects the
		// latest refresh from hd1.
		int stock = NumericHelper.parseInt(NumericHelper.UnCurrency(TextStockProd.getText().toString()));
		
		// Zero or negative quantities are rejected first.
		if(cantidadIngresada == 0 || cantidadIngresada<0) {
			bValido = false;
			sDescripErr = "La cantidad debe ser mayor a 0";
		}
		else if (oUnidadEmpaque.RelacionAUnidadVenta*cantidadIngresada > stock ) {
			bValido = false;
			sDescripErr = "La cantidad debe ser Menor al stock disponible";
		}else if ((cantidadIngresada * oUnidadEmpaque.RelacionAUnidadVenta) < 0)
		{
			bValido = false;
			sDescripErr = "La cantidad ingresada es invalida";
		}
		
		if (!bValido) {
			// Clearing the field fires the quantity watcher again; that pass returns early because
			// the text is empty.
			EdTxtCantidad.setText("");
			AlertDialog.Builder dialogcant = new AlertDialog.Builder(currentActivity);
			
			dialogcant.setTitle("Alerta")		   		   	
   		   					.setMessage(sDescripErr)
   		   					.setCancelable(false)
   		   					.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
	   		   											@Override
		   		   										public void onClick(DialogInterface dialog, int which) {
		   		   										EdTxtCantidad.setText("");
	   		   											}
	   		   								})
	   		   		.setIcon(android.R.drawable.ic_dialog_alert)
	   		   		.create()
	   		   		.show();
		}
	}
}

/**
 * Only values above 100 are rejected; 100 itself passes. An empty field is never rejected.
 */
private void validarDescuento(){
	
	float porcentajeDesc = NumericHelper.parseFloat(EdTxtDesc1.getText().toString());
	
	if(!EdTxtDesc1.getText().toString().equalsIgnoreCase("") && porcentajeDesc > 100){
		
		EdTxtDesc1.setText("");
		
		AlertDialog.Builder dialogcant = new AlertDialog.Builder(currentActivity);
		
		dialogcant.setTitle("Alerta")		   		   	
				   .setMessage("El descuento debe ser menor a 100%.")
					 .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
										
							@Override
							public void onClick(DialogInterface dialog, int which) {
									EdTxtDesc1.setText("");
								}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create()
					.show();
	}
}

private boolean validarPrecio()
{
	// Reads the final price shown by the last updateTotales, after removing the currency
	// formatting.
	float decPrecioFinal = NumericHelper.parseFloat(NumericHelper.UnCurrency(EdTxtPrecioFinal.getText().toString()));
	
	// Fails only when a discount is typed and the final price is 0, e.g. a product priced at 0
	// with a discount of "0.0"; the accept handler then uses code 3.
	if(EdTxtDesc1.getText().toString().equalsIgnoreCase("") || decPrecioFinal != 0.0)
	{
		return true;
	}
	else
	{
		return false;
	}
}


private void showDescuento(){
	LinDesc1.setVisibility(View.VISIBLE);
}

/**
 * The discount row's visibility is the flag for whether an activity code applies to the line being
 * saved.
 */
private boolean isActividadHabilitada()
{
	return (LinDesc1.getVisibility() == View.VISIBLE) ? true : false;
	
}

 

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_settings) {
        return true;
    }

    return super.onOptionsItemSelected(item);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Build.VERSION.SDK is the API level as a string. A repeat count of 0 makes a held key trigger
    // the confirmation once.
    if (Integer.parseInt(Build.VERSION.SDK) > 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
        Log.d("CDA", "onKeyDown Called");
        onBackPressed();
        return true;
    }
    return super.onKeyDown(keyCode, event);
}

/**
 * The back key asks for confirmation; "Volver" leaves through finishActivity without saving.
 */
@Override
public void onBackPressed() { 
	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	
	dialog.setTitle("Volver")		   		   	
			.setMessage("No se guardarán los cambios al detalle.")
			.setPositiveButton("Volver", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {											
												dialog.dismiss();
												finishActivity();
											}
								})
			.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {											
											}
								})	
			.setIcon(android.R.drawable.ic_dialog_info)
			.create()
			.show();
	
}

private void setTextCodigoProd() { this.TextCodigoProd = (TextView) findViewById(R.id.TextCodigoProd); }

private void setTextDescripProd() { this.TextDescripProd = (TextView) findViewById(R.id.TextDescripProd); }

private void SetImgUpdateStock() { this.ImgUpdateStock = (ImageView) findViewById(R.id.ImgUpdateStock); }

private void setTextStockProd() { this.TextStockProd = (TextView) findViewById(R.id.TextStockProd); }

private void setEdTxtPrecioList() { this.EdTxtPrecioVta = (TextView) findViewById(R.id.EdTxtPrecioVta); }

private void setEdTxtDesc1() { 
	this.EdTxtDesc1 = (EditText) findViewById(R.id.EdTxtDesc1);
	// setFilters replaces any existing filters with a single CustomInputFilterDecimalDigits(2).
	this.EdTxtDesc1.setFilters(new InputFilter[]{new CustomInputFilterDecimalDigits(2)});
	// Discount editing is disabled for products that CotizacionBO reports as a canasta.
	if (this.oCotizacionBO.isCanasta(this.getCodProducto()) == true) this.EdTxtDesc1.setEnabled(false);
}

private void setEdTxtCantidad() { this.EdTxtCantidad = (EditText) findViewById(R.id.EdTxtCantidad); }

private void setEdTxtPrecioFin() { this.EdTxtPrecioFinal = (TextView) findViewById(R.id.EdTxtPrecioFinal); }

private void setEdTxtSubtotalNeto() { this.EdTxtSubtotalNeto = (TextView) findViewById(R.id.EdTxtSubtotalNeto); }

private void setEdTxtSubtotalBruto() { this.EdTxtTotalBruto = (TextView) findViewById(R.id.EdTxtSubtotalBruto); }

private void setBtnAccept() { this.BtnAccept = (Button) findViewById(R.id.BtnAccept); }

private void setBtnCancel() { this.BtnCancel = (Button) findViewById(R.id.BtnCancel); }

private void setSpnUnEmpaque() { this.SpnUnEmpaque = (Spinner) findViewById(R.id.SpnUnEmpaque); }

private void setEdTxtCantidadUN() { this.EdTxtCantidadUN = (TextView) findViewById(R.id.EdTxtCantidadUN); }

private void setEdTxtCantidadUNV() { this.EdTxtCantidadUNV = (TextView) findViewById(R.id.EdTxtCantidadUNV); }

private void setTextunidadVnta() { this.TextunidadVnta = (TextView) findViewById(R.id.TextunidadVnta); }

private void setTxtActPromocional() { this.EdTxtActPromocional = (EditText) findViewById(R.id.EdTxtActPromocional); }

private void ImgUpdateActPromocional() { this.ImgUpdateActPromocional = (ImageView) findViewById(R.id.ImgUpdateActPromocional); }

private void setTxtCantidadUNEM() { this.TxtCantidadUNEM = (TextView) findViewById(R.id.TxtCantidadUNEM); }

private void setLinDescTitle() { this.LinDescTitle = (LinearLayout) findViewById(R.id.LinDescTitle); }

private void setLinDesc1() { this.LinDesc1 = (LinearLayout) findViewById(R.id.LinDesc1); }

private void setTxtvwRetencion() { this.txtvwRetencion = (TextView) findViewById(R.id.txtvwRetencion); }

private void setTextcantidadCategoria() { this.TextcantidadCategoria  = (TextView) findViewById(R.id.vencb_txt_cantidadCategoria); }

/**
 * Receives activity-code lookup results by their "RESPONSE" value, compared case-insensitively.
 * The Handler is built as a field, so it runs on the looper of the thread that creates the
 * activity.
 */
Handler hd2 = new Handler(new Handler.Callback() {		
	@Override
	public boolean handleMessage(Message msg) {
		Bundle extras = msg.getData();
		String res = extras.getString("RESPONSE");
		String message = extras.getString("MESSAGE");
		String PorAct = (String) extras.getString("PorAct");
		String bActividadValida = (String) extras.getString("bActividadValida");
					
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase("ok")) {						
			hideProgressDialog();
			
			// Boolean.parseBoolean returns false for null or any value other than "true", so a
			// missing flag leaves the discount row as it is.
			if(Boolean.parseBoolean(bActividadValida)){
				showDescuento();				
			}
			
			// On success, an edited line's saved discount takes priority; otherwise the activity's
			// percentage fills the field. Either setText fires the discount watcher, which
			// validates and recomputes totals.
			if(PorDescEdit > 0){
				PorMaximo = NumericHelper.parseFloat(PorAct);
				EdTxtDesc1.setText(String.valueOf(NumericHelper.round(PorDescEdit, 2)));
			}
			else{
				PorMaximo = NumericHelper.parseFloat(PorAct);
				EdTxtDesc1.setText(String.valueOf(NumericHelper.round(PorMaximo, 2)));
			}
		}
	
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase("error")) {
			
			CurrCxt.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
			
				// On failure the maximum is reset, totals are recomputed and the server message is
				// shown.
				PorMaximo = 0;
				updateTotales();
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				hideProgressDialog();
				
		}
			
		// Progress update sent while the lookup moves to the server.
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase("search_ws"))
		{
			showProgressDialog(message);
		}
			
		return true;
	}
});


/**
 * Receives the stock refresh from actualizaStockProducto. Success writes the new stock; a no-stock
 * reply writes 0, which makes validarcantidad reject any positive quantity.
 */
Handler hd1 = new Handler(new Handler.Callback() {
	@Override
	public boolean handleMessage(Message msg) {
		Bundle extras = msg.getData();
		String res = (String) extras.getString("RESPONSE");			        	
		
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase(Globales.OK)) {
			hideProgressDialog();
			int StockActual = NumericHelper.parseInt((String) extras.getString("StockActual"));
			TextStockProd.setText(NumericHelper.simplyFormat(StockActual));
		}
		
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase("<<ERROR>>")) {
			Toast.makeText(getApplicationContext(), "No se pudo actualizar el stock...", Toast.LENGTH_SHORT).show();
			hideProgressDialog();
		}
		
		if (res!=null && !res.equalsIgnoreCase("") && res.equalsIgnoreCase(Globales.ErrorSinStock)) {
			Toast.makeText(getApplicationContext(), "Producto no cuenta con stock...", Toast.LENGTH_SHORT).show();
			hideProgressDialog();
			TextStockProd.setText("0");
		}
		
	
	return true;
	}
});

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

public String getCodCotizacion() {
	return codCotizacion;
}

public void setCodCotizacion(String codCotizacion) {
	this.codCotizacion = codCotizacion;
}

public vClienteDetalle getoClienteO() {
	return oClienteO;
}

public void setoClienteO(vClienteDetalle oClienteO) {
	this.oClienteO = oClienteO;
}

public vCabeceraCotizacion getoCabeceraCotizacion() {
	return oCabeceraCotizacion;
}

public void setoCabeceraCotizacion(vCabeceraCotizacion oCabeceraCotizacion) {
	this.oCabeceraCotizacion = oCabeceraCotizacion;
}

public String getCodProducto() {
	return codProducto;
}

public void setCodProducto(String codProducto) {
	this.codProducto = codProducto;
}

public vProducto getoProducto() {
	return oProducto;
}

public void setoProducto(vProducto oProducto) {
	this.oProducto = oProducto;
}

/**
 * Exposes codDetalleCotizacion, the line number taken from the "numLineaDet" extra; finishActivity
 * and getIntentExtras treat a non-empty value as edit mode.
 */
public String getCodDetalleVenta() {
	return codDetalleCotizacion;
}

public void setCodDetalleVenta(String codDetalleVenta) {
	this.codDetalleCotizacion = codDetalleVenta;
}


public vDetalleCotizacion getoDetalleCotizacion() {
	return oDetalleCotizacion;
}

public void setoDetalleCotizacion(vDetalleCotizacion oDetalleCotizacion) {
	this.oDetalleCotizacion = oDetalleCotizacion;
}

}
