/*
 * Gathers the data for a day close. The constructor loads all sale headers and all closed
 * collections through VentaBO and CobranzaBO, and the setters let callers replace either list
 * afterwards.
 */
package com.obnotia.autoventa.PM;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;

import java.util.ArrayList;

public class CierreDPM {
	/**
	 * The getters hand out these lists themselves, so changes made by a caller show up here.
	 */
	private ArrayList<TrnCabeceraPagoO> Pagos = null;
	private ArrayList<vCabeceraVenta> Ventas = null;
	
	public CierreDPM() {
		VentaBO vento = new VentaBO();
		Ventas = vento.getAllCabecerasVenta();
		
		CobranzaBO cnzaBO = new CobranzaBO();
		Pagos = cnzaBO.getAllCobranzasCerradas();
	}
	public void setVentas(ArrayList<vCabeceraVenta> ventas) {
		this.Ventas = ventas;
	}
	public ArrayList<vCabeceraVenta> getVentas(){
		return Ventas;
	}
	public void setPagos(ArrayList<TrnCabeceraPagoO> pagos) {
		this.Pagos = pagos;
	}
	public ArrayList<TrnCabeceraPagoO> getPagos(){
		return Pagos;
	}
}
