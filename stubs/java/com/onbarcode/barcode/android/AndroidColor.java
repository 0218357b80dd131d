// Stand-in for OnBarcode's com.onbarcode.barcode.android.AndroidColor (commercial, not served by
// any registry): a colour for the barcode's bars or background.
package com.onbarcode.barcode.android;

import android.graphics.Color;

public class AndroidColor {
    public static final AndroidColor black = new AndroidColor(Color.BLACK);
    public static final AndroidColor white = new AndroidColor(Color.WHITE);

    final int argb;

    public AndroidColor(int argb) {
        this.argb = argb;
    }
}
