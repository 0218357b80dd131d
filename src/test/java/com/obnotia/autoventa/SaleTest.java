/*
 * Robolectric tests that drive the client's sales-note screens end to end against a sync server
 * started fresh for each test. Each test logs in through openInfo, opens a client's order list
 * from its detail screen, and moves from screen to screen by clicking views and taking the
 * activity each screen started with AppHarness.next. Along the way they create headers, add lines
 * from the catalogue, check totals, and close, discard or delete orders. The private helpers wrap
 * the clicks, spinner picks, dialog buttons and context-menu choices, and idle the main looper
 * after each one so the screen's posted work has run before the next assertion.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import syncserver.SyncServer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales note from the client's screens: its list, header, lines, close and the upload of what was sold. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {
    /**
     * The sync server for the current test; the order upload in
     * closedOrderIsBackedUpUploadedAndShownReadOnly is read back from it, and
     * headerLinesEditDeleteOtherAddressAndDiscard writes its data directory.
     */
    private SyncServer server;

    /**
     * The harness is reset before the server starts, so each test begins logged out and openInfo
     * logs in again against this test's server.
     */
    @Before public void setUp() throws Exception { AppHarness.reset(); server = AppHarness.startServer(); }
    @After public void tearDown() { server.stop(); }

    /**
     * Covers the draft list: a header left by the back button is kept, shown as a row, reopened
     * with its fields, and then deleted.
     */
    @Test public void ordersListKeepsContinuesAndDeletesDrafts() {
        VentaInfo info = openInfo("C001", "S0011");
        info.findViewById(R.id.infoventa_imgvw_addpedido).performClick();
        VentaCabecera cab = (VentaCabecera) AppHarness.next(info);
        // A second next on the same screen gives null, which shows the add button started only the
        // header.
        assertNull("a new order logs nobody out", AppHarness.next(info));
        assertEquals("100001", text(cab, R.id.vencb_spn_cbnumventa)); // the seller's first NV folio
        assertEquals("CREDITO 30 DIAS", text(cab, R.id.vencb_spn_cbcondventa));
        ((EditText) cab.findViewById(R.id.vencb_edt_cboc)).setText("OC-77");
        // Leaving the header by back asks whether to keep the draft; the positive button keeps it
        // and returns to the order list.
        cab.onBackPressed();
        button(AlertDialog.BUTTON_POSITIVE);
        info = (VentaInfo) AppHarness.next(cab);
        ListView list = rows(info);
        assertEquals(1, list.getCount());
        assertEquals("100001", text(list.getChildAt(0), R.id.infoventa_item_txt_ndoc));
        // The row's client column shows the purchase order typed into the header.
        assertEquals("OC-77", text(list.getChildAt(0), R.id.infoventa_item_txt_cliente));

        longPress(list.getChildAt(0), R.id.infopagos_menu_editar);
        cab = (VentaCabecera) AppHarness.next(info);
        assertEquals("OC-77", text(cab, R.id.vencb_edt_cboc));

        // A fresh order list is opened because the previous one was left for the header;
        // Globales.db is already set, so no second login happens.
        info = openInfo("C001", "S0011");
        longPress(rows(info).getChildAt(0), R.id.infopagos_menu_eliminar);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows(info).getCount());
    }

    /**
     * Covers the close of an order: a dated backup file, the upload of header, lines, line taxes
     * and dispatch address, the local state turning to Sync, and the read-only view of the closed
     * order.
     */
    @Test public void closedOrderIsBackedUpUploadedAndShownReadOnly() throws Exception {
        VentaInfo info = openInfo("C001", "S0011");
        info.findViewById(R.id.infoventa_imgvw_addpedido).performClick();
        VentaCabecera cab = (VentaCabecera) AppHarness.next(info);
        ((EditText) cab.findViewById(R.id.vencb_edt_cboc)).setText("OC-1");
        ((EditText) cab.findViewById(R.id.vencb_edt_cbobsdespacho)).setText("PORTON AZUL");
        ((EditText) cab.findViewById(R.id.vencb_edt_cbobsgeneral)).setText("ENTREGAR TEMPRANO");
        cab = otherAddress(cab); // what was typed is kept
        cab = addLine(cab, "P001", "30");
        assertEquals("OC-1 PORTON AZUL", text(cab, R.id.vencb_edt_cboc) + " " + text(cab, R.id.vencb_edt_cbobsdespacho));
        // Thirty units at the branch's list price of 1.000 give a net of 30.000, and IVA at 19%
        // adds 5.700, for a total of 35.700; there is no freight or other tax.
        assertTotals(cab, "$30.000", "$0", "$0", "$5.700", "$35.700");

        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("El pedido fue guardado de forma satisfactoria.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.next(cab) instanceof ClienteDetalle);
        // The file name uses today's date as yyyyMMdd, so it matches the backup the close writes
        // on the same day.
        java.io.File backup = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Backup_Ventas/NV_"
                + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".gxlog");
        // idleUntil's result is asserted, so the test fails if the file does not appear with
        // content within the limit.
        assertTrue(AppHarness.idleUntil(() -> backup.exists() && backup.length() > 0, 5000));
        assertTrue(new String(java.nio.file.Files.readAllBytes(backup.toPath())).contains("100001"));

        assertTrue(AppHarness.idleUntil(() -> !server.stored("TDocCab").isEmpty(), 20000)); // the sync the close starts
        // Stored values are trimmed before comparing, so any padding in the uploaded fields does
        // not matter.
        assertEquals("100001", server.stored("TDocCab").get(0).get("CodDocumento").trim());
        assertEquals("PORTON AZUL", server.stored("TDocCab").get(0).get("NotaDespacho").trim());
        assertEquals("P001", server.stored("TDocDet").get(0).get("CodProducto").trim());
        // TDocDetImp only has to be non-empty here; its content is not checked.
        assertFalse(server.stored("TDocDetImp").isEmpty());
        assertEquals("LOS ALAMOS", server.stored("TDocNvDir").get(0).get("DIR_CALLE").trim());
        assertTrue(AppHarness.idleUntil(() -> new com.obnotia.autoventa.BO.VentaBO().getCabeceraVenta("100001").eGxEstado
                == com.obnotia.autoventa.Model.GxEstado.Sync, 20000)); // marked sent

        // The order list is opened again so the closed order shows as a row, and it is opened
        // through the view item rather than edit.
        info = openInfo("C001", "S0011");
        View row = rows(info).getChildAt(0);
        longPress(row, R.id.infopagos_menu_ver);
        VentaHistoricaCabecera historic = (VentaHistoricaCabecera) AppHarness.next(info);
        // More than one child is waited for, as in lines, where the first child is the progress
        // bar and not a line.
        AppHarness.idleUntil(() -> ((android.view.ViewGroup) historic.findViewById(R.id.venhis_lst_detalle)).getChildCount() > 1, 5000);
        assertEquals("OC-1", text(historic, R.id.venhis_txt_cboc));
        assertEquals("ENTREGAR TEMPRANO", text(historic, R.id.venhis_txt_cbobsgeneral));
        assertEquals("LOS ALAMOS 120, LAS CONDES", text(historic, R.id.venhis_txt_cbdirdesp));
        assertEquals("$35.700", text(historic, R.id.venhis_txt_tototal));
    }

    /**
     * Covers the lines and totals with freight and a second tax, editing and deleting a line, a
     * one-off address, and discarding the whole order.
     */
    @Test public void headerLinesEditDeleteOtherAddressAndDiscard() throws Exception {
        // The freight table is written before the first openInfo, which is where this test logs
        // in.
        java.nio.file.Files.write(server.dataDir().resolve("MaeFlete.tsv"), "Id\tMonto\n1\t100\n".getBytes());
        VentaInfo info = openInfo("C001", "S0011"); // freight: 100 a unit
        info.findViewById(R.id.infoventa_imgvw_addpedido).performClick();
        VentaCabecera cab = (VentaCabecera) AppHarness.next(info);
        cab = addLine(cab, "P001", "5");
        cab = addLine(cab, "P004", "2"); // beer: IVA and ILA 20.5%
        // Five units of P001 at 1.000 and two of P004 give a net of 6.300, so P004's lines come to
        // 1.300. Seven units at 100 give 700 of freight, and ILA at 20.5% of 1.300 is 266.5, shown
        // as $266. IVA is 19% of 7.000, which is 1.330.
        assertTotals(cab, "$6.300", "$700", "$266", "$1.330", "$8.596"); // IVA 19% of lines and freight

        // Child 1 is the first line, P001, because child 0 is the progress bar; its quantity 5
        // confirms the row.
        longPress(lines(cab, 2).getChildAt(1), R.id.venta_ctxm_editar);
        Activity line = AppHarness.next(cab);
        assertEquals("5", text(line, R.id.EdTxtCantidad));
        ((EditText) line.findViewById(R.id.EdTxtCantidad)).setText("8");
        line.findViewById(R.id.BtnAccept).performClick();
        cab = (VentaCabecera) AppHarness.next(line);
        // With eight units of P001 the net is 9.300 and freight covers ten units, 1.000. IVA is
        // 19% of 10.300, which is 1.957, and the ILA of the unchanged beer lines stays the same.
        assertTotals(cab, "$9.300", "$1.000", "$266", "$1.957", "$12.524");
        longPress(lines(cab, 2).getChildAt(2), R.id.venta_ctxm_eliminar);
        button(AlertDialog.BUTTON_POSITIVE);
        // Deleting P004 leaves 8.000 of net and 800 of freight for eight units, with no ILA. IVA
        // is 19% of 8.800, which is 1.672, for a total of 10.472.
        assertTotals(cab, "$8.000", "$800", "$0", "$1.672", "$10.472");
        // Two children means the progress bar plus the one remaining line.
        assertEquals(2, lines(cab, 1).getChildCount());

        cab = otherAddress(cab);
        assertEquals("LOS ALAMOS 120, LAS CONDES", text(cab, R.id.vencb_spn_cbdirdesp));

        // Cancelling with a confirmation discards the whole draft rather than keeping it, which
        // the empty order list below shows.
        cab.findViewById(R.id.vencb_btn_cancelar).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppHarness.next(cab) instanceof ClienteDetalle);
        assertEquals(0, rows(openInfo("C001", "S0011")).getCount());
        assertTrue(new com.obnotia.autoventa.BO.VentaBO().getDirNotaVenta("100001").isEmpty()); // its address went too
    }

    /** Chooses "Otra" and gives a one-off dispatch address on VentaDireccion; returns the header shown again. */
    private VentaCabecera otherAddress(VentaCabecera cab) {
        // The dispatch-address spinner's entry opens the address screen instead of choosing a
        // stored address.
        select(cab, R.id.vencb_spn_cbdirdesp, "Otra");
        Activity address = AppHarness.next(cab);
        button(AlertDialog.BUTTON_POSITIVE); // the visit: at the dispatch address
        // Region, comuna, town and locality are picked in this order, one after another, with each
        // pick idled before the next spinner is read.
        select(address, R.id.vendir_spn_dirregion, "REGION METROPOLITANA");
        select(address, R.id.vendir_spn_dircomuna, "LAS CONDES");
        select(address, R.id.vendir_spn_dirpueblo, "LAS CONDES(1)");
        select(address, R.id.vendir_spn_dirloc, "EL GOLF");
        ((EditText) address.findViewById(R.id.vendir_edt_dircalle)).setText("LOS ALAMOS");
        ((EditText) address.findViewById(R.id.vendir_edt_dirnum)).setText("120");
        // Saving returns to the header, which then shows this address as "street number, comuna".
        address.findViewById(R.id.vendir_guardar).performClick();
        return (VentaCabecera) AppHarness.next(address);
    }

    /**
     * Covers the catalogue's text search, its offer, stock, family, bimonthly and category
     * filters, and the contents of a basket opened from a row.
     */
    @Test public void catalogueFiltersAndShowsABasketsContents() {
        VentaInfo info = openInfo("C001", "S0011");
        info.findViewById(R.id.infoventa_imgvw_addpedido).performClick();
        VentaCabecera cab = (VentaCabecera) AppHarness.next(info);
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        VentaProducto catalogue = (VentaProducto) AppHarness.next(cab);
        RecyclerView list = catalogue.findViewById(R.id.venprod_lstvw_productos);
        ((android.widget.SearchView) catalogue.findViewById(R.id.venprod_edtvw_filtrotxt)).setQuery("P001", true);
        // Submitting the query filters down to the single P001 row, whose price is read from the
        // first child.
        AppHarness.idleUntil(() -> list.getChildCount() == 1, 5000);
        assertEquals("$1.000,0", text(list.getChildAt(0), R.id.venprod_item_txt_precio)); // the branch's list price
        ((android.widget.SearchView) catalogue.findViewById(R.id.venprod_edtvw_filtrotxt)).setQuery("", false);
        // This reveals the extra filter spinners used below.
        catalogue.findViewById(R.id.venprod_txt_more).performClick();
        select(catalogue, R.id.venprod_snp_ofertas, "Solo Ofertas");
        assertEquals(Arrays.asList("P003", "P006"), search(catalogue));
        // P003 is the first child after the offer search, so this is its price.
        assertEquals("$990,0", text(list.getChildAt(0), R.id.venprod_item_txt_precio)); // its offer list's price
        select(catalogue, R.id.venprod_snp_ofertas, "Todos");
        select(catalogue, R.id.venprod_spn_stock, "Sin Stock");
        assertEquals(Arrays.asList("P007"), search(catalogue));
        select(catalogue, R.id.venprod_spn_stock, "Todos");
        select(catalogue, R.id.venprod_spn_familia1, "BEBIDAS");
        select(catalogue, R.id.venprod_spn_familia2, "BEBIDAS CON ALCOHOL");
        assertEquals(Arrays.asList("P004"), search(catalogue));
        select(catalogue, R.id.venprod_snp_bimestre, "En Bimestre");
        // No alcoholic drink matches the bimonthly filter, so the list is empty.
        assertEquals(Arrays.asList(), search(catalogue));
        select(catalogue, R.id.venprod_snp_categoria, "Canastas"); // resets the other filters
        assertEquals(Arrays.asList("P100"), search(catalogue));
        // The family spinners are disabled for baskets, so the reset filters cannot be changed
        // while Canastas is chosen.
        assertFalse(catalogue.findViewById(R.id.venprod_spn_familia2).isEnabled() || catalogue.findViewById(R.id.venprod_spn_familia13).isEnabled());

        // The only row left is the basket P100, and its context menu opens its contents.
        longPress(list.getChildAt(0), R.id.venta_productos);
        VentaCanasta basket = (VentaCanasta) AppHarness.next(catalogue);
        assertEquals("CANASTA FAMILIAR", text(basket, R.id.vencanast_txtvw_desccanastas));
        ListView parts = basket.findViewById(R.id.vencanast_lstvw_canastas);
        assertEquals(3, parts.getCount());
    }

    /** Presses the search icon and lists the codes the catalogue then shows. */
    private static java.util.List<String> search(VentaProducto catalogue) {
        catalogue.findViewById(R.id.venprod_img_search).performClick();
        // The search shows a dialog while it runs; waiting for it to close means the new results
        // are in the adapter.
        AppHarness.awaitDialogClosed(5000);
        RecyclerView list = catalogue.findViewById(R.id.venprod_lstvw_productos);
        // The list is laid out explicitly so its children reflect the new results before they are
        // counted.
        AppHarness.layOut(list);
        java.util.List<String> codes = new java.util.ArrayList<>();
        // Only laid-out children are read, so the codes come from the rows present in the view, in
        // order.
        for (int i = 0; i < list.getChildCount(); i++) codes.add(text(list.getChildAt(i), R.id.venprod_item_txt_codprod));
        return codes;
    }

    // ---- helpers ----

    /** Adds a line from the catalogue (searched by code) with that quantity; returns the header it goes back to. */
    static VentaCabecera addLine(VentaCabecera cab, String product, String quantity) {
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        VentaProducto catalogue = (VentaProducto) AppHarness.next(cab);
        // The catalogue's loading dialog must close before the search box is used, or the query
        // could run against an unloaded list.
        AppHarness.awaitDialogClosed(5000);
        ((android.widget.SearchView) catalogue.findViewById(R.id.venprod_edtvw_filtrotxt)).setQuery(product, true);
        RecyclerView list = catalogue.findViewById(R.id.venprod_lstvw_productos);
        AppHarness.idleUntil(() -> list.getChildCount() == 1, 5000);
        // Each row's image button opens the quantity screen for that product; idling lets that
        // screen start before next takes it.
        list.getChildAt(0).findViewById(R.id.venprod_item_img_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity line = AppHarness.next(catalogue);
        ((EditText) line.findViewById(R.id.EdTxtCantidad)).setText(quantity);
        line.findViewById(R.id.BtnAccept).performClick();
        // The quantity screen returns to the catalogue, and back from the catalogue returns to the
        // header with the new line.
        catalogue.onBackPressed();
        VentaCabecera back = (VentaCabecera) AppHarness.next(catalogue);
        // The condition never holds, so this only lets the main looper run for 300 ms while the
        // header reloads its lines and totals.
        AppHarness.idleUntil(() -> false, 300);
        return back;
    }

    /** Logs in (once) and opens the client's orders from its sheet's menu. */
    private VentaInfo openInfo(String client, String branch) {
        // Globales.db serves as the sign of an existing login, so only the first call in a test
        // logs in with these credentials.
        if (Globales.db == null) AppHarness.loggedIn(server, "VEND01", "clave01");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClienteDetalle.class)
                .putExtra("codCliente", client).putExtra("codSucursal", branch);
        // setup runs the detail screen through create, start and resume, so its options menu can
        // be used at once.
        Activity detalle = Robolectric.buildActivity(ClienteDetalle.class, i).setup().get();
        return (VentaInfo) AppHarness.menu(detalle, R.id.cliruta_ctxm_pedidos);
    }

    /** The order list once its background load has finished. */
    private static ListView rows(VentaInfo info) {
        // The order list loads behind a dialog; the rows are read only after it has closed and the
        // looper has idled.
        AppHarness.awaitDialogClosed(5000);
        ListView list = info.findViewById(R.id.infoventa_lvw_pedidos);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Looks the id up from the activity's decor view, so it is searched within the whole window.
     */
    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    private static String text(View v, int id) {
        View t = v.findViewById(id);
        // Any id that is not a TextView must be a Spinner, whose selected item's text is returned.
        return t instanceof TextView ? ((TextView) t).getText().toString()
                : ((android.widget.Spinner) t).getSelectedItem().toString();
    }

    /** Net, freight, other taxes, IVA and total as the header shows them once its totals are opened. */
    private static void assertTotals(VentaCabecera cab, String net, String freight, String otherTaxes, String iva, String total) {
        // The totals panel is opened only when it is not visible, so the check can run several
        // times on one header.
        if (cab.findViewById(R.id.vencb_list_dettortal).getVisibility() != View.VISIBLE) cab.findViewById(R.id.vencb_txt_mastotal).performClick();
        assertEquals(Arrays.asList(net, freight, otherTaxes, iva, total), Arrays.asList(text(cab, R.id.vencb_txt_montoneto),
                text(cab, R.id.vencb_txt_flete), text(cab, R.id.vencb_txt_oimp), text(cab, R.id.vencb_txt_iva), text(cab, R.id.vencb_txt_tototal)));
    }

    /** The header's line rows (after the progress bar), once that many have loaded. */
    private static android.view.ViewGroup lines(VentaCabecera cab, int count) {
        android.view.ViewGroup lines = cab.findViewById(R.id.vencb_lst_detalle);
        // Waits for count plus one children because of the progress bar, so lines(cab, 2) waits
        // for three children.
        assertTrue(AppHarness.idleUntil(() -> lines.getChildCount() == count + 1, 5000));
        return lines;
    }

    /** Picks the spinner entry of that text. */
    private static void select(Activity a, int id, String entry) {
        android.widget.Spinner spinner = a.findViewById(id);
        int i = 0;
        while (i < spinner.getCount() && !spinner.getItemAtPosition(i).toString().equals(entry)) i++;
        spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest alert dialog. */
    private static void button(int which) {
        // Only the most recent alert dialog is used, so the dialog meant must be the last one
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a row and picks an item of the context menu it shows. */
    private static void longPress(View row, int itemId) {
        row.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Items are matched by menu id rather than by position or title; if no item has the id,
        // nothing is clicked.
        for (int i = 0; i < items.getCount(); i++)
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) shadowOf(menu).clickOnItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
