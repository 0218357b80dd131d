// Stand-in for the barcode library's com.barcode.encoder.core.model.BarElement (no registry serves
// it; only Ean13Writer uses it): one module of a linear barcode.
package com.barcode.encoder.core.model;

public class BarElement {
    // True for a dark module (a bar), false for a light one (a space).
    public boolean bar;
    // Height as a fraction of the full bar height.
    public float height = 1f;
    // 0 for a data module, else the guard type of the guard the module belongs to.
    public int guardType;
}
