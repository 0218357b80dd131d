/*
 * Manages document detail lines in table TDocDet through Globales.db, keyed by document code and
 * detail line number. createNew and save send the entity's pipe-joined toString output paired by
 * index with getCols. The two getById overloads parse rows back into TDocDet objects, one for a
 * single line and one for a whole document. ExistDocDetById counts the lines that hold a product,
 * and getMaxLinDetalle finds a document's highest line number. Every method catches its exceptions
 * and falls back to false, zero, an empty list or a blank instance.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class TDocDetMO {

    private static String sTabla = "TDocDet";

    public boolean createNew (TDocDet _TDocDet)
    {
        boolean tmpReturn = false;
        try
        {
            // Returns InsertaData's result, or false if it throws.
            tmpReturn = Globales.db.InsertaData(this.sTabla, this.getCols() , _TDocDet.toString() );
        }
        catch (Exception ex)
        {

        }
        return tmpReturn;
    }

    public boolean save (TDocDet _TDocDet)
    {
        boolean tmpReturn = false;
        String SetValues = "";

        try
        {
            String cols = this.getCols();
            String Values = _TDocDet.toString();

            String[] arrCols = cols.split("\\|");
            // split drops trailing empty strings, so an empty final field makes the counts differ
            // and no update runs.
            String[] arrValues = Values.split("\\|");

            String Where = " trim(CodDocumento) = '"+escapeLiteral(_TDocDet.CodDocumento.trim())+"' ";
            Where += "AND trim(NumLineaDet) = '"+String.valueOf(_TDocDet.NumLineaDet)+"' ";

            if (arrCols.length == arrValues.length)
            {
                for (int j = 0; j < arrCols.length; j++)
                {
                    // Quotes in each value are doubled, so Don't becomes 'Don''t'.
                    SetValues +=  " " + arrCols[j] + "='"+ escapeLiteral(arrValues[j]) +"'";
                    if (j != arrCols.length - 1)
                    {
                        SetValues += ",";
                    }
                }
                Globales.db.UpdateTableValue(this.sTabla, SetValues, Where);
                // Returns true once UpdateTableValue returns without throwing; whether a row
                // matched is not checked.
                tmpReturn = true;
            }
        }
        catch(Exception ex)
        {

        }
        return tmpReturn;
    }

    public TDocDet getById (String pCodDocumento, int pNumLineaDet)
    {
        ArrayList<TDocDet> DocDet = new ArrayList <TDocDet>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try
        {

            String Where = "";
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";
            Where += "AND trim(NumLineaDet) = '"+ String.valueOf(pNumLineaDet) +"' ";

            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDet RowDet = new TDocDet();

                if (row != null)
                    RowDet = new TDocDet(row);

                if (!RowDet.isEmpty())
                    DocDet.add(RowDet);

            }

        }
        catch(Exception ex)
        {
            DocDet = new ArrayList <TDocDet>();
        }

        // Returns the first match only. No row, a failed parse or a failed query all give a blank
        // TDocDet.
        if( DocDet.size() > 0 )
            return DocDet.get(0);

        return (new TDocDet());
    }

    /**
     * Returns every parseable line of the document in query order, or an empty list on error.
     */
    public ArrayList<TDocDet> getById (String pCodDocumento){

        ArrayList<TDocDet> DocDet = new ArrayList <TDocDet>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try{

            String Where = "";
            // Only the document code filters the query, so all of that document's lines come back.
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";

            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDet RowDet = new TDocDet();
                if (row != null)
                    RowDet = new TDocDet(row);

                if (!RowDet.isEmpty())
                    DocDet.add(RowDet);

            }

        }
        catch(Exception ex){
            DocDet = new ArrayList <TDocDet>();
        }
        return DocDet;
    }

    public int ExistDocDetById (String pCodDocumento, String pCodProducto){

        ArrayList<TDocDet> DocDet = new ArrayList <TDocDet>();
        ArrayList<String> listDbData = new ArrayList<String>();
        int tmpReturns =0;

        try{

            String Where = "";
            Where = " trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' ";
            // CodProducto is compared without trim, unlike the document code.
            Where += " AND CodProducto ='" + escapeLiteral(pCodProducto) + "'";

            // Requests the single column Count(1), so the first returned row holds the count as
            // text.
            listDbData = Globales.db.GetDBTableFromName(this.sTabla, "Count(1)", Where);

            // An empty result makes get(0) throw, and the method then returns 0, the same as for
            // no match.
            tmpReturns = NumericHelper.parseInt( listDbData.get(0));

        }
        catch(Exception ex){
        }
        return tmpReturns;
    }

    public int getMaxLinDetalle(String pCodDocumento) {
        int tmpReturn = 0;

        ArrayList<TDocDet> DocDet = new ArrayList <TDocDet>();
        ArrayList<String> listDbData = new ArrayList<String>();

        try{

            String Where = "";
            // The subquery casts before MAX so the comparison is numeric: with lines '9' and '10',
            // a text maximum would pick '9', while the cast picks 10. The outer filter has no
            // document code, so rows of other documents with the same number also match, but each
            // carries that same number and the result is unchanged.
            Where = " NumLineaDet = ( SELECT MAX( CAST(NumLineaDet as int) ) FROM " + this.sTabla +
                    "  WHERE trim(CodDocumento) = '" + escapeLiteral(pCodDocumento) + "' )  ";

            listDbData = Globales.db.GetDBTableFromName(this.sTabla, this.getCols(), Where);

            for (String row:  listDbData){
                TDocDet RowDet = new TDocDet();
                if (row != null)
                    RowDet = new TDocDet(row);

                if (!RowDet.isEmpty())
                    DocDet.add(RowDet);

            }
            // The result stays 0 when the document has no lines or the query fails.
            if ( DocDet.size() > 0 )
                tmpReturn = DocDet.get(0).NumLineaDet;

        }
        catch(Exception ex)
        {

        }

        return tmpReturn;
    }

    public boolean delete (TDocDet _TDocDet) {
        boolean tmpReturn = false;

        try {

            String Where = " trim(CodDocumento) = '" + escapeLiteral(_TDocDet.CodDocumento) + "' ";
            // Deletes only this one line; tax lines and other child rows of the line are not
            // touched here.
            Where += "AND trim(NumLineaDet) = '" + String.valueOf(_TDocDet.NumLineaDet) +"' ";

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
        
        // The order in which TDocDet.toString must write its fields, because save and createNew
        // pair columns and values by index.
        return "CodDocumento|NumLineaDet|CodProducto|CodUnVenta|CodUnidadEmpaque|CodMoneda|Cantidad|PrecioUnitario|MontoNeto|Iva|OtroImpuesto|MontoBruto|Descuento|PrecioUnitarioFinal|MontoNetoFinal|IvaFinal|OtroImpuestoFinal|MontoBrutoFinal|GxEstado|GxActualizado";
    }

}
