/*
 * Holds one visit record in nine public fields. It is built empty or parsed positionally from a
 * pipe row in the order TrnRegistroVisitaClienteMO.getCols lists. toString writes the fields back
 * in the same order, so parsed rows can be saved unchanged. The Empty flag lets the lookup methods
 * skip rows that could not be parsed.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class TrnRegistroVisitaClienteO {

	public String CodVisita;
	public String CodDocumento;
	public String CodTipoDocumento;
	public String Latitud;
	public String Longitud;
	public Date Fecha;
	public String CodUsuario;
	public GxEstado eGxEstado;
	public Date GxActualizado;
	private boolean Empty;

	public TrnRegistroVisitaClienteO(){
		EmptyObj();
	}

	public boolean isEmpty(){
		return Empty;
	}

	private void EmptyObj(){
		CodVisita = "";
		CodDocumento = "";
		CodTipoDocumento = "";
		Latitud = "";
		Longitud = "";
		Fecha = null;
		CodUsuario = "";
		// Empty entities carry the Borrador state and the current time as GxActualizado. A new
		// visit passed to createNew starts with these values unless the caller changes them.
		eGxEstado = GxEstado.Borrador;
		GxActualizado = new Date();
		Empty = true;
	}

	public TrnRegistroVisitaClienteO(String sRow) {
		try{			

			// split drops trailing empty strings, and the length guards turn any missing fields
			// into "" or null. Any parse exception, such as a null row, resets everything to the
			// empty defaults.
			String[] sValores = sRow.split("\\|");
			int iContador = 0;
			CodVisita = (sValores.length < (iContador + 1)) ? "" : sValores[iContador];
			CodDocumento = (sValores.length < (iContador + 2)) ? "" : sValores[iContador + 1];
			CodTipoDocumento = (sValores.length < (iContador + 3)) ? "" : sValores[iContador + 2];
			Latitud = (sValores.length < (iContador + 4)) ? "" : sValores[iContador + 3];
			Longitud = (sValores.length < (iContador + 5)) ? "" : sValores[iContador + 4];
			Fecha = (sValores.length < (iContador + 6)) ? null : DateHelper.parseStringToDate(sValores[iContador + 5]);
			CodUsuario = (sValores.length < (iContador + 7)) ? "" : sValores[iContador + 6];
			eGxEstado = (sValores.length < (iContador + 8)) ? null : GxEstado.toGxEstado(sValores[iContador + 7]);
			GxActualizado = (sValores.length < (iContador + 9)) ? null : DateHelper.parseStringToDate(sValores[iContador + 8]); 
			Empty = false;
		} catch (Exception e) {
			EmptyObj();
		}
	}

	public String toString(){
		String sValor = "";
		try {
			sValor = "";
			sValor += CodVisita + "|";
			sValor += CodDocumento + "|";
			sValor += CodTipoDocumento + "|";
			sValor += Latitud + "|";
			sValor += Longitud + "|";
			// An exception here or later returns the partial string built so far. save would then
			// see fewer values than columns and return false.
			sValor += DateHelper.parseDateToString(Fecha) + "|";
			sValor += CodUsuario + "|";
			sValor += ((eGxEstado != null) ? eGxEstado.getValue() : "") + "|";
			sValor += DateHelper.parseDateToString(GxActualizado); 
		} catch (Exception e) {
		}
		return sValor;
	}

}
