/*
 * Handles a new client being entered on the device, gathered in a NuevoClienteO: a header, one
 * client address, one billing address, dispatch addresses and authorised accounts. createNueCli
 * starts a draft, updateNueCli and closeNuevoCliente write the whole object back, and closing
 * marks every part Normal. Deletion removes child rows before the header. Multi-step writes chain
 * their results with &&, so after the first failure the later writes are skipped. Most methods
 * catch exceptions and return false or an empty object instead of throwing.
 */
package com.obnotia.autoventa.BO;

import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.CanalMO;
import com.obnotia.autoventa.Model.CanalO;
import com.obnotia.autoventa.Model.ClienteClaseMO;
import com.obnotia.autoventa.Model.ClienteClaseO;
import com.obnotia.autoventa.Model.CondVentaMO;
import com.obnotia.autoventa.Model.CondVentaO;
import com.obnotia.autoventa.Model.GxEstado;
import com.obnotia.autoventa.Model.NuevoClienteO;
import com.obnotia.autoventa.Model.TNClieCab;
import com.obnotia.autoventa.Model.TNClieCabMO;
import com.obnotia.autoventa.Model.TNCtaAutClie;
import com.obnotia.autoventa.Model.TNCtaAutClieMO;
import com.obnotia.autoventa.Model.TNDir;
import com.obnotia.autoventa.Model.TNDirMO;
import com.obnotia.autoventa.Model.TipoDirNCli;
import com.obnotia.autoventa.Model.ZonaVendedor;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;

import java.util.ArrayList;

public class NuevoClienteBO extends ClienteBO
{
	private TNClieCabMO oCabeceraMO = new TNClieCabMO();
	private TNDirMO oDirMO = new TNDirMO();
	private TNCtaAutClieMO oCtaAutClieMO = new TNCtaAutClieMO();
	private CanalMO oCanalMO = new CanalMO();
	private ClienteClaseMO oClaseCliMO = new ClienteClaseMO();
	/**
	 * Visit register shared by deletion, closing and draft cleanup.
	 */
	private RegistroVisitaBO oRegistroVistaBO = new RegistroVisitaBO();
	
	/**
	 * Returns the new client code, "-2" when the seller has no zone, or "-1" when any insert
	 * fails. Earlier drafts and the visit register are cleared first.
	 */
	public String createNueCli(String CodUsuario, String ValidacionRut)
	{
		String res = "";
		boolean bRes = true;
		
		TNClieCab oCabecera = new TNClieCab();
		TNDir oDir = new TNDir();
		cleanNuevosClientesBorrador();
		// Every new client starts with the "EFECTIVO" sale condition.
		CondVentaO oCV = new CondVentaMO().GetByDesc("EFECTIVO");
		
		ZonaVendedor oZV = getZonaVendedor(CodUsuario);
		if (oZV.CodZona.equals(""))
		{
			res = "-2";
		}
		else
		{
			oCabecera.CodNvCliente = FolioBO.createFolioNueCli();
			oCabecera.CodUsuario = CodUsuario;
			oCabecera.CodZona = oZV.CodZona; 
			oCabecera.CodigoCondicionVenta = oCV.CodCondicionVenta;
			oCabecera.Rut = oCabecera.Rut.replace(".", "");
			oCabecera.ValidacionRut = ValidacionRut;
			
			oDir.CodNvCliente = oCabecera.CodNvCliente;
			// Client and billing addresses use number "1", which is the number getDirCli and
			// getDirFact look up.
			oDir.NumNvDirDesp = "1";
			oDir.CodTipoDir = TipoDirNCli.CLI.getValue();
			
			bRes = oCabeceraMO.createNew(oCabecera);
			bRes = bRes && oDirMO.createNew(oDir);
			// The billing address is a copy of the client address built from its string form, with
			// only the type changed to FAC.
			TNDir oFact = new TNDir(oDir.toString());
			oFact.CodTipoDir = TipoDirNCli.FAC.getValue();
			bRes = bRes && oDirMO.createNew(oFact);
				
			if (bRes)
			{
				res = oCabecera.CodNvCliente;
			}
			else
			{
				res = "-1";
			}
		}

		return res;
	}
	
