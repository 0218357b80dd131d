/*
 * Shows a client's debt: unpaid invoices, pending cheques, credit notes and a credit summary, plus
 * a button to open the payments screen. Each onResume shows a progress dialog, reads the client
 * and branch codes from the launching intent and looks up the client record. setup then builds a
 * CobranzaInfoDeudaVM on a background thread and posts back to the UI thread to fill the views.
 * One ProgressDialog field, pdg, is shared by the show, message and hide helpers and dismissed in
 * onDestroy. Any failure during loading shows a long toast and finishes the activity.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.MaeChequesO;
import com.obnotia.autoventa.Model.MaeCreditoClienteO;
import com.obnotia.autoventa.Model.MaeFacturasO;
import com.obnotia.autoventa.Model.MaeNotaCreditoO;
import com.obnotia.autoventa.ViewModel.CobranzaInfoDeudaVM;

import java.io.Serializable;

public class CobranzaInfoDeuda extends Activity {

    /**
     * Starts as an empty ClieMatrizO and is replaced only when a non-empty client code is found in
     * the extras.
     */
    private ClienteBO oClienteBO = new ClienteBO();
    private ClieMatrizO oClienteO = new ClieMatrizO();
    private CobranzaInfoDeudaVM oCobranzaInfoDeuda;

    /**
     * Lets the anonymous Runnables in setup reach runOnUiThread on this activity.
     */
    private Activity thisActivity = CobranzaInfoDeuda.this;

    /**
     * Both codes are reread from the intent on every onResume.
     */
    private String codCliente;
    private String codSucursal;

    /*** Dialogo de proceso ***/
    private ProgressDialog pdg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cobranza_info_deuda);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here releases the dialog's window before the activity is destroyed, whether
        // it is showing or hidden.
        if (this.pdg != null) {
            this.pdg.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

        try {
            // The dialog goes up before any loading starts, and the whole load repeats each time
            // the activity comes back to the front.
            showProgressDialog("Procesando...");

            // Passing null means the intent extras are always used; the saved-state branch is not
            // reached from this call.
            getIntentExtras(null);

            this.setup();
        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void setup(){

        // The view model is built off the UI thread; every touch of views or the dialog is posted
        // back through runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    oCobranzaInfoDeuda = new CobranzaInfoDeudaVM(getoClienteO(), getCodSucursal(), getApplicationContext());

                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try{

                                // Updates the message on the dialog shown in onResume rather than
                                // opening a second one.
                                setMessageProgDialog("Dibujando Pantalla...");
                                fillData();
                                fillActions();
                                // The dialog is hidden only after all rows and the button listener
                                // are in place.
                                hideProgressDialog();
                            }
                            catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });

                } catch (Exception ex) {
                    // A failure while building the view model hides the dialog, shows a message
                    // and closes the activity, on the UI thread.
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void getIntentExtras(Bundle savedInstanceState) {
        Bundle extras;
        if (savedInstanceState == null) {

            extras = getIntent().getExtras();

            // With no extras, codCliente becomes null and codSucursal keeps whatever value it
            // already held.
            if(extras == null) {
                setCodCliente(null);
            } else {
                setCodCliente(extras.getString("codCliente"));
                setCodSucursal(extras.getString("codSucursal"));

            }

        } else {

            // Values come back through getSerializable and are cast, so a non-String entry throws
            // ClassCastException.
            setCodCliente((String) savedInstanceState.getSerializable("codCliente"));
            setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));

        }

        // A null or empty code skips the lookup and leaves the current client object in place.
        if ((this.getCodCliente() != null) && (!this.getCodCliente().equalsIgnoreCase(""))) {
            this.setoClienteO(this.oClienteBO.getClienteMatrizById(getCodCliente()));
        }
    }

    private void fillData() {

        ViewGroup lstvw_facturas_por_pagar = (ViewGroup) findViewById(R.id.infdeuda_lstvw_facturas_por_pagar);
        // Cleared first because fillData runs on every resume; without it the rows would be added
        // again each time.
        lstvw_facturas_por_pagar.removeAllViews();
        int film = 0;
        for (MaeFacturasO row : this.oCobranzaInfoDeuda.lstFacturas) {
            // film gives each row the next index, 0, 1, 2 and so on, so rows appear in list order.
            lstvw_facturas_por_pagar.addView(this.oCobranzaInfoDeuda.getFacturaView(row), film++);
        }

        ViewGroup lstvw_chequesporcobrar = (ViewGroup) findViewById(R.id.infdeuda_lstvw_chequesporcobrar);
        lstvw_chequesporcobrar.removeAllViews();
        film = 0;
        for (MaeChequesO row : this.oCobranzaInfoDeuda.lstCheques) {
            lstvw_chequesporcobrar.addView(this.oCobranzaInfoDeuda.getChequesView(row), film++);
        }

        ViewGroup llnrlyt_notasdecredito = (ViewGroup) findViewById(R.id.infdeuda_lstvw_notasdecredito);
        llnrlyt_notasdecredito.removeAllViews();
        film = 0;
        for (MaeNotaCreditoO row : this.oCobranzaInfoDeuda.lstNotasCredito) {
            llnrlyt_notasdecredito.addView(this.oCobranzaInfoDeuda.getNotasCreditoView(row), film++);
        }

        // The credit summary is written only when Cliente is non-null and not "0"; otherwise the
        // three labels keep what they already show.
        if (this.oCobranzaInfoDeuda.oCreditoCliente.Cliente != null && !this.oCobranzaInfoDeuda.oCreditoCliente.Cliente.equalsIgnoreCase("0")) {
            this.LlenarCreditoCliente(this.oCobranzaInfoDeuda.oCreditoCliente);
        }
    }

    private void fillActions() {

        final Button btn_informacion_de_pagos = (Button) findViewById(R.id.infdeuda_btn_info_pagos);
        btn_informacion_de_pagos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(getApplicationContext(), CobranzaInfoPagos.class);
                    // Sends CodCliente from the loaded client object, not the codCliente string
                    // read from the extras.
                    intent.putExtra("codCliente", getoClienteO().CodCliente);
                    intent.putExtra("codSucursal", getCodSucursal());

                    startActivity(intent);

                } catch (Exception ex) {
                    // A failure to open the payments screen shows a short toast and keeps this
                    // screen open, unlike load failures, which finish it.
                    Toast.makeText(getApplicationContext(), "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void LlenarCreditoCliente(MaeCreditoClienteO oMaeCreditoClienteO) {

        TextView txtvw_disp = (TextView) findViewById(R.id.infdeuda_txtvw_disp);
        TextView txtvw_util = (TextView) findViewById(R.id.infdeuda_txtvw_util);
        TextView txtvw_afavor = (TextView) findViewById(R.id.infdeuda_txtwv_afavor);

        // Each of the three amounts goes through the same currency formatting.
        txtvw_disp.setText(NumericHelper.currencyFormat(oMaeCreditoClienteO.CreditoDisponible));
        txtvw_util.setText(NumericHelper.currencyFormat(oMaeCreditoClienteO.CreditoUtilizado));
        txtvw_afavor.setText(NumericHelper.currencyFormat(oMaeCreditoClienteO.SaldoFavor));

    }

    /*** Dialogo de proceso ***/
    private void setMessageProgDialog(String message) {

        // The message is set on any existing dialog, whether it is showing or hidden.
        if (this.pdg != null) {

            this.pdg.setMessage(message);
        } else {

            // With no dialog yet, one is created and shown with the message as both title and
            // message; unlike showProgressDialog, it is not made non-cancelable.
            if (this.pdg == null) {
                this.pdg = new ProgressDialog(this);
                this.pdg.setIndeterminate(true);
                this.pdg.show();
                this.pdg.setTitle(message);
                this.pdg.setMessage(message);
            }
        }
    }

    /*** Dialogo de proceso ***/
    private void showProgressDialog(String message) {

        // A hidden dialog is reused and shown again; if it is already showing, nothing changes,
        // not even its message.
        if ((this.pdg != null) && !this.pdg.isShowing()) {

            this.pdg.setIndeterminate(true);
            this.pdg.setIndeterminate(true);
            this.pdg.setCancelable(false);
            this.pdg.show();
            this.pdg.setTitle(message);
            this.pdg.setMessage(message);
        } else {

            // With no dialog yet, a new one is created as indeterminate and non-cancelable, and
            // shown.
            if (this.pdg == null) {
                this.pdg = new ProgressDialog(this);
                this.pdg.setIndeterminate(true);
                this.pdg.setCancelable(false);
                this.pdg.show();
                this.pdg.setTitle(message);
                this.pdg.setMessage(message);
            }
        }
    }

    /*** Dialogo de proceso ***/
    private void hideProgressDialog() {

        // hide keeps the dialog object so the next onResume can show it again; onDestroy performs
        // the actual dismiss.
        if (this.pdg != null && this.pdg.isShowing()) {
            this.pdg.hide();
        }
        else {

            // With no dialog yet, this creates one without showing it, so pdg is non-null after
            // the call.
            if (this.pdg == null) {
                this.pdg = new ProgressDialog(this);
                this.pdg.hide();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cobranza_info_deuda, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here; every other item goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /********************
     * ATRIBUTOS GET SET
     ********************/

    public String getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(String codCliente) {
        this.codCliente = codCliente;
    }

    /**
     * Casts to String, so passing any other Serializable type throws ClassCastException.
     */
    public void setCodCliente(Serializable codCliente){
        this.codCliente =  (String)codCliente;
    }

    /**
     * If the lookup in getIntentExtras never ran, this returns the empty object created at
     * construction.
     */
    private ClieMatrizO getoClienteO() {
        return oClienteO;
    }

    private void setoClienteO(ClieMatrizO oClienteO) {
        this.oClienteO = oClienteO;
    }

    public String getCodSucursal() {
        return codSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        this.codSucursal = codSucursal;
    }

    public ProgressDialog getPdg() {
        return pdg;
    }

    /**
     * The show, message and hide helpers and onDestroy all act on whichever dialog is set here.
     */
    public void setPdg(ProgressDialog pdg) {
        this.pdg = pdg;
    }
}
