/*
 * Reads freight data through Globales.db, which returns each row as one pipe-separated string in
 * the column order passed to it. getFleteByComuna parses rows into FleteO and keeps the first one.
 * getFleteAlmaBrands reads the amount column of the first MaeFlete row. getFlete builds a
 * vProducto for a fixed product code, then adds its list price, packaging units and promotional
 * activities. getFleteByComuna and getFlete catch their exceptions and return an empty object
 * instead of throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class FleteMO {
    /**
     * View queried by getFleteByComuna, using the columns from getCols.
     */
    public static String sTabla = "vFlete";

    public FleteO getFleteByComuna(String CodComuna) {
        ArrayList<String> lstTblFlete = new ArrayList<String>();
        ArrayList<FleteO> lstFlete = new ArrayList<FleteO>();
        try {
            // The code is trimmed, and its single quotes are doubled, so a value like O'Higgins
            // stays inside the SQL string literal.
            String sQuery = " CodComuna = '" + CodComuna.trim().replace("'", "''") + "' ";
            lstTblFlete = Globales.db.GetDBTableFromName(sTabla, FleteMO.getCols(), sQuery);

            for (String fleteStr : lstTblFlete) {
                // A null row keeps this empty object, and a row whose parse threw is marked empty,
                // so both are dropped below.
                FleteO FleteO = new FleteO();
                if (fleteStr != null) {
                    FleteO = new FleteO(fleteStr);
                }

                if (FleteO.isEmpty() == false) {
                    lstFlete.add(FleteO);
                }
            }

        } catch (Exception e) {
            // Any failure discards the partial results, so the caller gets the empty FleteO
            // returned below.
            lstFlete = new ArrayList<FleteO>();
        }

        // When a comuna has several rows, only the first is used. With none, the caller gets an
        // empty FleteO and checks isEmpty() rather than null.
        if (lstFlete.size() > 0) {
            return lstFlete.get(0);
        }
        return new FleteO();
    }

    /**
     * Builds the product in stages: the product row, then pricing for list CodLista, then
     * packaging units and promotional activities. Each stage has its own try, so a failure in a
     * later stage keeps what earlier stages set.
     */
    public vProducto getFlete(String CodLista) {

        ArrayList<String> lstTblProducto = new ArrayList<String>();
        ArrayList<String> lstTblPLista = new ArrayList<String>();
        vProducto prod = new vProducto();
        vProducto prod2 = new vProducto();
        try {
            String str = "02007901008737".trim();
            // Matches the code as a substring of either the trimmed product code or the trimmed
            // barcode. The limit 1 rides at the end of the condition, so only the first hit comes
            // back.
            String sQuery = " (trim(CodProducto) like '%" + str + "%' OR trim(CodBarra) like '%" + str + "%') limit 1";

            //Return string list BD
            lstTblProducto = Globales.db.GetDBTableFromName(vProductoMO.sTabla, vProductoMO.getCols(), sQuery);
            if (!lstTblProducto.isEmpty()) {
                //Return List
                prod = new vProducto(lstTblProducto.get(0));
            } else {
                // With no matching product, the empty vProducto is returned before any price
                // lookup.
                return prod;
            }


        } catch (Exception e) {
            return prod;
        }

        try{
            vPrecioListaMO precioListaMO = new vPrecioListaMO();

            // The price comes from the loaded product's code. If this throws, PrecioLista and
            // CodListaPrecio keep their previous values.
            vPrecioLista precioLista = precioListaMO.getPrecioLista(prod.CodProducto, CodLista);

            prod.PrecioLista = precioLista.PrecioNetoLista;

            prod.CodListaPrecio = precioLista.CodListaPrecio;

        } catch (Exception e){

        }


        try {
            //Carga las unidades de empaques que un producto tiene.
            if (!prod.isEmpty()){
                try {
                    String sQuery = " trim(CodProducto) ='" + "02007901008737".trim() + "'";
                    // Each packaging row is appended to the product's list. An error stops the
                    // loop but keeps the rows already added.
                    ArrayList<String> lstUnEmp = Globales.db.GetDBTableFromName("vUnidadEmpaque", vUnidadEmpaque.getCols(), sQuery);

                    for (String uEmpaqeStr : lstUnEmp) {
                        vUnidadEmpaque unidadEmpaque = new vUnidadEmpaque(uEmpaqeStr);
                        prod.lstUnEmpaque.add(unidadEmpaque);
                    }
                } catch (Exception e){

                }
            }

            //Carga las Actividades Promocionales que un producto tiene
            if (prod.isEmpty() == false){
                try {
                    vActividadPromocionalMO actProdMO = new vActividadPromocionalMO();
                    // Activities are looked up by the trimmed product code. On error the list is
                    // replaced with an empty one, so callers can still iterate it.
                    prod.lstActividadProducto = actProdMO.getById(prod.CodProducto.trim());
                } catch (Exception e){
                    prod.lstActividadProducto = new ArrayList<>();
                }
            }

        } catch (Exception e){

        }

        return prod;
    }

    public float getFleteAlmaBrands(){
        ArrayList<String> lst = new ArrayList<String>();
        ArrayList<FleteO> lstFlete = new ArrayList<FleteO>();
        try {
            // Reads every MaeFlete row with an always-true condition. Only column 1 (Monto) of the
            // first row is used.
            lst = Globales.db.GetDBTableFromName("MaeFlete","Id|Monto|GxEstado|GxActualizado", "1=1");
        } catch (Exception e){

        }

        // Stays 0 when the query fails, returns no rows, or Monto is blank. Otherwise the text,
        // for example "3500.5", goes through NumericHelper.parseFloat.
        float flete = 0;

        if (lst != null && lst.size() > 0){
            String[] sp = lst.get(0).split("\\|");
            if (sp[1] != null && sp[1].equalsIgnoreCase("") == false) {
                flete = NumericHelper.parseFloat(sp[1]);
            }
        }

        return flete;
    }

    /**
     * The order must match the split positions in FleteO(String): code, description, comuna,
     * value, state, update date.
     */
    public static String getCols() {
        String sCols = "CodFlete|";
        sCols += "DescFlete|";
        sCols += "CodComuna|";
        sCols += "Valor|";
        sCols += "GxEstado|";
        sCols += "GxActualizado";

        return sCols;
    }
}
