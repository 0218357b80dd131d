/*
 * Renders an electronic invoice as a 600-pixel-wide RGB_565 bitmap and writes it as a JPEG through
 * SaveImg, which both public methods use. DrawFormatDTE first draws the PDF417 stamp from
 * BarCodeData into the reusable pdf417 bitmap. It then paints the header, recipient box, item
 * table, totals, stamp caption and watermark, and for the Cedible copy a signed-receipt block.
 * Everything below the item table moves down 30 pixels per item row, so the image height and the
 * barcode and watermark positions are all computed from the row count. DrawTest writes a fixed
 * test-print image with the logo.
 */
package com.obnotia.autoventa.Helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.R;
import com.onbarcode.barcode.android.AndroidColor;
import com.onbarcode.barcode.android.PDF417;

import java.io.FileOutputStream;
import java.io.IOException;

public class DrawImgDte {

    /**
     * pdf417 keeps the barcode bitmap between calls, and each DrawFormatDTE call recycles the
     * previous one before allocating a new 730x420 bitmap.
     */
    private Bitmap DTE = null,pdf417=null;

    public void DrawTest(){
        Bitmap Gaxu = BitmapFactory.decodeResource(Globales.CurrActivity.getResources(), R.drawable.gaxu_min);
        Bitmap DTETEST = Bitmap.createBitmap(600, 300, Bitmap.Config.RGB_565);
        Canvas pic = new android.graphics.Canvas(DTETEST);
        pic.drawColor(Color.WHITE);
        Paint pencil = new Paint();
        pencil.setColor(android.graphics.Color.BLACK);

        pencil.setTextSize(28);
        pic.drawText("PRUEBA DE IMPRESIÓN ", 270, 100, pencil);
        // The logo's 1600x600 source region is scaled into an 800x350 destination rectangle on the
        // 600x300 test canvas.
        pic.drawBitmap(Gaxu, new Rect(0, 0, 1600, 600), new Rect(20, 30, 820, 380), pencil);
        SaveImg("TestPrint.jpg",DTETEST);
        DTETEST.recycle();
    }


