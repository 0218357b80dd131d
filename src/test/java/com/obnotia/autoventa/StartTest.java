/*
 * Robolectric tests of the launch permission flow. SplashScreen asks first for storage and then
 * for location, goes on to Login when both are granted, and opens PermisoDenegado when one of them
 * is refused. The refusal screen is then built from the intent the splash started, to check its
 * settings and home buttons and that it moves on to Login when resumed after the permissions have
 * been granted.
 */
package com.obnotia.autoventa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen's permission steps and the screen for refused permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Resets the harness before each test; no sync server is started because these tests never
     * reach past Login.
     */
    @Before
    public void setUp() {
        AppHarness.reset();
    }

    @Test
    public void grantedPermissionsLeadToLogin() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        Activity splash = controller.get();
        // followPermissions answers the splash's permission requests and gives the screen that
        // follows, which must be Login.
        assertTrue(AppHarness.followPermissions(splash) instanceof Login);
        controller.pause().resume(); // back from the permission dialog: Login is not opened twice
        // No further activity is started after the resume.
        assertNull(AppHarness.next(splash));
    }

    @Test
    public void refusedStorageWithLocationAlreadyGrantedLeadsToTheRefusalScreen() {
        // Location is granted before the splash starts, so the only request left is for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Refusing that last request, storage, is enough to open the refusal screen.
        AppHarness.answer(splash, shadowOf(splash).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        assertTrue(AppHarness.next(splash) instanceof PermisoDenegado);
    }

    @Test
    public void refusedLocationLeadsToTheRefusalScreenWhichSendsToSettingsOrHomeAndOnToLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity s = shadowOf(splash);
        ShadowActivity.PermissionsRequest storage = s.getLastRequestedPermission();
        // The storage permissions are granted in the application as well as in the answer, so
        // later permission checks also see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.requestedPermissions);
        AppHarness.answer(splash, storage, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.PermissionsRequest location = s.getLastRequestedPermission();
        // Location is asked in a second request with request code 1.
        assertEquals(1, location.requestCode);
        AppHarness.answer(splash, location, PackageManager.PERMISSION_DENIED);

        // The started intent is taken and then used to build the refusal screen, so it gets the
        // same extras the splash sent.
        Intent toRefused = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermisoDenegado.class.getName(), toRefused.getComponent().getClassName());
        ActivityController<PermisoDenegado> controller = Robolectric.buildActivity(PermisoDenegado.class, toRefused).setup();
        PermisoDenegado refused = controller.get();
        refused.findViewById(R.id.configuracion).performClick();
        Intent settings = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package details.
        assertEquals("package:com.obnotia.autoventa", settings.getDataString());
        refused.findViewById(R.id.salir).performClick();
        // Exit starts the home screen instead of finishing back into the splash.
        assertTrue(shadowOf(refused).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Back from the settings screen with location granted there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The pause and resume stand in for returning from settings; the screen checks the
        // permissions again on resume and now goes to Login.
        controller.pause().resume();
        assertTrue(AppHarness.next(refused) instanceof Login);
    }
}
