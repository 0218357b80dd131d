/*
 * Holds one vendor zone row in four text fields. It is either empty, with isEmpty true, or parsed
 * positionally from a pipe row in ZonaVendedorMO.getCols order.
 */
package com.obnotia.autoventa.Model;

public class ZonaVendedor {

	public String CodVendedor;
	public String CodZona;
	public String DescZona;
	public String StgoRegion;
	private boolean Empty;

	public ZonaVendedor(){
		EmptyObj();
	}

	public boolean isEmpty(){
		return Empty;
	}

	private void EmptyObj(){
		CodVendedor = "";
		CodZona = "";
		DescZona = "";
		StgoRegion = "";
		Empty = true;
	}

	public ZonaVendedor(String sRow) {
		try{			

			// Missing trailing fields become "". A null row throws, and the catch resets the
			// object to empty.
			String[] sValores = sRow.split("\\|");
			int iContador = 0;
			CodVendedor = (sValores.length < (iContador + 1)) ? "" : sValores[iContador];
			CodZona = (sValores.length < (iContador + 2)) ? "" : sValores[iContador + 1];
			DescZona = (sValores.length < (iContador + 3)) ? "" : sValores[iContador + 2];
			StgoRegion = (sValores.length < (iContador + 4)) ? "" : sValores[iContador + 3];
			Empty = false;
		} catch (Exception e) {
			EmptyObj();
		}
	}

}
