// Stand-in for the barcode library's com.barcode.encoder.core.symbology.text.CharCodes (no registry
// serves it; only Ean13Writer uses it): character codes to text.
package com.barcode.encoder.core.symbology.text;

public final class CharCodes {
    private CharCodes() {
    }

    public static String fromCodes(int[] codes) {
        return new String(codes, 0, codes.length);
    }
}
