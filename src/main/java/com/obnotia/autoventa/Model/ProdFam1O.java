/*
 * Holds one ProdFam1 row, a code and a description, from a pipe-separated line or as an empty
 * placeholder.
 */
package com.obnotia.autoventa.Model;

public class ProdFam1O {
    private boolean Empty;
    public String CodFamilia1;
    public String DescFamilia1;

    public boolean isEmpty() {
        return Empty;
    }

    public ProdFam1O() {
        CodFamilia1 = "";
        DescFamilia1 = "";

        Empty = true;
    }

    /**
     * Assigns fields by position and ignores extra fields. A null line throws to the caller. A
     * one-field line such as "A1" leaves DescFamilia1 null, yet Empty is still false.
     */
    public ProdFam1O(String strLine) {
        int intCount = 0;
        String arrData[] = strLine.split("\\|");

        for (String s : arrData){
            switch (intCount){
                case 0:
                    CodFamilia1 = s;
                    break;
                case 1:
                    DescFamilia1 = s;
                    break;
                default:
                    break;
            }
            intCount++;
        }

        Empty = false;
    }
}
