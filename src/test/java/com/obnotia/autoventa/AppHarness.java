package com.obnotia.autoventa;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.obnotia.autoventa.BO.PermisoBO;
import com.obnotia.autoventa.Helpers.Funciones;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import syncserver.SyncServer;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers that drive the app as a user would: permissions, menus, login, waiting on its threads. */
public final class AppHarness {
    private AppHarness() {}

    public static final String PRINTER_MAC = "00:11:22:33:AA:BB";

    /**
     * Clears the process-wide state the app keeps in statics (databases opened on an earlier test's
     * storage, permission flags), as a fresh process would have it.
     */
    public static void reset() {
        settle();
        Globales.db = null;
        Globales.DBNAccess = null;
        Globales.fn = new Funciones();
        Globales.CurrUsuario = "";
        PermisoBO.PermisoAlmacenamiento = false;
        PermisoBO.PermisoLocalizacion = false;
        PermisoBO.GpsActivo = false;
        GpsService.svrContext = null;
        GPSTracker.svrContext = null;
    }

    /**
     * Waits until no thread runs the app's code any more (the sync, and the clean-up SyncBO starts
     * after each sync), so an earlier test's work can't reach the next test's storage.
     */
    public static void settle() {
        idleUntil(() -> {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement frame : t.getValue())
                    if (t.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.obnotia.autoventa.")) return false;
            return true;
        }, 20000);
    }

    /** Starts the sync server stand-in on a free port, over a fresh copy of its data. */
    public static SyncServer startServer() throws IOException {
        Path dir = Files.createTempDirectory("syncdata");
        try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs/syncserver/data"))) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (!f.getFileName().toString().equals("uploads.json")) Files.copy(f, dir.resolve(f.getFileName()));
        }
        return SyncServer.start(0, dir, dir.resolve("uploads.json"));
    }

    /** Adds rows (tab-separated, one a line) to a table of the server's data, its temporary copy. */
    public static void appendData(SyncServer server, String table, String rows) throws IOException {
        Files.write(server.dataDir().resolve(table + ".tsv"), rows.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
    }

    /** The cells of a grid row as the user reads them, joined by "|" (row 0 is the first under the header). */
    public static String gridRow(android.widget.TableLayout grid, int index) {
        android.widget.TableRow r = (android.widget.TableRow) grid.getChildAt(index + 1);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) s.append(i == 0 ? "" : "|").append(((android.widget.TextView) r.getChildAt(i)).getText().toString().trim());
        return s.toString();
    }

    /** Points the app at the server through its own setting, the preference URLWS. */
    public static void pointAt(SyncServer server) {
        Globales.fn.SetParametro("URLWS", server.url(), RuntimeEnvironment.getApplication());
    }

    /** Starts Login as SplashScreen does once permissions are granted. */
    public static Login startLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /** Fresh state, a running server the app points at, and a logged-in seller on the route screen. */
    public static ClienteRuta loggedIn(SyncServer server, String user, String pass) {
        Login login = startLogin();
        pointAt(server);
        return (ClienteRuta) login(login, user, pass);
    }

    /**
     * Gives the Bluetooth adapter one paired printer (a device: a plain stand-in) and returns the
     * buffer that collects the bytes the app sends to it.
     */
    public static ByteArrayOutputStream pairPrinter() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER_MAC);
        shadowOf(printer).setName("Impresora");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        shadowOf(socket).setOutputStream(new java.io.PipedOutputStream() { // keeps what the app writes
            @Override public void write(int b) { synchronized (received) { received.write(b); } }
            @Override public void write(byte[] b, int off, int len) { synchronized (received) { received.write(b, off, len); } }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return received;
    }

    /** Lays a list out on a tall screen, so that every row it holds gets its view. */
    public static void layOut(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** Runs the main looper until cond holds, letting the app's worker threads run; false on time-out. */
    public static boolean idleUntil(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Waits until the latest dialog (the app's progress dialogs) is closed. */
    public static void awaitDialogClosed(long millis) {
        idleUntil(() -> { Dialog d = ShadowDialog.getLatestDialog(); return d == null || !d.isShowing(); }, millis);
    }

    /** Builds and shows the next screen of this app that was started (plain or for a result); null if none. */
    public static Activity next(Activity from) {
        ShadowActivity s = shadowOf(from);
        Intent i = s.getNextStartedActivity();
        while (i != null && i.getComponent() == null) i = s.getNextStartedActivity(); // another app's screen
        if (i == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks an options-menu item and returns the screen it opened, if any. */
    public static Activity menu(Activity a, int itemId) {
        shadowOf(a).clickMenuItem(itemId);
        return next(a);
    }

    /** Answers each permission request as a user who grants it, until the splash screen opens its next screen. */
    public static Activity followPermissions(Activity splash) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity s = shadowOf(splash);
        ShadowActivity.PermissionsRequest last = null;
        for (int round = 0; round < 4; round++) {
            ShadowActivity.PermissionsRequest r = s.getLastRequestedPermission();
            if (r == null || r == last) break;
            last = r;
            shadowOf(app).grantPermissions(r.requestedPermissions);
            answer(splash, r, PackageManager.PERMISSION_GRANTED);
        }
        return next(splash);
    }

    /** Hands the splash screen the same answer for each permission of the request, as Android does. */
    public static void answer(Activity splash, ShadowActivity.PermissionsRequest r, int result) {
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, result);
        try { // as Activity.dispatchRequestPermissionsResult does before handing the answer on
            java.lang.reflect.Field f = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
            f.setAccessible(true);
            f.setBoolean(splash, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        splash.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** Types user and password on Login and presses Entrar until the route opens (the first time, a sync runs between). */
    public static Activity login(Login login, String user, String pass) {
        for (int attempt = 0; attempt < 3; attempt++) {
            ((EditText) login.findViewById(R.id.editText1)).setText(user);
            ((EditText) login.findViewById(R.id.editText2)).setText(pass);
            login.Checklogin(null);
            awaitDialogClosed(60000);
            Activity a = next(login);
            if (a != null) return a;
        }
        return null;
    }
}
