/*
 * Reads and writes rows of the TrnCotizacionDetalleRetencion table through Globales.db, using
 * pipe-separated column and value strings. getCols() and TrnCotizacionDetalleRetencionO.toString()
 * must share the same eight-field order, beginning with GxTipoDocumento. save matches on document,
 * line and product, while getRetByDet and delete match on document and line only. Exceptions are
 * caught and reported as false or an empty object.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnCotizacionDetalleRetencionMO {
    private static String sTabla	= "TrnCotizacionDetalleRetencion";

    public boolean createNew(TrnCotizacionDetalleRetencionO oObj){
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
     * Rewrites all eight columns of the row matching document, line and product; the result stays
     * false when the value and column counts differ or anything throws.
     */
    public boolean save(TrnCotizacionDetalleRetencionO oObj){
    	boolean bRet 		= false;

    	try{
    	
    		String sSet     = getCols();
            String sValues  = oObj.toString();
            String sSetValues  = "";
            String sWhere   = "";


            sWhere += " trim(CodDocumento) = '" + escapeQuotes(oObj.CodDocumento.trim()) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(oObj.NumLineaDet) + "' ";
            // CodProducto is part of the key here, but not in getRetByDet or delete.
            sWhere += "AND trim(CodProducto) = '" + escapeQuotes(oObj.CodProducto) + "' ";

            String arrCols[] = sSet.split("\\|");
            String arrData[] = sValues.split("\\|");

            if(arrCols.length == arrData.length){

                for (int i=0; i<arrCols.length; i++)
                {
                    sSetValues += " " + arrCols[i] + "='" + escapeQuotes(arrData[i]) + "'";

                    if(i != arrCols.length -1)
                        sSetValues += ",";
                }
                Globales.db.UpdateTableValue(sTabla, sSetValues, sWhere);

                bRet = true;
            }
    	}catch(Exception e)
    	{}
    	
    	return bRet;
    }
    
    /**
     * Returns the object parsed from the first row for the document and line, or a new empty
     * object when there is no row, the row is null or empty text, parsing fails or the query
     * throws; any further rows are ignored.
     */
    public TrnCotizacionDetalleRetencionO getRetByDet(String sCodDocumento, int iNumLinDet){
    	ArrayList<String> 		oCnsNpara = new ArrayList<String>();
        TrnCotizacionDetalleRetencionO               vResp 		= new TrnCotizacionDetalleRetencionO();
        
    	try{
    		
            String sWhere   = "";
            sWhere += " trim(CodDocumento) = '" + escapeQuotes(sCodDocumento) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(iNumLinDet) + "' ";
    	
    		oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
    		    												 getCols(),
    														 sWhere);
        
    		if(oCnsNpara.size() > 0 )
    		{
    			TrnCotizacionDetalleRetencionO oTrnCotizacion = new TrnCotizacionDetalleRetencionO();
    			String sData = oCnsNpara.get(0);
    			
    			vResp  = sData != null && !sData.equals("") ? new TrnCotizacionDetalleRetencionO(sData) : oTrnCotizacion;
    			
    			if(vResp.isEmpty()) {
    				vResp = new TrnCotizacionDetalleRetencionO();
    			}
    		}
    	}catch(Exception e)
    	{
    		vResp = new TrnCotizacionDetalleRetencionO();
    	}
    	
    	return vResp;
    }
    
    public boolean delete(TrnCotizacionDetalleRetencionO oObj){
    	boolean bRet 		= false;


        try{
        
            String sWhere   = "";

            sWhere += " trim(CodDocumento) = '" + escapeQuotes(oObj.CodDocumento) + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf(oObj.NumLineaDet) + "' ";

            // Every row of that document line is removed, whatever its product.
            Globales.db.DeleteTable(sTabla, sWhere);
                bRet = true;

        }catch(Exception e)
        {
            bRet = false;
        }
    
        return bRet;
    }
    
    
    private static String escapeQuotes(String sValue){
        return String.valueOf(sValue).replace("'", "''");
    }

    /**
     * Eight columns in the order TrnCotizacionDetalleRetencionO parses and prints them; both must
     * change together.
     */
    public static String getCols(){


          String sCols = "";

          sCols += "GxTipoDocumento";
          sCols += "|CodDocumento";
          sCols += "|NumLineaDet";
          sCols += "|CodProducto";
          sCols += "|PorcRetencion";
          sCols += "|MontoRetencion";
          sCols += "|GxEstado";
          sCols += "|GxActualizado";


          return  sCols;
      }

}
