/*
 * Holds one sales detail row together with its product's family codes, family descriptions,
 * description and barcode. The row is parsed from a pipe-delimited string in the field order that
 * getCols() lists. Fields missing from the end of the string become empty strings, so no field is
 * left null after either constructor.
 */
package com.obnotia.autoventa.Model;

public class vDetalleVentaProducto {
    public String CodDocumento;
    public String NumLineaDet;
    public String CodProducto;
    public String CodFamilia1;
    public String CodFamilia2;
    public String CodFamilia3;
    public String DescFamilia1;
    public String DescFamilia2;
    public String DescFamilia3;
    public String DescProducto;
    public String CodBarra;

    /**
     * False only after the string constructor parses without an exception.
     */
    private boolean Empty;

    public vDetalleVentaProducto(String StringObj) {
        try {
            // For example "D1|2|P9" sets the first three fields and leaves the other eight as "".
            // Trailing empty fields are dropped by split and also become "".
            String[] xTempArray = StringObj.split("\\|");
            this.CodDocumento = xTempArray.length < 1 ? "" : xTempArray[0];
            this.NumLineaDet = xTempArray.length < 2 ? "" : xTempArray[1];
            this.CodProducto = xTempArray.length < 3 ? "" : xTempArray[2];
            this.CodFamilia1 = xTempArray.length < 4 ? "" : xTempArray[3];
            this.CodFamilia2 = xTempArray.length < 5 ? "" : xTempArray[4];
            this.CodFamilia3 = xTempArray.length < 6 ? "" : xTempArray[5];
            this.DescFamilia1 = xTempArray.length < 7 ? "" : xTempArray[6];
            this.DescFamilia2 = xTempArray.length < 8 ? "" : xTempArray[7];
            this.DescFamilia3 = xTempArray.length < 9 ? "" : xTempArray[8];
            this.DescProducto = xTempArray.length < 10 ? "" : xTempArray[9];
            this.CodBarra = xTempArray.length < 11 ? "" : xTempArray[10];

            this.Empty = false;
        } catch (Exception ex) {
            // Reached on an exception such as a null input. Every field is reset and the object is
            // marked empty.
            this.CodDocumento = "";
            this.NumLineaDet = "";
            this.CodProducto = "";
            this.CodFamilia1 = "";
            this.CodFamilia2 = "";
            this.CodFamilia3 = "";
            this.DescFamilia1 = "";
            this.DescFamilia2 = "";
            this.DescFamilia3 = "";
            this.DescProducto = "";
            this.CodBarra = "";
            this.Empty = true;
        }
    }

    /**
     * Starts empty, with every field an empty string rather than null.
     */
    public vDetalleVentaProducto() {
        this.CodDocumento = "";
        this.NumLineaDet = "";
        this.CodProducto = "";
        this.CodFamilia1 = "";
        this.CodFamilia2 = "";
        this.CodFamilia3 = "";
        this.DescFamilia1 = "";
        this.DescFamilia2 = "";
        this.DescFamilia3 = "";
        this.DescProducto = "";
        this.CodBarra = "";
        this.Empty = true;
    }

    public boolean isEmpty() {
        return this.Empty;
    }

    /**
     * Lists the eleven column names in the same order the string constructor reads them, as a
     * column list that matches its field positions.
     */
    public static String getCols() {
        String Resultado = "";
        Resultado="CodDocumento|NumLineaDet|CodProducto|CodFamilia1|CodFamilia2|CodFamilia3" +
                "|DescFamilia1|DescFamilia2|DescFamilia3|DescProducto|CodBarra";
        return (Resultado.equals("") ? "" : Resultado);
    }

}
