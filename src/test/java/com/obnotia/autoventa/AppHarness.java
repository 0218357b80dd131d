package com.obnotia.autoventa;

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

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers that drive the app as a user would: permissions, menus, login, waiting on its threads. */
public final class AppHarness {
    private AppHarness() {}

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

    /** Builds and shows the activity the given one started last (plain or for a result); null if none. */
    public static Activity next(Activity from) {
        ShadowActivity s = shadowOf(from);
        Intent i = s.getNextStartedActivity();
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
            int[] granted = new int[r.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            try { // as Activity.dispatchRequestPermissionsResult does before handing the answer on
                java.lang.reflect.Field f = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                f.setAccessible(true);
                f.setBoolean(splash, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            splash.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        }
        return next(splash);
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
