/*
 * Inserts, updates, reads and deletes authorized-account rows in the TNCtaAutClie table through
 * Globales.db. A row is identified by the trimmed pair CodNvCliente and NumNvCuentaAutorizada.
 * Writes pair the values from TNCtaAutClie.toString with the names from getCols by position.
 * escapeSql doubles quotes in values before they enter the SQL text, and readers return a blank
 * object or an empty list instead of null.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TNCtaAutClieMO {

    private static String sTabla = "TNCtaAutClie";

    public TNCtaAutClieMO(){
    }

    // Duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Returns what InsertaData reports; any exception gives false.
     */
    public boolean createNew(TNCtaAutClie obj) {
        boolean bExito = false;
        try {
            String sColumnsData = TNCtaAutClieMO.getCols();
            String sValuesData = obj.toString();

            bExito = Globales.db.InsertaData(sTabla, sColumnsData, sValuesData);

        } catch (Exception e) {
            return bExito = false;
        }
        return bExito;
    }

    /**
     * Overwrites all columns of the row that matches both key fields. True means the update was
     * sent, since the result of UpdateTableValue is not read. A null key field throws and gives
     * false.
     */
    public boolean save(TNCtaAutClie obj) {
        boolean bExito = false;

        try {
            String sColumnsData = TNCtaAutClieMO.getCols();
            String sValuesData = obj.toString();

            String[] saColumms = sColumnsData.split("\\|");
            String[] saValuesDatacab = sValuesData.split("\\|");

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";
            sWhere += "AND trim(NumNvCuentaAutorizada) = '" + escapeSql(obj.NumNvCuentaAutorizada.trim()) + "' ";

            // The SET list is built only when there is one value per column; otherwise nothing is
            // sent and false is returned.
            if (saColumms.length == saValuesDatacab.length) {
                String sFullsValuesData = "";
                for (int ix = 0; ix < saColumms.length; ix++) {
                    sFullsValuesData += " " + saColumms[ix] + "='" + escapeSql(saValuesDatacab[ix]) + "'";
                    if (ix != (saColumms.length - 1)) {
                        sFullsValuesData += ",";
                    }
                }
                Globales.db.UpdateTableValue(sTabla, sFullsValuesData, sWhere);
                bExito = true;
            }

        } catch (Exception e) {
            return bExito = false;
        }

        return bExito;
    }

    /**
     * Returns the first row matching both the client and the account, or a blank TNCtaAutClie when
     * none matches, an argument is null or the query fails.
     */
    public TNCtaAutClie getById(String pCodigoCliente, String pNumCuenta) {
        ArrayList<TNCtaAutClie> resultList = new ArrayList<>();
        ArrayList<TNCtaAutClie> resultListAux = new ArrayList<>();

        try {

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(pCodigoCliente.trim()) + "' AND " +
                    "trim(NumNvCuentaAutorizada) = '" + escapeSql(pNumCuenta.trim()) + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNCtaAutClieMO.sTabla, TNCtaAutClieMO.getCols(), sWhere);

            for (String val : maps) {
                TNCtaAutClie oItem = new TNCtaAutClie();
                if (val != null) {
                    oItem = new TNCtaAutClie(val);
                }
                if (!oItem.isEmpty()) {
                    resultList.add(oItem);
                }
            }
        } catch (Exception e) {
            resultList = new ArrayList<>();
        }

        if (resultList.size() > 0) {
            return resultList.get(0);
        } else {
            return new TNCtaAutClie();
        }
    }

    /**
     * Returns every account of one client in the order the query yields them, or an empty list.
     */
    public ArrayList<TNCtaAutClie> getById(String pCodigoCliente) {
        ArrayList<TNCtaAutClie> resultList = new ArrayList<>();
        ArrayList<TNCtaAutClie> resultListAux = new ArrayList<>();

        try {

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(pCodigoCliente.trim()) + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNCtaAutClieMO.sTabla, TNCtaAutClieMO.getCols(), sWhere);

            for (String val : maps) {
                TNCtaAutClie oItem = new TNCtaAutClie();
                if (val != null) {
                    oItem = new TNCtaAutClie(val);
                }
                if (!oItem.isEmpty()) {
                    resultList.add(oItem);
                }
            }
        } catch (Exception e) {
            resultList = new ArrayList<>();
        }

        if (resultList.size() > 0) {
            return resultList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Deletes by both key fields and returns true once DeleteTable returns without throwing; a
     * null key gives false.
     */
    public boolean delete(TNCtaAutClie obj) {
        boolean bExito = false;
        try {
            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";
            sWhere += "AND trim(NumNvCuentaAutorizada) = '" + escapeSql(obj.NumNvCuentaAutorizada.trim()) + "' ";
            Globales.db.DeleteTable(sTabla, sWhere);
            bExito = true;
        } catch (Exception e) {
            return bExito = false;
        }

        return bExito;
    }

    /**
     * Lists eleven column names in the order of TNCtaAutClie's fields and toString output;
     * changing one side means changing the other.
     */
    public static String getCols() {
        String sCols = "CodNvCliente|NumNvCuentaAutorizada|CodBanco|NumCuenta|CodPlaza|Rut|NombreTitular|CodParentesco|CodTipoCuenta|GxEstado|GxActualizado";
        return sCols;
    }
}
