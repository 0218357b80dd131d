// Stand-in for the barcode library's com.barcode.encoder.core.util.DigitUtils (no registry serves
// it; only Ean13Writer uses it): picks the digits out of character codes.
package com.barcode.encoder.core.util;

import java.util.Arrays;

public final class DigitUtils {
    private DigitUtils() {
    }

    // The codes of '0' to '9' in the input, in order; other codes are dropped.
    public static int[] extractDigits(int[] codes) {
        int[] digits = new int[codes.length];
        int count = 0;
        for (int code : codes) {
            if (code >= '0' && code <= '9') {
                digits[count++] = code;
            }
        }
        return Arrays.copyOf(digits, count);
    }
}
