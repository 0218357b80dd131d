/*
 * Robolectric tests that drive the app's screens against a local sync server from AppHarness. They
 * cover the no-sale reason screen opened from a client's detail menu, and the new-client draft
 * built through the RUT dialog and its address and account child screens, which is then saved,
 * uploaded and used for an order. Each test gets a reset app and a fresh server, logs in as
 * VEND01, and checks both the local tables through Globales.db and the rows the server stored.
 * Child screens are driven by hand: child builds the activity the parent started, and back
 * delivers that child's result, so each child must finish before back runs. Helpers such as
 * choose, confirm and contextMenu idle the main looper so listeners and dialog handlers run before
 * the asserts.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnotia.autoventa.BO.SyncBO;
import com.obnotia.autoventa.Model.vConfigParamMO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-sale reason (MotivoNoVenta) and the new-client draft (NuevoCliente and its address and account screens). */
@RunWith(RobolectricTestRunner.class)
public class NoSaleNewClientTest {
    /**
     * Started anew in setUp and stopped in tearDown; tests read what it stored with
     * stored(tableName), one map of column to value per row.
     */
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the server starts, so each test's server meets the state that reset
        // leaves.
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // Called while the server is still running, before stop.
        AppHarness.settle();
        server.stop();
    }

    /**
     * Cancel discards the reason, Aceptar saves and syncs it, a reopen the same day shows the
     * saved reason, and one dated a day earlier gives way to a new number.
     */
    @Test
    public void noSaleReasonIsDiscardedOrSavedAndSynced() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        // The simulated fix is what the visit record carries as Latitud and Longitud, checked
        // below as -33.0472 and -71.6127.
        LocationManager locations = (LocationManager) ruta.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.0472);
        here.setLongitude(-71.6127);
        shadowOf(locations).simulateLocation(here);
        Robolectric.buildService(GpsService.class).create(); // Login starts it; Robolectric only records that
        // Client C002 at branch S0021; S0021 reappears as CodSucursal in the stored reason.
        Activity detalle = open(ruta, ClienteDetalle.class, "C002", "S0021");

        MotivoNoVenta motivo = (MotivoNoVenta) AppHarness.menu(detalle, R.id.cliruta_ctxm_rutamotivo);
        assertEquals("400001", text(motivo, R.id.NoVtaMot_tv_IdMotivo));
        assertEquals("MINIMARKET LAS ROSAS SPA", text(motivo, R.id.NoVtaMot_tv_DescCliente));
        motivo.findViewById(R.id.NoVtaMot_btn_cancelar).performClick();
        assertTrue(motivo.isFinishing());
        // Cancelling leaves no TMotivoNoVenta row, yet the next open shows 400002, so 400001 is
        // used up even though nothing was saved.
        assertTrue(Globales.db.GetDBTableFromName("TMotivoNoVenta", "CodTrnMotivoNoVenta", "").isEmpty());

        motivo = (MotivoNoVenta) AppHarness.menu(detalle, R.id.cliruta_ctxm_rutamotivo);
        assertEquals("400002", text(motivo, R.id.NoVtaMot_tv_IdMotivo));
        // The reason SIN DINERO is stored as CodMotivoNoVenta 2.
        choose(motivo, R.id.NoVtaMot_spn_Tipo, "SIN DINERO");
        type(motivo, R.id.NoVtaMot_et_Observacion, "vuelve el lunes");
        // Clears earlier toasts so syncFinished only sees the toast of the sync this save starts.
        ShadowToast.reset();
        motivo.findViewById(R.id.NoVtaMot_btn_aceptar).performClick();
        assertTrue(motivo.isFinishing());
        assertTrue(syncFinished());
        assertEquals(1, server.stored("TrnRegistroVisitaCliente").size());
        // The reason row with code 2, the typed note, user VEND01 and GxEstado N.
        assertEquals("400002|S0021|2|vuelve el lunes|VEND01|N", row(server.stored("TMotivoNoVenta").get(0),
                "CodTrnMotivoNoVenta", "CodSucursal", "CodMotivoNoVenta", "Observacion", "CodUsuario", "GxEstado"));
        // Each saved reason also uploads one visit record of type MNV whose CodDocumento is the
        // reason number.
        assertEquals("400002|MNV|-33.0472|-71.6127|N", row(server.stored("TrnRegistroVisitaCliente").get(0),
                "CodDocumento", "CodTipoDocumento", "Latitud", "Longitud", "GxEstado"));
        assertTrue(backupHolds("vuelve el lunes"));

        motivo = (MotivoNoVenta) AppHarness.menu(detalle, R.id.cliruta_ctxm_rutamotivo); // today's reason is reopened
        assertEquals("400002 SIN DINERO vuelve el lunes", text(motivo, R.id.NoVtaMot_tv_IdMotivo) + " "
                + ((Spinner) motivo.findViewById(R.id.NoVtaMot_spn_Tipo)).getSelectedItem() + " " + text(motivo, R.id.NoVtaMot_et_Observacion));
        // The SQLite datetime modifier moves the creation date back one day, so the row stops
        // counting as today's.
        Globales.db.UpdateTableValue("TMotivoNoVenta", "FechaCreacion = datetime(FechaCreacion, '-1 day')", "CodTrnMotivoNoVenta = '400002'");
        motivo = (MotivoNoVenta) AppHarness.menu(detalle, R.id.cliruta_ctxm_rutamotivo); // yesterday's is not
        // A new number follows the last one used, 400002.
        assertEquals("400003", text(motivo, R.id.NoVtaMot_tv_IdMotivo));
    }

    /**
     * The save is local only; the upload comes with the next sync, after which the client shows on
     * the route list and can take an order.
     */
    @Test
    public void newClientIsSavedAndUploadedOnTheNextSync() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        ActivityController<NuevoCliente> form = validateRut(ruta, "15222333-1");
        NuevoCliente nuevo = form.get();
        // The form shows the RUT formatted with dots, while the server row at the end stores it
        // without them.
        assertEquals("15.222.333-1", text(nuevo, R.id.nc_edt_clirut));
        fillClient(nuevo);

        nuevo.findViewById(R.id.nc_img_dirfact).performClick();
        NuevoClienteDireccion factura = child(nuevo, NuevoClienteDireccion.class).get();
        // The same id means one thing on the form and another inside the address screen.
        factura.findViewById(R.id.nc_img_dirfact).performClick(); // copies the client's address
        type(factura, R.id.nc_edt_dirref, "OFICINA");
        factura.findViewById(R.id.nc_guardar).performClick();
        // back must run before the next child is opened, since child reads the parent's next
        // started intent.
        back(form, factura);
        addDispatch(form, "EL BOSQUE", "55");
        addAccount(form, "012 - BANCO ESTADO", "123456");

        nuevo.findViewById(R.id.nc_guardar).performClick();
        assertTrue(nuevo.isFinishing());
        assertEquals("El nuevo cliente fue creado de forma satisfactoria. ", ShadowToast.getTextOfLatestToast());
        assertTrue(backupHolds("COMERCIAL LOS ANDES"));
        // Nothing reaches the server on save; TNClieCab stays empty until the sync below.
        assertTrue(server.stored("TNClieCab").isEmpty());
        ShadowToast.reset();
        new SyncBO().trySync(ruta, new vConfigParamMO().getConfigParam(ruta)); // as BgSync does
        assertTrue(syncFinished());
        // The draft number 500001 is the client code; the class and channel codes B and 03 come
        // from the CLIENTE B and HORECA choices, and the contact fields from fillClient.
        assertEquals("500001|15222333-1|COMERCIAL LOS ANDES|B|03|Z01|11111111-1|ANA PEREZ|221234567|N", row(server.stored("TNClieCab").get(0),
                "CodNvCliente", "Rut", "RazonSocial", "CodClaseCliente", "CodCanal", "CodZona", "ContactoRut", "ContactoNombre",
                "ContactoTelefono", "GxEstado"));
        StringBuilder dirs = new StringBuilder();
        for (Map<String, String> d : server.stored("TNDir"))
            dirs.append(row(d, "CodTipoDir", "CodComuna", "CodPueblo", "CodLocalidad", "DIR_CALLE", "DIR_REFERENCIA", "GxEstado")).append(';');
        // Rows arrive as CLI from the form's own address, FAC copied from it plus the reference
        // OFICINA, and DES from addDispatch, which is why the first two share a comuna and the
        // third has another.
        assertEquals("CLI|05109|5|5|AV LIBERTAD||N;FAC|05109|5|5|AV LIBERTAD|OFICINA|N;DES|13114|2|2|EL BOSQUE||N;", dirs.toString());
        // addAccount sets only bank and number, so holder name and RUT are the contact's from
        // fillClient.
        assertEquals("012|01|01|CC|123456|ANA PEREZ|11111111-1|N", row(server.stored("TNCtaAutClie").get(0),
                "CodBanco", "CodPlaza", "CodParentesco", "CodTipoCuenta", "NumCuenta", "NombreTitular", "Rut", "GxEstado"));
        // The new client uploads a visit record of type NC numbered like the draft.
        assertEquals("500001|NC|N", row(server.stored("TrnRegistroVisitaCliente").get(0), "CodDocumento", "CodTipoDocumento", "GxEstado"));

        ruta = Robolectric.buildActivity(ClienteRuta.class).setup().get(); // its route row: an order, no client sheet
        android.widget.ListView list = ruta.getLstvClientes();
        // Waits up to 10 s for the reloaded list to hold 7 rows, the route's clients including the
        // synced new one.
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getCount() == 7, 10000);
        // Lays the list out so getChildAt returns row views.
        AppHarness.layOut(list);
        // Finds the first row whose CodEstadoCliente is N; the test relies on the new client being
        // such a row.
        int n = 0;
        while (!((com.obnotia.autoventa.Model.vClienteRuta) list.getItemAtPosition(n)).CodEstadoCliente.equals("N")) n++;
        list.getChildAt(n).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // For that client the long-press menu offers a single entry, Nuevo pedido.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Nuevo pedido", menu.getListView().getAdapter().getItem(0).toString());
        contextMenu(list.getChildAt(n), 0);
        // SaleTest.addLine adds 30 of product P001 to the order header screen that the menu
        // opened.
        VentaCabecera cab = SaleTest.addLine((VentaCabecera) AppHarness.next(ruta), "P001", "30");
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        confirm();
        assertTrue(AppHarness.idleUntil(() -> !server.stored("TDocCab").isEmpty(), 20000)); // the sync the close starts
        // The order document's branch code 5000011 begins with the draft number 500001.
        assertEquals("NC|5000011", row(server.stored("TDocCab").get(0), "CodTipoDocumento", "CodSucursal"));
    }

    /**
     * A bad check digit is refused locally, a RUT already on the server is refused after asking
     * it, and a valid new one opens a draft that Cancelar deletes.
     */
    @Test
    public void rutDialogChecksTheDigitAndAsksTheServerAndCancelDropsTheDraft() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        shadowOf(ruta).clickMenuItem(R.id.cliruta_NuevoCliente);
        AlertDialog rutDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText rut = rutDialog.findViewById(R.id.fragment_edtv_rut);
        // Wrong check digit; the same body with digit 1 is accepted further down.
        rut.setText("15222333-2");
        rutDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Rut inválido", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The field is cleared and the dialog stays open so the RUT can be typed again.
        assertEquals("", rut.getText().toString());
        assertTrue(rutDialog.isShowing());
        rut.setText("12345678-5"); // C006, VEND02's client
        rutDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server check is asynchronous, so this waits up to 20 s for the dialog to close.
        assertTrue(AppHarness.idleUntil(() -> !rutDialog.isShowing(), 20000));
        assertEquals("Cliente ya existe", ShadowToast.getTextOfLatestToast());
        // A RUT that already exists starts no screen.
        assertNull(shadowOf(ruta).peekNextStartedActivity());

        NuevoCliente nuevo = validateRut(ruta, "15222333-1").get(); // new: the draft opens, Cancelar drops it
        // The draft header row already exists once the form opens.
        assertEquals("[500001]", Globales.db.GetDBTableFromName("TNClieCab", "CodNvCliente", "").toString());
        nuevo.findViewById(R.id.nc_cancelar).performClick();
        confirm();
        assertTrue(nuevo.isFinishing());
        assertEquals("[]", Globales.db.GetDBTableFromName("TNClieCab", "CodNvCliente", "").toString());
    }

    /**
     * Covers the form's refusals, editing and deleting dispatch addresses and accounts, the
     * ten-address limit, and dropping the whole draft with Back.
     */
    @Test
    public void draftAddressesAndAccountsAreEditedAndDeletedAndTheDraftDroppedOnBack() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        ActivityController<NuevoCliente> form = validateRut(ruta, "15222333-1");
        NuevoCliente nuevo = form.get();
        // An empty draft cannot be saved; the first complaint is about the dispatch address.
        nuevo.findViewById(R.id.nc_guardar).performClick();
        assertTrue(message(), message().startsWith("La dirección de despacho debe tener"));
        // The account screen needs the contact data filled first.
        nuevo.findViewById(R.id.nc_img_cc).performClick();
        assertEquals("Ingrese datos de contacto antes de agregar una cuenta corriente.", message());
        fillClient(nuevo);
        addDispatch(form, "EL BOSQUE", "55");
        addDispatch(form, "APOQUINDO", "3000");
        addAccount(form, "012 - BANCO ESTADO", "123456");
        ViewGroup dirs = nuevo.findViewById(R.id.nc_lst_dirdesp);
        ViewGroup accounts = nuevo.findViewById(R.id.nc_lst_cc);
        // A dispatch row's head line is street, a space and number.
        assertEquals("EL BOSQUE 55;APOQUINDO 3000;", rows(dirs));

        contextMenu(dirs.getChildAt(0), 0); // Editar dirección
        NuevoClienteDireccion despacho = child(nuevo, NuevoClienteDireccion.class).get();
        // Editing reopens with the saved comuna selected.
        assertEquals("LAS CONDES", String.valueOf(((Spinner) despacho.findViewById(R.id.nc_spn_dircomuna)).getSelectedItem()));
        type(despacho, R.id.nc_edt_dircalle, "EL ALBA");
        despacho.findViewById(R.id.nc_guardar).performClick();
        back(form, despacho);
        contextMenu(dirs.getChildAt(1), 1); // Eliminar dirección
        confirm();
        // Only the street changed, so the number 55 is kept; the deleted second row is gone.
        assertEquals("EL ALBA 55;", rows(dirs));
        contextMenu(dirs.getChildAt(0), 0); // Editar dirección, then Volver: the saved address stays
        despacho = child(nuevo, NuevoClienteDireccion.class).get();
        despacho.findViewById(R.id.nc_cancelar).performClick();
        confirm();
        back(form, despacho);
        nuevo.findViewById(R.id.nc_img_dirdesp).performClick(); // "+", then Volver: only its blank row goes
        despacho = child(nuevo, NuevoClienteDireccion.class).get();
        despacho.onBackPressed();
        confirm();
        back(form, despacho);
        assertEquals("EL ALBA 55;", rows(dirs));
        // One DES row is left in the table, numbered 1, holding the edited street.
        assertEquals("[1|EL ALBA]", Globales.db.GetDBTableFromName("TNDir", "NumNvDirDesp|DIR_CALLE", "CodTipoDir = 'DES'").toString());
        nuevo.findViewById(R.id.nc_img_dirfact).performClick(); // the billing address, then Volver: it closes
        NuevoClienteDireccion factura = child(nuevo, NuevoClienteDireccion.class).get();
        factura.findViewById(R.id.nc_cancelar).performClick();
        confirm();
        back(form, factura);
        // Nine more on top of the one left make 10.
        for (int n = 2; n <= 10; n++) addDispatch(form, "CALLE", String.valueOf(n));
        assertEquals(10, dirs.getChildCount());
        nuevo.findViewById(R.id.nc_img_dirdesp).performClick(); // an eleventh is refused
        assertEquals("El cliente nuevo no puede ingresar más direccioes de despacho.", message());
        // The refusal starts no screen.
        assertNull(shadowOf(nuevo).peekNextStartedActivity());

        // An account row's head line shows the bank name without its code.
        assertEquals("BANCO ESTADO;", rows(accounts));
        contextMenu(accounts.getChildAt(0), 0); // Editar cuenta
        NuevoClienteCtaCte cuenta = child(nuevo, NuevoClienteCtaCte.class).get();
        assertEquals("123456", text(cuenta, R.id.nc_edt_ccncta));
        choose(cuenta, R.id.nc_spn_ccnbnco, "037 - BANCO SANTANDER");
        type(cuenta, R.id.nc_edt_ccnom, "MARTA LAGOS PINO");
        type(cuenta, R.id.nc_edt_ccnrut, "7654321-6");
        cuenta.findViewById(R.id.vencb_btn_aceptar).performClick();
        back(form, cuenta);
        assertEquals("BANCO SANTANDER;", rows(accounts));
        contextMenu(accounts.getChildAt(0), 0); // edited again, only its number: the holder is kept, not the contact's
        cuenta = child(nuevo, NuevoClienteCtaCte.class).get();
        type(cuenta, R.id.nc_edt_ccncta, "654321");
        cuenta.findViewById(R.id.vencb_btn_aceptar).performClick();
        back(form, cuenta);
        // The second edit changed only the number; the holder set in the first edit stays.
        assertEquals("[654321|MARTA LAGOS PINO|7654321-6]",
                Globales.db.GetDBTableFromName("TNCtaAutClie", "NumCuenta|NombreTitular|Rut", "").toString());
        contextMenu(accounts.getChildAt(0), 1); // Eliminar cuenta
        confirm();
        assertEquals("", rows(accounts));

        // Back on the form, once confirmed, deletes the draft header and all its address and
        // account rows.
        nuevo.onBackPressed();
        confirm();
        assertTrue(nuevo.isFinishing());
        for (String table : new String[] {"TNClieCab", "TNDir", "TNCtaAutClie"})
            assertEquals(table, "[]", Globales.db.GetDBTableFromName(table, "CodNvCliente", "").toString());
    }

    /**
     * Opens the new-client dialog, submits the RUT, waits up to 20 s for the server check to close
     * the dialog, and builds the form from the intent it started.
     */
    private static ActivityController<NuevoCliente> validateRut(ClienteRuta ruta, String rut) {
        shadowOf(ruta).clickMenuItem(R.id.cliruta_NuevoCliente);
        AlertDialog rutDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rutDialog.findViewById(R.id.fragment_edtv_rut)).setText(rut);
        rutDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait's result is ignored; a RUT that is refused then fails in child, which finds no
        // form intent.
        AppHarness.idleUntil(() -> !rutDialog.isShowing(), 20000);
        ActivityController<NuevoCliente> form = child(ruta, NuevoCliente.class);
        // Consumes the form's intent, since child only peeks; without this the next child call
        // would find the form again instead of its child.
        shadowOf(ruta).getNextStartedActivity();
        confirm(); // at the address
        return form;
    }

    /**
     * Spinners are chosen from region down to locality; choose asserts each pick took, so an item
     * missing from a spinner at that moment fails the test.
     */
    private static void fillClient(NuevoCliente nuevo) {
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
    }

    /**
     * Each call opens a fresh address screen from "+", fills the Las Condes place with the given
     * street and number, saves, and returns its result to the form.
     */
    private static void addDispatch(ActivityController<NuevoCliente> form, String street, String number) {
        form.get().findViewById(R.id.nc_img_dirdesp).performClick();
        NuevoClienteDireccion despacho = child(form.get(), NuevoClienteDireccion.class).get();
        choose(despacho, R.id.nc_spn_dirregion, "REGION METROPOLITANA");
        choose(despacho, R.id.nc_spn_dircomuna, "LAS CONDES");
        choose(despacho, R.id.nc_spn_dirpueblo, "LAS CONDES(1)");
        choose(despacho, R.id.nc_spn_dirloc, "EL GOLF");
        type(despacho, R.id.nc_edt_dircalle, street);
        type(despacho, R.id.nc_edt_dirnum, number);
        despacho.findViewById(R.id.nc_guardar).performClick();
        back(form, despacho);
    }

    /**
     * Sets only bank and number, leaving the holder fields as the screen fills them.
     */
    private static void addAccount(ActivityController<NuevoCliente> form, String bank, String number) {
        form.get().findViewById(R.id.nc_img_cc).performClick();
        NuevoClienteCtaCte cuenta = child(form.get(), NuevoClienteCtaCte.class).get();
        choose(cuenta, R.id.nc_spn_ccnbnco, bank);
        type(cuenta, R.id.nc_edt_ccncta, number);
        cuenta.findViewById(R.id.vencb_btn_aceptar).performClick();
        back(form, cuenta);
    }

    /** Builds the screen the parent started (for a result), checking it is the one expected. */
    private static <T extends Activity> ActivityController<T> child(Activity parent, Class<T> screen) {
        // Peeks without consuming; back later takes the same intent with getNextStartedActivity.
        Intent i = shadowOf(parent).peekNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // setup drives the child through create, start and resume with the parent's intent.
        return Robolectric.buildActivity(screen, i).setup();
    }

    /** Hands the closed child's result to the parent and resumes the parent, as Android does. */
    private static void back(ActivityController<? extends Activity> parent, Activity child) {
        // The child must have finished, by saving or cancelling, before its result is delivered.
        assertTrue(child.isFinishing());
        Intent started = shadowOf(parent.get()).getNextStartedActivity();
        // The pause and resume around the result follow the order a parent goes through when a
        // child returns.
        parent.pause();
        shadowOf(parent.get()).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
    }

    /** Long-presses a row and picks an item of the context menu it opens. */
    private static void contextMenu(android.view.View row, int item) {
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press shows its menu as an AlertDialog; callers use item 0 for edit and 1 for
        // delete.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The head line of each row of a draft list. */
    private static String rows(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        // Reads each direct child's head view, so for two rows "A" and "B" it returns "A;B;", and
        // "" for an empty list.
        for (int i = 0; i < list.getChildCount(); i++)
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.listitem_nc_head)).getText()).append(';');
        return sb.toString();
    }

    /** Presses the positive button of the latest dialog and lets its handler run. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Waits for the app's backup thread to write the one backup file, and tells whether it holds the text. */
    private static boolean backupHolds(String text) {
        // The backup directory lives under external storage.
        File backup = new File(Environment.getExternalStorageDirectory(), Globales.BACKUP_DIRECTORY);
        // Waits up to 5 s for exactly one non-empty file in that directory.
        AppHarness.idleUntil(() -> backup.list() != null && backup.list().length == 1 && backup.listFiles()[0].length() > 0, 5000);
        try {
            // A read failure returns false, so the caller's assertTrue fails.
            return new String(Files.readAllBytes(backup.listFiles()[0].toPath()), "UTF-8").contains(text);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static boolean syncFinished() {
        // A finished sync is detected only by this toast text, waiting up to 30 s.
        return AppHarness.idleUntil(() -> "Sincronizacion Exitosa.".equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    private static String message() {
        // String.valueOf makes a dialog with no message read as "null".
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    private static Activity open(Activity from, Class<? extends Activity> screen, String client, String branch) {
        // The detail screen takes the client and branch codes as the extras codCliente and
        // codSucursal.
        Intent i = new Intent(from, screen).putExtra("codCliente", client).putExtra("codSucursal", branch);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static String row(Map<String, String> stored, String... columns) {
        StringBuilder sb = new StringBuilder();
        // No separator before the first column, and an absent column reads "null", so columns A=1
        // and B=2 give "1|2".
        for (String c : columns) sb.append(sb.length() == 0 ? "" : "|").append(stored.get(c));
        return sb.toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Selects the spinner item with that text and lets its listener run. */
    private static void choose(Activity a, int id, String item) {
        // Every item with that text is selected, so the last match wins; if none matches the
        // assert below fails.
        Spinner s = a.findViewById(id);
        for (int i = 0; i < s.getCount(); i++)
            if (item.equals(String.valueOf(s.getItemAtPosition(i)))) s.setSelection(i);
        // Idling lets the selection listener run, which may refill dependent spinners.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, String.valueOf(s.getSelectedItem()));
    }
}
