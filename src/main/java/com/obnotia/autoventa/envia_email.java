/*
 * Screen for composing an email about an approved sale. On creation it clears the recipient and
 * fills the subject and a signature body from Globales.CurrUsuario. Sending does not send mail
 * here: it stores a row in tbEmailCliente keyed by Globales.CurrFolio, with state "N" and today's
 * date as yyyyMMdd. Globales.bEnviaEM is set only after that insert succeeds, and then the screen
 * closes. Cancel closes without storing anything.
 */
package com.obnotia.autoventa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class envia_email extends Activity
{
    private EditText txtMailTo;
    private EditText txtSubject;
    private EditText txtBodyMessage;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.envia_email);
        txtMailTo = (EditText)findViewById(R.id.editText1);
        txtSubject = (EditText)findViewById(R.id.editText2);
        txtBodyMessage = (EditText)findViewById(R.id.editText3);
        txtMailTo.setText("");
        txtSubject.setText("[ODIS]--["+Globales.CurrUsuario+"]-Venta Aprobada");
        String M="Saludos Cordiales,\n";
        M+=Globales.CurrUsuario+"\n";
        M+="Ejecutivo de ventas \n";
        txtBodyMessage.setText(M);
    }
    public void onClick_BtnEnviar(View view) {
        String strs = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        strs = String.valueOf(Globales.CurrFolio);

        // The pipe-joined values must keep the same order as the column list passed at the insert
        // below. For example, folio 120 gives "120|to|subject|body|N|20240101".
        strs+="|" + txtMailTo.getText();
        strs+="|" + txtSubject.getText();
        strs+="|" + txtBodyMessage.getText();
        strs+="|" + "N";
        strs+="|" + sdf.format(now);
        try {
            // If the insert returns false or throws, the method returns early. The screen stays
            // open and bEnviaEM keeps its old value.
            if (!Globales.db.InsertaData("tbEmailCliente", "CodSP|MailTo|Subject|BodyMessage|Estado|Creado", strs)) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        };
        Globales.bEnviaEM=true;
        finish();
    }
    public void onClick_BtnCancelar(View view) {
        finish();
    }
}
