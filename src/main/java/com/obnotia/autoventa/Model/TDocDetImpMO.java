/*
 * Reads and writes tax lines of document detail lines in table TDocDetImp through Globales.db,
 * keyed by document code, detail line number and tax line number. Entities move as pipe-joined
 * strings matched by position with getCols. getImpByDet loads every tax line of one detail line,
 * and each parsed TDocDetImp then loads its own variables. delete removes the tax row first and
 * then asks TDocDetImpVarMO to delete each variable the entity carries. Exceptions are swallowed
 * and reported as false or an empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TDocDetImpMO {
    private static String sTabla = "TDocDetImp";
    private static String sView  = "vImpProd";


    public boolean createNew (TDocDetImp _TDocDetImp)
    {
        boolean tmpReturn = false;
        try
        {
            // Returns InsertaData's outcome, or false if it throws. Only the tax row is written
            // here, not the variables in lstImpVar.
            tmpReturn = Globales.db.InsertaData(this.sTabla, this.getCols() , _TDocDetImp.toString() );
        }
        catch (Exception ex)
        {

        }
        return tmpReturn;
    }


    public boolean save (TDocDetImp _TDocDetImp)
    {
        boolean tmpReturn = false;
        try
        {
            String cols = this.getCols();
            String Values = _TDocDetImp.toString();

            String[] arrCols = cols.split("\\|");
            // Because split discards trailing empty strings, an empty final field leaves fewer
            // values than the eight columns, and the update is skipped with false.
            String[] arrValues = Values.split("\\|");

            String Where = " trim(CodDocumento) = '"+escapeLiteral(_TDocDetImp.CodDocumento.trim())+"' ";
            Where += "AND trim(NumLineaDet) = '"+String.valueOf(_TDocDetImp.NumLineaDet)+"' ";
            Where += "AND trim(NumLineaImpuesto) = '"+String.valueOf(_TDocDetImp.NumLineaImpuesto)+"' ";

            String SetValues = "";
            if (arrCols.length == arrValues.length){

                for (int j = 0; j < arrCols.length; j++){
                    // Single quotes in each value are doubled before the value is quoted.
                    SetValues +=  " " + arrCols[j] + "='"+ escapeLiteral(arrValues[j]) +"'";
                    if (j != arrCols.length - 1)
                        SetValues += ",";
                }

                Globales.db.UpdateTableValue(this.sTabla, SetValues, Where);
                // Returns true once UpdateTableValue returns without throwing; the number of rows
                // affected is not checked.
                tmpReturn = true;
            }
        }
        catch(Exception ex)
        {

        }
        return tmpReturn;
    }

    public ArrayList<TDocDetImp> getImpByDet(String pCodDocumento, int pNumLineaDet)
    {
        ArrayList<TDocDetImp> DocDetImp = new ArrayList <TDocDetImp>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try
        {

            String Where = "";
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '"+ String.valueOf(pNumLineaDet) +"' ";

            // Rows are parsed in the order the query returns them, and rows whose parse failed are
            // dropped.
            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDetImp RowDet = new TDocDetImp();
                if (row != null)
                    RowDet = new TDocDetImp(row);
                if (!RowDet.isEmpty())
                    DocDetImp.add(RowDet);
            }

        }
        catch(Exception ex)
        {
            // A failed query yields an empty list, the same result as no matching rows.
            DocDetImp = new ArrayList <TDocDetImp>();
        }

        return DocDetImp;
    }

    public boolean delete (TDocDetImp _TDocDetImp) {
        boolean tmpReturn = false;

        try {

            TDocDetImpVarMO oTdocDetImpVarMO = new TDocDetImpVarMO();

            // This filter includes the tax line number, so only this tax line of the detail line
            // is removed.
            String Where = " trim(CodDocumento) = '" + escapeLiteral(_TDocDetImp.CodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '" + String.valueOf(_TDocDetImp.NumLineaDet) +"' ";
            Where += "AND trim(NumLineaImpuesto) = '" + String.valueOf(_TDocDetImp.NumLineaImpuesto) +"' ";


            Globales.db.DeleteTable(this.sTabla, Where);

            // Variables are taken from the entity's own loaded list, so an instance whose list is
            // empty deletes no variable rows.
            if (_TDocDetImp.lstImpVar != null)
                for(TDocDetImpVar lstVar : _TDocDetImp.lstImpVar){
                    oTdocDetImpVarMO.delete(lstVar);
                }
            // True means no call threw; it does not confirm that any row existed.
            tmpReturn = true;
        } catch (Exception ex) {

        }

        return tmpReturn;

    }

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String getCols(){

        // Same order as TDocDetImp.toString, which save and createNew rely on.
        return "GxTipoDocumento|CodDocumento|NumLineaDet|NumLineaImpuesto|CodImpuesto|MontoImpuesto|GxEstado|GxActualizado";

    }
}
