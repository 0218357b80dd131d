/*
 * Reads and writes quote detail extension rows in table TrnCotizacionDetalleExt through the shared
 * Globales.db handle, keyed by CodDocumento plus NumLineaDet. Rows pass to and from the database
 * as pipe-delimited strings: getCols fixes the column order, and TrnCotizacionDetalleExtO's
 * toString and string constructor use the same positions. Each method catches exceptions and
 * reports failure as false or as an empty object.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnCotizacionDetalleExtMO {

    private static String sTabla = "TrnCotizacionDetalleExt";

    public boolean createNew ( TrnCotizacionDetalleExtO oObj){

        try{
            return Globales.db.InsertaData(sTabla, getCols(), oObj.toString());
        }
        catch (Exception ex){
            return false;
        }
    }

    public boolean save ( TrnCotizacionDetalleExtO oObj ){
        try{
            String sCols = getCols();
            String sRow = oObj.toString();

            String[] sColumnSplit = sCols.split("\\|");
            String[] sRowSplit = sRow.split("\\|");
            // The document code is trimmed and its single quotes doubled so the value stays inside
            // the SQL literal. NumLineaDet is compared as text against the trimmed column.
            String sWhere = " trim(CodDocumento) = '" + oObj.CodDocumento.trim().replace("'", "''") + "'";
            sWhere += "AND trim(NumLineaDet) = '" + String.valueOf ( oObj.NumLineaDet ) + "'";

            // The SET clause is built only when both splits give the same count, 22 here. Split
            // drops trailing empty strings, so an empty trailing value makes the counts differ and
            // the method returns false without updating.
            if ( sColumnSplit.length == sRowSplit.length ) {
                String sComa = "";
                for ( int i = 0; i < sColumnSplit.length; i++ ){
                    sComa = sComa + " " + sColumnSplit[i] + "='" + sRowSplit[i].replace("'", "''") + "'";
                    if ( i != ( sColumnSplit.length - 1 ) )
                        sComa = sComa + ",";
                }

                Globales.db.UpdateTableValue(sTabla, sComa, sWhere);
                // The result of UpdateTableValue is not read, so only an exception turns this into
                // false.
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

    public TrnCotizacionDetalleExtO getById( String sCodDocumento, int iNumLineadet ){
        ArrayList<String> sList = new ArrayList<>();
        ArrayList<TrnCotizacionDetalleExtO> oList = new ArrayList<>();

        try {
            String sWhere = " trim(CodDocumento) = '" + String.valueOf( sCodDocumento ).replace("'", "''") + "' ";
            sWhere = sWhere + "AND trim(NumLineaDet) = '" + String.valueOf( iNumLineadet ) + "' ";

            sList = Globales.db.GetDBTableFromName( sTabla, getCols(), sWhere );

            TrnCotizacionDetalleExtO x;
            for (String s: sList) {
                x = new TrnCotizacionDetalleExtO();
                if (s != null)
                    x = new TrnCotizacionDetalleExtO( s );

                // Null rows and rows that fail to parse are skipped.
                if (!x.isEmpty())
                    oList.add( x );
            }
        }
        catch (Exception ex){
            oList = new ArrayList<>();
        }

        // Only the first match is returned. When nothing matches, or the query throws, the caller
        // gets a new empty object, so test isEmpty() rather than null.
        if ( oList.size() > 0 )
            return oList.get(0);
        else
            return new TrnCotizacionDetalleExtO();
    }

    public boolean delete ( TrnCotizacionDetalleExtO oObj ){

        try{
            String sWhere = " trim(CodDocumento) = '" + String.valueOf( oObj.CodDocumento ).replace("'", "''") + "' ";
            sWhere = sWhere + "AND trim(NumLineaDet) = '" + String.valueOf( oObj.NumLineaDet ) + "' ";

            Globales.db.DeleteTable(sTabla, sWhere);
            return true;
        }
        catch (Exception ex){
            return false;
        }
    }

    /**
     * This order is the contract for both insert and update: the n-th name pairs with the n-th
     * value from TrnCotizacionDetalleExtO.toString.
     */
    public static String getCols(){
        String sCols = "GxTipoDocumento|CodDocumento|NumLineaDet|PrecioListaCliente|CodTipoDocumento|CodProducto|";
        sCols = sCols + "PrecioLista|CodDescuentoActividad|PorcDesc|MontoDesc|AtencionA|HorarioRecepcion|";
        sCols = sCols + "CondDespacho|ValorFlete|DescuentoBase1|DescuentoBase2|DescuentoEspecial1|DescuentoEspecial2|";
        sCols = sCols + "CodPrecioLista|PorcDescFin|GxEstado|GxActualizado";
        return sCols;
    }
}
