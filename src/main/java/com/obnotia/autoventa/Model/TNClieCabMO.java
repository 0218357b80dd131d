/*
 * Stores, reads and removes client header rows in the TNClieCab table through the shared
 * Globales.db handle. Each write turns a TNClieCab into a pipe-joined value line with toString and
 * pairs it by position with the pipe-joined column names from getCols, so both must list the same
 * fields in the same order. Rows are matched on the trimmed CodNvCliente, and escapeSql doubles
 * any quotes in values before they go into the SQL text. Readers never return null: they give an
 * empty TNClieCab or an empty list when nothing matches or a query fails.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

public class TNClieCabMO {

    private static String sTabla = "TNClieCab";

    public TNClieCabMO(){
    }

    // Duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Inserts one row and returns whatever InsertaData reports; any exception, including one from
     * a null obj, gives false.
     */
    public boolean createNew(TNClieCab obj) {
        boolean bExito = false;
        try {
            String sColumnsData = TNClieCabMO.getCols();
            String sValuesData = obj.toString();

            bExito = Globales.db.InsertaData(sTabla, sColumnsData, sValuesData);

        } catch (Exception e) {
            return bExito = false;
        }
        return bExito;
    }

    /**
     * Rewrites every column of the row whose trimmed CodNvCliente matches obj, using a SET list
     * such as " CodNvCliente='12', CodCanal='03', ...". It returns true once the update has been
     * sent, because the result of UpdateTableValue is not read, so true does not mean a row
     * matched.
     */
    public boolean save(TNClieCab obj) {
        boolean bExito = false;

        try {
            String sColumnsData = TNClieCabMO.getCols();
            String sValuesData = obj.toString();

            String[] saColumms = sColumnsData.split("\\|");
            // split keeps trailing empty strings here, but a field holding a pipe still gives a
            // count unlike the 18 columns. Then nothing is updated and
            // false is returned.
            String[] saValuesDatacab = sValuesData.split("\\|", -1);

            // A null CodNvCliente throws here, and the catch returns false.
            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";

            if (saColumms.length == saValuesDatacab.length) {
                String sFullsValuesData = "";
                for (int ix = 0; ix < saColumms.length; ix++) {
                    // Each value is quoted, so numbers and dates are also written as text
                    // literals; the comma is left off after the last pair.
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
     * Returns the first row whose trimmed CodNvCliente equals pCodigo. When there is none or the
     * query throws, it returns a new blank TNClieCab with isEmpty() true, so callers test isEmpty
     * rather than null.
     */
    public TNClieCab getById(String pCodigo) {
        ArrayList<TNClieCab> resultList = new ArrayList<>();
        ArrayList<TNClieCab> resultListAux = new ArrayList<>();

        try {

            String sWhere = " trim(CodNvCliente) = '" + escapeSql(pCodigo) + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNClieCabMO.sTabla, TNClieCabMO.getCols(), sWhere);

            for (String val : maps) {
                TNClieCab oItem = new TNClieCab();
                if (val != null) {
                    oItem = new TNClieCab(val);
                }
                // A null row stays a blank default object, and a line that fails to parse comes
                // back blank; both are skipped here.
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
            return new TNClieCab();
        }
    }

    public boolean delete(TNClieCab obj) {
        boolean bExito = false;
        try {
            String sWhere = " trim(CodNvCliente) = '" + escapeSql(obj.CodNvCliente.trim()) + "' ";
            Globales.db.DeleteTable(sTabla, sWhere);
            bExito = true;
        } catch (Exception e) {
            return bExito = false;
        }

        return bExito;
    }

    /**
     * Lists rows with GxEstado 'S' whose GxActualizado is earlier than the current time minus
     * pCantDias days. With pCantDias 30, the cutoff is thirty days before the current date and
     * time. Any failure in either try block gives an empty list.
     */
    public ArrayList<TNClieCab> getCabClientesSyncForClean(int pCantDias) {
        ArrayList<TNClieCab> resultList = new ArrayList<>();
        ArrayList<TNClieCab> resultListAux = new ArrayList<>();

        try {

            try {
                // The current time is fetched as text and parsed back, so the cutoff goes through
                // DateHelper's format. It is then compared with GxActualizado as a quoted string.
                Date dtNewDate = DateHelper.addDays(DateHelper.parseStringToDate(DateHelper.getCurrentDateTime()), pCantDias * -1);
                String sFromDate = DateHelper.parseDateToString(dtNewDate);
                String sWhere = " GxActualizado < '" + sFromDate + "'  AND GxEstado='S' ";
                ArrayList<String> maps = Globales.db.GetDBTableFromName(sTabla, TNClieCabMO.getCols(), sWhere);

                for (String val : maps) {
                    TNClieCab oItem = new TNClieCab();
                    if (val != null) {
                        oItem = new TNClieCab(val);
                    }
                    if (!oItem.isEmpty()) {
                        resultList.add(oItem);
                    }
                }
            } catch (Exception ex) {
                resultList = new ArrayList<>();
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
     * Lists every row whose GxEstado equals the value of GxEstado.Borrador, or returns an empty
     * list.
     */
    public ArrayList<TNClieCab> getClientesBorrador() {
        ArrayList<TNClieCab> resultList = new ArrayList<>();
        ArrayList<TNClieCab> resultListAux = new ArrayList<>();

        try {

            String sWhere = " GxEstado =  '" + GxEstado.Borrador.getValue() + "' ";

            ArrayList<String> maps = Globales.db.GetDBTableFromName(TNClieCabMO.sTabla, TNClieCabMO.getCols(), sWhere);

            for (String val : maps) {
                TNClieCab oItem = new TNClieCab();
                if (val != null) {
                    oItem = new TNClieCab(val);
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
     * Next folio is the highest numeric CodNvCliente plus one. The counter is returned as a whole
     * number, so a max of 7 returns "8". If the query or parse throws, the increment is skipped
     * and "0" is returned.
     */
    public String getProximoFolio(){
        double dbNroDoc = 0;

        try{
            ArrayList<String> arrayList = Globales.db.GetDBTableFromName(sTabla, "MAX(cast(CodNvCliente as int))", " 1=1 LIMIT 1 ");
            // An empty result leaves the counter at 0, so the first folio of an empty table comes
            // out as "1".
            if(arrayList != null && arrayList.size() > 0){
                dbNroDoc = NumericHelper.parseInt(arrayList.get(0));
            }
            dbNroDoc++;
        }catch(Exception e){
        }
        return String.valueOf((long) dbNroDoc);
    }

    /**
     * Gives the 18 column names in the order that the values from TNClieCab.toString must follow;
     * save splits both on the pipe and pairs them by index.
     */
    public static String getCols() {
        String sCols = "CodNvCliente|CodCanal|CodClaseCliente|CodUsuario|CodZona|Rut|RazonSocial|Giro|CodigoCondicionVenta|ContactoRut|ContactoNombre|ContactoEmail|ContactoTelefono|ContactoCelular|ContactoFax|GxEstado|GxActualizado|ValidacionRut";
        return sCols;
    }

}
