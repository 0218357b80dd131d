/*
 * Android screen that lists a seller's route clients and lets them start orders or register new
 * clients. Every resume re-finds the views, refills the three filter spinners and reloads the list
 * on a background thread, posting the adapter back to the UI thread. The backend query depends on
 * whether the filter panel is visible: hidden uses only the search text, visible adds the spinner
 * choices. Long-pressing a client opens a new order or its detail. Adding a client checks the RUT
 * locally, then through TaskValidarRutNC, whose answer arrives in onValidacionResponse and leads
 * to crearNuevoCliente.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.NuevoClienteBO;
import com.obnotia.autoventa.BO.RutaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemRutaClienteAdapter;
import com.obnotia.autoventa.Helpers.RutHelper;
import com.obnotia.autoventa.Helpers.TaskValidarRutNC;
import com.obnotia.autoventa.Helpers.ValidacionResponseInterface;
import com.obnotia.autoventa.Model.EstadoClienteRuta;
import com.obnotia.autoventa.Model.TipoCartera;
import com.obnotia.autoventa.Model.TipoFiltroRuta;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteRuta;

import java.util.ArrayList;

/**
 * Implements ValidacionResponseInterface so the RUT validation task can report its result back
 * here through onValidacionResponse.
 */
public class ClienteRuta extends BaseActivity implements ValidacionResponseInterface {

    private TextView txtVendedor;
    private Spinner spnCartera;
    private Spinner spnEstado;
    private Spinner spnFiltro;
    private SearchView autText;
    private ListView lstvClientes;
    private TextView txtVerTodo;
    private LinearLayout linCartera;
    private LinearLayout linEstado;
    private LinearLayout linFiltro;
    /**
     * Request code checked in onActivityResult. Settings, KPI and promotions are also started with
     * request code 0, so their results go through the same print-error switch.
     */
    private final int ACTIVITY_PRINT = 0;
    private ArrayList<vClienteRuta> lstSClientes = new ArrayList<vClienteRuta>();
    /**
     * Set only in onCreate and never cleared, so setVisibility collapses the filter panel on every
     * resume, not just the first.
     */
    private boolean bonCreate = false;
    private NuevoClienteBO oNuevoClienteBO = new NuevoClienteBO();
    private RutaBO oRutaBo = new RutaBO();
    private VentaBO oVentaBO = new VentaBO();
    /**
     * Stays empty until onCreate reads the "USUARIO" parameter; setup sends the user to Login when
     * it is still empty.
     */
    private String sLoginUsr = "";
    /**
     * Null until the new-client dialog is first shown; onValidacionResponse closes it only when it
     * exists.
     */
    private AlertDialog dlgValidarRut = null;
    /**
     * Receives results through IvalidacionResponse. It is replaced with a fresh instance on resume
     * and after handling a response, so each validation runs on a new object.
     */
    TaskValidarRutNC TaskValidarRut;
    /**
     * RUT accepted by the dialog's positive button, kept here so crearNuevoCliente can receive it
     * when the asynchronous answer arrives.
     */
    private String Rut_Final = "";

