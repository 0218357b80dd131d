/*
 * Read-only lookup of the vZonaVendedor source by vendor code. It returns the first parsed row as
 * a ZonaVendedor, or an empty one when nothing matches, the argument is null, or the query fails.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ZonaVendedorMO {

	private static String sTabla = "vZonaVendedor";

	public ZonaVendedorMO(){
	}

	public ZonaVendedor getById(String txtCodUsuario ){
		ArrayList<ZonaVendedor> arrayResultado = new ArrayList<ZonaVendedor>();
		ArrayList<String> arraypdb = new ArrayList<String>();
		try {
			String stxtwhere = "";
			// Both sides are trimmed, so padding in the stored code or in the argument does not
			// prevent a match.
			stxtwhere  = " trim(CodVendedor) = '" + escapeLiteral(txtCodUsuario.trim()) + "' ";

			arraypdb = Globales.db.GetDBTableFromName(sTabla, getCols(), stxtwhere);
			for(String sdb : arraypdb){
    			ZonaVendedor oZonaVendedor = new ZonaVendedor();
    			if(sdb != null) oZonaVendedor = new ZonaVendedor(sdb);
    			if(!oZonaVendedor.isEmpty()) arrayResultado.add(oZonaVendedor);
    		}
		} catch (Exception e) {
			arrayResultado = new ArrayList<ZonaVendedor>();
		}
		if(arrayResultado.size() > 0) return arrayResultado.get(0);
		return new ZonaVendedor();
	}

	private static String escapeLiteral(String sValor){
		return String.valueOf(sValor).replace("'", "''");
	}

	/**
	 * This order must match the positional parsing in the ZonaVendedor constructor.
	 */
	public static String getCols(){
		String sCol = "";
		sCol += "CodVendedor|";
		sCol += "CodZona|";
		sCol += "DescZona|";
		sCol += "StgoRegion";
		return sCol;
	}

}
