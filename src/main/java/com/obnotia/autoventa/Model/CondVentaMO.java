/*
 * Reads sale conditions from table CondVta through Globales.db.GetDBTableFromName, passing a
 * pipe-joined column list and a WHERE text. Each query method catches any exception and returns an
 * empty list or a default CondVentaO, so callers never see the error. String values are passed
 * through escapeSql and then placed inside single-quoted SQL literals.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class CondVentaMO  {

    /**
     * Table queried by every method; getAllDescMenor also names CondVta directly in its subquery,
     * so a rename must change both.
     */
    String sTabla = "CondVta";

    //Escapa las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String sValor) {
        // Doubling quotes keeps the value inside its literal: O'Brien becomes O''Brien. A null
        // stays null, and string concatenation then inserts the text null.
        return sValor == null ? null : sValor.replace("'", "''");
    }

    //obtenerTodos
    public ArrayList<String> getAllString (){
        ArrayList<String> lst = new ArrayList<>();
        try {

            // Casting GxOrden to int sorts numerically, so 10 comes after 2 instead of before it
            // as text ordering would put it.
            lst = Globales.db.GetDBTableFromName(sTabla,"CodCondicionVenta|DescCondicionVenta", "1=1 order by cast(GxOrden as int) asc"); //CAMBIAR ESTO POR EL GETCOLUMN
        } catch (Exception  e) {
            lst = new ArrayList<>();
        }
        return lst;
    }

    //obtenerDescripciones con igual o menor cantidad de dias
    public ArrayList<String> getAllDescMenor (String  sCodCondicionVenta ){
        ArrayList<String> lst = new ArrayList<>();
        try {


            // Returns descriptions whose Dias is at most that of the given code, excluding code
            // 10; for a code with 30 days, conditions of 0, 15 and 30 days qualify. If the code
            // has no row the subquery yields NULL, no comparison holds and the list is empty.
            lst = Globales.db.GetDBTableFromName(sTabla,"DescCondicionVenta", " CodCondicionVenta <> 10 and cast(Dias as int) <= (select cast( Dias as int) from CondVta where CodCondicionVenta='"+ escapeSql(sCodCondicionVenta)+ "')  order by cast(GxOrden as int) asc"); //CAMBIAR ESTO POR EL GETCOLUMN
        } catch (Exception  e) {
            lst = new ArrayList<>();
        }
        return lst;
    }

    //obtenerPorCodigo
    public CondVentaO getItemById(String sCod) {
        ArrayList<String> lst = new ArrayList<>();
        CondVentaO oItem = new CondVentaO();
        try {
            String sFiltro = "";
            sFiltro += "CodCondicionVenta = '" + escapeSql(sCod) + "' AND ";
            // Deleted rows (GxEstado 'E') are skipped and at most one row is fetched.
            sFiltro += " GxEstado <> 'E' LIMIT 1 ";
            lst = Globales.db.GetDBTableFromName(sTabla, CondVentaO.getCols(), sFiltro);
            // With no row the default CondVentaO is returned, whose isEmpty is true.
            if(lst.size() > 0) {
                oItem = new CondVentaO(lst.get(0));
            }
        } catch (Exception e) {
            oItem = new CondVentaO();
        }
        return oItem;
    }

    //obtenerDescripcionPorCodigo
    public String GetDescById(String sCod) { return getItemById(sCod).DescCondicionVenta; }

    //obtenerPorDescripcion
    public CondVentaO GetByDesc(String sDesc) {
        ArrayList<String> lst = new ArrayList<>();
        CondVentaO oItem = new CondVentaO();
        try {
            String sFiltro = "";
            // Same lookup as getItemById but matching the exact description text.
            sFiltro += " DescCondicionVenta = '" + escapeSql(sDesc) + "' AND ";
            sFiltro += " GxEstado <> 'E' LIMIT 1 ";
            lst = Globales.db.GetDBTableFromName(sTabla, CondVentaO.getCols(), sFiltro);
            if(lst.size() > 0) {
                oItem = new CondVentaO(lst.get(0));
            }
        } catch (Exception e) {
            oItem = new CondVentaO();
        }
        return oItem;
    }

    //obtenerCodigoPorDescripcion
    public String GetCodByDesc(String sDesc) { return GetByDesc(sDesc).CodCondicionVenta; }

}
