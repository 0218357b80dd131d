/*
 * Drives the quotation screens end to end against a local sync server, which some tests alter by
 * rewriting its data files. They cover the client's quotation list, the header, the catalogue, the
 * line editor, printing to a paired printer, and the sync that stores a closed quotation on the
 * server. Most steps move between activities with AppHarness.next and confirm dialogs with press.
 * The helpers quotations, addProduct, search, product and lines poll with idleUntil or
 * awaitDialogClosed, because lists, totals and dialogs update after background work. Every test
 * starts from client C001 unless it names another, and each new quotation gets folio 200001.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vClienteRuta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import syncserver.SyncServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Quotations: the client's list, the header, the catalogue, the line editor, printing and sync. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {
    /**
     * Its data directory is what serverData returns, and it is read again on each request, so
     * rewriting a file changes later answers.
     */
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.settle(); // the sync a closing starts runs on
        server.stop();
    }

    @Test
    public void draftsAreListedOpenedAgainAndDeleted() {
        CotizacionInfo info = quotations();
        // A fresh state starts with no quotations for the client.
        assertEquals(0, folios(info).size());
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = (CotizacionCabecera) AppHarness.next(info);
        assertNull("no logout", shadowOf(info).getNextStartedActivity());
        // The first quotation created takes folio 200001.
        assertEquals("200001", ((android.widget.Spinner) cab.findViewById(R.id.vencb_spn_cbnumventa)).getSelectedItem());
        cab.onBackPressed();
        // Confirming the back dialog keeps the draft and returns to the list, where it is shown
        // once.
        press(DialogInterface.BUTTON_POSITIVE);
        info = (CotizacionInfo) AppHarness.next(cab);
        assertEquals(List.of("200001"), folios(info));

        // Editing a draft opens the same folio again in the header.
        longPress(row(info, 0), R.id.infopagos_menu_editar);
        cab = (CotizacionCabecera) AppHarness.next(info);
        assertEquals("200001", ((android.widget.Spinner) cab.findViewById(R.id.vencb_spn_cbnumventa)).getSelectedItem());

        info = quotationsAgain(cab);
        longPress(row(info, 0), R.id.infopagos_menu_eliminar);
        press(DialogInterface.BUTTON_POSITIVE);
        // A copy is taken because info was reassigned above, and only an unchanged variable can be
        // used inside the lambda.
        CotizacionInfo list = info;
        // Deletion is followed by an asynchronous reload, so the list is polled until it is empty.
        assertTrue(AppHarness.idleUntil(() -> folios(list).isEmpty(), 5000));
    }

    @Test
    public void closedBasketQuotationIsPrintedAndOpenedForViewing() throws Exception {
        CotizacionInfo info = closedQuotation();
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        longPress(row(info, 0), R.id.infopagos_menu_imprimir);
        // Component lines of the basket are printed after the basket line and start with an
        // asterisk.
        String printed = print(AppHarness.next(info), printer);
        assertTrue(printed, printed.contains("200001"));
        assertTrue(printed, printed.contains("1 (UN) CANASTA FAMILIAR"));
        assertTrue(printed, printed.contains("*2 (UN) ARROZ GRADO 1 1KG"));
        // Handing result 0 back keeps the list open; it does not finish.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 0, null);
        assertFalse(info.isFinishing());

        longPress(row(info, 0), R.id.infopagos_menu_editar);
        // A closed quotation opens in the read-only historic view, not in the editable header.
        VentaHistoricaCabecera view = (VentaHistoricaCabecera) AppHarness.next(info);
        ViewGroup rows = view.findViewById(R.id.venhis_lst_detalle);
        assertTrue(AppHarness.idleUntil(() -> rows.getChildCount() > 1, 5000)); // the progress bar, then the line
        assertEquals("200001", text(view, R.id.venhis_txt_cbnumventa));
        assertEquals("P100", ((TextView) rows.getChildAt(1).findViewById(R.id.vendet_item_txt_codprod)).getText().toString());
        assertEquals("$6.545", text(view, R.id.venhis_txt_tototal));
        view.findViewById(R.id.venhis_btn_cancelar).performClick();
        // Cancelling returns to the client's quotation list.
        assertTrue(AppHarness.next(view) instanceof CotizacionInfo);
    }

    @Test
    public void headerShowsTheClientAndTheLinesAreAddedEditedAndDeletedWithTheirTotals() {
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = (CotizacionCabecera) AppHarness.next(info);
        // The header takes the client's tax id and terms from the client opened in quotations().
        assertEquals("76123456-0", text(cab, R.id.vencb_txt_clirut));
        assertEquals("Cotización", text(cab, R.id.vencb_txt_cbtipopedido));
        assertEquals("CREDITO 30 DIAS", ((android.widget.Spinner) cab.findViewById(R.id.vencb_spn_cbcondventa)).getSelectedItem());
        // The delivery-address spinner lists both of the client's addresses.
        assertEquals(2, ((android.widget.Spinner) cab.findViewById(R.id.vencb_spn_cbdirdesp)).getCount());

        // Adds five P001 and then two P004, returning to the header after each.
        cab = addProduct(addProduct(cab, "P001", "5"), "P004", "2");
        assertEquals(List.of("P001", "P004"), lines(cab));
        // The net total is 5 x 1.000 for P001 plus 2 x 650 for P004, and VAT is 19 % of it: 6.300
        // x 0,19 = 1.197.
        assertEquals("$6.300", text(cab, R.id.vencb_txt_montoneto));
        assertEquals("$1.197", text(cab, R.id.vencb_txt_iva));
        assertEquals("$266", text(cab, R.id.vencb_txt_oimp));

        ViewGroup rows = cab.findViewById(R.id.vencb_lst_detalle);
        // Child 0 of the detail list holds no product code, so P001 is child 1 and P004 child 2.
        longPress(rows.getChildAt(1), R.id.venta_ctxm_editar);
        Activity det = AppHarness.next(cab);
        assertEquals("P001", text(det, R.id.TextCodigoProd));
        assertEquals("5", ((EditText) det.findViewById(R.id.EdTxtCantidad)).getText().toString());
        ((EditText) det.findViewById(R.id.EdTxtCantidad)).setText("3");
        det.findViewById(R.id.BtnAccept).performClick();
        cab = (CotizacionCabecera) AppHarness.next(det);
        // P001 is now 3 x 1.000 plus 1.300 for P004, giving 4.300.
        assertEquals("$4.300", text(cab, R.id.vencb_txt_montoneto));

        // Called only to wait until the redrawn lines are shown before child 2 is picked.
        lines(cab);
        longPress(((ViewGroup) cab.findViewById(R.id.vencb_lst_detalle)).getChildAt(2), R.id.venta_ctxm_eliminar);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("P001"), lines(cab));
        // Only P001 remains: 3 x 1.000.
        assertEquals("$3.000", text(cab, R.id.vencb_txt_montoneto));
    }

    @Test
    public void closingChecksTheLinesThenSavesPendingAndPrintsBackToTheClient() throws Exception {
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = (CotizacionCabecera) AppHarness.next(info);
        // Accepting an empty quotation is refused with a toast after the confirmation.
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("La cotización debe tener al menos un producto.", ShadowToast.getTextOfLatestToast());

        cab = addProduct(cab, "P001", "5");
        android.widget.Spinner address = cab.findViewById(R.id.vencb_spn_cbdirdesp);
        // Selects the first address whose text starts with SAN DIEGO, and idle lets the selection
        // listener record it before closing.
        for (int i = 0; i < address.getCount(); i++) if (address.getItemAtPosition(i).toString().startsWith("SAN DIEGO")) address.setSelection(i);
        idle();
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        vCabeceraCotizacion saved = new com.obnotia.autoventa.BO.CotizacionBO().getCabeceraCotizacion("200001");
        // Closing saves the header with document state 40 and the chosen delivery address code.
        assertEquals("40", saved.CbCodEstadoDocumento.trim());
        assertEquals("D0011", saved.CbCodDirDespacho.trim());
        assertEquals("¿Desea imprimir una copia de la cotización?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The printer is paired before the print prompt is answered, so PrintActivity finds it.
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        press(DialogInterface.BUTTON_POSITIVE);
        // Captured before next() takes the started activity from the queue, so the result can be
        // handed back below.
        android.content.Intent started = shadowOf(cab).peekNextStartedActivity();
        String printed = print(AppHarness.next(cab), printer);
        assertTrue(printed, printed.contains("5 (UN) ARROZ GRADO 1 1KG"));
        assertTrue(printed, printed.contains("COTIZACIÓN") && printed.contains("N° 2000"));
        // Returning result 0 shows the saved toast, finishes the header and goes back to the
        // client's detail.
        shadowOf(cab).receiveResult(started, 0, null);
        assertEquals("La cotización fue guardada de forma satisfactoria.", ShadowToast.getTextOfLatestToast());
        assertTrue(cab.isFinishing());
        assertTrue(AppHarness.next(cab) instanceof ClienteDetalle);
    }

    @Test
    public void cashQuotationClosesWithTheTermDiscount() {
        CotizacionInfo info = quotations("C002"); // EFECTIVO: 0 days, 2 % off
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = addProduct((CotizacionCabecera) AppHarness.next(info), "P001", "10");
        // Ten P001 make 10.000 net; the 2 % cash discount is 200, and 9.800 with 19 % VAT gives
        // 11.662.
        assertEquals("$200 $11.662", text(cab, R.id.vencb_txt_dfinanc) + " " + text(cab, R.id.vencb_txt_tototal));
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("40", new com.obnotia.autoventa.BO.CotizacionBO().getCabeceraCotizacion("200001").CbCodEstadoDocumento.trim());
    }

    @Test
    public void catalogueSearchesFiltersAddsAndShowsABasket() {
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = addProduct((CotizacionCabecera) AppHarness.next(info), "P001", "5");
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        CotizacionProducto prod = (CotizacionProducto) AppHarness.next(cab);
        AppHarness.awaitDialogClosed(5000);
        ListView list = prod.findViewById(R.id.venprod_lstvw_productos);
        // With the search empty, the catalogue lists all eight products.
        assertEquals(8, list.getAdapter().getCount());

        search(prod, "ARROZ");
        assertEquals(1, list.getAdapter().getCount());
        // After P001 was added as a line, its catalogue row shows no add button.
        assertEquals(View.GONE, product(prod, "P001").findViewById(R.id.venprod_item_img_button).getVisibility());

        search(prod, "");
        prod.findViewById(R.id.venprod_txt_more).performClick();
        ((android.widget.Spinner) prod.findViewById(R.id.venprod_spn_stock)).setSelection(2);
        prod.findViewById(R.id.venprod_img_search).performClick();
        AppHarness.awaitDialogClosed(5000);
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // Hides the extra filters again before the row of P007 is looked up.
        prod.findViewById(R.id.venprod_txt_more).performClick();
        product(prod, "P007").findViewById(R.id.venprod_item_img_button).performClick();
        assertEquals("Este producto no tiene stock disponible", ShadowToast.getTextOfLatestToast());

        search(prod, "CANASTA");
        product(prod, "P100").findViewById(R.id.venprod_item_img_button).performClick();
        // A basket cannot be added as a line of this quotation; its long-press menu opens it
        // instead, with three components.
        assertEquals("Solo se pueden incluir productos en este pedido.", ShadowToast.getTextOfLatestToast());
        longPress(product(prod, "P100"), R.id.venta_productos);
        Activity canasta = AppHarness.next(prod);
        assertEquals("CANASTA FAMILIAR", text(canasta, R.id.vencanast_txtvw_desccanastas));
        assertEquals(3, ((ListView) canasta.findViewById(R.id.vencanast_lstvw_canastas)).getAdapter().getCount());
    }

    @Test
    public void lineEditorTakesOnlineStockPackagingActivityDiscountAndTaxes() throws Exception {
        java.nio.file.Path units = serverData().resolve("RProdUniEmp.tsv");
        java.nio.file.Files.writeString(units, java.nio.file.Files.readString(units).replace("P006\tUN\t7801234000063\tUN\t1\n", "")); // P006 has no packaging unit
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = (CotizacionCabecera) AppHarness.next(info);
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        CotizacionProducto prod = (CotizacionProducto) AppHarness.next(cab);
        search(prod, "P001");
        product(prod, "P001").findViewById(R.id.venprod_item_img_button).performClick();
        Activity det = AppHarness.next(prod);
        // The editor opens with the stock stored on the device.
        assertEquals("100", text(det, R.id.TextStockProd));

        java.nio.file.Path stock = serverData().resolve("RProdBod.tsv");
        // The server's stock for P001 drops to 60, and the refresh button fetches it online.
        java.nio.file.Files.writeString(stock, java.nio.file.Files.readString(stock).replace("P001\t100\tVEND01", "P001\t60\tVEND01"));
        det.findViewById(R.id.ImgUpdateStock).performClick();
        assertTrue(AppHarness.idleUntil(() -> text(det, R.id.TextStockProd).equals("60"), 5000));

        android.widget.Spinner pack = det.findViewById(R.id.SpnUnEmpaque);
        // Selects the first packaging unit whose text contains 10.
        for (int i = 0; i < pack.getCount(); i++) if (pack.getItemAtPosition(i).toString().contains("10")) pack.setSelection(i);
        idle();
        EditText cantidad = det.findViewById(R.id.EdTxtCantidad);
        // Seven packs of 10 are 70 units, above the 60 in stock, so an alert is shown and the
        // quantity is cleared.
        cantidad.setText("7");
        assertEquals("La cantidad debe ser Menor al stock disponible", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("", cantidad.getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Two packs of 10 give 20 units at 1.000 each, 20.000 net.
        cantidad.setText("2");
        assertEquals("20", text(det, R.id.EdTxtCantidadUN));
        assertEquals("$20.000", text(det, R.id.EdTxtSubtotalNeto));

        ((EditText) det.findViewById(R.id.EdTxtActPromocional)).setText("ACT.10");
        // Looking up the activity code turns on a first discount line of 10 %: 20.000 becomes
        // 18.000, with 19 % tax of 3.420.
        det.findViewById(R.id.ImgUpdateActPromocional).performClick();
        idle();
        assertEquals(View.VISIBLE, det.findViewById(R.id.LinDesc1).getVisibility());
        assertEquals("10.0", ((EditText) det.findViewById(R.id.EdTxtDesc1)).getText().toString());
        assertEquals("$18.000", text(det, R.id.EdTxtSubtotalNeto));
        ViewGroup taxes = det.findViewById(R.id.LstImpuestos);
        assertEquals("$3.420", text(taxes.getChildAt(0), R.id.listitem_TxtvtaMontImp));

        det.findViewById(R.id.BtnAccept).performClick();
        assertEquals("Producto agregado al detalle.", ShadowToast.getTextOfLatestToast());
        com.obnotia.autoventa.Model.vDetalleCotizacion line = new com.obnotia.autoventa.BO.CotizacionBO().getDetalleCotizacion("200001").get(0);
        assertEquals(20, line.oTDocDet.Cantidad);
        // The line stores the quantity in units and the activity code as ACT10.
        assertEquals("ACT10", line.oTDocDetEx.CodDescuentoActividad.trim());

        search(prod, "P006");
        product(prod, "P006").findViewById(R.id.venprod_item_img_button).performClick();
        Activity noUnit = AppHarness.next(prod);
        ((EditText) noUnit.findViewById(R.id.EdTxtCantidad)).setText("1");
        // P006 lost its packaging unit above, so accepting fails; two clicks give two error
        // toasts, proving the button is enabled again after the first.
        int toasts = ShadowToast.shownToastCount();
        noUnit.findViewById(R.id.BtnAccept).performClick();
        noUnit.findViewById(R.id.BtnAccept).performClick(); // the error is shown and the button works again
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Error intentelo mas tarde.", ShadowToast.getTextOfLatestToast());

        prod.onBackPressed();
        // Back on the header, switching the condition to EFECTIVO makes the lines be recalculated
        // with its discount.
        android.widget.Spinner condition = AppHarness.next(prod).findViewById(R.id.vencb_spn_cbcondventa);
        for (int i = 0; i < condition.getCount(); i++) if (condition.getItemAtPosition(i).toString().equals("EFECTIVO")) condition.setSelection(i);
        idle();
        AppHarness.awaitDialogClosed(5000); // recalculated with the 2 % cash discount
        line = new com.obnotia.autoventa.BO.CotizacionBO().getDetalleCotizacion("200001").get(0);
        assertEquals(1960, line.oTDocDetEx.MontoDesc, 0.5); // 10 % of 20 x 1.000 x 0,98
    }

    @Test
    public void theNextSyncStoresTheClosedQuotationOnTheServer() throws Exception {
        // Gives P005 a retention rate of 0.1 on the server before the quotation is made.
        java.nio.file.Files.writeString(serverData().resolve("RRetencionCigarrillo.tsv"), "CodProducto\tValorRetencion\nP005\t0.1\n");
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = addProduct((CotizacionCabecera) AppHarness.next(info), "P005", "2");
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Declining the print prompt finishes the close, and the sync it starts sends the
        // quotation.
        press(DialogInterface.BUTTON_NEGATIVE);
        // The local header is polled until its state turns to Sync, meaning the server has
        // accepted it.
        assertTrue(AppHarness.idleUntil(() -> "Sync".equals(new com.obnotia.autoventa.BO.CotizacionBO().getCabeceraCotizacion("200001").eGxEstado.name()), 10000));
        assertEquals("40", server.stored("TrnCotizacionCabecera").get(0).get("CodEstadoDocumento"));
        // Both amounts fit a 7.600 net line for two P005: 0.1 of it is 760 and 19 % of it is
        // 1.444.
        assertEquals("760.0", server.stored("TrnCotizacionCabeceraExt").get(0).get("MontoRetencionCigarrilos"));
        assertEquals("2", server.stored("TrnCotizacionDetalle").get(0).get("Cantidad"));
        assertEquals("L01", server.stored("TrnCotizacionDetalleExt").get(0).get("CodPrecioLista"));
        assertEquals("1444.0", server.stored("TrnCotizacionDetalleImpuesto").get(0).get("MontoImpuesto"));
        assertEquals("760.0", server.stored("TrnCotizacionDetalleRetencion").get(0).get("MontoRetencion"));

        // A full sync from the login screen counts the quotation as sent, and the server still
        // holds one detail row.
        Login login = AppHarness.startLogin();
        shadowOf(login).clickMenuItem(R.id.m_sync_begin);
        AppHarness.awaitDialogClosed(30000);
        assertEquals("1", text(login, R.id.txtvw_CotizacionEnviado));
        assertEquals("1", text(login, R.id.txtvw_CotizacionTotal));
        assertEquals(1, server.stored("TrnCotizacionDetalle").size());
    }

    // ---- helpers ----

    /** The server's copy of its data files, which it reads again on each request. */
    private java.nio.file.Path serverData() throws Exception {
        return server.dataDir();
    }

    /**
     * Trims because some labels are padded with spaces.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    private static String text(Activity a, int id) {
        // Searches from the window's decor view, so it reaches every view the activity shows.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as listeners and posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog. */
    private static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Runs the work the button's listener posts before the caller goes on.
        idle();
    }

    private CotizacionInfo quotations() {
        // C001 is the default client of every test that names none.
        return quotations("C001");
    }

    /** Logs in, opens the client from the route by its context menu, then its quotations. */
    private CotizacionInfo quotations(String client) {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        ListView list = ruta.getLstvClientes();
        // The route list fills in the background, so this waits until it has an adapter and rows.
        AppHarness.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 10000);
        // Lays the list out so that child index matches adapter position for the rows used below.
        AppHarness.layOut(list);
        int row = 0;
        while (!((vClienteRuta) list.getItemAtPosition(row)).CodCliente.trim().equals(client)) row++;
        longPress(list.getChildAt(row), R.id.cliruta_ctxm_vercliente);
        // The long-press opens the client detail, whose menu opens its quotations.
        return (CotizacionInfo) AppHarness.menu(AppHarness.next(ruta), R.id.cliruta_ctxm_cotinfo);
    }

    /** From a quotation header back to the client's quotations without closing it. */
    private static CotizacionInfo quotationsAgain(CotizacionCabecera cab) {
        cab.onBackPressed();
        // Confirming the back dialog leaves the quotation open as a draft.
        press(DialogInterface.BUTTON_POSITIVE);
        return (CotizacionInfo) AppHarness.next(cab);
    }

    /** Long-presses a row and picks an item of the context menu it shows. */
    private static void longPress(View row, int itemId) {
        // The context menu is shown as an alert dialog whose list items are menu items, so the
        // item is found by its id.
        row.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) shadowOf(menu).clickOnItem(i);
        idle();
    }

    /** The folios the quotation list shows once loaded. */
    private static List<String> folios(CotizacionInfo info) {
        // Waits for the loading dialog; with no adapter the result is an empty list.
        AppHarness.awaitDialogClosed(5000);
        ListView list = info.findViewById(R.id.infocotizacion_lvw_cotizacion);
        List<String> folios = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            folios.add(((vCabeceraCotizacion) list.getItemAtPosition(i)).CbCodDocumento.trim());
        return folios;
    }

    private static View row(CotizacionInfo info, int position) {
        // Called only to wait until the list has loaded.
        folios(info);
        ListView list = info.findViewById(R.id.infocotizacion_lvw_cotizacion);
        return list.getChildAt(position);
    }

    /** Adds a product from the catalogue with its line editor, back on the header. */
    private static CotizacionCabecera addProduct(CotizacionCabecera cab, String codProducto, String cantidad) {
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        CotizacionProducto prod = (CotizacionProducto) AppHarness.next(cab);
        search(prod, codProducto);
        // Opens the line editor from the add button of the product's catalogue row.
        product(prod, codProducto).findViewById(R.id.venprod_item_img_button).performClick();
        Activity det = AppHarness.next(prod);
        ((EditText) det.findViewById(R.id.EdTxtCantidad)).setText(cantidad);
        det.findViewById(R.id.BtnAccept).performClick();
        // Accepting a valid quantity closes the line editor.
        assertTrue(det.isFinishing());
        // Leaving the catalogue returns to the header, which shows the new line.
        prod.onBackPressed();
        return (CotizacionCabecera) AppHarness.next(prod);
    }

    /** Types a text in the catalogue's search and waits for the list. */
    private static void search(CotizacionProducto prod, String text) {
        ListView list = prod.findViewById(R.id.venprod_lstvw_productos);
        // Waits for any loading dialog both before and after the query is submitted.
        AppHarness.awaitDialogClosed(5000);
        ((android.widget.SearchView) prod.findViewById(R.id.venprod_edtvw_filtrotxt)).setQuery(text, true);
        AppHarness.awaitDialogClosed(5000);
        // Stops when the list has no adapter or has drawn rows.
        AppHarness.idleUntil(() -> list.getAdapter() == null || list.getChildCount() > 0, 5000);
    }

    /** The catalogue row that shows that product code. */
    private static View product(CotizacionProducto prod, String codProducto) {
        ListView list = prod.findViewById(R.id.venprod_lstvw_productos);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        // Polls for up to 3 seconds, since rows are drawn after the search finishes.
        AppHarness.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView cod = list.getChildAt(i).findViewById(R.id.venprod_item_txt_codprod);
                if (cod.getText().toString().trim().equals(codProducto)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        }, 3000);
        assertNotNull(codProducto + " not listed", found[0]);
        return found[0];
    }

    /** The product codes of the header's lines, once they are drawn. */
    private static List<String> lines(CotizacionCabecera cab) {
        View loading = cab.findViewById(R.id.vencb_prb_loadinDer);
        // Waits for the header's line-loading bar to be hidden.
        AppHarness.idleUntil(() -> loading.getVisibility() == View.GONE, 5000);
        ViewGroup rows = cab.findViewById(R.id.vencb_lst_detalle);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView cod = rows.getChildAt(i).findViewById(R.id.vendet_item_txt_codprod);
            // Skips children without a product code view, which hold no line.
            if (cod != null) codes.add(cod.getText().toString());
        }
        return codes;
    }

    /** A new basket quotation of one P100, closed without printing, and the client's quotations again. */
    private CotizacionInfo closedQuotation() {
        CotizacionInfo info = quotations();
        info.findViewById(R.id.infocotizacion_imgvw_addpedido).performClick();
        CotizacionCabecera cab = addProduct((CotizacionCabecera) AppHarness.next(info), "P100", "1");
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Declines the print prompt, which returns to the client detail, where the menu reopens
        // the quotations.
        press(DialogInterface.BUTTON_NEGATIVE);
        return (CotizacionInfo) AppHarness.menu(AppHarness.next(cab), R.id.cliruta_ctxm_cotinfo);
    }

    /** Picks the paired printer on PrintActivity, prints and returns what the printer received. */
    private static String print(Activity print, ByteArrayOutputStream printer) throws Exception {
        ListView devices = print.findViewById(R.id.lvPairedDevices);
        // Picks the first paired device.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        print.findViewById(R.id.printButton).performClick();
        assertTrue(AppHarness.idleUntil(print::isFinishing, 5000));
        // Result 0 is what a successful print returns to the caller.
        assertEquals(0, shadowOf(print).getResultCode());
        // The bytes are written in the background, so this waits until the printer stream contains
        // PRINT.
        AppHarness.idleUntil(() -> { synchronized (printer) { return printer.toString().contains("PRINT"); } }, 3000);
        synchronized (printer) { return printer.toString("UTF-8"); }
    }
}
