/*
 * Holds one promotion-article row and records in Empty whether it was parsed successfully. The
 * string constructor fills fields by position and tolerates short lines. Any exception while
 * parsing resets the whole object to blanks with Empty set true, which MaePromoArticulosMO uses to
 * drop it.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaePromoArticulosO{
    public String UnidadMedida;
    public String CodPromo;
    public String CodPromoMadre;
    public String CodProducto;
    public String DescProducto;
    public String Familia;
    public String Unidades;
    public String DescrArticulo;
    public String Formato;
    public String UnidadesCaja;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    private boolean Empty;

    public MaePromoArticulosO(){
        EmptyObj();
    }

    public boolean isEmpty(){
        return Empty;
    }

    /**
     * The blank state uses Borrador and the current time, and it is the only place where Empty
     * becomes true.
     */
    private void EmptyObj(){
        this.CodPromo = "";
        this.CodPromoMadre = "";
        this.CodProducto = "";
        this.DescProducto = "";
        this.Familia = "";
        this.Unidades = "";
        this.DescrArticulo = "";
        this.Formato = "";
        this.UnidadesCaja = "";
        this.UnidadMedida = "";
        this.eGxEstado = GxEstado.Borrador;
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    public MaePromoArticulosO(String _strSource){
        try {
            // split drops trailing empty strings, so the length checks cover short lines. P1|M1|X
            // has length 3, which gives blank text from DescProducto on and a null state and date,
            // unlike the blank object.
            String[] sSource = _strSource.split("\\" + "|");

            this.CodPromo = sSource.length < 1 ? "" : sSource[0];
            this.CodPromoMadre = sSource.length < 2 ? "" : sSource[1];
            this.CodProducto = sSource.length < 3 ? "" : sSource[2];
            this.DescProducto = sSource.length < 4 ? "" : sSource[3];
            this.Familia =  sSource.length < 5 ? "" : sSource[4];
            this.Unidades = sSource.length < 6 ? "" : sSource[5];
            this.DescrArticulo = sSource.length < 7 ? "" : sSource[6];
            this.Formato = sSource.length < 8 ? "" : sSource[7];
            this.UnidadesCaja = sSource.length < 9 ? "" : sSource[8];
            this.UnidadMedida = sSource.length < 10 ? "" : sSource[9];
            this.eGxEstado = sSource.length < 11 ? null : GxEstado.toGxEstado(sSource[10]);
            this.GxActualizado = sSource.length < 12 ? null : DateHelper.parseStringToDate(sSource[11]);

            // Reached only when every assignment above succeeded.
            this.Empty = false;

        }catch(Exception ex){
            // Also handles a null source, whose split throws NullPointerException; any fields
            // already assigned are overwritten.
            EmptyObj();
        }
    }
}
