/*
 * Android screen for entering the delivery address of a sale and saving it on the sale header.
 * Each onResume reads the codes passed in the intent and reloads the client detail and sale
 * header. The first time only, setup binds the views, fills the region, comuna, pueblo and
 * localidad spinners, installs listeners and asks whether the seller is at the client's delivery
 * address. Choosing a region refills the three dependent spinners. Saving builds a TDocNvDir,
 * validates it, copies it into the header and persists both; then the screen opens VentaCabecera
 * and closes.
 */
package com.obnotia.autoventa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.DireccionesBO;
import com.obnotia.autoventa.BO.RegistroVisitaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.LocalidadO;
import com.obnotia.autoventa.Model.PuebloO;
import com.obnotia.autoventa.Model.TDocNvDir;
import com.obnotia.autoventa.Model.TipoDirNCli;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vComuna;
import com.obnotia.autoventa.R;

public class VentaDireccion extends BaseActivity {
  /**
   * Counts region spinner selection callbacks so the first one, fired when the adapter is set, can
   * be skipped. It is never reset, so only that first callback is ignored.
   */
  private int initCheck = 0;
  /**
   * Lets getIntentExtras run on every resume while the body of setup runs once. Because of this,
   * returning to the screen does not refill the spinners or ask the visit question again.
   */
  private boolean bSetup = false;

  protected TextView vendir_lbl_dirtitle;
  protected Spinner vendir_spn_dirregion;
  protected Spinner vendir_spn_dircomuna;
  protected Spinner vendir_spn_dirpueblo;
  protected Spinner vendir_spn_dirloc;
  protected EditText vendir_edt_dircalle;
  protected EditText vendir_edt_dirnum;
  protected EditText vendir_edt_dirvilla;
  protected EditText vendir_edt_dirbloque;
  protected EditText vendir_edt_dirdepto;
  protected EditText vendir_edt_dirref;
  protected Button vendir_guardar;
  protected Button vendir_cancelar;

  /**
   * Loaded only when codCliente is non-empty. saveDir and volver read its fields, so if it is
   * missing they throw and the caller's catch shows the error toast.
   */
  private vClienteDetalle oClienteO;

  private String codVenta;
  private String codCliente;
  private String codSucursal;
  private String codNC;
  /**
   * Loaded only when the folio is non-empty. The visit dialog handlers and saveDir read it
   * directly.
   */
  private vCabeceraVenta oCabeceraVenta;

