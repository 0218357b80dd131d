/*
 * Lets the user edit one address of a client being registered, either its billing address or one
 * of its dispatch addresses, and store it back into that client's record. onResume reads the
 * client code, address type and dispatch number from the launching intent and loads the client.
 * setup then, only once, binds the views, fills the spinners, loads the chosen address into the
 * form and attaches the listeners. Changing the region refills the dependent spinners, and the
 * save button rebuilds the address from the form, validates it and persists the whole client
 * through NuevoClienteBO.updateNueCli. Cancel and the back key both go through a confirmation
 * dialog before the screen closes.
 */
package com.obnotia.autoventa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.DireccionesBO;
import com.obnotia.autoventa.BO.NuevoClienteBO;
import com.obnotia.autoventa.Model.LocalidadO;
import com.obnotia.autoventa.Model.NuevoClienteO;
import com.obnotia.autoventa.Model.PuebloO;
import com.obnotia.autoventa.Model.TNDir;
import com.obnotia.autoventa.Model.TipoDirNCli;
import com.obnotia.autoventa.Model.vComuna;

/**
 * Relies on BaseActivity for the setup, fillData, fillActions, setVWParameters, setVisibility and
 * getIntentExtras hooks it overrides, and for logout, BasicDialog and currentActivity.
 */
public class NuevoClienteDireccion extends BaseActivity {

    /**
     * Titles shown in nc_lbl_dirtitle: fillData uses FAC for the billing type and SUC for the
     * dispatch type.
     */
    private static final String FAC = "Direcci\u00f3n de Facturaci\u00f3n";
    private static final String SUC = "Direcci\u00f3n de Despacho";

    /**
     * Logged-in user read in onCreate; setup calls logout when it is blank.
     */
    private String sLoginUsr = "";

    //Controllers
    private boolean bSetup = false;
    /**
     * Counts region-spinner selection callbacks since the last reset by loadDir or loadDirCliente.
     * The listener acts only once the count exceeds 1, so exactly the first callback after a reset
     * is skipped.
     */
    private int initCheck = 0;
    /**
     * Client code from the intent; it keys every BO lookup and the lstDirSucursal match in
     * saveDir.
     */
    private String CodNvCliente;
    /**
     * Address type code, compared case-insensitively with the TipoDirNCli FAC and DES values. A
     * code matching neither makes fillData load no address and makes saveDir do nothing.
     */
    private String CodTipoDir;
    /**
     * Dispatch-address number; together with CodNvCliente it identifies the dispatch row to load,
     * save or delete.
     */
    private String NumNvDirDesp;
    private NuevoClienteBO oNuevoClienteBO = new NuevoClienteBO();
    private DireccionesBO oDireccionesBO = new DireccionesBO();
    /**
     * Client record loaded in getIntentExtras; saveDir writes the edited address into it and
     * persists the whole object. It keeps this empty default when no client code is given.
     */
    private NuevoClienteO oNuevoCliente = new NuevoClienteO();

