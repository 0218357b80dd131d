/*
 * Screen shown while storage or location permission is missing. Each time it resumes, it rechecks
 * both permissions into static flags on PermisoBO and starts Login once both are granted. Its two
 * buttons either open this app's system settings page, where the permissions can be granted, or
 * leave to the home screen. setup() binds the views first, then wires the click handlers, so the
 * button fields are set before listeners are attached.
 */
package com.obnotia.autoventa;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.obnotia.autoventa.BO.PermisoBO;

public class PermisoDenegado extends BaseActivity {

    private Button Btnconfiguracion;
    private Button Btnsalir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permiso_denegado);
    }

    /**
     * Runs on first show and again when the user comes back from the settings page, so a
     * permission granted there is picked up here without recreating the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        ValidarPermisoAlmacenamiento();
        ValidarPermisoLocalizacion();
        // Both flags must be true. The checks above only write them on API 23 and later, so on
        // older devices the values PermisoBO already holds decide.
        if(PermisoBO.PermisoAlmacenamiento && PermisoBO.PermisoLocalizacion){
            Intent in = new Intent(this,Login.class);
            startActivity(in);
        }
        // setup still runs after Login has been started, so the buttons are bound and wired in
        // both cases.
        setup();
    }

    @Override
    protected void setup() {
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    @Override
    protected void fillActions() {
        Btnconfiguracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenConfiguracion();
            }
        });
        Btnsalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exit();
            }
        });
    }

    @Override
    protected void setVisibility() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void setVWParameters() {
        SetBtnConfiguracion();
        SetBtnSalir();
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {

    }

    /**
     * Sets PermisoBO.PermisoAlmacenamiento from the current write-storage grant; below API 23 the
     * flag is left untouched.
     */
    @TargetApi(23)
    public void ValidarPermisoAlmacenamiento(){
        if (Build.VERSION.SDK_INT >= 23) {
            int resultado = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(resultado == PackageManager.PERMISSION_GRANTED){
                PermisoBO.PermisoAlmacenamiento=true;
            }else{
                PermisoBO.PermisoAlmacenamiento=false;
            }
        }
    }

    /**
     * Location counts as granted only when both fine and coarse location are granted; if either is
     * denied the flag becomes false.
     */
    @TargetApi(23)
    public void ValidarPermisoLocalizacion(){
        if (Build.VERSION.SDK_INT >= 23) {
            int resultado1 = ContextCompat.checkSelfPermission(this, Manifest.permission
                    .ACCESS_FINE_LOCATION);
            int resultado2 = ContextCompat.checkSelfPermission(this, Manifest.permission
                    .ACCESS_COARSE_LOCATION);
            if(resultado1 == PackageManager.PERMISSION_GRANTED && resultado2 == PackageManager.PERMISSION_GRANTED){
                PermisoBO.PermisoLocalizacion=true;
            }else{
                PermisoBO.PermisoLocalizacion=false;
            }
        }
    }

    /**
     * Opens the system details page for this app's own package, addressed by a package: URI built
     * from getPackageName().
     */
    private void OpenConfiguracion(){
        startActivity(new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)
        ));
    }

    /**
     * Starts the launcher home screen in a new task, which moves the app to the background without
     * finishing this activity.
     */
    private void Exit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds a dialog that can't be cancelled by back or outside touch: its positive button opens
     * the location source settings and its negative button just dismisses it.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS está desactivado")
                .setCancelable(false)
                .setPositiveButton("Activar GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Must run before fillActions, which sets listeners on these fields.
     */
    private void SetBtnConfiguracion(){ Btnconfiguracion = (Button) findViewById(R.id.configuracion);}
    private void SetBtnSalir(){ Btnsalir = (Button) findViewById(R.id.salir);}



}
