package com.obnotia.autoventa;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher activity under Robolectric, as Android would, and prints
 * each screen it reaches. Run with: mvn -B test -Dtest=Launcher
 * With -Dlauncher.url=http://127.0.0.1:PORT/WS/WebSync.asmx -Dlauncher.user=U -Dlauncher.pass=P it
 * sets that server URL on the configuration screen and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash);
        Activity login = AppHarness.followPermissions(splash);
        show(login);
        String url = System.getProperty("launcher.url");
        if (url == null || url.isEmpty()) return;
        Activity conf = AppHarness.menu(login, R.id.m_Configuration);
        show(conf);
        ((EditText) conf.findViewById(R.id.editText1)).setText(url);
        ((configuracion) conf).OnClickSave(null);
        Activity ruta = AppHarness.login((Login) login, System.getProperty("launcher.user"), System.getProperty("launcher.pass"));
        show(login);
        if (ruta != null) show(ruta);
    }

    static void show(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.println("== " + a.getClass().getSimpleName() + " ==" + sb);
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append("\n  ").append(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
