/*
 * Persists extra detail-line data in table TDocDetEx through the shared Globales.db handle, keyed
 * by document code and detail line number. Rows travel as pipe-joined strings. createNew hands the
 * entity's toString output to InsertaData together with the column list from getCols, and save
 * pairs the same two lists position by position into a SET clause. getById parses matching rows
 * back into TDocDetEx objects, and delete removes rows by the same key. Every method catches its
 * own exceptions and reports failure through its return value or a blank instance.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TDocDetExMO {
    private static String sTabla = "TDocDetEx";

    public boolean createNew (TDocDetEx _TDetEx)
    {
        boolean tmpReturn = false;
        try
        {
            // Returns InsertaData's result, or false if it throws. The value string must list
            // fields in getCols order, because columns and values are matched by position.
            tmpReturn = Globales.db.InsertaData(this.sTabla, this.getCols() , _TDetEx.toString() );
        }
        catch (Exception ex)
        {

        }
        return tmpReturn;
    }


    public boolean save (TDocDetEx _TDetEx)
    {
        boolean tmpReturn = false;
        try
        {
            String cols = this.getCols();
            String Values = _TDetEx.toString();

            String[] arrCols = cols.split("\\|");
            // String.split drops trailing empty strings, so an empty last field leaves fewer
            // values than columns and the update below is skipped, returning false. A value that
            // contains a pipe produces too many values and is skipped the same way.
            String[] arrValues = Values.split("\\|");

            String Where = " trim(CodDocumento) = '"+escapeLiteral(_TDetEx.CodDocumento.trim())+"'";
            Where += "AND trim(NumLineaDet) = '"+String.valueOf(_TDetEx.NumLineaDet)+"'";

            String SetValues = "";
            if (arrCols.length == arrValues.length){

                for (int j = 0; j < arrCols.length; j++){
                    // Single quotes in each value are doubled before it is quoted, so Don't
                    // becomes 'Don''t'.
                    SetValues +=  " " + arrCols[j] + "='"+ escapeLiteral(arrValues[j]) +"'";
                    if (j != arrCols.length - 1)
                        SetValues += ",";
                }

                Globales.db.UpdateTableValue(this.sTabla, SetValues, Where);
                // Success means only that UpdateTableValue returned without throwing; the number
                // of rows changed is not checked.
                tmpReturn = true;
            }
        }
        catch(Exception ex)
        {

        }
        return tmpReturn;
    }

    public TDocDetEx getById (String pCodDocumento, int pNumLineaDet)
    {
        ArrayList<TDocDetEx> DocDetEx = new ArrayList <TDocDetEx>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try
        {

            String Where = "";
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '"+ String.valueOf(pNumLineaDet) +"' ";


            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDetEx RowDet = new TDocDetEx();

                if (row != null)
                    RowDet = new TDocDetEx(row);

                if (!RowDet.isEmpty())
                    DocDetEx.add(RowDet);

            }

        }
        catch(Exception ex)
        {
            DocDetEx = new ArrayList <TDocDetEx>();
        }

        // Only the first match is returned. No match, unparseable rows or a failed query all give
        // a blank TDocDetEx.
        if( DocDetEx.size() > 0 )
            return DocDetEx.get(0);

        return (new TDocDetEx());
    }

    public boolean delete (TDocDetEx _TDocDetEx) {
        boolean tmpReturn = false;

        try {
            String Where = " trim(CodDocumento) = '" + escapeLiteral(_TDocDetEx.CodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '" + String.valueOf(_TDocDetEx.NumLineaDet) +"' ";

            Globales.db.DeleteTable(this.sTabla, Where);
            tmpReturn = true;
        } catch (Exception ex) {

        }

        return tmpReturn;

    }

    private static String escapeLiteral(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; null passes
        // through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    public static String getCols(){

        // The order must match the order in which TDocDetEx.toString writes its fields, because
        // save and createNew pair columns and values by index.
        return "GxTipoDocumento|CodDocumento|NumLineaDet|PrecioListaCliente|CodTipoDocumento|CodProducto|PrecioLista|CodDescuentoActividad|PorcDesc|MontoDesc|AtencionA|HorarioRecepcion|CondDespacho|ValorFlete|DescuentoBase1|DescuentoBase2|DescuentoEspecial1|DescuentoEspecial2|CodPrecioLista|PorcDescFin|GxEstado|GxActualizado";
    }
}
