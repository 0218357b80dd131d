/*
 * Holds one row of the vComuna view, parsed from a pipe-delimited line in getCols() order, with
 * missing trailing fields set to "". The no-argument constructor and a failed parse, such as a
 * null line, both produce an object flagged empty. The vComunaMO loops skip such objects.
 */
package com.obnotia.autoventa.Model;

public class vComuna {
    public String CodComuna;
    public String CodProvincia;
    public String CodRegion;
    public String Region;
    public String Provincia;
    public String DescComuna;
    private boolean Empty;

    /**
     * Example: "A|B|C" sets CodComuna, CodProvincia and CodRegion, and leaves Region, Provincia
     * and DescComuna as "".
     */
    public vComuna(String rawString) {
        try {
            String[] sArray = rawString.split("\\|");
            CodComuna = (sArray.length < 1) ? "" : sArray[0];
            CodProvincia = (sArray.length < 2) ? "" : sArray[1];
            CodRegion = (sArray.length < 3) ? "" : sArray[2];
            Region = (sArray.length < 4) ? "" : sArray[3];
            Provincia = (sArray.length < 5) ? "" : sArray[4];
            DescComuna = (sArray.length < 6) ? "" : sArray[5];
            Empty = false;
        } catch (Exception ex) {
            CodComuna = "";
            CodProvincia = "";
            CodRegion = "";
            Region = "";
            Provincia = "";
            DescComuna = "";
            Empty = true;
        }
    }

    public vComuna() {
        CodComuna = "";
        CodProvincia = "";
        CodRegion = "";
        Region = "";
        Provincia = "";
        DescComuna = "";
        Empty = true;
    }

    public boolean isEmpty() {
        return Empty;
    }

    public static String getCols() {
        String sRet = "CodComuna|CodProvincia|CodRegion|Region|Provincia|DescComuna";
        return sRet;
    }
}
