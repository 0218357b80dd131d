// Stand-in for the barcode library's LinearBarcodeWriter (no registry serves it), the superclass
// of Ean13Writer in this package: the module patterns and helpers Ean13Writer builds its symbol
// with. A symbol is an array of BarElement, one per module; a pattern is an array of module
// values, 1 for a bar and 0 for a space.
package com.a.a.a.e.ean13;

import com.barcode.encoder.core.model.BarElement;
import com.barcode.encoder.core.model.TextElement;

public abstract class LinearBarcodeWriter {
    // Always false: the writers' loops run to the end.
    public static boolean breakLoops = false;
    // Guard bars drawn full height, the data bars are scaled down.
    public static final int GUARD_NORMAL = 1;
    // Text centred under its modules.
    public static final int TEXT_CENTER = 1;

    // Odd-parity codes of the digits 0 to 9.
    protected static int[][] leftPatterns = {
            {0, 0, 0, 1, 1, 0, 1}, {0, 0, 1, 1, 0, 0, 1}, {0, 0, 1, 0, 0, 1, 1}, {0, 1, 1, 1, 1, 0, 1},
            {0, 1, 0, 0, 0, 1, 1}, {0, 1, 1, 0, 0, 0, 1}, {0, 1, 0, 1, 1, 1, 1}, {0, 1, 1, 1, 0, 1, 1},
            {0, 1, 1, 0, 1, 1, 1}, {0, 0, 0, 1, 0, 1, 1}};
    // Even-parity codes of the digits 0 to 9 (the right-hand codes read backwards).
    protected static int[][] rightPatterns = {
            {0, 1, 0, 0, 1, 1, 1}, {0, 1, 1, 0, 0, 1, 1}, {0, 0, 1, 1, 0, 1, 1}, {0, 1, 0, 0, 0, 0, 1},
            {0, 0, 1, 1, 1, 0, 1}, {0, 1, 1, 1, 0, 0, 1}, {0, 0, 0, 0, 1, 0, 1}, {0, 0, 1, 0, 0, 0, 1},
            {0, 0, 0, 1, 0, 0, 1}, {0, 0, 1, 0, 1, 1, 1}};

    protected int[] startGuard = {1, 0, 1};
    // The end guard of a six-digit symbol.
    protected int[] endGuard = {0, 1, 0, 1, 0, 1};
    protected int modulesPerDigit = 7;
    protected float moduleWidth = 1f;
    protected int symbolLength;
    protected float barScale = 1f;
    protected int startGuardType;
    protected int endGuardType;
    protected int startTextPos;
    protected int endTextPos;
    protected int textMode;
    protected int extraSpacing;

    // The digits' character codes the symbol can hold, or null.
    public abstract int[] validateDigits(int[] digits);

    public abstract TextElement[] buildElements(int[] digits, boolean withChecksum);

    // The digits followed by the check digit's character code.
    public abstract int[] appendChecksum(int[] digits);

    public abstract BarElement[] encode(int[] digits);

    // Writes the pattern into the elements from position on, marking them as the end or start
    // guard when asked; returns the position after the pattern.
    protected int appendPattern(BarElement[] elements, int position, int[] pattern, boolean endGuardPart,
                                boolean startGuardPart) {
        for (int module : pattern) {
            BarElement element = elements[position++];
            element.bar = module == 1;
            element.guardType = startGuardPart ? startGuardType : endGuardPart ? endGuardType : 0;
        }
        return position;
    }

    // Multiplies the heights of the elements from (inclusive) to (exclusive) by scale, rounded to
    // the given number of decimals.
    protected void scaleBars(BarElement[] elements, int from, int to, int decimals, float scale) {
        double factor = Math.pow(10, decimals);
        for (int i = from; i < to; i++) {
            elements[i].height = (float) (Math.round(elements[i].height * scale * factor) / factor);
        }
    }
}
