/*
 * Runs the Android screen that adds one product line to a sales note, or edits an existing one.
 * onResume reloads the client, note header, product and optional detail line from the intent
 * extras on every resume, and runs setup only once. setup binds the views, fills them and only
 * then attaches listeners, so the values written while filling do not fire the watchers. After
 * that, each change to quantity, discount or packaging unit recomputes prices, taxes and retention
 * through VentaBO. Stock refresh and activity-code checks report back asynchronously through the
 * handlers hd1 and hd2. Accept validates the line and saves it with saveDetalleCabecera.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomInputFilterDecimalDigits;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ImpuestoO;
import com.obnotia.autoventa.Model.vActividadPromocional;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;
import com.obnotia.autoventa.Model.vUnidadEmpaque;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class VentaProductoDetalle extends BaseActivity {
	/**
	 * Codes read from the intent extras. A non-empty codDetalleVenta means an existing line is
	 * being edited, and it also decides whether finishActivity reopens VentaCabecera.
	 */
	private String codCliente, codSucursal, codVenta, codProducto, codDetalleVenta;
	private vClienteDetalle oClienteO;
	private vCabeceraVenta oCabeceraVenta;
	private vProducto oProducto;
	private vDetalleVenta oDetalleVenta;
	/**
	 * Gates the Accept button. Any edit to the activity code clears it. It is set again when the
	 * code field is empty at Accept, when hd2 answers "ok" or "error", when the user declines the
	 * online lookup, or when an edited line is restored with a valid activity.
	 */
	private boolean cod_actividad_validado;
	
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
	public String getCodVenta() {
		return codVenta;
	}
	public void setCodVenta(String codVenta) {
		this.codVenta = codVenta;
	}
	public vClienteDetalle getoClienteO() {
		return oClienteO;
	}
	public void setoClienteO(vClienteDetalle oClienteO) {
		this.oClienteO = oClienteO;
	}
	public vCabeceraVenta getoCabeceraVenta() {
		return oCabeceraVenta;
	}
	public void setoCabeceraVenta(vCabeceraVenta oCabeceraVenta) {
		this.oCabeceraVenta = oCabeceraVenta;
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
	public String getCodDetalleVenta() {
		return codDetalleVenta;
	}
	public void setCodDetalleVenta(String codDetalleVenta) {
		this.codDetalleVenta = codDetalleVenta;
	}
	public vDetalleVenta getoDetalleVenta() {
		return oDetalleVenta;
	}
	public void setoDetalleVenta(vDetalleVenta oDetalleVenta) {
		this.oDetalleVenta = oDetalleVenta;
	}
	/* end setters & getters */
	
	private String sLoginUsr = "";
	protected Button BtnAccept;
	protected Button BtnCancel;
	protected EditText EdTxtDesc1;
	protected EditText EdTxtCantidad;
	protected TextView EdTxtTotalBruto;
	protected TextView EdTxtPrecioFinal;
	protected TextView TextStockProd;
	protected TextView EdTxtSubtotalNeto;
	protected TextView EdTxtPrecioVta;
	protected TextView TextCodigoProd;
	protected TextView TextDescripProd;
	protected ImageView ImgUpdateStock;
	protected Spinner SpnUnEmpaque;
	protected TextView EdTxtCantidadUN;
	protected TextView EdTxtCantidadUNV;
	protected TextView TextunidadVnta;
	protected TextView TxtCantidadUNEM;
	protected EditText EdTxtActPromocional;
	protected ImageView ImgUpdateActPromocional;
	
	protected LinearLayout LinDescTitle;
	protected LinearLayout LinDesc1;
	protected TextView txtvwRetencion;
	
	protected TextView TextcantidadCategoria;
	
	/**
	 * Maps CodImpuesto to the amount TextView of its tax row. CreateViewImpuesto fills it and
	 * updateImpuesto reads it, so only rows built by AgregarImpuestos are ever refreshed.
	 */
	protected HashMap<String, TextView> MapImpuestos = new HashMap<String, TextView>();
	/**
	 * Maps CodProducto to the amount TextView of the retention row. AgregarRetencionOnChange takes
	 * a non-empty map to mean a retention row was built.
	 */
	protected HashMap<String, TextView> MapRetencion = new HashMap<String, TextView>();
	/**
	 * Maximum discount percent, set from hd2's "PorAct". While it is 0, validarDescuento resets
	 * any positive discount to 0.0.
	 */
	private float PorMaximo = 0;
	/**
	 * Discount of the edited line, kept only when that line carried an activity code. hd2 restores
	 * it instead of the maximum when the code validates again.
	 */
	private float PorDescEdit = 0;
	private boolean edit = false;
	
	/**
	 * Guards Accept against a second submission. It becomes 1 on the first press and goes back to
	 * 0 only on validation messages, so the user can correct the input and press again.
	 */
	private int iSave = 0;

	/**
	 * Makes onResume run setup only the first time; getIntentExtras still reloads the data objects
	 * on every resume.
	 */
	private boolean bSetup = false;
	/**
	 * Used by hd2 to post the "error" reset onto the UI thread.
	 */
	private Activity CurrCxt = null;
	private ClienteBO oClienteBO = new ClienteBO();
	private VentaBO oVentaBO = new VentaBO();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_venta_producto_detalle);
		
		// Valida Login Usuario
		sLoginUsr = Globales.fn.GetParametro("USUARIO", this.getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		// getIntentExtras is passed null here, so it always reads the launching intent and
		// replaces the client, header, product and detail objects.
		CurrCxt = this;
		
		this.getIntentExtras(null);
		if (!bSetup) this.setup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.venta_producto_detalle, menu);
		return true;
	}

	/* methods */
	protected void setup() {
		// The order matters: views are bound before anything writes to them, and fillData runs
		// before fillActions, so its setText calls do not trigger the watchers. Any exception
		// closes the screen and shows a retry toast.
		try {
			if(sLoginUsr.equalsIgnoreCase("")) {
				this.logout();
			}
			this.setVWParameters();
			this.setVisibility();
			this.fillData();
			this.fillActions();
			bSetup = true;
		} catch (Exception e) {
			this.finishActivity();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			Log.d("NOTAG", e.getMessage());
		}
	}

	/**
	 * Edit mode (a detail line was loaded) is delegated to fillDetalleVenta; otherwise the screen
	 * is filled from the product alone.
	 */
	protected void fillData() {
		if (getoDetalleVenta() != null && !getoDetalleVenta().isEmpty()) { 
			this.fillDetalleVenta(getoDetalleVenta());
		} else if(getoProducto() != null && !getoProducto().isEmpty()) {
			// The discount list takes whatever text EdTxtDesc1 holds at this moment, before any
			// discount has been set.
			ArrayList<String> lstDesc = new ArrayList<String>();
			lstDesc.add(EdTxtDesc1.getText().toString());
			
			float PorcDescFinCab = oVentaBO.getProcentajeDescFinacieroC(oCabeceraVenta);
			float prodPrecioFinal = oVentaBO.getProdPrecioFinal(getoProducto(), lstDesc, PorcDescFinCab, oVentaBO.getRecargo(oCabeceraVenta, getCodCliente()));
			
			// Each rate is multiplied directly by the price, so the rates are used as fractions.
			// For example, a final price of 1000 with IVA 0.19, other taxes 0.05 and retention 0.1
			// gives 1000 + 190 + 50 + 100 = 1340 as the shown sale price.
			float valorImpuestoIva = oVentaBO.getImpuestoIVA(getoProducto()) * prodPrecioFinal;
			float valorImpuestoOtros = oVentaBO.getImpuestoOtros(getoProducto()) * prodPrecioFinal;
			vRetencionCigarrillo tmpRet = oVentaBO.getRetByProd(getoProducto().CodProducto, getCodCliente());
			float valorRetencion = tmpRet != null && !tmpRet.isEmpty() ? tmpRet.ValorRetencion * prodPrecioFinal : 0;

			// Preparo precio final para llenar el textbox de Precio de Venta.
			prodPrecioFinal = prodPrecioFinal + valorImpuestoIva + valorImpuestoOtros + valorRetencion ;
			
		    this.TextCodigoProd.setText(getoProducto().CodProducto);
		    this.TextDescripProd.setText(getoProducto().Descripcion);
		    this.TextStockProd.setText(NumericHelper.simplyIntegerFormat(getoProducto().Stock));
			// The float is wrapped in a BigDecimal, rounded HALF_UP to two decimals and turned
			// back into a float for CustomCurrency.
			this.EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(prodPrecioFinal).setScale(2, RoundingMode.HALF_UP).floatValue())); 
			this.EdTxtCantidadUNV.setText(getoProducto().CodUnVenta);				
			
			this.TextcantidadCategoria.setText(oVentaBO.getCantidadCategorias(oCabeceraVenta));
			
		    // Both branches leave the discount row hidden and the discount at 0.0. The row becomes
		    // visible only once hd2 validates an activity code.
		    if (getoProducto().lstActividadProducto != null && getoProducto().lstActividadProducto.size()>0 && (oVentaBO.validarActividadPromocional(getoProducto().lstActividadProducto.get(0)) )) {
		    	hideDescuento();
				EdTxtDesc1.setText("0.0");
				
				ArrayList<String> spActList = new ArrayList<String>();
				spActList.add("Seleccionar");
				
				if (getoProducto().lstUnEmpaque != null) { 
					for (vActividadPromocional oActProm : getoProducto().lstActividadProducto) {
						spActList.add(oActProm.NomActividad);
					}
				}
				
			} else {
				hideDescuento();
				
				ArrayList<String> spActList = new ArrayList<String>();
				spActList.add("Seleccionar");
				EdTxtDesc1.setText("0.0");
			}
		    
		   
				
			// Llenado de Spinner
		    ArrayList<String> spEmpList = new ArrayList<String>();
		    ArrayList<String> spCodList = new ArrayList<String>();
		    
			// The spinner shows DescConUnidadBase texts; spCodList holds the matching unit codes
			// in the same order. The product's own sale unit is selected when it is found among
			// the packaging units.
			if (getoProducto().lstUnEmpaque != null) { 
				for (vUnidadEmpaque oUnEmp : getoProducto().lstUnEmpaque) {
					spEmpList.add(oUnEmp.DescConUnidadBase);
					spCodList.add(oUnEmp.CodUnidadEmpaque);
				}
						
				Globales.fn.SetSpinner(this.getApplicationContext(), this.SpnUnEmpaque, spEmpList);
				
				vUnidadEmpaque oUnEmpSelected = oVentaBO.getUnidadEmpaqueById(getoProducto().CodProducto,getoProducto().CodUnVenta);
				if (oUnEmpSelected != null && !oUnEmpSelected.isEmpty()) {			
					this.setSpnSelection(SpnUnEmpaque, oUnEmpSelected.DescConUnidadBase);
				}
				
				this.TxtCantidadUNEM.setText(spCodList.size()>0 ? spCodList.get(0) : getoProducto().CodUnVenta);
			}
									
			this.TextunidadVnta.setText(getoProducto().CodUnVenta);		
			
			//Impuestos
			AgregarImpuestos(getoProducto(), 0);
			
			// Retencion
			AgregarRetencion(getoProducto(), 0, getCodCliente());
		}
		
		// Runs after either path: a product whose packaging list exists but is empty cannot be
		// sold, so the screen closes. A null list does not trigger this.
		if(this.getoProducto().lstUnEmpaque != null && this.getoProducto().lstUnEmpaque.size() < 1) {
			this.finishActivity();
    		Toast.makeText(this, "No es posible vender este producto...", Toast.LENGTH_LONG).show();
		}
			
	}

	protected void fillActions() {		
		// Recomputes the totals first, then validates. When validarcantidad clears the field, this
		// watcher runs again with empty text, and validarcantidad skips empty text, so it does not
		// loop.
		this.EdTxtCantidad.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	int cantidad = NumericHelper.parseInt(EdTxtCantidad.getText().toString());
				
				updateTotales();
				
				// Valido cantidad
				validarcantidad(cantidad);
				
				
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before, int count) {}
	    }); 
		
		// Any change to the code, including setText calls made from code, drops the earlier
		// validation and hides the discount row. Hiding the row resets the discount, which in turn
		// fires the discount watcher.
		this.EdTxtActPromocional.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	cod_actividad_validado = false;
	        	hideDescuento();
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before, int count) {}
	    }); 
		
		// validarDescuento may rewrite the text, which re-enters this watcher. The rewritten value
		// then passes, so the re-entry stops. For example, with PorMaximo 10, typing 15 becomes
		// "10.0", and 10 > 10 is false. With PorMaximo 0, typing 5 becomes "0.0".
		this.EdTxtDesc1.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {
	        	validarDescuento();
	        	updateTotales();
	        }
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	        public void onTextChanged(CharSequence s, int start, int before, int count) {}
	    }); 
		

		this.BtnAccept.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// An empty activity code counts as validated, so a line without an activity can be
				// saved.
				if(EdTxtActPromocional.getText().toString().trim().isEmpty()){
					cod_actividad_validado = true;
				}

				if(cod_actividad_validado){
					if (iSave == 0) {
						iSave++;

						int iRetVal = -1;
						boolean bRetVal = false;
						
						try {
							// The switch below uses these results: 0 means the checks passed, 1
							// means the quantity is missing, 2 means the quantity exceeds stock,
							// and -1 is handled as a failed validation.
							iRetVal = oVentaBO.validacionAlAgregarLineaDetalleNV(EdTxtCantidad.getText().toString(), SpnUnEmpaque.getSelectedItem().toString(), getCodProducto(), TextStockProd.getText().toString());
							
							//validacion Precio
							if(!validarPrecio()) iRetVal = 3;
							
							if (iRetVal != -1) {
								switch (iRetVal) {
								case 0:
									// Pasó todas las validaciones 
									float prodDesc = 0;

									prodDesc = NumericHelper.parseFloat(EdTxtDesc1.getText().toString());
									
									String PorActividad = "";
									// The activity code is stored only while the discount row is
									// visible, that is, after a successful validation.
									if (isActividadHabilitada()) 
										PorActividad = EdTxtActPromocional.getText().toString();

									ArrayList<ImpuestoO> listImpuesto = oVentaBO.getImpByProd(getoProducto().CodProducto);
									vRetencionCigarrillo oRet = oVentaBO.getRetByProd(getoProducto().CodProducto, getCodCliente());
									vUnidadEmpaque oUnEmp = new vUnidadEmpaque();
									oUnEmp = oVentaBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
									int cantidad = NumericHelper.parseInt(EdTxtCantidad.getText().toString());
									// The quantity is saved in sale units: the entered quantity
									// times RelacionAUnidadVenta of the selected packaging. For
									// example, 3 boxes with relation 12 store 36.
									bRetVal = oVentaBO.saveDetalleCabecera(getoCabeceraVenta(), getCodDetalleVenta(), getoProducto(), oUnEmp, PorActividad, cantidad*oUnEmp.RelacionAUnidadVenta, prodDesc, listImpuesto, oRet, getCodCliente());
									break;	
								case 1:
									// Error ingrese cantidad
									Toast.makeText(currentActivity, "Debe ingresar la cantidad de producto comprometida", Toast.LENGTH_LONG).show();
									iSave = 0;
									break;
								case 2:
									// Error cantidad ingresada es mayor a la que tiene el stock disp
									Toast.makeText(currentActivity, "La cantidad ingresada es mayor al stock disponible", Toast.LENGTH_LONG).show();
									iSave = 0;
									break;
								case 3:
									// El precio es 0
									new AlertDialog.Builder(currentActivity)
									.setTitle("Alerta")
									.setMessage("No se pueden agregar productos sin precio a la Nota de Venta.")			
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
								default:
									break;
								}
							} else {
								// Error al realizar validacion.
								Toast.makeText(currentActivity, "Error intentelo mas tarde.", Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							// A failure before the checks gave a code is shown, and the form can be sent again.
							if (iRetVal == -1) { Toast.makeText(currentActivity, "Error intentelo mas tarde.", Toast.LENGTH_LONG).show(); iSave = 0; }
						}
						
						// Si el resultado es True finalizo
						if (bRetVal) {
							finishActivity();
							Toast.makeText(currentActivity, "Producto agregado al detalle.", Toast.LENGTH_LONG).show();
							
						} else if (iRetVal == 0) {
							Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
						}
					}
				}else {
					Toast.makeText(currentActivity, "Es necesario validar la Act Promocional.", Toast.LENGTH_LONG).show();
				}
			}
		});

		this.BtnCancel.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				// Asks before leaving. Only "Volver" closes the screen through finishActivity.
				new AlertDialog.Builder(currentActivity)
	        	.setTitle("Volver")
	        	.setMessage("No se guardará el detalle en la nota de venta")			
	        		.setPositiveButton("Volver", new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int whichButton) {
	        		    	dialog.dismiss();  
	        		    	finishActivity();
	        		    }
	        		})
	        	.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int whichButton) {
	        		    	// No hace nada solo cierra.
	        		    }
	        	})
	        	.setIcon(android.R.drawable.ic_dialog_info)
	        	.create()
				.show();
			}
		});
		
		
		this.ImgUpdateStock.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The refresh result arrives later in hd1, which hides the progress dialog and
				// updates the stock label.
				currentActivity.runOnUiThread(new Runnable() {						
					@Override
					public void run() {
						showProgressDialog("Buscando Stock...");
						oVentaBO.actualizaStockProducto(oProducto.CodProducto, getApplicationContext(), hd1);
					}
				});
			}
		});
		
		this.SpnUnEmpaque.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A new packaging unit changes the unit relation, so the totals are recomputed and
				// the quantity is checked against stock again.
				int cantidad = NumericHelper.parseInt(EdTxtCantidad.getText().toString());

				updateTotales();

				// Valido cantidad
				validarcantidad(cantidad);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}			
		});
		
		this.ImgUpdateActPromocional.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				currentActivity.runOnUiThread(new Runnable() {						
					@Override
					public void run() {
						String codigoActividad = EdTxtActPromocional.getText().toString();						
						// A code needs at least two characters. Dots are removed before the local
						// lookup, and the cleaned code is written back to the field, which fires
						// its watcher.
						if(codigoActividad != null && codigoActividad.length() >1 ){
							showProgressDialog("Buscando Codigo de Actividad...");
							String tempCodigo = codigoActividad.replace(".", "");
							boolean bRetVal = oVentaBO.validaCodigoActividadLocal(oProducto.CodProducto,tempCodigo,NumericHelper.parseInt(EdTxtCantidad.getText().toString()), getApplicationContext(), hd2);
							EdTxtActPromocional.setText(tempCodigo.trim());	
							// When the local lookup fails, the user can query the server, with the
							// answer also going to hd2. Answering "No" clears the code and marks
							// it validated, so the line can be saved without an activity.
							if(!bRetVal){
								hideProgressDialog();			
								new AlertDialog.Builder(currentActivity)
								.setTitle("Cerrar")
								.setMessage("¿Código de actividad no encontrado? Desa consultar al servidor")			
									.setPositiveButton("Si", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											showProgressDialog("Consultado al servidor el Código de Actividad...");
											oVentaBO.validarCodigoActividadOnline(oProducto.CodProducto,EdTxtActPromocional.getText().toString(),NumericHelper.parseInt(EdTxtCantidad.getText().toString()), getApplicationContext(), hd2);
										}
									})
									.setNegativeButton("No", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											cod_actividad_validado =true;
											hideDescuento();
											EdTxtActPromocional.setText("");
										}
									})
								.setIcon(android.R.drawable.ic_dialog_info)
								.show();
							}
						
						}else
						{
							Toast.makeText(getApplicationContext(), "Ingrese el codigo para validar la actividad", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Returns early while the spinner has no selection. Otherwise units are the quantity times the
	 * unit relation; for example, "3" with relation 12 gives 36, which is passed as a string to
	 * getProdSubtotalNeto.
	 */
	private void updateTotales(){
		int cantidadUnidades = 0;
		
		vUnidadEmpaque oUnEmp = new vUnidadEmpaque();
		if (SpnUnEmpaque.getSelectedItem() == null) return;
		oUnEmp = oVentaBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
		
		// Refresco cantidad Unidad
		TxtCantidadUNEM.setText(oUnEmp.CodUnidadEmpaque);
		cantidadUnidades = NumericHelper.parseInt(EdTxtCantidad.getText().toString()) * oUnEmp.RelacionAUnidadVenta;

		ArrayList<String> lstDesc = new ArrayList<String>();
		lstDesc.add(EdTxtDesc1.getText().toString());
		
		float PorcDescFinCab = oVentaBO.getProcentajeDescFinacieroC(oCabeceraVenta);
		float prodSubtotalNeto = oVentaBO.getProdSubtotalNeto(getoProducto(), lstDesc, String.valueOf(cantidadUnidades), PorcDescFinCab, oCabeceraVenta, getCodCliente());
		float prodPrecioFinal = oVentaBO.getProdPrecioFinal(getoProducto(), lstDesc, PorcDescFinCab, oVentaBO.getRecargo(oCabeceraVenta, getCodCliente()));
		
		// The price shown as final excludes the taxes. Total bruto and precio de venta both show
		// the price with IVA, other taxes and retention added.
		float valorImpuestoIva = oVentaBO.getImpuestoIVA(getoProducto()) * prodPrecioFinal;
		float valorImpuestoOtros = oVentaBO.getImpuestoOtros(getoProducto()) * prodPrecioFinal;

		vRetencionCigarrillo tmpRet = oVentaBO.getRetByProd(getoProducto().CodProducto, getCodCliente());
		float valorRetencion = tmpRet != null && !tmpRet.isEmpty() ? tmpRet.ValorRetencion * prodPrecioFinal : 0;

		// Preparo precio final para llenar el textbox de Precio de Venta.
		float prodTotalBruto = prodPrecioFinal + valorImpuestoIva + valorImpuestoOtros + valorRetencion ;


		this.EdTxtPrecioFinal.setText(NumericHelper.CustomCurrency(new BigDecimal(prodPrecioFinal).setScale(2, RoundingMode.HALF_UP).floatValue()));
		this.EdTxtSubtotalNeto.setText(NumericHelper.currencyFormat(prodSubtotalNeto));
		this.EdTxtTotalBruto.setText(NumericHelper.CustomCurrency(new BigDecimal(prodTotalBruto).setScale(2, RoundingMode.HALF_UP).floatValue()));
		this.EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(prodTotalBruto).setScale(2, RoundingMode.HALF_UP).floatValue())); 
		this.EdTxtCantidadUN.setText(String.valueOf(cantidadUnidades));

		// The tax and retention rows are refreshed from the net subtotal, not from the unit price.
		AgregarImpuestosOnchange(getoProducto(), prodSubtotalNeto);
		AgregarRetencionOnChange(getoProducto(), prodSubtotalNeto, getCodCliente());

	}
	
	/**
	 * Rebuilds the tax rows from scratch. Each row registers its amount view in MapImpuestos under
	 * the tax code, and a repeated code replaces the older entry.
	 */
	private void AgregarImpuestos(vProducto in, float SubTotalNeto) {
		ViewGroup LayoutImpuestos;
		
		// Seteo padre
		LayoutImpuestos = (ViewGroup) findViewById(R.id.LstImpuestos);
		
		ArrayList<String> ModifImp = new ArrayList<String>();
		
		// Obtengo datos en lista
		ArrayList<ImpuestoO> list = oVentaBO.getImpByProd(in.CodProducto);
		
		if(LayoutImpuestos != null)	LayoutImpuestos.removeAllViews();

		for (ImpuestoO it_item : list) {
			// Creo nuevo item en la lista y lo agrego al layout.
			LayoutImpuestos.addView(CreateViewImpuesto(it_item, SubTotalNeto));
		}
	}
	
	/**
	 * Only updates rows already registered in MapImpuestos; taxes without a row are skipped.
	 */
	private void AgregarImpuestosOnchange(vProducto in, float SubTotalNeto) {
		ArrayList<String> ModifImp = new ArrayList<String>();
		
		// Obtengo datos en lista
		ArrayList<ImpuestoO> list = oVentaBO.getImpByProd(in.CodProducto);
		for (ImpuestoO it_item : list) {
			// Actualiza Impuestos modificados
			updateImpuesto(it_item, SubTotalNeto);
		}
	}
	
	/**
	 * Amount is Valor times SubTotal; for example, 0.19 with 1000 gives 190. This replaces the
	 * amount written when the row was created.
	 */
	private void updateImpuesto(ImpuestoO mImpuesto, float SubTotal) {
		TextView impMod = this.MapImpuestos.get(mImpuesto.CodImpuesto);
		if (impMod != null) {
			// Modifico el Valor del MontoImpuesto
			float oMontoImpuesto = (mImpuesto.Valor * SubTotal);
			impMod.setText(NumericHelper.currencyFormat(oMontoImpuesto));
		}
	}
	
	/**
	 * Inflates one row with no parent, so the caller must add it. The amount here is Valor / 100
	 * times SubTotal, and the label shows Valor times 100 followed by " %". A failure while
	 * filling the row is logged, and the row is still returned.
	 */
	private View CreateViewImpuesto(ImpuestoO in, float SubTotal) {
		// Seteo layout con lista de Impuestos
		LayoutInflater l_Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vImp = l_Inflater.inflate(R.layout.listitem_venta_imp, null);
		
		if (in != null && !in.isEmpty()) {
			try {
				// Seteo controles
				TextView vImpNombre = (TextView) vImp.findViewById(R.id.listitem_TxtvtaNomImp);
				TextView vImpValor = (TextView) vImp.findViewById(R.id.listitem_TxtvtaValImp);
				TextView vImpMonto = (TextView) vImp.findViewById(R.id.listitem_TxtvtaMontImp);
			
				this.MapImpuestos.put(in.CodImpuesto, vImpMonto);
				
				// Calculo el Monto de impuestos
				float oMontoImpuesto = (Float.parseFloat(String.valueOf(in.Valor)) / 100) * SubTotal;
				
				// Lleno el Layout-item con datos
				vImpNombre.setText(String.valueOf(in.DescImpuesto));
				vImpValor.setText(String.valueOf(in.Valor*100) + " %");
				vImpMonto.setText(NumericHelper.currencyFormat(oMontoImpuesto));
				
			} catch (Exception ex) { Log.d("CreateViewImpuesto", ex.getMessage()); }
		}
		
		return vImp;
	}	
	
	/**
	 * Does nothing unless VentaBO reports a retention for this product and client. An empty
	 * retention hides the label and builds no row, which leaves MapRetencion empty and makes later
	 * refreshes no-ops.
	 */
	private void AgregarRetencion(vProducto in, float SubTotalNeto, String codCliente) {
		if(oVentaBO.GetProductoTieneRetencion(in.CodProducto, getCodCliente())){
			ViewGroup LayoutRetencion;
			LayoutRetencion = (ViewGroup) findViewById(R.id.LstRetencion);

			vRetencionCigarrillo oRet = new vRetencionCigarrillo();
			oRet = oVentaBO.getRetByProd(in.CodProducto, codCliente);

			if(LayoutRetencion != null) LayoutRetencion.removeAllViews();

			if (!oRet.isEmpty()) {
				txtvwRetencion.setVisibility(View.VISIBLE);
				LayoutRetencion.addView(CreateViewRetencion(oRet, SubTotalNeto));
			} else {
				txtvwRetencion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The map is non-empty only after AgregarRetencion built a row, so it signals that a retention
	 * applies.
	 */
	private void AgregarRetencionOnChange(vProducto in, float SubTotalNeto, String CodCliente) {
		if (MapRetencion.size() > 0) {
			vRetencionCigarrillo oRet = new vRetencionCigarrillo();
			oRet = oVentaBO.getRetByProd(in.CodProducto, CodCliente);
			if (!oRet.isEmpty()) {
				txtvwRetencion.setVisibility(View.VISIBLE);
				updateRetencion(oRet, SubTotalNeto);
			} else { 
				txtvwRetencion.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Amount is ValorRetencion times SubTotal; for example, 0.1 with 1000 gives 100.
	 */
	private void updateRetencion(vRetencionCigarrillo mImpuesto, float SubTotal) {
		TextView vImp = this.MapRetencion.get(mImpuesto.CodProducto);
		if (vImp != null) {
			// Modifico el Valor del MontoImpuesto
			float MontoRetencion = mImpuesto.ValorRetencion * SubTotal;
			vImp.setText(NumericHelper.currencyFormat(MontoRetencion));
		}
	}

	private View CreateViewRetencion(vRetencionCigarrillo in, float SubTotal) {
		// Seteo layout con lista de Impuestos
		LayoutInflater l_Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vImp = l_Inflater.inflate(R.layout.listitem_venta_imp, null);

		if (in != null && !in.isEmpty()) {
			try {
				// Seteo controles
				TextView vImpNombre = (TextView) vImp.findViewById(R.id.listitem_TxtvtaNomImp);
				TextView vImpValor = (TextView) vImp.findViewById(R.id.listitem_TxtvtaValImp);
				TextView vImpMonto = (TextView) vImp.findViewById(R.id.listitem_TxtvtaMontImp);

				// Keyed by product code, which is also the key updateRetencion uses to find this
				// view.
				this.MapRetencion.put(in.CodProducto, vImpMonto);

				// Calculo el Monto de impuestos
				float oMontoRetencion = in.ValorRetencion * SubTotal;

				// Lleno el Layout-item con datos
				vImpNombre.setText("Retención");
				vImpValor.setText( String.valueOf(in.ValorRetencion*100) + " %");
				vImpMonto.setText(NumericHelper.currencyFormat(oMontoRetencion));

			} catch (Exception ex) {
				Log.d("CreateViewRetencion", ex.getMessage());
			}
		}

		return vImp;
	}
	
	private void finishActivity() {
		// In edit mode the note header is reloaded and VentaCabecera is reopened for the same
		// client, branch and folio. An empty header calls logout instead. Adding a new line just
		// closes this screen.
		if(this.getCodDetalleVenta() != null && !this.getCodDetalleVenta().equalsIgnoreCase("")) {
			Intent intent;
			intent = new Intent(this, VentaCabecera.class);
			
			vCabeceraVenta oCabeceraVenta = oVentaBO.getCabeceraVenta(this.getCodVenta());
			if(oCabeceraVenta.isEmpty()) { this.logout(); return; }
			
			intent.putExtra("codCliente", this.getoClienteO().CodCliente );
			intent.putExtra("codSucursal", this.getoClienteO().CsCodClienteSucursal);
			intent.putExtra("folioVenta", oCabeceraVenta.CbCodDocumento);
			
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}
	
	private void fillDetalleVenta(vDetalleVenta in) {
		this.edit = true;
		
		// The product, packaging unit and activity are looked up from the codes stored on the
		// detail line. The price is still computed from the product loaded from the intent and the
		// current discount text.
		vProducto oProd = oVentaBO.getProductoById(in.oTDocDet.CodProducto, this.getCodSucursal());
		vUnidadEmpaque oUnEmpEdit = oVentaBO.getUnidadEmpaqueById(oProd.CodProducto, in.oTDocDet.CodUnidadEmpaque);
		vActividadPromocional actividadProd = oVentaBO.getActividadProductoById(in.oTDocDet.CodProducto , in.oTDocDetEx.CodDescuentoActividad);

		ArrayList<String> lstDesc = new ArrayList<String>();
		lstDesc.add(EdTxtDesc1.getText().toString());

		float PorcDescFinCab = oVentaBO.getProcentajeDescFinacieroC(oCabeceraVenta);
		float prodPrecioFinal = oVentaBO.getProdPrecioFinal(getoProducto(), lstDesc, PorcDescFinCab, oVentaBO.getRecargo(oCabeceraVenta, getCodCliente()));
		
		float valorImpuestoIva = oVentaBO.getImpuestoIVA(getoProducto()) * prodPrecioFinal;
		float valorImpuestoOtros = oVentaBO.getImpuestoOtros(getoProducto()) * prodPrecioFinal;
		vRetencionCigarrillo tmpRet = oVentaBO.getRetByProd(getoProducto().CodProducto, getCodCliente());
		float valorRetencion = tmpRet != null && !tmpRet.isEmpty() ? tmpRet.ValorRetencion * prodPrecioFinal : 0;

		// Preparo precio final para llenar el textbox de Precio de Venta.
		prodPrecioFinal = prodPrecioFinal + valorImpuestoIva + valorImpuestoOtros + valorRetencion ;

		
		this.TextCodigoProd.setText(oProd.CodProducto);
		this.TextDescripProd.setText(oProd.Descripcion);
		this.TextStockProd.setText(oProd.Stock);
		this.EdTxtPrecioVta.setText(NumericHelper.CustomCurrency(new BigDecimal(prodPrecioFinal).setScale(2, RoundingMode.HALF_UP).floatValue()));
		this.EdTxtCantidadUNV.setText(oProd.CodUnVenta);	
		
		this.TextcantidadCategoria.setText(oVentaBO.getCantidadCategorias(oCabeceraVenta));
		
		// Listeners are not attached yet, so these setText calls do not clear
		// cod_actividad_validado. A valid activity with a discount above 0 is restored as already
		// validated.
		if (oProd.lstActividadProducto != null && oProd.lstActividadProducto.size()>0 && (oVentaBO.validarActividadPromocional(actividadProd) ) && in.oTDocDet.Descuento > 0) {
			showDescuento();
			
			EdTxtActPromocional.setText(in.oTDocDetEx.CodDescuentoActividad.trim());
			cod_actividad_validado = true;
		}else {
			hideDescuento();
			cod_actividad_validado = false;
	    	
			if (getoProducto().lstActividadProducto != null) 	{
				EdTxtActPromocional.setText(in.oTDocDetEx.CodDescuentoActividad.trim());
				
				// A line that has a code but failed the check above keeps its discount in
				// PorDescEdit and is validated again through hd2. The discount row is shown right
				// away.
				if (!in.oTDocDetEx.CodDescuentoActividad.trim().equals("")) {
					PorDescEdit = in.oTDocDet.Descuento ;
					if(EdTxtActPromocional.getText().toString() != null && EdTxtActPromocional.getText().toString().length() >1 ){
						showProgressDialog("Validando Codigo de Actividad...");
						oVentaBO.validarCodigoActividad(oProd.CodProducto,EdTxtActPromocional.getText().toString(),NumericHelper.parseInt(EdTxtCantidad.getText().toString()), getApplicationContext(), hd2);
					}
					showDescuento();
				}
			}
		}

		// Llenado del spinner.
	    ArrayList<String> spEmpList = new ArrayList<String>();
	    ArrayList<String> spCodList = new ArrayList<String>();
	    
		if (oProd.lstUnEmpaque != null) { 
			for (vUnidadEmpaque oUnEmp : oProd.lstUnEmpaque) {
				spEmpList.add(oUnEmp.DescConUnidadBase);
				spCodList.add(oUnEmp.CodUnidadEmpaque);
			}
					
			Globales.fn.SetSpinner(this.getApplicationContext(), this.SpnUnEmpaque, spEmpList);
					
			// Selects the line's own packaging unit, which must have been found.
			this.setSpnSelection(SpnUnEmpaque, oUnEmpEdit.DescConUnidadBase);
			
			this.TxtCantidadUNEM.setText(oUnEmpEdit.CodUnidadEmpaque);
		}
								
		this.TextunidadVnta.setText(oProd.CodUnVenta);		
		
		//descuento
		this.EdTxtDesc1.setText(String.valueOf(NumericHelper.round(in.oTDocDet.Descuento, 2)));
		
		// Cantidad
		this.EdTxtCantidad.setText( (oUnEmpEdit.RelacionAUnidadVenta != 0 ? String.valueOf( ( in.oTDocDet.Cantidad/oUnEmpEdit.RelacionAUnidadVenta ) ) : "") );			
		
		// Impuestos
		this.AgregarImpuestos(oProd, in.oTDocDet.MontoNeto);
		
		// Retencion
		this.AgregarRetencion(oProd, in.oTDocDet.MontoNeto, getCodCliente());

		this.updateTotales();
		
	}
		
	protected void setVisibility() {
		// The retention label stays hidden until AgregarRetencion finds a retention.
		this.txtvwRetencion.setVisibility(View.GONE);
	}

	/**
	 * Must run before fillData and fillActions, because every field they touch is bound here.
	 */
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

	/**
	 * Called with null from onResume, so the intent is the only source in practice. Each entity is
	 * loaded only when its code is non-empty, and a detail line needs both numLineaDet and
	 * folioVenta.
	 */
	protected void getIntentExtras(Bundle savedInstanceState) {
		if (savedInstanceState == null) {			
		    Bundle extras = this.getIntent().getExtras();
		    // Without extras only codCliente is reset; the other codes keep their earlier values.
		    if(extras == null) {
		    	this.setCodCliente(null);
		    } else {		    	
		    	this.setCodCliente( extras.getString("codCliente") );
		    	this.setCodSucursal( extras.getString("codSucursal") );
		    	this.setCodVenta( extras.getString("folioVenta") );
		    	this.setCodProducto( extras.getString("codProducto") );
		    	this.setCodDetalleVenta( extras.getString("numLineaDet") );
		    }
		} else {
			this.setCodCliente( (String) savedInstanceState.getSerializable("codCliente") );
			this.setCodSucursal( (String) savedInstanceState.getSerializable("codSucursal") );
			this.setCodVenta( (String) savedInstanceState.getSerializable("folioVenta") );
			this.setCodProducto( (String) savedInstanceState.getSerializable("codProducto") );
			this.setCodDetalleVenta( (String) savedInstanceState.getSerializable("numLineaDet") );
		}

		if(this.getCodCliente() != null && !this.getCodCliente().equalsIgnoreCase("")) {
			this.setoClienteO(oClienteBO.getClienteDetalleById(this.getCodCliente(), this.getCodSucursal()));
		}
		
		if(this.getCodVenta() != null && !this.getCodVenta().equalsIgnoreCase("")) {
			this.setoCabeceraVenta(oVentaBO.getCabeceraVenta(this.getCodVenta()));
		}
		
		if(this.getCodProducto() != null && !this.getCodProducto().equalsIgnoreCase("")) {
			this.setoProducto(oVentaBO.getProductoById(this.getCodProducto(), this.getCodSucursal()));
		}
		
		if(this.getCodDetalleVenta() != null && !this.getCodDetalleVenta().equalsIgnoreCase("") && (this.getCodVenta() != null && !this.getCodVenta().equalsIgnoreCase(""))) {
			this.setoDetalleVenta(oVentaBO.getDetalleVentaById(this.getCodVenta(), NumericHelper.parseInt(this.getCodDetalleVenta())));
		}
	}
	/* end methods */
	
	/* Helpers */
	private void validarcantidad(int cantidad){
		// Valido cantidad de producto
		vUnidadEmpaque oUnEmp = new vUnidadEmpaque();
		if (SpnUnEmpaque.getSelectedItem() == null) return;
		oUnEmp = oVentaBO.getUnidadEmpaqueByNombre(getCodProducto(), SpnUnEmpaque.getSelectedItem().toString());
		
		if(!EdTxtCantidad.getText().toString().equalsIgnoreCase("")){
			int stockActual = NumericHelper.parseInt(NumericHelper.UnCurrency(TextStockProd.getText().toString()));
			String TextoDialogo = "";
			
			if(cantidad == 0 || cantidad < 0){
				TextoDialogo = "La cantidad debe ser mayor a 0";
			}else{
				// When VentaBO.LiberarStock returns true, stock is not enforced and only a
				// negative unit count is rejected. Otherwise the units are compared with stock;
				// for example, 5 boxes of 12 is 60, which is over a stock of 50 and is rejected.
				if(VentaBO.LiberarStock()) {
					if (cantidad*oUnEmp.RelacionAUnidadVenta < 0) {
						TextoDialogo = "La cantidad ingresada es invalida";
					}
				}else{
					if(cantidad*oUnEmp.RelacionAUnidadVenta > stockActual){
						TextoDialogo = "La cantidad debe ser Menor al stock disponible";	
					}
				}
				

			}
			
			// Clears the quantity and shows a dialog that cannot be dismissed without pressing
			// Aceptar.
			if(!TextoDialogo.equals("")) {
				EdTxtCantidad.setText("");
				
				AlertDialog oDialog = new AlertDialog.Builder(currentActivity)
					.setTitle("Alerta")
					.setMessage(TextoDialogo)
					.setCancelable(false)
	        		.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int whichButton) {
	        		    	EdTxtCantidad.setText("");
	        		    }
	        		})
	        	.setIcon(android.R.drawable.ic_dialog_alert)
	        	.create();

				oDialog.show();
			}
		}
	}
	
	/**
	 * Empty text passes. Above 100 the field is cleared. Above PorMaximo it is capped at
	 * PorMaximo, or reset to 0.0 when no maximum is set.
	 */
	private void validarDescuento(){
		float Descuento = NumericHelper.parseFloat(EdTxtDesc1.getText().toString());
		if(!EdTxtDesc1.getText().toString().equalsIgnoreCase("") && Descuento > 100) {
			EdTxtDesc1.setText("");
			
			new AlertDialog.Builder(currentActivity)
   				.setTitle("Alerta")
   				.setMessage("El descuento debe ser menor a 100%.")
       			.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
	       		    public void onClick(DialogInterface dialog, int whichButton) {
	       		    	EdTxtDesc1.setText("");
	       		    }
	       		})
   				.setIcon(android.R.drawable.ic_dialog_alert)
   				.create()
   				.show();
		} else if (!EdTxtDesc1.getText().toString().equalsIgnoreCase("") && Descuento > PorMaximo) {
			if (PorMaximo > 0) {
				EdTxtDesc1.setText(String.valueOf(PorMaximo));
				
				new AlertDialog.Builder(currentActivity)
	   				.setTitle("Alerta")
	   				.setMessage("El descuento debe ser menor o igual a " + String.valueOf(PorMaximo))
	       				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
	       		    		public void onClick(DialogInterface dialog, int whichButton) {
	       		    			EdTxtDesc1.setText(String.valueOf(PorMaximo));
	       		    		}
	       				})
	   				.setIcon(android.R.drawable.ic_dialog_alert)
	   				.create()
	   				.show();
			} else {
				EdTxtDesc1.setText(String.valueOf(0.0));
			}
		}
		
	}
	
	@SuppressLint("HandlerLeak")
	Handler hd1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle Datos = msg.getData();
			String response = Datos.getString("RESPONSE");

			if (response!=null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase(Globales.OK)) {
				hideProgressDialog();
				
	    		int stockMD = NumericHelper.parseInt(Datos.getString("StockActual"));
	    		
				TextStockProd.setText(NumericHelper.simplyFormat(stockMD));
	    	}
			
			if (response != null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase("<<ERROR>>")) {
	    		Toast.makeText(getApplicationContext(), "No se pudo actualizar el stock...", Toast.LENGTH_SHORT).show();
	    		hideProgressDialog();
	    	}
			
			if (response != null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase(Globales.ErrorSinStock)) {
	    		Toast.makeText(getApplicationContext(), "Producto no cuenta con stock...", Toast.LENGTH_SHORT).show();
	    		hideProgressDialog();
				TextStockProd.setText("0");
	    	}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler hd2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle Datos = msg.getData();
			String response = Datos.getString("RESPONSE");
			String errorMensajeServidor = Datos.getString("MESSAGE");
			String Porcentaje = Datos.getString("PorAct");
			String bActividadValida = Datos.getString("bActividadValida");

			if (response!=null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase("ok")) {
				hideProgressDialog();
				if(Boolean.parseBoolean(bActividadValida)){
					showDescuento();
				}
				
				// An edited line gets its saved discount back; a new line starts at the maximum
				// allowed.
				if (PorDescEdit > 0) {
					PorMaximo = NumericHelper.parseFloat(Porcentaje);
					EdTxtDesc1.setText(String.valueOf(NumericHelper.round(PorDescEdit, 2)));
					cod_actividad_validado = true;
				} else {
					PorMaximo = NumericHelper.parseFloat(Porcentaje);
					EdTxtDesc1.setText(String.valueOf(NumericHelper.round(PorMaximo, 2)));
					cod_actividad_validado = true;
				}
	    	}
	    	
			if (response!=null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase("error")) {
				CurrCxt.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideDescuento();
						cod_actividad_validado =true;
						EdTxtActPromocional.setText("");
					}
				});
				PorMaximo = 0;
				updateTotales();
				
				String toastShowMessage = "Error desconocido";
				
				// The toast prefixes the percentage to the server message and removes any "0,0"
				// text; without both values it says "Error desconocido".
				if(errorMensajeServidor!=null && Porcentaje!=null){
					errorMensajeServidor =  Porcentaje +" "+errorMensajeServidor;
					toastShowMessage = errorMensajeServidor.replace("0,0", "");
				}
				
				Toast.makeText(getApplicationContext(), "Codigo de actividad invalido: " + toastShowMessage, Toast.LENGTH_SHORT).show();
				hideProgressDialog();
	    	}
			
			if (response!=null && !response.equalsIgnoreCase("") && response.equalsIgnoreCase("search_ws")) {
				showProgressDialog(errorMensajeServidor);
	    	}
		}
	};
	
	/**
	 * Returns false only when the discount field is non-empty and the final price label, passed
	 * through UnCurrency, parses to 0. Accept treats that as code 3.
	 */
	private boolean validarPrecio()
	{
		float PrecioFinal = NumericHelper.parseFloat(NumericHelper.UnCurrency(EdTxtPrecioFinal.getText().toString()));
		if(!EdTxtDesc1.getText().toString().equalsIgnoreCase("")) {
			if(PrecioFinal == 0)
			{
				return false;
			}
				
		}
		return true;
	}
	
	/**
	 * The discount is reset only when the row was visible. That reset fires the discount watcher
	 * and recomputes the totals.
	 */
	private void hideDescuento() {
		if (LinDesc1.getVisibility() == View.VISIBLE) {
			EdTxtDesc1.setText("0.0");
			
			LinDesc1.setVisibility(View.GONE);
		}
	}
	
	private void showDescuento() {
			LinDesc1.setVisibility(View.VISIBLE);
	}

	private void hideActividad() {
		hideDescuento();
	}

	/**
	 * Visibility of the discount row decides whether Accept saves the activity code.
	 */
	private boolean isActividadHabilitada(){
		boolean bRetVal = false;
		
		if (LinDesc1.getVisibility() == View.VISIBLE) {
			bRetVal = true;
		}
		
		return bRetVal;
	}
	
	/* end helpers */
	
	/* callback's methods */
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
		// Build.VERSION.SDK is parsed as a number. A first back press, not a key repeat, is sent
		// to the confirmation dialog.
		if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.d("CDA", "onKeyDown Called");
			this.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * super is not called, so back leaves the screen only through the dialog's "Volver" button.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setTitle("Volver")
		.setMessage("No se guardarán los cambios al detalle.")
			.setPositiveButton("Volver", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	dialog.dismiss();
			    	finishActivity();
			    }
			})
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	// No hace nada solo cierra.
			    }
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.create()
		.show();
	}
	/* end callback's methods */
	
	/* vw methods */
	private void setTextCodigoProd() {
		TextCodigoProd = (TextView) findViewById(R.id.TextCodigoProd);
	}
	
	private void setTextDescripProd() {
		TextDescripProd = (TextView) findViewById(R.id.TextDescripProd);
	}
	
	private void SetImgUpdateStock() {
		this.ImgUpdateStock = (ImageView) findViewById(R.id.ImgUpdateStock);
	}
	
	private void setTextStockProd() {
		TextStockProd = (TextView) findViewById(R.id.TextStockProd);
	}
	
	private void setEdTxtPrecioList() {
		this.EdTxtPrecioVta = (TextView) findViewById(R.id.EdTxtPrecioVta);
	}
	
	private void setEdTxtDesc1() {
		// The filter is installed at binding time, before any text is written to the field.
		EdTxtDesc1 = (EditText) findViewById(R.id.EdTxtDesc1);
		EdTxtDesc1.setFilters( new InputFilter[] {new CustomInputFilterDecimalDigits(2)});
	}
	
	private void setEdTxtCantidad() {
		EdTxtCantidad = (EditText) findViewById(R.id.EdTxtCantidad);
	}
	
	private void setEdTxtPrecioFin() {
		EdTxtPrecioFinal = (TextView) findViewById(R.id.EdTxtPrecioFinal);
	}
	
	private void setEdTxtSubtotalNeto() {
		EdTxtSubtotalNeto = (TextView) findViewById(R.id.EdTxtSubtotalNeto);
	}
	
	private void setEdTxtSubtotalBruto() {
		EdTxtTotalBruto = (TextView) findViewById(R.id.EdTxtSubtotalBruto);
	}
	
	private void setBtnAccept() {
		BtnAccept = (Button) findViewById(R.id.BtnAccept);
	}
	
	private void setBtnCancel() {
		BtnCancel = (Button) findViewById(R.id.BtnCancel);
	}
	
	private void setSpnUnEmpaque() {
		this.SpnUnEmpaque = (Spinner) findViewById(R.id.SpnUnEmpaque);
	}
	
	private void setEdTxtCantidadUN() {
		EdTxtCantidadUN = (TextView) findViewById(R.id.EdTxtCantidadUN);
	}
	
	private void setEdTxtCantidadUNV() {
		EdTxtCantidadUNV = (TextView) findViewById(R.id.EdTxtCantidadUNV);
	}
	
	private void setTextunidadVnta() {
		TextunidadVnta = (TextView) findViewById(R.id.TextunidadVnta);
	}
	
	private void setTxtActPromocional() {
		EdTxtActPromocional = (EditText) findViewById(R.id.EdTxtActPromocional);
	}
	
	private void ImgUpdateActPromocional(){
		ImgUpdateActPromocional = (ImageView)findViewById(R.id.ImgUpdateActPromocional);
	}
	
	private void setTxtCantidadUNEM() {
		TxtCantidadUNEM = (TextView) findViewById(R.id.TxtCantidadUNEM);
	}
	
	private void setLinDescTitle() {
		LinDescTitle = (LinearLayout) findViewById(R.id.LinDescTitle);
	}
	
	private void setLinDesc1() {
		LinDesc1 = (LinearLayout) findViewById(R.id.LinDesc1);
	}
	
	private void setTxtvwRetencion() {
		txtvwRetencion = (TextView) findViewById(R.id.txtvwRetencion);
	}
	/* end vw methods */
	
	private void setTextcantidadCategoria() {
		TextcantidadCategoria = (TextView) findViewById(R.id.vencb_txt_cantidadCategoria);
	}
}