	/**
	 * Removes dots from the RUT, then saves the header, the client and billing addresses, the
	 * dispatch addresses and the accounts, in that order. Returns true only if every save
	 * succeeds, and false on any exception.
	 */
	public boolean updateNueCli(NuevoClienteO oC)
	{
		boolean res = false;
		boolean bRes = true;
		
		try
		{
			//Actualizar
			oC.oCabecera.Rut = oC.oCabecera.Rut.replace(".", "");
			bRes = oCabeceraMO.save(oC.oCabecera);
			bRes = bRes && oDirMO.save(oC.oDirCliente);
			bRes = bRes && oDirMO.save(oC.oDirFact);
			
			for (TNDir oD : oC.lstDirSucursal)
			{
				bRes = bRes && oDirMO.save(oD);
			}
			
			for (TNCtaAutClie oCta : oC.lstCuentasCil)
			{
				bRes = bRes && oCtaAutClieMO.save(oCta);
			}
			
			if (bRes)
			{
				res = true;
			}
		}
		catch(Exception ex)
		{
		}
		
		return res;
	}
	
	/**
	 * Deletes the accounts and dispatch addresses before the client and billing addresses and the
	 * header. The visit register is cleared whatever the delete results, unless an exception is
	 * thrown first.
	 */
	public boolean deleteNuevoCliente(NuevoClienteO oC)
	{
		boolean res = false;
		
		try
		{
			boolean bRes = true;
			
			for (TNCtaAutClie oCta : oC.lstCuentasCil)
			{
				bRes = bRes && oCtaAutClieMO.delete(oCta);
			}
			
			for (TNDir oD : oC.lstDirSucursal)
			{
				bRes = bRes && oDirMO.delete(oD);
			}
			
			bRes = bRes && oDirMO.delete(oC.oDirCliente);
			bRes = bRes && oDirMO.delete(oC.oDirFact);
			
			bRes = bRes && oCabeceraMO.delete(oC.oCabecera);
			
			oRegistroVistaBO.cleanRegistroVisitas();
			
			if (bRes)
			{
				res = true;
			}
		}
		catch(Exception ex)
		{
		}
		
		return res;
	}
	
	/**
	 * Marks every part Normal and adds a dispatch address copied from the client address when
	 * there is none. It then saves everything and closes the visit only if that save succeeds.
	 */
	public boolean closeNuevoCliente(NuevoClienteO oC)
	{
		boolean res = false;
		
		try
		{
			oC.oCabecera.eGxEstado = GxEstado.Normal;
			oC.oDirCliente.eGxEstado = GxEstado.Normal;
			oC.oDirFact.eGxEstado = GxEstado.Normal;
			if (oC.lstDirSucursal.size() < 1)
			{
				TNDir oDtmp = new TNDir(oC.oDirCliente.toString());
		
				oDtmp.CodTipoDir = TipoDirNCli.DES.getValue();
				oC.lstDirSucursal.add(oDtmp);
				
				// The copy is inserted here, and updateNueCli below then saves it together with
				// the rest.
				oDirMO.createNew(oDtmp);
			}
			for (int i = 0; i < oC.lstDirSucursal.size(); i++) 
			{
				oC.lstDirSucursal.get(i).eGxEstado = GxEstado.Normal;
			}
			
			for (int i = 0; i < oC.lstCuentasCil.size(); i++) 
			{
				oC.lstCuentasCil.get(i).eGxEstado = GxEstado.Normal;
			}
			
			if (updateNueCli(oC))
			{
					oRegistroVistaBO.closeVisitaNuevoCliente(oC.oCabecera.CodNvCliente, oC.oCabecera.CodUsuario);
			  res = true;
			}
		}
		catch(Exception ex)
		{
		}
		return res;
	}
	
	/**
	 * Any exception while loading returns a fresh empty NuevoClienteO rather than a partly filled
	 * one.
	 */
	public NuevoClienteO getNuevoCliente(String CodNvCliente)
	{
		NuevoClienteO oRes = new NuevoClienteO();
		
		try
		{
			oRes.oCabecera = oCabeceraMO.getById(CodNvCliente);
			oRes.oDirCliente = getDirCli(CodNvCliente);
			oRes.oDirFact = getDirFact(CodNvCliente);
			oRes.lstDirSucursal = getDirDesp(CodNvCliente);
			oRes.lstCuentasCil = getCuentasCliente(CodNvCliente);
		}
		catch(Exception ex)
		{
			oRes = new NuevoClienteO();
		}
		
		return oRes;
	}
	
