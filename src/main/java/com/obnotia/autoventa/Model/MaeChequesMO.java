/*
 * Maps rows of the ChePend table to MaeChequesO objects through ModelBase. The constructor
 * registers seven columns, the two query methods filter by check status and client code, and
 * makeObject parses one pipe-delimited row. makeString turns the object held in
 * MaeChequesPendientes back into column values. makeObject and makeString share that field, so
 * makeString writes whichever object makeObject built last, or the blank default if makeObject has
 * not yet run. Client and account columns are stored as codes and resolved into full objects
 * through ClieMatrizMO and MaeCuentaAutorizadaClienteMO while parsing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class MaeChequesMO extends ModelBase<MaeChequesO> {
    public MaeChequesMO(){
        sNombre = "ChePend";
        sTblNombre = "ChePend";
        alListAtribute = new ArrayList<AtributeBase>();
        // The order of registration here sets the order of makeString's output, because its output
        // slot is a running counter over this list, not the iPos value.
        alListAtribute.add(new AtributeBase("CodCliente", 0, 1, "String"));
        alListAtribute.add(new AtributeBase("NumCheques", 1, 2, "String"));
        alListAtribute.add(new AtributeBase("Cuenta", 2, 3, "int"));
        alListAtribute.add(new AtributeBase("FechaEmision", 3, 0, "int"));
        alListAtribute.add(new AtributeBase("FechaVencimiento", 4, 0, "int"));
        alListAtribute.add(new AtributeBase("Monto", 5, 0, "int"));
        alListAtribute.add(new AtributeBase("EstadoCheque", 6, 0, "int"));
    }

    /**
     * Holds the most recently parsed check: makeObject replaces it on every call and makeString
     * reads it.
     */
    MaeChequesO MaeChequesPendientes = new MaeChequesO();

    public ArrayList<MaeChequesO> getChequesPendientes(String sCodCliente){
        ArrayList<MaeChequesO> aryMaeCheques = new ArrayList<MaeChequesO>();
        // Both sides of each comparison are trimmed and single quotes in the client code are
        // doubled, so " O'Neil " is sent as O''Neil inside the SQL literal. A null code throws
        // NullPointerException from trim.
        aryMaeCheques = getItemRaw(" trim(EstadoCheque) = '" + EstadoCheque.Pendiente.getValue() + "' AND trim(CodCliente) = '" + sCodCliente.trim().replace("'", "''") + "' ");
        return aryMaeCheques;
    }
    public ArrayList<MaeChequesO> getChequesPagados(String sCodCliente){
        ArrayList<MaeChequesO> aryMaeCheques = new ArrayList<MaeChequesO>();
        aryMaeCheques = getItemRaw(" trim(EstadoCheque) = '" + EstadoCheque.Pagado.getValue() + "' AND trim(CodCliente) = '" + sCodCliente.trim().replace("'", "''") + "' ");
        return aryMaeCheques;
    }

    @Override
    public MaeChequesO makeObject(String data) {
        MaeChequesPendientes = new MaeChequesO();
        // The default split drops trailing empty fields, so "C1|123|A||" yields three values and
        // the remaining fields keep the defaults from new MaeChequesO(). Fields past the seventh
        // fall through the switch and are ignored.
        String[] sAtributes = data.split("\\|");
        String sAtribute;

        ClieMatrizMO mClieMatrizMO = new ClieMatrizMO();
        MaeCuentaAutorizadaClienteMO mMaeCuentaAutorizadaClienteMO = new MaeCuentaAutorizadaClienteMO();

        int iAtribute = 0;
        for (String atribute: sAtributes) {
            sAtribute = atribute;
            switch (iAtribute)
            {
                case 0:
                    // The stored client is whatever ClieMatrizMO returns for this code, so each
                    // parsed row costs one client lookup and one account lookup.
                    MaeChequesPendientes.Cliente = mClieMatrizMO.getItemById(sAtribute);
                    break;
                case 1:
                    MaeChequesPendientes.NumCheques = sAtribute;
                    break;
                case 2:
                    MaeChequesPendientes.Cuenta = mMaeCuentaAutorizadaClienteMO.getItemById(sAtribute);
                    break;
                case 3:
                    MaeChequesPendientes.FechaEmision = DateHelper.parseStringToDate(sAtribute);
                    break;
                case 4:
                    MaeChequesPendientes.FechaVencimiento = DateHelper.parseStringToDate(sAtribute);
                    break;
                case 5:
                    MaeChequesPendientes.Monto = NumericHelper.parseFloat(sAtribute);
                    break;
                case 6:
                    MaeChequesPendientes.EstadoCheque = sAtribute;
                    break;
            }
            iAtribute++;
        }

        return MaeChequesPendientes;
    }

    @Override
    public String[] makeString() {
        DateHelper dtH = new DateHelper();
        String[] sAtributes = new String[this.alListAtribute.size()];
        int iPos = 0;
        for (AtributeBase atributeBase: alListAtribute) {
            switch (atributeBase.iPos)
            {
                case 0:
                    // Only the codes of the nested client and account are written, mirroring the
                    // lookups in makeObject.
                    sAtributes[iPos] = MaeChequesPendientes.Cliente.CodCliente;
                    break;
                case 1:
                    sAtributes[iPos] = MaeChequesPendientes.NumCheques;
                    break;
                case 2:
                    sAtributes[iPos] = MaeChequesPendientes.Cuenta.CodCuentaAutorizada;
                    break;
                case 3:
                    sAtributes[iPos] = DateHelper.parseDateToString(MaeChequesPendientes.FechaEmision);
                    break;
                case 4:
                    sAtributes[iPos] = DateHelper.parseDateToString(MaeChequesPendientes.FechaVencimiento);
                    break;
                case 5:
                    sAtributes[iPos] = String.valueOf(MaeChequesPendientes.Monto);
                    break;
                case 6:
                    sAtributes[iPos] = MaeChequesPendientes.EstadoCheque;
                    break;
            }
            iPos++;
        }
        return sAtributes;
    }
}
