// Stand-in for OnBarcode's com.onbarcode.barcode.android.PDF417 (commercial, not served by any
// registry): the encoding is done by ZXing core's PDF417 encoder, and the module matrix is painted
// on the Canvas. Sizes are in pixels: a module is x wide and x / xToYRatio high, with the margins
// around it; a rectangle with an area gets the barcode scaled to fit and aligned in it.
package com.onbarcode.barcode.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

public class PDF417 {
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    private String data = "";
    private int ecl = 2;
    private int rowCount = 3;
    private int columnCount = 5;
    private int dataMode;
    private boolean truncated;
    private boolean processTilde;
    private int barAlignment = ALIGN_CENTER;
    private int uom;
    private int resolution = 96;
    private float x = 1f;
    private float xToYRatio = 1f / 3f;
    private float leftMargin;
    private float rightMargin;
    private float topMargin;
    private float bottomMargin;
    private AndroidColor foreColor = AndroidColor.black;
    private AndroidColor backColor = AndroidColor.white;

    public void setData(String data) { this.data = data; }

    // Error correction level, 0 to 8.
    public void setEcl(int ecl) { this.ecl = ecl; }

    // The fewest rows; more are used when the data needs them.
    public void setRowCount(int rowCount) { this.rowCount = rowCount; }

    public void setColumnCount(int columnCount) { this.columnCount = columnCount; }

    // Compaction: 0 automatic, 1 text, 2 byte, 3 numeric.
    public void setDataMode(int dataMode) { this.dataMode = dataMode; }

    // Truncated (compact) PDF417 drops the right row indicator.
    public void setTruncated(boolean truncated) { this.truncated = truncated; }

    // Kept for the callers; the data is encoded as given.
    public void setProcessTilde(boolean processTilde) { this.processTilde = processTilde; }

    public void setBarAlignment(int barAlignment) { this.barAlignment = barAlignment; }

    // Kept for the callers; every size is taken in pixels.
    public void setUom(int uom) { this.uom = uom; }

    // Kept for the callers; every size is taken in pixels.
    public void setResolution(int resolution) { this.resolution = resolution; }

    public void setX(float x) { this.x = x; }

    public void setXtoYRatio(float xToYRatio) { this.xToYRatio = xToYRatio; }

    public void setLeftMargin(float leftMargin) { this.leftMargin = leftMargin; }

    public void setRightMargin(float rightMargin) { this.rightMargin = rightMargin; }

    public void setTopMargin(float topMargin) { this.topMargin = topMargin; }

    public void setBottomMargin(float bottomMargin) { this.bottomMargin = bottomMargin; }

    public void setForeColor(AndroidColor foreColor) { this.foreColor = foreColor; }

    public void setBackColor(AndroidColor backColor) { this.backColor = backColor; }

    // Paints the barcode at the rectangle's top left corner, or fitted into it when it has an
    // area, and returns the rectangle painted.
    public RectF drawBarcode(Canvas canvas, RectF rect) throws WriterException {
        com.google.zxing.pdf417.encoder.PDF417 encoder = new com.google.zxing.pdf417.encoder.PDF417(truncated);
        encoder.setCompaction(Compaction.values()[dataMode]);
        encoder.setDimensions(columnCount, columnCount, Math.max(rowCount, 90), rowCount); // ZXing takes maxCols, minCols, maxRows, minRows
        encoder.generateBarcodeLogic(data, ecl);
        byte[][] matrix = encoder.getBarcodeMatrix().getMatrix();
        int modules = matrix[0].length;
        float moduleHeight = x / xToYRatio;
        float width = leftMargin + modules * x + rightMargin;
        float height = topMargin + matrix.length * moduleHeight + bottomMargin;
        float scale = 1f;
        float left = rect.left;
        if (rect.width() > 0 && rect.height() > 0) {
            scale = Math.min(rect.width() / width, rect.height() / height);
            float room = rect.width() - width * scale;
            left += barAlignment == ALIGN_CENTER ? room / 2 : barAlignment == ALIGN_RIGHT ? room : 0;
        }
        RectF drawn = new RectF(left, rect.top, left + width * scale, rect.top + height * scale);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor.argb);
        canvas.drawRect(drawn, paint);
        paint.setColor(foreColor.argb);
        float moduleLeft = drawn.left + leftMargin * scale;
        for (int row = 0; row < matrix.length; row++) {
            float top = drawn.top + (topMargin + row * moduleHeight) * scale;
            int column = 0;
            while (column < modules) {
                if (matrix[row][column] != 1) {
                    column++;
                    continue;
                }
                int runStart = column;
                while (column < modules && matrix[row][column] == 1) {
                    column++;
                }
                canvas.drawRect(moduleLeft + runStart * x * scale, top, moduleLeft + column * x * scale,
                        top + moduleHeight * scale, paint);
            }
        }
        return drawn;
    }
}
