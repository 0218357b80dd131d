/*
 * Looks up zone parameters by code in the ParametroPorZona table and turns three of them,
 * MontoMinimo, MontoMinimoC and ValorFlete, into float amounts. GetById returns an empty parameter
 * object when nothing matches or the query fails, and each getter parses that object's
 * ValorParametro text.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class vParametroPorZonaMO {

    String sTabla = "ParametroPorZona";

    //<editor-fold defaultstate="collapsed" desc="public vParametroPorZona GetById(String CodParametro){">
    public vParametroPorZona GetById(String CodParametro) {
        vParametroPorZona vData = new vParametroPorZona();
        try {
            // Both sides are trimmed so padded codes still match. A null code throws here and
            // yields the empty object.
            String Where = " trim(CodParametro) ='" + CodParametro.trim().replace("'", "''") + "' LIMIT 1 ";
            ArrayList<String> lstData = Globales.db.GetDBTableFromName(sTabla, vParametroPorZona.getCols(), Where);
            if (lstData.size() > 0) {
                vData = new vParametroPorZona(lstData.get(0));
            }
        } catch (Exception e) {
            vData = new vParametroPorZona();
        }
        return vData;
    }
    //</editor-fold>

    public float getMinimoNormal(){
        float Monto = 0F;
        // A missing parameter comes back with ValorParametro as the empty string, so the amount
        // then depends on how NumericHelper.parseFloat treats empty text.
        Monto = NumericHelper.parseFloat(GetById("MontoMinimo").ValorParametro);
        return Monto;
    }

    public float getMinimoTabaco(){
        float Monto = 0F;
        try {
            Monto = NumericHelper.parseFloat(GetById("MontoMinimoC").ValorParametro);
        } catch (Exception e) {e.getMessage();
        }
        return Monto;
    }

    public float getMontoFlete(){
        float Monto = 0F;
        try {
            Monto = NumericHelper.parseFloat(GetById("ValorFlete").ValorParametro);
        } catch (Exception e) {e.getMessage();
        }
        return Monto;
    }

}
