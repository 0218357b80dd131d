/*
 * Exercises the sale line editor and the header's closing checks on a new server whose data files
 * are edited before they are read. openLine logs in when no local database exists yet and opens a
 * new sale from the client sheet. It then either returns that header or opens the line editor with
 * the header's extras plus a product code. addLine goes through the catalogue, saves a line and
 * comes back to a header, so a test can build a note line by line before calling close. Saved
 * lines and headers are read back with VentaBO.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The line editor of a sales note (VentaProductoDetalle) and the checks made when the note is closed. */
@RunWith(RobolectricTestRunner.class)
public class SaleLineTest {
    private SyncServer server;

    /**
     * Resets app state and starts a new server before every test; the server is stopped after each
     * one.
     */
    @Before public void setUp() throws Exception { AppHarness.reset(); server = AppHarness.startServer(); }
    @After public void tearDown() { server.stop(); }

    @Test public void lineEditorWorksOutPricesChecksAndSavesTheLine() throws Exception {
        // Writes a withholding file whose only row is P005 at 0.1, so the tobacco line further
        // down carries a 10% withholding.
        java.nio.file.Files.write(dataDir().resolve("RRetencionCigarrillo.tsv"), "CodProducto\tValorRetencion\nP005\t0.1\n".getBytes());
        editData("RProdUniEmp", "P006\tUN\t7801234000063\tUN\t1\n", ""); // P006 has no packaging unit
        Activity line = openLine("C001", "S0011", "P001");
        // The trailing space is part of the item's label, since select compares whole strings.
        select(line, R.id.SpnUnEmpaque, "CAJA 10 (10 UNIDAD) ");
        type(line, R.id.EdTxtCantidad, "2");
        // Two boxes of 10 give 20 units; at 1.000 each the net is 20.000, and IVA at 19% is 3.800.
        assertEquals("20", text(line, R.id.EdTxtCantidadUN));
        assertEquals("$20.000", text(line, R.id.EdTxtSubtotalNeto));
        assertEquals("$3.800", text(line, R.id.listitem_TxtvtaMontImp)); // the IVA row

        editData("RProdBod", "P001\t100\t", "P001\t80\t"); // stock went down meanwhile
        // The stock refresh is asynchronous, so the test idles until 80 appears or 10000 ms pass.
        line.findViewById(R.id.ImgUpdateStock).performClick();
        assertTrue(AppHarness.idleUntil(() -> text(line, R.id.TextStockProd).equals("80"), 10000));
        // 9 boxes are 90 units, over the 80 in stock. The editor refuses the amount, and Accept
        // then asks for a quantity.
        type(line, R.id.EdTxtCantidad, "9");
        assertEquals("La cantidad debe ser Menor al stock disponible", dialogMessage());
        line.findViewById(R.id.BtnAccept).performClick();
        assertEquals("Debe ingresar la cantidad de producto comprometida", ShadowToast.getTextOfLatestToast());

        type(line, R.id.EdTxtCantidad, "2");
        type(line, R.id.EdTxtActPromocional, "ACT10"); // downloaded with the products
        line.findViewById(R.id.ImgUpdateActPromocional).performClick();
        AppHarness.awaitDialogClosed(5000);
        // The 10% promotion turns 1.000 into 900, and 20 units come to 18.000.
        assertEquals("10.0", text(line, R.id.EdTxtDesc1));
        assertEquals("$900,0", text(line, R.id.EdTxtPrecioFinal));
        assertEquals("$18.000", text(line, R.id.EdTxtSubtotalNeto));
        // A discount above the promotion's 10 is refused, and the field goes back to 10.0.
        type(line, R.id.EdTxtDesc1, "20");
        assertEquals("El descuento debe ser menor o igual a 10.0", dialogMessage());
        assertEquals("10.0", text(line, R.id.EdTxtDesc1));
        line.findViewById(R.id.BtnAccept).performClick();
        assertEquals("Producto agregado al detalle.", ShadowToast.getTextOfLatestToast());
        // The saved line is read back by the editor's folio, so the check covers what was stored
        // and not only what the screen showed.
        com.obnotia.autoventa.Model.vDetalleVenta saved = new com.obnotia.autoventa.BO.VentaBO()
                .getDetalleVenta(line.getIntent().getStringExtra("folioVenta")).get(0);
        assertEquals(20, saved.oTDocDet.Cantidad, 0);
        assertEquals(18000, saved.oTDocDet.MontoNetoFinal, 0.5);

        Activity cola = openLine("C001", "S0011", "P003");
        type(cola, R.id.EdTxtCantidad, "6");
        type(cola, R.id.EdTxtActPromocional, "ACT20"); // known only to the server
        cola.findViewById(R.id.ImgUpdateActPromocional).performClick();
        // Presses the positive button of the dialog shown for this code; the discount then arrives
        // asynchronously.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> text(cola, R.id.EdTxtDesc1).equals("15.0"), 10000));
        assertEquals("$841,5", text(cola, R.id.EdTxtPrecioFinal)); // offer price 990 less 15%

        Activity tobacco = openLine("C001", "S0011", "P005");
        type(tobacco, R.id.EdTxtCantidad, "2");
        android.view.ViewGroup withholding = tobacco.findViewById(R.id.LstRetencion);
        assertEquals(View.VISIBLE, tobacco.findViewById(R.id.txtvwRetencion).getVisibility());
        assertEquals("$760", ((TextView) withholding.findViewById(R.id.listitem_TxtvtaMontImp)).getText().toString()); // 10% of 7.600
        assertEquals("$4.902,0", text(tobacco, R.id.EdTxtPrecioVta)); // 3.800 + IVA 722 + withholding 380

        Activity noUnit = openLine("C001", "S0011", "P006");
        type(noUnit, R.id.EdTxtCantidad, "1");
        // The toast count is taken first, so each of the two clicks must show its own toast.
        int toasts = ShadowToast.shownToastCount();
        noUnit.findViewById(R.id.BtnAccept).performClick();
        noUnit.findViewById(R.id.BtnAccept).performClick(); // the error is shown and the button works again
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Error intentelo mas tarde.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Closes one note three times, each failing on a different check: no lines, net under the
     * minimum, then total over the available credit.
     */
    @Test public void closingChecksCreditMinimumAndLines() throws Exception {
        // Available credit drops from 920.000 to 30.000, so a note worth 41.650 exceeds it.
        editData("CredClie", "920000", "30000");
        VentaCabecera cab = (VentaCabecera) openLine("C001", "S0011", null);
        // An empty note fails before any amount check.
        assertEquals("La nota de venta debe tener al menos un producto.", close(cab));
        cab = addLine(cab, "P001", "5");
        // 5 units of P001 at 1.000 give 5.000 net, under the 20.000 minimum.
        assertEquals("Monto neto debe ser mayor a monto minimo 20000.0", close(cab));
        // The 30 units of P003 add 30.000 net to the 5.000 already there.
        cab = addLine(cab, "P003", "30"); // 35.000 net, 41.650 with IVA
        assertEquals("El Monto Total es mayor al credito disponible la nota de venta .", close(cab));
        // The state is read from storage through VentaBO, not from the screen.
        assertEquals("60", new com.obnotia.autoventa.BO.VentaBO().getCabeceraVenta("100001").CbCodEstadoDocumento); // still a draft

        // The overdue client C003 is refused a new sale from its sheet, and here the full message
        // is checked.
        Intent overdue = new Intent(cab, ClienteDetalle.class).putExtra("codCliente", "C003").putExtra("codSucursal", "S0031");
        shadowOf(Robolectric.buildActivity(ClienteDetalle.class, overdue).setup().get()).clickMenuItem(R.id.cliruta_ctxm_rutapedido);
        assertEquals("Cliente tiene deuda vencida. Debe ser cancelada antes de crear una nueva nota de venta.", dialogMessage());
    }

    /**
     * Marks P002 with a different price code and lets C001 buy at 60 days. It then checks that
     * changing the term adds the surcharge to P001's line only.
     */
    @Test public void aProtectedProductTakesTheTermSurchargeOffOnlyItsOwnLine() throws Exception {
        editData("MaePrecios", "P002\t1800\tSRV", "P002\t1800\tPSP");
        editData("ClieMatr", "\tA\t01\t12\tA\t0\tVEND01", "\tA\t01\t13\tA\t0\tVEND01"); // C001 may buy at 60 days
        VentaCabecera cab = (VentaCabecera) openLine("C001", "S0011", null);
        select(cab, R.id.vencb_spn_cbcondventa, "CREDITO 30 DIAS"); // no surcharge while the lines are added
        // The term change shows a dialog while the lines are recalculated, so the test waits for
        // it to close.
        AppHarness.awaitDialogClosed(5000);
        // P002 is added before P001, which is the order the stored lines are read back in.
        cab = addLine(addLine(cab, "P002", "1"), "P001", "10");
        select(cab, R.id.vencb_spn_cbcondventa, "CREDITO 60 DIAS"); // 30 days over the base: 1.2 % surcharge
        AppHarness.awaitDialogClosed(5000);
        // Reads note 100001 from storage after the recalculation.
        java.util.List<com.obnotia.autoventa.Model.vDetalleVenta> lines = new com.obnotia.autoventa.BO.VentaBO().getDetalleVenta("100001");
        assertEquals("P002 P001", lines.get(0).oTDocDet.CodProducto.trim() + " " + lines.get(1).oTDocDet.CodProducto.trim());
        assertEquals(1800, lines.get(0).oTDocDet.MontoNetoFinal, 0.5); // protected: no surcharge
        assertEquals(10120, lines.get(1).oTDocDet.MontoNetoFinal, 0.5); // 10 x 1.000 x 1,012
    }

    /**
     * Logs in (once), starts a new order from the client's sheet and opens the line editor for that product as the
     * catalogue's add button does (the catalogue itself is driven in SaleTest); with no product, returns the header.
     */
    private Activity openLine(String client, String branch, String product) {
        // A null Globales.db means this test has not logged in yet; later calls reuse that
        // session.
        if (Globales.db == null) AppHarness.loggedIn(server, "VEND01", "clave01");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClienteDetalle.class)
                .putExtra("codCliente", client).putExtra("codSucursal", branch);
        Activity detalle = Robolectric.buildActivity(ClienteDetalle.class, i).setup().get();
        Activity cab = AppHarness.menu(detalle, R.id.cliruta_ctxm_rutapedido);
        if (product == null) return cab;
        // The editor gets every header extra, folioVenta among them, plus the product code.
        Intent line = new Intent(cab, VentaProductoDetalle.class).putExtras(cab.getIntent()).putExtra("codProducto", product);
        return Robolectric.buildActivity(VentaProductoDetalle.class, line).setup().get();
    }

