/*
 * Holds one ParamGen table row: code, name, value and unit text, plus a state and an update date.
 * It is filled from a pipe-separated line ordered as in ParamGenMO.getCols.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class ParamGen {
    private boolean Empty;
    public String CodParametro;
    public String NomParametro;
    public String ValorParametro;
    public String UnidadValor;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public boolean isEmpty() {
        return Empty;
    }

    public ParamGen() {
        EmptyObj();
    }

    /**
     * Resets the object to the empty state, with eGxEstado set to Normal and GxActualizado set to
     * the current time.
     */
    private void EmptyObj() {
        CodParametro = "";
        NomParametro = "";
        ValorParametro = "";
        UnidadValor = "";
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    public ParamGen(String strLine){
        try {
            String arrData[] = strLine.split("\\|");

            CodParametro = arrData.length < 1 ? "" : arrData[0];
            NomParametro = arrData.length < 2 ? "" : arrData[1];
            ValorParametro = arrData.length < 3 ? "" : arrData[2];
            UnidadValor = arrData.length < 4 ? "" : arrData[3];

            // Missing state or date columns leave null rather than the EmptyObj defaults.
            eGxEstado = arrData.length < 5 ? null : GxEstado.toGxEstado(arrData[4]);
            GxActualizado = arrData.length < 6 ? null : DateHelper.parseStringToDate(arrData[5]);

            Empty = false;
        }catch (Exception ex){
            EmptyObj();
        }
    }
}