	/**
	 * Inserts a dispatch address with the next free number, adds it to oC and saves the whole
	 * client. Returns the new address, or an empty TNDir on exception.
	 */
	public TNDir createDirDespacho(NuevoClienteO oC)
	{
		TNDir oRes = new TNDir();
		
		try
		{
			int ProximoIdDir = getProximoIdDespacho(oC);
			TNDir oC1 = new TNDir();
			
			oC1.CodNvCliente = oC.oDirCliente.CodNvCliente;
			oC1.NumNvDirDesp = String.valueOf(ProximoIdDir);
			oC1.CodTipoDir = TipoDirNCli.DES.getValue();
			
			//Insertar en BBDD
			oDirMO.createNew(oC1);
			
			//Actualizar el obj de NuevoCliente
			oC.lstDirSucursal.add(oC1);
			updateNueCli(oC);
			oRes = oC1;
		}
		catch(Exception ex)
		{
			oRes = new TNDir();
		}
		
		return oRes;
	}
	
	/**
	 * The next number is the highest NumNvDirDesp plus one: numbers "1" and "3" give 4, an empty
	 * list gives 1, and an exception also gives 1.
	 */
	public int getProximoIdDespacho(NuevoClienteO oC)
	{
		int res = 0;
		
		try
		{
			int Max = 0;
			
			for (TNDir oD : oC.lstDirSucursal)
			{
				int Current = NumericHelper.parseInt(oD.NumNvDirDesp);
				if (Current > Max)
				{
					Max = Current;
				}
			}
			
			res = Max + 1;
		}
		catch(Exception ex)
		{
			res = 1;
		}
		
		return res;
	}
	
	/**
	 * Follows the same rule for accounts: the highest NumNvCuentaAutorizada plus one, or 1.
	 */
	public int getProximoIdCtacte(NuevoClienteO oC)
	{
		int res = 0;
		
		try
		{
			int Max = 0;
			
			for (TNCtaAutClie oD : oC.lstCuentasCil)
			{
				int Current = NumericHelper.parseInt(oD.NumNvCuentaAutorizada);
				if (Current > Max)
				{
					Max = Current;
				}
			}
			
			res = Max + 1;
		}
		catch(Exception ex)
		{
			res = 1;
		}
		
		return res;
	}
	
	/**
	 * Returns true only when some client with this RUT has a code other than ActualCod, so the
	 * client being edited is not counted. With codes A and B and ActualCod A the result is true;
	 * with only A it is false. An empty or null result, or an exception, gives false.
	 */
	public boolean existCliente(String Rut, String ActualCod)
	{
		try
		{
			ArrayList<vClienteDetalle> lst = new ArrayList<vClienteDetalle>();
			vClienteDetalleMO oCD = new vClienteDetalleMO();
			lst = oCD.getClienteDetalleByRut(Rut);
			
			if (lst != null && lst.size() == 0)
			{
				return false;
			}
			
			int num = 0;
			for (vClienteDetalle vC : lst)
			{
				if (!vC.CodCliente.equals(ActualCod))
				{
					num++;
				}
			}
			
			if (num > 0)
			{
				return true;
			}
		}
		catch(Exception ex)
		{
		}

		return false;
	}
	
	public TNDir getDirFact(String CodNvCliente)
	{
		TNDir res = new TNDir();
		
		try
		{
			res = oDirMO.getById(CodNvCliente, "1", TipoDirNCli.FAC.getValue());
		}
		catch(Exception ex)
		{
			res = new TNDir();
		}
		
		return res;
	}
	
	public TNDir getDirCli(String CodNvCliente)
	{
		TNDir res = new TNDir();
		
		try
		{
			res = oDirMO.getById(CodNvCliente, "1", TipoDirNCli.CLI.getValue());
		}
		catch(Exception ex)
		{
			res = new TNDir();
		}
		
		return res;
	}
	
	public ArrayList<TNCtaAutClie> getCuentasCliente(String CodNvCliente)
	{
		ArrayList<TNCtaAutClie> res = new ArrayList<TNCtaAutClie>();
		
		try
		{
			res = oCtaAutClieMO.getById(CodNvCliente);
		}
		catch(Exception ex)
		{
			res = new ArrayList<TNCtaAutClie>();
		}
		
		return res;
	}
	
	public TNCtaAutClie getCuentasCliente(String CodNvCliente, String NumNvCuentaAutorizada)
	{
		TNCtaAutClie res = new TNCtaAutClie();
		
		try
		{
			res = oCtaAutClieMO.getById(CodNvCliente, NumNvCuentaAutorizada);
		}
		catch(Exception ex)
		{
			res = new TNCtaAutClie();
		}
		
		return res;
	}
	
