/*
 * Shows the phone's paired Bluetooth devices, lets the user pick one and sends the print job to it
 * as a single block. onCreate fills the list and preselects the saved printer through seleccionar.
 * seleccionar writes direccionSeleccionada, which imprimir reads. imprimir hands the chosen device
 * to enviar on a worker thread, and enviar reads lineas there. A default result is set before
 * anything else so that every way out of the screen leaves a code. Only a finished send replaces
 * that default, just before finish.
 */
package com.obnotia.autoventa.PM;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.Param;
import com.obnotia.autoventa.Model.PrintErrorCodes;
import com.obnotia.autoventa.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Prints the CPCL lines of the "CPCL" extra on a paired Bluetooth printer (RFCOMM, SPP) and
 * finishes with a Model/PrintErrorCodes value as its result.
 */
public class PrintActivity extends Activity {

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in enviar. The test harness
     * registers its fake socket under the same string, so both must stay equal.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Null on a device without Bluetooth. Then getBondedDevices is never called, the list stays
     * empty and the activity finishes before imprimir can use this field.
     */
    private BluetoothAdapter adapter;
    /**
     * Read once in onCreate. After that it is only read, by the worker thread in enviar.
     */
    private String[] lineas;
    /**
     * The empty string means no printer has been chosen yet. imprimir tests for exactly this
     * value.
     */
    private String direccionSeleccionada = "";
    private TextView print_status_txt;
    private Button printButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_activity);
        // Back without printing must not give RESULT_CANCELED, which is 0 (printed) for the callers.
        setResult(PrintErrorCodes.NO_PRINTER_FOUND);

        lineas = getIntent().getStringArrayExtra(PrintIntentCommands.CPCL);
        print_status_txt = (TextView) findViewById(R.id.print_status_txt);
        printButton = (Button) findViewById(R.id.printButton);
        final ListView lvPairedDevices = (ListView) findViewById(R.id.lvPairedDevices);

        // The printer chosen in select_print is preselected when it is still paired.
        String guardada = Globales.fn.GetParametro(Param.MacPrinter, getApplicationContext());
        // Row indices match ListView positions, so the click position and posicionGuardada index
        // straight into this list.
        final ArrayList<HashMap<String, String>> filas = new ArrayList<HashMap<String, String>>();
        int posicionGuardada = -1;
        adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Set<BluetoothDevice> pareados = adapter == null ? new HashSet<BluetoothDevice>() : adapter.getBondedDevices();
            for (BluetoothDevice device : pareados) {
                HashMap<String, String> fila = new HashMap<String, String>();
                fila.put("nombre", device.getName());
                fila.put("direccion", device.getAddress());
                // Addresses are compared without case. A null saved value matches no device.
                if (device.getAddress().equalsIgnoreCase(guardada)) {
                    // The index is taken before add, so it is the new row's position. For example,
                    // a match on the third device gives size 2, and 2 is that row's index.
                    posicionGuardada = filas.size();
                }
                filas.add(fila);
            }
        } catch (SecurityException e) {
            // Without the Bluetooth permission no paired printer can be used.
            filas.clear();
        }
        // Finishing here keeps NO_PRINTER_FOUND as the result, and the return skips setting up the
        // listeners.
        if (filas.isEmpty()) {
            finish();
            return;
        }

        lvPairedDevices.setAdapter(new SimpleAdapter(this, filas, R.layout.printer_row_layout,
                new String[]{"nombre", "direccion"}, new int[]{R.id.tvDeviceName, R.id.tvDeviceAddress}));
        lvPairedDevices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With no saved match nothing is checked, and direccionSeleccionada stays empty until the
        // user taps a row.
        if (posicionGuardada >= 0) {
            lvPairedDevices.setItemChecked(posicionGuardada, true);
            seleccionar(filas.get(posicionGuardada));
        }

        lvPairedDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvPairedDevices.setItemChecked(position, true);
                seleccionar(filas.get(position));
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imprimir();
            }
        });
    }

    private void seleccionar(HashMap<String, String> fila) {
        direccionSeleccionada = fila.get("direccion");
        print_status_txt.setText("Impresora: " + fila.get("nombre") + " " + direccionSeleccionada);
    }

    private void imprimir() {
        if (direccionSeleccionada.equals("")) {
            print_status_txt.setText("Seleccione una impresora.");
            return;
        }
        // Stays disabled because the screen always finishes after the send. This stops a second
        // tap from opening a second connection.
        printButton.setEnabled(false);
        print_status_txt.setText("Imprimiendo...");
        final BluetoothDevice device = adapter.getRemoteDevice(direccionSeleccionada);

        // connect blocks, so the send runs off the main thread. setResult and finish are posted
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int resultado = enviar(device);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the NO_PRINTER_FOUND default with the outcome of enviar.
                        setResult(resultado);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends every line followed by CR LF, then closes the connection. The line after a "PCX x y"
     * command is the logo as Base64 text (DocumentO), which the printer takes as binary PCX.
     */
    private int enviar(BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            // The whole job is built before connecting. A Base64 decode error therefore fails
            // before any socket opens and still returns CONNECTION_FAILED.
            ByteArrayOutputStream texto = new ByteArrayOutputStream();
            for (int i = 0; i < lineas.length; i++) {
                // The i > 0 guard keeps the first line from reading index -1. For lines "PCX 0 0",
                // "<b64>" and "PRINT", only the second line is decoded.
                boolean logo = i > 0 && lineas[i - 1].startsWith("PCX ");
                texto.write(logo ? Base64.decode(lineas[i], Base64.DEFAULT) : lineas[i].getBytes("UTF-8"));
                texto.write("\r\n".getBytes("UTF-8"));
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream salida = socket.getOutputStream();
            // One write of all the bytes, then flush, before the socket is closed in finally.
            salida.write(texto.toByteArray());
            salida.flush();
            return PrintErrorCodes.NO_ERROR;
        } catch (Exception e) {
            return PrintErrorCodes.CONNECTION_FAILED;
        } finally {
            try {
                // Runs on success and on failure. A failing close is ignored, so the code already
                // returned stands.
                if (socket != null) socket.close();
            } catch (Exception e) {
            }
        }
    }
}
