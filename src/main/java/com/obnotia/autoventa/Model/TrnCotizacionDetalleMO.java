/*
 * Reads and writes rows of the TrnCotizacionDetalle table through Globales.db, converting between
 * TrnCotizacionDetalleO objects and the pipe-separated strings the database helper takes and
 * returns. Writes send getCols() as the column list and the object's toString() as the matching
 * values, so both must keep the same 20-field order. Reads request the same columns and rebuild
 * each returned row with the object's string constructor. Rows are keyed by document code plus
 * line number, and each WHERE clause is built as text with escapeQuotes applied to the string
 * values. The methods that touch the database catch all exceptions and report failure as false, 0,
 * an empty list or an empty object instead of throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class TrnCotizacionDetalleMO {
    /**
     * Table name used by every query in this class.
     */
    private static String sTabla	= "TrnCotizacionDetalle";

    /**
     * Returns whatever InsertaData reports; an exception, such as one from a null oObj, yields
     * false.
     */
    public boolean createNew(TrnCotizacionDetalleO oObj){
        boolean bRet 	= false;

        try{


            String sCols    = getCols();
            String sValues  = oObj.toString();


            bRet = Globales.db.InsertaData(sTabla, sCols, sValues);

        }
        catch (Exception e){
            bRet = false;
        }

        return bRet;
    }

    /**
     * Updates the row matching the object's document code and line number with all 20 columns,
     * including the key columns themselves.
     */
    public boolean save(TrnCotizacionDetalleO oObj){
    	boolean bRet 		= false;
        String sSetValues   = "";
            
        try{
        
            String sSet     = getCols();
            String sValues  = oObj.toString();
            String sWhere   = "";


            // The document code is trimmed on both sides of the comparison, so stored padding does
            // not block a match; a null CodDocumento throws on trim() and the method returns
            // false.
            sWhere += " trim(CodDocumento) = '" + escapeQuotes(oObj.CodDocumento.trim()) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(oObj.NumLineaDet) + "' ";

            // Columns and values are paired by position, so value i is written to column i.
            String arrCols[] = sSet.split("\\|");
            String arrData[] = sValues.split("\\|");

            // String.split drops trailing empty strings, so if the last fields of toString() are
            // empty the arrays differ in length, no update is sent and the result stays false; a
            // value containing '|' also changes the count.
            if(arrCols.length == arrData.length){

                for (int i=0; i<arrCols.length; i++)
                {
                    // Each value is quoted as text after its single quotes are doubled, e.g.
                    // Cantidad='5', and the assignments are joined by commas with none after the
                    // last column.
                    sSetValues += " " + arrCols[i] + "='" + escapeQuotes(arrData[i]) + "'";

                    if(i != arrCols.length -1)
                        sSetValues += ",";
                }
                Globales.db.UpdateTableValue(sTabla, sSetValues, sWhere);

                // True only means UpdateTableValue returned without throwing; it does not reflect
                // how many rows changed.
                bRet = true;
            }
        }
        catch(Exception e)
        {
            bRet = false;
        }

        return bRet;
    }


    /**
     * Returns the first row for the document and line that parses to a non-empty object, or a new
     * empty object (isEmpty() true) when none matches or the query throws.
     */
    public TrnCotizacionDetalleO getById(String codDocumento, int numLinDet){
        ArrayList<String> 		oCnsNpara = new ArrayList<String>();
        ArrayList<TrnCotizacionDetalleO> 	aTrnCotizacion 		= new ArrayList<TrnCotizacionDetalleO>();
        
        try{
            TrnCotizacionDetalleO oTrnCotizacion = null;
            
            String sWhere   = "";
            // Unlike in save, the argument is not trimmed here; only the stored column is trimmed
            // before the comparison.
            sWhere += " trim(CodDocumento) = '" + escapeQuotes(codDocumento) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(numLinDet) + "' ";
        
            oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
                                                        getCols(),
                                                        sWhere);
            // A null row leaves the default empty object, which the isEmpty check skips, as it
            // does any row whose parse failed.
            for(String sObj : oCnsNpara )
            {
                oTrnCotizacion = new TrnCotizacionDetalleO();
                if(sObj != null )
                {
                    oTrnCotizacion  = new TrnCotizacionDetalleO(sObj);
                }

                if(!oTrnCotizacion.isEmpty())
                    aTrnCotizacion.add(oTrnCotizacion);
            }
        }catch(Exception e)
        {
            // Rows parsed before the exception are discarded, so the caller gets the not-found
            // result.
            aTrnCotizacion = new ArrayList<TrnCotizacionDetalleO>();
        }
        
        if(aTrnCotizacion.size() > 0 )
            return aTrnCotizacion.get(0);
        else
            return new TrnCotizacionDetalleO();
    }
    
    /**
     * Lists every parsable line of one document in the order the database helper returns them; the
     * list is empty when nothing matches or any step throws.
     */
    public ArrayList<TrnCotizacionDetalleO> getById(String codDocumento){
    	ArrayList<String> 		oCnsNpara = new ArrayList<String>();
    	ArrayList<TrnCotizacionDetalleO> 	aTrnCotizacion 		= new ArrayList<TrnCotizacionDetalleO>();
    	
    	try{
    		TrnCotizacionDetalleO oTrnCotizacion = null;
    		
            String sWhere   = "";
            sWhere += " trim(CodDocumento) = '" + escapeQuotes(codDocumento) + "' ";
    	
    		oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
    		    												 getCols(),
    														 sWhere);
        
    		for(String sObj : oCnsNpara )
    		{
    			oTrnCotizacion = new TrnCotizacionDetalleO();
    			if(sObj != null )
    			{
    				oTrnCotizacion  = new TrnCotizacionDetalleO(sObj);
    			}
    			
    			if(!oTrnCotizacion.isEmpty())
    				aTrnCotizacion.add(oTrnCotizacion);
    		}
    	}catch(Exception e)
    	{
    		aTrnCotizacion = new ArrayList<TrnCotizacionDetalleO>();
    	}
    	
    	return aTrnCotizacion;
    }


    /**
     * Counts the document's lines that carry the product: the first returned row holds the
     * Count(1) text, which NumericHelper.parseInt converts, e.g. '2' gives 2.
     */
    public int ExistDocDetById(String codDocumento, String codProducto){
        ArrayList<String> 		aResp = new ArrayList<String>();
        int    iBruto = 0;

        try{
            String sWhere   = "";
            sWhere += " trim(CodDocumento) = '" + escapeQuotes(codDocumento) + "' ";
            // CodProducto is compared exactly, without trim, unlike CodDocumento.
            sWhere += " AND CodProducto ='" + escapeQuotes(codProducto) + "'";

            aResp = Globales.db.GetDBTableFromName(sTabla,
                    "Count(1)",
                    sWhere);

            // An empty result list makes get(0) throw, and the catch turns that into 0.
            iBruto = NumericHelper.parseInt(aResp.get(0));

        }catch(Exception e)
        {
            iBruto = 0;
        }



        return iBruto;
    }

    // Returns the highest line number used by the document, or 0 if it has no lines
    public int getMaxLinDetalle(String codDocumento){
        ArrayList<TrnCotizacionDetalleO> 	aTrnDocumento 		= new ArrayList<TrnCotizacionDetalleO>();

        String sWhere   = " NumLineaDet = ( SELECT MAX( CAST(NumLineaDet as int) ) FROM " + sTabla + " " ;
        sWhere += " WHERE trim(CodDocumento) = '" + escapeQuotes(codDocumento) + "' )  ";

        try{
            TrnCotizacionDetalleO oTrnDocumento = null;

            ArrayList<String> oCnsNpara = new ArrayList<String>();

            oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
                    getCols(),
                    sWhere);

            for(String sObj : oCnsNpara )
            {
                oTrnDocumento = new TrnCotizacionDetalleO();
                if(sObj != null )
                {
                    oTrnDocumento  = new TrnCotizacionDetalleO(sObj);
                }

                if(!oTrnDocumento.isEmpty())
                    aTrnDocumento.add(oTrnDocumento);
            }

            // The number is read from the parsed row, so a matching row whose parse failed is
            // skipped and the method falls through to 0.
            if(aTrnDocumento.size() > 0  )
            {
                return aTrnDocumento.get(0).NumLineaDet;
            }


        }catch(Exception e)
        {}

        return 0;
    }


    /**
     * Deletes by document code and line number; returns true once DeleteTable returns without
     * throwing, and false if anything before or during that call throws.
     */
    public boolean delete(TrnCotizacionDetalleO oObj){
    	boolean bRet 		= false;

           
        try{
        
            String sWhere   = "";

            sWhere += " trim(CodDocumento) = '" + escapeQuotes(oObj.CodDocumento) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(oObj.NumLineaDet) + "' ";

            Globales.db.DeleteTable(sTabla, sWhere);
                bRet = true;
            
        }catch(Exception e)
        { }
    
        return bRet;
    }

    
    
    /**
     * Doubles each single quote, e.g. D'1 becomes D''1, so the quote reads as one character inside
     * the quoted SQL literal; String.valueOf turns null into the text null.
     */
    private static String escapeQuotes(String sValue){
        return String.valueOf(sValue).replace("'", "''");
    }

    /**
     * Column order here must match the field order of TrnCotizacionDetalleO.toString() and its
     * string constructor; adding, removing or reordering a column needs the same change there, or
     * inserts and updates pair values with the wrong columns.
     */
    public static String getCols(){


          String sCols = "";

          sCols += "CodDocumento";
          sCols += "|NumLineaDet";
          sCols += "|CodProducto";
          sCols += "|CodUnVenta";
          sCols += "|CodUnidadEmpaque";
          sCols += "|CodMoneda";
          sCols += "|Cantidad";
          sCols += "|PrecioUnitario";
          sCols += "|MontoNeto";
          sCols += "|Iva";
          sCols += "|OtroImpuesto";
          sCols += "|MontoBruto";
          sCols += "|Descuento";
          sCols += "|PrecioUnitarioFinal";
          sCols += "|MontoNetoFinal";
          sCols += "|IvaFinal";
          sCols += "|OtroImpuestoFinal";
          sCols += "|MontoBrutoFinal";
          sCols += "|GxEstado";
          sCols += "|GxActualizado";


          return  sCols;
      }


}
