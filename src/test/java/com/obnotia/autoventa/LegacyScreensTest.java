package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnotia.autoventa.Helpers.Param;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens no menu starts, opened by their intent on synced data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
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
    public void stockGridPagesAndSearches() throws Exception {
        StringBuilder prod = new StringBuilder(), stock = new StringBuilder();
        for (int i = 201; i <= 230; i++) {
            prod.append("P").append(i).append("\t010101\tJUGO SANDIA ").append(i).append("\n");
            stock.append("P").append(i).append("\t").append(i).append("\tVEND01\n");
        }
        AppHarness.appendData(server, "Prod", prod.toString());
        AppHarness.appendData(server, "RProdBod", stock.toString());
        AppHarness.loggedIn(server, "VEND01", "clave01");
        Activity stockScreen = open(Stock_producto.class);

        TableLayout grid = stockScreen.findViewById(R.id.TVProducto);
        assertEquals("Página 1 de 2", text(stockScreen, R.id.txtGrillaPag));
        assertEquals(25, grid.getChildCount() - 1);
        assertEquals("P001|ARROZ GRADO 1 1KG|100", AppHarness.gridRow(grid, 0));
        stockScreen.findViewById(R.id.btGrillaPagRight).performClick();
        assertEquals("Página 2 de 2", text(stockScreen, R.id.txtGrillaPag));
        assertEquals("P230|JUGO SANDIA 230|230", AppHarness.gridRow(grid, grid.getChildCount() - 2));

        ((EditText) stockScreen.findViewById(R.id.editText1)).setText("SANDIA"); // 30 matches
        assertEquals("Página 1 de 2", text(stockScreen, R.id.txtGrillaPag));
        stockScreen.findViewById(R.id.btGrillaPagRight).performClick();
        assertEquals(5, grid.getChildCount() - 1);
        assertEquals("P226|JUGO SANDIA 226|226", AppHarness.gridRow(grid, 0));

        ((EditText) stockScreen.findViewById(R.id.editText1)).setText("arroz");
        assertEquals(1, grid.getChildCount() - 1);
        assertEquals("P001|ARROZ GRADO 1 1KG|100", AppHarness.gridRow(grid, 0));
    }

    @Test
    public void issuedInvoicesPageSearchAndOpenTheReprint() throws Exception {
        StringBuilder more = new StringBuilder();
        for (int folio = 3001; folio <= 3026; folio++)
            more.append(folio).append("\tC001\t").append(folio + 6000).append("\t05-12-2026\tC001\tVEND01\t33").append("\t".repeat(8))
                    .append("OTRA CALLE ").append(folio).append("\t".repeat(9)).append("1000\n");
        AppHarness.appendData(server, "CabeceraPedido", more.toString());
        AppHarness.loggedIn(server, "VEND01", "clave01");
        Globales.CurrCliente = "C001";
        Activity invoices = open(facturas_emitidas.class);

        TableLayout grid = invoices.findViewById(R.id.TVFactE);
        assertEquals("Página 1 de 2", text(invoices, R.id.txtGrillaPag));
        assertEquals("2001|01-12-2026|SAN DIEGO 1020|22610", AppHarness.gridRow(grid, 0));
        invoices.findViewById(R.id.btGrillaPagRight).performClick();
        assertEquals(2, grid.getChildCount() - 1);
        assertEquals("3025|05-12-2026|OTRA CALLE 3025|1000", AppHarness.gridRow(grid, 0));

        ((EditText) invoices.findViewById(R.id.editText1)).setText("OTRA CALLE"); // 26 matches
        invoices.findViewById(R.id.btGrillaPagRight).performClick();
        assertEquals(1, grid.getChildCount() - 1);
        assertEquals("3026|05-12-2026|OTRA CALLE 3026|1000", AppHarness.gridRow(grid, 0));

        ((EditText) invoices.findViewById(R.id.editText1)).setText("SAN DIEGO");
        assertEquals(1, grid.getChildCount() - 1);
        ((TableRow) grid.getChildAt(1)).getChildAt(0).performClick();
        Activity reprint = AppHarness.next(invoices);

        assertTrue(reprint instanceof pedidoReimpresion);
        assertEquals("9001", text(reprint, R.id.EditText08));
        assertEquals("4455", text(reprint, R.id.EditText10));
        assertEquals("PORTON AZUL", text(reprint, R.id.EditText19));
        TableLayout lines = reprint.findViewById(R.id.TVDetPed);
        assertEquals(2, lines.getChildCount() - 1);
        assertEquals("P001|ARROZ GRADO 1 1KG|10|$1.000,0|$10.000,0", AppHarness.gridRow(lines, 0));
        assertEquals("$19.000", text(reprint, R.id.EditText21));
        assertEquals("$22.610", text(reprint, R.id.EditText26));
    }

    @Test
    public void reprintSignsTheStampOnTheInvoicesOwnFolioAndPrintsIt() throws Exception {
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        pedidoReimpresion reprint = openReprint("2001");
        KeyPair key = storeCaf(true);
        Globales.fn.SetParametro(Param.MacPrinter, AppHarness.PRINTER_MAC, reprint);

        reprint.findViewById(R.id.btn_Imprimir).performClick();
        assertTrue(AppHarness.idleUntil(() -> { // the first copy is out: the user is asked to cut the ticket
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains("corte el ticket");
        }, 60000));

        assertEquals("", folioPos()); // a reprint takes no folio from the pool
        String sent;
        synchronized (printer) { sent = printer.toString("ISO-8859-1"); }
        assertTrue(sent, sent.contains("COMERCIAL DON PEPE LTDA") && sent.contains("ORDEN COMPRA : 4455") && sent.contains("FECHA O.C.   : 30-11-2026"));
        int ted = sent.indexOf("<TED version=\"1.0\">");
        assertTrue(sent, ted > 0 && sent.contains("<F>2001</F>") && sent.contains("<MNT>22610</MNT>"));
        String frmt = sent.substring(sent.indexOf("<FRMT algoritmo=\"SHA1withRSA\">", ted) + 30);
        String dd = sent.substring(sent.indexOf("<DD>", ted), sent.indexOf("</DD>", ted) + 5);
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(key.getPublic());
        verify.update(dd.getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(verify.verify(Base64.getDecoder().decode(frmt.substring(0, frmt.indexOf("</FRMT>")))));
    }

    @Test
    public void aFailedSignaturePrintsNothing() throws Exception {
        ByteArrayOutputStream printer = AppHarness.pairPrinter();
        pedidoReimpresion reprint = openReprint("2001");
        storeCaf(false);
        Globales.fn.SetParametro(Param.MacPrinter, AppHarness.PRINTER_MAC, reprint);

        reprint.findViewById(R.id.btn_Imprimir).performClick();
        assertTrue(AppHarness.idleUntil(() -> { // no invoice goes out without its stamp
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains("Error interno al Cargar la factura");
        }, 20000));
        synchronized (printer) { assertEquals("", printer.toString("ISO-8859-1")); }
        assertEquals("", folioPos());
    }

    private pedidoReimpresion openReprint(String folio) {
        AppHarness.loggedIn(server, "VEND01", "clave01");
        Globales.CurrCliente = "C001";
        Globales.CurrFactE = folio;
        return (pedidoReimpresion) open(pedidoReimpresion.class);
    }

    /** Puts in the DTE store a CAF for invoices 2001-2100 of the issuer, in the SII AUTORIZACION form (the modulus without a sign byte, as a real CAF has it); broken leaves out its keys. */
    private static KeyPair storeCaf(boolean withKeys) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair key = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        Base64.Encoder b64 = Base64.getEncoder(), pem = Base64.getMimeEncoder(64, "\n".getBytes());
        String da = "<DA><RE>81830100-6</RE><RS>COMERCIAL EJEMPLO SPA</RS><TD>33</TD><RNG><D>2001</D><H>2100</H></RNG><FA>2026-11-01</FA>"
                + "<RSAPK><M>" + b64.encodeToString(Arrays.copyOfRange(pub.getModulus().toByteArray(), 1, 129)) + "</M><E>" + b64.encodeToString(BigInteger.valueOf(65537).toByteArray())
                + "</E></RSAPK><IDK>100</IDK></DA>";
        Signature sii = Signature.getInstance("SHA1withRSA");
        sii.initSign(key.getPrivate());
        sii.update(da.getBytes(StandardCharsets.ISO_8859_1));
        byte[] pkcs1 = PrivateKeyInfo.getInstance(key.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded();
        String caf = "<AUTORIZACION><CAF version=\"1.0\">" + da + "<FRMA algoritmo=\"SHA1withRSA\">" + b64.encodeToString(sii.sign()) + "</FRMA></CAF>"
                + (withKeys ? "<RSASK>-----BEGIN RSA PRIVATE KEY-----\n" + pem.encodeToString(pkcs1) + "\n-----END RSA PRIVATE KEY-----\n</RSASK>"
                + "<RSAPUBK>-----BEGIN PUBLIC KEY-----\n" + pem.encodeToString(pub.getEncoded()) + "\n-----END PUBLIC KEY-----\n</RSAPUBK>" : "")
                + "</AUTORIZACION>";
        SQLiteDatabase dbn = Globales.DBNAccess.getWritableDatabase();
        ContentValues asignacion = new ContentValues();
        asignacion.put("TIPO_DTE", 33);
        asignacion.put("FD", 2001);
        asignacion.put("FH", 2100);
        asignacion.put("ARCHIVO_CAF", "CAF33_2001.xml");
        asignacion.put("RUT_EMI", 81830100);
        dbn.insertOrThrow("Asignaciones", null, asignacion);
        ContentValues contenido = new ContentValues();
        contenido.put("ARCHIVO_CAF", "CAF33_2001.xml");
        contenido.put("CONTENIDO", caf);
        dbn.insertOrThrow("Caff", null, contenido);
        return key;
    }

    /** ULTI_FOLI|ESTA_FOLI of invoices in the DTE store, "" when no folio was asked for. */
    private static String folioPos() {
        try (Cursor c = Globales.DBNAccess.getReadableDatabase().rawQuery("SELECT ULTI_FOLI, ESTA_FOLI FROM FolioPos WHERE TIPO_DTE = 33", null)) {
            return c.moveToFirst() ? c.getInt(0) + "|" + c.getString(1) : "";
        }
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
