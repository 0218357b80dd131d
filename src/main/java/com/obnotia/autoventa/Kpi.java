/*
 * Shows a web page of performance indicators in a WebView and logs in through the URL with the
 * user name, a hash of the stored password and the device id. The base URL comes from the T_URL
 * general parameter, with a built-in default when that parameter is missing or empty. A single
 * ProgressDialog is shown while each page loads and dismissed when the page finishes or fails; on
 * failure TestConnections checks the web-service URL from the config to choose between a generic
 * error page and one saying that server access is needed. The BaseActivity setup hooks are empty
 * here and run once per instance, guarded by bSetup.
 */
package com.obnotia.autoventa;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obnotia.autoventa.Model.ParamGen;
import com.obnotia.autoventa.Model.ParamGenMO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Kpi extends BaseActivity {

    private boolean bSetup = false;
    private String sLoginUsr;
    private WebView webview_kpi;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_kpi);

        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());

        disableOrientationSensor();

        webview_kpi = (WebView) findViewById(R.id.webview_kpi);

        ParamGen oURL = new ParamGen();
        String url = "";

        // The value is used only if the parameter exists, is not empty and has a non-empty
        // ValorParametro; otherwise url stays empty.
        oURL = new ParamGenMO().getById("T_URL");

        if (oURL != null && !oURL.isEmpty() && oURL.ValorParametro != null && !oURL.ValorParametro.isEmpty()) {
            url = oURL.ValorParametro;
        }

        // The default applies whenever no usable parameter value was found.
        if (url.equals("")) {
            url = "http://203.0.113.10/web_ventamovil/Login.aspx";
        }

        webview_kpi.getSettings().setJavaScriptEnabled(true);

        // Created once and reused by the client callbacks, which show it on every page start and
        // dismiss it on finish or error.
        pd = ProgressDialog.show(this, "", "Cargando...", true);

        webview_kpi.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps link navigation inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap fav) {
                pd.show();
            }

            // when finish loading page
            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pd.dismiss();

                // Chooses the error page by whether the web service answers: if it does, the
                // message is generic; if not, it asks for server access.
                if (TestConnections()) {
                    webview_kpi.loadData("<html><head></head><body>"
                            + "    <h3 align='center'>Ha ocurrido un error!!</h3>"
                            + "</body></html>", "text/html", null);
                } else {
                    webview_kpi.loadData("<html><head></head><body>"
                            + "    <h3 align='center'>Se requiere acceso al servidor para ver este contenido</h3>"
                            + "</body></html>", "text/html", null);
                }
            }
        });

        // el webview se logea con usuario, clave cifrada e id del dispositivo
        if (Globales.fn.GetParametro("PASS", this) != null) {

            // The password is lowercased before hashing, so the server receives the hash of the
            // lowercase form.
            String pass = ConvertirSHA256(Globales.fn.GetParametro("PASS", this).toLowerCase());
            // The raw stored value is sent only when the hash comes back null.
            pass = pass != null ? pass : Globales.fn.GetParametro("PASS", this);

            // The user, hashed key and device id are appended as query parameters exactly as
            // stored, after a "/" added to the base URL.
            webview_kpi.loadUrl(url + "/?usuario=" + sLoginUsr + "&key=" + pass + "&id_device=" + Globales.fn.GetParametro("DEVICEID", this));

        } else {
            Toast.makeText(Kpi.this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            showProgressDialog("Procesando...");
            getIntentExtras(null);
            setup();
            hideProgressDialog();
        } catch (Exception ex) {
            hideProgressDialog();
            Toast.makeText(Kpi.this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog is not left attached to an activity that is being
        // destroyed.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setup() {

        if (sLoginUsr.equalsIgnoreCase("")) {
            logout();
        }

        // The hooks run only on the first resume; the login check above still runs on every
        // resume.
        if (!bSetup) {
            setVWParameters();
            setVisibility();
            fillData();
            fillActions();
        }

        bSetup = true;
    }

    @Override
    protected void fillActions() {

    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {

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

    // Pese al nombre, calcula el hash SHA-512 (UTF-16LE) en hexadecimal
    private String ConvertirSHA256(String base) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            digest.update(base.getBytes("UTF-16LE"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] hash = digest.digest();

        StringBuffer hexString = new StringBuffer();

        for (byte aHash : hash) {
            // Masking with 0xff turns the signed byte into 0 to 255, e.g. byte -1 becomes 255 and
            // then "ff".
            String hex = Integer.toHexString(0xff & aHash);

            // Pads single digits to two, e.g. byte 10 gives "a", written as "0a", so every byte
            // adds exactly two characters.
            while (hex.length() < 2) {
                hex = "0" + hex;
            }

            hexString.append(hex);
        }

        return hexString.toString();
    }

    private boolean TestConnections() {
        // The config is read through Globales.ApplicationContext, while SyncFunction gets this
        // activity's application context.
        vConfigParam config = new vConfigParamMO().getConfigParam(Globales.ApplicationContext);

        SyncFunction syncFunction = new SyncFunction(getApplicationContext());

        // Returns exactly what TestConnect reports for the configured web-service URL.
        if (syncFunction.TestConnect(config.UrlWS)) {
            return true;
        } else {
            return false;
        }
    }
}
