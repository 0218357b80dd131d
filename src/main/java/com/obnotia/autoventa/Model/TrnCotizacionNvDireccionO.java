/*
 * Holds one address record as twenty public fields and converts it to and from a pipe-delimited
 * line in one fixed field order, so the string constructor and toString must keep the same
 * sequence. The no-argument constructor and any failed parse both leave the object flagged empty
 * through EmptyObj. A parse that completes clears the flag even when most fields are missing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TrnCotizacionNvDireccionO {

    public TrnCotizacionNvDireccionO(){
        EmptyObj();
    }
    /**
     * The initializer runs before either constructor body, so the string constructor starts out
     * empty. Only a parse that reaches its last step sets this to false.
     */
    private boolean Empty = true;
    public boolean isEmpty(){ return Empty; }

    private void EmptyObj(){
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
        // Defaults to Borrador here, whereas a parsed line too short to carry a state leaves
        // eGxEstado null.
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        Empty = true;
    }

    public TrnCotizacionNvDireccionO(String entrada) {
        try {
            // String.split without a limit drops trailing empty fields, so each read checks the
            // array length and falls back. For example "D1|C1" gives CodDocNvDireccion "D1",
            // CodCliente "C1", every other text field "", a null state and date, and Empty false.
            String[] sdatos = entrada.split("\\|");
            CodDocNvDireccion = sdatos.length < 1 ? "" : sdatos[0];
            CodCliente = sdatos.length < 2 ? "" : sdatos[1];
            CodSucursal = sdatos.length < 3 ? "" : sdatos[2];
            CodTipoDir = sdatos.length < 4 ? "" : sdatos[3];
            CodLocalidad = sdatos.length < 5 ? "" : sdatos[4];
            CodComuna = sdatos.length < 6 ? "" : sdatos[5];
            CodPueblo = sdatos.length < 7 ? "" : sdatos[6];
            CodCD = sdatos.length < 8 ? "" : sdatos[7];
            CodProvincia = sdatos.length < 9 ? "" : sdatos[8];
            CodRegion = sdatos.length < 10 ? "" : sdatos[9];
            DIR_CALLE = sdatos.length < 11 ? "" : sdatos[10];
            DIR_NUMERO = sdatos.length < 12 ? "" : sdatos[11];
            DIR_VILLA = sdatos.length < 13 ? "" : sdatos[12];
            DIR_BLOQUE = sdatos.length < 14 ? "" : sdatos[13];
            DIR_DEPTO = sdatos.length < 15 ? "" : sdatos[14];
            DIR_REFERENCIA = sdatos.length < 16 ? "" : sdatos[15];
            Latitud = sdatos.length < 17 ? "" : sdatos[16];
            Longitud = sdatos.length < 18 ? "" : sdatos[17];
            eGxEstado = sdatos.length < 19
                    ? null
                    : GxEstado.toGxEstado(sdatos[18]);
            GxActualizado = sdatos.length < 20
                    ? null
                    : DateHelper.parseStringToDate(sdatos[19]);
            Empty = false;
        } catch (Exception ex){
            EmptyObj();
        }
    }

    public String CodDocNvDireccion, CodCliente, CodSucursal, CodTipoDir, CodLocalidad, CodComuna, CodPueblo, CodCD, CodProvincia, CodRegion, DIR_CALLE, DIR_NUMERO, DIR_VILLA, DIR_BLOQUE, DIR_DEPTO, DIR_REFERENCIA, Latitud, Longitud;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    @Override
    public String toString() {
        String sDato = "";
        try {
            sDato = CodDocNvDireccion+"|";
            sDato += CodCliente+"|";
            sDato += CodSucursal+"|";
            sDato += CodTipoDir+"|";
            sDato += CodLocalidad+"|";
            sDato += CodComuna+"|";
            sDato += CodPueblo+"|";
            sDato += CodCD+"|";
            sDato += CodProvincia+"|";
            sDato += CodRegion+"|";
            sDato += DIR_CALLE+"|";
            sDato += DIR_NUMERO+"|";
            sDato += DIR_VILLA+"|";
            sDato += DIR_BLOQUE+"|";
            sDato += DIR_DEPTO+"|";
            sDato += DIR_REFERENCIA+"|";
            sDato += Latitud+"|";
            sDato += Longitud+"|";
            // A null state still writes its separator, so the date stays in the twentieth position
            // that the string constructor reads.
            sDato += eGxEstado != null
                    ? eGxEstado.getValue()+"|"
                    : "|";
            sDato += DateHelper.parseDateToString(GxActualizado);
        } catch (Exception e) {
            // Any exception discards the partial text and returns an empty string.
            sDato ="";
        }
        return sDato;
    }
}
