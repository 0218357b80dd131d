/*
 * Holds one address record as public fields and converts it to and from the pipe-separated string
 * used for storage. The string constructor fills fields by position, giving empty strings or null
 * to positions the record lacks, and toString writes them back in the same order. An Empty flag
 * tells whether the object came from parsed data; the no-argument constructor and any parse
 * failure reset all fields to defaults with the flag set.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TDocNvDir {
    /**
     * True until the string constructor finishes assigning every field.
     */
    private boolean Empty = true;

    public String CodDocNvDireccion;
    public String CodCliente;
    public String CodSucursal;
    public String CodTipoDir;
    public String CodLocalidad;
    public String CodComuna;
    public String CodPueblo;
    public String CodCD;
    public String CodProvincia;
    public String CodRegion;
    public String DIR_CALLE;
    public String DIR_NUMERO;
    public String DIR_VILLA;
    public String DIR_BLOQUE;
    public String DIR_DEPTO;
    public String DIR_REFERENCIA;
    public String Latitud;
    public String Longitud;
    /**
     * Null after parsing a record with fewer than 19 segments, unlike the Borrador default of an
     * empty object.
     */
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public TDocNvDir() {
        EmptyObj();
    }

    /**
     * A record "A|B" gives CodDocNvDireccion "A", CodCliente "B", the other text fields "", and
     * null state and date, yet still counts as non-empty; a null Registro throws inside the try
     * and yields an empty object.
     */
    public TDocNvDir(String Registro) {
        try {
            String[] sValues = Registro.split("\\|");
            CodDocNvDireccion = sValues.length < 1 ? "" : sValues[0];
            CodCliente = sValues.length < 2 ? "" : sValues[1];
            CodSucursal = sValues.length < 3 ? "" : sValues[2];
            CodTipoDir = sValues.length < 4 ? "" : sValues[3];
            CodLocalidad = sValues.length < 5 ? "" : sValues[4];
            CodComuna = sValues.length < 6 ? "" : sValues[5];
            CodPueblo = sValues.length < 7 ? "" : sValues[6];
            CodCD = sValues.length < 8 ? "" : sValues[7];
            CodProvincia = sValues.length < 9 ? "" : sValues[8];
            CodRegion = sValues.length < 10 ? "" : sValues[9];
            DIR_CALLE = sValues.length < 11 ? "" : sValues[10];
            DIR_NUMERO = sValues.length < 12 ? "" : sValues[11];
            DIR_VILLA = sValues.length < 13 ? "" : sValues[12];
            DIR_BLOQUE = sValues.length < 14 ? "" : sValues[13];
            DIR_DEPTO = sValues.length < 15 ? "" : sValues[14];
            DIR_REFERENCIA = sValues.length < 16 ? "" : sValues[15];
            Latitud = sValues.length < 17 ? "" : sValues[16];
            Longitud = sValues.length < 18 ? "" : sValues[17];
            // Positions 18 and 19 go through helper conversions; if either throws, the catch
            // resets the whole object to empty.
            eGxEstado = sValues.length < 19 ? null : GxEstado.toGxEstado(sValues[18]);
            GxActualizado = sValues.length < 20 ? null : DateHelper.parseStringToDate(sValues[19]);

            // Reached only after every assignment succeeds, so a partly filled object is never
            // left marked non-empty.
            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }
    }

    public boolean isEmpty() {
        return Empty;
    }

    private void EmptyObj() {
        CodDocNvDireccion = "";
        CodCliente = "";
        CodSucursal = "";
        CodTipoDir = "";
        CodLocalidad = "";
        CodComuna = "";
        CodPueblo = "";
        CodCD = "";
        CodProvincia = "";
        CodRegion = "";
        DIR_CALLE = "";
        DIR_NUMERO = "";
        DIR_VILLA = "";
        DIR_BLOQUE = "";
        DIR_DEPTO = "";
        DIR_REFERENCIA = "";
        Latitud = "";
        Longitud = "";
        // Empty objects carry Borrador and the current time, so toString on them still yields a
        // complete 20-segment string.
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();

        Empty = true;
    }


    @Override
    public String toString() {
        String cObj = "";
        try {
            cObj += CodDocNvDireccion + "|";
            cObj += CodCliente + "|";
            cObj += CodSucursal + "|";
            cObj += CodTipoDir + "|";
            cObj += CodLocalidad + "|";
            cObj += CodComuna + "|";
            cObj += CodPueblo + "|";
            cObj += CodCD + "|";
            cObj += CodProvincia + "|";
            cObj += CodRegion + "|";
            cObj += DIR_CALLE + "|";
            cObj += DIR_NUMERO + "|";
            cObj += DIR_VILLA + "|";
            cObj += DIR_BLOQUE + "|";
            cObj += DIR_DEPTO + "|";
            cObj += DIR_REFERENCIA + "|";
            cObj += Latitud + "|";
            cObj += Longitud + "|";
            // A null state becomes an empty segment, keeping the field count fixed.
            cObj += (eGxEstado == null ? "" : eGxEstado.getValue()) + "|";
            // The last field has no trailing pipe, giving exactly 20 segments for the 20 columns.
            cObj += DateHelper.parseDateToString(GxActualizado);
        } catch (Exception ex) {
            // Any exception returns "" rather than a partly built string.
            cObj = "";
        }
        return cObj;
    }
}
