/*
 * Checks that the location services keep the latest simulated fix in their static Latitude and
 * Longitud fields, and that a sale started from a route client and a dispatch address saved
 * through VentaBO both store that fix. fix() pushes a location through Robolectric's location
 * manager and then runs the main looper, so assertions read values the services have already
 * handled. Each test gets a reset harness and its own server.
 */
package com.obnotia.autoventa;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.TDocNvDir;
import com.obnotia.autoventa.Model.vCabeceraVenta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import syncserver.SyncServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GpsService keeps the last fix; visits and one-off dispatch addresses are stamped with it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        AppHarness.reset();
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        GpsService.svrContext = null; // the services' statics outlive this test's application
        GPSTracker.svrContext = null;
    }

    @Test
    public void lastFixStampsVisitsAndOneOffAddresses() {
        AppHarness.loggedIn(server, "VEND01", "clave01");
        // The service is created before fix() so that whatever it sets up in onCreate is in place
        // when the location arrives.
        Robolectric.buildService(GpsService.class).create();
        fix(LocationManager.GPS_PROVIDER, -36.8201, -73.0444);
        // Coordinates are doubles, so they are compared within 1e-9 and not exactly.
        assertEquals(-36.8201, GpsService.Latitude, 1e-9);
        assertEquals(-73.0444, GpsService.Longitud, 1e-9);

        ClienteDetalle detalle = RouteClientTest.detalle("C001", "S0011");
        // The route-sale context item starts the sale screen; its intent's folioVenta extra keys
        // both the visit row and the address row checked below.
        shadowOf(detalle).clickMenuItem(R.id.cliruta_ctxm_rutapedido);
        Intent venta = shadowOf(detalle).getNextStartedActivity();
        String folio = venta.getStringExtra("folioVenta");
        // SQLite's || joins the columns with a space, so one matching row gives "-36.8201
        // -73.0444"; a one-element list also shows that exactly one visit row exists for the
        // folio.
        assertEquals(Arrays.asList("-36.8201 -73.0444"), RouteClientTest.column(
                "SELECT Latitud || ' ' || Longitud FROM TrnRegistroVisitaCliente WHERE CodDocumento = ?", folio));

        vCabeceraVenta cabecera = new VentaBO().getCabeceraVenta(folio);
        // The address gets no coordinates here, so the Latitud and Longitud checked below can only
        // have come from GpsService's last fix.
        TDocNvDir dir = new TDocNvDir();
        dir.CodDocNvDireccion = folio;
        dir.CodCliente = "C001";
        dir.CodSucursal = "S0011";
        dir.DIR_CALLE = "LOS ALAMOS";
        assertTrue(new VentaBO().createDireccionNotaVenta(cabecera, dir));
        assertEquals(Arrays.asList("-36.8201 -73.0444"), RouteClientTest.column(
                "SELECT Latitud || ' ' || Longitud FROM TDocNvDir WHERE CodDocNvDireccion = ?", folio));
    }

    @Test
    public void gpsTrackerKeepsTheLastFixWhenStarted() {
        Robolectric.buildService(GPSTracker.class).create();
        fix(LocationManager.GPS_PROVIDER, -33.45, -70.66);
        assertEquals(-33.45, GPSTracker.Latitude, 1e-9);
        assertEquals(-70.66, GPSTracker.Longitud, 1e-9);
    }

    /**
     * Simulates a fix from the given provider, stamped with the current time.
     */
    private static void fix(String provider, double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(provider);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        // Running the main looper lets posted listener callbacks finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
