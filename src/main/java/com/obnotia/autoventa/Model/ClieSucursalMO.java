/*
 * Converts client-branch records between pipe-delimited text rows and ClieSucursalO objects, and
 * looks up a branch's internal client code in the database. The constructor fills the inherited
 * attribute list with 26 column names at positions 0 to 25, the same positions that makeObject and
 * makeString switch on. makeObject parses a row into a fresh object and stores it in CSucuO.
 * makeString serialises whatever object CSucuO holds, so it reflects the most recent makeObject
 * call, or a blank object before the first one. getCodClienteInterno does not touch that state and
 * queries the ClieSucu table directly.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ClieSucursalMO extends ModelBase<ClieSucursalO>{
    /**
     * Shared by makeObject, which replaces it on each call, and makeString, which reads it. It
     * starts as a blank object so makeString works before any row is parsed.
     */
    ClieSucursalO CSucuO = new ClieSucursalO();

    public ClieSucursalMO() {

        sNombre = "ClienteSucursal";

        alListAtribute = new ArrayList<AtributeBase>();
        // The numbers 0 to 25 in this list follow the case labels in makeObject and makeString. A
        // new column needs a case in both methods, or its value is ignored on read and its output
        // slot is left null on write.
        alListAtribute.add(new AtributeBase("CodSucursal", 0, 1,"String"));
        alListAtribute.add(new AtributeBase("CodCliente", 1, 0,"String"));
        alListAtribute.add(new AtributeBase("Nombre", 2, 0,"String"));
        alListAtribute.add(new AtributeBase("Contacto", 3, 0,"String"));
        alListAtribute.add(new AtributeBase("Fono", 4, 0,"String"));
        alListAtribute.add(new AtributeBase("Celular", 5, 0,"String"));
        alListAtribute.add(new AtributeBase("Fax", 6, 0,"String"));
        alListAtribute.add(new AtributeBase("Email", 7, 0,"String"));
        alListAtribute.add(new AtributeBase("CodComuna", 8, 0,"String"));
        alListAtribute.add(new AtributeBase("Comuna", 9, 0,"String"));
        alListAtribute.add(new AtributeBase("Direccion1", 10, 0,"String"));
        alListAtribute.add(new AtributeBase("Direccion2", 11, 0,"String"));
        alListAtribute.add(new AtributeBase("Latitud", 12, 0,"String"));
        alListAtribute.add(new AtributeBase("Longitud", 13, 0,"String"));
        alListAtribute.add(new AtributeBase("CodZona", 14, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_CALLE", 15, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_NUMERO", 16, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_VILLA", 17, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_BLOQUE", 18, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_DEPTO", 19, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_REFERENCIA", 20, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_VIGENTE", 21, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_NOMBRE_FANTASIA", 22, 0,"String"));
        alListAtribute.add(new AtributeBase("DIR_COD_LOCALIDAD", 23, 0,"String"));
        alListAtribute.add(new AtributeBase("PUE_CODIGO", 24, 0,"String"));
        alListAtribute.add(new AtributeBase("CodClienteInterno", 25, 0,"String"));


    }

    @Override
    public ClieSucursalO makeObject(String Row) {
        int iPos = 0;
        // A new object is made on each call, so objects already returned to callers are not
        // overwritten. It also becomes the object makeString will serialise.
        CSucuO = new ClieSucursalO();
        // The row is split on a literal pipe. String.split drops trailing empty items, so
        // "S1|C1||" yields two items and every field from Nombre on keeps its blank default. Items
        // past position 25 fall through the switch untouched.
        String[] alItemsRow = Row.split("\\|");
        for (String resItem : alItemsRow) {
            switch (iPos) {
                case 0:
                    CSucuO.CodSucursal = resItem;
                    break;
                case 1:
                    CSucuO.CodCliente = resItem;
                    break;
                case 2:
                    CSucuO.Nombre = resItem;
                    break;
                case 3:
                    CSucuO.Contacto = resItem;
                    break;
                case 4:
                    CSucuO.Fono = resItem;
                    break;
                case 5:
                    CSucuO.Celular = resItem;
                    break;
                case 6:
                    CSucuO.Fax = resItem;
                    break;
                case 7:
                    CSucuO.Email = resItem;
                    break;
                case 8:
                    CSucuO.CodComuna = resItem;
                    break;
                case 9:
                    CSucuO.Comuna = resItem;
                    break;
                case 10:
                    CSucuO.Direccion1 = resItem;
                    break;
                case 11:
                    CSucuO.Direccion2 = resItem;
                    break;
                case 12:
                    CSucuO.Latitud = resItem;
                    break;
                case 13:
                    CSucuO.Longitud = resItem;
                    break;
                case 14:
                    CSucuO.CodZona = resItem;
                    break;
                case 15:
                    CSucuO.DIR_CALLE = resItem;
                    break;
                case 16:
                    CSucuO.DIR_NUMERO = resItem;
                    break;
                case 17:
                    CSucuO.DIR_VILLA = resItem;
                    break;
                case 18:
                    CSucuO.DIR_BLOQUE = resItem;
                    break;
                case 19:
                    CSucuO.DIR_DEPTO = resItem;
                    break;
                case 20:
                    CSucuO.DIR_REFERENCIA = resItem;
                    break;
                case 21:
                    // parseBoolean yields true only for "true" in any letter case; "1" or "S"
                    // become false.
                    CSucuO.DIR_VIGENTE = Boolean.parseBoolean(resItem);
                    break;
                case 22:
                    CSucuO.DIR_NOMBRE_FANTASIA = resItem;
                    break;
                case 23:
                    // An empty or non-numeric value here, or at position 24, throws
                    // NumberFormatException out of makeObject, since nothing in this method
                    // catches it.
                    CSucuO.DIR_COD_LOCALIDAD = Integer.parseInt(resItem);
                    break;
                case 24:
                    CSucuO.PUE_CODIGO = Integer.parseInt(resItem);
                    break;
                case 25:
                    CSucuO.CodClienteInterno = resItem;
                    break;
            }
            iPos++;
        }
        return CSucuO;
    }

    @Override
    public String[] makeString() {
        // There is one output slot per attribute, filled in list order, and each slot's field is
        // chosen by that attribute's iPos. Reordering the list therefore reorders the output
        // without changing which value goes with which name.
        String[] RegistroASalvar = new String[alListAtribute.size()];
        int iPos = 0;
        for (AtributeBase itemAt : alListAtribute) {
            switch (itemAt.iPos) {
                case 0:
                    RegistroASalvar[iPos] = CSucuO.CodSucursal;
                    break;
                case 1:
                    RegistroASalvar[iPos] = CSucuO.CodCliente;
                    break;
                case 2:
                    RegistroASalvar[iPos] = CSucuO.Nombre;
                    break;
                case 3:
                    RegistroASalvar[iPos] = CSucuO.Contacto;
                    break;
                case 4:
                    RegistroASalvar[iPos] = CSucuO.Fono;
                    break;
                case 5:
                    RegistroASalvar[iPos] = CSucuO.Celular;
                    break;
                case 6:
                    RegistroASalvar[iPos] = CSucuO.Fax;
                    break;
                case 7:
                    RegistroASalvar[iPos] = CSucuO.Email;
                    break;
                case 8:
                    RegistroASalvar[iPos] = CSucuO.CodComuna;
                    break;
                case 9:
                    RegistroASalvar[iPos] = CSucuO.Comuna;
                    break;
                case 10:
                    RegistroASalvar[iPos] = CSucuO.Direccion1;
                    break;
                case 11:
                    RegistroASalvar[iPos] = CSucuO.Direccion2;
                    break;
                case 12:
                    RegistroASalvar[iPos] = CSucuO.Latitud;
                    break;
                case 13:
                    RegistroASalvar[iPos] = CSucuO.Longitud;
                    break;
                case 14:
                    RegistroASalvar[iPos] = CSucuO.CodZona;
                    break;
                case 15:
                    RegistroASalvar[iPos] = CSucuO.DIR_CALLE;
                    break;
                case 16:
                    RegistroASalvar[iPos] = CSucuO.DIR_NUMERO;
                    break;
                case 17:
                    RegistroASalvar[iPos] = CSucuO.DIR_VILLA;
                    break;
                case 18:
                    RegistroASalvar[iPos] = CSucuO.DIR_BLOQUE;
                    break;
                case 19:
                    RegistroASalvar[iPos] = CSucuO.DIR_DEPTO;
                    break;
                case 20:
                    RegistroASalvar[iPos] = CSucuO.DIR_REFERENCIA;
                    break;
                case 21:
                    // The value is written as "true" or "false", so parseBoolean in makeObject
                    // reads it back unchanged. The ints at 23 and 24 likewise round-trip through
                    // valueOf and parseInt.
                    RegistroASalvar[iPos] = String.valueOf(CSucuO.DIR_VIGENTE);
                    break;
                case 22:
                    RegistroASalvar[iPos] = CSucuO.DIR_NOMBRE_FANTASIA;
                    break;
                case 23:
                    RegistroASalvar[iPos] = String.valueOf(CSucuO.DIR_COD_LOCALIDAD);
                    break;
                case 24:
                    RegistroASalvar[iPos] = String.valueOf(CSucuO.PUE_CODIGO);
                    break;
                case 25:
                    RegistroASalvar[iPos] = String.valueOf(CSucuO.CodClienteInterno);
                    break;
            }
            iPos++;
        }

        return RegistroASalvar;
    }

    /**
     * Returns the internal client code for one branch, or "" when no row matches. The stored
     * CodCliente and CodSucursal are trimmed in SQL before comparison, but the arguments are not:
     * "C1" matches a stored "C1  ", while " C1" matches nothing. Only the first returned row is
     * used if several match.
     */
    public String getCodClienteInterno(String CodCliente, String  CodSucursal){
        String res = "";
        ArrayList<String> alCli = new ArrayList<String>();
        try {
            // The third argument is the condition text. Both values pass through escapeSql, so a
            // quote inside a code cannot end the SQL literal early.
            alCli = Globales.db.GetDBTableFromName("ClieSucu", "CodClienteInterno" ,
                    "trim(CodCliente)='" + escapeSql(CodCliente) + "' and trim(CodSucursal)='" + escapeSql(CodSucursal) +"'");
            if (alCli != null)
                if (alCli.size() > 0)
                    res = alCli.get(0);
        } catch (Exception e) {
            // Any failure in the query leaves res as "", the same result as no match, so callers
            // cannot tell the two apart.
            alCli = new ArrayList<String>();
        }

        return res;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String s) {
        // For example, a'b becomes a''b, which SQL reads back as a single quote. A null argument
        // returns null, and concatenating it into the condition produces the text null.
        return s == null ? null : s.replace("'", "''");
    }


}