  private ClienteBO oClienteBO = new ClienteBO();
  private VentaBO oVentaBO = new VentaBO();
  private DireccionesBO oDireccionesBO = new DireccionesBO();
  private RegistroVisitaBO oRegistroVisitaBO = new RegistroVisitaBO();
  private String sLoginUsr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_venta_direccion);

    // Stored so setup can check for an empty user.
    sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // Passing null means values always come from the intent here, never from a saved bundle. The
      // client and header are queried again on every resume.
      getIntentExtras(null);
      setup();
    } catch (Exception e) {
      finish();
      Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.",
          Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void setup() {
    // An empty user triggers logout, but the rest of this method still runs afterwards.
    if (sLoginUsr.equalsIgnoreCase("")) {
      logout();
    }
    if (bSetup == false) {
      // The views must be bound first, because fillData and fillActions use the spinner and button
      // fields.
      setVWParameters();
      setVisibility();
      fillData();
      fillActions();

      // Runs only inside the once-only block, so the question appears once for each activity
      // instance.
      logVisita();
    }
    bSetup = true;
  }

  private void logVisita() {
    // "Sí" records the visit through createVisitaVentaDir with true. "No" records it through
    // createVisitaNuevoCliente with false. Both use the header's document code and user.
    new AlertDialog.Builder(this).setTitle("Visita").setMessage("¿Se encuentra en la dirección de despacho del cliente?")
        .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            oRegistroVisitaBO.createVisitaVentaDir(oCabeceraVenta.CbCodDocumento, oCabeceraVenta.CbCodUsuario, true);
          }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            oRegistroVisitaBO.createVisitaNuevoCliente(oCabeceraVenta.CbCodDocumento, oCabeceraVenta.CbCodUsuario, false);
          }
        }).setIcon(android.R.drawable.ic_dialog_info).create().show();
  }

  @Override
  protected void fillData() {
    Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirregion, oDireccionesBO.getALLRegion());
    // Comunas start from an empty region name, while pueblos and localidades start unfiltered; the
    // region listener narrows them later.
    Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dircomuna, oDireccionesBO.getComunasByNomRegion(""));
    Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirpueblo, oDireccionesBO.getAllPueblos());
    Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirloc, oDireccionesBO.getALLLocalidades());
  }

  @Override
  protected void fillActions() {
    vendir_spn_dirregion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        String sRegion = vendir_spn_dirregion.getSelectedItem().toString();
        // omito al primer ingreso, debido al autoselect...!
        initCheck++;
        // The automatic first selection has initCheck == 1 and is skipped. From the second
        // callback on, the dependent spinners are refilled.
        if (initCheck > 1) {
          // For "N/I", comunas are reloaded for that name, pueblos and localidades go back to
          // their full lists, and all three spinners are disabled.
          if (sRegion.equals("N/I")) {
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dircomuna,
                oDireccionesBO.getComunasByNomRegion(vendir_spn_dirregion.getSelectedItem().toString()));
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirpueblo, oDireccionesBO.getAllPueblos());
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirloc, oDireccionesBO.getALLLocalidades());
            disableSpinner(vendir_spn_dircomuna);
            disableSpinner(vendir_spn_dirpueblo);
            disableSpinner(vendir_spn_dirloc);
          } else {
            // For a real region, all three lists are filtered by the region name and the spinners
            // are enabled again.
            enableSpinner(vendir_spn_dircomuna);
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dircomuna, oDireccionesBO.getComunasByNomRegion(sRegion));
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirloc,
                oDireccionesBO.getLocalidadesByReg(vendir_spn_dirregion.getSelectedItem().toString()));
            Globales.fn.SetSpinner(getApplicationContext(), vendir_spn_dirpueblo, oDireccionesBO.getPueblosByNomRegion(sRegion));
            enableSpinner(vendir_spn_dirpueblo);
            enableSpinner(vendir_spn_dirloc);

          }
        }
      }

      public void onNothingSelected(AdapterView<?> arg0) {
      }
    });

    vendir_cancelar.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        // Cancel uses the same confirmation as the back key.
        alertBack();
      }
    });

    vendir_guardar.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        // All lookup, validation and persistence happen in saveDir.
        saveDir();
      }
    });
  }

  @Override
  protected void setVWParameters() {
    // Each call binds one field by its layout id. This must happen after setContentView in
    // onCreate.
    vendir_lbl_dirtitle();
    vendir_spn_dirregion();
    vendir_spn_dircomuna();
    vendir_spn_dirpueblo();
    vendir_spn_dirloc();
    vendir_edt_dircalle();
    vendir_edt_dirnum();
    vendir_edt_dirvilla();
    vendir_edt_dirbloque();
    vendir_edt_dirdepto();
    vendir_edt_dirref();
    vendir_guardar();
    vendir_cancelar();
  }

  @Override
  protected void getIntentExtras(Bundle savedInstanceState) {
    // With no saved bundle, values come from the intent. If the intent has no extras, codCliente
    // becomes null and the other codes keep their current values.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        codCliente = null;
      } else {
        codCliente = extras.getString("codCliente");
        codSucursal = extras.getString("codSucursal");
        codVenta = extras.getString("folioVenta");
        codNC = extras.getString("codNuevoCliente");
      }
    } else {
      // Restored values call toString, so a missing key throws here.
      codCliente = savedInstanceState.getSerializable("codCliente").toString();
      codSucursal = savedInstanceState.getSerializable("codSucursal").toString();
      codVenta = savedInstanceState.getSerializable("folioVenta").toString();
      codNC = savedInstanceState.getSerializable("codNuevoCliente").toString();
    }

    // Null and empty codes both skip the lookup, leaving the previous object in place.
    if (codCliente != null && codCliente.equalsIgnoreCase("") == false) {
      oClienteO = oClienteBO.getClienteDetalleById(codCliente, codSucursal);
    }
    if (codVenta != null && codVenta.equalsIgnoreCase("") == false) {
      oCabeceraVenta = oVentaBO.getCabeceraVenta(codVenta);
    }
  }

  /**
   * Builds the address from the spinner names and text fields, validates it, copies it into the
   * header's Dnd fields, then saves and navigates. Any exception ends in a short error toast.
   */
  private void saveDir() {
    try {
      TDocNvDir oNvDir = new TDocNvDir();
      // Comuna, localidad and pueblo are looked up by their displayed name. If a lookup finds
      // nothing and its field is read, the exception is caught below.
      vComuna oComuna = oDireccionesBO.getComunaByNom(vendir_spn_dircomuna.getSelectedItem().toString());
      LocalidadO oLocalidad = oDireccionesBO.getLocalidadByNombre(vendir_spn_dirloc.getSelectedItem().toString());
      PuebloO oPueblo = oDireccionesBO.getPuebloByNombre(vendir_spn_dirpueblo.getSelectedItem().toString());
      oNvDir.CodDocNvDireccion = codVenta;
      oNvDir.CodCliente = oClienteO.CodCliente;
      oNvDir.CodSucursal = oClienteO.CsCodClienteSucursal;
      // Every address saved here is given the SUC address type.
      oNvDir.CodTipoDir = TipoDirNCli.SUC.getValue();
      oNvDir.CodLocalidad = oLocalidad.CodLocalidad;
      oNvDir.CodComuna = oComuna.CodComuna;
      oNvDir.CodPueblo = oPueblo.CodPueblo;
      // The CD code comes from the pueblo, while the province and region codes come from the
      // comuna.
      oNvDir.CodCD = oPueblo.CodCD;
      oNvDir.CodProvincia = oComuna.CodProvincia;
      oNvDir.CodRegion = oComuna.CodRegion;
      oNvDir.DIR_CALLE = vendir_edt_dircalle.getText().toString();
      oNvDir.DIR_NUMERO = vendir_edt_dirnum.getText().toString();
      oNvDir.DIR_VILLA = vendir_edt_dirvilla.getText().toString();
      oNvDir.DIR_BLOQUE = vendir_edt_dirbloque.getText().toString();
      oNvDir.DIR_DEPTO = vendir_edt_dirdepto.getText().toString();
      oNvDir.DIR_REFERENCIA = vendir_edt_dirref.getText().toString();

      // Validation happens before the header is changed, so rejected input leaves oCabeceraVenta
      // as it was.
      if (isValidDirCli(oNvDir)) {

        oCabeceraVenta.DndCodTipoDir = oNvDir.CodTipoDir;
        oCabeceraVenta.DndCodLocalidad = oNvDir.CodLocalidad;
        oCabeceraVenta.DndCodComuna = oNvDir.CodComuna;
        oCabeceraVenta.DndCodPueblo = oNvDir.CodPueblo;
        oCabeceraVenta.DndCodCD = oNvDir.CodCD;
        oCabeceraVenta.DndCodProvincia = oNvDir.CodProvincia;
        oCabeceraVenta.DndCodRegion = oNvDir.CodRegion;
        oCabeceraVenta.DndDIR_CALLE = oNvDir.DIR_CALLE;
        oCabeceraVenta.DndDIR_NUMERO = oNvDir.DIR_NUMERO;
        oCabeceraVenta.DndDIR_VILLA = oNvDir.DIR_VILLA;
        oCabeceraVenta.DndDIR_BLOQUE = oNvDir.DIR_BLOQUE;
        oCabeceraVenta.DndDIR_DEPTO = oNvDir.DIR_DEPTO;
        oCabeceraVenta.DndDIR_REFERENCIA = oNvDir.DIR_REFERENCIA;

        boolean bCreate = oVentaBO.createDireccionNotaVenta(oCabeceraVenta, oNvDir);
        // Because of short-circuit evaluation, volver runs only after a successful create. The
        // screen finishes only when both succeed.
        if (bCreate && volver()) {
          finish();
          Toast.makeText(this, "Direcci" + "\u00F3" + "n Guardada...", Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
        }
      } else {
        BasicDialog("Alerta", "La dirección debe tener por lo menos:\n Comuna,Calle y Número.");
      }
    } catch (Exception e) {
      Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Requires non-blank comuna, region, street and number after trimming. For example, street "Los
   * Olmos" with number " " trims the number to "" and returns false. A null field throws and also
   * yields false.
   */
  private boolean isValidDirCli(TDocNvDir dirCli) {
    boolean bValid = false;
    boolean bcond1 = false;
    try {
      bcond1 = dirCli.CodComuna.trim().equalsIgnoreCase("") ? false : true;
      // & evaluates both sides, but the operands are plain booleans, so the effect is a logical
      // AND. The comuna is checked a second time here.
      bcond1 = bcond1 & (!dirCli.CodRegion.trim().equalsIgnoreCase("") && !dirCli.CodComuna.trim().equalsIgnoreCase(""));
      bcond1 = bcond1
          & (!dirCli.DIR_CALLE.trim().equalsIgnoreCase("") && !dirCli.DIR_NUMERO.trim().equalsIgnoreCase(""));
      bValid = bcond1;
    } catch (Exception e) {
      bValid = false;
    }

    return bValid;
  }

  /**
   * Opens VentaCabecera with the client, branch and folio. codNuevoCliente is added only when it
   * is non-empty. Returns true once startActivity does not throw; this method does not finish the
   * screen, and its callers do.
   */
  private boolean volver() {
    boolean bResult = false;
    try {
      Intent intent = new Intent(VentaDireccion.this, VentaCabecera.class);
      intent.putExtra("codCliente", oClienteO.CodCliente);
      intent.putExtra("codSucursal", oClienteO.CsCodClienteSucursal);
      intent.putExtra("folioVenta", codVenta);
      if (codNC != null && codNC.equalsIgnoreCase("") == false) {
        intent.putExtra("codNuevoCliente", codNC);
      }
      startActivity(intent);
      bResult = true;
    } catch (Exception e) {
      Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
      bResult = false;
    }
    return bResult;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Build.VERSION.SDK is parsed as a number. Above 5, a first press of the back key (repeat
    // count 0) is sent to onBackPressed; any other key or repeat goes to the default handling.
    if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Log.d("CDA", "onKeyDown Called");
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    Log.d("CDA", "onBackPressed Called");
    // Back does not close the screen directly; it always asks for confirmation first.
    alertBack();
  }

  private void alertBack() {
    // "Volver" calls volver and finishes only if it returns true; otherwise a toast is shown and
    // the screen stays. "Cancelar" has an empty handler, and the dialog simply closes.
    new AlertDialog.Builder(this).setTitle("Volver").setMessage("No se ha guardadó la dirección, ¿Está seguro que desea volver?")
        .setPositiveButton("Volver", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            try {
              if (volver()) {
                dialog.dismiss();
                finish();
              } else {
                Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.",
                    Toast.LENGTH_SHORT).show();
              }
            } catch (Exception e) {
              Toast.makeText(currentActivity, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_SHORT)
                  .show();
            }
          }
        }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int whichButton) {

          }
        }).setIcon(android.R.drawable.ic_dialog_info).create().show();
  }

  /**
   * Each of these helpers binds one view field. They are called only through setVWParameters.
   */
  private void vendir_lbl_dirtitle() {
    vendir_lbl_dirtitle = (TextView) findViewById(R.id.vendir_lbl_dirtitle);
  }

  private void vendir_spn_dirregion() {
    vendir_spn_dirregion = (Spinner) findViewById(R.id.vendir_spn_dirregion);
  }

  private void vendir_spn_dircomuna() {
    vendir_spn_dircomuna = (Spinner) findViewById(R.id.vendir_spn_dircomuna);
  }

  private void vendir_spn_dirpueblo() {
    vendir_spn_dirpueblo = (Spinner) findViewById(R.id.vendir_spn_dirpueblo);
  }

  private void vendir_spn_dirloc() {
    vendir_spn_dirloc = (Spinner) findViewById(R.id.vendir_spn_dirloc);
  }

  private void vendir_edt_dircalle() {
    vendir_edt_dircalle = (EditText) findViewById(R.id.vendir_edt_dircalle);
  }

  private void vendir_edt_dirnum() {
    vendir_edt_dirnum = (EditText) findViewById(R.id.vendir_edt_dirnum);
  }

  private void vendir_edt_dirvilla() {
    vendir_edt_dirvilla = (EditText) findViewById(R.id.vendir_edt_dirvilla);
  }

  private void vendir_edt_dirbloque() {
    vendir_edt_dirbloque = (EditText) findViewById(R.id.vendir_edt_dirbloque);
  }

  private void vendir_edt_dirdepto() {
    vendir_edt_dirdepto = (EditText) findViewById(R.id.vendir_edt_dirdepto);
  }

  private void vendir_edt_dirref() {
    vendir_edt_dirref = (EditText) findViewById(R.id.vendir_edt_dirref);
  }

  private void vendir_guardar() {
    vendir_guardar = (Button) findViewById(R.id.vendir_guardar);
  }

  private void vendir_cancelar() {
    vendir_cancelar = (Button) findViewById(R.id.vendir_cancelar);
  }

  /**
   * Empty, yet setup still calls it as part of its once-only sequence.
   */
  @Override
  protected void setVisibility() {
  }
}
