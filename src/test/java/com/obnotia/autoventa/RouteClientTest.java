/*
 * Drives the seller's route list and the client sheet under Robolectric, against a SyncServer that
 * setUp starts fresh for each test and tearDown stops. AppHarness logs the seller in, and the
 * login syncs the data before each scenario. The helpers read what the screens show: list rows,
 * text views and the latest dialog. They also query the app's local database through Globales.db,
 * which the tests only use after a login. Every assertion on the route list goes through codes,
 * which waits for the list's background load and lays the list out before reading its rows.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnotia.autoventa.Model.EstadoNotaVenta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's route (ClienteRuta) and the client sheet (ClienteDetalle) on data synced from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouteClientTest {
    /**
     * The server for the current test; setUp replaces it and tearDown stops it, so each test talks
     * to its own instance.
     */
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        // Called before startServer, so whatever AppHarness clears is gone before this test's
        // server and login begin.
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, because the next setUp starts a new
        // server.
        server.stop();
    }

    /**
     * Covers the route order, the text search, the extra filter panel, and both context-menu
     * entries: one opens the sheet and the other starts a sale.
     */
    @Test
    public void routeListSearchFiltersAndContextMenu() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        // C004 appears twice, and only one of its rows, branch S0042, stays under the Sabado
        // filter further down.
        assertEquals(Arrays.asList("C001", "C003", "C005", "C002", "C004", "C004"), codes(ruta));

        SearchView search = ruta.findViewById(R.id.cliruta_edtvw_filtrotxt);
        // setQuery with submit false still narrows the list, so the filter acts on text change;
        // setting the query back to empty restores every row.
        search.setQuery("ROSAS", false);
        assertEquals(Arrays.asList("C002"), codes(ruta));
        search.setQuery("", false);

        // The more toggle shows the filter panel here and hides it again later; the two visibility
        // checks prove both directions.
        ruta.findViewById(R.id.cliruta_txt_more).performClick();
        assertEquals(View.VISIBLE, ruta.findViewById(R.id.cliruta_lisvw_cartera).getVisibility());
        Spinner day = ruta.findViewById(R.id.cliruta_spnvw_cartera), state = ruta.findViewById(R.id.cliruta_spnvw_estado);
        day.setSelection(6); // Sabado: only branch S0042
        assertEquals(Arrays.asList("C004"), codes(ruta));
        state.setSelection(1); // Visitado: none yet
        assertEquals(Arrays.asList(), codes(ruta));
        // Both spinners return to position 0 before the code search, so the next result depends
        // only on the text.
        day.setSelection(0);
        state.setSelection(0);
        ((Spinner) ruta.findViewById(R.id.cliruta_spnvw_filtro)).setSelection(1); // Código
        // With the filter spinner on Código, the query is matched against the code, which leaves
        // C003 alone.
        search.setQuery("C003", false);
        assertEquals(Arrays.asList("C003"), codes(ruta));
        search.setQuery("", false);
        ruta.findViewById(R.id.cliruta_txt_more).performClick();
        assertEquals(View.GONE, ruta.findViewById(R.id.cliruta_lisvw_cartera).getVisibility());
        // With the panel closed and the query empty, all six rows are back.
        assertEquals(6, codes(ruta).size());

        // Row 0 is C001, whose sheet must show its business name.
        contextMenu(ruta, 0, "Ver cliente");
        Activity detalle = AppHarness.next(ruta);
        assertTrue(detalle instanceof ClienteDetalle);
        assertEquals("COMERCIAL DON PEPE LTDA", text(detalle, R.id.clidet_txt_razonsocial));

        // Row 3 is C002. Starting a sale from it passes branch S0021 and a folioVenta that already
        // names a header row stored in state Borrador.
        contextMenu(ruta, 3, "Nuevo pedido");
        Intent venta = shadowOf(ruta).getNextStartedActivity();
        assertEquals(VentaCabecera.class.getName(), venta.getComponent().getClassName());
        assertEquals("S0021", venta.getStringExtra("codSucursal"));
        assertEquals(Arrays.asList(EstadoNotaVenta.Borrador.getValue()), column(
                "SELECT CbCodEstadoDocumento FROM vCabeceraVenta WHERE CbCodDocumento = ?", venta.getStringExtra("folioVenta")));
        // The route screen finishes itself once it has handed over to the sale header.
        assertTrue(ruta.isFinishing());
    }

    /**
     * Both ways out show the same confirmation and then start Login: first the menu's Salir item,
     * then the back key.
     */
    @Test
    public void logOutByMenuAndByBackReturnsToLogin() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        shadowOf(ruta).clickMenuItem(R.id.cliruta_menu_salir);
        confirm();
        assertEquals(Login.class.getName(), shadowOf(ruta).getNextStartedActivity().getComponent().getClassName());

        // A second route screen, built directly without a new login, tests the back key on its
        // own.
        ClienteRuta again = Robolectric.buildActivity(ClienteRuta.class).setup().get();
        again.onBackPressed();
        confirm();
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks the fields of C001's sheet and that each menu entry starts its own screen.
     */
    @Test
    public void clientSheetAndItsMenu() {
        AppHarness.loggedIn(server, "VEND01", "clave01");
        ClienteDetalle detalle = detalle("C001", "S0011");
        assertEquals("76123456-0", text(detalle, R.id.clidet_txt_frut));
        assertEquals("ALMACEN DON PEPE", text(detalle, R.id.clidet_txt_nomcontacto));
        assertEquals("SAN DIEGO 1020", text(detalle, R.id.clidet_txt_dir1));
        assertEquals("ACTIVO", text(detalle, R.id.clidet_txt_cestado));
        assertEquals("CREDITO 30 DIAS", text(detalle, R.id.clidet_txt_conventa));
        // RutaTest reads the same 920.000 for C001 as its credit of 1.000.000 less its direct debt
        // of 80.000.
        assertEquals("$920.000", text(detalle, R.id.clidet_txt_ccreddisp));
        assertEquals("Cobranza Directa", text(detalle, R.id.clidet_txt_concob));

        assertEquals(VentaCabecera.class, opened(detalle, R.id.cliruta_ctxm_rutapedido));
        assertEquals(VentaInfo.class, opened(detalle, R.id.cliruta_ctxm_pedidos));
        assertEquals(CobranzaInfoDeuda.class, opened(detalle, R.id.cliruta_ctxm_rutapago));
        assertEquals(CotizacionInfo.class, opened(detalle, R.id.cliruta_ctxm_cotinfo));
        // The no-sale reason entry stores a TMotivoNoVenta row before starting its screen, so that
        // row's folio is found in the local database.
        shadowOf(detalle).clickMenuItem(R.id.cliruta_ctxm_rutamotivo);
        Intent motivo = shadowOf(detalle).getNextStartedActivity();
        assertEquals(MotivoNoVenta.class.getName(), motivo.getComponent().getClassName());
        assertFalse(column("SELECT CodSucursal FROM TMotivoNoVenta WHERE CodTrnMotivoNoVenta = ?",
                motivo.getStringExtra("folioVenta")).isEmpty());

        // The calculator entry starts the launcher activity of an installed app. So a package, an
        // activity and a MAIN/LAUNCHER filter are registered with the shadow package manager
        // first.
        ComponentName calculator = new ComponentName("com.example.calculator", "com.example.calculator.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = calculator.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = calculator.getPackageName();
        shadowOf(detalle.getPackageManager()).installPackage(info);
        shadowOf(detalle.getPackageManager()).addActivityIfNotPresent(calculator);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detalle.getPackageManager()).addIntentFilterForActivity(calculator, launcher);
        shadowOf(detalle).clickMenuItem(R.id.cliruta_ctxm_rutacalculadora);
        assertEquals(calculator, shadowOf(detalle).getNextStartedActivity().getComponent());
    }

    /**
     * ParamGen is edited on the server's files before login, so the synced value turns the
     * quotation entry off. Then a blocked client and an overdue client are each refused a new
     * sale.
     */
    @Test
    public void saleRefusedForBlockedOrOverdueClientAndParamGenTurnsEntriesOff() throws Exception {
        Path paramGen = dataDir(server).resolve("ParamGen.tsv");
        // Changing the trailing 1 to 0 on the TCOTIZACIONES row is what the menu check at the end
        // expects to see as a disabled cotinfo entry.
        Files.write(paramGen, Files.readString(paramGen).replace("TCOTIZACIONES\tMENU COTIZACIONES\t1", "TCOTIZACIONES\tMENU COTIZACIONES\t0").getBytes("UTF-8"));
        AppHarness.loggedIn(server, "VEND01", "clave01");

        ClienteDetalle blocked = detalle("C005", "S0051");
        assertEquals("BLOQUEADO", text(blocked, R.id.clidet_txt_cestado));
        shadowOf(blocked).clickMenuItem(R.id.cliruta_ctxm_rutapedido);
        assertEquals("Este cliente se encuentra bloqueado.", dialogMessage());
        // A refused sale starts no activity; the dialog is the only result.
        assertEquals(null, shadowOf(blocked).getNextStartedActivity());

        ClienteDetalle overdue = detalle("C003", "S0031");
        shadowOf(overdue).clickMenuItem(R.id.cliruta_ctxm_rutapedido);
        // Only part of the message is checked here; SaleLineTest checks the full text.
        assertTrue(dialogMessage().contains("deuda vencida"));
        assertEquals(null, shadowOf(overdue).getNextStartedActivity());

        // onCreateOptionsMenu fills a fresh RoboMenu so each item's enabled flag can be read as
        // built; the payment entry stays on.
        RoboMenu menu = new RoboMenu(overdue);
        overdue.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.cliruta_ctxm_cotinfo).isEnabled());
        assertTrue(menu.findItem(R.id.cliruta_ctxm_rutapago).isEnabled());
    }

    /**
     * Builds a client sheet through its full lifecycle, with the client and branch codes in the
     * extras it reads.
     */
    static ClienteDetalle detalle(String cliente, String sucursal) {
        Intent i = new Intent().putExtra("codCliente", cliente).putExtra("codSucursal", sucursal);
        return Robolectric.buildActivity(ClienteDetalle.class, i).setup().get();
    }

    /**
     * Clicks a menu item and returns the class of the activity it started, or null when nothing
     * started. A class name that cannot be loaded fails the test with IllegalStateException.
     */
    private static Class<?> opened(Activity from, int item) {
        shadowOf(from).clickMenuItem(item);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return i == null ? null : Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Long-presses a route row and picks an entry of the context menu that opens. */
    private static void contextMenu(ClienteRuta ruta, int row, String entry) {
        // codes is called first so the background load has finished and the rows exist before
        // getChildAt.
        codes(ruta);
        ((ListView) ruta.findViewById(R.id.cliruta_lstvw_clientes)).getChildAt(row).performLongClick();
        // Idles the main looper so the context dialog posted by the long press is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every item whose label equals entry is clicked; a label not in the menu clicks nothing.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(entry)) items.performItemClick(null, i, 0);
        // Idles again so the chosen item's action, such as starting an activity, runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "Salir" on the log-out question. */
    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is the log-out question and not some other dialog.
        assertTrue(shadowOf(d).getMessage().toString().contains("desea salir"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first column of the app's local database rows for the query. */
    static List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        // The arguments bind in order to the ? marks, and the cursor closes at the end of the try
        // block even when a read throws.
        try (Cursor c = Globales.db.getDB().rawQuery(sql, args)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    /** The temp copy of the server's data the stand-in reads on each request. */
    static Path dataDir(SyncServer server) throws ReflectiveOperationException {
        return server.dataDir();
    }

    /** The client codes the route list shows, once its background load has finished. */
    private static List<String> codes(ClienteRuta ruta) {
        ListView list = ruta.findViewById(R.id.cliruta_lstvw_clientes);
        // Waits up to 10000 ms for the loading dialog to close before reading any row.
        AppHarness.awaitDialogClosed(10000);
        // Lays the list out so the ListView creates its row views; getChildCount only counts rows
        // that exist.
        AppHarness.layOut(list);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            codes.add(text(list.getChildAt(i), R.id.cliruta_item_txtvw_rut));
        return codes;
    }

    /**
     * Same as the Activity overload, but looks inside a single view such as a list row.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
