/*
 * Reads and writes per-line tax rows in TrnCotizacionDetalleImpuesto through Globales.db, as
 * pipe-delimited rows whose order getCols fixes. save targets one tax entry by document, detail
 * line and tax line number. getImpByDet and delete work on all the tax rows of one detail line.
 * Failures are caught and returned as false or as an empty list.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnCotizacionDetalleImpuestoMO {

    private static String sTabla = "TrnCotizacionDetalleImpuesto";

    public boolean createNew ( TrnCotizacionDetalleImpuestoO oObj){

        try{
            return Globales.db.InsertaData(sTabla, getCols(), oObj.toString());
        }
        catch (Exception ex){
            return false;
        }
    }

    public boolean save ( TrnCotizacionDetalleImpuestoO oObj ){
        try{
            String sCols = getCols();
            String sRow = oObj.toString();

            String[] sColumnSplit = sCols.split("\\|");
            String[] sRowSplit = sRow.split("\\|");
            // The key text is trimmed and its quotes doubled. Together, the three conditions pick
            // a single tax entry of one detail line.
            String sWhere = " trim(CodDocumento) = '" + oObj.CodDocumento.trim().replace("'", "''") + "' ";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf ( oObj.NumLineaDet ) + "' ";
            sWhere += "AND trim(NumLineaImpuesto) = '" + String.valueOf( oObj.NumLineaImpuesto ) + "' ";

            // The update runs only when the 8 column names and 8 row values line up. Otherwise
            // nothing is written and false is returned.
            if ( sColumnSplit.length == sRowSplit.length ) {
                String sComa = "";
                for ( int i = 0; i < sColumnSplit.length; i++ ){
                    sComa = sComa + " " + sColumnSplit[i] + "='" + sRowSplit[i].replace("'", "''") + "'";
                    if ( i != ( sColumnSplit.length - 1 ) )
                        sComa = sComa + ",";
                }

                Globales.db.UpdateTableValue(sTabla, sComa, sWhere);
                return true;
            }
            else{
                return false;
            }
        }
        catch (Exception ex){
            return false;
        }
    }

    /**
     * Returns every parsed tax row for the detail line, which may be none. Null or unparseable
     * rows are skipped, and a query error gives an empty list.
     */
    public ArrayList<TrnCotizacionDetalleImpuestoO> getImpByDet( String sCodDocumento, int iNumLineadet ){
        ArrayList<String> sList = new ArrayList<>();
        ArrayList<TrnCotizacionDetalleImpuestoO> oList = new ArrayList<>();

        try {
            String sWhere = " trim(CodDocumento) = '" + String.valueOf( sCodDocumento ).replace("'", "''") + "' ";
            sWhere = sWhere + "AND trim(NumLineaDet) = '" + String.valueOf( iNumLineadet ) + "' ";

            sList = Globales.db.GetDBTableFromName( sTabla, getCols(), sWhere );

            TrnCotizacionDetalleImpuestoO x;
            for (String s: sList) {
                x = new TrnCotizacionDetalleImpuestoO();
                if (s != null)
                    x = new TrnCotizacionDetalleImpuestoO( s );

                if (!x.isEmpty())
                    oList.add( x );
            }
        }
        catch (Exception ex){
            oList = new ArrayList<>();
        }

        return oList;
    }

    public boolean delete ( TrnCotizacionDetalleImpuestoO oObj ){

        try{
            String sWhere = " trim(CodDocumento) = '" + String.valueOf( oObj.CodDocumento ).replace("'", "''") + "' ";
            // There is no NumLineaImpuesto condition, so every tax row of the detail line is
            // removed.
            sWhere = sWhere + "AND trim(NumLineaDet) = '" + String.valueOf( oObj.NumLineaDet ) + "' ";

            Globales.db.DeleteTable(sTabla, sWhere);
            return true;
        }
        catch (Exception ex){
            return false;
        }
    }

    public static String getCols(){
        String sCols = "GxTipoDocumento|CodDocumento|NumLineaDet|NumLineaImpuesto|CodImpuesto|MontoImpuesto|GxEstado|GxActualizado";
        return sCols;
    }
}
