/*
 * Holds one quotation detail line and converts it to and from the 20-field pipe-separated string
 * used by TrnCotizacionDetalleMO, in the column order of that class's getCols(). The string
 * constructor parses a row read from the database, and toString() produces the values for inserts
 * and updates. The private Empty flag is false only after a successful parse; it is true after the
 * default constructor or any parse failure.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionDetalleO {
	public String CodDocumento; 
	public int NumLineaDet; 
	public String CodProducto; 
	public String CodUnVenta; 
	public String CodUnidadEmpaque; 
	public String CodMoneda; 
	public int Cantidad; 
	public float PrecioUnitario; 
	public float MontoNeto; 
	public float Iva; 
	public float OtroImpuesto; 
	public float MontoBruto; 
	public float Descuento; 
	public float PrecioUnitarioFinal; 
	public float MontoNetoFinal; 
	public float IvaFinal; 
	public float OtroImpuestoFinal; 
	public float MontoBrutoFinal; 
	public GxEstado eGxEstado; 
	public Date GxActualizado; 

	/**
	 * Set on every constructor path; the MO getters use isEmpty() to drop rows that could not be
	 * parsed.
	 */
	private boolean Empty;
	
	public boolean isEmpty()
	{
	    return Empty;
	}
	
	/**
	 * Resets every field to a blank value, with state Normal and the current time, and marks the
	 * object empty.
	 */
	private void EmptyObj()
	{

        CodDocumento = "";
        NumLineaDet  = 0;
        CodProducto = "";
        CodUnVenta = "";
        CodUnidadEmpaque = "";
        CodMoneda = "";
        Cantidad = 0;
        PrecioUnitario = 0;
        MontoNeto = 0;
        Iva = 0;
        OtroImpuesto = 0;
        MontoBruto = 0;
        Descuento = 0;
        PrecioUnitarioFinal = 0;
        MontoNetoFinal = 0;
        IvaFinal = 0;
        OtroImpuestoFinal = 0;
        MontoBrutoFinal = 0;
	    eGxEstado 		= GxEstado.Normal;
	    GxActualizado 		= new Date();
	    Empty = true;
		
	}
	
	public TrnCotizacionDetalleO(String sData){
		try
		{
			// A null sData throws here, and the catch returns the empty object.
			String arrCols[] 	= sData.split("\\|");
			
			CodDocumento = arrCols.length < 1 ? "" : arrCols[0];	
			NumLineaDet = arrCols.length < 2 ? 0 : NumericHelper.parseInt(arrCols[1]);
			CodProducto = arrCols.length < 3 ? "" : arrCols[2];
			CodUnVenta = arrCols.length < 4 ? "" : arrCols[3];
			CodUnidadEmpaque = arrCols.length < 5 ? "" : arrCols[4];
			CodMoneda = arrCols.length < 6 ? "" : arrCols[5];
			Cantidad = arrCols.length < 7 ? 0 : NumericHelper.parseInt(arrCols[6]);
			PrecioUnitario = arrCols.length < 8 ? 0 : NumericHelper.parseFloat(arrCols[7]);
			MontoNeto = arrCols.length < 9 ? 0 : NumericHelper.parseFloat(arrCols[8]);
			Iva = arrCols.length < 10 ? 0 : NumericHelper.parseFloat(arrCols[9]);
			OtroImpuesto = arrCols.length < 11 ? 0 : NumericHelper.parseFloat(arrCols[10]);
			MontoBruto = arrCols.length < 12 ? 0 : NumericHelper.parseFloat(arrCols[11]);
			Descuento = arrCols.length < 13 ? 0 : NumericHelper.parseFloat(arrCols[12]);
			PrecioUnitarioFinal = arrCols.length < 14 ? 0 : NumericHelper.parseFloat(arrCols[13]);
			MontoNetoFinal = arrCols.length < 15 ? 0 : NumericHelper.parseFloat(arrCols[14]);
			IvaFinal = arrCols.length < 16 ? 0 : NumericHelper.parseFloat(arrCols[15]);
			OtroImpuestoFinal = arrCols.length < 17 ? 0 : NumericHelper.parseFloat(arrCols[16]);
			MontoBrutoFinal = arrCols.length < 18 ? 0 : NumericHelper.parseFloat(arrCols[17]);
			// When the state or date field is absent, these become null rather than the Normal
			// state and current time that EmptyObj sets.
			eGxEstado = arrCols.length < 19 ? null : GxEstado.toGxEstado(arrCols[18]);
			GxActualizado = arrCols.length < 20 ? null : DateHelper.parseStringToDate(arrCols[19]);

			Empty = false;
		}
		catch(Exception e)
		{
			// Any exception during parsing discards the fields set so far by resetting the whole
			// object to empty.
			EmptyObj();
		}
	}

	public TrnCotizacionDetalleO(){
	    EmptyObj();
	}

	/**
	 * Emits the 20 fields in getCols() order separated by '|', with no trailing separator; a null
	 * eGxEstado produces an empty field.
	 */
	@Override
	public String toString() {
		String sData = "";
		try{
			sData += this.CodDocumento + "|";
			sData += String.valueOf(this.NumLineaDet) + "|";
			sData += this.CodProducto + "|";
			sData += this.CodUnVenta + "|";
			sData += this.CodUnidadEmpaque + "|";
			sData += this.CodMoneda + "|";
			sData += String.valueOf(this.Cantidad) + "|";
			// Floats go through NumericHelper.FloatNoSciNotation here, whereas
			// TrnCotizacionDetalleRetencionO formats its floats with String.valueOf.
			sData += NumericHelper.FloatNoSciNotation(this.PrecioUnitario) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.MontoNeto) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.Iva) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.OtroImpuesto) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.MontoBruto) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.Descuento) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.PrecioUnitarioFinal) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.MontoNetoFinal) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.IvaFinal) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.OtroImpuestoFinal) + "|";
			sData += NumericHelper.FloatNoSciNotation(this.MontoBrutoFinal) + "|";
			sData += (this.eGxEstado != null ? this.eGxEstado.getValue() : "") + "|";
			sData += DateHelper.parseDateToString(this.GxActualizado);
		}
		catch(Exception e)
		{
			// On any exception the result is an empty string, which splits to one element, so the
			// MO's length check in save rejects it.
			sData = "";
		}
		
		return sData;				
	}
}
