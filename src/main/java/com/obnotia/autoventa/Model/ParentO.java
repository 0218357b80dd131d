/*
 * Holds one Paren row, a code and a description, parsed from a pipe-separated line or left as an
 * empty placeholder.
 */
package com.obnotia.autoventa.Model;

public class ParentO {
    private boolean Empty;
    public String CodParent;
    public String DescParent;

    public boolean isEmpty() {
        return Empty;
    }

    public ParentO() {
        EmptyObj();
    }

    private void EmptyObj() {
        CodParent = "";
        DescParent = "";
        Empty = true;
    }

    public ParentO(String strLine) {
        try {
            // A line with only one field gives an empty DescParent. A null line throws, and the
            // catch resets the object to empty.
            String arrData[] = strLine.split("\\|");

            CodParent   = arrData.length < 1 ? "" : arrData[0];
            DescParent = arrData.length < 2 ? "" : arrData[1];

            Empty = false;
        }catch (Exception ex){
            EmptyObj();
        }
    }
}
