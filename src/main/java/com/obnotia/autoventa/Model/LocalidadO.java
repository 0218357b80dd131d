/*
 * Holds a locality code and description parsed from a pipe-separated row. The empty flag marks
 * objects built with no row or whose parse threw.
 */
package com.obnotia.autoventa.Model;

public class LocalidadO {
    public String CodLocalidad = "";
    public String DescLocalidad = "";

    private boolean Empty = false;

    public LocalidadO() {
        this.EmptyObj();
    }

    private void EmptyObj() {
        this.CodLocalidad = "";
        this.DescLocalidad = "";
        Empty = true;
    }

    public boolean isEmpty() {
        return Empty;
    }

    /**
     * A one-field row gives a blank description but still counts as not empty. A null row throws
     * inside the try and leaves the object empty.
     */
    public LocalidadO(String Local2) {
        try {
            String[] lstProData = Local2.split("\\|");
            this.CodLocalidad = lstProData.length >= 1 ? lstProData[0] : "";
            this.DescLocalidad = lstProData.length >= 2 ? lstProData[1] : "";

            Empty = false;
        } catch (Exception e) {
            this.EmptyObj();
        }
    }
}
