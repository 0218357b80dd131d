/*
 * Robolectric tests that walk the collections screens as a seller would. Each test clears the
 * app's static state, starts a local sync server over a fresh copy of its data and logs in as
 * VEND01. It then reaches client C001's debt screen through openDebt and clicks through the
 * payment list and payment detail screens. The assertions check the texts on screen, toasts and
 * dialogs, the database read back through CobranzaBO, the bytes sent to a paired printer and the
 * rows the server stored after a sync. The private helpers wrap single user steps, and each one
 * idles the main looper so that work it posts has run before the next assertion.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Model.vClienteRuta;
import com.obnotia.autoventa.PM.PrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collections: the client's debt, its payments, one payment's detail, its receipt and its upload. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Started anew for each test and stopped after it. loggedIn points the app at it, and the
     * upload test reads back what it stored.
     */
    private SyncServer server;

    /**
     * reset comes first: it waits for an earlier test's threads and renews Globales.fn before the
     * new server is started and set as the app's URL.
     */
    @Before public void setUp() throws Exception { AppHarness.reset(); server = AppHarness.startServer(); }
    @After public void tearDown() { server.stop(); }

    @Test public void debtShowsInvoicesChequesCreditNotesAndCredit() {
        Activity deuda = openDebt();
        // texts flattens every TextView under the list into one newline-joined string. This way
        // the contains checks do not depend on how the rows are laid out.
        String shown = texts(deuda.findViewById(R.id.infdeuda_lstvw_facturas_por_pagar));
        assertTrue(shown, shown.contains("1001") && shown.contains("$50.000") && shown.contains("1002") && shown.contains("$30.000"));
        shown = texts(deuda.findViewById(R.id.infdeuda_lstvw_chequesporcobrar));
        assertTrue(shown, shown.contains("N° 7001") && shown.contains("$100.000") && shown.contains("00123456789") && shown.contains("BANCO DE CHILE"));
        shown = texts(deuda.findViewById(R.id.infdeuda_lstvw_notasdecredito));
        assertTrue(shown, shown.contains("5001") && shown.contains("$10.000") && shown.contains("5003"));
        assertEquals("$920.000", text(deuda, R.id.infdeuda_txtvw_disp));
        // The used figure equals the two invoice balances, 50.000 + 30.000.
        assertEquals("$80.000", text(deuda, R.id.infdeuda_txtvw_util));
        assertEquals("$0", text(deuda, R.id.infdeuda_txtwv_afavor));

        deuda.findViewById(R.id.infdeuda_btn_info_pagos).performClick();
        Activity pagos = AppHarness.next(deuda);
        // The payments screen fills in behind a progress dialog, so the test waits for that dialog
        // before reading the client fields.
        AppHarness.awaitDialogClosed(5000);
        assertEquals("76123456-0", text(pagos, R.id.infpagos_txt_rutcliente));
        assertEquals("COMERCIAL DON PEPE LTDA", text(pagos, R.id.infpagos_txt_razonsocialcliente));
    }

    @Test public void paymentsListAddsShowsEditsAndDeletesAPayment() {
        Activity deuda = openDebt();
        deuda.findViewById(R.id.infdeuda_btn_info_pagos).performClick();
        // Built through a controller, not AppHarness.next, so that the same instance can be paused
        // and resumed after the payment is saved.
        ActivityController<CobranzaInfoPagos> controller =
                Robolectric.buildActivity(CobranzaInfoPagos.class, shadowOf(deuda).getNextStartedActivity()).setup();
        CobranzaInfoPagos pagos = controller.get();
        AppHarness.awaitDialogClosed(5000);
        ViewGroup rows = pagos.findViewById(R.id.infpagos_lstvw_pago);
        // The seeded client starts with no payments.
        assertEquals(0, rows.getChildCount());

        pagos.findViewById(R.id.infpagos_imgvw_addpago).performClick();
        CobranzaDetallePago pago = (CobranzaDetallePago) AppHarness.next(pagos);
        AppHarness.awaitDialogClosed(5000);
        // The folio identifies this payment later, both in the list rows and in the database
        // lookup.
        String codPago = text(pago, R.id.detpago_txtvw_nfolio);
        // "No" is the extra value the test expects for a new payment, as opposed to one opened for
        // editing.
        assertEquals("No", pago.getIntent().getStringExtra("Editado"));
        ((ViewGroup) pago.findViewById(R.id.detpago_lstvw_facturaspendientes)).getChildAt(0).performClick();
        // The invoice tapped just before is moved into the paid list. The cash dialog's positive
        // button confirms the amount.
        choose(pago, "EFECTIVO").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        controller.pause().resume(); // back from the payment, still open
        AppHarness.awaitDialogClosed(5000);
        assertEquals(1, rows.getChildCount());
        assertTrue(texts(rows), texts(rows).contains(codPago) && texts(rows).contains("Monto: $50.000"));

        // Each action uses a fresh long click, so contextItem reads the menu that was just opened.
        rows.getChildAt(0).performLongClick();
        contextItem("Ver");
        // Ver only starts a screen, so the test checks its CodPago extra without building that
        // screen.
        assertEquals(codPago, shadowOf(pagos).getNextStartedActivity().getStringExtra("CodPago"));
        rows.getChildAt(0).performLongClick();
        contextItem("Editar");
        pago = (CobranzaDetallePago) AppHarness.next(pagos);
        AppHarness.awaitDialogClosed(5000);
        // Editar reopens the detail screen with the saved folio, payment method, total and paid
        // invoice.
        assertEquals(codPago, text(pago, R.id.detpago_txtvw_nfolio));
        assertEquals("EFECTIVO", ((Spinner) pago.findViewById(R.id.detpago_spnvw_mediopago)).getSelectedItem());
        assertEquals("$50.000", text(pago, R.id.detpago_edtvw_totalpago));
        assertTrue(texts(pago.findViewById(R.id.detpago_lstvw_facturaspagadas)).contains("1001"));
        rows.getChildAt(0).performLongClick();
        contextItem("Imprimir");
        // An open payment cannot be printed yet.
        assertEquals("Solo se puede imprimir un pago cerrado.", shownMessage());

        rows.getChildAt(0).performLongClick();
        contextItem("Eliminar");
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Pago eliminado...", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.idleUntil(() -> rows.getChildCount() == 0, 5000)); // the list reloads off the main thread
        // A null header shows that the payment was deleted from the database, not only from the
        // list.
        assertNull(new CobranzaBO().getCabecezaPago(codPago));
    }

    @Test public void paymentPaysInvoicesInCashClosesAndPrintsItsReceipt() throws Exception {
        // Paired before anything runs, so PrintActivity later finds exactly one bonded device. The
        // buffer receives the bytes that PrintActivity's worker thread writes.
        ByteArrayOutputStream printed = AppHarness.pairPrinter();
        CobranzaDetallePago pago = newPayment(openDebt());
        pago.findViewById(R.id.detpago_imgvw_estado).performClick();
        assertEquals("Se requiere al menos una factura para cerrar pago", shownMessage());

        ViewGroup pendientes = pago.findViewById(R.id.detpago_lstvw_facturaspendientes);
        ViewGroup pagadas = pago.findViewById(R.id.detpago_lstvw_facturaspagadas);
        // Clicking index 0 twice works because 1001 leaves the pending list after the first click,
        // which moves 1002 to index 0.
        pendientes.getChildAt(0).performClick(); // 1001, balance 50000
        pendientes.getChildAt(0).performClick(); // 1002, balance 30000
        assertEquals(2, pagadas.getChildCount());
        assertEquals("$80.000", text(pago, R.id.detpago_txtvw_pagado));
        // Nothing stays pending once both invoices are paid.
        assertEquals("$0", text(pago, R.id.detpago_lbl_saldo_factPend));
        // Removing the second paid row (1002) moves 30000 back to pending, so paid becomes 80000 -
        // 30000 = 50000.
        pagadas.getChildAt(1).performLongClick();
        contextItem("Eliminar factura");
        assertEquals(1, pagadas.getChildCount());
        assertEquals("$50.000", text(pago, R.id.detpago_txtvw_pagado));
        assertEquals("$30.000", text(pago, R.id.detpago_lbl_saldo_factPend));

        pagadas.getChildAt(0).performLongClick();
        contextItem("Modificar monto");
        AlertDialog monto = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) monto.findViewById(R.id.fragment_monto_edtv_monto)).setText("60000");
        monto.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 60000 is more than the 50000 balance of 1001.
        assertEquals("error: El monto no puede ser mayor al saldo de la factura.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pagadas.getChildCount()); // the refused amount leaves the invoice paid as it was
        assertEquals("$50.000", text(pago, R.id.detpago_txtvw_pagado));
        ((EditText) monto.findViewById(R.id.fragment_monto_edtv_monto)).setText("20000");
        // The same dialog instance is filled again with an amount within the balance and
        // confirmed.
        monto.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("$20.000", text(pago, R.id.detpago_txtvw_pagado));
        // Partial pay leaves 50000 - 20000 = 30000 pending on 1001.
        assertEquals("$30.000", text(pago, R.id.detpago_txtvw_saldo_pendiente));

        AlertDialog efectivo = choose(pago, "EFECTIVO");
        // The cash dialog comes prefilled with the sum already assigned to invoices.
        assertEquals("20000", ((EditText) efectivo.findViewById(R.id.fragment_monto_edtv_monto)).getText().toString());
        efectivo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("$20.000", text(pago, R.id.detpago_edtvw_totalpago));
        assertEquals("$0", text(pago, R.id.detpago_txtvw_saldo));

        pago.findViewById(R.id.detpago_imgvw_estado).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Pago Cerrado correctamente.", ShadowToast.getTextOfLatestToast());
        Intent lista = shadowOf(pago).getNextStartedActivity();
        // The closed payment's folio is passed to the payments list as printCob.
        assertEquals("300001", lista.getStringExtra("printCob"));
        // 1001 drops from 50000 to 30000 after the 20000 payment.
        assertEquals(30000f, new CobranzaBO().getFacturaByFolio("1001").Saldo, 0);

        CobranzaInfoPagos pagos = Robolectric.buildActivity(CobranzaInfoPagos.class, lista).setup().get();
        AppHarness.awaitDialogClosed(5000);
        // The list started the print screen for a result by itself. The test builds PrintActivity
        // from that same intent.
        Intent impresion = shadowOf(pagos).getNextStartedActivityForResult().intent;
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, impresion).setup().get();
        ListView impresoras = print.findViewById(R.id.lvPairedDevices);
        impresoras.performItemClick(impresoras.getChildAt(0), 0, 0);
        print.findViewById(R.id.printButton).performClick();
        // Reads under the buffer's lock, because the harness writes into it under that lock from
        // PrintActivity's worker thread.
        AppHarness.idleUntil(() -> { synchronized (printed) { return print.isFinishing() && printed.toString().contains("PRINT"); } }, 5000);
        String bytes;
        synchronized (printed) { bytes = printed.toString("UTF-8"); }
        assertTrue(bytes, bytes.contains("AVISO DE PAGO") && bytes.contains("300001")
                && bytes.contains("COMERCIAL DON PEPE LTDA") && bytes.contains("Pago en Efectivo, Monto: $20.000") && bytes.contains("Pagado: $20.000"));
        // Hands PrintActivity's result code to the list, as Android would. The list's result
        // handling shows the toast checked next.
        shadowOf(pagos).receiveResult(impresion, shadowOf(print).getResultCode(), null);
        assertEquals("Pago impreso correctamente.", ShadowToast.getTextOfLatestToast());

        ViewGroup rows = pagos.findViewById(R.id.infpagos_lstvw_pago);
        assertTrue(texts(rows).contains("300001"));
        rows.getChildAt(0).performLongClick();
        contextItem("Editar");
        // A closed payment can no longer be edited, but Imprimir still starts the print screen
        // again.
        assertEquals("No se puede editar un pago cerrado.", shownMessage());
        rows.getChildAt(0).performLongClick();
        contextItem("Imprimir");
        assertEquals(PrintActivity.class.getName(), shadowOf(pagos).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test public void chequePaymentIsUploadedByTheNextSyncAndMarkedSent() {
        CobranzaDetallePago pago = newPayment(openDebt());
        ((ViewGroup) pago.findViewById(R.id.detpago_lstvw_facturaspendientes)).getChildAt(0).performClick();
        // CHEQUE opens an account picker, and the row is chosen by its number and owner text.
        AlertDialog cheque = pick(choose(pago, "CHEQUE"), "00123456789 COMERCIAL DON PEPE LTDA");
        cheque.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without a cheque number the dialog refuses, and the test fills the number into the same
        // dialog.
        assertEquals("Debe Ingresar el número Cheque", ShadowToast.getTextOfLatestToast());
        ((EditText) cheque.findViewById(R.id.fragment_monto_edtv_coddoc)).setText("123456");
        cheque.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Cod Doc: 123456", text(pago, R.id.detpago_edtvw_infopago));
        pago.findViewById(R.id.detpago_imgvw_estado).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Pago Cerrado correctamente.", ShadowToast.getTextOfLatestToast());

        // A fresh Login instance runs the sync from its options menu. The upload goes to this
        // test's server.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(login).clickMenuItem(R.id.m_sync_begin);
        AppHarness.awaitDialogClosed(60000);
        // stored returns the rows the server received for each table. Only the first row of each
        // is checked.
        assertEquals("300001", server.stored("TCabPgo").get(0).get("CodPago"));
        // The full 50000 of invoice 1001, since the amount was never changed.
        assertEquals("50000.0", server.stored("TDocPgo").get(0).get("Monto"));
        assertEquals("123456", server.stored("TDocPgo").get(0).get("CodDoc"));
        assertEquals("1001", server.stored("TDocPgado").get(0).get("CodDocPagado"));
        assertEquals("CA01", server.stored("TDocPgoCtaAut").get(0).get("CodCuentaAutorizada"));
        Map<String, String> visit = server.stored("TrnRegistroVisitaCliente").get(0); // closed under the payment's code
        assertEquals("300001|PA|N", visit.get("CodDocumento") + "|" + visit.get("CodTipoDocumento") + "|" + visit.get("GxEstado"));
        // Login's counter of sent collections reads 1 after the sync.
        assertEquals("1", text(login, R.id.txtvw_RecaudacionEnviado));
    }

    @Test public void transferIsCheckedWithTheServerThenThePaymentIsClearedAndDeleted() {
        CobranzaDetallePago pago = newPayment(openDebt());
        ViewGroup pagadas = pago.findViewById(R.id.detpago_lstvw_facturaspagadas);
        ((ViewGroup) pago.findViewById(R.id.detpago_lstvw_facturaspendientes)).getChildAt(0).performClick();
        AlertDialog bancos = choose(pago, "TRANSFERENCIA");
        // TRANSFERENCIA first asks for the bank in a picker titled Bancos, and only then opens the
        // amount dialog.
        assertEquals("Bancos", ((TextView) bancos.findViewById(R.id.fragment_cuenta_lbl_title)).getText().toString());
        AlertDialog transferencia = pick(bancos, "BANCO DE CHILE");
        transferencia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Debe Ingresar el código de la transacción.", ShadowToast.getTextOfLatestToast());
        ((EditText) transferencia.findViewById(R.id.fragment_monto_edtv_coddoc)).setText("trx1001");
        transferencia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The transfer is checked against the server off the main thread, so the test polls for
        // the result toast for up to 10 s.
        AppHarness.idleUntil(() -> "Transferencia valida".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Transferencia valida", ShadowToast.getTextOfLatestToast());
        // The check result is saved on the payment's header in the database.
        assertEquals("0-trx1001", new CobranzaBO().getCabecezaPago(text(pago, R.id.detpago_txtvw_nfolio)).ValidacionTransferencia);
        assertEquals("$50.000", text(pago, R.id.detpago_edtvw_totalpago));

        pago.findViewById(R.id.detpago_imgvw_clean).performClick();
        // A 0 ms limit still runs the main looper once, because idleUntil's do-while runs its body
        // before it tests the time.
        AppHarness.idleUntil(() -> true, 0);
        assertEquals("¿Está seguro de limpiar? Se borrará toda la información de este pago", shownMessage());
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, pagadas.getChildCount());
        // Cleaning empties the total field and sets the paid amount back to $0.
        assertEquals("", text(pago, R.id.detpago_edtvw_totalpago));
        assertEquals("$0", text(pago, R.id.detpago_txtvw_pagado));

        // The folio is still readable after cleaning, because the payment exists until it is
        // deleted.
        String codPago = text(pago, R.id.detpago_txtvw_nfolio);
        pago.findViewById(R.id.detpago_imgvw_eliminar).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Pago eliminado...", ShadowToast.getTextOfLatestToast());
        // Deleting from the detail screen returns to the payments list.
        assertEquals(CobranzaInfoPagos.class.getName(), shadowOf(pago).getNextStartedActivity().getComponent().getClassName());
        assertNull(new CobranzaBO().getCabecezaPago(codPago));
    }

    @Test public void closeNeedsAMethodAndAPaymentNotDueAndPartialCashTrimsTheInvoice() {
        CobranzaDetallePago pago = newPayment(openDebt());
        ViewGroup pendientes = pago.findViewById(R.id.detpago_lstvw_facturaspendientes);
        pendientes.getChildAt(0).performClick();
        pago.findViewById(R.id.detpago_imgvw_estado).performClick();
        // Having an invoice is not enough: closing also needs a payment method.
        assertEquals("Debe seleccionar un medio de pago.", shownMessage());

        AlertDialog efectivo = choose(pago, "EFECTIVO");
        ((EditText) efectivo.findViewById(R.id.fragment_monto_edtv_monto)).setText("20000");
        // Cash of 20000 against 1001's 50000 trims the paid amount to 20000 and leaves 30000
        // pending.
        efectivo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("$20.000", text(pago, R.id.detpago_txtvw_pagado));
        assertEquals("$30.000", text(pago, R.id.detpago_txtvw_saldo_pendiente));
        // Cleaning resets the payment so that the cheque path starts from empty. The idle lets the
        // confirm dialog appear.
        pago.findViewById(R.id.detpago_imgvw_clean).performClick();
        AppHarness.idleUntil(() -> true, 0);
        press(ShadowAlertDialog.getLatestAlertDialog());

        // Both invoices are paid again, 80000 in all.
        pendientes.getChildAt(0).performClick();
        pendientes.getChildAt(0).performClick();
        AlertDialog cheque = pick(choose(pago, "CHEQUE"), "00123456789 COMERCIAL DON PEPE LTDA");
        ((EditText) cheque.findViewById(R.id.fragment_monto_edtv_coddoc)).setText("7002");
        ((EditText) cheque.findViewById(R.id.fragment_monto_edtv_monto)).setText("30000");
        cheque.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A cheque for 30000 is less than the 80000 of the invoices, which is refused as a partial
        // payment.
        assertEquals("Para realizar pago parcial, favor modificar monto por factura.", shownMessage());
        ((EditText) cheque.findViewById(R.id.fragment_monto_edtv_monto)).setText("80000");
        // The date field opens a DatePickerDialog, which the test reads as the latest dialog.
        cheque.findViewById(R.id.fragment_monto_edtv_fecha).performClick();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 is shown as 01 in the field.
        fecha.updateDate(2020, 0, 15);
        fecha.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> true, 0);
        assertEquals("15/01/2020", ((TextView) cheque.findViewById(R.id.fragment_monto_edtv_fecha)).getText().toString());
        cheque.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("15/01/2020", text(pago, R.id.detpago_edtvw_fechavencimiento));
        pago.findViewById(R.id.detpago_imgvw_estado).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog());
        // Closing is refused because the cheque's date is already due.
        assertEquals("error: El pago está vencido.", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the row with that detail or head in a bank or account picker; returns the amount dialog it opens. */
    private static AlertDialog pick(AlertDialog picker, String row) {
        // A row matches only if some TextView's text ends with it. texts puts "\n" after each
        // TextView, so a longer name that merely starts with the row text does not match.
        ListView list = picker.findViewById(R.id.fragment_cuenta_lstvw);
        // There is no break, so the action image of every matching row is clicked.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(row + "\n")) list.getChildAt(i).findViewById(R.id.img_acctionbtn).performClick();
        AppHarness.idleUntil(() -> true, 0);
        // The latest alert dialog is the amount dialog opened by that click.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the client's payments from the debt screen and adds a payment. */
    private static CobranzaDetallePago newPayment(Activity deuda) {
        deuda.findViewById(R.id.infdeuda_btn_info_pagos).performClick();
        Activity pagos = AppHarness.next(deuda);
        // Each screen loads behind a progress dialog, so the test waits for it before the next
        // tap.
        AppHarness.awaitDialogClosed(5000);
        pagos.findViewById(R.id.infpagos_imgvw_addpago).performClick();
        CobranzaDetallePago pago = (CobranzaDetallePago) AppHarness.next(pagos);
        AppHarness.awaitDialogClosed(5000);
        return pago;
    }

    /** Chooses a payment method and returns the dialog it opens. */
    private static AlertDialog choose(CobranzaDetallePago pago, String medio) {
        Spinner spinner = pago.findViewById(R.id.detpago_spnvw_mediopago);
        // Fails the test at once if the method can't be changed on this payment.
        assertTrue(spinner.isEnabled());
        // The selection alone does not open the dialog. The idle that follows lets the app's
        // selection listener run and open it.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).equals(medio)) spinner.setSelection(i);
        AppHarness.idleUntil(() -> true, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Logs in, opens C001 from the route by its context menu and its debt from the client's menu. */
    private Activity openDebt() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        AppHarness.awaitDialogClosed(5000);
        ListView list = ruta.findViewById(R.id.cliruta_lstvw_clientes);
        int i = 0;
        while (!"C001".equals(((vClienteRuta) list.getItemAtPosition(i)).CodCliente)) i++;
        // The ListView only has child views for visible rows, so the child index is the item
        // position minus the first visible position.
        list.getChildAt(i - list.getFirstVisiblePosition()).performLongClick();
        contextItem("Ver cliente");
        Activity detalle = AppHarness.next(ruta);
        // The debt screen is opened from the client detail's options menu.
        Activity deuda = AppHarness.menu(detalle, R.id.cliruta_ctxm_rutapago);
        AppHarness.awaitDialogClosed(5000);
        return deuda;
    }

    /** Picks the item of that title in the context menu just opened. */
    private static void contextItem(String title) {
        // The context menu is shown as an AlertDialog list, and its items are matched by their
        // toString title.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick is given a null view, so the choice is made by position alone.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(title)) items.performItemClick(null, i, i);
        AppHarness.idleUntil(() -> true, 0);
    }

    /** Presses the dialog's positive button, whose answer the main looper delivers. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idleUntil(() -> true, 0);
    }

    private static String shownMessage() {
        // Reads the message of the latest alert dialog, so it must be called right after the
        // dialog being checked is shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        // Recursive: each TextView adds its text and a newline, groups add their children in
        // order, and other views add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
