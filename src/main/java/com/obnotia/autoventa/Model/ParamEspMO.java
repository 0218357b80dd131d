/*
 * Looks up one ParamEsp row by its parameter code and returns it. It returns an empty ParamEsp
 * when nothing matches or the query fails.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ParamEspMO {
    private static String sTabla = "ParamEsp";

    public ParamEsp getByCod(String CodParam){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ParamEsp> lstResult = new ArrayList<>();
        try {
            // The stored code is trimmed before comparing, so a row saved as "P01 " matches "P01".
            // Quotes in the argument are doubled for the SQL literal.
            String strWhere = " trim(CodParametro) = '" + CodParam.replace("'", "''") + "' ";
            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ParamEsp oResul = new ParamEsp();

                if (strLinea != null){
                    oResul = new ParamEsp(strLinea);
                }

                if (oResul.isEmpty()){
                    continue;
                }else{
                    lstResult.add(oResul);
                }
            }
        }catch (Exception ex){
            lstResult = new ArrayList<>();
        }

        // Only the first valid row is used when several rows match.
        if (lstResult.size() > 0){
            return lstResult.get(0);
        }
        return new ParamEsp();
    }

    public static String getCols(){
        return "CodParametro|Descripcion|Activo|Usuario|Acciones|GxEstado|GxActualizado";
    }
}
