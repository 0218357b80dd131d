/*
 * Stores tax-line variables in table TDocDetImpVar through Globales.db. save and getImpVar address
 * rows by document code, detail line, tax line and variable number, while delete filters by
 * document code and detail line alone. Values move as pipe-joined strings aligned by index with
 * getCols. TDocDetImp calls getImpVar while it parses, and TDocDetImpMO calls delete for each
 * variable it removes. Exceptions are caught and reported as false or an empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TDocDetImpVarMO {
    private static String sTabla = "TDocDetImpVar";



    public boolean createNew (TDocDetImpVar _TDocDetImpVar)
    {
        boolean tmpReturn = false;
        try
        {
            // Returns InsertaData's result, or false on an exception.
            tmpReturn = Globales.db.InsertaData(this.sTabla, this.getCols() , _TDocDetImpVar.toString() );
        }
        catch (Exception ex)
        {

        }
        return tmpReturn;
    }


    public boolean save (TDocDetImpVar _TDocDetImpVar)
    {
        boolean tmpReturn = false;
        try
        {
            String cols = this.getCols();
            String Values = _TDocDetImpVar.toString();

            String[] arrCols = cols.split("\\|");
            // split drops trailing empty strings, so an empty final field makes the column and
            // value counts differ and the update is skipped with false.
            String[] arrValues = Values.split("\\|");

            // The four key parts narrow the update to a single variable, and the numbers are
            // compared as text, so variable 4 becomes '4'. A null CodDocumento throws and yields
            // false.
            String Where = " trim(CodDocumento) = '"+escapeLiteral(_TDocDetImpVar.CodDocumento.trim())+"' ";
            Where += "AND trim(NumLineaDet) = '"+String.valueOf(_TDocDetImpVar.NumLineaDet)+"' ";
            Where += "AND trim(NumLineaImpuesto) = '"+String.valueOf(_TDocDetImpVar.NumLineaImpuesto)+"' ";
            Where += "AND trim(NumVariable) = '"+String.valueOf(_TDocDetImpVar.NumVariable)+"' ";

            String SetValues = "";
            if (arrCols.length == arrValues.length){

                for (int j = 0; j < arrCols.length; j++){
                    // Single quotes in each value are doubled before the value is quoted.
                    SetValues +=  " " + arrCols[j] + "='"+ escapeLiteral(arrValues[j]) +"'";
                    if (j != arrCols.length - 1)
                        SetValues += ",";
                }

                Globales.db.UpdateTableValue(this.sTabla, SetValues, Where);
                // Returns true once UpdateTableValue returns; the number of rows changed is not
                // checked.
                tmpReturn = true;
            }
        }
        catch(Exception ex)
        {

        }
        return tmpReturn;
    }

    public ArrayList<TDocDetImpVar> getImpVar(String pCodDocumento, int pNumLineaDet, int pNumLineaImpuesto)
    {
        ArrayList<TDocDetImpVar> DocDetImpVar = new ArrayList <TDocDetImpVar>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try
        {

            String Where = "";
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '"+ String.valueOf(pNumLineaDet) +"' ";
            Where += "AND trim(NumLineaImpuesto) = '"+ String.valueOf(pNumLineaImpuesto) +"' ";

            // A failure in the query or in parsing gives an empty list, which the TDocDetImp
            // constructor then keeps as its variable list.
            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDetImpVar RowDet = new TDocDetImpVar();
                if (row != null)
                    RowDet = new TDocDetImpVar(row);
                if (!RowDet.isEmpty())
                    DocDetImpVar.add(RowDet);
            }

        }
        catch(Exception ex)
        {
            DocDetImpVar = new ArrayList <TDocDetImpVar>();
        }

        return DocDetImpVar;
    }

    public boolean delete (TDocDetImpVar _TDocDetImpVar) {
        boolean tmpReturn = false;

        try {
            // Matches on document and detail line only, so every variable row of that detail line
            // is removed, whatever its tax line or variable number.
            String Where = " trim(CodDocumento) = '" + escapeLiteral(_TDocDetImpVar.CodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '" + String.valueOf(_TDocDetImpVar.NumLineaDet) +"' ";

            Globales.db.DeleteTable(this.sTabla, Where);
            // True means DeleteTable did not throw.
            tmpReturn = true;
        } catch (Exception ex) {

        }

        return tmpReturn;

    }

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String getCols(){

        // Nine columns, in the order TDocDetImpVar.toString writes its fields.
        return "GxTipoDocumento|CodDocumento|NumLineaDet|NumLineaImpuesto|NumVariable|CodImpuesto|Valor|GxEstado|GxActualizado";

    }
}
