package com.obnotia.autoventa;

import android.app.Application;
import android.content.Context;

/**
 * Application class: keeps the application context for code that runs before any screen,
 * such as the static Funciones built by Globales.
 */
public class Autoventas extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
