/*
 * Data access for the TDocPgado table through Globales.db. Each query method builds a WHERE
 * fragment as text, fetches pipe-delimited rows and parses them into TrnDocumentoPagadoO.
 * CreateNew and Save write rows back using the object's toString, and Delete removes them by key.
 * The column list in getCols and the field order of TrnDocumentoPagadoO.toString must stay
 * aligned, since insert and update pair them by position. Most read methods drop rows that fail to
 * parse, and all of them turn exceptions into an empty list, an empty object or zero instead of
 * null.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnDocumentoPagadoMO {


    /**
     * This table name is used by every query and write in the class.
     */
    String sTabla = "TDocPgado";


    private static String sqlLiteral(String valor){
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * CodPago holds CabeceraPago and CodDocPago holds DocumentoPago, matching
     * TrnDocumentoPagadoO.toString position by position.
     */
    private String getCols(){
        return "CodPago|CodDocPagado|CodDocPago|CodEmisor|CodTipoDoc|CodDoc|MontoPagado|PagoTotal|GxEstado|GxActualizado|VencFactura|EmisionFactura";
    }

    public ArrayList<TrnDocumentoPagadoO> getItemByKey(String ssCabeceraPago, String ssDocumentoPagado){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            // Both keys must match exactly; unlike Save, these columns are not trimmed here.
            String sFiltro = " CodPago = '"+sqlLiteral(ssCabeceraPago)+"' AND";
            sFiltro +=" CodDocPagado = '"+sqlLiteral(ssDocumentoPagado)+"' ";
            oListaDatos = getItemRaw(sFiltro);
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }
    public ArrayList<TrnDocumentoPagadoO> getItemByKey(ArrayList<String> Filtros){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            // Reads the pago code from index 0 and the documento pagado from index 1. A list
            // shorter than two throws, and the catch turns that into an empty list.
            String sFiltro = " CodPago = '"+sqlLiteral(Filtros.get(0))+"' AND";
            sFiltro +=" CodDocPagado = '"+sqlLiteral(Filtros.get(1))+"' ";
            oListaDatos = getItemRaw(sFiltro);
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }

    public ArrayList<TrnDocumentoPagadoO> getDocumentoByCodPago(String ssCodPago){

        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            String sFiltro = " CodPago = '"+sqlLiteral(ssCodPago)+"' ";
            oListaDatos = getItemRaw(sFiltro);
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }

        return oListaDatos;
    }

    /**
     * Sums MontoPagado over the non-empty rows of one pago. For example, rows of 100.5 and 49.5
     * give 150.0, and no rows give 0.
     */
    public float getMontoPagadoByCodPago(String ssCodPago){
        float valorResultado =0;

        try{
            ArrayList<TrnDocumentoPagadoO> lstData = getDocumentoByCodPago(ssCodPago);

            if(lstData != null && lstData.size() > 0){
                for(TrnDocumentoPagadoO p_MO : lstData){
                    if(!p_MO.isEmpty()){
                        valorResultado += p_MO.MontoPagado;
                    }
                }
            }
        }catch (Exception ex){
            // The error is only logged, and the sum reached before the exception is returned.
            Log.d("getDocumentoByCodPago", "Error : "+ex.getMessage());
        }

        return valorResultado;
    }

    public TrnDocumentoPagadoO getItemById(String ssCabeceraPago,String ssCodDocPagado){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        TrnDocumentoPagadoO oTrnDocumentoPagado = new TrnDocumentoPagadoO();
        try{
            String sFiltro = " CodPago = '"+sqlLiteral(ssCabeceraPago)+"' and ";
            sFiltro+=" CodDocPagado = '"+sqlLiteral(ssCodDocPagado)+"' ";
            // The LIMIT clause travels inside the filter text, as the order and limit do in
            // getItemRaw.
            sFiltro+=" LIMIT 1 ";
            ArrayList<String> oListaStr = Globales.db.GetDBTableFromName(sTabla,getCols(),sFiltro);
            // The loop keeps the last non-null row, and with no row the default empty object is
            // returned. A row that fails to parse also comes back as an empty object; it is not
            // skipped.
            for(String sDato: oListaStr){
                if( sDato != null){
                    oTrnDocumentoPagado = new TrnDocumentoPagadoO(sDato);
                }
            }
        }catch (Exception ex){
            oTrnDocumentoPagado = new TrnDocumentoPagadoO();
        }
        return oTrnDocumentoPagado;
    }

    public ArrayList<TrnDocumentoPagadoO> getAllItem(){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            // " 1=1 " is true for every row, so the whole table is read.
            String sFiltro = " 1=1 ";

            ArrayList<String> oListaStr = Globales.db.GetDBTableFromName(sTabla,getCols(),sFiltro);
            for(String sDato: oListaStr){
                TrnDocumentoPagadoO oPago = new TrnDocumentoPagadoO();
                if( sDato != null){
                    oPago = new TrnDocumentoPagadoO(sDato);
                }
                if(!oPago.isEmpty()){
                    oListaDatos.add(oPago);
                }
            }
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }

    public ArrayList<TrnDocumentoPagadoO> getItemRaw(String sFiltro){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            ArrayList<String> oListaStr;
            oListaStr = Globales.db.GetDBTableFromName(sTabla,getCols(),sFiltro);

            for(String sDato: oListaStr){
                TrnDocumentoPagadoO oTDPago = new TrnDocumentoPagadoO();
                if( sDato != null){
                    oTDPago = new TrnDocumentoPagadoO(sDato);
                }
                if(!oTDPago.isEmpty()){
                    oListaDatos.add(oTDPago);
                }
            }
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }

    /**
     * Appends an ORDER BY to the filter. sColumnOrder goes into the SQL as written, so pass a
     * column name from getCols, such as MontoPagado.
     */
    public ArrayList<TrnDocumentoPagadoO> getItemRaw(String sFiltro,String sColumnOrder,boolean DESC){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            ArrayList<String> oListaStr;
            String stDESC = "";
            // True gives " desc " and false gives "asc". The space added when sOrder is built
            // keeps either form apart from the column name.
            if(DESC){
                stDESC = " desc ";
            }
            else{
                stDESC = "asc";
            }
            String sOrder = " Order by "+sColumnOrder+" "+ stDESC;


            oListaStr = Globales.db.GetDBTableFromName(sTabla,getCols(),sFiltro+sOrder  );

            for(String sDato: oListaStr){
                TrnDocumentoPagadoO oTDPago = new TrnDocumentoPagadoO();
                if( sDato != null){
                    oTDPago = new TrnDocumentoPagadoO(sDato);
                }
                if(!oTDPago.isEmpty()){
                    oListaDatos.add(oTDPago);
                }
            }
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }

    public ArrayList<TrnDocumentoPagadoO> getItemRaw(String sFiltro, String sColumnOrder, int sTop, boolean DESC){
        ArrayList<TrnDocumentoPagadoO> oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        try{
            ArrayList<String> oListaStr;
            String stDESC = "";
            if(DESC){
                stDESC = " desc ";
            }
            else{
                stDESC = "asc";
            }
            String sOrder = " Order by "+sColumnOrder+" "+ stDESC;

            // For example, filter " CodPago = 'P1' ", order MontoPagado, top 5 and DESC true yield
            // " CodPago = 'P1'  Order by MontoPagado  desc  LIMIT 5" as the filter text.
            sOrder +=" LIMIT "+sTop;

            oListaStr = Globales.db.GetDBTableFromName(sTabla,getCols(),sFiltro+sOrder  );

            for(String sDato: oListaStr){
                TrnDocumentoPagadoO oTDPago = new TrnDocumentoPagadoO();
                if( sDato != null){
                    oTDPago = new TrnDocumentoPagadoO(sDato);
                }
                if(!oTDPago.isEmpty()){
                    oListaDatos.add(oTDPago);
                }
            }
        }catch (Exception ex){
            oListaDatos = new ArrayList<TrnDocumentoPagadoO>();
        }
        return oListaDatos;
    }

    public boolean CreateNew(TrnDocumentoPagadoO poCabecera){
        try{
            // Returns the result of InsertaData for one row, or false on any exception.
            return Globales.db.InsertaData(sTabla,getCols(),poCabecera.toString());
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Rewrites every column of the matched rows. Returns false when the field count differs from
     * the column count; an empty last date field still counts, as split keeps it. Otherwise it
     * returns true without checking the update.
     */
    public boolean Save(TrnDocumentoPagadoO poCabecera){
        try{
            String sCol = getCols();
            String sData = poCabecera.toString();
            String[] arraySCom = sCol.split("\\|");
            String[] arraySData = sData.split("\\|", -1);
            // The match uses only the trimmed CodDocPago and CodPago. Every row sharing that pair,
            // whatever its CodDocPagado, gets this object's values, including its CodDocPagado.
            String sFiltro=" trim(CodDocPago) = '"+sqlLiteral(poCabecera.DocumentoPago.trim())+"' ";
            sFiltro += "AND trim(CodPago) = '"+sqlLiteral(poCabecera.CabeceraPago.trim())+"' ";
            String sModificar = "";
            if( arraySCom.length == arraySData.length){
                for(int i = 0; i < arraySCom.length; i++){
                    sModificar += " "+arraySCom[i]+"='"+sqlLiteral(arraySData[i])+"'";
                    if( i != arraySCom.length-1){
                        sModificar +=",";
                    }
                }
                Globales.db.UpdateTableValue(sTabla,sModificar,sFiltro);
                return true;
            }else{
                return false;
            }
        }catch (Exception ex){
            return false;
        }
    }
    public boolean Delete(TrnDocumentoPagadoO poCabecera){
        try{

            // Deletes by all three keys without trimming, so the values must equal the stored text
            // exactly. True means only that the call did not throw.
            String sFiltro = " CodPago = '"+sqlLiteral(poCabecera.CabeceraPago)+"' ";
            sFiltro += "AND CodDocPagado = '"+sqlLiteral(poCabecera.CodDocPagado)+"' ";
            sFiltro += "AND CodDocPago = '"+sqlLiteral(poCabecera.DocumentoPago)+"' ";

            Globales.db.DeleteTable(sTabla,sFiltro);
            return true;
        }catch (Exception ex){
            return false;
        }
    }

    public TrnDocumentoPagadoO getDocumentoByFolio(String ssFolio, String ssCabeceraPago){
        TrnDocumentoPagadoO oTrnDocumentoPagado = new TrnDocumentoPagadoO();
        // Passes the folio as the CodDocPagado key of getItemById, so the result is the single
        // matching row or an empty object.
        oTrnDocumentoPagado = getItemById(ssCabeceraPago,ssFolio);
        return oTrnDocumentoPagado;
    }

}
