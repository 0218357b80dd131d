package com.obnotia.autoventa.Model;

/**
 * One ParametroPorZona row; the constructor indexes follow the getCols order.
 */
public class vParametroPorZona {

    //<editor-fold defaultstate="collapsed" desc="public String CodParametro;">
    public String CodParametro;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodZona;">
    public String CodZona;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String NomParametro;">
    public String NomParametro;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String ValorParametro;">
    public String ValorParametro;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String UnidadValor;">
    public String UnidadValor;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodUsuario;">
    public String CodUsuario;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="private boolean Empty;">
    private boolean Empty;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public vParametroPorZona(String DataFromDb){">
    public vParametroPorZona(String DataFromDb) {
        try {
            // A short row fills the missing trailing fields with "" and is still marked non-empty.
            // A null input throws, and the catch builds the all-empty object.
            String[] ArrData = DataFromDb.split("\\|");
            CodParametro = ArrData.length >= 1 ? ArrData[0] : "";
            CodZona = ArrData.length >= 2 ? ArrData[1] : "";
            NomParametro = ArrData.length >= 3 ? ArrData[2] : "";
            ValorParametro = ArrData.length >= 4 ? ArrData[3] : "";
            UnidadValor = ArrData.length >= 5 ? ArrData[4] : "";
            CodUsuario = ArrData.length >= 6 ? ArrData[5] : "";
            Empty = false;
        } catch (Exception ex) {
            CodParametro = "";
            CodZona = "";
            NomParametro = "";
            ValorParametro = "";
            UnidadValor = "";
            CodUsuario = "";
            Empty = true;
        }
    }

    /**
     * Empty state: every field is "" and Empty is true.
     */
    public vParametroPorZona() {
        this.CodParametro = "";
        this.CodZona = "";
        this.NomParametro = "";
        this.ValorParametro = "";
        this.UnidadValor = "";
        this.CodUsuario = "";
        Empty = true;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public boolean isEmpty(){return Empty;}">

    public boolean isEmpty() {
        return Empty;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public static String getCols(){">

    public static String getCols() {
        // The order must match the constructor's indexes 0 to 5.
        String Cols = "CodParametro|CodZona|NomParametro|ValorParametro|UnidadValor|CodUsuario";
        return Cols;
    }
    //</editor-fold>

}
