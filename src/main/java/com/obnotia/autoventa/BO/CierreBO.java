/*
 * Loads two lists once, at construction: sales from VentaBO.getAllVentaCerradasDia and payments
 * from CobranzaBO.getAllCobranzasCerradasDia. The setters replace either list, and the getters
 * hand back the held reference itself, not a copy.
 */
package com.obnotia.autoventa.BO;

import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;

import java.util.ArrayList;

public class CierreBO {
	private ArrayList<TrnCabeceraPagoO> Pagos=null;
	private ArrayList<vCabeceraVenta> Ventas=null;
	
	public CierreBO()
	{
		VentaBO oVentaBO=new VentaBO();
		CobranzaBO oCobranzaBO=new CobranzaBO();
		
		Ventas = oVentaBO.getAllVentaCerradasDia();
		Pagos = oCobranzaBO.getAllCobranzasCerradasDia();
		
	}
	
	public void setVentas(ArrayList<vCabeceraVenta> o )
	{
		Ventas=o;
	}
	public ArrayList<vCabeceraVenta> getVentas()
	{
		return Ventas;
	}
	public void setPagos(ArrayList<TrnCabeceraPagoO> o)
	{
		Pagos=o;
	}
	public ArrayList<TrnCabeceraPagoO> getPagos()
	{
		return Pagos;
	}
}
