/*
 * Plain holder for one TDocPgo row with seven public fields. It is built either with empty
 * defaults or from a pipe row in the same positional order TrnDocumentoPagoMO uses. toString gives
 * a readable dump for debugging, and toStringSync gives a quoted key:value text prefixed with the
 * table name.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrnDocumentoPagoO {

	public String CabeceraPago;
	public int CodDocPago;
	public String CodTipoDoc;
	public String CodDoc;
	public float Monto;
	public Date FechaVencimiento;
	public Date FechaEmision;
	
	public TrnDocumentoPagoO(){
		CabeceraPago = "";
		CodDocPago = 0;
		CodTipoDoc = "";
		CodDoc = "";
		Monto = 0;
		// Dates start null, and toStringSync cannot format a null date.
		FechaVencimiento = null;
		FechaEmision = null;
	}
	
	@Override
	public String toString() {
		return "TrnDocumentoPagoO [CabeceraPago=" + CabeceraPago + ", CodDocPago="
				+ CodDocPago + ", CodTipoDoc=" + CodTipoDoc + ", CodDoc="
				+ CodDoc + ", Monto=" + Monto + ", FechaVencimiento="
				+ FechaVencimiento + ", FechaEmision=" + FechaEmision + "]";
	}
	
	public String toStringSync(){
		String sfiles = "";
		sfiles += "'TDocPgo'|";
		sfiles += "'CabeceraPago':'" + CabeceraPago + "',";
		sfiles += "'CodDocPago':'" + CodDocPago + "',";
		sfiles += "'CodTipoDoc':'" + CodTipoDoc + "',";
		sfiles += "'CodDoc':'" + CodDoc + "',";
		sfiles += "'Monto':'" + NumericHelper.FloatNoSciNotation(Monto) + "',";
		// SimpleDateFormat.format throws NullPointerException on a null date. Call toStringSync
		// only after both dates are set.
		sfiles += "'FechaVencimiento':'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(FechaVencimiento) + "',";
		sfiles += "'FechaEmision':'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(FechaEmision) + "'";
		return sfiles;
	}
	
	// CONSTRUCTOR PARA ASIGNAR VALORES IMPORTANTES DE LA BASE DE DATOS
		public TrnDocumentoPagoO (String sRow){

		// Unlike the no-argument constructor, this one sets no defaults first. Fields missing from
		// a short row stay null or 0, not "". Numeric parse errors propagate to the caller.
		String[] sValores = sRow.split("\\|");
		int iContador = 0;
		for (String sValor :sValores){
			switch (iContador) {
				case 0: CabeceraPago = sValor; break;
				case 1: CodDocPago = Integer.parseInt(sValor); break;
				case 2: CodTipoDoc = sValor; break;
				case 3: CodDoc = sValor; break;
				case 4: Monto = Float.parseFloat(sValor); break;
				case 5: FechaVencimiento = new DateHelper().parseStringToDate(sValor); break;
				case 6: FechaEmision = new DateHelper().parseStringToDate(sValor); break;	
				default:break;
			}
			iContador++;
		}
	}
}
