/*
 * Holds one basket product row parsed from a pipe-delimited string, and can write most of it back
 * in the same shape. The string constructor maps each position of the string to a field and leaves
 * positions past the end as empty strings. If parsing throws, it falls back to an all-empty object
 * flagged by isEmpty. The no-argument constructor builds that empty object directly.
 * vCanasta_ProductosMO checks isEmpty before keeping rows, then overwrites the price and fills the
 * unit and promotion fields afterwards.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Locale;

public class vCanasta_Productos {


    /**
     * Positions 0 to 10 of the pipe string fill these in declaration order; UnidadEmpaque and
     * CantidadEmpaque stay as text, not numbers.
     */
    public String CodProducto,
            CodBarra,
            Familia1,
            Familia2,
            Familia3,
            Fabricante,
            Descripcion,
            CodUnVenta,
            CodUnEmpaque,
    UnidadEmpaque,
    CantidadEmpaque;
    /**
     * Position 11, parsed with NumericHelper.parseFloat, or 0 when the string has fewer than 12
     * parts; vCanasta_ProductosMO.getByID later replaces it with the net list price.
     */
    public float PrecioLista;
    /**
     * Positions 12 to 20 fill CodDescuento through Bimestre; CodListaPrecio is not read from the
     * string and is set only by the no-argument constructor or by getByID.
     */
    public String CodDescuento,
            PorcDescuento,
            CodRecargo,
            PorcRecargo,
            CodImpuesto,
            PorcImpuesto,
            NumVariable,
            Stock,
            Bimestre, CodListaPrecio;
    /**
     * Position 21, the basket code the loader's queries filter on.
     */
    public String CodCanasta;
    public String CantidadProducto;
    public String CodTipoProducto;
    /**
     * Set to true by getByID when the price record's Jerarquia is 30 or more; otherwise left
     * false.
     */
    public boolean Oferta;
    /**
     * Created empty only by the no-argument constructor; getByID assigns the promotional
     * activities, or an empty list if loading them throws.
     */
    public ArrayList<vActividadPromocional> lstActividadProducto;
    public Runnable onClick = null;
    /**
     * Initialised at declaration so every constructor path has a list that getByID can add packing
     * units to.
     */
    public ArrayList<vUnidadEmpaque> lstUnEmpaque = new ArrayList<vUnidadEmpaque>();
    /**
     * True when Familia3, trimmed and upper-cased, equals CANASTAS.
     */
    public boolean Canasta;

    /**
     * Set false only when the string constructor finishes without throwing; read through isEmpty.
     */
    private boolean Empty;

    /**
     * Returns "" for an empty instance. Otherwise it writes positions 0 to 22 in the constructor's
     * order, each followed by a pipe. A null field prints as "null", and PrecioLista prints in
     * float form, for example 12.5.
     */
    public String vCanasta_ProductosToString() {
        if(isEmpty()){ return "";}

        String Array ="";
        Array += CodProducto + "|";
        Array += CodBarra + "|";
        Array += Familia1 + "|";
        Array += Familia2 + "|";
        Array += Familia3 + "|";
        Array += Fabricante + "|";
        Array += Descripcion + "|";
        Array += CodUnVenta + "|";
        Array += CodUnEmpaque + "|";
        Array += UnidadEmpaque + "|";
        Array += CantidadEmpaque + "|";
        Array += String.valueOf(PrecioLista) + "|";
        Array += CodDescuento + "|";
        Array += PorcDescuento + "|";
        Array += CodRecargo + "|";
        Array += PorcRecargo + "|";
        Array += CodImpuesto + "|";
        Array += PorcImpuesto + "|";
        Array += NumVariable + "|";
        Array += Stock + "|";
        Array += Bimestre + "|";
        Array += CodCanasta + "|";
        Array += CantidadProducto + "|";

        return Array;
    }

    public  boolean isEmpty(){
        return  Empty;
    }

    public vCanasta_Productos(String props)
    {
        try {

            // split drops trailing empty strings, so "P1|789||" yields only two parts; the length
            // guards below then leave every later field as "" instead of throwing.
            String[] propsArray = props.split("\\|");

            this.CodProducto = (propsArray.length < 1 ? "": propsArray[0]);

            this.CodBarra = (propsArray.length < 2 ? "": propsArray[1]);

            this.Familia1 = (propsArray.length < 3 ? "": propsArray[2]);

            this.Familia2 = (propsArray.length < 4 ? "": propsArray[3]);

            this.Familia3 = (propsArray.length < 5 ? "": propsArray[4]);

            this.Fabricante = (propsArray.length < 6 ? "": propsArray[5]);

            this.Descripcion = (propsArray.length < 7 ? "": propsArray[6]);

            this.CodUnVenta = (propsArray.length < 8 ? "": propsArray[7]);

            this.CodUnEmpaque = (propsArray.length < 9 ? "": propsArray[8]);

            this.UnidadEmpaque = (propsArray.length < 10 ? "": propsArray[9]);

            this.CantidadEmpaque = (propsArray.length < 11 ? "": propsArray[10]);

            // Any exception from parsing here jumps to the catch block and discards every field
            // already read.
            this.PrecioLista = (propsArray.length < 12  ? 0f :  NumericHelper.parseFloat(propsArray[11]));

            this.CodDescuento = (propsArray.length < 13 ? "": propsArray[12]);

            this.PorcDescuento = (propsArray.length < 14 ? "": propsArray[13]);

            this.CodRecargo = (propsArray.length < 15 ? "": propsArray[14]);

            this.PorcRecargo = (propsArray.length < 16 ? "": propsArray[15]);

            this.CodImpuesto = (propsArray.length < 17 ? "": propsArray[16]);

            this.PorcImpuesto = (propsArray.length < 18 ? "": propsArray[17]);

            this.NumVariable = (propsArray.length < 19 ? "": propsArray[18]);

            this.Stock = (propsArray.length < 20 ? "": propsArray[19]);

            this.Bimestre = (propsArray.length < 21 ? "": propsArray[20]);

            // Uses Familia3 as assigned just above, which is why it comes after the position-4
            // read. The default locale is used for upper-casing.
            this.Canasta = (propsArray.length < 5? false :Familia3.trim().toUpperCase(Locale.getDefault()).equals("CANASTAS"));

            this.CodCanasta = (propsArray.length < 22 ? "": propsArray[21]);

            this.CantidadProducto = (propsArray.length < 23 ? "": propsArray[22]);


            // Reached only if nothing above threw, including a null props string, which fails at
            // split.
            Empty = false;
        }
        catch (Exception ex){
            // Resets the string fields to "" and PrecioLista to 0 so callers never see a
            // half-parsed row.
            CodProducto = "";
            CodBarra ="";
            Familia1 ="";
            Familia2 ="";
            Familia3 ="";
            Fabricante ="";
            Descripcion ="";
            CodUnVenta ="";
            CodUnEmpaque ="";
            UnidadEmpaque ="";
            CantidadEmpaque ="";
            PrecioLista =0;
            CodDescuento ="";
            PorcDescuento ="";
            CodRecargo ="";
            PorcRecargo ="";
            CodImpuesto ="";
            PorcImpuesto ="";
            NumVariable ="";
            Stock ="";
            Bimestre ="";
            // Vacio is the product type given to empty instances here and in the no-argument
            // constructor.
            CodTipoProducto = TipoProducto.Vacio.getValue();
            Empty = true;
            CodCanasta="";
            CantidadProducto="";


        }
    }

    /**
     * Builds the empty placeholder: all text fields "", price 0, no activities, Canasta false and
     * isEmpty true.
     */
    public vCanasta_Productos()
    {

        CodProducto = "";
        CodBarra ="";
        Familia1 ="";
        Familia2 ="";
        Familia3 ="";
        Fabricante ="";
        Descripcion ="";
        CodUnVenta ="";
        CodUnEmpaque ="";
        UnidadEmpaque ="";
        CantidadEmpaque ="";
        PrecioLista =0;
        CodDescuento ="";
        PorcDescuento ="";
        CodRecargo ="";
        PorcRecargo ="";
        CodImpuesto ="";
        PorcImpuesto ="";
        NumVariable ="";
        Stock ="";
        Bimestre ="";
        CodListaPrecio ="";
        CodTipoProducto = TipoProducto.Vacio.getValue();
        CodCanasta="";
        CantidadProducto="";


        lstActividadProducto = new ArrayList<vActividadPromocional>();
        this.Canasta = false;
        Empty = true;
    }

}
