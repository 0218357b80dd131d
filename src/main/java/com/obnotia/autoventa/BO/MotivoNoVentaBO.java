/*
 * Manages no-sale reason records: it lists reasons for selection, creates a draft record under a
 * new folio, and saves or discards that record. Each step keeps the visit register in step:
 * creating opens a visit, saving with fields closes it, and discarding clears the register before
 * deleting the record.
 */
package com.obnotia.autoventa.BO;

import android.util.Log;

import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.MotivoNoVentaMO;
import com.obnotia.autoventa.Model.TMotivoNoVenta;
import com.obnotia.autoventa.Model.TMotivoNoVentaMO;

import java.util.ArrayList;
import java.util.Date;

public class MotivoNoVentaBO
{
	/**
	 * Shared by creation, saving and discarding, so the visit register follows the record through
	 * its life.
	 */
	RegistroVisitaBO oRegistrarVisitaBO = new RegistroVisitaBO();
	
	public ArrayList<String> getMotivoNoVenta()
	{
		MotivoNoVentaMO oMO = new MotivoNoVentaMO();
		return oMO.getMotivoNoVenta();
	}
	
	/**
	 * Position of the first reason equal to motivo in getMotivoNoVenta's list, or -1: "B" in [A,
	 * B, C] gives 1.
	 */
	public int getIndexByDesc(String motivo)
	{
		int contador=0;
		ArrayList<String> listaMotivo = getMotivoNoVenta();
		for(String s : listaMotivo)
		{
			if(s.equals(motivo))
			{
				return contador;
			}
			contador= contador + 1;
		}
		return -1;
	}
	
	/**
	 * Runs the same search over the ID list from MotivoNoVentaMO, returning -1 when the id is
	 * absent.
	 */
	public int getIndexById(String id)
	{
		int index = 0;
		MotivoNoVentaMO oMO = new MotivoNoVentaMO();
		ArrayList<String> listaID = oMO.getListID();
		for(String s : listaID)
		{
			if(s.equals(id))
			{
				return index;
			}
			index= index + 1;
		}
		return -1;
	}
	
	/**
	 * Builds a draft with an empty reason and note, inserts it and opens the visit. A failed
	 * insert or an exception returns a new empty TMotivoNoVenta rather than null.
	 */
	public TMotivoNoVenta CreateMotivoNoVenta(String CodSucursal, String CodVendedor)
	{
		try
		{
			TMotivoNoVentaMO oCM = new TMotivoNoVentaMO();
			
			String codigoFolio = FolioBO.createFolioMNV();
			
			TMotivoNoVenta oC = new TMotivoNoVenta();
			oC.CodTrnMotivoNoVenta = codigoFolio;
			oC.CodSucursal = CodSucursal;
			oC.CodMotivoNoVenta = "";
			oC.Observacion = "";
			oC.FechaCreacion = new Date();
			oC.CodUsuario = CodVendedor;
			oC.GxActualizado = new Date();
			oC.eGxEstado = GxEstado.Borrador;
			
			if (oCM.createNew(oC))
			{
			  oRegistrarVisitaBO.createVisitaMotivoNoVenta(codigoFolio, CodVendedor, true);
				return oC;
			}
		}
		catch(Exception ex)
		{
			Log.d("VentaBO", ex.getMessage());
		}
		return new TMotivoNoVenta();
	}
	
	/**
	 * Inserts when no record exists for the folio, otherwise updates the existing one.
	 */
	public boolean Save(TMotivoNoVenta oT)
	{
		boolean res = false;
		TMotivoNoVentaMO oCM = new TMotivoNoVentaMO();
		
		TMotivoNoVenta oC = oCM.getoMotivoNoVenta(oT.CodTrnMotivoNoVenta);
		
		if (oC.isEmpty())
		{
			res = oCM.createNew(oT);
		}
		else
		{
			res = oCM.save(oT);
		}
		
		return res;
	}
	
	public boolean Save(String CodTrnMotivoNoVenta, String CodSucursal, String 
			CodMotivoNoVenta,	String Observacion, Date FechaCreacion, String CodUsuario)
	{
		TMotivoNoVenta oT = new TMotivoNoVenta();
		oT.CodTrnMotivoNoVenta = CodTrnMotivoNoVenta;
		oT.CodSucursal = CodSucursal;
		oT.CodMotivoNoVenta = CodMotivoNoVenta;
		oT.Observacion = Observacion;
		oT.FechaCreacion = FechaCreacion;
		oT.CodUsuario = CodUsuario;
		oT.GxActualizado = new Date();
		oT.eGxEstado = GxEstado.Normal;
		
		// The visit is closed before the save, so it stays closed even if the save fails.
		oRegistrarVisitaBO.closeVisitaMotivoNoVenta(CodTrnMotivoNoVenta, CodUsuario);
		
		return Save(oT);
	}
	
	public boolean Discard(String CodTrnMotivoNoVenta)
	{
		TMotivoNoVentaMO oCM = new TMotivoNoVentaMO();

		//Vaciar el registro de visitas
		oRegistrarVisitaBO.cleanRegistroVisitas();
		
		return oCM.delete(CodTrnMotivoNoVenta);
	}
	
	public TMotivoNoVenta getTMotivo(String CodTrnMotivoNoVenta)
	{
		TMotivoNoVentaMO oCM = new TMotivoNoVentaMO();
		return oCM.getoMotivoNoVenta(CodTrnMotivoNoVenta);
	}
}
