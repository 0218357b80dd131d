/*
 * Data access for the TrnRegistroVisitaCliente table, keyed by the text column CodVisita.
 * createNew assigns the next numeric id from getMaxId before inserting. save and delete build
 * escaped SQL fragments. The two getters return the first matching row or an empty entity.
 * cleanRegistros deletes visits whose referenced document no longer exists in its related table.
 * Column order from getCols must match TrnRegistroVisitaClienteO's toString and parsing
 * constructor, and failures come back as false or an empty entity instead of exceptions.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class TrnRegistroVisitaClienteMO {

	private static String sTabla = "TrnRegistroVisitaCliente";

	public TrnRegistroVisitaClienteMO(){
	}

	public boolean createNew(TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente){
		boolean bRetorno = false;
		try{
			// Any incoming CodVisita is overwritten. If the current maximum is 7, the new id is
			// "8". On an empty table getMaxId returns 1, so the first id is "2".
			oTrnRegistroVisitaCliente.CodVisita = String.valueOf(getMaxId()+1);
			bRetorno = Globales.db.InsertaData(sTabla, getCols(), oTrnRegistroVisitaCliente.toString());
		}catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}

	public boolean save(TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente){
		boolean bRetorno = false;
		try{
			String sCols = getCols();
			String sData = oTrnRegistroVisitaCliente.toString();
			String[] arrayCols = sCols.split("\\|");
			// Trailing empty values are dropped by split, so the counts then differ and the method
			// returns false without updating.
			String[] arrayData = sData.split("\\|");

			String stxtwhere = "";
			// The stored column is compared untrimmed, and only the entity's value is trimmed.
			stxtwhere  = " CodVisita = '" + escapeLiteral(oTrnRegistroVisitaCliente.CodVisita.trim()) + "' ";

			if(arrayCols.length == arrayData.length){
				String sSetTabla = "";
				for(int i = 0; i < arrayCols.length; i++){

					sSetTabla += " " + arrayCols[i] + "='" + escapeLiteral(arrayData[i]) + "'";
					if(i != arrayCols.length-1){
						sSetTabla += ",";
					}
				}
				Globales.db.UpdateTableValue(sTabla, sSetTabla, stxtwhere);
				// true means the update was issued, even if no row had this CodVisita.
				bRetorno = true;
			}
		}catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}

	public TrnRegistroVisitaClienteO getById(String txtCodVisita){
		ArrayList<TrnRegistroVisitaClienteO> arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		ArrayList<String> arraypdb = new ArrayList<String>();
		try {
			String stxtwhere = "";
			// A null txtCodVisita throws in trim(), and the catch turns that into an empty entity.
			stxtwhere  = " CodVisita = '" + escapeLiteral(txtCodVisita.trim()) + "' ";

			arraypdb = Globales.db.GetDBTableFromName(sTabla, getCols(), stxtwhere);
			for(String sdb : arraypdb){
    			TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO();
    			if(sdb != null) oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO(sdb);
    			if(!oTrnRegistroVisitaCliente.isEmpty()) arrayResultado.add(oTrnRegistroVisitaCliente);
    		}
		} catch (Exception e) {
			arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		}
		if(arrayResultado.size() > 0) return arrayResultado.get(0);
		return new TrnRegistroVisitaClienteO();
	}

	public TrnRegistroVisitaClienteO getByCodDocumento(String txtCodDoc, String txtCodUsuario, String txtCodTipoDoc){
		ArrayList<TrnRegistroVisitaClienteO> arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		ArrayList<String> arraypdb = new ArrayList<String>();
		try {
			String stxtwhere = "";
			// All three values must match exactly and are not trimmed. If several visits match,
			// the first row returned is used.
			stxtwhere  = " CodDocumento = '" + escapeLiteral(txtCodDoc) + "' ";
			stxtwhere += " AND CodTipoDocumento = '" + escapeLiteral(txtCodTipoDoc) + "' ";
			stxtwhere += " AND CodUsuario = '" + escapeLiteral(txtCodUsuario) + "' ";

			arraypdb = Globales.db.GetDBTableFromName(sTabla, getCols(), stxtwhere);
			for(String sdb : arraypdb){
    			TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO();
    			if(sdb != null) oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO(sdb);
    			if(!oTrnRegistroVisitaCliente.isEmpty()) arrayResultado.add(oTrnRegistroVisitaCliente);
    		}
		} catch (Exception e) {
			arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		}
		if(arrayResultado.size() > 0) return arrayResultado.get(0);
		return new TrnRegistroVisitaClienteO();
	}

	public boolean delete(TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente){
		boolean bRetorno = false;
		try {
			String sCondicion = "";
			sCondicion += " CodVisita = '" + escapeLiteral(oTrnRegistroVisitaCliente.CodVisita.trim()) + "' ";
			// Returns true whenever DeleteTable does not throw, whether or not a row was removed.
			Globales.db.DeleteTable(sTabla, sCondicion);
			bRetorno = true;
		} catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}
	
	public int getMaxId(){
		ArrayList<TrnRegistroVisitaClienteO> arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		ArrayList<String> arraypdb = new ArrayList<String>();
		try {
			// Casting to INTEGER makes the maximum numeric, so "10" ranks above "9". The outer
			// condition then fetches the row holding that value, and its full columns are parsed
			// like any other row.
			String stxtwhere = " CodVisita = ( SELECT MAX(CAST (CodVisita AS INTEGER) ) FROM  " + sTabla+ " )";

			arraypdb = Globales.db.GetDBTableFromName(sTabla, getCols(), stxtwhere);
			for(String sdb : arraypdb){
    			TrnRegistroVisitaClienteO oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO();
    			if(sdb != null) oTrnRegistroVisitaCliente = new TrnRegistroVisitaClienteO(sdb);
    			if(!oTrnRegistroVisitaCliente.isEmpty()) arrayResultado.add(oTrnRegistroVisitaCliente);
    		}
		} catch (Exception e) {
			arrayResultado = new ArrayList<TrnRegistroVisitaClienteO>();
		}
		if(arrayResultado.size() > 0) {
			return NumericHelper.parseInt( arrayResultado.get(0).CodVisita );
		}else {
			// With no rows, or after any error, the base value 1 is returned, so createNew
			// produces "2".
			return 1;
		}
	}
	
	/**
	 * Each LEFT JOIN can match only visits of its own type. A visit is selected only when its own
	 * type's join finds nothing, and a visit of any other type is always selected. A CT visit
	 * joins to itself through CodDocumento, so with a non-null CodDocumento it is never selected.
	 */
	public void cleanRegistros(){
		try {
			String s = "";
			s += " CodVisita IN ( ";
			s += " SELECT VIS.CodVisita ";
			s += " FROM TrnRegistroVisitaCliente VIS ";
			s += " \tLEFT JOIN TDocCab VTA ";
			s += " \t\tON VTA.CodDocumento = VIS.CodDocumento";
			s += " \t\tAND VIS.CodTipoDocumento = 'NV' ";
			s += " \tLEFT JOIN TCabPgo PAG ";
			s += " \t\tON PAG.CodPago = VIS.CodDocumento ";
			s += " \t\tAND VIS.CodTipoDocumento = 'PA' ";
			s += " \tLEFT JOIN TNClieCab NCL ";
			s += " \t\tON NCL.CodNvCliente = VIS.CodDocumento ";
			s += " \t\tAND VIS.CodTipoDocumento = 'NC' ";
			s += " \tLEFT JOIN TMotivoNoVenta MNV ";
			s += " \t\tON MNV.CodTrnMotivoNoVenta = VIS.CodDocumento ";
			s += " \t\tAND VIS.CodTipoDocumento = 'MNV'";
			s += " \t\tLEFT JOIN TrnRegistroVisitaCliente CT ";
			s += " \t\tON CT.CodDocumento = VIS.CodDocumento ";
			s += " \t\tAND VIS.CodTipoDocumento = 'CT' ";
			s += " WHERE ";
			s += " \tVTA.CodDocumento IS NULL ";
			s += " \tAND PAG.CodPago IS NULL ";
			s += " \tAND NCL.CodNvCliente IS NULL ";
			s += " \tAND MNV.CodTrnMotivoNoVenta IS NULL ";
			s += " \tAND CT.CodDocumento IS NULL ";
			// Rows in state 'N' or 'P' are kept. Under SQL rules, a NULL GxEstado also fails NOT
			// IN, so those rows are kept too.
			s += " ) AND GxEstado NOT IN ('N', 'P') ";
			
			Globales.db.DeleteTable(sTabla, s);
		}catch (Exception e) {
			// Errors are only logged, and the caller gets no failure signal.
			Log.d("TrnRegistroVisitaClienteMO", e.getMessage());
		}
	}
	

	private static String escapeLiteral(String sValor){
		// Doubling single quotes keeps the value inside its SQL literal. A null argument becomes
		// the text "null".
		return String.valueOf(sValor).replace("'", "''");
	}

	/**
	 * save pairs these names with toString values by position.
	 */
	public static String getCols(){
		String sCol = "";
		sCol += "CodVisita|";
		sCol += "CodDocumento|";
		sCol += "CodTipoDocumento|";
		sCol += "Latitud|";
		sCol += "Longitud|";
		sCol += "Fecha|";
		sCol += "CodUsuario|";
		sCol += "GxEstado|";
		sCol += "GxActualizado";
		return sCol;
	}

}
