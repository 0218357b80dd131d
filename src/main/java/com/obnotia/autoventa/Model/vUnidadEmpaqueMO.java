/*
 * Looks up packaging-unit rows for one product in the vUnidadEmpaque table through Globales.db.
 * Each method builds a filter string, fetches the rows as strings and turns each one into a
 * vUnidadEmpaque. Every lookup compares trimmed columns with trimmed arguments and doubles single
 * quotes so the value stays inside the quoted literal. Any exception, including one from a null
 * argument, is swallowed: the list method then returns an empty list, and the single lookups
 * return a new empty vUnidadEmpaque instead of null.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vUnidadEmpaqueMO {
	
	private String sTabla = "vUnidadEmpaque";
	
	public ArrayList<vUnidadEmpaque> getUnidadesEmpaque(String CodProducto) {
		ArrayList<vUnidadEmpaque> array = new ArrayList<vUnidadEmpaque>();
		try {
			// For example, a code of " O'K " becomes the filter trim(CodProducto) ='O''K'.
			String qry = " trim(CodProducto) ='" + CodProducto.trim().replace("'", "''")+"'";
			
			ArrayList<String> rows = Globales.db.GetDBTableFromName(sTabla,vUnidadEmpaque.getCols(), qry);
			for (String r : rows ) {
				array.add(new vUnidadEmpaque(r));
			}
		} catch (Exception e) {
			// Replaces any rows parsed before the failure, so a partial list is never returned.
			array = new ArrayList<vUnidadEmpaque>();
		}
		return array;
	}
	
	public vUnidadEmpaque getUnidadEmpaqueByDesc2(String CodProducto, String DescUnidad) {
		ArrayList<vUnidadEmpaque> array = new ArrayList<vUnidadEmpaque>();
		try {
			String qry = " trim(CodProducto) ='" + CodProducto.trim().replace("'", "''")+"'";
			// Matches on DescUnidadEmpaque; getUnidadEmpaqueByDescConUnidBase differs only in
			// matching descConUnidadBase.
			qry += " AND trim(DescUnidadEmpaque)=  '" + DescUnidad.trim().replace("'", "''")+"'";
			ArrayList<String> rows = Globales.db.GetDBTableFromName(sTabla,vUnidadEmpaque.getCols(), qry);
			for (String r : rows ) {
				vUnidadEmpaque ue = new vUnidadEmpaque(r);
				// a relation of 0 is treated as 1:1
				if (ue.RelacionAUnidadVenta==0)
					ue.RelacionAUnidadVenta=1;
				array.add(ue);
			}
		} catch (Exception e) {
			array = new ArrayList<vUnidadEmpaque>();
		}
		// When several rows share the description, only the first row as returned is used.
		if ( array.size() > 0 )
			return array.get(0);
		else
			return new vUnidadEmpaque();
	}
	
	public vUnidadEmpaque getUnidadEmpaqueByDescConUnidBase(String CodProducto, String DescUnidad) {
		ArrayList<vUnidadEmpaque> array = new ArrayList<vUnidadEmpaque>();
		try {
			String qry = " trim(CodProducto) ='" + CodProducto.trim().replace("'", "''")+"'";
			qry += " AND trim(descConUnidadBase)=  '" + DescUnidad.trim().replace("'", "''")+"'";
			ArrayList<String> rows = Globales.db.GetDBTableFromName(sTabla,vUnidadEmpaque.getCols(), qry);
			for (String r : rows ) {
				vUnidadEmpaque ue = new vUnidadEmpaque(r);
				// a relation of 0 is treated as 1:1
				if (ue.RelacionAUnidadVenta==0)
					ue.RelacionAUnidadVenta=1;
				array.add(ue);
			}
		} catch (Exception e) {
			array = new ArrayList<vUnidadEmpaque>();
		}
		if ( array.size() > 0 )
			return array.get(0);
		else
			return new vUnidadEmpaque();
	}

	public vUnidadEmpaque getUnidadEmpaqueById(String CodProducto, String CodUnidadEmpaque ) {
		ArrayList<vUnidadEmpaque> array = new ArrayList<vUnidadEmpaque>();
		try {
			String qry = " trim(CodProducto) ='" + CodProducto.trim().replace("'", "''")+"'";
			qry += " AND trim(CodUnidadEmpaque)=  '" + CodUnidadEmpaque.trim().replace("'", "''")+"'";
			ArrayList<String> rows = Globales.db.GetDBTableFromName(sTabla,vUnidadEmpaque.getCols(), qry);
			for (String r : rows ) {
				// Unlike the description lookups, this one keeps a relation of 0 as it is.
				array.add(new vUnidadEmpaque(r));
			}
		} catch (Exception e) {
			array = new ArrayList<vUnidadEmpaque>();
		}
		if ( array.size() > 0 )
			return array.get(0);
		else
			return new vUnidadEmpaque();
	}
}
