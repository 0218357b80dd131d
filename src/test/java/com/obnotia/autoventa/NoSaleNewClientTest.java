package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-sale reason (MotivoNoVenta) and the new-client draft (NuevoCliente and its address and account screens). */
@RunWith(RobolectricTestRunner.class)
public class NoSaleNewClientTest {
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noSaleReasonIsSavedAndSynced() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        Activity detalle = open(ruta, ClienteDetalle.class, "C002", "S0021");
        MotivoNoVenta motivo = (MotivoNoVenta) AppHarness.menu(detalle, R.id.cliruta_ctxm_rutamotivo);
        assertEquals("400001", ((TextView) motivo.findViewById(R.id.NoVtaMot_tv_IdMotivo)).getText().toString());
        ((Spinner) motivo.findViewById(R.id.NoVtaMot_spn_Tipo)).setSelection(1);
        ((EditText) motivo.findViewById(R.id.NoVtaMot_et_Observacion)).setText("vuelve el lunes");
        motivo.findViewById(R.id.NoVtaMot_btn_aceptar).performClick();
        assertTrue(motivo.isFinishing());
        assertTrue(AppHarness.idleUntil(() -> !server.stored("TMotivoNoVenta").isEmpty(), 20000));
        System.out.println("MNV " + server.stored("TMotivoNoVenta") + " VISIT " + server.stored("TrnRegistroVisitaCliente"));
    }

    @Test
    public void newClientDraftIsSavedAndUploaded() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        shadowOf(ruta).clickMenuItem(R.id.cliruta_NuevoCliente);
        AlertDialog rutDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rutDialog.findViewById(R.id.fragment_edtv_rut)).setText("15222333-1");
        rutDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> !rutDialog.isShowing(), 20000);
        ActivityController<NuevoCliente> form = child(ruta, NuevoCliente.class);
        NuevoCliente nuevo = form.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("15.222.333-1", text(nuevo, R.id.nc_edt_clirut));
        type(nuevo, R.id.nc_edt_clinom, "COMERCIAL LOS ANDES");
        type(nuevo, R.id.nc_edt_dtconrut, "11111111-1");
        type(nuevo, R.id.nc_edt_dtconnom, "ANA PEREZ");
        type(nuevo, R.id.nc_edt_dtcontel, "221234567");
        choose(nuevo, R.id.nc_spn_dtclitipocli, "CLIENTE B");
        choose(nuevo, R.id.nc_spn_clicanal, "HORECA");
        choose(nuevo, R.id.nc_spn_clidirregion, "REGION DE VALPARAISO");
        choose(nuevo, R.id.nc_spn_clidircomuna, "VINA DEL MAR");
        choose(nuevo, R.id.nc_spn_clidirpueblo, "VINA DEL MAR(2)");
        choose(nuevo, R.id.nc_spn_clidirloc, "VINA DEL MAR CENTRO");
        type(nuevo, R.id.nc_edt_clidircalle, "AV LIBERTAD");
        type(nuevo, R.id.nc_edt_clidirnum, "100");

        nuevo.findViewById(R.id.nc_img_dirfact).performClick();
        NuevoClienteDireccion factura = child(nuevo, NuevoClienteDireccion.class).get();
        factura.findViewById(R.id.nc_img_dirfact).performClick();
        factura.findViewById(R.id.nc_guardar).performClick();
        back(form, factura);

        nuevo.findViewById(R.id.nc_img_dirdesp).performClick();
        NuevoClienteDireccion despacho = child(nuevo, NuevoClienteDireccion.class).get();
        choose(despacho, R.id.nc_spn_dirregion, "REGION METROPOLITANA");
        choose(despacho, R.id.nc_spn_dircomuna, "LAS CONDES");
        type(despacho, R.id.nc_edt_dircalle, "EL BOSQUE");
        type(despacho, R.id.nc_edt_dirnum, "55");
        despacho.findViewById(R.id.nc_guardar).performClick();
        back(form, despacho);

        nuevo.findViewById(R.id.nc_img_cc).performClick();
        NuevoClienteCtaCte cuenta = child(nuevo, NuevoClienteCtaCte.class).get();
        choose(cuenta, R.id.nc_spn_ccnbnco, "012 - BANCO ESTADO");
        type(cuenta, R.id.nc_edt_ccncta, "123456");
        cuenta.findViewById(R.id.vencb_btn_aceptar).performClick();
        back(form, cuenta);
        Launcher.show(nuevo);

        nuevo.findViewById(R.id.nc_guardar).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        assertTrue(nuevo.isFinishing());
        new com.obnotia.autoventa.BO.SyncBO().trySync(ruta, new com.obnotia.autoventa.Model.vConfigParamMO().getConfigParam(ruta));
        AppHarness.idleUntil(() -> !server.stored("TNClieCab").isEmpty(), 20000);
        System.out.println("CAB " + server.stored("TNClieCab") + "\nDIR " + server.stored("TNDir") + "\nCTA " + server.stored("TNCtaAutClie"));
    }

    /** Builds the screen the parent started for a result, as Android would after pausing the parent. */
    private static <T extends Activity> ActivityController<T> child(Activity parent, Class<T> screen) {
        Intent i = shadowOf(parent).peekNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup();
    }

    /** Hands the finished child's result to the parent and resumes it. */
    private static void back(ActivityController<? extends Activity> parent, Activity child) {
        if (!child.isFinishing()) { Launcher.show(child); System.out.println("DB " + Globales.db.GetDBTableFromName("TNDir", "CodNvCliente|CodTipoDir|NumNvDirDesp|CodComuna|CodRegion|CodPueblo|CodCD|CodLocalidad|DIR_CALLE", "") + Globales.db.GetDBTableFromName("vComuna", "CodComuna|Region", "")); System.out.println("DBG " + ShadowToast.getTextOfLatestToast() + " / " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()); }
        assertTrue(child.isFinishing());
        Intent started = shadowOf(parent.get()).getNextStartedActivity();
        parent.pause();
        shadowOf(parent.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Selects the spinner item with that text and lets its listener run. */
    private static void choose(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++)
            if (item.equals(String.valueOf(s.getItemAtPosition(i)))) s.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, String.valueOf(s.getSelectedItem()));
    }

    private static Activity open(Activity from, Class<? extends Activity> screen, String client, String branch) {
        Intent i = new Intent(from, screen).putExtra("codCliente", client).putExtra("codSucursal", branch);
        return Robolectric.buildActivity(screen, i).setup().get();
    }
}
