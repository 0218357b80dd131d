/*
 * Lists the promotion headers for a branch. onResume reads the client and branch codes from the
 * launching Intent, then setup binds the ListView and loads the list. Loading runs on a background
 * thread through AsyncTask.execute, with a progress dialog shown first and each UI change posted
 * back with runOnUiThread. codSucursal and codCliente, set by getIntentExtras, are the state the
 * loader and the client lookup read, so getIntentExtras has to run before setup.
 */
package com.obnotia.autoventa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.PromocionBO;
import com.obnotia.autoventa.Helpers.CustomItemPromocionAdapter;
import com.obnotia.autoventa.Model.MaePromoO;
import com.obnotia.autoventa.Model.vClienteDetalle;

import java.io.Serializable;
import java.util.ArrayList;

public class PromocionCabecera extends BaseActivity{

    private String codSucursal;
    private String codCliente;
    private vClienteDetalle oClienteO;
    /**
     * Logged-in user, read from stored parameters in onCreate; an empty value makes setup call
     * logout().
     */
    private String sLoginUsr = "";
    private String sCodSucursal="";
    private ClienteBO oClienteBO = new ClienteBO();
    private PromocionBO oPromoBO = new PromocionBO();

    private ListView promocb_lstvw_promociones;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_promociones);
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from reading extras, the client lookup or setup ends as a toast, and the
        // list is left as it was.
        try{
            getIntentExtras(null);
            setup();
        }catch(Exception e){
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setup() {
        // logout() does not end the method; view binding and loading still follow.
        if(sLoginUsr.equalsIgnoreCase("")){
            logout();
        }
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    @Override
    protected void setVisibility() { }

    @Override
    protected void fillActions() {}

    @Override
    protected void fillData() {
        fillAllListPromocionesCab(sCodSucursal);
    }

    @Override
    protected void setVWParameters() {
        setPromocb_lstvw_promociones();
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {
        // onResume passes null, so the codes come from the launching Intent. When it has no
        // extras, only codCliente is cleared and codSucursal keeps its previous value.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                this.setCodCliente(null);
            } else {
                this.setCodCliente(extras.getString("codCliente"));
                this.setCodSucursal(extras.getString("codSucursal"));
            }
        } else {
            // The (String) casts pick the String overloads of the setters over the Serializable
            // ones.
            this.setCodCliente((String)savedInstanceState.getSerializable("codCliente"));
            this.setCodSucursal((String)savedInstanceState.getSerializable("codSucursal"));
        }
        // The client detail is fetched only for a non-empty client code; for example, codCliente
        // "" leaves oClienteO unchanged.
        if(getCodCliente()!=null && !getCodCliente().equalsIgnoreCase("")){
            this.setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
        }
    }

    /**
     * The query takes its branch from getCodSucursal(), the code read from the Intent.
     */
    private void fillAllListPromocionesCab(final String CodSucursal) {
        disableOrientationSensor();
        this.showProgressDialog("Buscando Promociones...");
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    // Runs off the UI thread, so the ListView is only touched inside
                    // runOnUiThread.
                    ArrayList<MaePromoO> lstProducto = new ArrayList<>();
                    lstProducto = oPromoBO.getAllPromocionesCab(getCodSucursal());
                    final CustomItemPromocionAdapter customAdapter = new CustomItemPromocionAdapter(currentActivity, lstProducto);
                    // A null or empty result sets a null adapter, which clears rows from an
                    // earlier load. The adapter built above is used only when there is at least
                    // one promotion.
                    if(lstProducto!=null && lstProducto.size()>0){
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getPromocb_lstvw_promociones().setAdapter(customAdapter);
                                hideProgressDialog();
                            }
                        });
                    }
                    else {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getPromocb_lstvw_promociones().setAdapter(null);
                                hideProgressDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    // On failure the dialog is closed and a toast shown on the UI thread, while
                    // the error is logged from the background thread.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.d("fillAllListProductos", e.getMessage());
                }
            }
        });
    }

    public String getCodSucursal() {
        return codSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        this.codSucursal = codSucursal;
    }

    /**
     * Casts to String, so a Serializable of any other type throws ClassCastException.
     */
    public void setCodSucursal(Serializable serializable) {
        this.codSucursal = (String)serializable;
    }

    public String getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(String codCliente) {
        this.codCliente = codCliente;
    }

    public void setCodCliente(Serializable serializable) {
        this.codCliente = (String)serializable;
    }

    public vClienteDetalle getoClienteO() {
        return oClienteO;
    }

    public void setoClienteO(vClienteDetalle oClienteO) {
        this.oClienteO = oClienteO;
    }

    public ListView getPromocb_lstvw_promociones() {
        return promocb_lstvw_promociones;
    }

    public void setPromocb_lstvw_promociones() {
        this.promocb_lstvw_promociones = (ListView) findViewById(R.id.promocb_lstvw_promociones);
    }
}
