/*
 * Holds one row of the TDocPgoCtaAut table in public fields and turns it to and from a
 * pipe-delimited string. Both directions use the column order CodPago, CodDocPago,
 * CodCuentaAutorizada, GxEstado, GxActualizado, so a row read from the database can be parsed and
 * written back. The Empty flag marks objects made by the default constructor or from a row that
 * failed to parse, and lookups use it to drop such rows.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TrnDocumentoPagoCuentaAutorizada {

	public String CodPago;
	public String CodDocPago;
	public String CodCuentaAutorizada;
	public GxEstado eGxEstado;
	public Date GxActualizado;
	private boolean Empty;

	public boolean isEmpty(){
		return Empty;
	}

	private void EmptyObj(){
		CodPago = "";
		CodDocPago = "";
		CodCuentaAutorizada = "";
		eGxEstado = GxEstado.Normal;
		GxActualizado = new Date();
		Empty = true;
	}

	public TrnDocumentoPagoCuentaAutorizada(){
		EmptyObj();
	}

	public TrnDocumentoPagoCuentaAutorizada(String sRow) {
		try{			

			// Java's split drops trailing empty strings, so a row ending in empty fields yields a
			// shorter array, and the length guards below map those fields to "" or null. For
			// example, "5|2" gives CodCuentaAutorizada "", with eGxEstado and GxActualizado null.
			String[] sValores = sRow.split("\\|");
			int iContador = 0;
			CodPago = (sValores.length < (iContador + 1)) ? "" : sValores[iContador];
			CodDocPago = (sValores.length < (iContador + 2)) ? "" : sValores[iContador + 1];
			CodCuentaAutorizada = (sValores.length < (iContador + 3)) ? "" : sValores[iContador + 2];
			eGxEstado = (sValores.length < (iContador + 4)) ? null : GxEstado.toGxEstado(sValores[iContador + 3]);
			GxActualizado = (sValores.length < (iContador + 5)) ? null : DateHelper.parseStringToDate(sValores[iContador + 4]); 
			Empty = false;
		} catch (Exception e) {
			// Any exception while parsing, such as a null sRow, resets every field to the empty
			// defaults and leaves Empty true.
			EmptyObj();
		}
	}

	public String toString(){
		String sValor = "";
		try {
			sValor = "";
			sValor += CodPago + "|";
			sValor += CodDocPago + "|";
			sValor += CodCuentaAutorizada + "|";
			// If an exception occurs partway through, the catch keeps the string built so far and
			// returns it.
			sValor += ((eGxEstado != null) ? eGxEstado.getValue() : "") + "|";
			sValor += DateHelper.parseDateToString(GxActualizado); 
		} catch (Exception e) {
		}
		return sValor;
	}

	/**
	 * Only the three code fields go into this sync text. The state and timestamp are left out.
	 */
	public String toStringSync(){
		String sfiles = "";
		sfiles += "'TDocPgoCtaAut'|";
		sfiles += "'CodPago':'" + CodPago + "',";
		sfiles += "'CodDocPago':'" + CodDocPago + "',";
		sfiles += "'CodCuentaAutorizada':'" + CodCuentaAutorizada + "'";
		return sfiles;
	}
}
