package com.obnotia.autoventa.Model;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for quotation headers, the counterpart of vCabeceraVentaMO. Reads go through the
 * vCabeceraCotizacion view (Cb-prefixed columns); writes go to TrnCotizacionCabecera and
 * TrnCotizacionCabeceraExt. Values reach SQLite as bound parameters.
 */
public class vCabeceraCotizacionMO {
    private String sTablaView = "vCabeceraCotizacion";
    private String sTablaCab = "TrnCotizacionCabecera";
    private String sTablaEx = "TrnCotizacionCabeceraExt";
    private String sTablaDirEx = "TrnCotizacionNvDireccion";

    /**
     * Headers issued after the day that are pending or synchronized and neither draft nor deleted.
     */
    private static final String sCerradas = " FechaEmision > ? AND GxEstado NOT IN (?, ?) AND CodEstadoDocumento IN (?, ?) ";

    /**
     * Keeps out the most recently updated header of each branch.
     */
    private static final String sNoUltima = " AND CbCodDocumento NOT IN (SELECT CB.CbCodDocumento FROM vCabeceraCotizacion CB" +
            " INNER JOIN vLastCabeceraCot LB ON CB.CbCodSucursal = LB.CbCodSucursal AND CB.GxActualizado = LB.GxActualizado)";

    /**
     * One more than the highest numeric CodDocumento in the header table, "0" on failure.
     */
    public String getProximoFolio(){
        long numerodoc = getNumero("SELECT MAX(CAST(CodDocumento AS int)) FROM " + sTablaCab);
        return String.valueOf(numerodoc < 0 ? 0 : numerodoc + 1);
    }

    /**
     * Inserts the header row, then its extension row when the header went in.
     */
    public boolean createNew(vCabeceraCotizacion oCabecera) {
        boolean done = false;
        try {
            done = Globales.db.InsertaData(sTablaCab, vCabeceraCotizacion.getColsCabecera(), oCabecera.vCabeceraToString());
            if (done){
                done = Globales.db.InsertaData(sTablaEx, vCabeceraCotizacion.getColsExt(), oCabecera.vCabeceraExtToString());
            }
        } catch (Exception e) {
            done = false;
        }
        return done;
    }

