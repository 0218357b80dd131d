/*
 * Shows the signed-in seller's summary of today's sales and collections and lets it be sent to a
 * printer. onResume shows a progress dialog and calls setup, which binds the views and captures
 * today's date in setVWParameters, then runs fillData and fillActions; that order matters because
 * fillData writes to the bound views and reads cHoy. fillData builds a CierreBO on a background
 * thread, keeps only the sales and payments dated today, adds one row per record to a running
 * total, and posts every on-screen change back to the UI thread. The print button hands the same
 * CierreBO, shared through the cierre field, to PrintResumen, which renders a CPCL document and
 * starts PrintActivity; onActivityResult turns the returned code into a message.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.CierreBO;
import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizMO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.PM.CierreDPM;
import com.obnotia.autoventa.PM.DocumentO;
import com.obnotia.autoventa.PM.DocumentType;
import com.obnotia.autoventa.PM.PrintActivity;

import java.util.Calendar;
import java.util.Date;

public class ImprimirResumen extends BaseActivity {

    private boolean bSetup = false;
    private TextView resumen_txtvw_vendedor;
    private TextView resumen_txtvw_fecha;

    private Button resumen_btn_print;

    private TextView resumen_txtvw_nv_tot;
    private TextView resumen_txtvw_cb_tot;

    private LinearLayout resumen_lst_content_nv;
    private LinearLayout resumen_lst_content_cb;

    /**
     * Written by the background task in fillData and read when the print button is tapped; it
     * stays null until that task has created it.
     */
    private CierreBO cierre = null;

    private String sLoginUsr;

    /**
     * Set on every setup in setVWParameters; each record's date is compared with it, so the lists
     * show the calendar day on which the screen was last resumed.
     */
    Calendar cHoy = null;

    /**
     * Request code that onActivityResult matches to recognise the return from PrintActivity.
     */
    final int ACTIVITY_PRINT = 0;
    boolean bAllowExit = true;

    private ClieMatrizMO cliBO;
    /**
     * Supplies the payment detail, including the amount, for each payment row in fillData.
     */
    private CobranzaBO cobBO;
    private ClienteBO sucBO;

    public ImprimirResumen() {
        this.cliBO = new ClieMatrizMO();
        this.cobBO = new CobranzaBO();
        this.sucBO = new ClienteBO();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_imprimir_resumen);

        // Read once at creation; setup treats an empty value as not logged in.
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // On success this dialog is hidden by the background task that fillData starts, not
            // here; if setup throws first, the screen is closed instead.
            showProgressDialog("Procesando...");

            getIntentExtras(null);
            setup();
        } catch (Exception ex) {
            volver();
            Toast.makeText(ImprimirResumen.this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setup() {

        // An empty stored user name calls logout, but the rest of setup still runs afterwards.
        if (sLoginUsr.equalsIgnoreCase("")) {
            logout();
        }

        // Has to run before fillData, because it binds the views that fillData writes to and sets
        // cHoy.
        setVWParameters();

        setVisibility();

        fillData();

        fillActions();
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void setVisibility() {

    }

    @Override
    protected void fillData() {

        resumen_txtvw_vendedor.setText(sLoginUsr);
        resumen_txtvw_fecha.setText(DateHelper.parseDateToStringFormat(new Date()));
        // fillData runs on every resume, so both lists are cleared first to avoid showing each row
        // twice.
        resumen_lst_content_nv.removeAllViews();
        resumen_lst_content_cb.removeAllViews();

        // Data loading and row inflation happen off the UI thread; attaching rows and setting
        // totals is posted with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    cierre = new CierreBO();

                    float fTotalVentas = 0;
                    float fTotalCobranzas = 0;

                    for (int i = 0; i < cierre.getVentas().size(); i++) {

                        vCabeceraVenta venta = (vCabeceraVenta) cierre.getVentas().get(i);

                        // Sale dates are stored as strings and parsed first; only sales on the
                        // same day as cHoy are listed and added to the total.
                        if (DateHelper.CompareSameDate(DateHelper.parseStringToDate(venta.CbFechaEmision), cHoy.getTime())) {

                            String sRutCliente = venta.RutCliente;
                            String sNombreCliente = venta.RazonSocialCliente;
                            String sTipoDoc = venta.CbCodDocumento;
                            // The shown amount is net plus freight, e.g. CbMontoNeto "1000" and
                            // ExValorFlete 50 give 1050, which is also what is added to
                            // fTotalVentas.
                            String sMonto = NumericHelper.currencyFormat(NumericHelper.parseFloat(venta.CbMontoNeto) + venta.ExValorFlete);

                            // Inflated without a parent and filled here; it is attached to the
                            // list later, on the UI thread.
                            final LinearLayout ll_item = (LinearLayout) currentActivity.getLayoutInflater().inflate(R.layout.resumen_diario_item, null);

                            final TextView resumen_txt_rut = (TextView) ll_item.findViewById(R.id.resumen_txt_rut);
                            final TextView resumen_txt_nombre = (TextView) ll_item.findViewById(R.id.resumen_txt_nombre);
                            final TextView resumen_txt_doc = (TextView) ll_item.findViewById(R.id.resumen_txt_doc);
                            final TextView resumen_txt_monto = (TextView) ll_item.findViewById(R.id.resumen_txt_monto);

                            fTotalVentas += NumericHelper.parseFloat(venta.CbMontoNeto) + venta.ExValorFlete;

                            resumen_txt_rut.setText(sRutCliente);
                            resumen_txt_nombre.setText(sNombreCliente);
                            resumen_txt_doc.setText(sTipoDoc);
                            resumen_txt_monto.setText(sMonto);

                            // Each row is posted separately, so rows appear in loop order as the
                            // loop advances.
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resumen_lst_content_nv.addView(ll_item);
                                }
                            });
                        }
                    }

                    final String sTotalVentas = NumericHelper.currencyFormat(fTotalVentas);

                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resumen_txtvw_nv_tot.setText("( Total: " + sTotalVentas + ")");
                        }
                    });

                    for (int i = 0; i < cierre.getPagos().size(); i++) {

                        TrnCabeceraPagoO pago = (TrnCabeceraPagoO) cierre.getPagos().get(i);

                        // Unlike sales, the collection date is already a Date and is compared
                        // directly.
                        if (DateHelper.CompareSameDate(pago.FechaRecaudacion, cHoy.getTime())) {

                            // The amount comes from the CobranzaPagoO that cobBO builds from the
                            // header, not from the header itself.
                            CobranzaPagoO cPago = cobBO.getCobranzaPago(pago);

                            String sRutCliente = pago.RutCliente;
                            String sNombreCliente = pago.RazonSocialCliente;
                            String sTipoDoc = pago.CodPago;
                            String sMonto = NumericHelper.currencyFormat(cPago.oDocumento.Monto);

                            final LinearLayout ll_item = (LinearLayout) currentActivity.getLayoutInflater().inflate(R.layout.resumen_diario_item, null);

                            final TextView resumen_txt_rut = (TextView) ll_item.findViewById(R.id.resumen_txt_rut);
                            final TextView resumen_txt_nombre = (TextView) ll_item.findViewById(R.id.resumen_txt_nombre);
                            final TextView resumen_txt_doc = (TextView) ll_item.findViewById(R.id.resumen_txt_doc);
                            final TextView resumen_txt_monto = (TextView) ll_item.findViewById(R.id.resumen_txt_monto);

                            fTotalCobranzas += cPago.oDocumento.Monto;

                            resumen_txt_rut.setText(sRutCliente);
                            resumen_txt_nombre.setText(sNombreCliente);
                            resumen_txt_doc.setText(sTipoDoc);
                            resumen_txt_monto.setText(sMonto);

                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resumen_lst_content_cb.addView(ll_item);
                                }
                            });
                        }
                    }

                    final String sTotalCob = NumericHelper.currencyFormat(fTotalCobranzas);

                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resumen_txtvw_cb_tot.setText("( Total: " + sTotalCob + ")");
                        }
                    });

                    // Posted runnables run in order, so the dialog is hidden only after every row
                    // and both totals have been applied.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });

                } catch (Exception ex) {
                    // On any failure the dialog is hidden and an error is shown; rows already
                    // posted stay on screen.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            Toast.makeText(ImprimirResumen.this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void fillActions() {

        resumen_btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes whatever cierre holds at the moment of the tap.
                PrintResumen(cierre);
            }
        });
    }

    @Override
    protected void setVWParameters() {

        resumen_txtvw_vendedor();
        resumen_txtvw_fecha();

        resumen_btn_print();

        resumen_txtvw_nv_tot();
        resumen_txtvw_cb_tot();

        resumen_lst_content_nv();
        resumen_lst_content_cb();

        // Captured here so that the same-day comparison uses the time setup last ran.
        cHoy = Calendar.getInstance();
    }

    public void PrintResumen(CierreBO cierre) {
        try {

            CierreDPM oCierre = new CierreDPM();
            // All loaded payments and sales are handed over as they are, without the same-day
            // filter that fillData applies to the screen.
            oCierre.setPagos(cierre.getPagos());
            oCierre.setVentas(cierre.getVentas());

            DocumentO oDocument = new DocumentO(ImprimirResumen.this, DocumentType.CierreDia, oCierre, sLoginUsr);
            oDocument.setLineHeigth(22);

            Intent intent = new Intent(ImprimirResumen.this, PrintActivity.class);
            // PrintActivity receives the already rendered CPCL text under the extra key "CPCL".
            intent.putExtra("CPCL", oDocument.toCPCL());

            // The outcome comes back through onActivityResult with request code ACTIVITY_PRINT.
            startActivityForResult(intent, ACTIVITY_PRINT);
        } catch (Exception ex) {

            Toast.makeText(ImprimirResumen.this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ACTIVITY_PRINT) {
            // Both -1 and -2 mean a connection failure, -3 no paper, -4 an open tray, and 0
            // success; any other code shows nothing.
            switch (resultCode) {
                case -1:

                    Toast.makeText(getApplicationContext(), "No se pudo conectar con la impresora. Intente nuevamente.", Toast.LENGTH_LONG).show();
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

                case 0:

                    Toast.makeText(getApplicationContext(), "Resumen impreso correctamente", Toast.LENGTH_LONG).show();
                    break;
            }
        }

        // The base class is called for every result, whether or not it came from printing.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void volver() {

        ImprimirResumen.this.finish();
    }

    /**
     * Each of these helpers binds one field to the view with the same id; they rely on
     * setContentView having run in onCreate.
     */
    private void resumen_txtvw_vendedor() {
        resumen_txtvw_vendedor = (TextView) ImprimirResumen.this.findViewById(R.id.resumen_txtvw_vendedor);
    }

    private void resumen_txtvw_fecha() {
        resumen_txtvw_fecha = (TextView) ImprimirResumen.this.findViewById(R.id.resumen_txtvw_fecha);
    }

    private void resumen_btn_print() {
        resumen_btn_print = (Button) ImprimirResumen.this.findViewById(R.id.resumen_btn_print);
    }

    private void resumen_txtvw_nv_tot() {
        resumen_txtvw_nv_tot = (TextView) ImprimirResumen.this.findViewById(R.id.resumen_txtvw_nv_tot);
    }

    private void resumen_txtvw_cb_tot() {
        resumen_txtvw_cb_tot = (TextView) ImprimirResumen.this.findViewById(R.id.resumen_txtvw_cb_tot);
    }

    private void resumen_lst_content_nv() {
        resumen_lst_content_nv = (LinearLayout) ImprimirResumen.this.findViewById(R.id.resumen_lst_content_nv);
    }

    private void resumen_lst_content_cb() {
        resumen_lst_content_cb = (LinearLayout) ImprimirResumen.this.findViewById(R.id.resumen_lst_content_cb);
    }
}
