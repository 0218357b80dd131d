/*
 * Holds one town row with a display-ready description. The string constructor fills it from
 * '|'-separated columns, and any failure there, such as a null row, falls back to the blank state.
 */
package com.obnotia.autoventa.Model;

public class PuebloO {
    public String CodPueblo;
    public String CodCD;
    public String DescPueblo;
    private  boolean Empty;
    public boolean isEmpty(){
        return Empty;
    }
    public PuebloO() {
        EmptyObj();
    }
    private void EmptyObj(){
        this.CodPueblo="";
        this.DescPueblo="";
        this.CodCD="";
        Empty=true;
    }
    public PuebloO(String sRow){
        try{
            String[] sCols=sRow.split("\\|");
            this.CodPueblo=sCols.length<1?"":sCols[0];
            this.CodCD=sCols.length<2?"":sCols[1];
            // DescPueblo needs all three columns: "P1|05|Centro" gives "Centro(05)", while "P1|05"
            // gives "" with Empty still false.
            this.DescPueblo=sCols.length>=3?sCols[2]+"("+sCols[1]+")":"";
            Empty=false;
        }catch (Exception ex){
            EmptyObj();
        }
    }
}
