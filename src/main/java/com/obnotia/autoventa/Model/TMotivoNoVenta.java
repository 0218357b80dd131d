/*
 * Holds one record of a non-sale reason entered for a branch, with its creation date, user and
 * state, and converts it to and from a pipe-separated string. The string constructor reads fields
 * by position and toString writes them back in the same order, matching getCols. A second
 * serializer, toStringSync, prefixes the table name and writes quoted name and value pairs for
 * part of the fields. An Empty flag marks objects built from defaults or from a failed parse.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TMotivoNoVenta {
    public String CodTrnMotivoNoVenta;
    public String CodSucursal;
    public String CodMotivoNoVenta;
    public String Observacion;
    public Date FechaCreacion;
    public String CodUsuario;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    /**
     * Both constructors set this, so its Java default of false never shows.
     */
    private boolean Empty;

    private void EmptyObj() {
        CodTrnMotivoNoVenta = "";
        CodSucursal = "";
        CodMotivoNoVenta = "";
        Observacion = "";
        FechaCreacion = null;
        CodUsuario = "";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        Empty = true;
    }

    public boolean isEmpty() {
        return Empty;
    }

    /**
     * Missing trailing positions become "" or null; for example "7|S1" sets the code and branch,
     * leaves the other text fields "", the dates and state null, and is still non-empty.
     */
    public TMotivoNoVenta(String Registro) {
        try {
            String[] sValues = Registro.split("\\|");
            CodTrnMotivoNoVenta = sValues.length < 1 ? "" : sValues[0];
            CodSucursal = sValues.length < 2 ? "" : sValues[1];
            CodMotivoNoVenta = sValues.length < 3 ? "" : sValues[2];
            Observacion = sValues.length < 4 ? "" : sValues[3];
            // Unlike the empty object, a short record leaves FechaCreacion null rather than the
            // current time.
            FechaCreacion = sValues.length < 5 ? null : DateHelper.parseStringToDate(sValues[4]);
            CodUsuario = sValues.length < 6 ? "" : sValues[5];
            eGxEstado = sValues.length < 7 ? null : GxEstado.toGxEstado(sValues[6]);
            GxActualizado = sValues.length < 8 ? null : DateHelper.parseStringToDate(sValues[7]);
            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }
    }

    public TMotivoNoVenta() {
        EmptyObj();
    }

    @Override
    public String toString() {
        String cObj = "";
        try {
            cObj += CodTrnMotivoNoVenta + "|";
            cObj += CodSucursal + "|";
            cObj += CodMotivoNoVenta + "|";
            cObj += Observacion + "|";
            cObj += DateHelper.parseDateToString(FechaCreacion) + "|";
            cObj += CodUsuario + "|";
            cObj += (eGxEstado == null ? "" : eGxEstado.getValue()) + "|";
            // The last field has no trailing pipe, giving eight segments for the eight columns.
            cObj += DateHelper.parseDateToString(GxActualizado);
        } catch (Exception ex) {
            cObj = "";
        }

        return cObj;
    }

    /**
     * Yields text such as "'TMotivoNoVenta'|'CodTrnMotivoNoVenta':'7','CodSucursal':'S1',..." with
     * values placed inside quotes without escaping, and leaves out state and update time.
     */
    public String toStringSync() {
        String cObj = "";
        cObj += "'TMotivoNoVenta'" + "|";
        cObj += "'" + "CodTrnMotivoNoVenta" + "':'" + CodTrnMotivoNoVenta + "',";
        cObj += "'" + "CodSucursal" + "':'" + CodSucursal + "',";
        cObj += "'" + "CodMotivoNoVenta" + "':'" + CodMotivoNoVenta + "',";
        cObj += "'" + "Observacion" + "':'" + Observacion + "',";
        cObj += "'" + "FechaCreacion" + "':'" + DateHelper.parseDateToString(FechaCreacion) + "',";
        cObj += "'" + "CodUsuario" + "':'" + CodUsuario + "'";

        return cObj;
    }

    /**
     * Return columns separated by |
     */
    public static String getCols() {
        // Order matches toString and the string constructor, which the model class relies on when
        // pairing columns with values.
        return "CodTrnMotivoNoVenta|CodSucursal|CodMotivoNoVenta|Observacion|FechaCreacion|CodUsuario|GxEstado|GxActualizado";
    }

}