	/**
	 * Inserts when no account with this client and number exists, otherwise updates it.
	 */
	public boolean saveCuentaCliente(TNCtaAutClie oC1)
	{
		boolean res = false;
		
		try
		{
			TNCtaAutClie Cuenta = oCtaAutClieMO.getById(oC1.CodNvCliente, oC1.NumNvCuentaAutorizada);
			if (Cuenta.isEmpty())
			{
				res = oCtaAutClieMO.createNew(oC1);
			}
			else
			{
				res = oCtaAutClieMO.save(oC1);
			}
		}
		catch(Exception ex)
		{
			res = false;
		}
		
		return res;
	}
	
	/**
	 * Deletes only an account that exists, and returns false when none is found.
	 */
	public boolean deleteCuentaCliente(TNCtaAutClie oC1)
	{
		boolean res = false;
		
		try
		{
			TNCtaAutClie Cuenta = oCtaAutClieMO.getById(oC1.CodNvCliente, oC1.NumNvCuentaAutorizada);
			if (!Cuenta.isEmpty())
			{
				res = oCtaAutClieMO.delete(oC1);
			}
		}
		catch(Exception ex)
		{
			res = false;
		}
		
		return res;
	}
	
	public ArrayList<TNDir> getDirDesp(String CodNvCliente)
	{
		ArrayList<TNDir> res = new ArrayList<TNDir>();
		
		try
		{
			res = oDirMO.getById(CodNvCliente, TipoDirNCli.DES.getValue());
		}
		catch(Exception ex)
		{
			res = new ArrayList<TNDir>();
		}
		
		return res;
	}
	
	public TNDir getDirDesp(String CodNvCliente, String NumNvDirDesp)
	{
		TNDir res = new TNDir();
		
		try
		{
			res = oDirMO.getById(CodNvCliente, NumNvDirDesp, TipoDirNCli.DES.getValue());
		}
		catch(Exception ex)
		{
			res = new TNDir();
		}
		
		return res;
	}
	
	/**
	 * Deletes only when an address with the same client, number and type is found.
	 */
	public boolean deleteDirDespacho(TNDir oC1)
	{
		boolean res = false;
		
		try
		{
			TNDir Dir = oDirMO.getById(oC1.CodNvCliente, 
				oC1.NumNvDirDesp, oC1.CodTipoDir);
			if (!Dir.isEmpty())
			{
				res = oDirMO.delete(oC1);
			}
		}
		catch(Exception ex)
		{
			res = false;
		}
		
		return res;
	}
	
	public ArrayList<String> getALLCanal()
	{
		return oCanalMO.getALLString();
	}
	
	public CanalO getCanalByDesc(String Desc)
	{
		return oCanalMO.getCanalByNom(Desc);
	}
	
	/**
	 * Returns only the descriptions; getClaseClienteByDesc maps a chosen description back to its
	 * object.
	 */
	public ArrayList<String> getAllClaseCliente()
	{
		ArrayList<String> res = new ArrayList<String>();
		
		try
		{
			ArrayList<ClienteClaseO> lst = new ArrayList<ClienteClaseO>();
			
			lst = oClaseCliMO.getALLClienteClase();
			
			for (ClienteClaseO cC : lst)
			{
				res.add(cC.DescClaseCliente);
			}
		}
		catch(Exception ex)
		{
			res = new ArrayList<String>();
		}
		
		return res;
	}
	
	public ClienteClaseO getClaseClienteByDesc(String Desc)
	{
		ClienteClaseO res = new ClienteClaseO();
		
		try
		{
			res = oClaseCliMO.getClaseByDesc(Desc);
		}
		catch(Exception ex)
		{
			res = new ClienteClaseO();
		}
		
		return res;
	}
	
	/**
	 * Deletes, child rows first, every synced client that getCabClientesSyncForClean returns for
	 * diasMax. An exception ends the loop without being reported.
	 */
	public void cleanNuevosClientesSync(int diasMax)
	{
		try
		{
			ArrayList<TNClieCab> lst = new ArrayList<TNClieCab>();
			
			lst = oCabeceraMO.getCabClientesSyncForClean(diasMax);
			for (TNClieCab oC : lst)
			{
				deleteNuevoCliente(getNuevoCliente(oC.CodNvCliente));
			}
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * Removes every draft client and then clears the visit register.
	 */
	public void cleanNuevosClientesBorrador()
	{
		try
		{
			ArrayList<TNClieCab> lst = new ArrayList<TNClieCab>();
			
			lst = oCabeceraMO.getClientesBorrador();
			for (TNClieCab oC : lst)
			{
				deleteNuevoCliente(getNuevoCliente(oC.CodNvCliente));
			}
		  //vaciamos el registro de visitas
			oRegistroVistaBO.cleanRegistroVisitas();
		}
		catch(Exception ex)
		{
		}
	}
}
