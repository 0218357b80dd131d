/*
 * Shows and edits one collection payment for a client: its header data, the client's pending
 * invoices, the invoices already included in the payment, the chosen payment method and the
 * running totals. onResume reads the intent extras to load the client and payment header, then
 * setup builds the view model on a background thread and fills the screen and listeners back on
 * the UI thread. Tapping a pending invoice or using the context menu moves an invoice between the
 * two lists; each move is persisted through CobranzaBO and followed by updateSaldos. Choosing a
 * method in the spinner opens an account or bank list and then the amount dialog, which saves the
 * payment document; for transfers it also starts TaskValidar, whose answer comes back through
 * onValidacionResponse. All methods share oDetallePagosVM as the in-memory payment, plus the
 * spinner bookkeeping fields that decide which selection events are handled.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BKM.BackupDataO;
import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.CustomHeadDetailItem;
import com.obnotia.autoventa.Helpers.CustomItemHeadDetail;
import com.obnotia.autoventa.Helpers.CustomRunable;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Helpers.TaskValidar;
import com.obnotia.autoventa.Helpers.ValidacionResponseInterface;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.MaeBancoO;
import com.obnotia.autoventa.Model.MaeCuentaAutorizadaClienteO;
import com.obnotia.autoventa.Model.MaeFacturasO;
import com.obnotia.autoventa.Model.MaeFormaPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.ViewModel.CobranzaDetallePagosVM;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements ValidacionResponseInterface so that TaskValidar can deliver the transfer voucher
 * check to onValidacionResponse on this activity.
 */