    //Controls
    protected TextView nc_lbl_dirtitle;
    protected ImageView nc_img_dirfact;
    protected Spinner nc_spn_dirregion;
    protected Spinner nc_spn_dircomuna;
    protected Spinner nc_spn_dirpueblo;
    protected Spinner nc_spn_dirloc;
    protected EditText nc_edt_dircalle;
    protected EditText nc_edt_dirnum;
    protected EditText nc_edt_dirvilla;
    protected EditText nc_edt_dirbloque;
    protected EditText nc_edt_dirdepto;
    protected EditText nc_edt_dirref;
    protected Button nc_guardar;
    protected Button nc_cancelar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nuevo_cliente_direccion);

        // Read once at creation; a blank value makes setup log the user out on the next resume.
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }

    //1. ONRESUME
    @Override
    public void onResume(){
        // Runs on every return to the screen, so the extras and the client record are reloaded
        // each time, while setup is guarded to build the form only once. Any exception in either
        // step closes the activity and shows a generic error toast.
        super.onResume();
        try {
            getIntentExtras(null);
            setup();
        }catch (Exception ex){
            finish();
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * bSetup becomes true after the first call, so later resumes neither rebind the views nor
     * reload the address, and the user's edits in the form survive.
     */
    @Override
    protected void setup() {
        //Valida Session
        if(sLoginUsr.equalsIgnoreCase("")){logout();}
        //Creacion de controles
        if(!bSetup){
            // Views must be bound before fillData writes to them, and the listeners are attached
            // only after the initial address is loaded.
            setVWParameters();
            setVisibility();
            fillData();
            fillActions();
        }
        bSetup = true;
    }

    /**
     * Fills region, pueblo and localidad with full lists; the comuna spinner is filled later by
     * loadDir from the loaded address's region. The billing address comes from the loaded client
     * object, while a dispatch address is read from NuevoClienteBO by client code and dispatch
     * number.
     */
    @Override
    protected void fillData() {
        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirregion,oDireccionesBO.getALLRegion());
        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirpueblo, oDireccionesBO.getAllPueblos());
        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirloc, oDireccionesBO.getALLLocalidades());
        if (CodTipoDir.equalsIgnoreCase(TipoDirNCli.FAC.getValue())) {
            loadDir(oNuevoCliente.oDirFact);
            nc_lbl_dirtitle.setText(FAC);
        } else if (CodTipoDir.equalsIgnoreCase(TipoDirNCli.DES.getValue())) {
            loadDir(oNuevoClienteBO.getDirDesp(CodNvCliente, NumNvDirDesp));
            nc_lbl_dirtitle.setText(SUC);
        }
    }

    @Override
    protected void fillActions() {
        nc_spn_dirregion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Cascades a region change into the comuna, pueblo and localidad spinners. Example:
            // after loadDir resets initCheck to 0, the callback fired for its programmatic
            // selection makes it 1 and is skipped, keeping the loaded comuna; the user's next pick
            // makes it 2 and refreshes the lists.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String sRegion = nc_spn_dirregion.getSelectedItem().toString();
                //Ignora las selecciones disparadas al cargar los spinners
                initCheck++;
                if (initCheck > 1){
                    // The "N/I" region loads the comunas looked up for that name and the full
                    // pueblo and localidad lists, then locks all three spinners. Any other region
                    // re-enables them and filters each list by that region.
                    if(sRegion.equals("N/I")){
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dircomuna, oDireccionesBO.getComunasByNomRegion(nc_spn_dirregion.getSelectedItem().toString()));
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirpueblo, oDireccionesBO.getAllPueblos());
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirloc, oDireccionesBO.getALLLocalidades());
                        disableSpinner(nc_spn_dircomuna);
                        disableSpinner(nc_spn_dirpueblo);
                        disableSpinner(nc_spn_dirloc);
                    }else{
                        enableSpinner(nc_spn_dircomuna);
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dircomuna, oDireccionesBO.getComunasByNomRegion(sRegion));
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirloc, oDireccionesBO.getLocalidadesByReg(nc_spn_dirregion.getSelectedItem().toString()));
                        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dirpueblo, oDireccionesBO.getPueblosByNomRegion(sRegion));
                        enableSpinner(nc_spn_dirpueblo);
                        enableSpinner(nc_spn_dirloc);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Overwrites the form with the address that getDirCli returns for this client, without
        // saving it.
        nc_img_dirfact.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                loadDirCliente();
            }
        });

        // Cancel shares the confirmation dialog used by the back key.
        nc_cancelar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                alertBack();
            }
        });

        nc_guardar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                saveDir();
            }
        });
    }

    /**
     * Valid only when the address is non-null, not isEmpty, and has a non-blank region code,
     * comuna code, street and number. The non-short-circuit & evaluates every operand, so a null
     * oDir or a null field throws inside the try, and the catch then returns false.
     */
    private boolean isValidDirCli(TNDir oDir){
        boolean isValid = true;
        boolean isValidData = false;
        try {
            isValid = isValid & (oDir != null && !oDir.isEmpty());
            isValid = isValid & (!oDir.CodRegion.trim().equalsIgnoreCase("") && !oDir.CodComuna.trim().equalsIgnoreCase(""));
            isValid = isValid & !oDir.CodComuna.trim().equalsIgnoreCase("");
            // Street and number go in their own flag, which stays false if an earlier line throws.
            isValidData = !oDir.DIR_CALLE.trim().equalsIgnoreCase("") && !oDir.DIR_NUMERO.trim().equalsIgnoreCase("");
        } catch (Exception ex) {
            isValid = false;
        }
        return (isValid & isValidData);
    }

    /**
     * Builds the address on top of the stored row rather than on the new TNDir, so fields the form
     * does not edit, such as CodNvCliente and NumNvDirDesp, keep their stored values. Comuna,
     * localidad and pueblo are looked up by the names shown in the spinners. The province, region
     * and CD codes come from those lookups, not from the region spinner.
     */
    private void saveDir() {
        TNDir oDirect = new TNDir();
        TNDir oDirCli;
        if (CodTipoDir.equalsIgnoreCase(TipoDirNCli.FAC.getValue())) {
            // Reads the billing row from storage, while fillData loaded the form from
            // oNuevoCliente.oDirFact.
            oDirCli = this.oNuevoClienteBO.getDirFact(CodNvCliente);
            vComuna oComuna = this.oDireccionesBO.getComunaByNom(nc_spn_dircomuna.getSelectedItem().toString());
            LocalidadO oLoc = this.oDireccionesBO.getLocalidadByNombre(nc_spn_dirloc.getSelectedItem().toString());
            PuebloO oPueblo = this.oDireccionesBO.getPuebloByNombre(nc_spn_dirpueblo.getSelectedItem().toString());
            oDirect = oDirCli;
            oDirect.CodTipoDir = TipoDirNCli.FAC.getValue();
            oDirect.CodLocalidad = oLoc.CodLocalidad;
            oDirect.CodComuna = oComuna.CodComuna;
            oDirect.CodPueblo = oPueblo.CodPueblo;
            oDirect.CodCD = oPueblo.CodCD;
            oDirect.CodProvincia = oComuna.CodProvincia;
            oDirect.CodRegion = oComuna.CodRegion;
            oDirect.DIR_CALLE = this.nc_edt_dircalle.getText().toString();
            oDirect.DIR_NUMERO = this.nc_edt_dirnum.getText().toString();
            oDirect.DIR_VILLA = this.nc_edt_dirvilla.getText().toString();
            oDirect.DIR_BLOQUE = this.nc_edt_dirbloque.getText().toString();
            oDirect.DIR_DEPTO = this.nc_edt_dirdepto.getText().toString();
            oDirect.DIR_REFERENCIA = this.nc_edt_dirref.getText().toString();
            // Only a valid address replaces oDirFact and triggers the save. The screen closes only
            // when updateNueCli reports success, so a failed save leaves the edits on screen.
            if(isValidDirCli(oDirect)) {
                this.oNuevoCliente.oDirFact = oDirect;
                if(this.oNuevoClienteBO.updateNueCli(this.oNuevoCliente)){
                    finish();
                    Toast.makeText(this, "Dirección de Facturación Guardada...", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                }
            }else {
                BasicDialog("Alerta", "La dirección debe tener por lo menos:\n Comuna,Calle y Número.");
            }
        }else if(CodTipoDir.equalsIgnoreCase(TipoDirNCli.DES.getValue())){
            // Same steps as the billing branch, starting from the stored dispatch row for this
            // client and dispatch number.
            oDirCli = oNuevoClienteBO.getDirDesp(CodNvCliente, NumNvDirDesp);
            vComuna oComuna = this.oDireccionesBO.getComunaByNom(nc_spn_dircomuna.getSelectedItem().toString());
            LocalidadO oLoc = this.oDireccionesBO.getLocalidadByNombre(nc_spn_dirloc.getSelectedItem().toString());
            PuebloO oPueblo = this.oDireccionesBO.getPuebloByNombre(nc_spn_dirpueblo.getSelectedItem().toString());
            oDirect = oDirCli;
            oDirect.CodTipoDir = TipoDirNCli.DES.getValue();
            oDirect.CodLocalidad = oLoc.CodLocalidad;
            oDirect.CodComuna = oComuna.CodComuna;
            oDirect.CodPueblo = oPueblo.CodPueblo;
            oDirect.CodCD = oPueblo.CodCD;
            oDirect.CodProvincia = oComuna.CodProvincia;
            oDirect.CodRegion = oComuna.CodRegion;
            oDirect.DIR_CALLE = this.nc_edt_dircalle.getText().toString();
            oDirect.DIR_NUMERO = this.nc_edt_dirnum.getText().toString();
            oDirect.DIR_VILLA = this.nc_edt_dirvilla.getText().toString();
            oDirect.DIR_BLOQUE = this.nc_edt_dirbloque.getText().toString();
            oDirect.DIR_DEPTO = this.nc_edt_dirdepto.getText().toString();
            oDirect.DIR_REFERENCIA = this.nc_edt_dirref.getText().toString();
            if(isValidDirCli(oDirect)) {
                // Swaps the matching dispatch entry, with the same dispatch number and client
                // code, for the edited object. The loop breaks right after the remove and add, so
                // iteration does not continue over the modified list. With no match, the list is
                // left unchanged and the client is still saved.
                for (TNDir dir : this.oNuevoCliente.lstDirSucursal) {
                    if (dir.NumNvDirDesp.equalsIgnoreCase(NumNvDirDesp) && dir.CodNvCliente.equalsIgnoreCase(this.CodNvCliente)) {
                        this.oNuevoCliente.lstDirSucursal.remove(dir);
                        this.oNuevoCliente.lstDirSucursal.add(oDirect);
                        break;
                    }
                }
                if (this.oNuevoClienteBO.updateNueCli(this.oNuevoCliente)) {
                    finish();
                    Toast.makeText(this, "Dirección de Despacho Guardada...", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
                }
            }else {
                BasicDialog("Alerta", "La dirección debe tener por lo menos:\n Comuna,Calle y Número.");
            }
        }
    }

    /**
     * Fills the form from a stored address. Its comuna, pueblo (by pueblo code and CD) and
     * localidad codes are turned into display names, which are then selected in the spinners.
     * Resetting initCheck makes the region callback triggered by this selection be skipped, so
     * that callback does not replace the comuna list set here.
     */
    private void loadDir(TNDir oDir) {
        initCheck = 0;
        String sRegion, sComuna, sPueblo, sLocalidad;
        vComuna oComuna = oDireccionesBO.getComunaById(oDir.CodComuna);
        PuebloO oPueblo = new PuebloO();
        oPueblo = oDireccionesBO.getPuebloById(oDir.CodPueblo, oDir.CodCD);
        LocalidadO oLocal = new LocalidadO();
        oLocal = oDireccionesBO.getLocalidadByCod(oDir.CodLocalidad);

        sRegion = oComuna.Region;
        sComuna = oComuna.DescComuna;
        sPueblo = oPueblo.DescPueblo;
        sLocalidad = oLocal.DescLocalidad;

        //RENDERIZA LOS ESPINER CON LA INFORMACION DEL CLIENTE
        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dircomuna,oDireccionesBO.getComunasByNomRegion(sRegion));
        // The comuna spinner already holds the comunas of sRegion, so the stored comuna name can
        // be found in it.
        setSpnSelection(nc_spn_dirregion, sRegion);
        setSpnSelection(nc_spn_dircomuna, sComuna);
        setSpnSelection(nc_spn_dirpueblo, sPueblo);
        setSpnSelection(nc_spn_dirloc, sLocalidad);

        // Each text field is overwritten only when the stored value is non-blank; otherwise it
        // keeps what it already held.
        if (!oDir.DIR_CALLE.trim().equalsIgnoreCase("")) {
            nc_edt_dircalle.setText(oDir.DIR_CALLE);
        }
        if (!oDir.DIR_NUMERO.trim().equalsIgnoreCase("")) {
            nc_edt_dirnum.setText(oDir.DIR_NUMERO);
        }
        if (!oDir.DIR_VILLA.trim().equalsIgnoreCase("")) {
            nc_edt_dirvilla.setText(oDir.DIR_VILLA);
        }
        if (!oDir.DIR_BLOQUE.trim().equalsIgnoreCase("")) {
            nc_edt_dirbloque.setText(oDir.DIR_BLOQUE);
        }
        if (!oDir.DIR_DEPTO.trim().equalsIgnoreCase("")) {
            nc_edt_dirdepto.setText(oDir.DIR_DEPTO);
        }
        if (!oDir.DIR_REFERENCIA.trim().equalsIgnoreCase("")) {
            nc_edt_dirref.setText(oDir.DIR_REFERENCIA);
        }
    }

    /**
     * Copies the client's own address from getDirCli into the form, using the same lookups and
     * spinner steps as loadDir. Unlike loadDir, it sets every text field, blank values included.
     * It only fills the form, and saving still needs the save button.
     */
    private void loadDirCliente(){
        TNDir oDir = new TNDir();
        initCheck = 0;
        oDir = oNuevoClienteBO.getDirCli(CodNvCliente);
        String sRegion, sComuna, sPueblo, sLocalidad;
        vComuna oComuna = oDireccionesBO.getComunaById(oDir.CodComuna);
        PuebloO oPueblo = new PuebloO();
        oPueblo = oDireccionesBO.getPuebloById(oDir.CodPueblo, oDir.CodCD);
        LocalidadO oLocal = new LocalidadO();
        oLocal = oDireccionesBO.getLocalidadByCod(oDir.CodLocalidad);

        sRegion = oComuna.Region;
        sComuna = oComuna.DescComuna;
        sPueblo = oPueblo.DescPueblo;
        sLocalidad = oLocal.DescLocalidad;

        //RENDERIZA LOS ESPINER CON LA INFORMACION DEL CLIENTE
        Globales.fn.SetSpinner(getApplicationContext(), nc_spn_dircomuna,oDireccionesBO.getComunasByNomRegion(sRegion));
        setSpnSelection(nc_spn_dirregion, sRegion);
        setSpnSelection(nc_spn_dircomuna, sComuna);
        setSpnSelection(nc_spn_dirpueblo, sPueblo);
        setSpnSelection(nc_spn_dirloc, sLocalidad);

        nc_edt_dircalle.setText(oDir.DIR_CALLE);
        nc_edt_dirnum.setText(oDir.DIR_NUMERO);
        nc_edt_dirvilla.setText(oDir.DIR_VILLA);
        nc_edt_dirbloque.setText(oDir.DIR_BLOQUE);
        nc_edt_dirdepto.setText(oDir.DIR_DEPTO);
        nc_edt_dirref.setText(oDir.DIR_REFERENCIA);

        // The toast names the address type being edited.
        if (CodTipoDir.equalsIgnoreCase(TipoDirNCli.FAC.getValue())) {
            Toast.makeText(this, "Dirección de Facturación actualizada...", Toast.LENGTH_LONG).show();
        }
        if (CodTipoDir.equalsIgnoreCase(TipoDirNCli.DES.getValue())) {
            Toast.makeText(this, "Dirección de Despacho actualizada...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds every control field. It must run before fillData and fillActions, which dereference
     * those fields.
     */
    @Override
    protected void setVWParameters() {
        nc_lbl_dirtitle();
        nc_img_dirfact();
        nc_spn_dirregion();
        nc_spn_dircomuna();
        nc_spn_dirpueblo();
        nc_spn_dirloc();
        nc_edt_dircalle();
        nc_edt_dirnum();
        nc_edt_dirvilla();
        nc_edt_dirbloque();
        nc_edt_dirdepto();
        nc_edt_dirref();
        nc_guardar();
        nc_cancelar();
    }

    /**
     * Makes no visibility changes, though setup still calls it.
     */
    @Override
    protected void setVisibility() {
    }

    //EXTRAS
    @Override
    protected void getIntentExtras(Bundle bundle) {
        // onResume passes null, so the values come from the launching intent's extras; the bundle
        // branch reads the same keys through getSerializable. If the intent has no extras, the
        // fields keep their previous values.
        if (bundle != null) {
            this.CodNvCliente = (String) bundle.getSerializable("codNuevoCliente");
            this.CodTipoDir = (String) bundle.getSerializable("codTipoDir");
            this.NumNvDirDesp = (String) bundle.getSerializable("codNumDirDesp");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.CodNvCliente = extras.getString("codNuevoCliente");
                this.CodTipoDir = extras.getString("codTipoDir");
                this.NumNvDirDesp = extras.getString("codNumDirDesp");
            }
        }
        // The client is loaded only for a non-blank client code; otherwise oNuevoCliente keeps its
        // current object.
        if (this.CodNvCliente != null && !this.CodNvCliente.equalsIgnoreCase("")) {
            this.oNuevoCliente = this.oNuevoClienteBO.getNuevoCliente(CodNvCliente);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels above 5, a first, non-repeated back key press is routed to onBackPressed
        // and consumed. Other keys and repeats go to the default handling.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { Log.d("CDA", "onKeyDown Called"); onBackPressed(); return true; }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the default back behaviour with the confirmation dialog, so the screen closes only
     * from its positive button.
     */
    @Override public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        alertBack();
    }

    private void alertBack(){
        new AlertDialog.Builder(this)
                .setTitle("Volver")
                .setMessage("No se ha guardadó la dirección, ¿Está seguro que desea volver?")
                .setPositiveButton("Volver", new DialogInterface.OnClickListener() {

                    // Confirming closes the screen. Only the blank dispatch row that "+" stored
                    // (found, but never saved as a valid address) is deleted first; if that delete
                    // fails the user stays here with a message. The billing address and a saved
                    // dispatch address are left as they are.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        TNDir oDir = new TNDir();
                        // The dispatch row is looked up by the current client code and dispatch
                        // number, whatever CodTipoDir is.
                        oDir = oNuevoClienteBO.getDirDesp(CodNvCliente, NumNvDirDesp);
                        if (oDir.isEmpty() || isValidDirCli(oDir) || oNuevoClienteBO.deleteDirDespacho(oDir)) {
                            dialog.dismiss();
                            finish();
                        }else {
                            Toast.makeText(currentActivity, "No se pudo eliminar la cuenta. Intente nuevamente.", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    // Cancelar only dismisses the dialog, and the form stays open.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .create().show();
    }

    //ONSCREEN ELEMENTS

    private void nc_lbl_dirtitle(){
        // Each of these helpers binds one control field by its layout id, and the cast must match
        // the widget type declared in the layout.
        nc_lbl_dirtitle = (TextView) findViewById(R.id.nc_lbl_dirtitle);
    }
    private void nc_img_dirfact(){
        nc_img_dirfact = (ImageView) findViewById(R.id.nc_img_dirfact);
    }
    private void nc_spn_dirregion(){
        nc_spn_dirregion = (Spinner) findViewById(R.id.nc_spn_dirregion);
    }
    private void nc_spn_dircomuna(){
        nc_spn_dircomuna = (Spinner) findViewById(R.id.nc_spn_dircomuna);
    }
    private void nc_spn_dirpueblo(){
        nc_spn_dirpueblo = (Spinner) findViewById(R.id.nc_spn_dirpueblo);
    }
    private void nc_spn_dirloc(){
        nc_spn_dirloc = (Spinner) findViewById(R.id.nc_spn_dirloc);
    }
    private void nc_edt_dircalle(){
        nc_edt_dircalle = (EditText) findViewById(R.id.nc_edt_dircalle);
    }
    private void nc_edt_dirnum(){
        nc_edt_dirnum = (EditText) findViewById(R.id.nc_edt_dirnum);
    }
    private void nc_edt_dirvilla(){
        nc_edt_dirvilla = (EditText) findViewById(R.id.nc_edt_dirvilla);
    }
    private void nc_edt_dirbloque(){
        nc_edt_dirbloque= (EditText) findViewById(R.id.nc_edt_dirbloque);
    }
    private void nc_edt_dirdepto(){
        nc_edt_dirdepto= (EditText) findViewById(R.id.nc_edt_dirdepto);
    }
    private void nc_edt_dirref(){
        nc_edt_dirref= (EditText) findViewById(R.id.nc_edt_dirref);
    }
    private void nc_guardar(){
        nc_guardar = (Button) findViewById(R.id.nc_guardar);
    }
    private void nc_cancelar(){
        nc_cancelar = (Button) findViewById(R.id.nc_cancelar);
    }
}
