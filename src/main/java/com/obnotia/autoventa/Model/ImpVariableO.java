/*
 * Holds one variable-tax value. The string constructor parses a pipe-separated row in the order
 * code, variable number, value, description.
 */
package com.obnotia.autoventa.Model;

public class ImpVariableO {
    String CodImpuesto;
    int NumVariable;
    float valor;
    String DescImpuestoVariable;

    public ImpVariableO() {
        CodImpuesto = "";
        NumVariable = 0;
        valor = 0;
        DescImpuestoVariable = "";
    }

    /**
     * Fields past the row's length keep Java defaults (null or 0), unlike the blanks set by the
     * no-argument constructor. Extra fields are ignored, and a non-numeric number or value field
     * throws NumberFormatException.
     */
    public ImpVariableO(String ImpuestoVariable) {
        String[] sSPV = ImpuestoVariable.split("\\|");


        int i =0;
        for (String sVar : sSPV) {
            if (i == 0) {
                CodImpuesto = sVar;
            } else {
                switch (i) {
                    case 1:
                        this.NumVariable = Integer.parseInt(sVar) ;
                        break;
                    case 2:
                        this.valor = Float.parseFloat(sVar);
                        break;
                    case 3:
                        this.DescImpuestoVariable = sVar;
                        break;
                    default:
                        break;

                }
            }
            i++;
        }
    }
}
