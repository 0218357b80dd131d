/*
 * ModelBase adapter for the Bco bank table. The constructor declares the code and description
 * attributes, makeObject parses a row into the MaeBanco field, and makeString reads that field
 * back as an array.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class MaeBancoMO extends ModelBase<MaeBancoO>{
    MaeBancoO MaeBanco = new MaeBancoO();

    public MaeBancoMO(){
        sTblNombre = "Bco";
        sNombre = "Bco";
        alListAtribute = new ArrayList<>();
        // The third argument is 1 only for CodBanco. The last names the value type.
        alListAtribute.add(new AtributeBase("CodBanco", 0, 1,"String"));
        alListAtribute.add(new AtributeBase("DescBanco", 1, 0, "String"));
    }

    @Override
    public MaeBancoO makeObject(String sData) {
        // Fills and returns the single MaeBanco instance held by this object, which makeString
        // then reads. Fields after the second are ignored.
        String[] sArr = sData.split("\\|");
        int i = 0;
        for (String sIt: sArr) {
            if (i == 0) {
                MaeBanco.CodBanco = sIt;
            } else {
                switch (i){
                    case 1:
                        MaeBanco.DescBanco = sIt;
                        break;
                    default:
                        break;

                }
            }
            i++;
        }
        return MaeBanco;
    }

    @Override
    public String[] makeString() {
        String[] sArrReturn = new String[alListAtribute.size()];

        int i = 0;
        for (AtributeBase atr : alListAtribute) {
            // Output slots follow list order, while each value is picked by iPos. With the two
            // declared attributes, this gives code, then description.
            switch (atr.iPos) {
                case 0:
                    sArrReturn[i] = MaeBanco.CodBanco;
                    break;
                case 1:
                    sArrReturn[i] = MaeBanco.DescBanco;
                    break;
                default:
                    break;

            }
            i++;
        }

        return sArrReturn;
    }
}
