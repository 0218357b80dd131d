/*
 * Shows the current user's daily summary: sales and payments from a CierreBO that are dated today,
 * each section under an underlined title with its total. The user can send the same data to
 * PrintActivity as a CPCL document. onResume shows a non-cancellable progress dialog, waits 500
 * ms, then runs fillList on a worker thread that hands each view change to the UI thread through
 * runOnUiThread. bAllowExit makes the back button do nothing while that load runs. PrintResumen
 * reads the cierre field that fillList fills, so printing needs a load to have run first.
 */
package com.obnotia.autoventa;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.CierreBO;
import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizMO;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.PM.CierreDPM;
import com.obnotia.autoventa.PM.DocumentO;
import com.obnotia.autoventa.PM.DocumentType;
import com.obnotia.autoventa.PM.PrintActivity;

import java.util.Calendar;

public class ResumenDiario extends Activity {
	
    /**
     * Section title text; fillList assigns the sales title to it first and the payments title
     * after.
     */
    private SpannableString content;
    /**
     * User name read from the USUARIO parameter; shown in the header and passed to the printed
     * document.
     */
    private String sLoginUsr = "";
    LinearLayout ll_content = null;
    TextView tv_usuario = null;
    TextView tv_fecha = null;
    CierreBO cierre = null;
    /**
     * The day the summary is for, fixed when the activity is created; every date comparison in
     * fillList uses it.
     */
    Calendar cHoy = null;
    ProgressDialog dlg = null;
    /**
     * Request code that lets onActivityResult tell that a result came from PrintActivity.
     */
    final int ACTIVITY_PRINT = 0;
    /**
     * False from the start of onResume until fillList reaches its end, so onBackPressed ignores
     * the key while data loads.
     */
    boolean bAllowExit = true;
    
