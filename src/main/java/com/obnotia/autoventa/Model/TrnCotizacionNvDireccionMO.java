/*
 * Reads and writes rows of the TrnCotizacionNvDireccion table through Globales.db. Writes pair
 * getCols() with TrnCotizacionNvDireccionO.toString(), and reads rebuild each row with that
 * class's string constructor. Single rows are keyed by CodDocNvDireccion, and a second lookup
 * lists rows by client and address type. Every WHERE value is trimmed and has its quotes doubled
 * before it goes into the SQL text, and the stored column is trimmed as well. The methods that
 * touch the database catch exceptions and return false, an empty object or an empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnCotizacionNvDireccionMO {
    private static String sTabla	= "TrnCotizacionNvDireccion";

    /**
     * Returns the InsertaData result; any exception, such as one from a null oObj, gives false.
     */
    public boolean createNew(TrnCotizacionNvDireccionO oObj){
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
     * Updates every column of the row whose trimmed CodDocNvDireccion matches, including the key
     * column itself.
     */
    public boolean save(TrnCotizacionNvDireccionO oObj){
    	boolean bRet 		= false;
       
           
        try{
        
            String sSet     = getCols();
            String sValues  = oObj.toString();
            String sSetValues  = "";
            String sWhere   = "";


            // A null CodDocNvDireccion throws on trim(), and the method returns false without
            // touching the table.
            sWhere += " trim(CodDocNvDireccion) = '" + escapeQuotes(oObj.CodDocNvDireccion.trim()) + "' ";

            String arrCols[] = sSet.split("\\|");
            String arrData[] = sValues.split("\\|");

            // split drops trailing empty strings, so an object whose last fields print as empty,
            // or whose values contain '|', fails this count check and nothing is written.
            if(arrCols.length == arrData.length){

                for (int i=0; i<arrCols.length; i++)
                {
                    sSetValues += " " + arrCols[i] + "='" + escapeQuotes(arrData[i]) + "'";

                    if(i != arrCols.length -1)
                        sSetValues += ",";
                }
                Globales.db.UpdateTableValue(sTabla, sSetValues, sWhere);

                // True only records that UpdateTableValue did not throw.
                bRet = true;
            }
        }catch(Exception e)
        {
            bRet = false;
        }
        
        return bRet;
    }
    
    
    /**
     * Returns the first row for the code that parses to a non-empty object, otherwise a new empty
     * TrnCotizacionNvDireccionO; a null argument throws on trim() and also yields the empty
     * object.
     */
    public TrnCotizacionNvDireccionO getById(String sCodDocNvDireccion){
        ArrayList<String> 		oCnsNpara = new ArrayList<String>();
        ArrayList<TrnCotizacionNvDireccionO> 	aTrnCotizacion 		= new ArrayList<TrnCotizacionNvDireccionO>();
        
        try{
            TrnCotizacionNvDireccionO oTrnCotizacion = null;
            
            String sWhere   = "";
            sWhere += " trim(CodDocNvDireccion) = '" + escapeQuotes(sCodDocNvDireccion.trim()) + "' ";
        
            oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
                                                                                         getCols(),
                                                                                         sWhere);
            // Null rows, and rows whose parse leaves the object empty, are skipped.
            for(String sObj : oCnsNpara )
            {
                oTrnCotizacion = new TrnCotizacionNvDireccionO();
                if(sObj != null )
                {
                    oTrnCotizacion  = new TrnCotizacionNvDireccionO(sObj);
                }

                if(!oTrnCotizacion.isEmpty())
                    aTrnCotizacion.add(oTrnCotizacion);
            }
        }catch(Exception e)
        {
            // Rows already parsed are dropped, so a failure partway through looks the same as no
            // match.
            aTrnCotizacion = new ArrayList<TrnCotizacionNvDireccionO>();
        }
        
        if(aTrnCotizacion.size() > 0 )
            return aTrnCotizacion.get(0);
        else
            return new TrnCotizacionNvDireccionO();
    }
    
    
    /**
     * Lists rows for a client and address type, both trimmed before matching, e.g. ' C1 ' and 'D'
     * give trim(CodCliente) = 'C1' AND trim(CodTipoDir) = 'D'.
     */
    public ArrayList<TrnCotizacionNvDireccionO> getById(String sCodNvCliente, String sCodTipoDir){
        ArrayList<String> 		oCnsNpara = new ArrayList<String>();
        ArrayList<TrnCotizacionNvDireccionO> 	aTrnCotizacion 		= new ArrayList<TrnCotizacionNvDireccionO>();
        
        try{
            TrnCotizacionNvDireccionO oTrnCotizacion = null;
            
            String sWhere   = "";
            sWhere += " trim(CodCliente) = '" +  escapeQuotes(sCodNvCliente.trim()) + "' ";
            sWhere += "AND trim(CodTipoDir) = '" + escapeQuotes(sCodTipoDir.trim()) + "' ";
        
            oCnsNpara = Globales.db.GetDBTableFromName(sTabla,
                                                                                         getCols(),
                                                                                         sWhere);
            for(String sObj : oCnsNpara )
            {
                oTrnCotizacion = new TrnCotizacionNvDireccionO();
                if(sObj != null )
                {
                    oTrnCotizacion  = new TrnCotizacionNvDireccionO(sObj);
                }

                if(!oTrnCotizacion.isEmpty())
                    aTrnCotizacion.add(oTrnCotizacion);
            }
        }catch(Exception e)
        {
            aTrnCotizacion = new ArrayList<TrnCotizacionNvDireccionO>();
        }
        
        // Both branches return a list with no empty entries; the else branch is simply an empty
        // list.
        if(aTrnCotizacion.size() > 0 )
            return aTrnCotizacion;
        else
            return new ArrayList<TrnCotizacionNvDireccionO>();
    }
    

    /**
     * Removes every row with the trimmed code; returns true once DeleteTable returns without
     * throwing.
     */
    public boolean delete(TrnCotizacionNvDireccionO oObj){
    	boolean bRet 		= false;


        try{
        
            String sWhere   = "";

            sWhere += " trim(CodDocNvDireccion) = '" + escapeQuotes(oObj.CodDocNvDireccion.trim()) + "' ";

            Globales.db.DeleteTable(sTabla, sWhere);
                bRet = true;

        }catch(Exception e)
        {
            bRet = false;
        }
    
        return bRet;
    }
    
    
    
    /**
     * Doubles each single quote so it reads as one character inside the quoted SQL literal;
     * String.valueOf turns null into the text null.
     */
    private static String escapeQuotes(String sValue){
        return String.valueOf(sValue).replace("'", "''");
    }

    /**
     * Twenty columns whose order must match the fields printed by
     * TrnCotizacionNvDireccionO.toString(), since save pairs them by index.
     */
    public static String getCols(){


          String sCols = "";

          sCols += "CodDocNvDireccion";
          sCols += "|CodCliente";
          sCols += "|CodSucursal";
          sCols += "|CodTipoDir";
          sCols += "|CodLocalidad";
          sCols += "|CodComuna";
          sCols += "|CodPueblo";
          sCols += "|CodCD";
          sCols += "|CodProvincia";
          sCols += "|CodRegion";
          sCols += "|DIR_CALLE";
          sCols += "|DIR_NUMERO";
          sCols += "|DIR_VILLA";
          sCols += "|DIR_BLOQUE";
          sCols += "|DIR_DEPTO";
          sCols += "|DIR_REFERENCIA";
          sCols += "|Latitud";
          sCols += "|Longitud";
          sCols += "|GxEstado";
          sCols += "|GxActualizado";


          return  sCols;
      }

}
