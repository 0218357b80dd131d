/*
 * Talks to a Bluetooth printer, identified by a MAC address, through the datamaxoneil connection
 * and document classes. Each public method with a non-empty address creates a new client in the
 * shared conn field. It calls open only when the client reports closed, and closes it afterwards;
 * testPrint closes only when it opened the connection. The two printing methods first render a
 * document into printData, then write those bytes only if open succeeded in that call. Calls block
 * the calling thread, some for three-second pauses, and the fields they overwrite are shared
 * across calls.
 */
package com.obnotia.autoventa.Helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ArrayAdapter;

import datamaxoneil.connection.ConnectionBase;
import datamaxoneil.connection.Connection_Bluetooth;
import datamaxoneil.printer.DocumentDPL;
import datamaxoneil.printer.DocumentEZ;
import datamaxoneil.printer.DocumentExPCL_LP;
import datamaxoneil.printer.DocumentExPCL_PP;
import datamaxoneil.printer.DocumentLP;
import datamaxoneil.printer.ParametersDPL;
import datamaxoneil.printer.ParametersEZ;
import datamaxoneil.printer.ParametersExPCL_LP;
import datamaxoneil.printer.ParametersExPCL_PP;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrintApex {

    private String g_PrintStatusStr;
    private ParametersDPL paramDPL;
    private ParametersExPCL_PP paramExPCL_PP;
    private ParametersExPCL_LP paramExPCL_LP;
    private DocumentDPL docDPL;
    private DocumentExPCL_PP docExPCL_PP;
    private DocumentExPCL_LP docExPCL_LP;
    private DocumentLP docLP;
    private ParametersEZ paramEZ;
    private DocumentEZ docEZ;

    static final int CONFIG_CONNECTION_REQUEST = 0;
    static final String CONNECTION_MODE_KEY = "com.datamaxoneil.doprint.Connection_Mode_Key";
    static final String PRINTERMODE = "com.datamaxoneil.PrinterMode_Key";

    static final String BLUETOOTH_DEVICE_NAME_KEY = "com.datamaxoneil.doprint.PRINTER_Bluetooth_Device_Name_Key";
    static final String BLUETOOTH_DEVICE_ADDR_KEY = "com.datamaxoneil.doprint.PRINTER_Bluetooth_Device_Addr_Key";
    static final String PRINTER_IPADDRESS_KEY = "com.datamaxoneil.doprint.PRINTER_IPAddress_Key";
    static final String PRINTER_TCPIPPORT_KEY = "com.datamaxoneil.doprint.PRINTER_TCPIPPort_Key";
    static final String FOLDER_PATH_KEY = "com.datamaxoneil.doprint.Folder_Path_Key";
    static final String FOLDER_NAME_KEY = "com.datamaxoneil.doprint.Folder_Name_Key";

    private String connectionType = null;
    private String m_printerAddress = "Unknown";
    private int m_printerPort = 515;
    /**
     * Replaced by each public method and left holding the last client created.
     */
    ConnectionBase conn = null;
    /**
     * Passed to writeImage as the width argument for the ticket bitmap.
     */
    private int m_printHeadWidth = 576;
    ArrayAdapter<CharSequence> adapter = null;
    private static final int REQUEST_PICK_FILE = 1;
    private String m_selectedPath;
    List<String> filesList = new ArrayList<>();
    private String m_printerMode = "";
    private int selectedItemIndex = 0;
    /**
     * Rebuilt by each print method from its document. It starts as a single zero byte.
     */
    byte[] printData = {0};

    /**
     * Returns true only if this call opened the connection; a client that already reports open
     * leaves open false. After any client is created it waits three seconds and closes, whether or
     * not opening worked. An empty MAC or a failed createClient returns false.
     */
    public boolean ImpresoraDisponible(String mac)
    {
        boolean open=false;

        if (!mac.equals(""))
        {

            try {
                conn = Connection_Bluetooth.createClient(mac);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }

            if (!conn.getIsOpen())
                try {
                    open = conn.open();
                } catch (IOException e) {
                    open = false;
                    e.printStackTrace();
                }


            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            conn.close();
        }

        return  open;
    }

    /**
     * Unlike ImpresoraDisponible, there is no pause here. The connection is closed only when this
     * call opened it, and an empty address returns false.
     */
    public boolean testPrint(String mac) {


    m_printerAddress = mac;

    boolean open=false;

    if (m_printerAddress.length() > 0) {

        try {
            conn = Connection_Bluetooth.createClient(m_printerAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        if (!conn.getIsOpen())
            try {
                open = conn.open();
            } catch (IOException e) {
                open=false;
                e.printStackTrace();
            }

            if (open) {
                conn.close();
            }


    }

    return open;
}


    public void ImpresionDePrueba(String mac) {
        m_printerAddress = mac;

        if (!m_printerAddress.equals("")) {


         printData = new byte[]{0};

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // Page-mode document at PaperWidth_834 with a 200-dot page holding a rule, a title, the
        // current timestamp and a second rule.
        docExPCL_PP = new DocumentExPCL_PP(DocumentExPCL_PP.PaperWidth.PaperWidth_834);
        paramExPCL_PP = new ParametersExPCL_PP();

        // Configure the document to use height of 200 dots
        docExPCL_PP.setPageHeight(200);

        // Draw a horizontal line
        docExPCL_PP.drawRectangle(0, 1, 800, 1, true, 1);

        // Draw several text fields
        // Set the current font size
        docExPCL_PP.drawText(0, 10, true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,
                "<f=2>" + "Impresion de prueba ");

        // The timestamp uses the dd-MM-yyyy HH:mm:ss pattern and is drawn between the rules at y=1
        // and y=70.
        String reportDate = sdf.format(date);

        docExPCL_PP.drawText(0, 40, true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,
                "<f=2>" + reportDate);

        // Draw a horizontal line
        docExPCL_PP.drawRectangle(0, 70, 800, 1, true, 1);
        // Rendering to bytes happens before any connection attempt.
        printData = docExPCL_PP.getDocumentData();


        try {
            conn = Connection_Bluetooth.createClient(m_printerAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        boolean open = false;
        if (!conn.getIsOpen())
            try {
                open = conn.open();
            } catch (IOException e) {
                e.printStackTrace();
            }

        // If the client already reported open, open stays false and nothing is written, but the
        // connection is still closed below.
        if (open) {
            conn.write(printData);
            try {
                // Keeps the connection up for three seconds after the write before close runs.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        conn.close();

        }

    }

    /**
     * Only mac[0] is used, so the array needs at least one element. dteesi picks Dte1.jpg when
     * true and Dte2.jpg when false, both from the GxAutoVentaB folder on external storage.
     */
    public void PrintTicket(String[] mac,boolean dteesi)
    {

        m_printerAddress = mac[0];

        if (!m_printerAddress.equals("")) {


        printData = new byte[]{0};

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        docExPCL_LP = new DocumentExPCL_LP(3);

        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // that null is passed on to writeImage.
        Bitmap imagenDTE=dteesi ? BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/GxAutoVentaB/Dte1.jpg"):BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/GxAutoVentaB/Dte2.jpg");

        docExPCL_LP.writeImage(imagenDTE, m_printHeadWidth);

        printData = docExPCL_LP.getDocumentData();

        try {
            conn = Connection_Bluetooth.createClient(m_printerAddress);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        boolean open = false;
        if (!conn.getIsOpen())
            try {
                open = conn.open();
            } catch (IOException e) {
                e.printStackTrace();
            }

        if (open) {
            conn.write(printData);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        conn.close();
        }

    }



}
