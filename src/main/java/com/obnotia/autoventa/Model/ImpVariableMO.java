/*
 * Converts between variable-tax records and pipe-separated rows on top of ModelBase. The
 * constructor declares four attributes with their row positions and type names. makeObject parses
 * a row into the ImpVarO field, and makeString reads that same field back. So makeString reflects
 * the last makeObject call, or the defaults before the first one.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class ImpVariableMO extends ModelBase<ImpVariableO> {
    ImpVariableO ImpVarO = new ImpVariableO();

    public ImpVariableMO() {
        sNombre = "Impuesto";
        alListAtribute = new ArrayList<>();
        // AtributeBase takes a name, a position in the row, a flag that is 1 only for CodImpuesto,
        // and a type name.
        alListAtribute.add(new AtributeBase("CodImpuesto", 0, 1,"String"));
        alListAtribute.add(new AtributeBase("NumVariable", 1, 0, "int"));
        alListAtribute.add(new AtributeBase("valor", 2, 0, "float"));

        alListAtribute.add(new AtributeBase("DescImpuestoVariable", 3, 0, "String"));

    }

    @Override
    public ImpVariableO makeObject(String sData) {
        // Creating a fresh object on each call means fields missing from a short row keep defaults
        // instead of values from a previous row.
        ImpVarO = new ImpVariableO();
        String[] sArr = sData.split("\\|");
        int i = 0;
        for (String sIt : sArr) {
            if (i == 0) {
                ImpVarO.CodImpuesto = sIt;
            } else {
                switch (i) {
                    case 1:
                        // Integer.parseInt throws NumberFormatException on text such as "x", so a
                        // row with a non-numeric second field fails the whole call.
                        ImpVarO.NumVariable = Integer.parseInt(sIt);
                        break;
                    case 2:
                        ImpVarO.valor = Float.parseFloat(sIt);
                        break;
                    case 3:
                        ImpVarO.DescImpuestoVariable = sIt;
                        break;
                    default:
                        break;

                }
            }
            i++;
        }
        return ImpVarO;
    }

    @Override
    public String[] makeString() {
        String[] sArrReturn = new String[alListAtribute.size()];

        int i = 0;
        for (AtributeBase atr : alListAtribute) {
            // Slots are filled in list order, but each value is chosen by iPos. With the four
            // declared attributes, the result is code, number, value, description.
            switch (atr.iPos) {
                case 0:
                    sArrReturn[i] = ImpVarO.CodImpuesto;
                    break;
                case 1:
                    sArrReturn[i] = String.valueOf(ImpVarO.NumVariable);
                    break;
                case 2:
                    sArrReturn[i] = String.valueOf(ImpVarO.valor);
                    break;
                case 3:
                    sArrReturn[i] = ImpVarO.DescImpuestoVariable;
                    break;
                default:
                    break;

            }
            i++;
        }

        return sArrReturn;
    }
}
