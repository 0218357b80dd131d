/*
 * Holds one ProdFam3 row: blank with isEmpty true from the no-arg constructor, or filled from a
 * '|'-separated string in getCols order with isEmpty false.
 */
package com.obnotia.autoventa.Model;

public class ProdFam3O {
    public String CodFamilia3;
    public String CodFamilia2;
    public String DescFamilia3;
    private boolean Empty;
    public boolean isEmpty(){
        return Empty;
    }
    public ProdFam3O(){
        this.CodFamilia3="";
        this.CodFamilia2="";
        this.DescFamilia3="";
        Empty=true;
    }
    /**
     * Missing columns leave their field null rather than "". Empty is set false even for a row
     * like "7" that fills only CodFamilia3.
     */
    public ProdFam3O(String sRow){
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    this.CodFamilia3=sCol;
                    break;
                case 1:
                    this.CodFamilia2=sCol;
                    break;
                case 2:
                    this.DescFamilia3=sCol;
                    break;
            }
            i++;
        }
        Empty=false;
    }
}
