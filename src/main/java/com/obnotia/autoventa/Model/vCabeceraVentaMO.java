/*
 * Reads and writes sales-note headers. Queries go to the vCabeceraVenta view, while inserts,
 * updates and deletes go to the TDocCab header table, its TDocCabEx extension and the TDocNvDir
 * dispatch-address rows keyed by the folio. Rows travel as pipe-separated strings: column lists
 * come from static vCabeceraVenta getters, values come from the instance serializers, and each row
 * read back is parsed by the vCabeceraVenta string constructor and kept only when it is not empty.
 * All SQL goes through Globales.db with filters built by concatenation, and text values pass
 * through sqlText first. Errors are caught in each method and become false, -1, an empty list or
 * an empty header rather than exceptions.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

public class vCabeceraVentaMO {
    /**
     * View that every reader below queries, with column names prefixed Cb (header) or Dnd
     * (address).
     */
    private String sTablaView = "vCabeceraVenta";
    /**
     * Header table written by createNew, save and delete. Some methods spell the name "TDocCab"
     * inline instead of using this field.
     */
    private String sTablaCab = "TDocCab";
    /**
     * Extension table that shares CodDocumento with the header table.
     */
    private String sTablaEx = "TDocCabEx";
    /**
     * Dispatch-address table. Only delete uses this name, and it matches rows by
     * CodDocNvDireccion.
     */
    private String sTablaDirEx = "TDocNvDir";

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal, so O'Brien
     * becomes O''Brien. Null is returned unchanged.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Next folio is the highest CodDocumento, read as an integer, plus one.
     */
    public String getProximoFolio(){
        double numerodoc = 0;

        try {

            // CodDocumento is cast to int in SQL, so the maximum is numeric and not alphabetical:
            // "10" beats "9".
            ArrayList<String> codes = Globales.db.GetDBTableFromName(sTablaCab, "MAX(cast(CodDocumento as int))", " 1=1 LIMIT 1 ");

            // With no row returned, numerodoc stays 0 and the next folio becomes "1".
            if (codes!=null && codes.size()>0) {
                numerodoc = NumericHelper.parseInt(codes.get(0));
            }
            numerodoc += 1;

        } catch (Exception e) {
            numerodoc = 0; //ERROR
        }

        // Written as a whole number: a maximum of 41 returns "42", and any failure returns "0".
        return String.valueOf((long) numerodoc);
    }

    /**
     * Inserts the header first and the extension only when the header insert succeeds. If the
     * extension insert fails, the method returns false and the header row stays.
     */
    public boolean createNew(vCabeceraVenta NvTDocCab) {
        boolean done = false;
        try {
            done = Globales.db.InsertaData(sTablaCab,vCabeceraVenta.getColsCabecera(),NvTDocCab.vCabeceraToString());
            if (done){
                done = Globales.db.InsertaData(sTablaEx,vCabeceraVenta.getColsExt(),NvTDocCab.vCabeceraExtToString());
            }
        } catch (Exception e) {
            done = false;
        }
        return done;
    }

    /**
     * Rewrites every header and extension column for the folio, then updates the stored dispatch
     * address only when the sale has no dispatch-address code. Returns false on any exception, and
     * earlier updates stay done.
     */
    public boolean save(vCabeceraVenta obj) {
        try {
            String cols = vCabeceraVenta.getColsCabecera();
            String vals = obj.vCabeceraToString();
            // Columns and values are split on "|" and paired by position, so both serializers must
            // keep the same order as their column getters.
            String[] objCols = cols.split("\\|");
            String[] objVals = vals.split("\\|");

            // Both sides are trimmed, so stored or given folios with surrounding spaces still
            // match.
            String condicion = " trim(CodDocumento) = '" + sqlText(obj.CbCodDocumento.trim()) + "'";
            String strCols = "";
            // The "col= 'val'" list is built only when the counts agree; otherwise an empty set
            // list is passed to UpdateTableValue.
            if (objCols.length == objVals.length){
                for (int i=0; i< objCols.length;i++){
                    strCols += " " + objCols[i] + "= '" + sqlText(objVals[i]) + "'";
                    if (i != objCols.length - 1){
                        strCols += ",";
                    }
                }
            }
            Globales.db.UpdateTableValue(sTablaCab, strCols, condicion);

            cols = vCabeceraVenta.getColsExt();
            vals = obj.vCabeceraExtToString();
            objCols = cols.split("\\|");
            objVals = vals.split("\\|");

            // Recomputes the same condition, because the extension table is keyed by the same
            // CodDocumento.
            condicion = " trim(CodDocumento) = '" + sqlText(obj.CbCodDocumento.trim()) + "'";
            strCols = "";
            if (objCols.length == objVals.length){
                for (int i=0; i< objCols.length;i++){
                    strCols += " " + objCols[i] + "='" + sqlText(objVals[i]) + "'";
                    if (i != objCols.length - 1){
                        strCols += ",";
                    }
                }
            }
            Globales.db.UpdateTableValue(sTablaEx, strCols, condicion);

            TDocNvDirMO csCtsDir = new TDocNvDirMO();
            TDocNvDir DocNvDir = new TDocNvDir();

            // The address row is looked up by the folio itself, the same key that delete uses for
            // CodDocNvDireccion.
            DocNvDir = csCtsDir.getById(obj.CbCodDocumento);

            if (!DocNvDir.isEmpty()){
                // Runs only when CbCodDirDespacho is present but blank, meaning the sale uses its
                // own address rather than a stored one. A null code skips the whole address
                // update.
                if (obj.CbCodDirDespacho !=null && obj.CbCodDirDespacho.trim().equalsIgnoreCase("")){
                    // Each Dnd field overwrites the stored value only when it is non-blank, so
                    // blank input keeps what was already saved.
                    if (obj.DndCodTipoDir != null && !obj.DndCodTipoDir.trim().equalsIgnoreCase("")){
                        DocNvDir.CodTipoDir = obj.DndCodTipoDir;
                    }
                    if (obj.DndCodLocalidad != null && !obj.DndCodLocalidad.trim().equalsIgnoreCase("")){
                        DocNvDir.CodLocalidad = obj.DndCodLocalidad;
                    }
                    if (obj.DndCodComuna != null && !obj.DndCodComuna.trim().equalsIgnoreCase("")){
                        DocNvDir.CodComuna = obj.DndCodComuna;
                    }
                    if (obj.DndCodPueblo != null && !obj.DndCodPueblo.trim().equalsIgnoreCase("")){
                        DocNvDir.CodPueblo = obj.DndCodPueblo;
                    }
                    if (obj.DndCodCD != null && !obj.DndCodCD.trim().equalsIgnoreCase("")){
                        DocNvDir.CodCD = obj.DndCodCD;
                    }
                    if (obj.DndCodProvincia != null && !obj.DndCodProvincia.trim().equalsIgnoreCase("")){
                        DocNvDir.CodProvincia = obj.DndCodProvincia;
                    }
                    if (obj.DndCodRegion != null && !obj.DndCodRegion.trim().equalsIgnoreCase("")){
                        DocNvDir.CodRegion = obj.DndCodRegion;
                    }
                    if (obj.DndDIR_CALLE != null && !obj.DndDIR_CALLE.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_CALLE = obj.DndDIR_CALLE;
                    }
                    if (obj.DndDIR_NUMERO != null && !obj.DndDIR_NUMERO.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_NUMERO = obj.DndDIR_NUMERO;
                    }
                    if (obj.DndDIR_VILLA != null && !obj.DndDIR_VILLA.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_VILLA = obj.DndDIR_VILLA;
                    }
                    if (obj.DndDIR_BLOQUE != null && !obj.DndDIR_BLOQUE.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_BLOQUE = obj.DndDIR_BLOQUE;
                    }
                    if (obj.DndDIR_DEPTO != null && !obj.DndDIR_DEPTO.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_DEPTO = obj.DndDIR_DEPTO;
                    }
                    if (obj.DndDIR_REFERENCIA != null && !obj.DndDIR_REFERENCIA.trim().equalsIgnoreCase("")){
                        DocNvDir.DIR_REFERENCIA = obj.DndDIR_REFERENCIA;
                    }
                    // Branch is replaced only when both sides are non-blank and differ after
                    // trimming, so a blank stored branch is never filled here.
                    if (obj.CbCodSucursal != null && !obj.CbCodSucursal.trim().equalsIgnoreCase("") && DocNvDir.CodSucursal != null && !DocNvDir.CodSucursal.trim().equalsIgnoreCase("")) {
                        if (!obj.CbCodSucursal.trim().equalsIgnoreCase(DocNvDir.CodSucursal.trim())) {
                            DocNvDir.CodSucursal = obj.CbCodSucursal;
                        }
                    }
                    // Sync state and timestamp are always refreshed before saving, so the address
                    // row follows the header's sync state.
                    DocNvDir.eGxEstado = obj.eGxEstado;
                    DocNvDir.GxActualizado = new Date();
                    csCtsDir.save(DocNvDir);
                }
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first view row for the folio, or a new empty vCabeceraVenta when none matches or
     * the query fails. Callers test isEmpty instead of null.
     */
    public vCabeceraVenta getvCabecera(String folio){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodDocumento) = '" + sqlText(folio.trim()) + "' ");
            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                // A null row yields an empty header, which the isEmpty check then drops.
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return new vCabeceraVenta();
        }
    }

    /**
     * Draft (Borrador) notes of one branch, newest CbFechaCreacion first.
     */
    public ArrayList<vCabeceraVenta> getvCabecerasAbierta(String codigoCliente){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodSucursal) = '" + sqlText(codigoCliente.trim()) +
                    "'  AND trim(CbCodEstadoDocumento) = '" + EstadoNotaVenta.Borrador.getValue() + "' ORDER BY CbFechaCreacion DESC");
            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Pending notes of one branch, in whatever order the view returns them.
     */
    public ArrayList<vCabeceraVenta> getvCabecerasCerradas(String codigoCliente){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodSucursal) = '" + sqlText(codigoCliente.trim()) +
                    "'  AND trim(CbCodEstadoDocumento) = '" + EstadoNotaVenta.Pendiente.getValue() + "'");
            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Collects every pending note still in the Normal sync state for upload.
     */
    public ArrayList<vCabeceraVenta> getvCabecerasCerradasSync(){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodEstadoDocumento) = " +
                    "'" + EstadoNotaVenta.Pendiente.getValue() + "' AND  GxEstado="+
                    "'" + GxEstado.Normal.getValue() +"' ");

            // Marks the selected headers as in process
            Globales.db.UpdateTableValue("TDocCab", " GxEstado=" +"'" + GxEstado.EnProceso.getValue() +"' ",
                    " CodEstadoDocumento= '" + EstadoNotaVenta.Pendiente.getValue() +"'  AND  GxEstado = '"+GxEstado.Normal.getValue() +"' ");

            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Counts headers issued strictly after valTime that are pending or synchronized and are
     * neither drafts nor deleted. Returns -1 on any failure.
     */
    public int GetCountCabeceraVentaTotalDia(Date valTime){
        ArrayList<String> records = new ArrayList<>();
        int val = -1;
        try {
            records = Globales.db.GetDBTableFromName("TDocCab", " Count(*) ", " FechaEmision > '"+DateHelper.parseDateToString(valTime)+
                    "' and GxEstado not in('"+
                    GxEstado.Borrador.getValue()+"','"+GxEstado.Eliminado.getValue()+"')"+
                    " AND CodEstadoDocumento IN ('"+EstadoNotaVenta.Pendiente.getValue()+"','"+EstadoNotaVenta.Sincronizado.getValue()+"')");
            // Count(*) comes back as one row, so only the first entry is parsed.
            val = NumericHelper.parseInt(records.get(0).toString());
        } catch (Exception e) {
        }
        return val;
    }
    /**
     * Counts headers issued after valTime whose GxEstado is Sync, regardless of document state.
     * Returns -1 on failure.
     */
    public int GetCountCabeceraVentaSycnDia(Date valTime){
        ArrayList<String> records = new ArrayList<>();
        int val = -1;
        try {
            records = Globales.db.GetDBTableFromName("TDocCab", " Count(*) ", " FechaEmision > '"+DateHelper.parseDateToString(valTime)+
                    "' and GxEstado ='"+GxEstado.Sync.getValue()+"'");
            val = NumericHelper.parseInt(records.get(0).toString());
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * Per-branch version of the daily total count, with the same state filters. Returns -1 on
     * failure.
     */
    public int GetCountCabeceraVentaCerradaDiaByCliente(Date valTime, String codigoCliente){
        ArrayList<String> records = new ArrayList<>();
        int val = -1;
        try {
            //Total ventas
            records = Globales.db.GetDBTableFromName("TDocCab", " Count(*) ", " FechaEmision > '"+DateHelper.parseDateToString(valTime)+
                    "' and CodSucursal = '"+sqlText(codigoCliente)+
                    "' and GxEstado not in('"+GxEstado.Borrador.getValue()+"','"+GxEstado.Eliminado.getValue()+"')"+
                    " AND CodEstadoDocumento IN ('"+ EstadoNotaVenta.Pendiente.getValue()+"','"+EstadoNotaVenta.Sincronizado.getValue()+"')");
            val = NumericHelper.parseInt(records.get(0).toString());

        } catch (Exception e) {
        }
        return val;
    }
    /**
     * Adds up ValorFlete from the extension rows of the branch's headers that pass the same
     * filters, joined on CodDocumento. Returns -1 on failure.
     */
    public int GetTotalFleteVentaCerradaDiaByCliente(Date valTime, String codigoCliente){
        ArrayList<String> records = new ArrayList<>();
        int val = -1;
        try {
            //Total flete
            records = Globales.db.GetDBTableFromName(" TDocCab c JOIN TDocCabEx ex ON c.CodDocumento = ex.CodDocumento ", " SUM(ex.ValorFlete) ", " c.FechaEmision > '"+DateHelper.parseDateToString(valTime)+
                    "' and c.CodSucursal = '"+sqlText(codigoCliente)+
                    "' and c.GxEstado not in('"+GxEstado.Borrador.getValue()+"','"+GxEstado.Eliminado.getValue()+"')"+
                    " AND c.CodEstadoDocumento IN ('"+EstadoNotaVenta.Pendiente.getValue()+"','"+EstadoNotaVenta.Sincronizado.getValue()+"')");
            // The sum is parsed as an int.
            val = NumericHelper.parseInt(records.get(0).toString());

        } catch (Exception e) {
        }
        return val;
    }

    /**
     * Removes the header, its extension and its dispatch address rows (keyed by the folio as
     * CodDocNvDireccion), in that order. Returns false if any step throws, and earlier deletions stay done.
     */
    public boolean delete(vCabeceraVenta obj){
        try {
            String condicion = " trim(CodDocumento) = '" + sqlText(obj.CbCodDocumento.trim()) + "' ";
            Globales.db.DeleteTable(sTablaCab, condicion);
            Globales.db.DeleteTable(sTablaEx, condicion);
            // Goes straight to the underlying database with a ? placeholder, so the trimmed folio
            // is bound rather than quoted.
            Globales.db.getDB().delete(sTablaDirEx, " trim(CodDocNvDireccion) = ? ", new String[]{obj.CbCodDocumento.trim()});
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Finds draft-like headers older than the retention window, sparing each branch's latest
     * header.
     */
    public ArrayList<vCabeceraVenta> getvCabecerasBorradoresForClean(int dias){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            // The window is shortened by one day because the cutoff is midnight today. With dias
            // 3, the cutoff becomes today at 00:00 minus 2 days.
            if (dias>0){
                dias = dias-1;
            }
            // This string leaves the date literal open, and condGxEstado starts with the closing
            // quote, so the two must stay joined in this order.
            String filtros = " GxActualizado < '"+DateHelper.parseDateToString(DateHelper.addDays(DateHelper.setNoTime(new Date()),(dias*-1)));
            // A row qualifies when its sync state is none of N, P or S, or when its document state
            // is 60 whatever its sync state.
            String condGxEstado = "' AND ( GxEstado NOT IN ('N', 'P', 'S') " +
                    " OR CbCodEstadoDocumento = '60') ";
            // Keeps the latest header of each branch
            String condLastRecord = " AND CbCodDocumento NOT IN " +
                    " (SELECT CbCodDocumento FROM vCabeceraVenta CB INNER JOIN " +
                    "vLastCabeceraVenta LB " +" ON "+" CB.CbCodSucursal = LB.CbCodSucursal AND " +
                    " CB.GxActualizado = LB.GxActualizado)";

            filtros += condGxEstado + condLastRecord;
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols(),filtros);
            for(String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null){
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()){
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Finds synchronized headers older than dias days, sparing each branch's latest header.
     */
    public ArrayList<vCabeceraVenta> getvCabecerasSincronizadasForClean(int dias){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            // Unlike the draft cleanup, the cutoff keeps the current time of day and dias is not
            // reduced. With dias 2, the cutoff is exactly 48 hours ago.
            String Gxdia = DateHelper.getCurrentDateTime();
            Date date1 = DateHelper.parseStringToDate(Gxdia);
            String filtros = " GxActualizado < '" + DateHelper.parseDateToString(DateHelper.addDays(date1, (dias * -1)));
            // Opens with the quote that closes the date literal started in filtros.
            String condGxEstado = "' AND GxEstado IN ('S') ";
            // Keeps the latest header of each branch
            String condLastRecord = " AND CbCodDocumento NOT IN " +
                    " (SELECT CbCodDocumento FROM vCabeceraVenta CB INNER JOIN " +
                    "vLastCabeceraVenta LB " + " ON " + " CB.CbCodSucursal = LB.CbCodSucursal AND " +
                    " CB.GxActualizado = LB.GxActualizado)";

            filtros += condGxEstado + condLastRecord;
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols(), filtros);
            for (String d : records) {
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * All headers still in play: not synchronized, not rejected, and not in the Sync state.
     */
    public ArrayList<vCabeceraVenta> getvCabeceraAll(){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodEstadoDocumento) <> " +
                    "'" + EstadoNotaVenta.Sincronizado.getValue() + "' AND  trim(CbCodEstadoDocumento) <> " +
                    "'" + EstadoNotaVenta.Rechazado.getValue() + "' AND  GxEstado <> "+
                    "'" + GxEstado.Sync.getValue() +"' ");
            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * A branch's headers of every state except rejected documents and deleted rows.
     */
    public ArrayList<vCabeceraVenta> getvCabeceraVentaInfo(String codCliente){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols()," trim(CbCodSucursal) = '" + sqlText(codCliente.trim()) +
                    "' AND  trim(CbCodEstadoDocumento) <> " +
                    "'" + EstadoNotaVenta.Rechazado.getValue() + "' AND  GxEstado <> "+
                    "'" + GxEstado.Eliminado.getValue() +"' ");

            for (String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null) {
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()) {
                    result.add(r);
                }
            }

        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Non-draft, non-rejected headers updated before dia plus one day. The filter has no lower
     * bound, so earlier days are included too.
     */
    public ArrayList<vCabeceraVenta> getvCabeceraByDia(Date dia){
        ArrayList<String> records = new ArrayList<>();
        ArrayList<vCabeceraVenta> result = new ArrayList<>();
        try {
            // The trailing AND is completed by the next condition, so the appended pieces must
            // stay in this order.
            String filtros = " GxActualizado < '"+DateHelper.parseDateToString(DateHelper.addDays(dia,1) )+"' AND";
            String condGxEstado = " trim(CbCodEstadoDocumento) <> " +
                    "'" + EstadoNotaVenta.Borrador.getValue() + "' AND ";
            filtros += condGxEstado;
            condGxEstado = " trim(CbCodEstadoDocumento) <> " +
                    "'" + EstadoNotaVenta.Rechazado.getValue() + "' ";
            filtros += condGxEstado;

            records = Globales.db.GetDBTableFromName(sTablaView, vCabeceraVenta.getCols(),filtros);
            for(String d: records){
                vCabeceraVenta r = new vCabeceraVenta();
                if (d != null){
                    r = new vCabeceraVenta(d);
                }
                if (!r.isEmpty()){
                    result.add(r);
                }
            }
        } catch (Exception e) {
            result = new ArrayList<vCabeceraVenta>();
        }
        return result;
    }

    /**
     * Sets only the sale-condition code on the header. The row is matched without trimming, so the
     * folio must match the stored value exactly.
     */
    public void UpdateCondicionVenta(String codDoc,String codCondicionVenta){
        Globales.db.UpdateTableValue("TDocCab","CodCondicionVenta='"+sqlText(codCondicionVenta)+"'","CodDocumento= '"+sqlText(codDoc)+"'");

    }

    /**
     * Sets only the dispatch-address code on the header, matched by the exact folio.
     */
    public void updateCodDirDespacho(String codDoc,String codDirDespacho){
        Globales.db.UpdateTableValue("TDocCab","CodDirDespacho='"+sqlText(codDirDespacho)+"'","CodDocumento='"+sqlText(codDoc)+"'");
    }

    /**
     * Writes the freight value into the extension row as quoted text.
     */
    public void updateFlete(String codDoc,String valorFlete){
        Globales.db.UpdateTableValue("TDocCabEx","ValorFlete='"+sqlText(valorFlete)+"'","CodDocumento='"+sqlText(codDoc)+"'");
    }

    /**
     * True when at least one detail line of the document has a product whose descfamilia3 is
     * 'CANASTAS'. False when there are none or the query fails.
     */
    public boolean isCanasta(String codigoDoc){
        try {
            ArrayList<String> details = new ArrayList<>();
            details = Globales.db.GetDBTableFromName(" TDocCab CAB INNER JOIN TDocDet" +
                            " DET ON CAB.CodDocumento = DET.CodDocumento INNER JOIN Prod" +
                            " PR ON PR.CodProducto = DET.CodProducto ", " COUNT (1) "
                    ," CAB.CodDocumento = '"+sqlText(codigoDoc)+
                            "' AND PR.descfamilia3 = 'CANASTAS' ");


            for(String d: details){
                if(d!= null){
                    // The count row may carry "|" separators, so they are stripped before
                    // comparing with "0".
                    if(!d.replace("|","").trim().equalsIgnoreCase("0")) return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
