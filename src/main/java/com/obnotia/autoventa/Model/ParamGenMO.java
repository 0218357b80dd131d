/*
 * Fetches one ParamGen row by code. It returns an empty ParamGen when no valid row matches or the
 * query throws.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ParamGenMO {
    private static String sTabla = "ParamGen";

    public ParamGen getById(String CodParam){
        ArrayList<String> lstString = new ArrayList<>();
        ArrayList<ParamGen> lstResult = new ArrayList<>();
        try {
            // Compares against the trimmed stored code, with the argument's quotes doubled. A null
            // CodParam throws here and ends in an empty result.
            String strWhere = " trim(CodParametro) = '" + CodParam.replace("'", "''") + "' ";
            lstString = Globales.db.GetDBTableFromName(sTabla, getCols(), strWhere);
            for (String strLinea : lstString ) {
                ParamGen oResul = new ParamGen();

                if (strLinea != null){
                    oResul = new ParamGen(strLinea);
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

        if (lstResult.size() > 0){
            return lstResult.get(0);
        }
        return new ParamGen();
    }

    /**
     * The column order must match the field positions read by the ParamGen line constructor.
     */
    public static String getCols(){
        return "CodParametro|NomParametro|ValorParametro|UnidadValor|GxEstado|GxActualizado";
    }
}
