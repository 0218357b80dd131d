package com.obnotia.autoventa;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.Param;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.PM.PrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Printing on the Bluetooth printer, the day close, the settings screens and the mail screen. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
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
    public void dayCloseShowsTheClosedSaleAndPrintsIt() throws Exception {
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        String folio = closeSale(ruta);
        ImprimirResumen resumen = (ImprimirResumen) AppHarness.menu(ruta, R.id.cliruta_menu_imprimircierre);
        AppHarness.awaitDialogClosed(10000);
        ViewGroup ventas = resumen.findViewById(R.id.resumen_lst_content_nv);
        assertEquals(1, ventas.getChildCount());
        assertEquals("VEND01", text(resumen, R.id.resumen_txtvw_vendedor));
        assertEquals(folio, ((TextView) ventas.getChildAt(0).findViewById(R.id.resumen_txt_doc)).getText().toString());
        assertEquals("MINIMARKET LAS ROSAS SPA", ((TextView) ventas.getChildAt(0).findViewById(R.id.resumen_txt_nombre)).getText().toString());
        assertEquals("( Total: $10.000)", text(resumen, R.id.resumen_txtvw_nv_tot));
        assertEquals("( Total: $0)", text(resumen, R.id.resumen_txtvw_cb_tot));

        resumen.findViewById(R.id.resumen_btn_print).performClick();
        String sent = print(resumen, printer, true);
        assertTrue(sent, sent.startsWith("! 0 203 203 "));
        assertTrue(sent, sent.contains("RESUMEN DIARIO") && sent.contains(folio) && sent.contains("Notas de Venta (Total: $11.900 )"));
        assertTrue(sent, sent.contains("\r\nPCX 5 5\r\n\n\u0005") && sent.endsWith("FORM\r\nPRINT\r\n"));
        assertEquals("Resumen impreso correctamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printErrorsReachTheCaller() throws Exception {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        ImprimirResumen resumen = (ImprimirResumen) AppHarness.menu(ruta, R.id.cliruta_menu_imprimircierre);
        AppHarness.awaitDialogClosed(10000);

        // No paired printer: PrintActivity closes at once with -2.
        resumen.findViewById(R.id.resumen_btn_print).performClick();
        Intent started = shadowOf(resumen).peekNextStartedActivityForResult().intent;
        PrintActivity print = (PrintActivity) AppHarness.next(resumen);
        assertTrue(print.isFinishing());
        assertEquals(-2, shadowOf(print).getResultCode());
        shadowOf(resumen).receiveResult(started, shadowOf(print).getResultCode(), null);
        assertEquals("No se pudo conectar con la impresora. Intente nuevamente.", ShadowToast.getTextOfLatestToast());

        // A paired printer that does not answer: -1.
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothSocket socket = adapter.getRemoteDevice(AppHarness.PRINTER_MAC).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket.close(); // Robolectric throws the connect exception from a closed socket
        shadowOf(socket).setConnectException(new IOException("apagada"));
        ShadowToast.reset();
        resumen.findViewById(R.id.resumen_btn_print).performClick();
        assertEquals("", print(resumen, printer, true));
        assertEquals("No se pudo conectar con la impresora. Intente nuevamente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheUserAndKeepTheChosenPrinter() throws Exception {
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        configuracion config = (configuracion) AppHarness.menu(ruta, R.id.cliruta_menu_settings);
        assertEquals("VEND01", text(config, R.id.editText2));
        assertFalse(text(config, R.id.edtxt_IdEquipo).isEmpty());

        config.OnClickSelectPrinter(null);
        select_print select = (select_print) AppHarness.next(config);
        TableLayout table = select.findViewById(R.id.TbVPrinter);
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        assertEquals(AppHarness.PRINTER_MAC, ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals(AppHarness.PRINTER_MAC, Globales.fn.GetParametro(Param.MacPrinter, select));

        // The next print goes to the chosen printer without choosing it again.
        ImprimirResumen resumen = (ImprimirResumen) AppHarness.menu(ruta, R.id.cliruta_menu_imprimircierre);
        AppHarness.awaitDialogClosed(10000);
        resumen.findViewById(R.id.resumen_btn_print).performClick();
        assertTrue(print(resumen, printer, false).contains("RESUMEN DIARIO"));

        acerca_de about = (acerca_de) AppHarness.menu(config, R.id.m_about);
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName, text(about, R.id.textView1));
        ShadowToast.reset();
        about.BtnTest(null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderDayCloseScreenShowsAndPrintsTheDay() throws Exception {
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        String folio = closeSale(ruta);
        ResumenDiario resumen = Robolectric.buildActivity(ResumenDiario.class, new Intent(ruta, ResumenDiario.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // it gathers the day after 500 ms
        AppHarness.awaitDialogClosed(10000);
        ViewGroup content = resumen.findViewById(R.id.resumen_content);
        assertEquals(3, content.getChildCount());
        assertEquals("Notas de Venta ( Total: $11.900 )", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(folio, ((TextView) content.getChildAt(1).findViewById(R.id.resumen_txt_doc)).getText().toString());
        assertEquals("Pagos ( Total: $0 )", ((TextView) content.getChildAt(2)).getText().toString());

        resumen.PrintResumen(null);
        String sent = print(resumen, printer, true);
        assertTrue(sent, sent.contains(folio) && sent.contains("Notas de Venta (Total: $11.900 )"));
        assertEquals("Resumen impreso correctamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailScreenQueuesTheMessageOrCancels() {
        AppHarness.loggedIn(server, "VEND01", "clave01");
        envia_email mail = Robolectric.buildActivity(envia_email.class).setup().get();
        assertEquals("[ODIS]--[VEND01]-Venta Aprobada", text(mail, R.id.editText2));
        assertEquals("Saludos Cordiales,\nVEND01\nEjecutivo de ventas \n", text(mail, R.id.editText3));
        Globales.bEnviaEM = false;
        mail.onClick_BtnCancelar(null);
        assertTrue(mail.isFinishing());
        assertFalse(Globales.bEnviaEM);
        assertTrue(Globales.db.GetDBTableFromName("tbEmailCliente", "MailTo", "").isEmpty());

        mail = Robolectric.buildActivity(envia_email.class).setup().get();
        ((EditText) mail.findViewById(R.id.editText1)).setText("cliente@ejemplo.cl");
        mail.onClick_BtnEnviar(null);
        assertTrue(mail.isFinishing());
        assertTrue(Globales.bEnviaEM);
        assertEquals(Collections.singletonList("cliente@ejemplo.cl|[ODIS]--[VEND01]-Venta Aprobada|N"),
                Globales.db.GetDBTableFromName("tbEmailCliente", "MailTo|Subject|Estado", ""));
    }

    /** Closes a 10.000 + IVA sale note for MINIMARKET LAS ROSAS today, as VentaCabecera's Aceptar does. */
    private static String closeSale(Activity activity) {
        VentaBO venta = new VentaBO();
        String folio = venta.createCabeceraVenta("VEND01", "S0021").CbCodDocumento;
        vCabeceraVenta cabecera = venta.getCabeceraVenta(folio);
        cabecera.CbMontoNeto = "10000";
        cabecera.CbIVA = "1900";
        cabecera.CbMontoBruto = "11900";
        assertTrue(venta.closeCabeceraVenta(cabecera, activity, "C002"));
        return folio;
    }

    /** In the opened PrintActivity, picks the paired printer if asked, prints and hands the result back; returns the bytes received. */
    private static String print(Activity caller, ByteArrayOutputStream printer, boolean choose) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).peekNextStartedActivityForResult();
        PrintActivity print = (PrintActivity) AppHarness.next(caller);
        if (choose) {
            ListView devices = print.findViewById(R.id.lvPairedDevices);
            shadowOf(devices).populateItems();
            shadowOf(devices).performItemClick(0);
        }
        print.findViewById(R.id.printButton).performClick();
        assertTrue(AppHarness.idleUntil(print::isFinishing, 10000));
        if (shadowOf(print).getResultCode() == 0)
            AppHarness.idleUntil(() -> { synchronized (printer) { return printer.toString().endsWith("PRINT\r\n"); } }, 5000);
        shadowOf(caller).receiveResult(started.intent, shadowOf(print).getResultCode(), null);
        synchronized (printer) { return printer.toString("ISO-8859-1"); }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