    /**
     * Cabecera must have at least 15 entries and each Items row at least 6, because indexes up to
     * 14 and 5 are read. Only item columns 2 to 5 are printed, under the Descripcion, Cant.,
     * Precio and Valor headings.
     */
    public void DrawFormatDTE(String[] Cabecera ,String[][] Items, String BarCodeData,boolean Cedible){
        // los valores de cabecera
        // 0=Folio ,1= Rut Emisor
        // 5=Rut Recep 6=Razon Social 7=Giro 8=Direccion 9=Comuna
        // 11=Total Neto 12= Iva 13=Total 14=Fecha

        if (  Cabecera==null || Items==null ){
            // Only null arrays are checked here; the dialog is shown and nothing is drawn or
            // saved.
            Globales.fn.BasicDialog("Preventa", "Error en los datos ingresados, rebice el pedido y vuelva a intentarlo...");
            return;
        }
        int totalfilas = Items.length;
        // The height is a fixed part plus 30 px per item, with one extra row for the table header,
        // and the Cedible receipt block adds 310 px. For example, 3 items give 1243 + 30*4 = 1363
        // px, or 1673 px with Cedible.
        int tamañofinal = (Cedible)? 1553+(30*(totalfilas+1)):1243+(30*(totalfilas+1));

        if (DTE != null)
            DTE.recycle();
        Bitmap imgDte = Bitmap.createBitmap(600, tamañofinal, Bitmap.Config.RGB_565);

        android.graphics.Canvas pic = new android.graphics.Canvas(imgDte);
        pic.drawColor(Color.WHITE);

        if (pdf417 != null)
            pdf417.recycle();
        // The barcode is drawn at its full 730x420 size here and scaled down onto the invoice
        // afterwards.
        pdf417 = Bitmap.createBitmap(730, 420, Bitmap.Config.RGB_565);
        android.graphics.Canvas CanvasBarCode = new android.graphics.Canvas(pdf417);

        Bitmap Gaxu = BitmapFactory.decodeResource(Globales.CurrActivity.getResources(), R.drawable.gaxu_min);
        Bitmap especimen = BitmapFactory.decodeResource(Globales.CurrActivity.getResources(), R.drawable.especimen);

        Paint pencil = new Paint(),BarCodePencil = new Paint();
        PDF417 Barcode = new PDF417();
        CanvasBarCode.drawColor(Color.WHITE);
        Barcode.setData(BarCodeData);
        Barcode.setEcl(0);
        Barcode.setRowCount(67);
        Barcode.setColumnCount(10);
        Barcode.setDataMode(2);
        Barcode.setTruncated(false);
        Barcode.setProcessTilde(false);
        Barcode.setBarAlignment(1);
        Barcode.setUom(101);
        Barcode.setX(3.0f);
        Barcode.setXtoYRatio(0.5f);
        Barcode.setLeftMargin(0.0f);
        Barcode.setRightMargin(0.0f);
        Barcode.setTopMargin(0.0f);
        Barcode.setBottomMargin(0.0f);
        Barcode.setResolution(96);
        Barcode.setForeColor(AndroidColor.black);
        Barcode.setBackColor(AndroidColor.white);
        RectF barcodeBounds = new RectF(0, 0, 0, 0);
        // A barcode failure shows a dialog and no image is saved.
        try {
            Barcode.drawBarcode(CanvasBarCode, barcodeBounds);
        } catch (Exception e) {
            e.printStackTrace();
            Globales.fn.BasicDialog("Preventa", "Error al generar el timbre electrónico, rebice el pedido y vuelva a intentarlo...");
            pdf417.recycle();
            imgDte.recycle();
            return;
        }

        // dibuja el BarCode
        pic.drawBitmap(pdf417, new Rect(0, 0, 730, 420), new Rect(20, 648+ (30*(totalfilas+1)), (20+548), (648+ (30*(totalfilas+1)))+315),pencil);

        pic.drawBitmap(Gaxu, new Rect(0, 0, 1600, 600), new Rect(20, 5, 620, 230), pencil);

        pencil.setColor(android.graphics.Color.BLACK);
        BarCodePencil.setColor(android.graphics.Color.BLACK);
        // Each box is a black rectangle overdrawn by a white one inset 2 px, which leaves a
        // 2-pixel border. Swapping the order would hide the border.
        pic.drawRect(290, 10, 560, 160, BarCodePencil);
        BarCodePencil.setColor(android.graphics.Color.WHITE);
        pic.drawRect(292, 12, 558, 158, BarCodePencil);
        pencil.setTextSize(28);
        pic.drawText("RUT: " + Cabecera[1], 310, 58, pencil);
        pic.drawText("Factura Electrónica", 310, 98, pencil);
        pic.drawText("N° " + Cabecera[0], 310, 138, pencil);
        pencil.setTextSize(21);
        pic.drawText("Empresa Ejemplo S.A.", 20, 98, pencil);
        pic.drawText("SERVICIOS INTEGRALES ", 20, 128, pencil);
        pic.drawText("DE INFORMATICA", 20, 158, pencil);
        pic.drawText("Dirección: ", 20, 188, pencil);
        pic.drawText("SII - Santiago Oriente ", 340, 188, pencil);
        pic.drawText("Av Ejemplo 100", 20, 218, pencil);
        pic.drawText("of. 1 , Comuna Ejemplo, Ciudad Ejemplo", 20, 248, pencil);

        BarCodePencil.setColor(android.graphics.Color.BLACK);
        pic.drawRect(20, 278, 560, 438, BarCodePencil);
        BarCodePencil.setColor(android.graphics.Color.WHITE);
        pic.drawRect(22, 280, 558, 436, BarCodePencil);
        pencil.setTextSize(19);
        pic.drawText("Señores: " + Cabecera[6], 30, 308, pencil);
        pic.drawText("RUT: " + Cabecera[5], 30, 338, pencil);
        pic.drawText("Fecha\t:" + Cabecera[14], 270, 338, pencil);
        String Dir = Cabecera[8];
        int largo = 30;
        // The address is clipped to 30 characters so it stays inside the recipient box.
        if (Dir.length()>largo){
            Dir = Dir.substring(0,largo);
        }
        pic.drawText("Dirección:" +Dir  , 30, 368, pencil);
        pic.drawText("Comuna\t\t:" + Cabecera[9], 30, 398, pencil);
        pic.drawText("Giro\t\t:" + Cabecera[7], 30, 428, pencil);

        BarCodePencil.setColor(android.graphics.Color.BLACK);
        // The table bottom, 518 + 30(n+1), equals 548 + 30n, which is the value eje holds after
        // the loop. The totals box therefore starts exactly where the table ends.
        pic.drawRect(20, 478, 560, 518 + (30*(totalfilas+1)), BarCodePencil);
        BarCodePencil.setColor(android.graphics.Color.WHITE);
        pic.drawRect(22, 480, 558, 516 + (30*(totalfilas+1)), BarCodePencil);
        pic.drawText("Descripcion", 30, 508, pencil);
        pic.drawText("Cant.", 325, 508, pencil);
        pic.drawText("Precio", 394, 508, pencil);
        pic.drawText("Valor", 488, 508, pencil);

        BarCodePencil.setColor(android.graphics.Color.BLACK);
        // The column dividers at x 310, 374 and 468 run from the top of the header down to the
        // table bottom.
        pic.drawLine(310, 478, 310, 518 + (30*(totalfilas+1)), BarCodePencil);
        pic.drawLine(374, 478, 374, 518 + (30*(totalfilas+1)), BarCodePencil);
        pic.drawLine(468, 478, 468, 518 + (30*(totalfilas+1)), BarCodePencil);
        pic.drawLine(20, 518, 558, 518, BarCodePencil);

        // eje is the running text baseline, and the first item sits 30 px below the header divider
        // at 518.
        int eje = 548;
        for (int i = 0; i < totalfilas; i++) {
            String[] item = Items[i];

            // Descriptions are clipped to 27 characters to keep them left of the divider at x 310.
            if (item[2].length()>27) {
                pic.drawText(item[2].substring(0,27), 30,   eje, pencil);
            }else{
                pic.drawText(item[2], 30,   eje, pencil);
            }
            pic.drawText(item[3], 325,   eje, pencil);
            // Price and value are right-aligned by subtracting their measured width. Prices end at
            // 465, just left of the divider at 468, and values end at 552, inside the box edge at
            // 558.
            pic.drawText(item[4], 465 - pencil.measureText(item[4]),   eje, pencil);
            pic.drawText(item[5], 552 - pencil.measureText(item[5]),   eje, pencil);
            eje = eje+30;
        }

        // totales e iva
        BarCodePencil.setColor(android.graphics.Color.BLACK);
        pic.drawRect(316, eje, 561, eje + 110, BarCodePencil);
        BarCodePencil.setColor(android.graphics.Color.WHITE);
        pic.drawRect(318, eje + 2, 559, eje + 108, BarCodePencil);
        pencil.setColor(android.graphics.Color.BLACK);
        // The three total lines sit 30 px apart inside the 110-px box, with amounts right-aligned
        // at 552.
        eje= eje + 30;
        pic.drawText("Monto Neto\t ", 326, eje , pencil);
        pic.drawText(Cabecera[11], 552 - pencil.measureText(Cabecera[11]),  eje , pencil);
        eje= eje + 30;
        pic.drawText("Iva 19%\t ", 326, eje, pencil);
        pic.drawText(Cabecera[12], 552 - pencil.measureText(Cabecera[12]),  eje , pencil);
        eje= eje + 30;
        pic.drawText("Monto Total ", 326, eje, pencil);
        pic.drawText(Cabecera[13], 552 - pencil.measureText(Cabecera[13]),  eje , pencil);

        // The 385-px jump puts the caption 30 px below the barcode. With n items the totals box
        // starts at 548 + 30n, the caption baseline lands at 1023 + 30n, and the barcode ends at
        // 993 + 30n.
        eje= eje + 30 + 355;
        pic.drawText("Timbre Electrónico SII", 200, eje, pencil);
        eje= eje + 30;
        pic.drawText("res.N° 777 - 15/05/2015 Verifique documento: www.sii.cl", 40, eje , pencil);

        // pinta especimen
        pic.drawBitmap(especimen, new Rect(0, 0, 612, 328), new Rect(50, 100, 796, 514), pencil);
        pic.drawBitmap(especimen, new Rect(0, 0, 612, 328), new Rect(50, 400, 796, 814), pencil);
        // The third watermark copy follows the barcode's row-based offset, starting 20 px below
        // the barcode's top. The 612x328 source is stretched to 746x474.
        pic.drawBitmap(especimen, new Rect(0, 0, 612, 328), new Rect(50,  668+ (30*(totalfilas+1)), 796, (668+ (30*(totalfilas+1)))+474), pencil);

        // The receipt block starts 20 px below the legal line and uses the 310 extra pixels
        // reserved in the height.
        if (Cedible){
            eje= eje + 20;

            BarCodePencil.setColor(android.graphics.Color.BLACK);
            pic.drawRect(20, eje, 560, eje + 140, BarCodePencil);
            BarCodePencil.setColor(android.graphics.Color.WHITE);
            pic.drawRect(22, eje + 2, 558, eje + 138, BarCodePencil);
            eje = eje + 50;
            pic.drawText("Recibido por :", 30

                    , eje , pencil);
            eje = eje + 40;
            pic.drawText("Rut :", 30, eje , pencil);
            pic.drawText("Fecha :", 280, eje, pencil);
            eje = eje + 40;
            pic.drawText("Recibo :", 30, eje , pencil);
            pic.drawText("Firma :", 280, eje, pencil);
            eje = eje + 40;
            pic.drawText("\"El acuse de recibo que se declara en este acto, de acuerdo a  ", 30, eje, pencil);
            eje = eje + 30;
            pic.drawText(" lo dispuerto en la letra b) del Art. 4° y con la letra c) del Art.5", 30, eje, pencil);
            eje = eje + 30;
            pic.drawText(" de la ley 19.983, acredita que la entrega de mercaderías o", 30, eje, pencil);
            eje = eje + 30;
            pic.drawText(" servicio(s) prestados ha(n) sido recibido(s)\"", 30, eje, pencil);
            eje = eje + 40;
            pic.drawText("CEDIBLE", 500, eje, pencil);

            // The Cedible copy is saved as Dte1.jpg and the other as Dte2.jpg, so each call
            // overwrites the previous file of the same kind.
            SaveImg("Dte1.jpg",imgDte);

        }else{
            SaveImg("Dte2.jpg",imgDte);
        }

        // Both bitmaps are freed only after SaveImg has finished compressing imgDte.
        pdf417.recycle();
        imgDte.recycle();
    }


    /**
     * Writes into the GxAutoVentaB folder under external storage at JPEG quality 100. If the
     * folder is missing or the write fails, the exception is only printed and the caller is not
     * told. The finally block closes the stream even when compress throws.
     */
    private void SaveImg(String Filename,Bitmap DTE) {
        FileOutputStream out = null;
        String filePath = Environment.getExternalStorageDirectory() + "/GxAutoVentaB/"+ Filename;
        try {
            out = new FileOutputStream(filePath);
            DTE.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
