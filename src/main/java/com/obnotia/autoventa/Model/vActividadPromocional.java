/*
 * Represents one promotional activity row for a product and converts it to and from a
 * pipe-separated text line. The field order of that line matches the column list used to query its
 * table. The text constructor fills fields by position and clears Empty only if every step
 * succeeds. toString writes the same fields in the same order, so a line it produces can be read
 * back.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class vActividadPromocional {
    /**
     * True for objects from the no-argument constructor or from a failed parse. The table code
     * checks it before comparing the validity dates, which may otherwise be null.
     */
    private boolean Empty;
    public boolean isEmpty() { return this.Empty; }

    public String CodigoActividad;
    public String CodProducto;
    public Date VigenciaDesde;
    public Date VigenciaHasta;
    public String NomActividad;
    public float Porcentaje;
    public GxEstado eGxEstado;
    public Date GxActualizado;

    public vActividadPromocional() {
        EmptyObj();
    }

    private void EmptyObj() {
        CodigoActividad = "";
        CodProducto = "";
        VigenciaDesde = null;
        VigenciaHasta = null;
        NomActividad = "";
        Porcentaje = 0;
        eGxEstado = GxEstado.Normal;
        GxActualizado = new Date();
        Empty = true;
    }

    /**
     * String.split drops trailing empty fields, so "A1|P7" yields two parts and the remaining
     * fields take defaults: empty text, null dates, zero percent and a null state, unlike the
     * Normal state set by EmptyObj. Any exception, including one from a null txt, resets the whole
     * object through EmptyObj and discards fields already assigned.
     */
    public vActividadPromocional(String txt){
        try {
            String[] registro = txt.split("\\|");
            this.CodigoActividad = (registro.length < 1 ? "" : registro[0]);
            this.CodProducto = (registro.length < 2 ? "" : registro[1]);
            this.VigenciaDesde = (registro.length < 3 ? null : DateHelper.parseStringToDate(registro[2]));
            this.VigenciaHasta = (registro.length < 4 ? null : DateHelper.parseStringToDate(registro[3]));
            this.NomActividad = (registro.length < 5 ? "" : registro[4]);
            this.Porcentaje = (registro.length < 6 ? 0 :  NumericHelper.parseFloat(registro[5]));
            this.eGxEstado = (registro.length < 7 ? null : GxEstado.toGxEstado(registro[6]));
            this.GxActualizado = (registro.length < 8 ? null : DateHelper.parseStringToDate(registro[7]));
            this.Empty = false;
        }catch (Exception o){
            this.EmptyObj();
        }
    }

    @Override
    public String toString(){
        String result = "";

        try {
            // se arma en una variable local para devolver "" si falla alguna conversión
            String linea = this.CodigoActividad + "|";
            linea += this.CodProducto + "|";
            linea += DateHelper.parseDateToString(this.VigenciaDesde) + "|";
            linea += DateHelper.parseDateToString(this.VigenciaHasta) + "|";
            linea += NomActividad + "|";
            linea += this.Porcentaje + "|";
            // A null state is written as an empty field, so the line still has eight fields.
            linea += (this.eGxEstado == null ? "" : this.eGxEstado.getValue()) + "|";
            linea += DateHelper.parseDateToString(this.GxActualizado);
            result = linea;
        } catch (Exception o) {
        }

        return result;
    }
}