    /**
     * Updates the header and extension rows of the document, then the stored dispatch address as
     * vCabeceraVentaMO.save does.
     */
    public boolean save(vCabeceraCotizacion obj) {
        try {
            String[] clave = new String[]{obj.CbCodDocumento.trim()};
            ContentValues valores = valores(vCabeceraCotizacion.getColsCabecera(), obj.vCabeceraToString());
            if (valores.size() > 0)
                Globales.db.getDB().update(sTablaCab, valores, " trim(CodDocumento) = ? ", clave);
            valores = valores(vCabeceraCotizacion.getColsExt(), obj.vCabeceraExtToString());
            if (valores.size() > 0)
                Globales.db.getDB().update(sTablaEx, valores, " trim(CodDocumento) = ? ", clave);

            TrnCotizacionNvDireccionMO csCtsDir = new TrnCotizacionNvDireccionMO();
            TrnCotizacionNvDireccionO DocNvDir = csCtsDir.getById(obj.CbCodDocumento);

            // Only an existing address of a document with no dispatch address code chosen is
            // touched, and only with non-blank values.
            if (!DocNvDir.isEmpty() && obj.CbCodDirDespacho != null && obj.CbCodDirDespacho.trim().equals("")){
                DocNvDir.CodTipoDir = nuevoValor(obj.DndCodTipoDir, DocNvDir.CodTipoDir);
                DocNvDir.CodLocalidad = nuevoValor(obj.DndCodLocalidad, DocNvDir.CodLocalidad);
                DocNvDir.CodComuna = nuevoValor(obj.DndCodComuna, DocNvDir.CodComuna);
                DocNvDir.CodPueblo = nuevoValor(obj.DndCodPueblo, DocNvDir.CodPueblo);
                DocNvDir.CodCD = nuevoValor(obj.DndCodCD, DocNvDir.CodCD);
                DocNvDir.CodProvincia = nuevoValor(obj.DndCodProvincia, DocNvDir.CodProvincia);
                DocNvDir.CodRegion = nuevoValor(obj.DndCodRegion, DocNvDir.CodRegion);
                DocNvDir.DIR_CALLE = nuevoValor(obj.DndDIR_CALLE, DocNvDir.DIR_CALLE);
                DocNvDir.DIR_NUMERO = nuevoValor(obj.DndDIR_NUMERO, DocNvDir.DIR_NUMERO);
                DocNvDir.DIR_VILLA = nuevoValor(obj.DndDIR_VILLA, DocNvDir.DIR_VILLA);
                DocNvDir.DIR_BLOQUE = nuevoValor(obj.DndDIR_BLOQUE, DocNvDir.DIR_BLOQUE);
                DocNvDir.DIR_DEPTO = nuevoValor(obj.DndDIR_DEPTO, DocNvDir.DIR_DEPTO);
                DocNvDir.DIR_REFERENCIA = nuevoValor(obj.DndDIR_REFERENCIA, DocNvDir.DIR_REFERENCIA);
                if (DocNvDir.CodSucursal != null && !DocNvDir.CodSucursal.trim().equals(""))
                    DocNvDir.CodSucursal = nuevoValor(obj.CbCodSucursal, DocNvDir.CodSucursal);
                DocNvDir.eGxEstado = obj.eGxEstado;
                DocNvDir.GxActualizado = new Date();
                csCtsDir.save(DocNvDir);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The first header with that code, or an empty header, never null.
     */
    public vCabeceraCotizacion getvCabecera(String codDocumento){
        ArrayList<vCabeceraCotizacion> result = getList(" trim(CbCodDocumento) = trim(?) ", codDocumento);
        return result.size() > 0 ? result.get(0) : new vCabeceraCotizacion();
    }

    /**
     * Draft headers of one branch, newest creation date first.
     */
    public ArrayList<vCabeceraCotizacion> getvCabecerasAbierta(String codSucursal){
        return getList(" trim(CbCodSucursal) = trim(?) AND trim(CbCodEstadoDocumento) = ? ORDER BY CbFechaCreacion DESC",
                codSucursal, EstadoNotaVenta.Borrador.getValue());
    }

    /**
     * Headers of one branch, except rejected documents and deleted rows.
     */
    public ArrayList<vCabeceraCotizacion> getvCabeceraCotizacionInfo(String codSucursal){
        return getList(" trim(CbCodSucursal) = trim(?) AND trim(CbCodEstadoDocumento) <> ? AND GxEstado <> ? ",
                codSucursal, EstadoNotaVenta.Rechazado.getValue(), GxEstado.Eliminado.getValue());
    }

    /**
     * Headers counted as the day's quotations: issued after valTime, pending or synchronized.
     * Returns -1 on failure.
     */
    public int GetCountCabeceraVentaTotalDia(Date valTime){
        return getNumero("SELECT COUNT(*) FROM " + sTablaCab + " WHERE " + sCerradas, cerradas(valTime));
    }

    /**
     * Headers issued after valTime whose GxEstado is Sync. Returns -1 on failure.
     */
    public int GetCountCabeceraVentaSycnDia(Date valTime){
        return getNumero("SELECT COUNT(*) FROM " + sTablaCab + " WHERE FechaEmision > ? AND GxEstado = ? ",
                DateHelper.parseDateToString(valTime), GxEstado.Sync.getValue());
    }

    /**
     * Same count as the daily total, limited to one branch. Returns -1 on failure.
     */
    public int GetCountCabeceraVentaCerradaDiaByCliente(Date valTime, String codSucursal){
        return getNumero("SELECT COUNT(*) FROM " + sTablaCab + " WHERE " + sCerradas + " AND CodSucursal = ? ",
                cerradas(valTime, codSucursal));
    }

    /**
     * Sum of ValorFlete over the headers of the per-branch count. Returns -1 on failure.
     */
    public int GetTotalFleteVentaCerradaDiaByCliente(Date valTime, String codSucursal){
        return getNumero("SELECT SUM(ex.ValorFlete) FROM " + sTablaCab + " c JOIN " + sTablaEx + " ex ON c.CodDocumento = ex.CodDocumento" +
                " WHERE c.FechaEmision > ? AND c.GxEstado NOT IN (?, ?) AND c.CodEstadoDocumento IN (?, ?) AND c.CodSucursal = ? ",
                cerradas(valTime, codSucursal));
    }

    /**
     * Removes the header, its extension and its dispatch address. Returns false if a step throws.
     */
    public boolean delete(vCabeceraCotizacion obj){
        try {
            String[] clave = new String[]{obj.CbCodDocumento.trim()};
            Globales.db.getDB().delete(sTablaCab, " trim(CodDocumento) = ? ", clave);
            Globales.db.getDB().delete(sTablaEx, " trim(CodDocumento) = ? ", clave);
            Globales.db.getDB().delete(sTablaDirEx, " trim(CodDocNvDireccion) = ? ", clave);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Drafts and deleted headers not updated since midnight dias-1 days ago. The most recently
     * updated header of each branch is never included.
     */
    public ArrayList<vCabeceraCotizacion> getvCabecerasBorradoresForClean(int dias){
        if (dias > 0){
            dias = dias - 1;
        }
        String corte = DateHelper.parseDateToString(DateHelper.addDays(DateHelper.setNoTime(new Date()), (dias * -1)));
        return getList(" GxActualizado < ? AND (GxEstado NOT IN (?, ?, ?) OR CbCodEstadoDocumento = ?) " + sNoUltima,
                corte, GxEstado.Normal.getValue(), GxEstado.EnProceso.getValue(), GxEstado.Sync.getValue(), EstadoNotaVenta.Borrador.getValue());
    }

    /**
     * Synchronized headers not updated in the last dias days. The latest header of each branch
     * is excluded.
     */
    public ArrayList<vCabeceraCotizacion> getvCabecerasSyncForClean(int dias){
        String corte = DateHelper.parseDateToString(DateHelper.addDays(new Date(), (dias * -1)));
        return getList(" GxActualizado < ? AND GxEstado = ? " + sNoUltima, corte, GxEstado.Sync.getValue());
    }

    public void UpdateCondicionVenta(String codDoc, String codCondicionVenta){
        ContentValues valores = new ContentValues();
        valores.put("CodCondicionVenta", codCondicionVenta);
        try {
            Globales.db.getDB().update(sTablaCab, valores, "CodDocumento = ?", new String[]{codDoc});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFlete(String codDoc, String valorFlete){
        ContentValues valores = new ContentValues();
        valores.put("ValorFlete", valorFlete);
        try {
            Globales.db.getDB().update(sTablaEx, valores, "CodDocumento = ?", new String[]{codDoc});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a detail line of the document has a product of descfamilia3 'CANASTAS'.
     */
    public boolean isCanasta(String codigoDoc){
        return getNumero("SELECT COUNT(1) FROM " + sTablaCab + " CAB INNER JOIN TrnCotizacionDetalle DET ON CAB.CodDocumento = DET.CodDocumento" +
                " INNER JOIN Prod PR ON PR.CodProducto = DET.CodProducto WHERE CAB.CodDocumento = ? AND PR.descfamilia3 = 'CANASTAS' ", codigoDoc) > 0;
    }

    private static String[] cerradas(Date valTime, String... otros) {
        String[] args = new String[5 + otros.length];
        args[0] = DateHelper.parseDateToString(valTime);
        args[1] = GxEstado.Borrador.getValue();
        args[2] = GxEstado.Eliminado.getValue();
        args[3] = EstadoNotaVenta.Pendiente.getValue();
        args[4] = EstadoNotaVenta.Sincronizado.getValue();
        System.arraycopy(otros, 0, args, 5, otros.length);
        return args;
    }

    private static String nuevoValor(String nuevo, String actual) {
        return nuevo != null && !nuevo.trim().equals("") ? nuevo : actual;
    }

    /**
     * Pairs the pipe-separated columns and values by position; empty when the counts differ.
     */
    private static ContentValues valores(String cols, String vals) {
        ContentValues valores = new ContentValues();
        String[] objCols = cols.split("\\|");
        String[] objVals = vals.split("\\|");
        if (objCols.length == objVals.length) {
            for (int i = 0; i < objCols.length; i++) {
                valores.put(objCols[i], objVals[i]);
            }
        }
        return valores;
    }

    /**
     * Headers of the view matching the condition, each row read as DatabaseMan.GetDBTableFromName
     * writes it (pipe-separated, empty text as a space). Any failure gives an empty list.
     */
    private ArrayList<vCabeceraCotizacion> getList(String where, String... args){
        ArrayList<vCabeceraCotizacion> result = new ArrayList<>();
        try {
            Cursor cursor = Globales.db.getDB().rawQuery("SELECT " + vCabeceraCotizacion.getCols().replace("|", ",") +
                    " FROM " + sTablaView + " WHERE " + where, args);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String line = "";
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String valor = cursor.getString(i);
                    line += (i > 0 ? "|" : "") + (valor != null && valor.equals("") ? " " : valor);
                }
                vCabeceraCotizacion r = new vCabeceraCotizacion(line);
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
            cursor.close();
        } catch (Exception e) {
            result = new ArrayList<vCabeceraCotizacion>();
        }
        return result;
    }

    /**
     * The first column of the first row as a whole number (null counts as 0), -1 on failure.
     */
    private int getNumero(String sql, String... args){
        int val = -1;
        try {
            Cursor cursor = Globales.db.getDB().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                val = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return val;
    }
}