public class CobranzaDetallePago  extends BaseActivity implements
ValidacionResponseInterface {

	/**
	 * Replaced with a new instance, with this activity as its listener, in onCreate, in onResume
	 * and after every non-empty validation answer, so each transfer check starts from a fresh task
	 * object.
	 */
	TaskValidar Task;
	private String codCliente;
	private String action;
	private String codPago;
	private TextView vwRutCliente;
	private TextView vwRazonSocial;
	private TextView vwNFolio;
	private ImageView vwEstado;
	private ImageView vwEliminar;
	private ImageView vwLimpiar;
	private EditText vwTotalPago;
	private Spinner vwMedioPago;
	/**
	 * Label showing the total already paid on the payment; dialogAddMonto reads its text back to
	 * prefill the amount, so its format must stay parseable by NumericHelper.UnCurrency.
	 */
	private TextView vwPagago;
	private TextView vwSaldo;
	private LinearLayout vwFactutasPagadas;
	private LinearLayout vwFactutasPendientes;
	private EditText vwInfoPago;
	private EditText vwFechaVencimiento;
	private TextView vwFechaEmision;
	/**
	 * Shows the client's pending-invoice balance from getSaldoFactuasPendientes, while
	 * detpago_txtvw_saldo_pendiente shows the saldos of the invoices in this payment minus the
	 * amount paid, clamped at zero.
	 */
	private TextView vwSaldoFactPend;
	private TextView detpago_txtvw_saldo_pendiente;
	private String codSucursal;

	/**
	 * Static, so it is shared by every instance of this screen. Holds the description of the
	 * method already saved on the payment, or "" when there is none; the cancel handlers use it to
	 * put the spinner back where it was.
	 */
	private static String OPCION_MEDIOP_PAGO_ACTUAL = "";
	/**
	 * Cleared on every spinner event and then set to the category of the handled choice.
	 */
	private static String OPCION_MEDIOP_PAGO_SELECT = "";
	/**
	 * Counts spinner selection events. Events are handled only from the second one onward, so the
	 * first event is skipped; the cancel handlers set it back to 0 so that the event caused by
	 * restoring the spinner is skipped as well.
	 */
	private int iMedioPago=0;
	private boolean MEDIO_PAGO_ANTERIOR=false;
	
	/**
	 * Filled in fillData with today's date. month keeps the zero-based Calendar value, so display
	 * calls add 1 while DatePickerDialog takes it as is.
	 */
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	/**
	 * Request code that onActivityResult matches to show the printer result.
	 */
	private final int ACTIVITY_PRINT_RESULT = 0 ;
	/**
	 * Kept in a field so the positive-button handler, which replaces the default one, can dismiss
	 * the dialog itself after a successful save.
	 */
	private AlertDialog dlgAddMonto =null;
	private CobranzaDetallePagosVM oDetallePagosVM;
	/**
	 * OSPAGO takes the previous ASPAGO each time a selection is handled, and ASPAGO takes the new
	 * position.
	 */
	private int OSPAGO=0; //Old Sellection Spiner pago.
	private int ASPAGO=0; //Actial sellection Spiner pago.
	/**
	 * Set when the clean dialog is cancelled and the spinner is restored to a saved method. The
	 * next handled selection event is then swallowed and the flag cleared, so restoring the
	 * spinner does not reopen that method's dialog.
	 */
	private boolean bCancelaBorraPago =false;
	/**
	 * Compared with "Si" in fillFacturasView; when it matches, having paid invoices does not
	 * re-enable the method spinner.
	 */
	String Editar="";
	
	/**
	 * Starts with an empty view model; onResume uses isEmpty() on it to decide whether the screen
	 * still has to be loaded.
	 */
	public CobranzaDetallePago(){
		this.oDetallePagosVM = new CobranzaDetallePagosVM();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_cobranza_detalle_pago);
		disableOrientationSensor();
		Task = new TaskValidar(this);
		Task.IvalidacionResponse = this;
	}

	@Override
	public void onResume(){
		super.onResume();
		Task = new TaskValidar(this);
		Task.IvalidacionResponse = this;
		// The load runs only while the view model is empty, so returning to a screen that setup
		// has already replaced with a loaded model does not load it again.
		if(this.oDetallePagosVM.isEmpty()){
			// The progress dialog opened here is hidden by setup's UI-thread callbacks, on both
			// the success and the error path.
			showProgressDialog("Procesando...");
			// A null bundle makes getIntentExtras read from the launching intent; it must run
			// before setup because setup builds the new view model from the header loaded here.
			getIntentExtras(null);
			setup();
		}
	}


	/**
	 * Inicializa la vista y carga los datos del pago en segundo plano.
	 */
	@Override
	protected void setup() {
		// The context menu is tied to the paid-invoice container; onCreateContextMenu checks for
		// this id before inflating its menu.
		registerForContextMenu((LinearLayout) findViewById(R.id.detpago_lstvw_facturaspagadas));
		// Views are bound here, before the background work, because fillData and the setters used
		// by it write straight into these fields.
		setVWParameters();

		final CobranzaDetallePago thisActivity = this;
		AsyncTask.execute(new Runnable(){
			@Override
			public void run() {
				try {
					// Builds the loaded view model off the UI thread from the header that
					// getIntentExtras stored in the current model, then replaces the field with
					// it.
					oDetallePagosVM = new CobranzaDetallePagosVM(oDetallePagosVM.oPago.oCabecera,(Activity)thisActivity);

					// fillData and fillActions touch views, so they are posted to the UI thread;
					// hiding the progress dialog comes last so it stays up until the screen is
					// filled.
					oDetallePagosVM.currentActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							fillData();
							fillActions();
							hideProgressDialog();
						}
					});
				} catch (Exception e) {
					// Any exception while building the model keeps the old model, leaves the
					// screen unfilled and only hides the progress dialog and shows a message.
					thisActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							hideProgressDialog();
							Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	@Override
	protected void setVisibility() {
		
	}

	@Override
	protected void fillData() {    
		// Set before the null checks so the label reads zero even when no header or client is
		// available and the rest is skipped.
		Getdetpago_txtvw_saldo_pendiente().setText(NumericHelper.currencyFormat(0.0F));

		// Everything below needs a loaded payment header with a client; without one the screen
		// keeps only the zeroed label.
		if(this.oDetallePagosVM!=null && this.oDetallePagosVM.oPago.oCabecera!=null && this.oDetallePagosVM.oPago.oCabecera.Cliente!=null){
			setVwRutCliente(this.oDetallePagosVM.oClienteO.RUT);
			setVwRazonSocial(this.oDetallePagosVM.oClienteO.RazonSocial);
			setVwNFolio(this.oDetallePagosVM.oPago.oCabecera.CodPago);
			// The state icon shows whether CobranzaBO still considers the payment header open.
			if(this.oDetallePagosVM.oCobranzaBO.isCabeceraAbierta(this.oDetallePagosVM.oPago.oCabecera))
				getVwEstado().setImageResource(R.drawable.ic_open);
			else
				getVwEstado().setImageResource(R.drawable.ic_close);
			// Today's date becomes the default for the due-date field and for the date picker; for
			// example, the fifth of January gives month 0 and is shown as "05/01/" followed by the
			// year.
			calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			showDate(getVwFechaVencimiento(),year,month+1,day);
			// The spinner is filled with every payment form; position 0 is treated throughout this
			// class as "no method chosen".
			Globales.fn.SetSpinner(this.getApplicationContext(), getVwMedioPago(),this.oDetallePagosVM.oCobranzaBO.getALLFormasPago());		

			// A saved payment document means a method was already chosen, so its amount, method,
			// dates and summary are restored.
			if(this.oDetallePagosVM.oPago.oDocumento != null){
				setVwTotalPago(NumericHelper.currencyFormat(this.oDetallePagosVM.oPago.oDocumento.Monto));
				setSpnSelection(getVwMedioPago(),this.oDetallePagosVM.oCobranzaBO.getDescMedioPago(this.oDetallePagosVM.oPago.oDocumento.CodTipoDoc));
				// Remembered so that cancelling a later method dialog can put the spinner back on
				// this saved method.
				OPCION_MEDIOP_PAGO_ACTUAL = this.oDetallePagosVM.oCobranzaBO.getDescMedioPago(this.oDetallePagosVM.oPago.oDocumento.CodTipoDoc);
				// A document type of "1" or empty shows today as the due date; any other type
				// shows its stored FechaVencimiento, and leaves the field untouched when that is
				// null.
				if(this.oDetallePagosVM.oPago.oDocumento.CodTipoDoc.equals("1") || this.oDetallePagosVM.oPago.oDocumento.CodTipoDoc.equals("")){
					setVwFechaVencimiento(DateHelper.parseDateToStringFormat(new Date()));
				}else{
					if(this.oDetallePagosVM.oPago.oDocumento.FechaVencimiento != null){
						setVwFechaVencimiento(DateHelper.parseDateToStringFormat(this.oDetallePagosVM.oPago.oDocumento.FechaVencimiento));
					}
				}
				setVwInfoPago(this.oDetallePagosVM.oCobranzaBO.getResumenPago(this.oDetallePagosVM.oPago));
				setVwFechaEmision(DateHelper.parseDateToStringFormat(this.oDetallePagosVM.oPago.oDocumento.FechaEmision));
				// A restored method locks the spinner, so the paid invoices cannot be changed
				// through it.
				if(getVwMedioPago().getSelectedItemPosition() >0){
					disableSpinner(this.vwMedioPago);
				}
			}
			
			//Actualizo Los campos Pagado y Saldo con el monto Actual Pagado
			setVwPagado(NumericHelper.currencyFormat(this.oDetallePagosVM.oCobranzaBO.getMontoPagadoCabeceraPago(this.oDetallePagosVM.oPago)));
			// Saldo is the header's pending amount clamped at zero. The pending label is the sum
			// of saldos of the invoices in the payment minus the amount paid, also clamped; for
			// example, saldos of 300 with 200 paid show 100, and with 350 paid show 0.
			float saldoActual = this.oDetallePagosVM.oCobranzaBO.getMontoPendienteCabeceraPago(this.oDetallePagosVM.oPago);
			setVwSaldo(NumericHelper.currencyFormat((saldoActual<0)?0.0F:saldoActual));
			float aMontoPagadoCabeceraPago = this.oDetallePagosVM.oCobranzaBO.getMontoPagadoCabeceraPago(this.oDetallePagosVM.oPago);
			float aSaldosFacturas = this.oDetallePagosVM.oCobranzaBO.GetSaldos_Facturas_a_Pagar(this.oDetallePagosVM.oPago) - aMontoPagadoCabeceraPago;
			Getdetpago_txtvw_saldo_pendiente().setText(NumericHelper.currencyFormat((aSaldosFacturas<0)?0.0F:aSaldosFacturas));
						
			//Lleno lista Facturas Pendientes Pagadas
			fillFacturasView();
			//llena SAldo deuda pendiente facturas
			fillSaldoPendienteFact(this.oDetallePagosVM.oClienteO,this.oDetallePagosVM.oPago);
			
		}
	}

	/**
	 * Uses a new CobranzaBO instead of the view model's one, and shows the client's
	 * pending-invoice balance for the current branch code.
	 */
	private void fillSaldoPendienteFact(ClieMatrizO oClienteO, CobranzaPagoO cobranzaPagoO) {
		CobranzaBO oCobranzaBo = new CobranzaBO();
		setVwSaldoFactPend(NumericHelper.currencyFormat(oCobranzaBo.getSaldoFactuasPendientes(oClienteO, getCodSucursal(),cobranzaPagoO)));
	}

	@Override
	protected void fillActions(){
		// One listener drives the method choice: each handled selection opens the dialog chain for
		// that method, and cancelling any of those dialogs restores the spinner.
		getVwMedioPago().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// Counted before any check, so the first event after the listener is attached, or
				// after a cancel reset the counter, is ignored.
				iMedioPago++;
				OPCION_MEDIOP_PAGO_SELECT = "";
				if (iMedioPago>1){
					// A pending flag from a cancelled clean dialog means this event is the spinner
					// being restored, so it is swallowed instead of being handled.
					if(!bCancelaBorraPago){
						OSPAGO = ASPAGO;			
						ASPAGO = position;
						// The description decides the path: exactly "EFECTIVO" (case-insensitive)
						// opens the amount dialog with no account code; text containing "CHEQUE"
						// opens the authorized-account list; text containing "TRANSFERENCIA" opens
						// the bank list; a blank entry opens the clean dialog. Any other
						// description does nothing.
						String descMedioPago = getVwMedioPago().getSelectedItem().toString();
						MaeFormaPagoO oFormaPago = oDetallePagosVM.oCobranzaBO.getFormaPagoByDesc(descMedioPago);
						if(descMedioPago.trim().equalsIgnoreCase("EFECTIVO")){
							OPCION_MEDIOP_PAGO_SELECT = "EFECTIVO";
							disableOrientationSensor();
							dialogAddMonto(selectedView,oFormaPago,"");
						}else if(descMedioPago.trim().contains("CHEQUE")){
							OPCION_MEDIOP_PAGO_SELECT = "CHEQUE";
							disableOrientationSensor();
							dialogAddCuenta(selectedView);
						}else if(descMedioPago.trim().contains("TRANSFERENCIA")){
							OPCION_MEDIOP_PAGO_SELECT = "TRANSFERENCIA";
							disableOrientationSensor();
							dialogAddBanco(selectedView);
						}else if(descMedioPago.trim().equalsIgnoreCase("")){
							DialogCleanPago();
						}
					}else{
						bCancelaBorraPago=false;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// Closing needs, in this order, at least one invoice in the payment, a selected method,
		// and the user's confirmation.
		getVwEstado().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(oDetallePagosVM.oPago.getLstDocumentosPagados().size()>0){
					if(getVwMedioPago().getSelectedItemPosition() > 0){
						new AlertDialog.Builder(oDetallePagosVM.currentActivity)
                        .setTitle("Cerrar")
                        .setMessage("¿Está seguro que desea cerrar el pago?")
                        .setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            	// closeCobranza returns "ok" on success; any other text is shown
                            	// to the user as the reason.
                            	String result = oDetallePagosVM.oCobranzaBO.closeCobranza(oDetallePagosVM.oPago.oCabecera,getApplicationContext());
                            			
                                if(result.equalsIgnoreCase("ok")){
                                	Toast.makeText(getApplicationContext(), "Pago Cerrado correctamente.", Toast.LENGTH_LONG).show();
                                	//Guardo un Backup de la Cobranza.
                                	BackupDataO oBackupDataO = new BackupDataO(oDetallePagosVM.currentActivity,oDetallePagosVM.oPago.oCabecera);
                                	oBackupDataO.saveFile(Globales.BACKUP_DIRECTORY);
                                	Intent intent = new Intent(getApplicationContext(), CobranzaInfoPagos.class);
                                	intent.putExtra("codCliente",oDetallePagosVM.oClienteO.CodCliente);
                                	intent.putExtra("codSucursal",getCodSucursal());
                                	// The payment code is passed under "printCob" together with
                                	// the client and branch codes.
                                	intent.putExtra("printCob", oDetallePagosVM.oPago.oCabecera.CodPago);
                                	startActivity(intent);
                                }else{
                                	Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                                }
                            }
                        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                    .setIcon(android.R.drawable.ic_dialog_info).show();	
					}else{
						new AlertDialog.Builder(oDetallePagosVM.currentActivity)
                        		.setTitle("Cerrar")
                        		.setMessage("Debe seleccionar un medio de pago.")
                        		.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                        			public void onClick(DialogInterface dialog, int whichButton) {
                        			}
                        		})
                        		.setIcon(android.R.drawable.ic_dialog_info).show();	
					}
				}else{
					new AlertDialog.Builder(oDetallePagosVM.currentActivity)
                	.setTitle("Cerrar")
                	.setMessage("Se requiere al menos una factura para cerrar pago")
                	.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int whichButton) {
                		}
                	})
                	.setIcon(android.R.drawable.ic_dialog_info).show();
				}
			}
			}); 

		// Deletes the whole payment by its code after confirmation; only a successful delete
		// leaves this screen for the payment list.
		getVwEliminar().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(oDetallePagosVM.currentActivity)
                .setTitle("Cerrar")
                .setMessage("¿Está seguro que desea eliminar el pago?")
                .setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	if(oDetallePagosVM.oCobranzaBO.deleteCobranza(oDetallePagosVM.oPago.oCabecera.CodPago)){
                    		Toast.makeText(getApplicationContext(), "Pago eliminado..." , Toast.LENGTH_LONG).show();
                    		Intent intent = new Intent(getApplicationContext(), CobranzaInfoPagos.class);
                        	intent.putExtra("codCliente",oDetallePagosVM.oClienteO.CodCliente);
                        	intent.putExtra("codSucursal",getCodSucursal());
                        	startActivity(intent);
                    	}else{
                    		Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
                    	}
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
            .setIcon(android.R.drawable.ic_delete).show();				
			}
			});

		// With a method selected, moving the spinner to position 0 sends the choice through the
		// spinner listener, whose blank branch opens the clean dialog; with no method selected the
		// clean dialog is opened directly.
		getVwLimpiar().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Al hacer click en la imagen, voy a limpiar.
				if(getVwMedioPago().getSelectedItemPosition() > 0){
					getVwMedioPago().setSelection(0);
				}else{
					DialogCleanPago();
				}
			}
			});

	}

	/*abre un Dialogo para limpiar el pago*/
	protected void DialogCleanPago() {
		// The dialog cannot be dismissed without a button, so either the payment is cleaned or the
		// spinner is put back on its previous value.
		new AlertDialog.Builder(oDetallePagosVM.currentActivity)
        .setTitle("Limpiar Pago")
        .setMessage("¿Está seguro de limpiar? Se borrará toda la información de este pago")
        .setPositiveButton("Limpiar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Clears the document in storage and reloads the payment, then the fields are
            	// emptied and the pending-invoice balance is recomputed.
            	cleanDocumentoPago();
        		setVwTotalPago("");
        		setVwFechaVencimiento("");
        		fillSaldoPendienteFact(oDetallePagosVM.oClienteO,oDetallePagosVM.oPago);
            }}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            	   @Override
            	   public void onClick(DialogInterface dialog, int which) 
            	   {
            		   // With no saved method the spinner goes back to blank; otherwise it goes
            		   // back to the saved method and bCancelaBorraPago makes the listener swallow
            		   // the resulting selection event.
            		   if(OPCION_MEDIOP_PAGO_ACTUAL.equals("")){
            			   setSpnSelection(getVwMedioPago()," ");
            		   }else{
            			   setSpnSelection(getVwMedioPago(),OPCION_MEDIOP_PAGO_ACTUAL);
            			   bCancelaBorraPago=true;
            		   }
            	   }
               }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

	}

	@Override
	protected void getIntentExtras(Bundle savedInstanceState) {
		// Values come from the launching intent when no bundle is given, or from a saved bundle
		// whose entries are cast to String through the Serializable setters.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			// With no extras only codCliente is set (to null); the other fields keep whatever they
			// held.
			if(extras == null) {
				setCodCliente(null);
			} else {
				setCodCliente(extras.getString("codCliente"));
				setCodSucursal(extras.getString("codSucursal"));
				setAction(extras.getString("codCliente"));
				setCodPago(extras.getString("CodPago"));
				setEditar(extras.getString("Editado"));
			}
		} else {
			setCodCliente((Serializable) savedInstanceState.getSerializable("codCliente"));
			setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));
			setAction((Serializable) savedInstanceState.getSerializable("action"));
			setCodPago((Serializable)savedInstanceState.getSerializable("CodPago"));
			setEditar((Serializable)savedInstanceState.getSerializable("Editado"));
		}

		// The client is looked up only for a non-empty code, and the header only for a non-empty
		// payment code; otherwise the view model keeps its defaults, which makes fillData skip the
		// screen.
		if(getCodCliente()!=null && !getCodCliente().equalsIgnoreCase(""))
			oDetallePagosVM.oClienteO = oDetallePagosVM.oClienteBO.getClienteMatrizById(getCodCliente());

		if(getCodPago()!=null && !getCodPago().equalsIgnoreCase("")){
			oDetallePagosVM.oPago.oCabecera = oDetallePagosVM.oCobranzaBO.getCabecezaPago(getCodPago());
		}

	}

	@Override
	protected void setVWParameters(){
		// Every layout view is bound once here; all the String setters below write into these
		// fields and fail if this has not run.
		setVwRutCliente((TextView) findViewById(R.id.detpago_txtvw_rutcliente));
		setVwRazonSocial((TextView) findViewById(R.id.detpago_txtvw_razonsocial));
		setVwNFolio((TextView) findViewById(R.id.detpago_txtvw_nfolio));	
		setVwEstado((ImageView) findViewById(R.id.detpago_imgvw_estado));
		setVwEliminar((ImageView) findViewById(R.id.detpago_imgvw_eliminar));	
		setVwLimpiar((ImageView) findViewById(R.id.detpago_imgvw_clean));
		setVwTotalPago((EditText)findViewById(R.id.detpago_edtvw_totalpago));
		setVwMedioPago((Spinner)findViewById(R.id.detpago_spnvw_mediopago));
		setVwFechaVencimiento((EditText) findViewById(R.id.detpago_edtvw_fechavencimiento));
		setVwInfoPago((EditText) findViewById(R.id.detpago_edtvw_infopago));
		setVwFechaEmision((TextView) findViewById(R.id.detpago_lbl_fechaemision));
		setVwPagado((TextView) findViewById(R.id.detpago_txtvw_pagado));
		setVwSaldo((TextView) findViewById(R.id.detpago_txtvw_saldo));
		setVwFactutasPagadas((LinearLayout) findViewById(R.id.detpago_lstvw_facturaspagadas));
		setVwFactutasPendientes((LinearLayout)findViewById(R.id.detpago_lstvw_facturaspendientes));
		setVwSaldoFactPend((TextView) findViewById(R.id.detpago_lbl_saldo_factPend));
		setdetpago_txtvw_saldo_pendiente((TextView) findViewById(R.id.detpago_txtvw_saldo_pendiente));
	}

	/*Metodo para llenar las facturas en pantalla*/
	private void fillFacturasView(){
		// Rebuilds both invoice lists from storage: the pending list from the client's invoices
		// for the branch and header, the paid list from the payment's documents.
		int o = 0;
		ViewGroup oVY = (ViewGroup)this.findViewById(R.id.detpago_lstvw_facturaspendientes);
		if(oVY!=null){
			oVY.removeAllViews();
		}
		// Only invoices with a positive Saldo are listed as pending, each with a click listener
		// that can move it into the payment.
		for(final MaeFacturasO oFactura: oDetallePagosVM.oCobranzaBO.getFacturasPendientes(this.oDetallePagosVM.oClienteO,this.getCodSucursal(),this.oDetallePagosVM.oPago.oCabecera)){
			if(oFactura.Saldo > 0){
				View oV = oDetallePagosVM.getFacturaView(oFactura,true);	
				oV.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Sin medio de pago seleccionado, la factura pendiente pasa a pagada por su saldo
						ViewGroup oVY = (ViewGroup) v.getParent();
						// A click acts only while the spinner is at position 0, so the invoices
						// cannot change once a method is chosen.
						switch (getVwMedioPago().getSelectedItemPosition()){
						case 0:
							// The parent check matters because the same view object later sits in
							// the paid list with this listener still attached; there a click does
							// nothing.
							if(oVY.getId() ==R.id.detpago_lstvw_facturaspendientes)
								addFacturaPagada(NumericHelper.LongtNoSciNotation(oFactura.Folio),oFactura.Saldo,v);
							break;
						default:
							break;
						}	
					}
				});
				oVY.addView(oV,o++);
			}
		}
		
		int j = 0;
		oVY = (ViewGroup)findViewById(R.id.detpago_lstvw_facturaspagadas);
		if(oVY!=null){
			oVY.removeAllViews();
		}
		// Each paid row's amount is replaced with MontoPagado from the paid document matched by
		// folio and payment code, instead of the value getFacturaView put there.
		for(MaeFacturasO oFactura: oDetallePagosVM.oCobranzaBO.getFacturasPagadas(this.oDetallePagosVM.oPago)){
			View oV = oDetallePagosVM.getFacturaView(oFactura,true);
			TrnDocumentoPagadoO dppagado = oDetallePagosVM.oCobranzaBO.getDocumentoPagadoByFolio(String.valueOf(oFactura.Folio),this.oDetallePagosVM.oPago.oCabecera.CodPago);
			TextView txtview = (TextView) oV.findViewById(R.id.infdeuda_itemfact_txtvw_MontoAPagar);
			txtview.setText(NumericHelper.currencyFormat(dppagado.MontoPagado));
			oVY.addView(oV,j++);
		}
		// No paid invoices disables the method spinner, so a method can only be chosen after at
		// least one invoice is in the payment; with paid invoices it is enabled unless Editar is
		// "Si".
		if(j==0)
			disableSpinner(this.vwMedioPago);
		else
			if(!Editar.equalsIgnoreCase("Si"))
				enableSpinner(this.vwMedioPago);
	}
	
	//Metodo para limpiar datos del documento y documento pagado.
	private void cleanDocumentoPago(){
		// The header is cleaned in storage and the payment reloaded from it whether or not the
		// clean succeeded; the screen is reset only when it did. An exception shows a message
		// prefixed "Ex:".
		try {
			boolean b = oDetallePagosVM.oCobranzaBO.cleanCabezaPago(oDetallePagosVM.oPago.oCabecera);
			oDetallePagosVM.oPago = oDetallePagosVM.oCobranzaBO.getCobranzaPago(oDetallePagosVM.oPago.oCabecera);
			if(b){
				setSpnSelection(getVwMedioPago(), " ");
				setVwTotalPago("");
				setVwFechaVencimiento("");
				setVwInfoPago("");
				updateSaldos();		
				fillFacturasView();
				// Clearing the remembered method makes later cancel handlers restore the spinner
				// to blank.
				OPCION_MEDIOP_PAGO_ACTUAL = "";
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Ex: Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
		}
	}

	/*Actualizo Documento y lo guardo en DB TRN*/
	private boolean updateDocumentoPago(){
		// Persists the header, document and account together; on success the payment summary text
		// and the totals are refreshed, and on failure a message is shown and false returned so
		// the caller keeps its dialog open.
		boolean bupdateOK=false;
		
		bupdateOK = oDetallePagosVM.oCobranzaBO.updateDocumentoPago(oDetallePagosVM.oPago.oCabecera, oDetallePagosVM.oPago.oDocumento,oDetallePagosVM.oPago.oCuenta);
		if(bupdateOK){
			setVwInfoPago(oDetallePagosVM.oCobranzaBO.getResumenPago(oDetallePagosVM.oPago));
			updateSaldos();	
		}else{
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
		}
		
		return bupdateOK;
	}
	
	/*Actualizo los Saldos*/
	private void updateSaldos(){
		
		//saldos Generales
		float aMontoPagadoCabeceraPago = oDetallePagosVM.oCobranzaBO.getMontoPagadoCabeceraPago(this.oDetallePagosVM.oPago);
		setVwPagado(NumericHelper.currencyFormat(aMontoPagadoCabeceraPago));
		float saldoActual = oDetallePagosVM.oCobranzaBO.getMontoPendienteCabeceraPago(this.oDetallePagosVM.oPago);
		setVwSaldo(NumericHelper.currencyFormat((saldoActual<0)?0.0F:saldoActual));
		//Saldo facturas pendietes
		float aSaldoFactPendientes = oDetallePagosVM.oCobranzaBO.GetSaldos_Facturas_a_Pagar(this.oDetallePagosVM.oPago) - aMontoPagadoCabeceraPago;
		Getdetpago_txtvw_saldo_pendiente().setText(NumericHelper.currencyFormat((aSaldoFactPendientes<0)?0.0F:aSaldoFactPendientes));
	}

	@Deprecated
	//no se usa
	private boolean updateDocumentoPagado(String folio,float montoPagado){
		TrnDocumentoPagadoO trnDocpagado = oDetallePagosVM.oCobranzaBO.updateDocumentoPagado(folio, montoPagado, oDetallePagosVM.oPago);
		if(trnDocpagado == null){
			Globales.fn.BasicDialog("Error", "No fue posible incluir la factura en el pago.");
		    return false;
		} else{
			return true;
		}
	}
	
	@Deprecated
	//no se usa
	private boolean deleteDocumentoPagado(String folio){
		
		TrnDocumentoPagadoO trnDocpagado = oDetallePagosVM.oCobranzaBO.deleteDocumentoPagado(folio,this.oDetallePagosVM.oPago.oCabecera, this.oDetallePagosVM.oPago.oDocumento);
		if(trnDocpagado == null){
			Globales.fn.BasicDialog("Error", "No fue posible eliminar la factura en el pago.");
		    return false;
		} else{
			return true;
		}
	}

	/**
	 * Expects a one-based month. Day and month are padded to two digits while the year is not;
	 * month 3 and day 7 give "07/03/" followed by the year.
	 */
	private void showDate(TextView _View,int year, int month, int day) {
		String monthStr = String.valueOf(month);
		String dayStr = String.valueOf(day);
		if(monthStr.length() == 1)
			monthStr = "0"+monthStr;
		if(dayStr.length() == 1)
			dayStr = "0"+dayStr;
		_View.setText(new StringBuilder().append(dayStr).append("/")
				.append(String.valueOf(monthStr)).append("/").append(year));
	}

	/**
	 * Opens the date picker through showDialog with the current id, which ends up in
	 * onCreateDialog.
	 */
	public void setDate(View view) {
		showDialog(DATE_DIALOG_ID);
	}

	/**
	 * Static and increased on every picker created, so each showDialog call asks for an id the
	 * activity has not seen yet.
	 */
	static int DATE_DIALOG_ID = 999;

	private DatePickerDialog.OnDateSetListener myDateListener;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DATE_DIALOG_ID) {
			// The picker starts at the date kept in the fields (today, from fillData), not at the
			// date in the text field, and reports through myDateListener, which dialogAddMonto
			// points at its own date field.
			DatePickerDialog dp = new DatePickerDialog(this,myDateListener, year, month, day);
			String dpformat = "";
			Date date = new Date(); 
			dpformat = day + "-" + (month+1) + "-" + year;
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
			try{
				date = formatter.parse(dpformat);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Cambia el id para que el siguiente showDialog cree un dialogo nuevo
			DATE_DIALOG_ID = DATE_DIALOG_ID + 1;
			return dp;
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the print request is handled. Result 0 reports a successful close; -4, -3, -2 and
		// -1 show the printer messages; any result, including other codes, then leads to the
		// payment list for the client and branch.
		switch(requestCode){
		case (ACTIVITY_PRINT_RESULT): {
			switch(resultCode){
			case(0):
				Toast.makeText(getApplicationContext(), "Pago Cerrado correctamente.", Toast.LENGTH_LONG).show();
				break;
			case(-4):
				Toast.makeText(this, "La bandeja de papel está abierta. Cierrela e intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case(-3):
				Toast.makeText(this, "Cargue papel en la impresora e intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case(-2):
				Toast.makeText(this, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			case(-1):
				Toast.makeText(this, "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
				break;
			}
		}
		Intent intent = new Intent(getApplicationContext(), CobranzaInfoPagos.class);
    	intent.putExtra("codCliente",oDetallePagosVM.oClienteO.CodCliente);
    	intent.putExtra("codSucursal",getCodSucursal());
    	startActivity(intent);
		break;
		default:
			break;
		}
	}
	
	@SuppressLint("InflateParams") 
	private void dialogAddMonto(final View view,MaeFormaPagoO oFormaPago,final String CodCuenta){
		// Shared amount dialog for cash, cheque and transfer. CodCuenta is "" for cash, an
		// authorized account code for cheque, or a bank code for transfer, because
		// fillListViewBancos passes the bank code in this parameter.
		final View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cobranza_fragment_monto_fecha, null);
		final TextView Fecha = (TextView) promptsView.findViewById(R.id.fragment_monto_edtv_fecha);
		TextView lblCodDoc = (TextView) promptsView.findViewById(R.id.fragment_monto_lbl_coddoc);
		Fecha.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setDate(v);
    		}
    	});
		// The date field starts at today's date, shown with a one-based month.
		showDate(Fecha,year,month+1,day);
		
		// set user data picker
		myDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth,int selectedDay) {
				showDate(Fecha,selectedYear,selectedMonth+1,selectedDay);
			}
		};
		final LinearLayout lvw_ncheque = (LinearLayout) promptsView.findViewById(R.id.fragment_monto_lvw_coddoc);				
		try{
			TextView Monto = (TextView) promptsView.findViewById(R.id.fragment_monto_edtv_monto);
			// Prefills the amount with the paid total read back from the Pagado label: the
			// currency text is stripped, parsed, written without scientific notation and formatted
			// as an integer. Any failure leaves the field empty.
			Monto.setText(NumericHelper.simplyIntegerFormat(NumericHelper.FloatNoSciNotation(NumericHelper.parseFloat(NumericHelper.UnCurrency(getVwPagago().getText().toString())))));
		}catch(Exception e){
			
		}
		// Cash locks the date field and hides the document-number row; cheque makes the date
		// editable and shows the row; transfer does the same, relabels the row and restricts its
		// input.
		if(oFormaPago.DescFormaPago.trim().equalsIgnoreCase("EFECTIVO")){
			Fecha.setFocusable(false);
			Fecha.setClickable(false);
			Fecha.setBackgroundResource(R.drawable.rounded_edittex_noenable);
			lvw_ncheque.setVisibility(View.GONE);
		}else if(oFormaPago.DescFormaPago.trim().contains("CHEQUE")){
			Fecha.setFocusable(true);
			Fecha.setClickable(true);
			Fecha.setBackgroundResource(R.drawable.rounded_edittext_states);
			lvw_ncheque.setVisibility(View.VISIBLE);
		}else if(oFormaPago.DescFormaPago.trim().contains("TRANSFERENCIA")){
			Fecha.setFocusable(true);
			Fecha.setClickable(true);
			Fecha.setBackgroundResource(R.drawable.rounded_edittext_states);
			lvw_ncheque.setVisibility(View.VISIBLE);
			lblCodDoc.setText("Num Voucher");
			EditText edtVCodDoc = (EditText) promptsView.findViewById(R.id.fragment_monto_edtv_coddoc);
			edtVCodDoc.setInputType(InputType.TYPE_CLASS_TEXT);
			InputFilter[] fArray = new InputFilter[1];
			// A typed chunk is kept only when it consists entirely of lowercase letters, digits
			// and spaces; otherwise the whole chunk is dropped. An empty source, as produced by
			// deletions, always passes. For example "ab1" is kept and "AB" is dropped.
			fArray[0] = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					if (source.equals("")) { // for backspace
						return source;
					} 
					if (source.toString().matches("[a-z0-9 ]+")) {
						return source;
					}
					return "";
				}
			};	
			edtVCodDoc.setFilters(fArray);
		}

		// The button handlers given here are empty; the real ones are attached after show() so
		// that a click failing validation leaves the dialog open instead of closing it by default.
		dlgAddMonto = new AlertDialog.Builder(this) 
		.setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setIcon(android.R.drawable.ic_dialog_info).setView(promptsView).setCancelable(false).create();

		dlgAddMonto.show();
		dlgAddMonto.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView Fecha = (TextView) promptsView.findViewById(R.id.fragment_monto_edtv_fecha);
				TextView Monto = (TextView) promptsView.findViewById(R.id.fragment_monto_edtv_monto);
				EditText edtVCodDoc = (EditText) promptsView.findViewById(R.id.fragment_monto_edtv_coddoc);
	 			String strDesc = (String)getVwMedioPago().getSelectedItem().toString();
				MaeFormaPagoO oFormaPago = oDetallePagosVM.oCobranzaBO.getFormaPagoByDesc(strDesc);
				// The document type is set from the spinner before any validation, so a rejected
				// attempt still changes the in-memory document.
				oDetallePagosVM.oPago.oDocumento.CodTipoDoc = oFormaPago.CodFormaPago;
				
				// Amounts below 1, including empty or zero input as far as parseFloat returns them
				// as such, are refused.
				if (NumericHelper.parseFloat(Monto.getText().toString()) < 1) {
					Toast.makeText(getApplicationContext(), "El monto debe ser mayor a 0", Toast.LENGTH_LONG).show();
					return;
				}				
				
				//Obtengo el monto pagado
				String monto_Pagado = NumericHelper.UnCurrency(getVwPagago().getText().toString());
				//Verifico si la caberza ya tiene más de una factura 
				if(oDetallePagosVM.oPago.getLstDocumentosPagados().size() >1 && NumericHelper.parseFloat(Monto.getText().toString()) < NumericHelper.parseFloat(monto_Pagado)) {
					
					final AlertDialog aler = new AlertDialog.Builder(oDetallePagosVM.currentActivity)
                   	.setTitle("Pago Parcial")
                   	.setMessage("Para realizar pago parcial, favor modificar monto por factura.")
                   	.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
                   		public void onClick(DialogInterface dialog, int whichButton) {
                   		}
                   	})
                   	.setIcon(android.R.drawable.ic_dialog_info).show();	
					aler.setCancelable(false);
					
					return;
				}
				
				// A document number is required for cheque and transfer; both checks use a
				// case-sensitive contains on the form description.
				if(edtVCodDoc.getText().toString().trim().length() == 0 && oFormaPago.DescFormaPago.contains("CHEQUE")){ 
					Toast.makeText(getApplicationContext(), "Debe Ingresar el número Cheque", Toast.LENGTH_LONG).show();
					return;
				}else if(edtVCodDoc.getText().toString().trim().length() == 0 && oFormaPago.DescFormaPago.contains("TRANSFERENCIA")){
					Toast.makeText(getApplicationContext(), "Debe Ingresar el código de la transacción.", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The authorized account is set only for cheque and transfer, tying it to this
				// payment's code.
				if (!CodCuenta.equals("")) {
					oDetallePagosVM.oPago.oCuenta.CodCuentaAutorizada = CodCuenta;
					oDetallePagosVM.oPago.oCuenta.CodDocPago = oDetallePagosVM.oPago.oCabecera.CodPago;
				}
				
				oDetallePagosVM.oPago.oDocumento.CodDoc = edtVCodDoc.getText().toString();
				oDetallePagosVM.oPago.oDocumento.FechaVencimiento = DateHelper.parseStringToDate(Fecha.getText().toString());
				oDetallePagosVM.oPago.oDocumento.Monto = NumericHelper.parseFloat(Monto.getText().toString());
				// Paid invoices are trimmed to the new total before the document is saved, so the
				// stored invoices never add up to more than the payment amount.
				ArreglaExcesosFacturasPagadas(NumericHelper.parseFloat(Monto.getText().toString()));
				setVwTotalPago(NumericHelper.currencyFormat(Monto.getText().toString()));
				setVwFechaVencimiento(Fecha.getText().toString());
				
				// For transfers the voucher check starts with the bank code and the voucher
				// number, before and regardless of the save below; its answer arrives later
				// through onValidacionResponse, and a failure to start is only logged.
				if(oFormaPago.DescFormaPago.contains("TRANSFERENCIA")){
					try{
						//Validar voucher con Task					
						String urls [] = new String[2]; 
						urls[0]=CodCuenta;
						urls[1]=edtVCodDoc.getText().toString(); 
						Task.execute(urls);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// On a failed save the dialog stays open so the user can retry; on success the
				// spinner is locked.
				if(updateDocumentoPago()){
					updateSaldos();
					dlgAddMonto.dismiss();
					disableSpinner(vwMedioPago);
				}
				// The remembered method is updated even when the save failed.
				OPCION_MEDIOP_PAGO_ACTUAL = oFormaPago.DescFormaPago.trim();
				
			}
		});

		dlgAddMonto.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting the counter makes the listener skip the selection event caused by
				// restoring the spinner below.
				iMedioPago=0;
				if(OPCION_MEDIOP_PAGO_ACTUAL.equals("")){
					setSpnSelection(getVwMedioPago()," ");
				}else{
					setSpnSelection(getVwMedioPago(),OPCION_MEDIOP_PAGO_ACTUAL);
				}
				dlgAddMonto.dismiss();
			}
		});
	}

	/*
	 * =================================DLGs=======================================
	 */
	@SuppressLint("InflateParams")
	private void dialogAddMontoFactura(final View view,final String sNFactura,final boolean editPaymentDoc){
		// Amount dialog for a single invoice. In edit mode it is prefilled with the amount already
		// paid on that invoice; otherwise with the smaller of the header's pending amount and the
		// invoice Saldo, so a pending 80 against a Saldo of 100 suggests 80.
		final View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cobranza_fragment_monto, null);
		MaeFacturasO oFactura = oDetallePagosVM.oCobranzaBO.getFacturaByFolio(sNFactura);
		TextView txtSaldo = (TextView) promptsView.findViewById(R.id.fragment_monto_txtvw_saldo);
		TextView edtMonto = ((TextView) promptsView.findViewById(R.id.fragment_monto_edtv_monto));
		if(editPaymentDoc && txtSaldo!=null&&edtMonto!=null&&oFactura!=null){
			TrnDocumentoPagadoO dppagado = oDetallePagosVM.oCobranzaBO.getDocumentoPagadoByFolio(sNFactura,this.oDetallePagosVM.oPago.oCabecera.CodPago);
			if(dppagado!=null){
				edtMonto.setText(NumericHelper.simplyIntegerFormat(String.valueOf(dppagado.MontoPagado)));
				txtSaldo.setText(NumericHelper.currencyFormat(oFactura.Saldo));
			}
		} else if(txtSaldo!=null&&edtMonto!=null&&oFactura!=null){
				float aMontoPendientePagado = oDetallePagosVM.oCobranzaBO.getMontoPendienteCabeceraPago(oDetallePagosVM.oPago);
				String montoApagar = String.valueOf((aMontoPendientePagado<oFactura.Saldo)?aMontoPendientePagado:oFactura.Saldo);
				edtMonto.setText(montoApagar);
				txtSaldo.setText(NumericHelper.currencyFormat(oFactura.Saldo));
		}
			
		
		final AlertDialog dialog = new AlertDialog.Builder(this) 
		.setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(promptsView).setCancelable(false).create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					
					TextView edtMonto = (TextView) promptsView.findViewById(R.id.fragment_monto_edtv_monto);
					// Only negative amounts are stopped here; zero goes on to
					// validateDocumentoPago.
					if(NumericHelper.parseFloat(edtMonto.getText().toString()) < 0){
						Toast.makeText(getApplicationContext(), "El monto debe ser mayor a 0", Toast.LENGTH_LONG).show();
						return;
					}
					// Editing is done as delete followed by add. Both calls act on the view stored
					// by oDetallePagosVM.getItemSelected(), not on the view parameter. The old payment
					// is deleted only once validateDocumentoPago accepts the amount, so a refused amount
					// leaves the payment as it was and addFacturaPagada shows the reason.
					if(editPaymentDoc && oDetallePagosVM.oCobranzaBO.validateDocumentoPago(sNFactura,NumericHelper.parseFloat(edtMonto.getText().toString()),oDetallePagosVM.oPago).equalsIgnoreCase("ok")){
						deleteFacturaPagada(oDetallePagosVM.getItemSelected(),sNFactura, true);
					}
					// The dialog closes only when the invoice was added; otherwise
					// addFacturaPagada has already shown the reason and the user can correct the
					// amount.
					if(addFacturaPagada(sNFactura,NumericHelper.parseFloat(edtMonto.getText().toString()),oDetallePagosVM.getItemSelected()))
						dialog.dismiss();
				}catch(Exception e){
					Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
				}
				
			}
		});
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	//OBTENER LISTA DE CUENTAS AUTORIZADAS PARA MOSTRAR, UNA VEZ SELECCIONADA UNA SE LLAMA A DIALOG AGREGAR MONTO 
	@SuppressLint("InflateParams") 
	private void dialogAddCuenta(View view) {
		// Lists the client's authorized accounts; picking one closes this dialog and opens the
		// amount dialog with that account code, and cancelling restores the spinner as the other
		// cancel handlers do.
		final View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cobranza_fragment_cuenta, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(promptsView).setCancelable(false).create();
		dialog.show();
		
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iMedioPago=0;
				if(OPCION_MEDIOP_PAGO_ACTUAL.equals("")){
					setSpnSelection(getVwMedioPago()," ");
				}else{
					setSpnSelection(getVwMedioPago(),OPCION_MEDIOP_PAGO_ACTUAL);
				}
				dialog.dismiss();
			}
		});
		// A placeholder row fills the list first, then the real accounts replace the adapter.
		fillDefaultListViewCuentas(promptsView,dialog);
		try{
			fillListViewCuentas(promptsView,dialog);
			hideProgressDialog();
		}catch(final Exception ex){
			hideProgressDialog();
		}
		
	}
	
	//Dialogo para seleccionar el banco de la transferencia
	@SuppressLint("InflateParams") 
	private void dialogAddBanco(View view) {
		// Same flow as the account list but with the bank list and a "Bancos" title; picking a
		// bank passes its code on to the amount dialog.
		final View promptsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cobranza_fragment_cuenta, null);
		AlertDialog.Builder oAD = new AlertDialog.Builder(this)
		.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(promptsView).setCancelable(false);
		TextView vw = (TextView)promptsView.findViewById(R.id.fragment_cuenta_lbl_title);
		vw.setText("Bancos");
		final AlertDialog dialog = oAD.create(); 
		dialog.show();
		
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iMedioPago=0;
				if(OPCION_MEDIOP_PAGO_ACTUAL.equals("")){
					setSpnSelection(getVwMedioPago()," ");
				}else{
					setSpnSelection(getVwMedioPago(),OPCION_MEDIOP_PAGO_ACTUAL);
				}
				dialog.dismiss();
			}
		});
		fillDefaultListViewCuentas(promptsView,dialog);
		try{
			fillListViewBancos(promptsView,dialog);
			hideProgressDialog();
		}catch(final Exception ex){
			hideProgressDialog();
		}
	}
	
	public void SeleccionMedioPagoDialogo(){
		setSpnSelection(getVwMedioPago()," ");
		
	}

	/**
	 * Installs a list with one empty row whose click action is null, used while the real rows are
	 * prepared.
	 */
	private void fillDefaultListViewCuentas(final View promptsView,final AlertDialog dialog ){
		ListView list = (ListView) promptsView.findViewById(R.id.fragment_cuenta_lstvw);
		ArrayList<CustomItemHeadDetail> listItems = new ArrayList<CustomItemHeadDetail>();
		CustomItemHeadDetail item = new CustomItemHeadDetail("", "");
		item.onClick = null;
		listItems.add(item);
	    final CustomHeadDetailItem menulist = new CustomHeadDetailItem(this,listItems);
		if(listItems.size() == 0){
			list.setAdapter(null);
		} else{
			list.setAdapter(menulist);
		}
	}
	
	

	/**
	 * Each row carries the bank description; its click looks up the bank code by that name and the
	 * payment form from the current spinner choice, then dismisses the list and opens the amount
	 * dialog on the UI thread.
	 */
	private void fillListViewBancos(final View promptsView,final AlertDialog dialog ){
		ArrayList<MaeBancoO> listItemsJSON = new ArrayList<MaeBancoO>();
		listItemsJSON = oDetallePagosVM.oCobranzaBO.getBancos();
			final ListView list = (ListView) promptsView.findViewById(R.id.fragment_cuenta_lstvw);
		final ArrayList<CustomItemHeadDetail> listItems = new ArrayList<CustomItemHeadDetail>();
		for (MaeBancoO oB : listItemsJSON ) {
			CustomItemHeadDetail item = new CustomItemHeadDetail(oB.DescBanco, " ");
			item.onClick = new CustomRunable(oB.DescBanco){
				@Override
				public void run(){
					String descBanco = (String) getParameter();	
					final String CodBanco = oDetallePagosVM.oCobranzaBO.getBancoByNombre(descBanco).CodBanco;
					final MaeFormaPagoO oFormaPago = oDetallePagosVM.oCobranzaBO.getFormaPagoByDesc(getVwMedioPago().getSelectedItem().toString());
					oDetallePagosVM.currentActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							dialog.dismiss();
							dialogAddMonto(promptsView,oFormaPago,CodBanco);
						}
					});
				}
			};
			listItems.add(item);
		}
	    final CustomHeadDetailItem menulist = new CustomHeadDetailItem(this,listItems);
	    // The adapter is set through runOnUiThread, so the list is always updated on the UI thread
	    // whichever thread builds the rows.
	    oDetallePagosVM.currentActivity.runOnUiThread(new Runnable(){
	    	  @Override
	    	  public void run() {
	    		  if(list != null){
	    			  if(listItems.size() == 0){
	  	    			list.setAdapter(null);
	  	    		  } else{
	  	    			  list.setAdapter(menulist);
	  	    		  }
	    		  }
	    	  }
	    	});
	}
 
	
	
	/**
	 * Each row shows the bank description and the account number with the holder's name, and
	 * carries the authorized account code that its click passes to the amount dialog.
	 */
	private void fillListViewCuentas(final View promptsView,final AlertDialog dialog ){
		ArrayList<MaeCuentaAutorizadaClienteO> listItemsJSON = new ArrayList<MaeCuentaAutorizadaClienteO>();
		listItemsJSON = oDetallePagosVM.oCobranzaBO.getCuentasAutorizadas(oDetallePagosVM.oClienteO);
			final ListView list = (ListView) promptsView.findViewById(R.id.fragment_cuenta_lstvw);
		final ArrayList<CustomItemHeadDetail> listItems = new ArrayList<CustomItemHeadDetail>();
		for (MaeCuentaAutorizadaClienteO cuenta : listItemsJSON ) {
			CustomItemHeadDetail item = new CustomItemHeadDetail(cuenta.Banco.DescBanco, cuenta.NumCuenta + " " + cuenta.NombreTitular);
			item.onClick = new CustomRunable(cuenta.CodCuentaAutorizada){
				@Override
				public void run(){
				final String CodCuenta = (String) getParameter();
				final MaeFormaPagoO oFormaPago = oDetallePagosVM.oCobranzaBO.getFormaPagoByDesc(getVwMedioPago().getSelectedItem().toString());
				oDetallePagosVM.currentActivity.runOnUiThread(new Runnable(){
					  @Override
					  public void run() {
							dialog.dismiss();
							dialogAddMonto(promptsView,oFormaPago,CodCuenta);
					  }
					});
				}
			};
			listItems.add(item);

		}
	    final CustomHeadDetailItem menulist = new CustomHeadDetailItem(this,listItems);
	    oDetallePagosVM.currentActivity.runOnUiThread(new Runnable(){
	    	  @Override
	    	  public void run() {
	    		  if(list != null){
	    			  if(listItems.size() == 0){
	  	    			list.setAdapter(null);
	  	    		  } else{
	  	    			  list.setAdapter(menulist);
	  	    		  }
	    		  }
	    	  }
	    	});
	}

	/*===========================================================================*/
	private void deleteFacturaPagada(View facturaView,String NFactura,boolean updateSaldos){
		try{
			ViewGroup oVY = (ViewGroup)facturaView.getParent();
			TrnDocumentoPagadoO trnDocpagado = oDetallePagosVM.oCobranzaBO.deleteDocumentoPagado(NFactura,this.oDetallePagosVM.oPago.oCabecera, this.oDetallePagosVM.oPago.oDocumento);
			if(trnDocpagado != null){
				this.oDetallePagosVM.oPago.removeDocumentoPagado(trnDocpagado);
				oVY= (ViewGroup) facturaView.getParent();
				if(oVY!=null){
					TextView txtview = (TextView) facturaView.findViewById(R.id.infdeuda_itemfact_txtvw_MontoAPagar);
					txtview.setText(NumericHelper.currencyFormat(0.0F));
					oVY.removeView(facturaView);
				}
				// The row is appended at the end of the pending list, not at its old position.
				oVY = (ViewGroup)findViewById(R.id.detpago_lstvw_facturaspendientes);
				oVY.addView(facturaView);
				updateSaldos();
				fillSaldoPendienteFact(this.oDetallePagosVM.oClienteO,this.oDetallePagosVM.oPago);
				// With no invoice left in the payment the method spinner is disabled again.
				if (this.oDetallePagosVM.oPago.getLstDocumentosPagados().size() < 1){
					disableSpinner(this.vwMedioPago);
				}
			}else{
				Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "CE:Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * Persists the invoice with the given amount through updateDocumentoPagado and, on success,
	 * moves its row to the end of the paid list showing that amount.
	 */
	private boolean addFacturaPagada(String NFactura,final float montoPagado,View facturaView){
		boolean bUpdateOK = false;
		try{
			TrnDocumentoPagadoO trnDocpagado = oDetallePagosVM.oCobranzaBO.updateDocumentoPagado(NFactura, montoPagado, this.oDetallePagosVM.oPago);
			if(trnDocpagado != null){
				ViewGroup oVY = (ViewGroup) facturaView.getParent();
				if(oVY!=null){
					oVY.removeView(facturaView);
				}
				TextView txtview = (TextView) facturaView.findViewById(R.id.infdeuda_itemfact_txtvw_MontoAPagar);
				txtview.setText(NumericHelper.currencyFormat(montoPagado));
				
				oVY = (ViewGroup)findViewById(R.id.detpago_lstvw_facturaspagadas);
				oVY.addView(facturaView);
				// The paid document is added to oPago only after updateDocumentoPagado returns it.
				// A null result leaves the view where it was and shows the reason from
				// validateDocumentoPago. Any exception returns false and shows an error message.
				this.oDetallePagosVM.oPago.addDocumentoPagado(trnDocpagado);
				// Enabling the spinner here is what lets a method be chosen once the first invoice
				// is in the payment.
				enableSpinner(this.vwMedioPago);
				updateSaldos();
				fillSaldoPendienteFact(this.oDetallePagosVM.oClienteO,this.oDetallePagosVM.oPago);
				bUpdateOK = true;
			}else{
				
				String mensaje = oDetallePagosVM.oCobranzaBO.validateDocumentoPago(NFactura,montoPagado,this.oDetallePagosVM.oPago);
				Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
		}
		return bUpdateOK;
		
	}

	/**
	 * Reads the folio from the row's invoice-number view, using "" when that view is missing, and
	 * opens the amount dialog in edit mode.
	 */
	private void editFacturaPagada(View view){
		TextView cursor = (TextView) view.findViewById(R.id.infdeuda_itemfact_txtvw_nfactura);
		String NFactura = cursor!=null?cursor.getText().toString():"";
		dialogAddMontoFactura(view,NFactura,true);
	}
	
	
	/*
	 * Si el monto total del pago es menor a lo ya pagado, ajusta o quita
	 * las facturas pagadas hasta que cuadren con el monto.
	 */
	private void ArreglaExcesosFacturasPagadas(float montoTotalPago){

		float aMontoTotalPagado = oDetallePagosVM.oCobranzaBO.getMontoPagadoCabeceraPago(this.oDetallePagosVM.oPago);
		// Runs only when the new payment total is below what the invoices already add up to;
		// otherwise nothing changes.
		if(montoTotalPago < aMontoTotalPagado){
			
			ArrayList<MaeFacturasO> arrFacturas = oDetallePagosVM.oCobranzaBO.getFacturasPagadas(this.oDetallePagosVM.oPago);
			ViewGroup oVY = (ViewGroup)findViewById(R.id.detpago_lstvw_facturaspagadas);
			// j is the child index in the paid list and assumes its rows follow the order of
			// getFacturasPagadas. It is not advanced after a removal, because the removed row
			// leaves position j and the next row shifts into it.
			int j=0;
			for(MaeFacturasO oFactura: arrFacturas){
				// While the remaining amount covers an invoice's Saldo, that Saldo is subtracted.
				// Example: a total of 120 with saldos 50 and 100 leaves 70 after the first
				// invoice, so the second invoice is removed and added back as paid with 70, and
				// the remainder becomes 0.
				if(montoTotalPago - oFactura.Saldo >= 0){
					montoTotalPago -= (float)oFactura.Saldo;
					j++;
				}else if(montoTotalPago > 0 && (montoTotalPago - oFactura.Saldo) < 0){
					View oV = oVY.getChildAt(j);
					this.deleteFacturaPagada(oV,String.valueOf(oFactura.Folio),true);
					this.addFacturaPagada(String.valueOf(oFactura.Folio),montoTotalPago,oV);
					montoTotalPago = 0;
				}else if(montoTotalPago == 0){
					View oV = oVY.getChildAt(j);
					this.deleteFacturaPagada(oV,String.valueOf(oFactura.Folio),true);	
				}
			}
		}

	}

	/*FUNCIONES MENÚS CONTEXTUALES*/
	/** 
	 * Crea el menu contextual para editar las facturas pagadas,
	 * solo si aun no se ha ingresado el medio de pago.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The edit menu appears only while no method is chosen and only for the paid-invoice
		// container; with a method chosen a dialog explains that invoices can no longer be
		// changed.
		switch (getVwMedioPago().getSelectedItemPosition()) {
		case 0:
			if (v.getId() == R.id.detpago_lstvw_facturaspagadas){
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.cobranza_deta_pagos_listfacturas_pago, menu);
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				menu.setHeaderTitle("Editar Factura");
			}
			break;
		
		default:
			BasicDialog("Pago", "Si ha ingresado el medio de Pago, no se pueden modificar las facturas.");
			break;
		}
	}

	/*Functions de los Menus Contextuales*/
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String NFactura = "";
		int itemId = item.getItemId(); 
		// Works on the invoice row that the view model reports as selected; with none, a message
		// is shown and the event is still reported as handled.
		View faturaView = oDetallePagosVM.getItemSelected();
		TextView txtview = null;
		if(faturaView == null){
			Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde." , Toast.LENGTH_LONG).show();
			return true;
		}
		else
			txtview = (TextView) faturaView.findViewById(R.id.infdeuda_itemfact_txtvw_nfactura);
		if(txtview!=null) 
			NFactura = txtview.getText().toString();
		// Add opens a new-amount dialog, delete removes the invoice at once, and modify opens the
		// amount dialog in edit mode.
		switch(itemId){ 
			case(R.id.detpagos_menu_agregar): 
				boolean editPaymentDoc = false;
				this.dialogAddMontoFactura(faturaView,NFactura,editPaymentDoc);
				return true;
			case(R.id.detpagos_menu_eliminar): 
				this.deleteFacturaPagada(faturaView,NFactura,false);
				return true;
			case(R.id.detpagos_menu_modificar): 
				editFacturaPagada(faturaView);
				return true;
			default:
				return super.onContextItemSelected(item);
		}  
	}
	
	/*
	* Al presionar el botón BACK
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // A first back-key press on API levels above 5 is sent to onBackPressed and consumed;
	    // repeats and other keys go to the default handling.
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
    	// Back always asks for confirmation and finishes only on "Volver"; the default back
    	// behaviour is not called.
    	new AlertDialog.Builder(oDetallePagosVM.currentActivity)
            .setTitle("Cerrar")
            .setMessage("¿El pago no está cerrado. Está seguro que desea ir atrás?")
            .setPositiveButton("Volver", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    CobranzaDetallePago.this.finish();   
                }
           }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
            }
            }).setIcon(android.R.drawable.ic_dialog_info).show();

    }
	
	@Override
	public void onValidacionResponse(String result) {
		// "ERROR" is stored on the header as the transfer validation state and persisted, and a
		// new task is prepared for the next check.
		if(result.equalsIgnoreCase("ERROR")){
			Toast.makeText(getApplicationContext(), "Error en la conexión para validar el voucher.", Toast.LENGTH_LONG).show();
			oDetallePagosVM.oPago.oCabecera.ValidacionTransferencia = "ERROR";
			oDetallePagosVM.oCobranzaBO.UpdateCabecera(oDetallePagosVM.oPago.oCabecera);
			Task = new TaskValidar(this);
			Task.IvalidacionResponse = this;
		}else if(result == null || result.equalsIgnoreCase("")){
			
		}else{
			String res []; 
			// A non-empty answer is split on commas: fields 0 and 2 are joined with "-" into
			// ValidacionTransferencia and field 1 is shown to the user, so "A,msg,B" stores "A-B"
			// and shows "msg". At least three fields are needed.
			res = result.split("\\,");
			if(res[0]!=null && res[2]!=null)
				oDetallePagosVM.oPago.oCabecera.ValidacionTransferencia = res[0]+"-"+res[2];
			oDetallePagosVM.oCobranzaBO.UpdateCabecera(oDetallePagosVM.oPago.oCabecera);
			if(res[1]!=null)
				Toast.makeText(getApplicationContext(), res[1], Toast.LENGTH_LONG).show();
			// A new task is prepared after each answer so another transfer can be validated; an
			// empty answer leaves the current task as it is.
			Task = new TaskValidar(this);
			Task.IvalidacionResponse = this;
		}
	}

	/**
	 * @return the codCliente
	 */
	public String getCodCliente() {
		return codCliente;
	}

	/**
	 * @param codCliente the codCliente to set
	 */
	public void setCodCliente(String codCliente) {
		this.codCliente = codCliente;
	}

	/**
	 * @param codCliente the codCliente to set
	 */
	public void setCodCliente(Serializable codCliente) {
		this.codCliente = (String) codCliente;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(Serializable action) {
		this.action = (String) action;
	}

	/**
	 * @return the codPago
	 */
	public String getCodPago() {
		return codPago;
	}

	/**
	 * @param codPago the codPago to set
	 */
	public void setCodPago(String codPago) {
		this.codPago = codPago;
	}

	/**
	 * @param codPago the codPago to set
	 */
	public void setCodPago(Serializable codPago) {
		this.codPago = (String) codPago;
	}

	/**
	 * @return the vwRutCliente
	 */
	public TextView getVwRutCliente() {
		return vwRutCliente;
	}

	/**
	 * @param vwRutCliente the vwRutCliente to set
	 */
	public void setVwRutCliente(TextView vwRutCliente) {
		this.vwRutCliente = vwRutCliente;
	}

	/**
	 * @param rutCliente the text of vwRutCliente to set
	 */
	public void setVwRutCliente(String rutCliente) {
		this.vwRutCliente.setText(rutCliente);
	}

	/**
	 * @return the vwRazonSocial
	 */
	public TextView getVwRazonSocial() {
		return vwRazonSocial;
	}

	/**
	 * @param vwRazonSocial the vwRazonSocial to set
	 */
	public void setVwRazonSocial(TextView vwRazonSocial) {
		this.vwRazonSocial = vwRazonSocial;
	}

	/**
	 * @param vwRazonSocial the text of vwRazonSocial to set
	 */
	public void setVwRazonSocial(String vwRazonSocial) {
		this.vwRazonSocial.setText(vwRazonSocial);
	}

	/**
	 * @return the vwNFolio
	 */
	public TextView getVwNFolio() {
		return vwNFolio;
	}

	/**
	 * @param vwNFolio the vwNFolio to set
	 */
	public void setVwNFolio(TextView vwNFolio) {
		this.vwNFolio = vwNFolio;
	}

	/**
	 * @param vwNFolio the text of vwNFolio to set
	 */
	public void setVwNFolio(String vwNFolio) {
		this.vwNFolio.setText(vwNFolio);
	}

	/**
	 * @return the vwEstado
	 */
	public ImageView getVwEstado() {
		return vwEstado;
	}

	/**
	 * @param vwEstado the vwEstado to set
	 */
	public void setVwEstado(ImageView vwEstado) {
		this.vwEstado = vwEstado;
	}

	/**
	 * @return the vwEliminar
	 */
	public ImageView getVwEliminar() {
		return vwEliminar;
	}

	/**
	 * @param vwEliminar the vwEliminar to set
	 */
	public void setVwEliminar(ImageView vwEliminar) {
		this.vwEliminar = vwEliminar;
	}

	/**
	 * @return the vwLimpiar
	 */
	public ImageView getVwLimpiar() {
		return vwLimpiar;
	}

	/**
	 * @param vwLimpiar the vwLimpiar to set
	 */
	public void setVwLimpiar(ImageView vwLimpiar) {
		this.vwLimpiar = vwLimpiar;
	}

	/**
	 * @return the vwTotalPago
	 */
	public EditText getVwTotalPago() {
		return vwTotalPago;
	}

	/**
	 * @param vwTotalPago the vwTotalPago to set
	 */
	public void setVwTotalPago(EditText vwTotalPago) {
		this.vwTotalPago = vwTotalPago;
	}

	/**
	 * @param vwTotalPago the text of vwTotalPago to set
	 */
	public void setVwTotalPago(String vwTotalPago) {
		this.vwTotalPago.setText(vwTotalPago);
	}

	/**
	 * @return the vwMedioPago
	 */
	public Spinner getVwMedioPago() {
		return vwMedioPago;
	}

	/**
	 * @param vwMedioPago the vwMedioPago to set
	 */
	public void setVwMedioPago(Spinner vwMedioPago) {
		this.vwMedioPago = vwMedioPago;
	}

	/**
	 * @return the vwInfoPago
	 */
	public EditText getVwInfoPago() {
		return vwInfoPago;
	}

	/**
	 * @param vwInfoPago the vwInfoPago to set
	 */
	public void setVwInfoPago(EditText vwInfoPago) {
		this.vwInfoPago = vwInfoPago;
	}

	/**
	 * @param vwInfoPago the text of vwInfoPago to set
	 */
	public void setVwInfoPago(String vwInfoPago) {
		this.vwInfoPago.setText(vwInfoPago);
	}

	/**
	 * @return the vwPagago
	 */
	public TextView getVwPagago() {
		return vwPagago;
	}

	/**
	 * @param vwPagago the vwPagago to set
	 */
	public void setVwPagado(TextView vwPagago) {
		this.vwPagago = vwPagago;
	}

	/**
	 * @param vwPagago the text of vwPagago to set
	 */
	public void setVwPagado(String vwPagago) {
		this.vwPagago.setText(vwPagago);
	}

	/**
	 * @return the vwSaldo
	 */
	public TextView getVwSaldo() {
		return vwSaldo;
	}

	/**
	 * @param vwSaldo the vwSaldo to set
	 */
	public void setVwSaldo(TextView vwSaldo) {
		this.vwSaldo = vwSaldo;
	}

	/**
	 * @param sSaldo the text of vwSaldo to set
	 */
	public void setVwSaldo(String sSaldo) {
		this.vwSaldo.setText(sSaldo);
	}

	/**
	 * @return the vwFactutasPagadas
	 */
	public LinearLayout getVwFactutasPagadas() {
		return vwFactutasPagadas;
	}

	/**
	 * @param vwFactutasPagadas the vwFactutasPagadas to set
	 */
	public void setVwFactutasPagadas(LinearLayout vwFactutasPagadas) {
		this.vwFactutasPagadas = vwFactutasPagadas;
	}

	/**
	 * @return the vwFactutasPendientes
	 */
	public LinearLayout getVwFactutasPendientes() {
		return vwFactutasPendientes;
	}

	/**
	 * @param vwFactutasPendientes the vwFactutasPendientes to set
	 */
	public void setVwFactutasPendientes(LinearLayout vwFactutasPendientes) {
		this.vwFactutasPendientes = vwFactutasPendientes;
	}

	/**
	 * @return the vwSaldoFactPend
	 */
	public TextView getVwSaldoFactPend() {
		return vwSaldoFactPend;
	}

	/**
	 * @param vwSaldoFactPend the vwSaldoFactPend to set
	 */
	private void setVwSaldoFactPend(TextView vwSaldoFactPend) {
		this.vwSaldoFactPend = vwSaldoFactPend;
	}

	/**
	 * @param detpago_txtvw_saldo_pendiente the detpago_txtvw_saldo_pendiente to set
	 */
	private void setdetpago_txtvw_saldo_pendiente(TextView detpago_txtvw_saldo_pendiente) {
		this.detpago_txtvw_saldo_pendiente = detpago_txtvw_saldo_pendiente;
	}

	/**
	 * @return the detpago_txtvw_saldo_pendiente
	 */
	private TextView Getdetpago_txtvw_saldo_pendiente() {
		return this.detpago_txtvw_saldo_pendiente;
	}
	
	/**
	 * @param vwSaldoFactPend the text of vwSaldoFactPend to set
	 */
	public void setVwSaldoFactPend(String vwSaldoFactPend) {
		this.vwSaldoFactPend.setText(vwSaldoFactPend);
	}
	
	/**
	 * @return the vwFechaVencimiento
	 */
	public EditText getVwFechaVencimiento() {
		return vwFechaVencimiento;
	}

	/**
	 * @param vwFechaVencimiento the vwFechaVencimiento to set
	 */
	public void setVwFechaVencimiento(EditText vwFechaVencimiento) {
		this.vwFechaVencimiento = vwFechaVencimiento;
	}

	/**
	 * @param vwFechaVencimiento the text of vwFechaVencimiento to set
	 */
	public void setVwFechaVencimiento(String vwFechaVencimiento) {
		this.vwFechaVencimiento.setText(vwFechaVencimiento);
	}

	/**
	 * @return the vwFechaEmision
	 */
	public TextView getVwFechaEmision() {
		return vwFechaEmision;
	}

	/**
	 * @param vwFechaEmision the vwFechaEmision to set
	 */
	public void setVwFechaEmision(TextView vwFechaEmision) {
		this.vwFechaEmision = vwFechaEmision;
	}

	/**
	 * @param vwFechaEmision the text of vwFechaEmision to set
	 */
	public void setVwFechaEmision(String vwFechaEmision) {
		this.vwFechaEmision.setText(vwFechaEmision);
	}

	/**
	 * @return the codSucursal
	 */
	public String getCodSucursal() {
		return codSucursal;
	}

	/**
	 * @param codSucursal the codSucursal to set
	 */
	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}
	
	/**
	 * @return the Editar
	 */
	public String getEditar() {
		return Editar;
	}
	
	/**
	 * @param Editar the Editar to set
	 */
	public void setEditar(String Editar) {
		this.Editar = Editar;
	}

	/**
	 * @param Editar the Editar to set
	 */
	public void setEditar(Serializable Editar) {
		this.Editar = (String) Editar;
	}
	
}
