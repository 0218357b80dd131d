/*
 * Holds a product code and its image text, blank by default or filled from the first two
 * '|'-separated columns of a row; missing columns stay null.
 */
package com.obnotia.autoventa.Model;

public class ProdImgO {
    String CodProducto;
    String Imagen;
    public ProdImgO(){
        this.CodProducto="";
        this.Imagen="";
    }
    public ProdImgO(String sRow){
        String[] sCols=sRow.split("\\|");
        int i=0;
        for(String sCol:sCols){
            switch (i){
                case 0:
                    this.CodProducto=sCol;
                    break;
                case 1:
                    this.Imagen=sCol;
                    break;
            }
            i++;
        }
    }
}
