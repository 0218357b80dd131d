/*
 * Queries the NtaCred table for a customer's credit notes and converts rows between pipe-delimited
 * text and MaeNotaCreditoO through the makeObject and makeString overrides of ModelBase. The
 * MaeNotaCredito field is shared: makeObject replaces it with each parsed row, and makeString
 * serializes whichever object it holds at the time.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class MaeNotaCreditoMO extends ModelBase<MaeNotaCreditoO> {
    MaeNotaCreditoO MaeNotaCredito;

    public MaeNotaCreditoMO(){
        MaeNotaCredito = new MaeNotaCreditoO();

        sNombre = "NtaCred";
        sTblNombre = "NtaCred";

        // The order of these five attributes fixes the slot order of makeString's output.
        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("CodCliente", 0, 1, "String"));
        alListAtribute.add(new AtributeBase("FolioNC", 1, 2, "String"));
        alListAtribute.add(new AtributeBase("MontoInicial", 2, 0, "float"));
        alListAtribute.add(new AtributeBase("Saldo", 3,0,"float"));
        alListAtribute.add(new AtributeBase("EstadoNC", 4, 0, "String"));

    }

    public ArrayList<MaeNotaCreditoO> getNotasCreditoDisponibles(String _sCodCliente){
        ArrayList<MaeNotaCreditoO> alItems = new ArrayList<>();

        // Selects notes whose trimmed EstadoNC equals the value of EstadoNC.Disponibles. The
        // customer code is trimmed and its quotes doubled, and no ordering column is passed.
        alItems = getItemRaw(" trim(EstadoNC) = '" + EstadoNC.Disponibles.getValue() + "' " +
                "AND trim(CodCliente) = '" + _sCodCliente.trim().replace("'", "''") + "' ");

        return alItems;
    }

    public ArrayList<MaeNotaCreditoO> getNotasCreditoUtilizadas(String _sCodCliente){
        ArrayList<MaeNotaCreditoO> alItems = new ArrayList<>();

        // Covers every note not in the available state, including ones with an empty or unknown
        // state. A null customer code throws NullPointerException.
        alItems = getItemRaw(" trim(EstadoNC) <> '" + EstadoNC.Disponibles.getValue() + "' " +
                "AND trim(CodCliente) = '" + _sCodCliente.trim().replace("'", "''") + "' " );

        return alItems;
    }

    @Override
    public MaeNotaCreditoO makeObject(String sLine){
        MaeNotaCredito = new MaeNotaCreditoO();
        int iPos = 0;
        // Fields are read at positions 0 to 4. split shortens a line whose last fields are empty,
        // and reading past its end throws ArrayIndexOutOfBoundsException.
        String[] src = sLine.split("\\" + "|");

        MaeNotaCredito.Cliente = src[iPos++];
        MaeNotaCredito.FolioNC = src[iPos++];
        MaeNotaCredito.MontoInicial = NumericHelper.parseFloat(src[iPos++]);
        MaeNotaCredito.Saldo = NumericHelper.parseFloat(src[iPos++]);
        MaeNotaCredito.EstadoNC = src[iPos++];

        return MaeNotaCredito;
    }

    @Override
    public String[] makeString(){
        String[] arrStr = new String[alListAtribute.size()];

        int iPos = 0;
        for(AtributeBase attb: alListAtribute){
            switch(attb.iPos){
                case 0:
                    arrStr[iPos] = MaeNotaCredito.Cliente;
                    break;
                case 1:
                    arrStr[iPos] = MaeNotaCredito.FolioNC;
                    break;
                case 2:
                    // Amounts go straight through String.valueOf, so ten million is written as
                    // 1.0E7.
                    arrStr[iPos] = String.valueOf(MaeNotaCredito.MontoInicial);
                    break;
                case 3:
                    arrStr[iPos] = String.valueOf(MaeNotaCredito.Saldo);
                    break;
                case 4:
                    arrStr[iPos] = MaeNotaCredito.EstadoNC;
                    break;
                default:
                    break;
            }
            iPos++;
        }
        return arrStr;
    }

}
