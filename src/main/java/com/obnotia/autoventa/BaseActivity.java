/*
 * Base Android activity that gives subclasses shared screen helpers: choosing a spinner entry by
 * its text, enabling or disabling spinners, logging out to the Login screen, a one-button alert, a
 * single progress dialog held in pdg, and locking or releasing screen rotation. Subclasses supply
 * the six abstract setup hooks.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Spinner;

public abstract class BaseActivity extends Activity {
    protected final Activity currentActivity = this;
    protected ProgressDialog pdg;

    protected abstract void fillActions();

    protected abstract void fillData();

    protected abstract void getIntentExtras(Bundle bundle);

    protected abstract void setVWParameters();

    protected abstract void setVisibility();

    protected abstract void setup();

    /**
     * Selects the first item whose equals matches str; with no match the selection is left as it
     * was. Any exception, such as one from a null item, is swallowed and ends the scan.
     */
    protected void setSpnSelection(Spinner spinner, String str) {
        try {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).equals(str)) {
                    spinner.setSelection(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    protected void logout() {
        // finish closes this screen so it isn't left underneath the Login screen started next.
        finish();
        startActivity(new Intent(this, Login.class));
    }

    protected void disableSpinner(Spinner spinner) {
        spinner.setEnabled(false);
        spinner.setClickable(false);
    }

    protected void enableSpinner(Spinner spinner) {
        spinner.setEnabled(true);
        spinner.setClickable(true);
    }

    protected void BasicDialog(String title, String msg) {
        // The listener is empty, so tapping Aceptar only closes the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        };
        new AlertDialog.Builder(this.currentActivity).setMessage(msg).setTitle(title).setPositiveButton("Aceptar", listener).show();
    }

    protected void showProgressDialog(String title) {
        // Afterwards pdg is null unless hiding threw, so the null branch is the usual path. That
        // branch also calls setCancelable(false).
        hideProgressDialog();
        // Exceptions from creating or showing the dialog are dropped, so a failure shows nothing
        // and reports nothing.
        try {
            if (this.pdg != null && !this.pdg.isShowing()) {
                this.pdg = new ProgressDialog(this.currentActivity);
                this.pdg.setIndeterminate(false);
                this.pdg.setCancelable(false);
                this.pdg.show();
                this.pdg.setTitle(title);
                this.pdg.setMessage(title);
            } else if (this.pdg == null) {
                this.pdg = new ProgressDialog(this.currentActivity);
                this.pdg.setIndeterminate(false);
                this.pdg.setCancelable(false);
                this.pdg.show();
                this.pdg.setTitle(title);
                this.pdg.setMessage(title);
            } else {
                hideProgressDialog();
            }
        } catch (Exception e) {
        }
    }

    protected void hideProgressDialog() {
        try {
            // A showing dialog is dismissed and the reference cleared. A dialog that exists but
            // isn't showing keeps its reference.
            if (this.pdg != null && this.pdg.isShowing()) {
                this.pdg.hide();
                this.pdg.dismiss();
                this.pdg = null;
            } else if (this.pdg == null) {
                this.pdg = new ProgressDialog(this.currentActivity);
                this.pdg.hide();
                this.pdg.dismiss();
                this.pdg = null;
            }
        } catch (Exception e) {
        }
    }

    protected void disableOrientationSensor() {
        try {
            // 5 is ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, so rotation stops following the
            // device sensor.
            setRequestedOrientation(5);
        } catch (Exception e) {
            Log.v("Error al bloquear la orientación", "Error:" + e.getMessage());
        }
    }

    protected void enableOrientationSensor() {
        try {
            // 10 is ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, which lets the sensor choose
            // among all four orientations.
            setRequestedOrientation(10);
        } catch (Exception e) {
            Log.v("Error al habilitar la orientación", "Error:" + e.getMessage());
        }
    }

}
