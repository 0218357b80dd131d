/*
 * Maps TDocPgo rows to TrnDocumentoPagoO objects as a ModelBase subclass. The constructor sets the
 * table name and registers seven attributes, each with its position. makeObject parses a pipe row
 * into the shared TrnDocumentoPago field, and makeString turns that same field back into a string
 * array in attribute order. makeString therefore serializes whatever object the last makeObject
 * call, or a direct assignment, left in the field.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class TrnDocumentoPagoMO extends ModelBase<TrnDocumentoPagoO>{
	
	/**
	 * This shared current object is replaced by makeObject and read by makeString.
	 */
	public TrnDocumentoPagoO TrnDocumentoPago = new TrnDocumentoPagoO();

	public TrnDocumentoPagoMO(){

		sTblNombre = "TDocPgo";
		sNombre = "TDocPgo";

		// The post-increment gives the attributes positions 0 to 6 in the order they are added.
		// The switch in makeString relies on these positions.
		int iContador = 0;
		alListAtribute= new ArrayList<AtributeBase>();
		alListAtribute.add(new AtributeBase("CodPago", iContador++, 1, "int"));
		alListAtribute.add(new AtributeBase("CodDocPago", iContador++, 2, "int"));
		alListAtribute.add(new AtributeBase("CodTipoDoc", iContador++, 0, "string"));
		alListAtribute.add(new AtributeBase("CodDoc", iContador++, 0, "string"));
		alListAtribute.add(new AtributeBase("Monto", iContador++, 0, "float"));
		alListAtribute.add(new AtributeBase("FechaVencimiento", iContador++, 0, "date"));
		alListAtribute.add(new AtributeBase("FechaEmision", iContador++, 0, "date"));
	}

	@Override
	public TrnDocumentoPagoO makeObject (String sRow){
		
		// CREO EL OBJETO QUE VOY A RELLENAR
		TrnDocumentoPago = new TrnDocumentoPagoO();
		
		// Fields are taken by position. Position 0 goes to CabeceraPago even though the attribute
		// is named CodPago. A non-numeric value at position 1 or 4 throws NumberFormatException
		// out of this method. Extra fields are ignored, and missing trailing fields keep the new
		// object's defaults.
		String[] sValores = sRow.split("\\|");
		int iContador = 0;
		for (String sValor :sValores){
			switch (iContador) {
				case 0: TrnDocumentoPago.CabeceraPago = sValor; break;
				case 1: TrnDocumentoPago.CodDocPago = Integer.parseInt(sValor); break;
				case 2: TrnDocumentoPago.CodTipoDoc = sValor; break;
				case 3: TrnDocumentoPago.CodDoc = sValor; break;
				case 4: TrnDocumentoPago.Monto = Float.parseFloat(sValor); break;
				case 5: TrnDocumentoPago.FechaVencimiento = new DateHelper().parseStringToDate(sValor); break;
				case 6: TrnDocumentoPago.FechaEmision = new DateHelper().parseStringToDate(sValor); break;	
				default:break;
			}
			iContador++;
		}
		return TrnDocumentoPago;
	}

	@Override
	public String[] makeString(){

		// RESPUESTA
		String[] sRespuesta = new String[alListAtribute.size()];

		// iContador is the output slot, following list order, while ab.iPos picks the field.
		// Because the positions equal list order, slot i holds field i.
		int iContador = 0;
		for(AtributeBase ab : alListAtribute){
			switch (ab.iPos) {
				case 0: sRespuesta[iContador] = String.valueOf(TrnDocumentoPago.CabeceraPago); break;
				case 1: sRespuesta[iContador] = String.valueOf(TrnDocumentoPago.CodDocPago); break;
				case 2: sRespuesta[iContador] = TrnDocumentoPago.CodTipoDoc; break;
				case 3: sRespuesta[iContador] = TrnDocumentoPago.CodDoc; break;
				case 4: sRespuesta[iContador] = NumericHelper.FloatNoSciNotation(TrnDocumentoPago.Monto); break;
				case 5: sRespuesta[iContador] = new DateHelper().parseDateToString(TrnDocumentoPago.FechaVencimiento); break;
				case 6: sRespuesta[iContador] = new DateHelper().parseDateToString(TrnDocumentoPago.FechaEmision); break;		
				default:break;
			}
			iContador++;
		}
		return sRespuesta;
	}

}
