/*
 * Reads basket product rows from the local table vCanasta_Productos through Globales.db and turns
 * them into vCanasta_Productos objects. getCols supplies the pipe-separated column list whose
 * order the vCanasta_Productos string constructor depends on. Each query builds its WHERE text by
 * quoting values through escapeSql. getByID also fills each row with its list price, packing units
 * and promotional activities, while TieneProductosBD and ComprobarStockBD only answer true or
 * false. The query methods catch every exception and return an empty list or false instead of
 * throwing.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vCanasta_ProductosMO {
    /**
     * Table read by getALL, TieneProductosBD and getByID.
     */
    public static String sTabla = "vCanasta_Productos";

    /**
     * Returns 23 column names joined by pipes; their order must match the positions read by the
     * vCanasta_Productos string constructor, for example DescProducto feeding Descripcion at
     * position 6.
     */
    public static String getCols(){

        String sCols = "CodProducto|";
        sCols += "CodBarra|";
        sCols += "DescFamilia1|";
        sCols += "DescFamilia2|";
        sCols += "DescFamilia3|";
        sCols += "Fabricante|";
        sCols += "DescProducto|";
        sCols += "CodUnVenta|";
        sCols += "CodUnEmpaque|";
        sCols += "UnidadEmpaque|";
        sCols += "CantidadEmpaque|";
        sCols += "PrecioLista|";
        sCols += "CodDescuento|";
        sCols += "PorcDescuento|";
        sCols += "CodRecargo|";
        sCols += "PorcRecargo|";
        sCols += "CodImpuesto|";
        sCols += "PorcImpuesto|";
        sCols += "NumVariable|";
        sCols += "Stock|";
        sCols += "Bimestre|";
        sCols += "CodCanasta|";
        sCols += "CantidadProducto";//22

        return sCols;
    }

    // Doubles single quotes so the value can be embedded in a SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the rows whose CodCanasta equals sProducto exactly, in the order the database
     * returns them.
     */
    public ArrayList<vCanasta_Productos> getALL(String sID,String sProducto){
        ArrayList<String> lst = new ArrayList<String>();
        ArrayList<vCanasta_Productos> lstObj = new ArrayList<vCanasta_Productos>();

        try{
            lst = Globales.db.GetDBTableFromName(sTabla, getCols(),"CodCanasta= '"+escapeSql(sProducto)+"'");

            if (! lst.isEmpty()) {
                vCanasta_Productos obj;
                for(String sPadre: lst){
                    // Starts from the empty placeholder so a null row fails the isEmpty check
                    // below and is dropped.
                    obj = new vCanasta_Productos();
                    if(sPadre!= null)
                        obj = new vCanasta_Productos(sPadre) ;

                    // A row whose parsing threw comes back flagged empty and is skipped, so the
                    // result can be shorter than the row count.
                    if(!obj.isEmpty())
                        lstObj.add(obj);
                }
            }
        }catch (Exception ex ){}


        return lstObj;
    }

    /**
     * Returns true when at least one basket row has CodCanasta equal to the argument; the fetched
     * columns themselves are not inspected.
     */
    public boolean  TieneProductosBD(String sCodProducto){
        ArrayList<String> lst = new ArrayList<String>();


        try{
            lst = Globales.db.GetDBTableFromName(sTabla, getCols(),"CodCanasta= '"+escapeSql(sCodProducto)+"'");

            if (! lst.isEmpty()) {
                return true;
            }else{
                return  false;
            }
        }catch (Exception ex )
        {
            Log.e("vCanasta_Producto",ex.getMessage());
        }

        return false;
    }

    /**
     * Looks up the product in vProducto and answers whether its Stock text differs from "0"; a
     * missing product or any exception gives false.
     */
    public boolean  ComprobarStockBD(String CodProducto){
        ArrayList<String> lst = new ArrayList<String>();


        try{
            lst = Globales.db.GetDBTableFromName("vProducto","Stock",
                    "CodProducto= '"+escapeSql(CodProducto)+"'");

            if (! lst.isEmpty()) {
               vProducto producto = new  vProducto(lst.get(0));

                // Only the first row returned is checked, and only the exact text "0" counts as no
                // stock.
                if(!producto.Stock.equals("0")){
                    return true;
                }

               return  false;
            }else{
                return  false;
            }
        }catch (Exception ex )
        {
            Log.e("vCanasta_Producto",ex.getMessage());
        }

        return false;
    }

    /**
     * Loads basket rows whose trimmed CodCanasta contains sQuery, or every row when sQuery is
     * null, and fills each with price, packing units and promotions for the given price list.
     */
    public ArrayList<vCanasta_Productos> getByID(String sQuery,String sCodListaPrecio)
    {

        ArrayList<String> arrUnEmpaque = new ArrayList<String>();
        String sCondicionUnEmpaque;


        ArrayList<String> lst = new ArrayList<String>();
        ArrayList<vCanasta_Productos> lstObj = new ArrayList<vCanasta_Productos>();

        try
        {
            String sSql = "";
            Boolean hasQuery = false;
            if(sQuery!=null)
            {
                // The query is trimmed and wrapped in % signs, so "12" matches both basket codes
                // "A12" and "120".
                sSql =  " (trim(CodCanasta)) like '%"+escapeSql(sQuery.trim())+"%'";
                hasQuery = true;
            }
            if(hasQuery==false)
                sSql =  " ";

            lst = Globales.db.GetDBTableFromName(sTabla, getCols(),sSql);

            if (! lst.isEmpty()) {
                vCanasta_Productos obj;
                for(int iCont=0; iCont<lst.size(); iCont++){

                    String sObj = lst.get(iCont);
                    obj = new vCanasta_Productos(sObj);



                    try{
                        // Each lookup has its own try, so a missing price leaves the parsed
                        // PrecioLista and still lets units and promotions load.
                        vPrecioLista oPrecio =  new vPrecioListaMO().getPrecioLista(obj.CodProducto,sCodListaPrecio);

                        obj.PrecioLista  =    oPrecio.PrecioNetoLista;
                        obj.CodListaPrecio =oPrecio.CodListaPrecio;
                        obj.CodTipoProducto = oPrecio.CodTipoProducto;

                        // A hierarchy of 30 or more marks the row as an offer; lower values leave
                        // Oferta false.
                        if(oPrecio.Jerarquia>=30)
                            obj.Oferta = true;
                    }
                    catch (Exception ex)
                    { }

                    try{
                        if(!obj.isEmpty()) {
                            sCondicionUnEmpaque = " trim(CodProducto) ='" + escapeSql(obj.CodProducto.trim()) + "'";
                            // Casting to INTEGER sorts the units numerically, so a ratio of 6
                            // comes before 12 rather than after it as text.
                            sCondicionUnEmpaque += " ORDER BY CAST(RelacionAUnidadVenta AS INTEGER) ASC ";
                            arrUnEmpaque = Globales.db.GetDBTableFromName("vUnidadEmpaque", vUnidadEmpaque.getCols(), sCondicionUnEmpaque);
                            vUnidadEmpaque oUnidadEmpaque;
                        for (String sUnidadEmpaque : arrUnEmpaque) {
                            oUnidadEmpaque = new vUnidadEmpaque(sUnidadEmpaque);
                            obj.lstUnEmpaque.add(oUnidadEmpaque);
                            }
                        }
                    }
                    catch(Exception ex){}

                    if(!obj.isEmpty()) {
                        try {

                            vActividadPromocionalMO oActividadPromoMO = new vActividadPromocionalMO();

                            // Replaces the list with this product's activities; on failure an
                            // empty list is set so callers can iterate without a null check.
                            obj.lstActividadProducto = oActividadPromoMO.getById(obj.CodProducto.trim());

                        } catch (Exception ex) {
                            obj.lstActividadProducto = new ArrayList<vActividadPromocional>();
                        }
                    }
                    // Unlike getALL, every row is added here, including ones flagged empty by a
                    // failed parse.
                    lstObj.add(obj);

                }

            }
        }catch (Exception ex ){}


        return lstObj;
    }


}
