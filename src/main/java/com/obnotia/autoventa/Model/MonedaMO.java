/*
 * Maps currency rows (code, description and symbol) onto MonedaO for ModelBase, with CodMoneda as
 * the only key column at position 0. MonO is shared state: makeObject replaces it with each row it
 * parses, and makeString serialises whatever it holds. As a result, saveNew, save and delete act
 * on the last object parsed, or on the blank one from the constructor.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class MonedaMO extends ModelBase<MonedaO> {

    MonedaO MonO;
    public MonedaMO(){

        this.MonO = new MonedaO();

        this.alListAtribute = new ArrayList<AtributeBase>();
        this.alListAtribute.add(new AtributeBase("CodMoneda", 0, 1, "String"));
        this.alListAtribute.add(new AtributeBase("DescMoneda", 1, 0, "String"));
        this.alListAtribute.add(new AtributeBase("SimboloMoneda", 2, 0, "String"));

    }
    @Override
    public MonedaO makeObject(String pLinea) {

        // Fields are assigned by split index; extra fields are ignored, and missing trailing ones
        // stay empty strings.
        this.MonO = new MonedaO();

        String[] lSplit = pLinea.split("\\|");

        int iPos = 0;
        for (String sValue:lSplit) {

            switch (iPos) {


                case 0:
                    this.MonO.CodMoneda = sValue;
                    break;

                case 1:
                    this.MonO.DescMoneda = sValue;
                    break;

                case 2:
                    this.MonO.SimboloMoneda = sValue;
                    break;


                default:

                    break;

            }
            iPos++;
        }

        return this.MonO;
    }

    @Override
    public String[] makeString() {

        // Slots follow alListAtribute's add order while the value is chosen by iPos; here both
        // orders coincide.
        String[] s= new String[this.alListAtribute.size()];


        int iSplitPos = 0;
        for (AtributeBase atb:this.alListAtribute){

            switch (atb.iPos) {


                case 0:
                    s[iSplitPos] = MonO.CodMoneda;
                    break;

                case 1:
                    s[iSplitPos] = MonO.DescMoneda;
                    break;

                case 2:
                    s[iSplitPos] = MonO.SimboloMoneda;
                    break;


                default:

                    break;

            }
            iSplitPos++;
        }

        return s;
    }

    public static String getDefaultCodMoneda() {
        return "PESOS";
    }
}
