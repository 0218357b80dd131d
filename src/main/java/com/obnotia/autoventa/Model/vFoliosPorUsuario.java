/*
 * Holds one per-user folio range for a correlative type and converts it between field values and
 * the pipe-delimited text the database layer returns. The string constructor fills fields by
 * position, toString writes them back in the same order for vFoliosPorUsuarioMO inserts and
 * updates, and toStringSync builds a quoted key-value line with the folio fields. EmptyObj resets
 * the fields and marks the object empty, and callers use isEmpty to drop rows that failed to
 * parse.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class vFoliosPorUsuario {

    //<editor-fold defaultstate="collapsed" desc="public String CodUsuario;">
    public String CodUsuario;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public TipoCorrelativo eCodTipoCorrelativo;">
    public TipoCorrelativo eCodTipoCorrelativo;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public long FolioDesde;">
    public long FolioDesde;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public long FolioHasta;">
    public long FolioHasta;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public long FolioActual;">
    public long FolioActual;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public GxEstado eGxEstado;">
    public GxEstado eGxEstado;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public Date GxActualizado;">
    public Date GxActualizado;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public boolean isEmpty(){return Empty;}">
    public boolean Empty;

    /**
     * Leaves eCodTipoCorrelativo null. toStringSync dereferences it without a catch, so it needs
     * the type set first, while toString catches the failure and returns an empty string.
     */
    public void EmptyObj() {
        this.CodUsuario = "";
        this.eCodTipoCorrelativo = null;
        this.FolioDesde = 0;
        this.FolioHasta = 0;
        this.FolioActual = 0;
        // The parsing constructor sets estado and date to null when those columns are missing, but
        // the reset state uses Normal and the current time.
        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    public boolean isEmpty() {
        return Empty;
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public vFoliosPorUsuario(String DataFromDb){}">
    public vFoliosPorUsuario(String DataFromDb) {
        try {
            // split drops trailing empty strings, so a row ending in blank columns yields a
            // shorter array and those fields take their defaults through the length checks.
            // Example: "U1|A|1|10|" gives length 4, so FolioActual becomes 0 and estado null.
            String[] ArrData = DataFromDb.split("\\|");
            this.CodUsuario = ArrData.length < 1 ? "" : ArrData[0];
            this.eCodTipoCorrelativo = ArrData.length < 2 ? null : TipoCorrelativo.toTipoCorrelativo(ArrData[1]);
            this.FolioDesde = ArrData.length < 3 ? 0 : NumericHelper.parseLong(ArrData[2]);
            this.FolioHasta = ArrData.length < 4 ? 0 : NumericHelper.parseInt(ArrData[3]);
            this.FolioActual = ArrData.length < 5 ? 0 : NumericHelper.parseInt(ArrData[4]);
            this.eGxEstado = ArrData.length < 6 ? null : GxEstado.toGxEstado(ArrData[5]);
            this.GxActualizado = ArrData.length < 7 ? null : DateHelper.parseStringToDate(ArrData[6]);
            // Empty turns false only after every column is assigned. Any exception while parsing,
            // including a null input, goes to EmptyObj instead.
            this.Empty = false;
        } catch (Exception ex) {
            EmptyObj();
        }
    }

    public vFoliosPorUsuario() {
        this.EmptyObj();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String toString(){">
    @Override
    public String toString() {
        // Columns are joined with | in the same order as vFoliosPorUsuarioMO.getCols, and save
        // relies on that order to pair names with values by index. Any exception leaves Row as the
        // empty string.
        String Row = "";
        try {
            String Temp = CodUsuario + "|";
            Temp += this.eCodTipoCorrelativo.getValue() + "|";
            Temp += NumericHelper.LongtNoSciNotation(this.FolioDesde) + "|";
            Temp += NumericHelper.LongtNoSciNotation(this.FolioHasta) + "|";
            Temp += NumericHelper.LongtNoSciNotation(this.FolioActual) + "|";
            // A null estado becomes an empty column instead of the text null. Otherwise the enum
            // object's own string form is written.
            Temp += (this.eGxEstado!=null?(Object)this.eGxEstado:"")+ "|";
            Temp += this.GxActualizado;
            Row = Temp;
        } catch (Exception ex) {
        }
        return Row;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String toStringSync(){">
    public String toStringSync() {
        String Row = "";
        // Starts with the quoted table name, followed by comma-separated 'name':'value' pairs for
        // the user, type and folio columns only. Estado and update time are not included.
        Row = "'FoliosPorUsuario'|";
        Row += "'CodUsuario':'"  + CodUsuario + "',";
        Row += "'CodTipoCorrelativo':'"  + this.eCodTipoCorrelativo.getValue() + "',";
        Row += "'FolioDesde':'"  + NumericHelper.LongtNoSciNotation(this.FolioDesde) + "',";
        Row += "'FolioHasta':'"  + NumericHelper.LongtNoSciNotation(this.FolioHasta) + "',";
        Row += "'FolioActual':'" + NumericHelper.LongtNoSciNotation(this.FolioActual) + "'";
        return Row;
    }
    //</editor-fold>
}