	/**
	 * Header view for the sales section; fillList replaces it with a new TextView on each run.
	 */
	private TextView tv_V = null;
	/**
	 * Header view for the payments section; created once in onCreate and re-added by each fillList
	 * run after removeAllViews.
	 */
	private TextView tv_p = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resumen_diario);
        
        ll_content = (LinearLayout) findViewById(R.id.resumen_content);
        tv_usuario = (TextView) findViewById(R.id.resumen_txtvw_vendedor);
        tv_fecha = (TextView) findViewById(R.id.resumen_txtvw_fecha);

        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
        cHoy = Calendar.getInstance();
    	tv_V = new TextView(this);
    	tv_p = new TextView(this);
        
        tv_usuario.setText(sLoginUsr);
        tv_fecha.setText(DateHelper.parseDateToStringFormat(cHoy.getTime()));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
	
	@Override
	protected void onResume() {
		bAllowExit = false;
		
		final Activity cxt = this;
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// onResume already runs on the UI thread, so the dialog is shown before the
				// delayed load starts; setCancelable(false) keeps the user from closing it
				// mid-load.
				dlg = ProgressDialog.show(cxt, "Creando Resumen", "Estamos recopilando la información...");
				dlg.setCancelable(false);
				dlg.setIndeterminate(true);
			}
		});

		// The Handler belongs to the UI thread's looper; the 500 ms delay lets the resume finish
		// and the dialog appear before the load begins.
		Handler threadHandler = new Handler();
		threadHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

		    	// The data reads run on their own thread so the UI thread stays free; any
		    	// exception closes the dialog, finishes the activity and shows a toast.
		    	Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
			    			fillList(cxt);
						} catch (Exception x) {
							cxt.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (dlg != null && dlg.isShowing())
										dlg.dismiss();
			    					finish();
									Toast.makeText(cxt, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
			    });
			    thread.start();
			}
		}, 500);
		
		super.onResume();
	}
	
	
	@Override
	public void onBackPressed() {
		if (bAllowExit)
			finish();
	}
    
    /**
     * Clears the content area and rebuilds it in this order: sales header, one row per sale
     * emitted today, payments header, one row per payment collected today, then the dialog is
     * closed. Each addView or setText is posted with runOnUiThread, and the posted tasks run in
     * the order they were posted.
     */
    private void fillList(Activity cxt) {
		
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ll_content.removeAllViews();
			}
		});
		
		// Kept in a field so PrintResumen can reuse the same sales and payments.
		cierre = new CierreBO();
		ClieMatrizMO oCM = new ClieMatrizMO();
		CobranzaBO oCB = new CobranzaBO();
		ClienteBO oCL = new ClienteBO();
    	tv_V = new TextView(ResumenDiario.this);
		float totalVenta = 0;
		
		// Each section header takes the full width and 70 px of height, with 10 px margins above
		// and below.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, 70);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		tv_V.setLayoutParams(lp);
	
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	ll_content.addView(tv_V);
			}
		});
		
		for (int i = 0; i < cierre.getVentas().size(); i++) {
			vCabeceraVenta oV = (vCabeceraVenta) cierre.getVentas().get(i);
			
			//Muestra solo las ventas emitidas el día de hoy
			if (DateHelper.CompareSameDate(DateHelper.parseStringToDate(oV.CbFechaEmision), cHoy.getTime())) {
				
				// The customer is looked up by the sale's CbCodSucursal; the RUT and name on the
				// row come from that record.
				vClienteDetalle oCli = oCL.getClienteDetalleById(oV.CbCodSucursal);
				
				String rut = oCli.CmRut;
				String nom = oCli.CmRazonSocial;
				String doc = oV.CbCodDocumento;
				String cantidad = NumericHelper.currencyFormat(oV.CbMontoBruto);
				
				LinearLayout llItem = (LinearLayout) cxt.getLayoutInflater().inflate(R.layout.resumen_diario_item, null);
				
				TextView tv_rut = (TextView) llItem.findViewById(R.id.resumen_txt_rut);
				TextView tv_nombre = (TextView) llItem.findViewById(R.id.resumen_txt_nombre);
				TextView tv_doc = (TextView) llItem.findViewById(R.id.resumen_txt_doc);
				TextView tv_cantidad = (TextView) llItem.findViewById(R.id.resumen_txt_monto);
				
				// The total adds the parsed gross amount of each shown sale, while the row shows
				// the same amount formatted as currency; for example, sales of 1000 and 2500 give
				// a title total of 3500 in currency format.
				totalVenta += NumericHelper.parseFloat(oV.CbMontoBruto);
				tv_rut.setText(rut);
				tv_nombre.setText(nom);
				tv_doc.setText(doc);
				tv_cantidad.setText(cantidad);
				
				cxt.runOnUiThread(new Runnable() {
					@Override
					public void run() {
				    	ll_content.addView(llItem);
					}
				});
			}
		}
		
		content = new SpannableString("Notas de Venta ( Total: " + NumericHelper.currencyFormat(totalVenta) + " )");
    	// Underlines characters 0 to 14, exactly the 14 characters of "Notas de Venta"; if the
    	// title text changes, this end index has to change with it.
    	content.setSpan(new UnderlineSpan(), 0, 14, 0);
		// Kept apart from content, which holds the payments title by the time this runs.
		final SpannableString tituloVentas = content;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				tv_V.setText(tituloVentas);
			}
		});
		
		// A new LayoutParams object with the same size and margins as the sales header.
		lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, 70);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		tv_p.setLayoutParams(lp);
	
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	ll_content.addView(tv_p);
			}
		});
		
		// Payments are filtered by FechaRecaudacion, which is compared as a date directly, unlike
		// the sales date, which is parsed from a string first.
		float totalPago = 0;
		for (int i = 0; i < cierre.getPagos().size(); i++) {
			TrnCabeceraPagoO oCPv = (TrnCabeceraPagoO) cierre.getPagos().get(i);
			
			//Muestra solo los pagos recaudados el día de hoy
			if  (DateHelper.CompareSameDate(oCPv.FechaRecaudacion, cHoy.getTime())){
			
				// The amount comes from the payment's CobranzaPagoO document, and the customer
				// comes from ClieMatrizMO by the payment's Cliente, not from ClienteBO as for
				// sales.
				CobranzaPagoO oCPg = oCB.getCobranzaPago(oCPv);
				ClieMatrizO oCMo = oCM.getItemById(oCPv.Cliente);
				
				String rut = oCMo.RUT;
				String nom = oCMo.RazonSocial;
				String doc = oCPv.CodPago;
				String cantidad = NumericHelper.currencyFormat(oCPg.oDocumento.Monto);
				
				LinearLayout llItem = (LinearLayout) cxt.getLayoutInflater().inflate(R.layout.resumen_diario_item, null);
				
				TextView tv_rut = (TextView) llItem.findViewById(R.id.resumen_txt_rut);
				TextView tv_nombre = (TextView) llItem.findViewById(R.id.resumen_txt_nombre);
				TextView tv_doc = (TextView) llItem.findViewById(R.id.resumen_txt_doc);
				TextView tv_cantidad = (TextView) llItem.findViewById(R.id.resumen_txt_monto);
				
				totalPago += oCPg.oDocumento.Monto;
				
				tv_rut.setText(rut);
				tv_nombre.setText(nom);
				tv_doc.setText(doc);
				tv_cantidad.setText(cantidad);
				
				cxt.runOnUiThread(new Runnable() {
					@Override
					public void run() {
				    	ll_content.addView(llItem);
					}
				});
			}
		}
		
		content = new SpannableString("Pagos ( Total: " + NumericHelper.currencyFormat(totalPago) + " )");
    	// Underlines indices 0 to 5, the word "Pagos".
    	content.setSpan(new UnderlineSpan(), 0, 5, 0);
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// content is not assigned again after this point, so this task shows the payments
				// title.
				tv_p.setText(content);
			}
		});
		
		// Posted last, so the dialog closes only after every earlier posted view change has been
		// applied.
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dlg != null && dlg.isShowing())
					dlg.dismiss();
			}
		});
		
		// Turns the back button back on; this is set from the worker thread after the dismiss task
		// has been posted.
		bAllowExit = true;
    }
    
    /**
     * Click handler. Copies the loaded cierre's payments and sales into a CierreDPM without
     * filtering them by date here, renders it as a CierreDia document with line height 22, and
     * passes its CPCL text to PrintActivity.
     */
    public void PrintResumen(View view) {
    	
    	CierreDPM oCierreDiario = new CierreDPM();
    	oCierreDiario.setPagos(cierre.getPagos());
    	oCierreDiario.setVentas(cierre.getVentas());

        DocumentO odCierreDiario = new DocumentO(this, DocumentType.CierreDia, oCierreDiario, sLoginUsr);
        odCierreDiario.setLineHeigth(22);
        
        // Print
        Intent intent = new Intent(this, PrintActivity.class);
        intent.putExtra("CPCL", odCierreDiario.toCPCL());
        startActivityForResult(intent, ACTIVITY_PRINT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ACTIVITY_PRINT results are handled; a result code that is not listed shows no
		// message.
		switch (requestCode) {
			case ACTIVITY_PRINT:
				// Códigos de resultado devueltos por PrintActivity
				switch (resultCode) {
					case 0:
				        Toast.makeText(getApplicationContext(), "Resumen impreso correctamente", Toast.LENGTH_LONG).show();
				        break;
				    // -1 and -2 show the same connection message.
				    case -1:
				        Toast.makeText(getApplicationContext(), "No se pudo conectar con la impresora. Intente nuevamente." , Toast.LENGTH_LONG).show();
				        break;
				    case -2:
				        Toast.makeText(getApplicationContext(), "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
				        break;
				    case -3:
				        Toast.makeText(getApplicationContext(), "Cargue papel en la impresora e intente nuevamente.", Toast.LENGTH_LONG).show();
				        break;
				    case -4:
				        Toast.makeText(getApplicationContext(), "La bandeja de papel está abierta. Cierrela e intente nuevamente.", Toast.LENGTH_LONG).show();
				        break;
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
}
