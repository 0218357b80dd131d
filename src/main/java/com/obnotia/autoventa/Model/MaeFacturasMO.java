/*
 * Queries the FactPend table for a customer's invoices and converts rows between pipe-delimited
 * text and MaeFacturasO objects. The query methods build SQL conditions and pass them to the
 * inherited getItemRaw. makeObject and makeString override ModelBase and share the
 * MaeFacturasPendientes field. makeObject replaces that field with each row it parses, and
 * makeString serializes whatever object the field holds. So a makeString call reflects the latest
 * makeObject call, or, before any such call, the blank object made in the constructor.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class MaeFacturasMO extends ModelBase<MaeFacturasO> {
    public String sTabla = "vFactPend";
    /**
     * Holds the last object built by makeObject, or the constructor's blank one; makeString reads
     * only this field.
     */
    public MaeFacturasO MaeFacturasPendientes;

    public MaeFacturasMO(){
        MaeFacturasPendientes = new MaeFacturasO();
        sNombre = "FactPend";
        sTblNombre = "FactPend";

        // Eleven attributes are registered. makeString emits one array slot per entry in this list
        // order and picks each value by the entry's iPos.
        alListAtribute = new ArrayList<>();
        alListAtribute.add(new AtributeBase("Folio", 0, 1, "int"));
        alListAtribute.add(new AtributeBase("CodCliente", 1, 0, "String"));
        alListAtribute.add(new AtributeBase("CodSucursal", 2, 0, "String"));
        alListAtribute.add(new AtributeBase("FechaEmision", 3, 0, "date"));
        alListAtribute.add(new AtributeBase("FechaVencimiento", 4, 0, "date"));
        alListAtribute.add(new AtributeBase("CodCondicionVenta", 5, 0, "String"));
        alListAtribute.add(new AtributeBase("CodFormaPago", 6, 0, "String"));
        alListAtribute.add(new AtributeBase("Saldo", 7, 0, "float"));
        alListAtribute.add(new AtributeBase("MontoOriginal", 8, 0, "float"));
        alListAtribute.add(new AtributeBase("FechaBloqueo", 9, 0, "date"));
        alListAtribute.add(new AtributeBase("PagoCheque", 10, 0, "boolean"));
    }

    // Saldo is stored as text, so zero is matched in each of its possible formats
    public ArrayList<MaeFacturasO> getFacturasPendientes(String _sCliente, String _sCodSucursal){
        // Both codes are trimmed and every single quote is doubled before going into the SQL
        // literal, so a code A'B is sent as 'A''B'. The stored columns are trimmed as well, so
        // padding on either side does not block a match. No try surrounds the call, so a null code
        // throws NullPointerException. A saldo written 0.000 matches none of the five zero forms
        // and is returned here.
        ArrayList<MaeFacturasO> alItems = new ArrayList<>();
        alItems = getItemRaw(" ( Saldo <> '0'  AND Saldo <> '0.0'  AND Saldo <> '0.00' AND Saldo <> '0,0'  AND Saldo <> '0,00' ) " +
                "AND trim(CodCliente) = '" + _sCliente.trim().replace("'", "''") + "' " +
                " AND trim(CodSucursal) = '" + _sCodSucursal.trim().replace("'", "''") + "' ", "FechaVencimiento", true);

        return alItems;
    }

    public ArrayList<MaeFacturasO> getFacturasPendientes(String _sCliente, String _sCodSucursal, int _iCant){
        // Uses the same condition as the two-argument form but calls the getItemRaw overload that
        // also takes _iCant and false. The counted getFacturasPagadas passes true in that
        // position.
        ArrayList<MaeFacturasO> alItems = new ArrayList<>();
        alItems = getItemRaw(" ( Saldo <> '0'  AND Saldo <> '0.0'  AND Saldo <> '0.00' AND Saldo <> '0,0'  AND Saldo <> '0,00' ) " +
                "AND trim(CodCliente) = '" + _sCliente.trim().replace("'", "''") + "' " +
                " AND trim(CodSucursal) = '" + _sCodSucursal.trim().replace("'", "''") + "' ", "FechaVencimiento", _iCant, false);

        return alItems;
    }

    public ArrayList<MaeFacturasO> getFacturasPendientesCabezaPago(String _sCliente, String _sCodSucursal, TrnCabeceraPagoO _trnCabeceraPago){
        ArrayList<MaeFacturasO> alItems = new ArrayList<>();
        // No Saldo filter applies here. The result is every invoice of the customer and branch
        // whose Folio is not yet linked in TDocPgado to the given payment's CodPago. Folio and
        // CodDoc are compared after trimming. A null _trnCabeceraPago or CodPago throws
        // NullPointerException, and the tab characters only lay out the query text.
        alItems = getItemRaw(
            "trim(FactPend.CodCliente) = '" + _sCliente.trim().replace("'", "''") + "' " +
                "AND trim(CodSucursal) = '" + _sCodSucursal.trim().replace("'", "''") + "' " +
                " AND FactPend.Folio  " +
                "\tNOT IN (SELECT Folio " +
                "\t\t\tFROM FactPend" +
                "\t\t\t\tJOIN TDocPgado" +
                "\t\t\t\t\tON trim(FactPend.Folio) = trim(TDocPgado.CodDoc)" +
                "\t\t\t\t\tAND trim(TDocPgado.CodPago) = '" + _trnCabeceraPago.CodPago.trim().replace("'", "''") + "')");
        return alItems;
    }

    public ArrayList<MaeFacturasO> getFacturasPagadas(String _sCliente, String _sCodSucursal){
        ArrayList<MaeFacturasO> alItems = new ArrayList<>();
        // The complement of the pending filter: a Saldo equal to any of the five zero spellings,
        // for example '0,00', puts the invoice in this result.
        alItems = getItemRaw(" ( Saldo = '0'  OR Saldo = '0.0'  OR Saldo = '0.00' OR Saldo = '0,0'  OR Saldo = '0,00' ) " +
                " AND trim(CodCliente) = '" + _sCliente.trim().replace("'", "''") + "' AND trim(CodSucursal) = '" + _sCodSucursal.trim().replace("'", "''") + "' ",
                "FechaVencimiento", true);
        return alItems;
    }

    public ArrayList<MaeFacturasO> getFacturasPagadas(String _sCliente, String _sCodSucursal, int _iCant){
        ArrayList<MaeFacturasO> alItems = new ArrayList<>();
        alItems = getItemRaw(" ( Saldo = '0'  OR Saldo = '0.0'  OR Saldo = '0.00' OR Saldo = '0,0'  OR Saldo = '0,00' ) " +
                        " AND trim(CodCliente) = '" + _sCliente.trim().replace("'", "''") + "' " +
                        " AND trim(CodSucursal) = '" + _sCodSucursal.trim().replace("'", "''") + "' ",
                "FechaVencimiento", _iCant, true);

        return alItems;
    }

    @Override
    public MaeFacturasO makeObject(String sLine){
        // A fresh object per row keeps objects already handed to callers from being overwritten by
        // the next row.
        MaeFacturasPendientes = new MaeFacturasO();
        // The pipe is escaped because split takes a regular expression, and a bare | matches the
        // empty string and would split between every character. split drops trailing empty
        // strings, so a line whose last fields are empty yields fewer than eleven items, and
        // reading past the end throws ArrayIndexOutOfBoundsException.
        String[] src = sLine.split("\\" + "|");
        int iPos = 0;

        MaeFacturasPendientes.Folio = NumericHelper.parseInt(src[iPos++]);
        MaeFacturasPendientes.Cliente = src[iPos++];
        MaeFacturasPendientes.Sucursal = src[iPos++];
        MaeFacturasPendientes.FechaEmision = DateHelper.parseStringToDate(src[iPos++]);
        MaeFacturasPendientes.FechaVencimiento = DateHelper.parseStringToDate(src[iPos++]);
        MaeFacturasPendientes.CodCondicionVenta = src[iPos++];
        MaeFacturasPendientes.CodFormaPago = src[iPos++];
        MaeFacturasPendientes.Saldo = NumericHelper.parseFloat(src[iPos++]);
        MaeFacturasPendientes.MontoOriginal = NumericHelper.parseFloat(src[iPos++]);
        MaeFacturasPendientes.FechaBloqueo = DateHelper.parseStringToDate(src[iPos++]);
        // Boolean.parseBoolean gives true only for the text true in any letter case; anything
        // else, including 1, gives false.
        MaeFacturasPendientes.PagoCheque = Boolean.parseBoolean(src[iPos++]);

        return MaeFacturasPendientes;
    }

    @Override
    public String[] makeString(){
        // An attribute whose iPos is outside 0 to 10 reaches the default branch and leaves its
        // slot null.
        String[] arrStr = new String[alListAtribute.size()];

        int iPos = 0;
        for(AtributeBase attb: alListAtribute){
            switch(attb.iPos){
                case 0:
                    arrStr[iPos] = String.valueOf(MaeFacturasPendientes.Folio);
                    break;
                case 1:
                    arrStr[iPos] = MaeFacturasPendientes.Cliente;
                    break;
                case 2:
                    arrStr[iPos] = MaeFacturasPendientes.Sucursal;
                    break;
                case 3:
                    arrStr[iPos] = DateHelper.parseDateToString(MaeFacturasPendientes.FechaEmision);
                    break;
                case 4:
                    arrStr[iPos] = DateHelper.parseDateToString(MaeFacturasPendientes.FechaVencimiento);
                    break;
                case 5:
                    arrStr[iPos] = MaeFacturasPendientes.CodCondicionVenta;
                    break;
                case 6:
                    arrStr[iPos] = MaeFacturasPendientes.CodFormaPago;
                    break;
                case 7:
                    // Amounts pass through NumericHelper.FloatNoSciNotation before String.valueOf.
                    // A plain String.valueOf(float) prints ten million as 1.0E7.
                    arrStr[iPos] = String.valueOf(NumericHelper.FloatNoSciNotation(MaeFacturasPendientes.Saldo));
                    break;
                case 8:
                    arrStr[iPos] = String.valueOf(NumericHelper.FloatNoSciNotation(MaeFacturasPendientes.MontoOriginal));
                    break;
                case 9:
                    arrStr[iPos] = DateHelper.parseDateToString(MaeFacturasPendientes.FechaBloqueo);
                    break;
                case 10:
                    arrStr[iPos] = String.valueOf(MaeFacturasPendientes.PagoCheque);
                    break;
                default:
                    break;
            }
            iPos++;
        }
        return arrStr;
    }

    static public String getCols(){

        // Column names are joined with the same pipe delimiter that makeObject splits on.
        String colAtributs = "Folio" + "|"
                + "CodCliente" + "|"
                + "CodSucursal" + "|"
                + "FechaEmision" + "|"
                + "FechaVencimiento" + "|"
                + "CodCondicionVenta" + "|"
                + "CodFormaPago" + "|"
                + "Saldo" + "|"
                + "MontoOriginal" + "|"
                + "CodUsuario" + "|"
                + "DeudaVencida" + "|"
                +"FechaBloqueo" + "|"
                + "PagoCheque";

        return colAtributs;
    };
}
