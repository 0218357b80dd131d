/*
 * Stores and loads vFoliosPorUsuario rows in the FoliosPorUsuario table through Globales.db,
 * passing whole rows as pipe-delimited strings whose column order comes from getCols. createNew
 * inserts the object's toString. save turns that same string into a column='value' update list
 * keyed on the correlative type. The readers parse each returned row back with the string
 * constructor. Failures are absorbed: writes report false, and reads give an empty object or an
 * empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vFoliosPorUsuarioMO {

    String sTabla = "FoliosPorUsuario";

    //<editor-fold defaultstate="collapsed" desc="public boolean createNew(vFoliosPorUsuario obj){">
    public boolean createNew(vFoliosPorUsuario obj) {
        boolean bExito = false;
        try {
            // The value string must list the columns in getCols order, which toString produces.
            bExito = Globales.db.InsertaData(sTabla, getCols(), obj.toString());
        } catch (Exception ex) {
        }
        return bExito;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public boolean save(vFoliosPorUsuario obj){">
    public boolean save(vFoliosPorUsuario obj) {
        boolean bExito = false;
        try {
            String FieldsColumn = getCols();
            String DataColumn = obj.toString();
            // Both sides are split on |. A value that contains |, or a row whose trailing blank
            // columns split drops, changes the count, and then no update is issued.
            String[] FieldsColumnArr = FieldsColumn.split("\\|");
            String[] DataColumnArr = DataColumn.split("\\|");
            // Rows are matched on correlative type only, so every row with that type receives
            // these values whatever user it belongs to.
            String Where = " CodTipoCorrelativo = '" + obj.eCodTipoCorrelativo.getValue() + "' ";
            if (FieldsColumnArr.length == DataColumnArr.length) {
                String Value = "";
                for (int i = 0; i < FieldsColumnArr.length; i++) {
                    // Example: columns CodUsuario|FolioActual with values U1|25 give
                    // CodUsuario='U1', FolioActual='25'. Quotes inside values are doubled to stay
                    // within the literal.
                    Value += " " + FieldsColumnArr[i] + "='" + DataColumnArr[i].replace("'", "''") + "'";
                    if (i != FieldsColumnArr.length - 1) {
                        Value += ",";
                    }
                }
                Globales.db.UpdateTableValue(sTabla, Value, Where);
                // Success is reported once the update is issued. The value returned by
                // UpdateTableValue is not consulted.
                bExito = true;
            }
        } catch (Exception ex) {
            bExito = false;
        }
        return bExito;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public vFoliosPorUsuario getById(String CodTipoCorrelativo){">
    public vFoliosPorUsuario getById(String CodTipoCorrelativo) {
        vFoliosPorUsuario temp = new vFoliosPorUsuario();
        try {
            // LIMIT 1 is appended to the where text, so only the first matching row is parsed.
            // With no match, the empty no-argument object is returned.
            ArrayList<String> lstDBData = Globales.db.GetDBTableFromName(sTabla, getCols(), " CodTipoCorrelativo = '" + String.valueOf(CodTipoCorrelativo).replace("'", "''") + "' LIMIT 1");
            if (lstDBData != null && lstDBData.size() > 0) {
                String DBData = lstDBData.get(0);
                temp = new vFoliosPorUsuario(DBData);
            }
        } catch (Exception ex) {
            temp.EmptyObj();
        }
        return temp;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public ArrayList<vFoliosPorUsuario> getAll(){">

    public ArrayList<vFoliosPorUsuario> getAll() {
        ArrayList<vFoliosPorUsuario> lstDataB = new ArrayList<>();
        vFoliosPorUsuario temp;
        try {
            // 1=1 selects every row. Rows that fail to parse come back empty and are left out.
            ArrayList<String> lstDBData = Globales.db.GetDBTableFromName(sTabla, getCols(), "1=1");
            for (String DBData : lstDBData) {
                temp = new vFoliosPorUsuario();
                temp = new vFoliosPorUsuario(DBData);
                if (!temp.isEmpty()) {
                    lstDataB.add(temp);
                }
            }
        } catch (Exception ex) {
            lstDataB = new ArrayList<>();
        }
        return lstDataB;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private String getCols(){">
    private String getCols() {
        // This order must match both toString and the string constructor, because values are
        // paired with columns by position.
        String Cols = "CodUsuario|CodTipoCorrelativo|FolioDesde|FolioHasta|FolioActual|GxEstado|GxActualizado";
        return Cols;
    }
    //</editor-fold>
}
