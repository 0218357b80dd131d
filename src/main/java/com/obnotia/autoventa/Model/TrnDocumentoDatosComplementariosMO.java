/*
 * Reads and writes rows of the TrnDocumentoDatosComplementarios table through the shared
 * Globales.db handle. It uses the column list and pipe-delimited text that
 * TrnDocumentoDatosComplementariosO produces. Lookups, updates and deletes key on the trimmed
 * CodDocumento column. Every method catches exceptions and returns false or an empty object
 * instead of throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

/**
 * Nombre de Tabla: TrnDocumentoDatosComplementarios
 */
public class TrnDocumentoDatosComplementariosMO {
    /**
     * Created lazily by getInstancia and then shared by all callers.
     */
    private static TrnDocumentoDatosComplementariosMO oTrnDocumentoDatosComplementariosMO;
    private static String sTabla = "TrnDocumentoDatosComplementarios";

    /**
     * Doubles each single quote so a value can sit inside a quoted SQL literal; for example
     * O'Brien becomes O''Brien.
     */
    private static String sqlLiteral(String valor){
        return valor == null ? null : valor.replace("'", "''");
    }

    public static TrnDocumentoDatosComplementariosMO getInstancia(){
        if( oTrnDocumentoDatosComplementariosMO == null){
            oTrnDocumentoDatosComplementariosMO = new TrnDocumentoDatosComplementariosMO();
        }
        return oTrnDocumentoDatosComplementariosMO;
    }

    public boolean createNew(TrnDocumentoDatosComplementariosO oTrnDocumentoDatosComplementariosO){
        try{
            // Relies on the field order of TrnDocumentoDatosComplementariosToString matching
            // getCols, with one value per column.
            return Globales.db.InsertaData(sTabla,TrnDocumentoDatosComplementariosO.getCols(),oTrnDocumentoDatosComplementariosO.TrnDocumentoDatosComplementariosToString());
        }catch (Exception ex){
            return false;
        }
    }

    public boolean save(TrnDocumentoDatosComplementariosO oTrnDocumentoDatosComplementariosO){
        try{
            String sCol = TrnDocumentoDatosComplementariosO.getCols();
            String sData = oTrnDocumentoDatosComplementariosO.TrnDocumentoDatosComplementariosToString();
            // The data is split without a limit, so trailing empty fields are dropped; the counts
            // then differ and the method returns false without updating. With seven columns and
            // seven values it builds " CodDocumento='F1', CreditoDisponible='0', ..." for every
            // column.
            String[] arraySCom = sCol.split("\\|");
            String[] arraySData = sData.split("\\|");
            String sFiltro = " trim(CodDocumento) = '"+sqlLiteral(oTrnDocumentoDatosComplementariosO.CodDocumento.trim())+"' ";
            String sModificar = "";
            if( arraySCom.length == arraySData.length){
                for(int i = 0; i < arraySCom.length; i++){
                    sModificar += " "+arraySCom[i]+"='"+sqlLiteral(arraySData[i])+"'";
                    if( i != arraySCom.length-1){
                        sModificar +=",";
                    }
                }
                // The update result is not checked, so true means only that the statement was
                // issued.
                Globales.db.UpdateTableValue(sTabla,sModificar,sFiltro);
                return true;
            }else{
                return false;
            }
        }catch (Exception ex){
            return false;
        }
    }

    public TrnDocumentoDatosComplementariosO getByCodDoc(String CodDocumento){
        ArrayList<String> oListaString = new ArrayList<String>();
        ArrayList<TrnDocumentoDatosComplementariosO> oLista = new ArrayList<TrnDocumentoDatosComplementariosO>();
        try{
            String sFiltro = " trim(CodDocumento) = '"+sqlLiteral(CodDocumento.trim())+"' ";
            oListaString = Globales.db.GetDBTableFromName(sTabla,TrnDocumentoDatosComplementariosO.getCols(),sFiltro);
            for(String sDato: oListaString){
                TrnDocumentoDatosComplementariosO oTrnDocumentoDatosComplementariosO = new TrnDocumentoDatosComplementariosO();
                // A null row becomes a default object, which the isEmpty check filters out, just
                // like a row that fails to parse.
                if( sDato != null){
                    oTrnDocumentoDatosComplementariosO = new TrnDocumentoDatosComplementariosO(sDato);
                }
                if( !oTrnDocumentoDatosComplementariosO.isEmpty()){
                    oLista.add(oTrnDocumentoDatosComplementariosO);
                }
            }
        }catch (Exception ex){
            oLista = new ArrayList<TrnDocumentoDatosComplementariosO>();
        }
        // With no usable row, or a null code that causes an exception, callers get a new object
        // whose isEmpty is true rather than null. Otherwise only the first matching row is
        // returned.
        if( !(oLista.size() > 0)){
            return new TrnDocumentoDatosComplementariosO();
        }
        return oLista.get(0);
    }

    public boolean delete(String CodDocumento){
        try{
            // The column is trimmed but the argument is used as passed, so a code with surrounding
            // spaces matches no row.
            String sFiltro = " trim(CodDocumento) = '"+sqlLiteral(CodDocumento)+"' ";
            Globales.db.DeleteTable(sTabla,sFiltro);
            return true;
        }catch (Exception ex){
            return false;
        }
    }
}