    public ClienteRuta() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cliente_ruta);
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());

        bonCreate = true;

        // Wires the task to this activity as its listener before any menu action can start a
        // validation.
        TaskValidarRut = new TaskValidarRutNC(this);
        TaskValidarRut.IvalidacionResponse = this;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Recreated on every resume so a validation started after returning to this screen uses a
        // new task.
        TaskValidarRut = new TaskValidarRutNC(this);
        TaskValidarRut.IvalidacionResponse = this;
        getIntentExtras(null);
        // Runs after the task is rebuilt, so views, spinners and the client list are refreshed
        // each time the screen comes back.
        setup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        /*muestra el error devuelto por la impresión*/
        if (requestCode == ACTIVITY_PRINT) {
            // Maps the print result codes to messages: -1 and -2 mean the printer could not be
            // reached, -3 no paper, -4 tray open. Any other code shows nothing.
            switch (resultCode) {
                case -1:
                    Toast.makeText(getApplicationContext(), "No se pudo conectar con la impresora. Intente nuevamente.",
                            Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Toast.makeText(getApplicationContext(), "No se pudo conectar con la impresora. Intente nuevamente.",
                            Toast.LENGTH_LONG).show();
                    break;
                case -3:
                    Toast.makeText(getApplicationContext(), "Cargue papel en la impresora e intente nuevamente.",
                            Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Toast.makeText(getApplicationContext(), "La bandeja de papel está abierta. Cierrela e intente nuevamente.",
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    protected void setup() {
        // No return follows logout, so the remaining setup steps still run on this activity while
        // Login starts.
        if (sLoginUsr.equalsIgnoreCase(""))
            logout();

        // Must run first: the later steps read every view through the fields that setVWParameters
        // fills.
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    @Override
    protected void setVisibility(){
        // Removes focus from the search box so the keyboard does not pop up when the screen
        // appears.
        getEdtText().clearFocus();

        if(bonCreate)
            hideFiltros();
    }

    @Override
    protected  void fillData(){
        // Each spinner gets the full list of its type, so the texts later mapped by getTipoCartera
        // come from these same lists.
        Globales.fn.SetSpinner(getApplicationContext(), getSpnCartera(), TipoCartera.getAllList());
        Globales.fn.SetSpinner(getApplicationContext(), getSpnEstado(), EstadoClienteRuta.getAllList());
        Globales.fn.SetSpinner(getApplicationContext(), getSpnFiltro(), TipoFiltroRuta.getAllList());

        String query = "";

        // Reuses whatever is already typed in the search box, so a resume reloads the same search
        // instead of the whole route.
        if(autText != null)
            query = autText.getQuery().toString();

        fillAllListClientes(query);

        getTxtVendedor().setText(sLoginUsr);
    }

    @Override
    protected void fillActions(){
        // Toggling the panel changes which backend query fillAllListClientes picks, so the list is
        // reloaded right after.
        getTxtVerTodo().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleFiltros();
                String query = getEdtText().getQuery().toString();
                fillAllListClientes(query);
            }
        });

        // Every keystroke and every submit reloads the list. Returning false leaves the
        // SearchView's default handling in place.
        getEdtText().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ClienteRuta.this.fillAllListClientes(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ClienteRuta.this.fillAllListClientes(newText);
                return false;
            }
        });

        // One listener shared by the three spinners: any new selection reloads with the current
        // search text and drops focus from the search box.
        AdapterView.OnItemSelectedListener filter = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String query = getEdtText().getQuery().toString();
                ClienteRuta.this.fillAllListClientes(query);
                getEdtText().clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        getSpnCartera().setOnItemSelectedListener(filter);
        getSpnEstado().setOnItemSelectedListener(filter);
        getSpnFiltro().setOnItemSelectedListener(filter);

        //Asignamos el menu contectual al listview
        registerForContextMenu(getLstvClientes());
    }

    private void toggleFiltros(){
        getEdtText().clearFocus();

        // Panel visibility is the only filter state; no separate flag is kept.
        if(isfiltersActive())
            hideFiltros();
        else
            showFiltros();
    }

    private boolean isfiltersActive(){
        // Checks only the portfolio row because hideFiltros and showFiltros always change all
        // three rows together.
        return getLinCartera().getVisibility() == View.VISIBLE;
    }

    private void hideFiltros(){
        getTxtVerTodo().setText(getResources().getString(R.string.show_filtros));
        // The underline flag is OR-ed in, so calling this again leaves the paint flags unchanged.
        getTxtVerTodo().setPaintFlags(getTxtVerTodo().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getLinCartera().setVisibility(View.GONE);
        getLinEstado().setVisibility(View.GONE);
        getLinFiltro().setVisibility(View.GONE);
    }

    private void showFiltros(){
        // Same underline step as hideFiltros; only the link text and the rows' visibility differ.
        getTxtVerTodo().setText(getResources().getString(R.string.hide_filtros));
        getTxtVerTodo().setPaintFlags(getTxtVerTodo().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getLinCartera().setVisibility(View.VISIBLE);
        getLinEstado().setVisibility(View.VISIBLE);
        getLinFiltro().setVisibility(View.VISIBLE);
    }

    /**
     * Each call shows the progress dialog and queues one load. AsyncTask.execute(Runnable) uses
     * the default serial executor, so fast typing queues loads that run in order, and the last one
     * sets the final adapter.
     */
    private void fillAllListClientes(final String query){
        lstSClientes = new ArrayList();
        showProgressDialog("Cargando Clientes...");

        AsyncTask.execute(new Runnable() {
             public void run() {
                try {
                    ArrayList<vClienteRuta> lstResultado;
                    // With the panel hidden, the spinners are ignored and only the search text and
                    // seller filter the route. With it shown, each spinner's text is turned into
                    // its code by the matching type's getTipoCartera.
                    if( ! ClienteRuta.this.isfiltersActive())
                        lstResultado = oRutaBo.GetAllClienteRuta(query,sLoginUsr);
                    else
                        lstResultado = oRutaBo.GetClienteRutaFiltros(
                                TipoCartera.getTipoCartera(getSpnCartera().getSelectedItem().toString()),
                                EstadoClienteRuta.getTipoCartera(getSpnEstado().getSelectedItem().toString()),
                                TipoFiltroRuta.getTipoCartera(getSpnFiltro().getSelectedItem().toString()),
                                query,
                                sLoginUsr);

                    final CustomItemRutaClienteAdapter adapter = new CustomItemRutaClienteAdapter(currentActivity, lstResultado);

                    // An empty or null result clears the adapter, so rows from an earlier search
                    // do not stay on screen.
                    if(lstResultado == null || lstResultado.size() <= 0){
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ClienteRuta.this.getLstvClientes().setAdapter(null);
                                ClienteRuta.this.hideProgressDialog();
                            }
                        });
                    }
                    else{
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ClienteRuta.this.getLstvClientes().setAdapter(adapter);
                                ClienteRuta.this.hideProgressDialog();
                            }
                        });
                    }
                }
                catch (Exception e){
                    // On failure the error is only logged and the dialog closed, so the previous
                    // list stays visible.
                    Log.d("fillAllListClientes", String.valueOf(e.getMessage()));
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClienteRuta.this.hideProgressDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Started with startActivity rather than for a result, so print errors from this screen never
     * reach onActivityResult.
     */
    private void printCierre(){
        startActivity(new Intent(this,
                ImprimirResumen.class));
    }

    @Override
    protected void setVWParameters() {
        setTxtVendedor( ((TextView) findViewById(R.id.cliruta_txtvw_vendedor)));
        setSpnCartera(((Spinner)findViewById(R.id.cliruta_spnvw_cartera)));
        setSpnEstado(((Spinner)findViewById(R.id.cliruta_spnvw_estado)));
        setSpnFiltro(((Spinner)findViewById(R.id.cliruta_spnvw_filtro)));
        setEdtText( ((SearchView)findViewById(R.id.cliruta_edtvw_filtrotxt)));
        setLstvClientes(((ListView)findViewById(R.id.cliruta_lstvw_clientes)));
        setTxtVerTodo( ((TextView) findViewById(R.id.cliruta_txt_more)));
        setLinCartera((LinearLayout) findViewById(R.id.cliruta_lisvw_cartera));
        setLinEstado((LinearLayout) findViewById(R.id.cliruta_lisvw_estado));
        setLinFiltro((LinearLayout) findViewById(R.id.cliruta_lisvw_filtro));
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState){
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
        }
    }

    /**
     * Builds a sale header for this seller and branch before opening VentaCabecera. An empty
     * header sends the user to Login instead, and a started order closes this screen.
     */
    private void abrirPedido(String codSucursal, String codCliente){
       try{
           Intent i = new Intent(this, VentaCabecera.class);
           vCabeceraVenta oCabecera = oVentaBO.createCabeceraVentaNC(sLoginUsr, codSucursal);

           if(oCabecera.isEmpty()) {
               logout();
               return;
           }

           i.putExtra("codCliente", codCliente);
           i.putExtra("codSucursal", codSucursal);
           i.putExtra("codNuevoCliente", codSucursal);
           // The folio comes from the header just created, so VentaCabecera continues that
           // document.
           i.putExtra("folioVenta", oCabecera.CbCodDocumento);

           startActivity(i);
           finish();
       }
       catch (Exception ex){

       }
    }

    /**
     * The builder gets empty listeners and the real ones are attached after show(), because
     * getButton returns null before show. A listener attached this way also keeps the dialog open
     * when the RUT is rejected.
     */
    @SuppressLint("InflateParams")
    private void MostrarDialogValidarRut(){
        final View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_valida_rut_fragment_nc, null);
        final EditText fragment_edtv_rut = (EditText) item.findViewById(R.id.fragment_edtv_rut);

        dlgValidarRut = new AlertDialog.Builder(this)
                .setPositiveButton("Validar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(item)
                .setCancelable(false)
                .create();

        dlgValidarRut.show();

        Button positiveButton = dlgValidarRut.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                String sCodigoCliente = "";
                String sRutCliente = fragment_edtv_rut.getText().toString();
                String sRut = "";

                try{
                    // Leading zeros are stripped before the length check; for example "0123456785"
                    // becomes "123456785", length 9, which falls in the accepted 8 to 10 range.
                    sRut = sRutCliente.replaceFirst("^0*", "").trim();

                    if(sRut.trim().length() < 8
                            || sRut.trim().length() > 10
                            || sRut.equalsIgnoreCase("00000000")
                            || sRut.equalsIgnoreCase("000000000")){
                        // A rejected RUT clears the field and keeps the dialog open, so the user
                        // can type it again.
                        BasicDialog("Alert", "Rut inválido");
                        fragment_edtv_rut.setText("");
                    }
                    else{
                        if(!RutHelper.validarRut(sRut)){
                            BasicDialog("Alert", "Rut inválido");
                            fragment_edtv_rut.setText("");
                        }
                        else{
                            // The formatted RUT is written back into the field and split on dots.
                            // If its first group parses below 10 (for example "9" in
                            // "9.876.543-2"), the client code gets a leading "0"; otherwise the
                            // code is the cleaned RUT unchanged.
                            sRutCliente = RutHelper.FormatearRUT(sRut);
                            fragment_edtv_rut.setText(sRutCliente);

                            String[] rutlimpioxx = sRutCliente .split("\\.");
                            if (rutlimpioxx!=null&&rutlimpioxx[0]!=null){
                                if(!rutlimpioxx[0].equalsIgnoreCase("")){
                                    // A first group that is not a number throws here. The catch
                                    // below only prints it, and no validation is started.
                                    int rutLimpio2 = Integer.parseInt(rutlimpioxx[0]);
                                    if(rutLimpio2 < 10){
                                        sCodigoCliente = "0" + sRut;
                                        Rut_Final = sRut;
                                    }
                                    else {
                                        Rut_Final = sRut;
                                        sCodigoCliente = sRut;
                                    }
                                }
                            }

                            // The check runs asynchronously; the dialog stays open until
                            // onValidacionResponse dismisses it.
                            TaskValidarRut.execute(new String[]{sCodigoCliente, null});
                        }
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        Button negativeButton = dlgValidarRut.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Cancel needs its own listener because the builder's listener was replaced along with the
        // positive one.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                dlgValidarRut.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.cliruta_menu, menu);
        MenuItem item = menu.findItem(R.id.cliruta_menu_promociones);
        MenuItem iten2 = menu.findItem(R.id.cliruta_menu_kpi);
        ClienteBO oClienteBo = new ClienteBO();
        // Both items stay in the menu but are enabled or disabled from ClienteBO's flags each time
        // the menu is built.
        if (oClienteBo.Mostrar_menuPromociones()){
            item.setEnabled(true);
        }
        else{
            item.setEnabled(false);
        }
        if (oClienteBo.Mostrar_menuKPI()){
            iten2.setEnabled(true);
        }
        else{
            iten2.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every item, so any id not matched here is also treated as handled.
        switch (item.getItemId())
        {
            case R.id.cliruta_menu_settings:
                startActivityForResult(new Intent(this,
                        configuracion.class), 0);
                break;
            case R.id.cliruta_menu_salir:
                alertLogOut();
                break;
            case R.id.cliruta_menu_imprimircierre:
                printCierre();
                break;
            case R.id.cliruta_menu_kpi:
                startActivityForResult(new Intent(this,
                    Kpi.class), 0);
                break;
            case R.id.cliruta_menu_promociones:
                startActivityForResult(new Intent(this,PromocionCabecera.class), 0);
                 break;
            case R.id.cliruta_NuevoCliente:

                // Only opens the RUT dialog; the client is created later, from
                // onValidacionResponse.
                MostrarDialogValidarRut();

                break;
        }
        return true;
    }

    private void crearNuevoCliente(String resultadoValidacionRut,String iRutCliente){
        // createNueCli returns the new client's code, or "-2" when the seller has no zone and "-1"
        // for other failures; null is handled like "-1".
        String codigoNuevoCliente = oNuevoClienteBO.createNueCli(sLoginUsr, resultadoValidacionRut);

        if(codigoNuevoCliente != null && !codigoNuevoCliente.equalsIgnoreCase("-1") &&!codigoNuevoCliente.equalsIgnoreCase("-2")){
            // On success NuevoCliente receives the new code, the validation result and the
            // validated RUT; this screen stays open underneath.
            Intent i = new Intent(this, NuevoCliente.class);

            i.putExtra("codNuevoCliente", codigoNuevoCliente);
            i.putExtra("ResultadoValidacionRut",resultadoValidacionRut);
            i.putExtra("iRutValidado",iRutCliente);

            startActivity(i);
        }
        else{
            if("-2".equalsIgnoreCase(codigoNuevoCliente))
                Toast.makeText(this, "El vendedor no tiene zona asignada.", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int iPosicion = info.position;
            vClienteRuta cli  = (vClienteRuta) getLstvClientes().getItemAtPosition(iPosicion);

            // A new client (state "N") gets only the order option, since it has no client sheet.
            // Any failure while reading the pressed item shows the generic error and no menu.
            if(v.getId()==R.id.cliruta_lstvw_clientes){
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.cliruta_ctxm, menu);
                if(cli.CodEstadoCliente.equals("N")){ menu.removeItem(R.id.cliruta_ctxm_vercliente); }

                AdapterView.AdapterContextMenuInfo info2 = (AdapterView.AdapterContextMenuInfo) menuInfo;
                menu.setHeaderTitle("Opciones");
            }
        } catch (Exception e) {
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the position of the long-pressed row to get the client from the current adapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int iPosicion = info.position;
        vClienteRuta cliRuta = (vClienteRuta) getLstvClientes().getItemAtPosition(iPosicion);

        switch (item.getItemId()) {
            case R.id.cliruta_ctxm_nuevo_pedido:
                // The order is opened with the row's branch and client codes; abrirPedido closes
                // this screen once the order starts.
                abrirPedido(cliRuta.CodSucursal,cliRuta.CodCliente);
                Toast.makeText(this, "Nuevo Cliente",Toast.LENGTH_LONG).show();
                return true;
            case R.id.cliruta_ctxm_vercliente:
                // The detail screen gets the same two codes that identify the client.
                Intent i = new Intent(this, ClienteDetalle.class);

                i.putExtra("codCliente", cliRuta.CodCliente);
                i.putExtra("codSucursal", cliRuta.CodSucursal);

                startActivity(i);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled, so holding the key does not stack exit
        // dialogs; it goes to onBackPressed.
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
        // Back never closes the screen directly; it always asks for confirmation through
        // alertLogOut.
        getEdtText().clearFocus();
        Log.d("CDA", "onBackPressed Called");
        alertLogOut();
    }

    @Override
    protected void logout(){
        // This screen is finished before Login starts, so pressing back on Login does not return
        // here.
        finish();
        startActivity(new Intent(this, Login.class));
     }

    private void alertLogOut(){
        // Only "Salir" logs out; "Cancelar" just closes the dialog and leaves the screen as it
        // was.
        new AlertDialog.Builder(this)
                .setTitle( "Cerrar" )
                .setMessage( "La aplicación se cerrará, ¿Está seguro que desea salir?" )
                .setPositiveButton( "Salir", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        logout();
                    }
                })
                .setNegativeButton( "Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {}
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .create().show();
    }

    @Override
    public void onValidacionResponse(String result) {
        // On "ERROR" the user sees a validation error, but the dialog is closed and creation still
        // goes ahead, with "ERROR" as the validation result.
        if(result.equalsIgnoreCase("ERROR")){
            Toast.makeText(getApplicationContext(), "Error en la validación del nuevo cliente.", Toast.LENGTH_LONG).show();

            if(dlgValidarRut != null)
                dlgValidarRut.dismiss();
            crearNuevoCliente(result, Rut_Final);
            TaskValidarRut = new TaskValidarRutNC(this);
            TaskValidarRut.IvalidacionResponse = this;
        }
        else{
            if(result != null && !result.equalsIgnoreCase("")){
                // Other answers are split on commas: field 0 is the status, field 1 a message and
                // field 2 a value. The code expects at least three fields.
                String[] resultado = result.split("\\,");

                if(resultado[0] != null && resultado[2] != null){
                    // Status "0" means the RUT can be used. For example "0,OK,123" shows "OK" and
                    // passes "0-123" to crearNuevoCliente.
                    if(resultado[0].equalsIgnoreCase("0")){
                        if(resultado[1] != null)
                            Toast.makeText(getApplicationContext(), resultado[1], Toast.LENGTH_LONG).show();

                        TaskValidarRut = new TaskValidarRutNC(this);
                        TaskValidarRut.IvalidacionResponse = this;

                        if(dlgValidarRut != null)
                            dlgValidarRut.dismiss();
                        crearNuevoCliente(resultado[0] + "-" + resultado[2],Rut_Final);
                    }
                    else if(resultado[0].equalsIgnoreCase("1")){
                        if(dlgValidarRut != null)
                            dlgValidarRut.dismiss();

                        if(resultado[1] != null)
                            Toast.makeText(getApplicationContext(), resultado[1], Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), "El cliente ya existe.", Toast.LENGTH_LONG).show();

                        TaskValidarRut = new TaskValidarRutNC(this);
                        TaskValidarRut.IvalidacionResponse = this;
                    }
                }

                // Runs after any non-empty answer, including unknown statuses, so the next
                // validation always gets a new task.
                TaskValidarRut = new TaskValidarRutNC(this);
                TaskValidarRut.IvalidacionResponse = this;
            }
        }
    }

    //region Getters & Setters
    public TextView getTxtVendedor() {
        return txtVendedor;
    }

    public Spinner getSpnCartera() {
        return spnCartera;
    }

    public Spinner getSpnEstado() {
        return spnEstado;
    }

    public Spinner getSpnFiltro() {
        return spnFiltro;
    }

    /**
     * Returns the SearchView stored in autText; every search-text read and clearFocus call in this
     * class goes through it.
     */
    public SearchView getEdtText() {
        return autText;
    }

    /**
     * The list whose adapter fillAllListClientes replaces and whose rows the context menu reads by
     * position.
     */
    public ListView getLstvClientes() {
        return lstvClientes;
    }

    public void setEdtText(SearchView edtText) {
        this.autText = edtText;
    }

    public void setLstvClientes(ListView oLstvClientes) {
        this.lstvClientes = oLstvClientes;
    }

    public void setSpnFiltro(Spinner spnFiltro) {
        this.spnFiltro = spnFiltro;
    }

    public void setSpnEstado(Spinner spnEstado) {
        this.spnEstado = spnEstado;
    }

    public void setSpnCartera(Spinner spnCartera) {
        this.spnCartera = spnCartera;
    }

    public void setTxtVendedor(TextView txtVendedor) {
        this.txtVendedor = txtVendedor;
    }

    /**
     * The portfolio row, also the one isfiltersActive checks to decide which query to run.
     */
    public LinearLayout getLinCartera() {
        return linCartera;
    }

    public void setLinCartera(LinearLayout linCartera) {
        this.linCartera = linCartera;
    }

    public LinearLayout getLinEstado() {
        return linEstado;
    }

    public void setLinEstado(LinearLayout linEstado) {
        this.linEstado = linEstado;
    }

    public LinearLayout getLinFiltro() {
        return linFiltro;
    }

    public void setLinFiltro(LinearLayout linFiltro) {
        this.linFiltro = linFiltro;
    }

    /**
     * Private because only the show and hide link inside this activity uses it.
     */
    private TextView getTxtVerTodo() {
        return txtVerTodo;
    }

    private void setTxtVerTodo(TextView txtVerTodo) {
        this.txtVerTodo = txtVerTodo;
    }
    //endregion
}
