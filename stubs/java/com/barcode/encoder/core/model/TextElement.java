// Stand-in for the barcode library's com.barcode.encoder.core.model.TextElement (no registry
// serves it; only Ean13Writer uses it): human-readable text drawn under modules start to end.
package com.barcode.encoder.core.model;

public class TextElement {
    // An alignment of 0 centres the text between start and end.
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    public String text;
    public int start;
    public int end;
    public int style;
    public int alignment;
    public float moduleWidth;
}
