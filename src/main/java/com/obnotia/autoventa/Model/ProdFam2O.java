/*
 * Holds one row of a three-column table, either blank from the no-arg constructor or filled from a
 * '|'-separated string; isEmpty tells the two apart.
 */
package com.obnotia.autoventa.Model;

public class ProdFam2O {
    public String CodFamilia2;
    public String CodFamilia1;
    public String DescFamilia2;
    private boolean Empty;
    public boolean isEmpty(){
        return Empty;
    }
    public ProdFam2O(){
        CodFamilia2="";
        CodFamilia1="";
        DescFamilia2="";
        Empty=true;
    }
    /**
     * Column i goes to the field of case i, and extra columns are ignored. String.split drops
     * trailing empty strings, so "A|B|" leaves DescFamilia2 null while Empty still becomes false.
     */
    public ProdFam2O(String sRow){
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    this.CodFamilia2=sCol;
                    break;
                case 1:
                    this.CodFamilia1=sCol;
                    break;
                case 2:
                    this.DescFamilia2=sCol;
                    break;
            }
            i++;
        }
        Empty=false;
    }
}
