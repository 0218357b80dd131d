/*
 * Holds one retention row and converts it to and from the eight-field pipe-separated string used
 * by TrnCotizacionDetalleRetencionMO. toStringSync builds a separate quoted key:value form. Empty
 * is false only after a successful parse and true after the default constructor or a failed parse;
 * SetEmpty can also override it.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.Date;

public class TrnCotizacionDetalleRetencionO {
	/**
	 * Still parsed and printed as the first field, so removing it would shift every later column
	 * against getCols().
	 */
	@Deprecated
	public String GxTipoDocumento;
	public String CodDocumento; 
	public int NumLineaDet; 
	public String CodProducto; 
	public float PorcRetencion; 
	public float MontoRetencion; 
	public GxEstado eGxEstado; 
	public Date GxActualizado; 
	
	private boolean Empty;
	
	private void EmptyObj()
	{

        GxTipoDocumento = "";
        CodDocumento 	= "";
        NumLineaDet 	= 0;
        CodProducto = "";
        PorcRetencion = 0;
        MontoRetencion = 0;
	    eGxEstado 		= GxEstado.Normal;
	    GxActualizado 		= new Date();


		Empty = true;
	}

	public boolean isEmpty()
	{
	    return Empty;
	}
	
	/**
	 * Uses the same positional rule as the detail object: 'NV|D1|2' fills type, document and line
	 * and leaves the rest blank, with state and date null.
	 */
	public TrnCotizacionDetalleRetencionO(String sData){
		try
		{
			String arrCols[] 	= sData.split("\\|");

			GxTipoDocumento = arrCols.length < 1 ? "" : arrCols[0];
			CodDocumento    = arrCols.length < 2 ? "" : arrCols[1];
			NumLineaDet     = arrCols.length < 3 ? 0 : NumericHelper.parseInt(arrCols[2]);
			CodProducto     = arrCols.length < 4 ? "" : arrCols[3];
			PorcRetencion   = arrCols.length < 5 ? 0 : NumericHelper.parseFloat(arrCols[4]);
			MontoRetencion  = arrCols.length < 6 ? 0 : NumericHelper.parseFloat(arrCols[5]);
			eGxEstado       = arrCols.length < 7 ? null : GxEstado.toGxEstado(arrCols[6]);
			GxActualizado   = arrCols.length < 8 ? null : DateHelper.parseStringToDate(arrCols[7]);

			Empty = false;
		}
		catch(Exception e)
		{
			EmptyObj();
		}
	}

	public TrnCotizacionDetalleRetencionO(){
	    EmptyObj();
	}

	@Override
	public String toString() {
		String sData = "";
		try{
			sData += this.GxTipoDocumento + "|";
			sData += this.CodDocumento + "|";
			sData += String.valueOf(this.NumLineaDet) + "|";
			sData += this.CodProducto + "|";
			// String.valueOf(float) switches to scientific notation for large or tiny values, e.g.
			// 1.0E7, and that text is what gets stored.
			sData += String.valueOf(this.PorcRetencion) + "|";
			sData += String.valueOf(this.MontoRetencion) + "|";
			sData += (this.eGxEstado != null ? this.eGxEstado.getValue() : "") + "|";
			sData += DateHelper.parseDateToString(this.GxActualizado);
		}
		catch(Exception e)
		{
			sData = "";
		}
		
		return sData;				
	}

    public String toStringSync(){
        String sData = "'TrnDocumentoDetalleRetencion'|";
        sData += "'GxTipoDocumento':'NV','CodDocumento':'" + this.CodDocumento;
        sData += "','NumLineaDet':'" + String.valueOf(this.NumLineaDet);
        sData += "','CodProducto':'" + this.CodProducto;
        sData += "','PorcRetencion':'" + String.valueOf(this.PorcRetencion);
        sData += "','MontoRetencion':'" + String.valueOf(this.MontoRetencion) + "'";

        return sData;
    }


    /**
     * Lets a caller mark the object empty or non-empty regardless of how it was built; a null
     * Boolean throws when unboxed.
     */
    public void SetEmpty(Boolean bEmpty){
        Empty = bEmpty;
    }


}
