/*
 * Holds one Plaza row, a code and a description, built from a pipe-separated line or created as an
 * empty placeholder.
 */
package com.obnotia.autoventa.Model;

public class PlazaO {
    private boolean Empty;
    public String CodPlaza;
    public String DescPlaza;

    public boolean isEmpty() {
        return Empty;
    }

    public PlazaO() {
        EmptyObj();
    }

    private void EmptyObj() {
        CodPlaza = "";
        DescPlaza = "";
        Empty = true;
    }

    public PlazaO(String strLine) {
        try {
            // Fields are assigned by position, and a missing description becomes "". A null line
            // lands in the catch and resets the object to empty.
            String arrData[] = strLine.split("\\|");

            CodPlaza   = arrData.length < 1 ? "" : arrData[0];
            DescPlaza = arrData.length < 2 ? "" : arrData[1];

            Empty = false;
        }catch (Exception ex){
            EmptyObj();
        }
    }
}
