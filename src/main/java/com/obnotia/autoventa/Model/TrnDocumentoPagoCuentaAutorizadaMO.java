/*
 * Reads and writes TrnDocumentoPagoCuentaAutorizada rows in TDocPgoCtaAut through the shared
 * Globales.db helper, building WHERE and SET fragments as SQL text. A row is keyed by the pair
 * CodPago and CodDocPago, and the stored columns are trimmed before comparison. getCols sets the
 * column order, and it must match the entity's toString and parsing constructor. Every method
 * catches exceptions and reports failure as false or as an empty entity instead of throwing.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class TrnDocumentoPagoCuentaAutorizadaMO {

	private static String sTabla = "TDocPgoCtaAut";

	public TrnDocumentoPagoCuentaAutorizadaMO(){
	}

	public boolean createNew(TrnDocumentoPagoCuentaAutorizada oTrnDocumentoPagoCuentaAutorizada){
		boolean bRetorno = false;
		try{
			// The entity's toString supplies the values in the same pipe order as getCols. The
			// result is whatever InsertaData reports.
			bRetorno = Globales.db.InsertaData(sTabla, getCols(), oTrnDocumentoPagoCuentaAutorizada.toString());
		}catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}

	public boolean save(TrnDocumentoPagoCuentaAutorizada oTrnDocumentoPagoCuentaAutorizada){
		boolean bRetorno = false;
		String sSetTabla = "";
		try{
			String sCols = getCols();
			String sData = oTrnDocumentoPagoCuentaAutorizada.toString();
			String[] arrayCols = sCols.split("\\|");
			// split drops trailing empty strings, so if the last values are empty, arrayData is
			// shorter than arrayCols. The check below then skips the update and the method returns
			// false.
			String[] arrayData = sData.split("\\|");

			String stxtwhere = "";
			stxtwhere  = " trim(CodPago) = '" + escapeLiteral(oTrnDocumentoPagoCuentaAutorizada.CodPago.trim()) + "' ";
			stxtwhere += "AND trim(CodDocPago) = '" + escapeLiteral(oTrnDocumentoPagoCuentaAutorizada.CodDocPago.trim()) + "' ";

			if(arrayCols.length == arrayData.length){

				for(int i = 0; i < arrayCols.length; i++){

					// Each column is paired by index with its value as a quoted text literal. For
					// example, CodPago "12" becomes " CodPago='12'", and the pairs are joined with
					// commas.
					sSetTabla += " " + arrayCols[i] + "='" + escapeLiteral(arrayData[i]) + "'";
					if(i != arrayCols.length-1){
						sSetTabla += ",";
					}
				}
				Globales.db.UpdateTableValue(sTabla, sSetTabla, stxtwhere);
				// true means the update was issued, not that a row matched the key.
				bRetorno = true;
			}
		}catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}

	public TrnDocumentoPagoCuentaAutorizada getById(String txtCodPago, String txtCodDocPago ){
		ArrayList<TrnDocumentoPagoCuentaAutorizada> arrayResultado = new ArrayList<TrnDocumentoPagoCuentaAutorizada>();
		ArrayList<String> arraypdb = new ArrayList<String>();
		try {
			String stxtwhere = "";
			// Pass arguments already trimmed. The stored columns are trimmed, but these values are
			// compared as given.
			stxtwhere  = " trim(CodPago) = '" + escapeLiteral(txtCodPago) + "' ";
			stxtwhere += "AND trim(CodDocPago) = '" + escapeLiteral(txtCodDocPago) + "' ";

			arraypdb = Globales.db.GetDBTableFromName(sTabla, getCols(), stxtwhere);
			for(String sdb : arraypdb){
    			TrnDocumentoPagoCuentaAutorizada oTrnDocumentoPagoCuentaAutorizada = new TrnDocumentoPagoCuentaAutorizada();
    			if(sdb != null) oTrnDocumentoPagoCuentaAutorizada = new TrnDocumentoPagoCuentaAutorizada(sdb);
    			// Rows that fail to parse come back empty and are skipped. Only the first match is
    			// returned, and no match gives an empty entity whose isEmpty is true.
    			if(!oTrnDocumentoPagoCuentaAutorizada.isEmpty()) arrayResultado.add(oTrnDocumentoPagoCuentaAutorizada);
    		}
		} catch (Exception e) {
			arrayResultado = new ArrayList<TrnDocumentoPagoCuentaAutorizada>();
		}
		if(arrayResultado.size() > 0) return arrayResultado.get(0);
		return new TrnDocumentoPagoCuentaAutorizada();
	}

	public boolean delete(TrnDocumentoPagoCuentaAutorizada oTrnDocumentoPagoCuentaAutorizada){
		boolean bRetorno = false;
		try {
			String sCondicion = "";
			sCondicion += " trim(CodPago) = '" + escapeLiteral(oTrnDocumentoPagoCuentaAutorizada.CodPago.trim()) + "' ";
			sCondicion += "AND trim(CodDocPago) = '" + escapeLiteral(oTrnDocumentoPagoCuentaAutorizada.CodDocPago.trim()) + "' ";
			Globales.db.DeleteTable(sTabla, sCondicion);
			bRetorno = true;
		} catch (Exception e) {
			bRetorno = false;
		}
		return bRetorno;
	}

	private static String escapeLiteral(String sValor){
		// Doubling single quotes keeps the value inside its SQL literal, so O'Neil becomes
		// O''Neil. String.valueOf turns a null argument into the text "null".
		return String.valueOf(sValor).replace("'", "''");
	}

	/**
	 * The order here must stay in step with the entity's toString and parsing constructor. save
	 * pairs columns and values by position.
	 */
	public static String getCols(){
		String sCol = "";
		sCol += "CodPago|";
		sCol += "CodDocPago|";
		sCol += "CodCuentaAutorizada|";
		sCol += "GxEstado|";
		sCol += "GxActualizado";
		return sCol;
	}

}
