/*
 * Carries one product for the sales screens: catalog codes, family levels, units, list price,
 * discount, surcharge and tax fields, stock and display data, plus lists of packaging units and
 * promotional activities. The string constructor fills the first 24 fields from a pipe-delimited
 * row by position, and vProductoToString writes them back in that order. Price list, product type,
 * both lists and the offer flag are not part of that row. Canasta is derived from the third family
 * level at parse time, and a failed parse resets the row fields to empty strings and marks the
 * object empty.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Locale;

public class vProducto {
    /**
     * Starts empty, with a zero price, the Vacio product type, an empty activity list and Canasta
     * false.
     */
    public vProducto(){
        CodProducto = "";
        CodBarra = "";
        Familia1 = "";
        Familia2 = "";
        Familia3 = "";
        Fabricante = "";
        Descripcion = "";
        CodUnVenta = "";
        CodUnEmpaque = "";
        UnidadEmpaque = "";
        CantidadEmpaque = "";
        PrecioLista = 0;
        CodDescuento = "";
        PorcDescuento = "";
        CodRecargo = "";
        PorcRecargo = "";
        CodImpuesto = "";
        PorcImpuesto = "";
        NumVariable = "";
        Stock = "";
        Bimestre = "";
        GrupoBimestre = "";
        Color = "";
        DescUnidadVenta ="";
        CodListaPrecio = "";
        CodTipoProducto = TipoProducto.Vacio.getValue();
        lstActividadProducto = new ArrayList<>();
        Canasta = false;
        Empty = true;
    }
    //<editor-fold defaultstate="collapsed" desc="public vProducto(String DataFromDb){">

    public vProducto(String DataFromDb) {
        try {
            // split drops trailing empty pieces, so a row ending in blank columns still parses and
            // the missing fields become empty strings. Example: 24 columns with empty Color and
            // DescUnidadVenta split into 22.
            String[] ArrData = DataFromDb.split("\\|");
            this.CodProducto = ArrData.length < 1 ? "" : ArrData[0];
            this.CodBarra = ArrData.length < 2 ? "" : ArrData[1];
            this.Familia1 = ArrData.length < 3 ? "" : ArrData[2];
            this.Familia2 = ArrData.length < 4 ? "" : ArrData[3];
            this.Familia3 = ArrData.length < 5 ? "" : ArrData[4];
            this.Fabricante = ArrData.length < 6 ? "" : ArrData[5];
            this.Descripcion = ArrData.length < 7 ? "" : ArrData[6];
            this.CodUnVenta = ArrData.length < 8 ? "" : ArrData[7];
            this.CodUnEmpaque = ArrData.length < 9 ? "" : ArrData[8];
            this.UnidadEmpaque = ArrData.length < 10 ? "" : ArrData[9];
            this.CantidadEmpaque = ArrData.length < 11 ? "" : ArrData[10];
            // Only PrecioLista is converted to a number. The discount, surcharge and tax
            // percentages stay as text.
            this.PrecioLista = ArrData.length < 12 ? 0 : NumericHelper.parseFloat(ArrData[11]);
            this.CodDescuento = ArrData.length < 13 ? "" : ArrData[12];
            this.PorcDescuento = ArrData.length < 14 ? "" : ArrData[13];
            this.CodRecargo = ArrData.length < 15 ? "" : ArrData[14];
            this.PorcRecargo = ArrData.length < 16 ? "" : ArrData[15];
            this.CodImpuesto = ArrData.length < 17 ? "" : ArrData[16];
            this.PorcImpuesto = ArrData.length < 18 ? "" : ArrData[17];
            this.NumVariable = ArrData.length < 19 ? "" : ArrData[18];
            this.Stock = ArrData.length < 20 ? "" : ArrData[19];
            this.Bimestre = ArrData.length < 21 ? "" : ArrData[20];
            this.GrupoBimestre = ArrData.length < 22 ? "" : ArrData[21];
            this.Color = ArrData.length < 23 ? "" : ArrData[22];
            this.DescUnidadVenta = ArrData.length < 24 ? "" : ArrData[23];
            // Canasta is true when the third family level, trimmed and upper-cased with the
            // default locale, equals CANASTAS. Example: " canastas " gives true.
            Canasta = this.Familia3.trim().toUpperCase(Locale.getDefault()).equals("CANASTAS") ;
            // This path does not set CodListaPrecio, CodTipoProducto, lstActividadProducto or
            // Oferta, so they keep Java defaults (null or false). lstUnEmpaque is the exception,
            // because its field initializer creates it.
            Empty = false;
        } catch (Exception ex) {
            // Any exception, including a null input, lands here. CodTipoProducto becomes Vacio,
            // while CodListaPrecio and the activity list are left unset.
            this.CodProducto = "";
            this.CodBarra = "";
            this.Familia1 = "";
            this.Familia2 = "";
            this.Familia3 = "";
            this.Fabricante = "";
            this.Descripcion = "";
            this.CodUnVenta = "";
            this.CodUnEmpaque = "";
            this.UnidadEmpaque = "";
            this.CantidadEmpaque = "";
            this.PrecioLista = 0;
            this.CodDescuento = "";
            this.PorcDescuento = "";
            this.CodRecargo = "";
            this.PorcRecargo = "";
            this.CodImpuesto = "";
            this.PorcImpuesto = "";
            this.NumVariable = "";
            this.Stock = "";
            this.Bimestre = "";
            this.GrupoBimestre = "";
            this.Color = "";
            this.DescUnidadVenta = "";
            this.CodTipoProducto = TipoProducto.Vacio.getValue();
            Empty = true;
        }
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public String vProductoToString(){">

    public String vProductoToString() {
        // An empty product serializes to the empty string instead of a row of blank columns.
        if(isEmpty()){ return "";}
        String Row = "";
        Row =  CodProducto + "|";
        Row += CodBarra + "|";
        Row += Familia1 + "|";
        Row += Familia2 + "|";
        Row += Familia3 + "|";
        Row += Fabricante + "|";
        Row += Descripcion + "|";
        Row += CodUnVenta + "|";
        Row += CodUnEmpaque + "|";
        Row += UnidadEmpaque + "|";
        Row += CantidadEmpaque + "|";
        // The float goes through Java's default conversion, so a price of 1500 is written as
        // 1500.0.
        Row += PrecioLista + "|";
        Row += CodDescuento + "|";
        Row += PorcDescuento + "|";
        Row += CodRecargo + "|";
        Row += PorcRecargo + "|";
        Row += CodImpuesto + "|";
        Row += PorcImpuesto + "|";
        Row += NumVariable + "|";
        Row += Stock + "|";
        Row += Bimestre + "|";
        Row += GrupoBimestre + "|";
        Row += Color + "|";
        // The row ends with a trailing |. split drops the empty piece it leaves, so parsing this
        // output gives back the same 24 columns.
        Row += DescUnidadVenta + "|";
        return Row;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="public boolean isEmpty(){return Empty;}">

    public boolean isEmpty() {
        return Empty;
    }
    //</editor-fold>

    public String CodProducto;
    public String CodBarra;
    public String Familia1;
    public String Familia2;
    public String Familia3;
    public String Fabricante;
    public String Descripcion;
    public String CodUnVenta;
    public String CodUnEmpaque;
    public String UnidadEmpaque;
    public String CantidadEmpaque;
    public float PrecioLista;
    public String CodDescuento;
    public String PorcDescuento;
    public String CodRecargo;
    public String PorcRecargo;
    public String CodImpuesto;
    public String PorcImpuesto;
    public String NumVariable;
    public String Stock;
    public String Bimestre;
    public String GrupoBimestre;
    public String Color;
    public String DescUnidadVenta;
    public String CodListaPrecio;
    public String CodTipoProducto;
    /**
     * Every constructor starts this as an empty list through the field initializer.
     */
    public ArrayList<vUnidadEmpaque> lstUnEmpaque = new ArrayList<>();
    //<editor-fold defaultstate="collapsed" desc="public ArrayList<vActividadPromocional> lstActividadProducto;">
    public ArrayList<vActividadPromocional> lstActividadProducto;
    //</editor-fold>
    public Runnable onClick = null;
    /**
     * Neither constructor sets it, so it starts false.
     */
    public boolean Oferta;
    /**
     * Derived from Familia3 and not written to the row string, so it is recomputed on each parse.
     */
    public boolean Canasta;

    /**
     * Only the constructors set it, and isEmpty reports it.
     */
    private boolean Empty;
}
