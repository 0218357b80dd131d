/*
 * Checks the storage permission, then GPS status, then the location permissions, and opens Login
 * once both permissions are granted; below API 23 it opens Login straight away. The answers are
 * kept in static flags of PermisoBO (PermisoAlmacenamiento, PermisoLocalizacion, GpsActivo), which
 * onResume also reads. The steps form a chain of callbacks: onCreate calls
 * ValidarPermisoAlmacenamiento, the storage answer (code 0) leads to the GPS check, and disabled
 * GPS sends the user to location settings (code 6). The return from settings leads to
 * ValidarPermisoLocalizacion, and the location answer (code 1) opens Login or PermisoDenegado.
 */
package com.obnotia.autoventa;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.obnotia.autoventa.BO.PermisoBO;

//Descripción:      Solicita los permisos de almacenamiento y localización y redirecciona al login si están concedidos
public class SplashScreen extends BaseActivity {

    private String sLoginUsr = "";

    //Manejo del GPS al volver de la configuración de localización
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){

        // Code 6 is the request code showGPSDisabledAlertToUser uses for the location settings
        // screen.
        if(requestCode == 6)
        {
            // The flag is set here but never cleared, so once GPS has been seen on, a later return
            // with it off still goes on to the location check.
            if(PermisoBO.CheckGpsStatus(this)){
                PermisoBO.GpsActivo = true;
            }

            // With GPS off the alert is shown again, so the flow cannot move past this point until
            // GPS is on.
            if(PermisoBO.GpsActivo)
                ValidarPermisoLocalizacion();
            else
                showGPSDisabledAlertToUser();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash_screen);

        // Starts the permission chain; the remaining steps run from the permission and activity
        // result callbacks.
        ValidarPermisoAlmacenamiento();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flags are static fields of PermisoBO, so they keep their values between instances.
        // When both permissions are already granted, Login opens here. onResume runs after
        // onCreate and after onActivityResult; once a permission answer has opened it and
        // finished this screen, it is not opened again.
        if(PermisoBO.PermisoAlmacenamiento && PermisoBO.PermisoLocalizacion && !isFinishing())
            startActivity(new Intent(this, Login.class));

        // setup calls the four hooks in a fixed order; in this class all of them are empty.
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
    protected void setVWParameters() {

    }

    @Override
    protected void setVisibility() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void fillActions() {

    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {

    }

    @TargetApi(23)
    public void ValidarPermisoAlmacenamiento() {
        // Runtime permission requests exist only from API 23; older devices take the direct path
        // to Login.
        if (Build.VERSION.SDK_INT >= 23) {
            // When storage is granted, the flag is set and the flow moves to the GPS check;
            // otherwise the system dialog is shown and the flow resumes in
            // onRequestPermissionsResult with code 0.
            if(ContextCompat.checkSelfPermission(SplashScreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                PermisoBO.PermisoAlmacenamiento = true;
                //Se valida el GPS

                if(PermisoBO.CheckGpsStatus(this)){
                    ValidarPermisoLocalizacion();
                }
                else {
                    showGPSDisabledAlertToUser();
                }
            } else {
                PermisoBO.PermisoAlmacenamiento = false;
                requestPermissions(new String[] {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 0);
            }
        } else {
            startActivity(new Intent(this, Login.class));
        }
    }

    @TargetApi(23)
    public void ValidarPermisoLocalizacion() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Both fine and coarse location must be granted; if either is missing, both are
            // requested together under code 1.
            if((ContextCompat.checkSelfPermission(SplashScreen.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(SplashScreen.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                // Login is left to onResume; a refused storage permission goes to PermisoDenegado.
                PermisoBO.PermisoLocalizacion = true;
                if (!PermisoBO.PermisoAlmacenamiento) startActivity(new Intent(this, PermisoDenegado.class));
            } else {
                PermisoBO.PermisoLocalizacion = false;
                requestPermissions(new String[] {
                        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
                }, 1);
            }
        } else {
            startActivity(new Intent(this, Login.class));
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // This is true after a plain refusal, so the user gets an explanation dialog that can
            // only be closed by asking again; after a refusal with "don't ask again" it is false
            // and the grant result decides.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermisoBO.PermisoAlmacenamiento = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                builder.setTitle("Acceder al almacenamiento");
                builder.setMessage("Debe aceptar este permiso para poder utilizar la aplicación de Autoventa.");
                builder.setCancelable(false);
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] permissions = new String[] {
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        requestPermissions(permissions, 0);
                    }
                });
                builder.show();
            } else {
                // Only grantResults[0] is read, since only one permission is requested under code
                // 0.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermisoBO.PermisoAlmacenamiento = true;
                    //TODO: Solicitud de permiso de Localización
                    if(PermisoBO.CheckGpsStatus(this)){
                        ValidarPermisoLocalizacion();
                    }
                    else {
                        showGPSDisabledAlertToUser();
                    }
                } else {
                    // A refused storage permission still leads on to GPS and location; with the
                    // storage flag false, ValidarPermisoLocalizacion or the code 1 result then
                    // opens PermisoDenegado.
                    if(PermisoBO.CheckGpsStatus(this)){
                        ValidarPermisoLocalizacion();
                    }
                    else {
                        showGPSDisabledAlertToUser();
                    }
                    PermisoBO.PermisoAlmacenamiento = false;
                }
            }
        }

        if (requestCode == 1) {
            // Only the fine location rationale is checked, although both location permissions were
            // requested.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermisoBO.PermisoLocalizacion = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                builder.setTitle("Acceder a la localización");
                builder.setMessage("Debe aceptar este permiso para poder utilizar la aplicación de Autoventa.");
                builder.setCancelable(false);
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] permissions = new String[] {
                                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION
                        };
                        requestPermissions(permissions, 1);
                    }
                });
                builder.show();
            } else {
                // grantResults[0] is the answer for ACCESS_FINE_LOCATION, the first entry of the
                // requested array.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermisoBO.PermisoLocalizacion = true;

                    // PermisoLocalizacion was just set to true, so this test depends on storage
                    // alone: Login and finish when storage was granted, PermisoDenegado otherwise.
                    if(PermisoBO.PermisoAlmacenamiento && PermisoBO.PermisoLocalizacion)
                    {
                        startActivity(new Intent(this, Login.class));
                        // Removes the splash so going back from Login does not return to it.
                        finish();
                    }
                    else {
                        PermisoBO.PermisoAlmacenamiento = false;
                        startActivity(new Intent(this, PermisoDenegado.class));
                    }

                } else {
                    // A refusal opens PermisoDenegado without finishing this screen.
                    PermisoBO.PermisoLocalizacion = false;
                    startActivity(new Intent(this, PermisoDenegado.class));
                }
            }
        }
    }


    /**
     * Non-cancellable alert whose only button opens the system location settings with request code
     * 6; onActivityResult continues the flow from there.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("GPS")
                .setMessage("GPS está desactivado")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("Activar GPS",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(callGPSSettingIntent,6);

                            }
                        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
	
}
