/*
 * Holds one client class, a code and a description, built blank or from a row "code|description";
 * items after the second are ignored, and a missing second item leaves DescClaseCliente null.
 */
package com.obnotia.autoventa.Model;

public class ClienteClaseO {
    private boolean Empty;
    public String CodClaseCliente;
    public String DescClaseCliente;


    public boolean isEmpty(){ return Empty;}

    public ClienteClaseO(){
        CodClaseCliente = "";
        DescClaseCliente="";
    }

    public ClienteClaseO(String pRawString) {
        String[] alItemsRow;
        int iPos = 0;
        alItemsRow = pRawString.split("\\|");

        for (String resItem : alItemsRow) {
            switch (iPos) {
                case 0: CodClaseCliente = resItem; break;
                case 1: DescClaseCliente = resItem; break;
            }
            iPos++;
        }

    }
}
