/*
 * Reads promotion headers, and single promotions by code and branch, through the model classes.
 */
package com.obnotia.autoventa.BO;

import com.obnotia.autoventa.Model.MaePromoMO;
import com.obnotia.autoventa.Model.MaePromoO;
import com.obnotia.autoventa.Model.PromocionMO;
import com.obnotia.autoventa.Model.PromocionO;

import java.util.ArrayList;

public class PromocionBO
{
	private MaePromoMO oPromoMO = new MaePromoMO();
	
	/**
	 * Returns all headers only when the filter is null or empty; any other filter gives an empty
	 * list.
	 */
	public ArrayList<MaePromoO> getAllPromocionesCab(String Filtro)
	{
		ArrayList<MaePromoO> res = new ArrayList<MaePromoO>();
		
		if (Filtro == null || Filtro.equals(""))
		{
			res = oPromoMO.getALL();
		}
		
		return res;
	}
	
	/**
	 * An exception during the lookup yields an empty PromocionO.
	 */
	public PromocionO getObjPromocion(String CodPromocion, String CodSucursal)
	{
		PromocionO res = new PromocionO();
		
		try
		{
			PromocionMO oPMO = new PromocionMO();
			res = oPMO.getById(CodPromocion, CodSucursal);
		}
		catch(Exception ex)
		{
			res = new PromocionO();
		}
		
		return res;
	}
}
