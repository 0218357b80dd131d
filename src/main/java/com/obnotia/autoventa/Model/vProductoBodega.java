package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

/**
 * Stock of one product for a user; the pipe order matches getCols.
 */
public class vProductoBodega {

    //<editor-fold defaultstate="collapsed" desc="public String CodProducto;">
    public String CodProducto;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String Stock;">
    public String Stock;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodUsuario;">
    public String CodUsuario;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public GxEstado eGxEstado;">
    public GxEstado eGxEstado;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public Date GxActualizado;">
    public Date GxActualizado;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public vProductoBodega(String DataFromDb){}">
    boolean Empty;
    public vProductoBodega(String DataFromDb) {
        try {
            // Missing trailing fields become "" or null; any parse error empties the object.
            String[] ArrData = DataFromDb.split("\\|");
            this.CodProducto = ArrData.length < 1 ? "" : ArrData[0];
            this.Stock = ArrData.length < 2 ? "" : ArrData[1];
            this.CodUsuario = ArrData.length < 3 ? "" : ArrData[2];
            // A missing estado is null here, while empryObj sets GxEstado.Normal.
            this.eGxEstado = ArrData.length < 4 ? null : GxEstado.toGxEstado(ArrData[3]);
            this.GxActualizado = ArrData.length < 5 ? null : DateHelper.parseStringToDate(ArrData[4]);
            Empty = false;
        } catch (Exception ex) {
            empryObj();
        }
    }

    public vProductoBodega() {
        empryObj();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public boolean isEmpty(){return Empty;}">
    public boolean isEmpty() {
        return Empty;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="private void empryObj(){">
    private void empryObj() {
        this.CodProducto = "";
        this.Stock = "";
        this.CodUsuario = "";
        this.eGxEstado = GxEstado.Normal;
        this.GxActualizado = new Date();
        Empty = true;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public String toString(){">
    @Override
    public String toString() {
        String Row = "";
        try {
            // An empty CodProducto is written as a single space and an empty Stock as "0";
            // CodUsuario is written as is.
            String Temp = "" + (CodProducto.equals("") ? " " : CodProducto) + "|";
            Temp += (Stock.equals("") ? "0" : Stock) + "|";
            Temp += (CodUsuario.equals("") ? "" : CodUsuario) + "|";
            // The estado is written through getValue, and a null estado becomes an empty field.
            Temp += (this.eGxEstado != null ? this.eGxEstado.getValue() : "") + "|";
            // The date goes through DateHelper, not Date.toString.
            Temp += DateHelper.parseDateToString(this.GxActualizado);
            Row = Temp;
        } catch (Exception ex) {
        }
        return Row;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public static String getCols(){">

    public static String getCols() {
        String Cols = "CodProducto|Stock|CodUsuario|GxEstado|GxActualizado";
        return Cols;
    }
    //</editor-fold>

}
