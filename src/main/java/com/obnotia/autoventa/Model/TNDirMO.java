/*
 * Inserts, updates, reads and deletes client addresses in the TNDir table through Globales.db. An
 * address is identified by three trimmed keys: CodNvCliente, NumNvDirDesp and CodTipoDir. Writes
 * pair the values from TNDir.toString with the names from getCols by position. escapeSql doubles
 * quotes in values before they go into the SQL text, and readers never return null.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TNDirMO {

    private static String sTabla = "TNDir";

    public TNDirMO(){
    }

    // Duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Returns the result of InsertaData; any exception gives false.
     */
    public boolean createNew(TNDir obj) {
        boolean bExito = false;
        try {
            String sColumnsData = TNDirMO.getCols();
            String sValuesData = obj.toString();

            bExito = Globales.db.InsertaData(sTabla, sColumnsData, sValuesData);

        } catch (Exception e) {
            return bExito = false;
        }
        return bExito;
    }

    /**
     * Overwrites all seventeen columns of the address that matches the three keys. It returns true
     * once the update is sent, without reading what UpdateTableValue reports; a null key throws
     * and gives false.
     */
    public boolean save(TNDir obj) {
        boolean bExito = false;

        try {
            String sColumnsData = TNDirMO.getCols();
            String sValuesData = obj.toString();

            String[] saColumms = sColumnsData.split("\\|");
            String[] saValuesDatacab = sValuesData.split("\\|");

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";
            sWhere += "AND trim(NumNvDirDesp) = '" + escapeSql(obj.NumNvDirDesp.trim()) + "' ";
            sWhere += "AND trim(CodTipoDir) = '" + escapeSql(obj.CodTipoDir.trim()) + "' ";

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
     * Returns the first address matching all three keys, or a blank TNDir when nothing matches, an
     * argument is null or the query fails.
     */
    public TNDir getById(String pCodigoCliente, String pNumDespacho, String pCodigoTipo) {
        ArrayList<TNDir> resultList = new ArrayList<>();
        ArrayList<TNDir> resultListAux = new ArrayList<>();

        try {

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(pCodigoCliente.trim()) + "' AND " +
                            "trim(NumNvDirDesp) = '" + escapeSql(pNumDespacho.trim()) + "' AND " +
                            "trim(CodTipoDir) = '" + escapeSql(pCodigoTipo.trim()) + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNDirMO.sTabla, TNDirMO.getCols(), sWhere);

            for (String val : maps) {
                TNDir oItem = new TNDir();
                if (val != null) {
                    oItem = new TNDir(val);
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
            return new TNDir();
        }
    }

    /**
     * Returns all addresses of one client that have the given CodTipoDir, whatever their
     * NumNvDirDesp, or an empty list.
     */
    public ArrayList<TNDir> getById(String pCodigoCliente, String pCodigoTipo) {
        ArrayList<TNDir> resultList = new ArrayList<>();

        try {

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(pCodigoCliente.trim()) + "' AND " +
                            "trim(CodTipoDir) = '" + escapeSql(pCodigoTipo.trim()) + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNDirMO.sTabla, TNDirMO.getCols(), sWhere);

            for (String val : maps) {
                TNDir oItem = new TNDir();
                if (val != null) {
                    oItem = new TNDir(val);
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
     * Deletes the address matching all three keys and returns true once DeleteTable returns
     * without throwing.
     */
    public boolean delete(TNDir obj) {
        boolean bExito = false;
        try {
            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";
            sWhere += "AND trim(NumNvDirDesp) = '" + escapeSql(obj.NumNvDirDesp.trim()) + "' ";
            sWhere += "AND trim(CodTipoDir) = '" + escapeSql(obj.CodTipoDir.trim()) + "' ";
            Globales.db.DeleteTable(sTabla, sWhere);
            bExito = true;
        } catch (Exception e) {
            return bExito = false;
        }

        return bExito;
    }

    /**
     * Lists the column names in the order of TNDir's fields and toString output, which save relies
     * on when pairing by index.
     */
    public static String getCols() {
        String sCols = "CodNvCliente|NumNvDirDesp|CodTipoDir|CodLocalidad|CodComuna|CodPueblo|CodCD|CodProvincia|CodRegion|DIR_CALLE|DIR_NUMERO|DIR_VILLA|DIR_BLOQUE|DIR_DEPTO|DIR_REFERENCIA|GxEstado|GxActualizado";
        return sCols;
    }

}
