/*
 * Checks a single rut string off the UI thread. It shows a "Validando RUT..." dialog while
 * running. It sends ValidarRutNC with the stored user and password to the configured URL, then
 * reports through IvalidacionResponse once the dialog is dismissed.
 */
package com.obnotia.autoventa.Helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TaskValidarRutNC extends AsyncTask<String, Void, String> {

    private static final String WS_NAMESPACE = "http://sync.vendor.example/";
    private static final String WS_METHOD_VALIDAR = "ValidarRutNC";
    private static final String WS_ACTION_VALIDAR = WS_NAMESPACE+WS_METHOD_VALIDAR;

    private Activity activity;
    private Context context;

    private ProgressDialog dialog = null;
    /**
     * Must be set before execution ends, since every onPostExecute path calls it.
     */
    public ValidacionResponseInterface IvalidacionResponse;


    public TaskValidarRutNC(Activity activity) {
        this.activity = activity;
        this.context = activity;
        dialog = new ProgressDialog(context);

    }

    @Override
    protected String doInBackground(String... strings) {

        String result ="ERROR";
        try {

            vConfigParamMO vConfigParamMO =new vConfigParamMO();
            vConfigParam vConfigParam=vConfigParamMO.getConfigParam(context);

            // Only strings[0] is read. Calling execute with no arguments throws inside the try and
            // yields "ERROR".
            String rut = strings[0];


            SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_VALIDAR);

            request.addProperty("sUsuario", vConfigParam.User);
            request.addProperty("sContrasena", vConfigParam.Password);
            request.addProperty("rut", rut);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.bodyOut = request;
            envelope.setOutputSoapObject(request);
            // Timeout of 20000 milliseconds for the SOAP call.
            HttpTransportSE transport = new HttpTransportSE(vConfigParam.UrlWS, 20000);
            transport.debug = true;

            transport.call(WS_ACTION_VALIDAR, envelope);


            // A complex reply makes this cast throw, which becomes "ERROR".
            SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();

            result = resultString.toString();


        }catch (Exception ex)
        {
            if (dialog != null) {
                dialog.dismiss();
            }

            result="ERROR";
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage("Validando RUT...");
        dialog.setCancelable(false);
        dialog.show();


    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);

        if (result ==null)
        {

            if (dialog != null) {
                dialog.dismiss();
            }

            IvalidacionResponse.onValidacionResponse("ERROR");

            return;
        }


        // Any reply other than null, "" or "0" passes through, including the "ERROR" from a failed
        // call. The else branch covers "" and "0".
        if (result !=null &&!result.equalsIgnoreCase("") &&!result.equalsIgnoreCase("0")) {

            if (dialog != null) {
                dialog.dismiss();
            }

            IvalidacionResponse.onValidacionResponse(result);

        }

        else {

            if (dialog != null) {
                dialog.dismiss();
            }

            IvalidacionResponse.onValidacionResponse("ERROR");

        }




    }

}
