/*
 * Maps rows of the CueAutClie table, accounts linked to a client and a bank, to
 * MaeCuentaAutorizadaClienteO objects through ModelBase. The constructor registers eight columns.
 * makeObject parses a pipe-delimited row into the shared MaeCuentaAutorizadaCliente field,
 * resolving client and bank codes through ClieMatrizMO and MaeBancoMO, and makeString serializes
 * whatever that field holds. Two lookup methods query by client or by account code using trimmed
 * comparisons with doubled quotes.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class MaeCuentaAutorizadaClienteMO extends ModelBase<MaeCuentaAutorizadaClienteO> {

    public MaeCuentaAutorizadaClienteMO(){
        alListAtribute = new ArrayList<AtributeBase>();
        sNombre = "CueAutClie";
        sTblNombre = "CueAutClie";
        // CodCuentaAutorizada is the only column registered with 1 as the third argument. The list
        // order also sets the order makeString emits.
        alListAtribute.add(new AtributeBase("CodCuentaAutorizada", 0, 1, "String"));
        alListAtribute.add(new AtributeBase("CodCliente", 1, 0, "String"));
        alListAtribute.add(new AtributeBase("CodBanco", 2, 0, "String"));
        alListAtribute.add(new AtributeBase("NumCuenta", 3, 0, "String"));
        alListAtribute.add(new AtributeBase("Plaza", 4, 0, "String"));
        alListAtribute.add(new AtributeBase("Rut", 5, 0, "String"));
        alListAtribute.add(new AtributeBase("NombreTitular", 6, 0, "String"));
        alListAtribute.add(new AtributeBase("Parentesco", 7, 0, "String"));
    }

    /**
     * Shared between makeObject, which replaces it with each parsed row, and makeString, which
     * reads it. Before any parse it is a blank object.
     */
    MaeCuentaAutorizadaClienteO MaeCuentaAutorizadaCliente = new MaeCuentaAutorizadaClienteO();

    @Override
    public MaeCuentaAutorizadaClienteO makeObject(String data) {
        MaeCuentaAutorizadaCliente = new MaeCuentaAutorizadaClienteO();
        // The default split drops trailing empty fields, so a row ending in an empty Parentesco
        // leaves that field at its blank default. Fields past the eighth are ignored.
        String[] sAtributes = data.split("\\|");
        String sAtribute;
        int iAtribute = 0;

        ClieMatrizMO mClieMatrizMO = new ClieMatrizMO();
        MaeBancoMO mMaeBancoMO = new MaeBancoMO();

        for (String atribute: sAtributes) {
            sAtribute = atribute;
            switch (iAtribute)
            {
                case 0:
                    MaeCuentaAutorizadaCliente.CodCuentaAutorizada = sAtribute;
                    break;
                case 1:
                    // Each parse performs one client lookup and one bank lookup, and stores
                    // whatever those getItemById calls return.
                    MaeCuentaAutorizadaCliente.Cliente = mClieMatrizMO.getItemById(sAtribute);
                    break;
                case 2:
                    MaeCuentaAutorizadaCliente.Banco = mMaeBancoMO.getItemById(sAtribute);
                    break;
                case 3:
                    MaeCuentaAutorizadaCliente.NumCuenta = sAtribute;
                    break;
                case 4:
                    MaeCuentaAutorizadaCliente.Plaza = sAtribute;
                    break;
                case 5:
                    MaeCuentaAutorizadaCliente.Rut = sAtribute;
                    break;
                case 6:
                    MaeCuentaAutorizadaCliente.NombreTitular = sAtribute;
                    break;
                case 7:
                    MaeCuentaAutorizadaCliente.Parentesco = sAtribute;
                    break;
            }
            iAtribute++;
        }

        return MaeCuentaAutorizadaCliente;
    }

    @Override
    public String[] makeString() {
        String[] sAtributes = new String[this.alListAtribute.size()];
        int iPos = 0;
        for (AtributeBase atributeBase: alListAtribute) {
            switch (atributeBase.iPos)
            {
                case 0:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.CodCuentaAutorizada;
                    break;
                case 1:
                    // Writes back the codes of the nested client and bank, not the objects.
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.Cliente.CodCliente;
                    break;
                case 2:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.Banco.CodBanco;
                    break;
                case 3:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.NumCuenta;
                    break;
                case 4:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.Plaza;
                    break;
                case 5:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.Rut;
                    break;
                case 6:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.NombreTitular;
                    break;
                case 7:
                    sAtributes[iPos] = MaeCuentaAutorizadaCliente.Parentesco;
                    break;
            }
            iPos++;
        }
        return sAtributes;
    }

    public ArrayList<MaeCuentaAutorizadaClienteO> getCuentasByCliente(ClieMatrizO ClieMatrizO){
        ArrayList<MaeCuentaAutorizadaClienteO> aryMaeCuentaAutorizadaClienteO = new ArrayList<MaeCuentaAutorizadaClienteO>();
        // Returns every account whose trimmed client code equals the given client's trimmed code.
        // A code like "O'Neil" is sent as O''Neil, and a null CodCliente throws from trim.
        aryMaeCuentaAutorizadaClienteO = getItemRaw("trim(CodCliente) = '" + ClieMatrizO.CodCliente.trim().replace("'", "''") +"'");
        return aryMaeCuentaAutorizadaClienteO;
    }
    /**
     * This overload shares the list lookup's name but filters on CodCuentaAutorizada. It returns
     * only the first match, or a new blank account when the query gives null or no rows.
     */
    public MaeCuentaAutorizadaClienteO getCuentasByCliente(String sCodCuentaAutorizada){
        ArrayList<MaeCuentaAutorizadaClienteO> aryMaeCuentaAutorizadaClienteO = new ArrayList<MaeCuentaAutorizadaClienteO>();
        aryMaeCuentaAutorizadaClienteO = getItemRaw("trim(CodCuentaAutorizada) = '" + sCodCuentaAutorizada.trim().replace("'", "''") +"'");
        if (aryMaeCuentaAutorizadaClienteO != null)
            if (aryMaeCuentaAutorizadaClienteO.size() > 0)
                return aryMaeCuentaAutorizadaClienteO.get(0);
        return new MaeCuentaAutorizadaClienteO();
    }
}
