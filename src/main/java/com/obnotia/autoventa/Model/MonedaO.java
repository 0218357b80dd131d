/*
 * Plain currency holder with package-private fields, filled either blank or from a pipe-delimited
 * line in code, description and symbol order.
 */
package com.obnotia.autoventa.Model;

public class MonedaO {

    String CodMoneda;
    String DescMoneda;
    String SimboloMoneda;

    public MonedaO(){
        CodMoneda = "";
        DescMoneda = "";
        SimboloMoneda = "";
    }

    public MonedaO(String pLinea) {

        // There is no catch here, so a null line throws NullPointerException to the caller.
        String[] lSplit = pLinea.split("\\|");

        int iPos = 0;
        for (String sValue:lSplit) {

            switch (iPos) {


                case 0:
                    this.CodMoneda = sValue;
                    break;

                case 1:
                    this.DescMoneda = sValue;
                    break;

                case 2:
                    this.SimboloMoneda = sValue;
                    break;


                default:

                    break;

            }
            iPos++;
        }

    }
}
