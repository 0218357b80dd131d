/*
 * Tests the route menu's KPI web page and promotion screens against a local sync server that is
 * started fresh before each test and stopped after it. The KPI test rebuilds the expected page
 * address from the user, a SHA-512 key of the password and the stored device id. It then fetches
 * that page over HTTP and makes the web view fail twice, once with the server up and once with it
 * down, to check which error page is shown. The promotion test opens the first promotion of the
 * list and reads its detail sections.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The KPI page and the promotions, both from the route's menu. */
@RunWith(RobolectricTestRunner.class)
public class PromotionKpiTest {
    /**
     * Started by setUp and stopped by tearDown, so each test gets a server of its own.
     */
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the app's state before the server starts, so no login or data is carried over
        // from an earlier test.
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void kpiPageLoadsWithUserKeyAndDeviceAndShowsErrorPageWithoutServer() throws Exception {
        // Logging in with these credentials is what the KPI address below is built from.
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        Activity kpi = AppHarness.menu(ruta, R.id.cliruta_menu_kpi);
        WebView web = kpi.findViewById(R.id.webview_kpi);
        // Lower-case hex, two digits per byte, of the SHA-512 digest of the password encoded as
        // UTF-16LE.
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest("clave01".getBytes("UTF-16LE"))) key.append(String.format("%02x", b));
        // The page lives at the server's root, so the web-service path is cut from the server
        // address.
        String base = server.url().replace("/WS/WebSync.asmx", "");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "/kpi/?usuario=VEND01&key=" + key + "&id_device="
                + Globales.fn.GetParametro("DEVICEID", kpi), url);
        // Fetching the address proves it is served, not only that the web view was given it.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("KPI VEND01"));
        }

        // Both errors below use the same code and address; only the server's state differs, and it
        // decides which error page the client loads.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", url);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Ha ocurrido un error"));
        server.stop();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", url);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Se requiere acceso al servidor"));
    }

    @Test
    public void promotionListAndDetail() {
        ClienteRuta ruta = AppHarness.loggedIn(server, "VEND01", "clave01");
        Activity cabecera = AppHarness.menu(ruta, R.id.cliruta_menu_promociones);
        AppHarness.awaitDialogClosed(10000);
        ListView list = cabecera.findViewById(R.id.promocb_lstvw_promociones);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("PROMOCION VERANO", RouteClientTest.text(row, R.id.promo_item_txt_descpromocionmadre));
        row.findViewById(R.id.promo_item_img_button).performClick();

        Activity detalle = AppHarness.next(cabecera);
        assertEquals("PROMOCION VERANO", RouteClientTest.text(detalle, R.id.promodt_txt_descpromocion));
        assertEquals("01-01-2024", RouteClientTest.text(detalle, R.id.promo_dt_lbl_fechainicioVal));
        assertEquals("31-12-2099", RouteClientTest.text(detalle, R.id.promo_dt_lbl_fechaFinVal));
        assertEquals("12 BEBIDA COLA 1.5LT", firstText(detalle, R.id.promodt_item_ll_body_PorLaCompra));
        assertEquals("1 BEBIDA COLA 1.5LT", firstText(detalle, R.id.promodt_item_ll_body_DeRegalo));
        assertEquals("L01", firstText(detalle, R.id.promodt_item_ll_body_ListasPromocion));
    }

    /** The first text of the first row in a section of the promotion detail. */
    private static String firstText(Activity a, int section) {
        // Descends through first children until it reaches a text view, since a row may wrap its
        // text in nested layouts.
        View v = ((LinearLayout) a.findViewById(section)).getChildAt(0);
        while (!(v instanceof TextView)) v = ((android.view.ViewGroup) v).getChildAt(0);
        return ((TextView) v).getText().toString();
    }
}
