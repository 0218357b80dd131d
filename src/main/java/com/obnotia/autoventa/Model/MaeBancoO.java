/*
 * Holds a bank code and description. The string constructor takes a pipe-separated row, code
 * first, and ignores fields after the second.
 */
package com.obnotia.autoventa.Model;

public class MaeBancoO {

    public String CodBanco;
    public String DescBanco;

    public MaeBancoO(){
        this.CodBanco = "";
        this.DescBanco = "";
    }

    /**
     * A row with only a code leaves DescBanco null rather than blank, unlike the no-argument
     * constructor.
     */
    public MaeBancoO(String MaeBanco) {
        String[] sArr = MaeBanco.split("\\|");
        int i = 0;
        for (String sIt : sArr) {
            if (i == 0) {
                CodBanco = sIt;
            } else {
                switch (i){
                    case 1:
                        DescBanco = sIt;
                        break;
                    default:
                        break;

                }
            }
            i++;
        }
    }

}
