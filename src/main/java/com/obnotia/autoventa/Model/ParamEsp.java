/*
 * Holds one ParamEsp table row, built from a pipe-separated line in the order of
 * ParamEspMO.getCols, or created as an empty placeholder.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class ParamEsp {
    private boolean Empty;
    public String CodParametro;
    public String Descripcion;
    public boolean Activo;
    public String Usuario;
    public String Acciones;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public boolean isEmpty() {
        return Empty;
    }

    public ParamEsp() {
        EmptyObj();
    }

    /**
     * Sets the defaults for the empty state: Activo is true, eGxEstado is Normal and GxActualizado
     * is the current time.
     */
    private void EmptyObj() {
        CodParametro = "";
        Descripcion = "";
        Activo = true;
        Usuario = "";
        Acciones = "";
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    public ParamEsp(String strLine){
        try {
            String arrData[] = strLine.split("\\|");

            CodParametro = arrData.length < 1 ? "" : arrData[0];
            Descripcion = arrData.length < 2 ? "" : arrData[1];
            // Missing columns here give Activo false and a null state and date, unlike the
            // defaults in EmptyObj. Boolean.parseBoolean is true only for "true", in any letter
            // case.
            Activo = arrData.length < 3 ? false : Boolean.parseBoolean(arrData[2]);
            Usuario = arrData.length < 4 ? "" : arrData[3];
            Acciones = arrData.length < 5 ? "" : arrData[4];
            eGxEstado = arrData.length < 6 ? null : GxEstado.toGxEstado(arrData[5]);
            GxActualizado = arrData.length < 7 ? null : DateHelper.parseStringToDate(arrData[6]);

            Empty = false;
        }catch (Exception ex){
            EmptyObj();
        }
    }
}