    /** Presses Aceptar, then Guardar, on the header and returns the message it shows. */
    private static String close(VentaCabecera cab) {
        cab.findViewById(R.id.vencb_btn_aceptar).performClick();
        // Confirms the dialog that Aceptar opens, idles, and takes the check's result from the
        // latest toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a line through the catalogue's add button path and returns to the header. */
    private static VentaCabecera addLine(VentaCabecera cab, String product, String quantity) {
        // Opens the catalogue and waits for its loading dialog to close before building the editor
        // from its extras.
        cab.findViewById(R.id.vencb_img_verproductos).performClick();
        Activity catalogue = AppHarness.next(cab);
        AppHarness.awaitDialogClosed(5000);
        Intent i = new Intent(catalogue, VentaProductoDetalle.class).putExtras(catalogue.getIntent()).putExtra("codProducto", product);
        Activity line = Robolectric.buildActivity(VentaProductoDetalle.class, i).setup().get();
        type(line, R.id.EdTxtCantidad, quantity);
        line.findViewById(R.id.BtnAccept).performClick();
        // Going back from the catalogue starts a header again, and that new header is returned, so
        // callers must keep using the returned one.
        catalogue.onBackPressed();
        return (VentaCabecera) AppHarness.next(catalogue);
    }

    /** Replaces text in one of the server's data files (its temp copy). */
    private void editData(String table, String from, String to) throws Exception {
        java.nio.file.Path file = dataDir().resolve(table + ".tsv");
        // Uses plain String.replace, so a from text that is not in the file leaves it unchanged
        // without any error.
        java.nio.file.Files.write(file, new String(java.nio.file.Files.readAllBytes(file)).replace(from, to).getBytes());
    }

    private java.nio.file.Path dataDir() throws Exception {
        return server.dataDir();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idles so work posted by the field's listeners, and any dialog it opens, finishes before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void select(Activity a, int id, String entry) {
        Spinner spinner = a.findViewById(id);
        // Selects the last item whose label equals entry; an unknown label leaves the spinner
        // where it was.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(entry)) spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
