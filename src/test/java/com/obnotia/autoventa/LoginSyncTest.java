/*
 * Drives Login, configuration, the refresh menu and BgSync against a SyncServer started for each
 * test, and checks toasts, saved parameters, local tables and what the server stored. type() fills
 * the credentials and calls Checklogin. syncNow() picks Sync and polls for a toast.
 * editServerData() rewrites the server's data files between steps so that one step fails for a
 * single cause, and each test restores the edit before the next case. noSaleReason() creates a
 * pending document to upload, and route() reads the client codes shown on the route list. Each
 * helper clears ShadowToast first, so a toast left over from an earlier step cannot pass an
 * assertion.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.autoventa.BO.MotivoNoVentaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.TMotivoNoVenta;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteRuta;
import com.obnotia.autoventa.Model.vConfigParamMO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Configuration, login, sync now, change of user, refresh and background sync, run from Login against the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginSyncTest {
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
    public void configuracionSavesTheUrlAndTestsTheConnection() throws Exception {
        Login login = AppHarness.startLogin();
        configuracion conf = (configuracion) AppHarness.menu(login, R.id.m_Configuration);
        EditText url = conf.findViewById(R.id.editText1);
        // freePort() returns a port whose socket is already closed, so the test usually fails to
        // connect and the failure toast appears before the working URL is tried.
        url.setText("http://127.0.0.1:" + freePort() + "/WS/WebSync.asmx");
        conf.OnClickTest(null);
        assertEquals("Conexion Fallida...", ShadowToast.getTextOfLatestToast());
        url.setText(server.url());
        conf.OnClickTest(null);
        assertEquals("Conexion Exitosa...", ShadowToast.getTextOfLatestToast());
        conf.OnClickSave(null);
        assertTrue(conf.isFinishing());
        // Saving stores the URL as the URLWS parameter, which pointAt and the later tests also
        // set.
        assertEquals(server.url(), Globales.fn.GetParametro("URLWS", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void firstLoginSyncsAndOpensTheUsersRoute() {
        Login login = AppHarness.startLogin();
        configuracion conf = (configuracion) AppHarness.menu(login, R.id.m_Configuration);
        ((EditText) conf.findViewById(R.id.editText1)).setText(server.url());
        conf.OnClickSave(null);
        Activity ruta = AppHarness.login(login, "VEND01", "clave01");
        // The first login downloads VEND01's data and opens the route, which holds these five
        // clients.
        assertEquals("[C001, C002, C003, C004, C005]", route(ruta).toString());
        login.onResume();
        // onResume refreshes the counters; the sync date text starts with today's yyyy-MM-dd date.
        assertTrue(text(login, R.id.txtvw_DateSync).startsWith(today()));
        // "0/0" means no sale notes are sent out of none created.
        assertEquals("0/0", text(login, R.id.txtvw_NotaVentaEnviado) + "/" + text(login, R.id.txtvw_NotaVentaTotal));
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        // Each row holds a user, a password and the expected toast: empty fields, a wrong
        // password, a blocked user and a user with no clients.
        String[][] cases = {{"", "", "Debe Ingresar usuario y Contraseña antes de entrar..."},
                {"VEND01", "mala", "El usuario no existe."},
                {"VEND03", "clave03", "Usuario eliminado o bloqueado."},
                {"VEND04", "clave04", "Usuario no tiene cartera de clientes."}};
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Globales.fn.SetParametro("URLWS", "http://127.0.0.1:" + freePort() + "/WS/WebSync.asmx", login);
        type(login, "VEND01", "clave01");
        assertEquals("Error de Conexión con servidor de Base de datos, Inténtelo mas tarde.", ShadowToast.getTextOfLatestToast());
        // A failed login starts no activity, so next() is null.
        assertEquals(null, AppHarness.next(login));
        AppHarness.pointAt(server);
        AppHarness.login(login, "VEND01", "clave01");
        Globales.fn.SetParametro("URLWS", "http://127.0.0.1:" + freePort() + "/WS/WebSync.asmx", login);
        type(login, "VEND01", "otra"); // a new password the server can't confirm is not stored
        assertEquals("Error de Conexión con servidor de Base de datos, Inténtelo mas tarde.", ShadowToast.getTextOfLatestToast());
        assertEquals("clave01", new vConfigParamMO().getConfigParam(login).Password);
        assertEquals(null, AppHarness.next(login));
    }

    @Test
    public void syncNowUploadsPendingDocumentsOnceAndBringsAClientAddedOnTheServer() throws Exception {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        Activity ruta = AppHarness.login(login, "VEND01", "clave01");
        // A saved no-sale reason is the pending document that Sync must upload.
        String code = noSaleReason("S0021");
        // These rows add client C101 with branch S101 on VEND01's route only on the server, so
        // only a sync can bring it into the app.
        AppHarness.appendData(server, "ClieMatr", "C101\t70000101\t1\tNUEVO\tNUEVO SPA\tALMACEN\t\t\t\t\t13101\t131\t13\tSANTIAGO\tCALLE 1\t\tA\t01\t11\tA\t0\tVEND01\tCE\t0\n");
        AppHarness.appendData(server, "ClieSucu", "S101\tC101\tNUEVO\t\t\t\t13101\t131\t13\tSANTIAGO\tCALLE 1\t\t\t\t\t\ttrue\t1\t1\tI101\tVEND01\t0\tSUC\n");
        AppHarness.appendData(server, "RCliSucUsu", "C101\tS101\tVEND01\t1\t1\t1\t1\t1\t1\t1\n");
        syncNow(login);
        // The first stored TMotivoNoVenta row carries the code of the reason created above.
        assertEquals(code, server.stored("TMotivoNoVenta").get(0).get("CodTrnMotivoNoVenta"));
        assertEquals("1/1", text(login, R.id.txtvw_MotivoNoVentaEnviado) + "/" + text(login, R.id.txtvw_MotivoNoVentaTotal));
        // The route screen is rebuilt from the same intent so that it reloads the synced data.
        Activity again = Robolectric.buildActivity(ClienteRuta.class, ruta.getIntent()).setup().get();
        assertEquals("[C001, C002, C003, C004, C005, C101]", route(again).toString());
        // The adapter lists 7 rows, while route() collapses them into a set of 6 distinct client
        // codes, so at least one client fills more than one row.
        assertEquals(7, ((ListView) again.findViewById(R.id.cliruta_lstvw_clientes)).getAdapter().getCount());
        // A second, fresh server receives nothing, which shows the reason was marked sent and is
        // uploaded only once; finally stops that server even if an assertion fails.
        SyncServer second = AppHarness.startServer();
        try {
            AppHarness.pointAt(second);
            syncNow(login);
            assertTrue(second.stored("TMotivoNoVenta").isEmpty());
        } finally {
            second.stop();
        }
    }

    @Test
    public void syncRefusalsShowTheirMessageAndKeepTheRouteClosed() throws Exception {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        AppHarness.login(login, "VEND01", "clave01");
        noSaleReason("S0021");
        editServerData(server, "usuarios.tsv", "Contrasena", "Clave"); // the server fails on Sync: nothing is marked sent
        shadowOf(login).clickMenuItem(R.id.m_sync_begin);
        // Waits up to 60 s for the sync dialog to close; onResume then reloads the counters.
        AppHarness.awaitDialogClosed(60000);
        login.onResume();
        // "0/1": the failed sync left the single reason unsent.
        assertEquals("0/1", text(login, R.id.txtvw_MotivoNoVentaEnviado) + "/" + text(login, R.id.txtvw_MotivoNoVentaTotal));
        assertTrue(server.stored("TMotivoNoVenta").isEmpty());
        editServerData(server, "usuarios.tsv", "Clave", "Contrasena");
        // Adding "1.0" to the rejected-versions file makes the server refuse the app's version.
        editServerData(server, "versiones_rechazadas.txt", "0.9", "1.0");
        syncNow(login, "La versión de la aplicación no está soportada");
        editServerData(server, "versiones_rechazadas.txt", "1.0", "0.9");
        // With the password changed on the server, the locally stored one no longer matches.
        editServerData(server, "usuarios.tsv", "clave01", "nueva01");
        syncNow(login, "Usuario o Contraseña Incorrecta");
        editServerData(server, "usuarios.tsv", "nueva01", "clave01");
        // An unreachable URL makes both Sync and a later login report a connection problem; the
        // login toast arrives later, so the test polls for it.
        Globales.fn.SetParametro("URLWS", "http://127.0.0.1:" + freePort() + "/WS/WebSync.asmx", login);
        syncNow(login, "Problema de conexión");
        type(login, "VEND01", "clave01");
        assertTrue(AppHarness.idleUntil(() -> "Problema de conexión, Inténtelo más tarde.".equals(ShadowToast.getTextOfLatestToast()), 60000));
        // The failed login opens no route.
        assertEquals(null, AppHarness.next(login));
    }

    @Test
    public void changeOfUserWaitsForPendingSalesThenWipesAndSyncsTheNewUser() {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        AppHarness.login(login, "VEND01", "clave01");
        VentaBO ventas = new VentaBO();
        vCabeceraVenta nota = ventas.createCabeceraVenta("VEND01", "S0011");
        // A sale note saved with state "40" counts as a pending transaction, so switching to
        // VEND02 is refused until a sync has run.
        nota.CbCodEstadoDocumento = "40";
        ventas.updateCabeceraVenta(nota);
        type(login, "VEND02", "clave02");
        assertEquals("Debe Sincronizar antes de cambiar de usuario, hay transacciones pendientes ...", ShadowToast.getTextOfLatestToast());
        syncNow(login);
        type(login, "VEND02", "clave02");
        // Once the note is synced, the same login asks for confirmation before switching users.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cambiar Usuario", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.awaitDialogClosed(60000);
        // After confirming, the app stores VEND02 as its user and clears the old user's data:
        // TDocCab is empty and the route lists only VEND02's clients.
        assertEquals("VEND02", new vConfigParamMO().getConfigParam(login).User);
        Activity ruta = AppHarness.login(login, "VEND02", "clave02");
        assertEquals("[C006, C007, C008]", route(ruta).toString());
        assertEquals("[0]", Globales.db.GetDBTableFromName("TDocCab", "Count(*)", "1=1").toString());
    }

    @Test
    public void refreshAllDataReloadsWhatWasLostLocally() {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        AppHarness.login(login, "VEND01", "clave01");
        // The local client table is emptied to show that refresh fetches all data again, not only
        // changes.
        Globales.db.DeleteTable("ClieMatr");
        configuracion conf = (configuracion) AppHarness.menu(login, R.id.m_Configuration);
        ShadowToast.reset();
        shadowOf(conf).clickMenuItem(R.id.refresh);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // showedToast matches any toast since the reset, so the success toast can be followed by
        // others.
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast("La operación se ha realizado con éxito."), 60000));
        assertEquals("[5]", Globales.db.GetDBTableFromName("ClieMatr", "Count(*)", "1=1").toString());
    }

    @Test
    public void backgroundSyncUploadsAndABlockedUserIsWipedAndSentToLogin() throws Exception {
        Login login = AppHarness.startLogin();
        AppHarness.pointAt(server);
        AppHarness.login(login, "VEND01", "clave01");
        String code = noSaleReason("S0021");
        ShadowToast.reset();
        // Run1 is called directly, so each sync runs at once instead of waiting for the service's
        // own timing.
        BgSync service = Robolectric.buildService(BgSync.class).create().get();
        service.Run1.run();
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast("Sincronizacion Exitosa."), 60000));
        assertEquals(code, server.stored("TMotivoNoVenta").get(0).get("CodTrnMotivoNoVenta"));
        // This edit changes VEND01's row so the server reports the user as blocked; the next
        // background sync wipes the local tables, closes Login and starts a new Login.
        editServerData(server, "usuarios.tsv", "VEND01\tclave01\t0", "VEND01\tclave01\t1");
        service.Run1.run();
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast("Usuario Bloqueado los datos han sido eliminados"), 60000));
        assertTrue(login.isFinishing());
        assertTrue(AppHarness.next(login) instanceof Login);
        assertEquals("[0]", Globales.db.GetDBTableFromName("ClieMatr", "Count(*)", "1=1").toString());
    }

    /** Records a no-sale reason for the branch through the app's own BO, as MotivoNoVenta does; returns its code. */
    private static String noSaleReason(String branch) {
        MotivoNoVentaBO bo = new MotivoNoVentaBO();
        TMotivoNoVenta draft = bo.CreateMotivoNoVenta(branch, "VEND01");
        // Saving with the draft's own code turns the draft into the stored reason whose code the
        // tests compare with the server's copy.
        bo.Save(draft.CodTrnMotivoNoVenta, branch, "1", "cerrado", new Date(), "VEND01");
        return draft.CodTrnMotivoNoVenta;
    }

    /**
     * Uses the success toast by default; the overload compares by prefix, so longer refusal texts
     * match their first words.
     */
    private static void syncNow(Login login) {
        syncNow(login, "Sincronización Exitosa.");
    }

    /** Picks Sync on Login's menu and waits for the toast that starts with the given text. */
    private static void syncNow(Login login, String toast) {
        ShadowToast.reset();
        shadowOf(login).clickMenuItem(R.id.m_sync_begin);
        // String.valueOf turns a missing toast into "null", which matches no expected prefix, so
        // the wait keeps polling for up to 60 s.
        assertTrue(AppHarness.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(toast), 60000));
    }

    /** Replaces text in a file of the server's temp data copy, which it re-reads on each request. */
    private static void editServerData(SyncServer server, String file, String from, String to) throws Exception {
        Path path = server.dataDir().resolve(file);
        // The whole file is read as UTF-8 and every occurrence of from is replaced, so the text
        // should be unique to the line being changed.
        Files.write(path, new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private static void type(Login login, String user, String pass) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.editText1)).setText(user);
        ((EditText) login.findViewById(R.id.editText2)).setText(pass);
        login.Checklogin(null);
    }

    private static Set<String> route(Activity ruta) {
        ListView list = ruta.findViewById(R.id.cliruta_lstvw_clientes);
        // The route list fills its adapter asynchronously, so this waits up to 10 s for it to
        // appear before counting.
        AppHarness.idleUntil(() -> list.getAdapter() != null, 10000);
        Set<String> clients = new TreeSet<>();
        ListAdapter adapter = list.getAdapter();
        // Codes are trimmed, and the TreeSet sorts them and drops repeats, so the result prints as
        // "[C001, C002, ...]".
        for (int i = 0; i < adapter.getCount(); i++) clients.add(((vClienteRuta) adapter.getItem(i)).CodCliente.trim());
        return clients;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String today() {
        // The pattern matches the start of the sync date shown on Login.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int freePort() throws Exception {
        // Port 0 lets the OS pick a free port; the socket closes when the try block ends, which
        // leaves the port unused when the URL is tried.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
