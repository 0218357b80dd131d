/*
 * Holds an activity discount code and its description; the string constructor takes the first two
 * pipe-separated fields.
 */
package com.obnotia.autoventa.Model;

public class DescCodigoActividadO {

    String CodDescuentoActividad;
    String DescDescuentoActividad;

    public DescCodigoActividadO(){
        CodDescuentoActividad = "";
        DescDescuentoActividad = "";
    }

    /**
     * Unlike the no-argument constructor this sets no defaults, so "A1" leaves the description
     * null; fields past the second are ignored.
     */
    public DescCodigoActividadO(String sList){
        String[] lst = sList.split("\\|");

        int idx = 0;
        for(String item: lst) {

            switch (idx){
                case 0:
                    CodDescuentoActividad = item;
                    break;
                case 1:
                    DescDescuentoActividad = item;
                    break;
            }
            idx++;
        }
    }


}
