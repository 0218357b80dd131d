/*
 * Holds one new-client header record (identity, classification, commercial terms, contact data,
 * state and a RUT validation result) as public fields. It converts to and from the pipe-separated
 * string used for storage: the string constructor assigns fields by position, defaulting absent
 * trailing positions, and toString writes them back in the same order. The no-argument constructor
 * and any parse failure reset all fields through EmptyObj and set the Empty flag; a successful
 * parse clears it.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TNClieCab {
    public String CodNvCliente;
    public String CodCanal;
    public String CodClaseCliente;
    public String CodUsuario;
    public String CodZona;
    public String Rut;
    public String RazonSocial;
    public String Giro;
    public String CodigoCondicionVenta;
    public String ContactoRut;
    public String ContactoNombre;
    public String ContactoEmail;
    public String ContactoTelefono;
    public String ContactoCelular;
    public String ContactoFax;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    /**
     * Defaults to "ERROR" on an empty object, but to "" when a parsed record has fewer than 18
     * segments.
     */
    public String ValidacionRut;
    /**
     * Always assigned by one of the constructors.
     */
    private boolean Empty;

    public TNClieCab() {
        EmptyObj();
    }

    public boolean isEmpty() {
        return Empty;
    }

    private void EmptyObj() {
        CodNvCliente = "";
        CodCanal = "";
        CodClaseCliente = "";
        CodUsuario = "";
        CodZona = "";
        Rut = "";
        RazonSocial = "";
        Giro = "";
        CodigoCondicionVenta = "";
        ContactoRut = "";
        ContactoNombre = "";
        ContactoEmail = "";
        ContactoTelefono = "";
        ContactoCelular = "";
        ContactoFax = "";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        ValidacionRut = "ERROR";
        Empty = true;
    }

    /**
     * Eighteen positions are read; a null Registro throws inside the try and produces an empty
     * object.
     */
    public TNClieCab(String Registro) {
        try {
            String[] sValues = Registro.split("\\|");
            CodNvCliente = sValues.length < 1 ? "" : sValues[0];
            CodCanal = sValues.length < 2 ? "" : sValues[1];
            CodClaseCliente = sValues.length < 3 ? "" : sValues[2];
            CodUsuario = sValues.length < 4 ? "" : sValues[3];
            CodZona = sValues.length < 5 ? "" : sValues[4];
            Rut = sValues.length < 6 ? "" : sValues[5];
            RazonSocial = sValues.length < 7 ? "" : sValues[6];
            Giro = sValues.length < 8 ? "" : sValues[7];
            CodigoCondicionVenta = sValues.length < 9 ? "" : sValues[8];
            ContactoRut = sValues.length < 10 ? "" : sValues[9];
            ContactoNombre = sValues.length < 11 ? "" : sValues[10];
            ContactoEmail = sValues.length < 12 ? "" : sValues[11];
            ContactoTelefono = sValues.length < 13 ? "" : sValues[12];
            ContactoCelular = sValues.length < 14 ? "" : sValues[13];
            ContactoFax = sValues.length < 15 ? "" : sValues[14];
            // A record with only 15 segments leaves state and update time null instead of the
            // Borrador and current-time defaults.
            eGxEstado = sValues.length < 16 ? null : GxEstado.toGxEstado(sValues[15]);
            GxActualizado = sValues.length < 17 ? null : DateHelper.parseStringToDate(sValues[16]);
            ValidacionRut = sValues.length < 18 ? "" : sValues[17];

            // Set only after every field has been assigned, so a failure midway always ends in
            // EmptyObj.
            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }
    }

    @Override
    public String toString() {
        String cObj = "";
        try {
            cObj += CodNvCliente + "|";
            cObj += CodCanal + "|";
            cObj += CodClaseCliente + "|";
            cObj += CodUsuario + "|";
            cObj += CodZona + "|";
            cObj += Rut + "|";
            cObj += RazonSocial + "|";
            cObj += Giro + "|";
            cObj += CodigoCondicionVenta + "|";
            cObj += ContactoRut + "|";
            cObj += ContactoNombre + "|";
            cObj += ContactoEmail + "|";
            cObj += ContactoTelefono + "|";
            cObj += ContactoCelular + "|";
            cObj += ContactoFax + "|";
            cObj += (eGxEstado == null ? "" : eGxEstado.getValue()) + "|";
            cObj += DateHelper.parseDateToString(GxActualizado) + "|";
            // Last field, written without a trailing pipe; when ValidacionRut is "" the string
            // ends in "|", split drops that empty segment, and parsing gives 17 segments, so
            // ValidacionRut comes back as "" again.
            cObj += ValidacionRut;
        } catch (Exception ex) {
            // Any exception returns "" rather than a partial string.
            cObj = "";
        }
        return cObj;
    }
}
