package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

/**
 * A price list row; the pipe order is that of vPrecioListaMO.getCols.
 */
public class vPrecioLista {
    
    //<editor-fold defaultstate="collapsed" desc="public String CodProducto;">
    public String CodProducto;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodClienteInterno;">
    public String CodClienteInterno;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodCliente;">
    public String CodCliente;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodSucursal">
    public String CodSucursal;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodMoneda">
    public String CodMoneda;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodUnidadVenta;">
    public String CodUnidadVenta;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public float PrecioNetoLista;">
    public float PrecioNetoLista;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodListaPrecio;">
    public String CodListaPrecio;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String CodTipoProducto;">
    public String CodTipoProducto;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public int Jerarquia;">
    public int Jerarquia;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="private boolean Empty;">
    private boolean Empty;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public vPrecioLista(String DataFromDb){">
    public vPrecioLista(String DataFromDb) {
        try {
            // Fields past the row's length take "" or 0. A parse failure in the price or Jerarquia
            // empties the whole object.
            String[] ArrData = DataFromDb.split("\\|");
            this.CodProducto = ArrData.length < 1 ? "" : ArrData[0];
            this.CodClienteInterno = ArrData.length < 2 ? "" : ArrData[1];
            this.CodCliente = ArrData.length < 3 ? "" : ArrData[2];
            this.CodSucursal = ArrData.length < 4 ? "" : ArrData[3];
            this.CodMoneda = ArrData.length < 5 ? "" : ArrData[4];
            this.CodUnidadVenta = ArrData.length < 6 ? "" : ArrData[5];
            this.PrecioNetoLista = ArrData.length < 7 ? 0 : NumericHelper.parseFloat(ArrData[6]);
            this.CodListaPrecio = ArrData.length < 8 ? "" : ArrData[7];
            this.CodTipoProducto = ArrData.length < 9 ? "" : ArrData[8];
            this.Jerarquia = ArrData.length < 10 ? 0 : NumericHelper.parseInt(ArrData[9]);
            Empty = false;
        } catch (Exception ex) {
            EmptyObj();
        }
    }

    public vPrecioLista() {
        this.EmptyObj();
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public void EmptyObj() {">
    public String ToString() {
        if (isEmpty()) {
            return "";
        }
        String Row = "";
        Row += this.CodProducto + "|";
        Row += this.CodClienteInterno + "|";
        Row += this.CodCliente + "|";
        Row += this.CodSucursal + "|";
        Row += this.CodMoneda + "|";
        Row += this.CodUnidadVenta + "|";
        // Float concatenation uses Float.toString, which switches to scientific notation from
        // 10^7: 12345678f prints as "1.2345678E7".
        Row += this.PrecioNetoLista + "|";
        Row += this.CodListaPrecio + "|";
        Row += this.CodTipoProducto + "|";
        // There is no separator after the last field.
        Row += this.Jerarquia;
        return Row;
    }

    /**
     * Resets every field to its default and marks the object empty; the no-argument constructor
     * and a failed parse both end here.
     */
    public void EmptyObj() {
        this.CodProducto = "";
        this.CodClienteInterno = "";
        this.CodCliente = "";
        this.CodSucursal = "";
        this.CodMoneda = "";
        this.CodUnidadVenta = "";
        this.PrecioNetoLista = 0;
        this.CodListaPrecio = "";
        this.CodTipoProducto = "";
        this.Jerarquia = 0;
        Empty = true;
    }


    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public boolean isEmpty(){return Empty;}">
    public boolean isEmpty() {
        return Empty;
    }
    //</editor-fold>

}
