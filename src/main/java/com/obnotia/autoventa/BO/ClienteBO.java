/*
 * Answers customer queries for the UI. Each method creates fresh model objects (the *MO classes)
 * and shapes their results: customer records, dispatch address lists and the lookup from display
 * text back to a code, comuna name/code translation over "code|name" strings, credit balance
 * updates after a sale or payment, and on/off menu flags read from general parameters. The methods
 * share no state apart from the TAG constant. Most lookups catch exceptions and return an empty
 * object, list or string instead.
 */
package com.obnotia.autoventa.BO;

import android.util.Log;

import com.obnotia.autoventa.Model.ClieDirDespMO;
import com.obnotia.autoventa.Model.ClieDirDespO;
import com.obnotia.autoventa.Model.ClieMatrizMO;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CondVentaMO;
import com.obnotia.autoventa.Model.MaeCreditoClienteMO;
import com.obnotia.autoventa.Model.MaeCreditoClienteO;
import com.obnotia.autoventa.Model.ParamGen;
import com.obnotia.autoventa.Model.ParamGenMO;
import com.obnotia.autoventa.Model.TDocNvDir;
import com.obnotia.autoventa.Model.ZonaVendedor;
import com.obnotia.autoventa.Model.ZonaVendedorMO;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;
import com.obnotia.autoventa.Model.vComunaMO;

import java.util.ArrayList;

public class ClienteBO {
	private static final String TAG="ClienteBO";

	public ZonaVendedor getZonaVendedor(String codVendedor)
	{
		ZonaVendedorMO oZonaVendedorMO=new ZonaVendedorMO();
		ZonaVendedor oZonaVendedor=oZonaVendedorMO.getById(codVendedor);

		return oZonaVendedor;
	}

	/**
	 * On any exception this logs the message and returns a new, empty ClieMatrizO, so callers get
	 * an object rather than null.
	 */
	public ClieMatrizO getClienteMatrizById(String CodCliente)
	{
		ClieMatrizMO oClieMatrizMO=new ClieMatrizMO();
		ClieMatrizO oClieMatrizO=new ClieMatrizO();
		try {
			oClieMatrizO= oClieMatrizMO.getItemById(CodCliente);
		} catch (Exception e) {
			oClieMatrizO=new ClieMatrizO();
			Log.d("getClienteMatrizById", e.getMessage());
		}
		return  oClieMatrizO;
	}

	/**
	 * Returns every detail row for the customer; a failure is logged and yields an empty list.
	 */
	public ArrayList<vClienteDetalle> getvClienteDetalleById(String CodCliente)
	{
		ArrayList<vClienteDetalle>  oClienteDetalle=new ArrayList<vClienteDetalle>();
		try {
			vClienteDetalleMO oClienteDetalleMO=new vClienteDetalleMO();
			oClienteDetalle= oClienteDetalleMO.getClienteDetalle(CodCliente);
		} catch (Exception e) {
			oClienteDetalle=new ArrayList<vClienteDetalle>();
			Log.d("getvClienteDetalleById", e.getMessage());
		}
		return oClienteDetalle;

	}

	/**
	 * Unlike the list variant, this method and the one-argument overload below return an empty
	 * vClienteDetalle on failure without logging.
	 */
	public vClienteDetalle getClienteDetalleById(String idCliente,String idSucursal)
	{
		vClienteDetalle oClienteDetalle=new vClienteDetalle();
		try {
			vClienteDetalleMO oClienteDetalleMO=new vClienteDetalleMO();
			oClienteDetalle= oClienteDetalleMO.getClienteDetalle(idCliente,idSucursal);
		} catch (Exception e) {
			oClienteDetalle=new vClienteDetalle();
		}
		return oClienteDetalle;

	}

	public vClienteDetalle getClienteDetalleById(String codSucursal)
	{
		vClienteDetalle oClienteDetalle=new vClienteDetalle();
		try {
			vClienteDetalleMO oClienteDetalleMO=new vClienteDetalleMO();
			oClienteDetalle= oClienteDetalleMO.getClienteDetalleBySuc(codSucursal);
		} catch (Exception e) {
			oClienteDetalle=new vClienteDetalle();
		}
		return oClienteDetalle;

	}

	/**
	 * Produces each detail row's CmDir followed by a final "Otra" entry. "Otra" is appended even
	 * after an error empties the list, so two rows give [dir1, dir2, "Otra"].
	 */
	@Deprecated
	public ArrayList<String> getClienteDir(String CodCliente)
	{
		ArrayList<vClienteDetalle> oArrayvClienteDetalle= getvClienteDetalleById(CodCliente);

		ArrayList<String> oArregloDirString= new ArrayList<String>();
		try {
			for (vClienteDetalle oClienteDetalle :oArrayvClienteDetalle) {
				oArregloDirString.add(oClienteDetalle.CmDir);
			}
		} catch (Exception e) {
			oArregloDirString=new ArrayList<String>();
		}
		oArregloDirString.add("Otra");
		return oArregloDirString;
	}

	/**
	 * Builds the dispatch address choices from the customer's saved addresses, in the order
	 * getDireccionesByCliente returns them.
	 */
	public ArrayList<String> getClienteDirDespacho(String CodCliente,String Folio)
	{
		ClieDirDespMO oClieDirDespMO=new ClieDirDespMO();
		VentaBO oVentaBO=new VentaBO();
		ArrayList<ClieDirDespO> oArrayClieDirDespO= oClieDirDespMO.getDireccionesByCliente(CodCliente);
		TDocNvDir oDirecNV =oVentaBO.getDirNotaVenta(Folio);

		ArrayList<String> oArregloDirString=new ArrayList<String>();
		for (ClieDirDespO clieDirDespO : oArrayClieDirDespO) {
			// Shown as "Direccion1, Direccion2", the text getCodDirDespacho and getStringDirDespacho
			// match; getComuna rescans the whole comuna list on every call.
			if(!(getComuna(clieDirDespO.CodComuna).equals("")))
			{
				oArregloDirString.add(clieDirDespO.Direccion1.trim()+", "+clieDirDespO.Direccion2.trim());
			}
			else{
				// When CodComuna is not found in the comuna list, only Direccion1 is shown.
				oArregloDirString.add(clieDirDespO.Direccion1.trim());
			}
		}
		// If the sale note has its own address, it is appended as "calle numero, comuna" and no
		// "Otra" is added. Otherwise an empty placeholder is inserted when the list is still
		// empty, then "Otra", so a customer with no saved addresses gets ["", "Otra"].
		if(!oDirecNV.isEmpty()) {
			oArregloDirString.add(oDirecNV.DIR_CALLE + " " + oDirecNV.DIR_NUMERO+", "+ getComuna(oDirecNV.CodComuna));
		}
		else{
			if(oArregloDirString.size()<1){oArregloDirString.add("");}
			oArregloDirString.add("Otra");
		}

		return oArregloDirString;
	}


	/**
	 * Quotation variant: it always joins Direccion1 and Direccion2 without the comuna check, adds
	 * no "Otra" entry, and returns [""] when the customer has no saved addresses.
	 */
	public ArrayList<String> getClienteDirDespachoCotizacion(String CodCliente,String idCotizacion)
	{
		ClieDirDespMO oClieDirDespMO=new ClieDirDespMO();
		VentaBO oVentaBO=new VentaBO();
		ArrayList<ClieDirDespO> oArrayClieDirDespO= oClieDirDespMO.getDireccionesByCliente(CodCliente);

		ArrayList<String> oArregloDirString=new ArrayList<String>();
		for (ClieDirDespO clieDirDespO : oArrayClieDirDespO) {
			oArregloDirString.add(clieDirDespO.Direccion1.trim()+", "+clieDirDespO.Direccion2.trim());
		}
		if(oArregloDirString.size()<1){oArregloDirString.add("");}

		return oArregloDirString;
	}




	/**
	 * Turns an address code into display text. A non-null blank CodDir takes the address from the
	 * sale note for folio; any other value, null included, is looked up by customer and code.
	 * Failures are logged and leave the empty string.
	 */
	public String getStringDirDespacho(String CodDir,String CodCliente,String folio)
	{
		String direccion="";
		try {
			VentaBO oVentaBO=new VentaBO();
			TDocNvDir oDirecNV =new TDocNvDir();
			if((CodDir!=null)&&(CodDir.trim().equalsIgnoreCase(""))) {
				TDocNvDir oTDocNvDir=oVentaBO.getDirNotaVenta(folio);
				direccion=oTDocNvDir.DIR_CALLE + " " + oTDocNvDir.DIR_NUMERO+", "+ getComuna(oTDocNvDir.CodComuna);
			}
			else{
				ClieDirDespO oClieDirDespO = new ClieDirDespMO().getDireccionesByCod(CodCliente, CodDir);
				if (!oClieDirDespO.isEmpty()) {
					direccion = oClieDirDespO.Direccion1.trim() + ", " + oClieDirDespO.Direccion2.trim();
				}
			}
		}catch (Exception e)
		{
			Log.d("ClienteBO",e.getMessage());
		}
			return direccion;
	}

	/**
	 * Maps display text back to an address code by looking the text up as a name for the customer.
	 * The empty string and a single space return "" without a query, while null is passed on to
	 * the lookup; no match also gives "".
	 */
	public String getCodDirDespacho(String direccion,String CodCliente)
	{
		if(direccion!=null) {
			if ((direccion.equalsIgnoreCase("")) || ((direccion.equals(" ")))){
				return "";
			}
		}

			ClieDirDespMO oClieDirDespMO=new ClieDirDespMO();
			ClieDirDespO oClieDirDespO = oClieDirDespMO.getDireccionesByNom(CodCliente, direccion);
			if(!oClieDirDespO.isEmpty()) {
					return oClieDirDespO.CodDireccion;
			}

		return "";
	}

	/**
	 * Same lookup as getCodDirDespacho, but returns the whole record, or a new empty ClieDirDespO
	 * for blank input or no match.
	 */
	public ClieDirDespO getDirDespacho(String direccion,String CodCliente)
	{
		if(direccion!=null) {
			if ((direccion.equalsIgnoreCase("")) || ((direccion.equals(" ")))){
				return new ClieDirDespO();
			}
		}

		ClieDirDespMO oClieDirDespMO=new ClieDirDespMO();
		ClieDirDespO oClieDirDespO = oClieDirDespMO.getDireccionesByNom(CodCliente, direccion);
		if(!oClieDirDespO.isEmpty()) {
			return oClieDirDespO;
		}

		return new ClieDirDespO();
	}

	/**
	 * Each entry is read as "code|name" and the second piece is kept, so "101|Centro" yields
	 * "Centro". Null entries are skipped, and so are entries without a second piece, such as
	 * "101|", because split drops the trailing empty string.
	 */
	public ArrayList<String> getComunas() {
		vComunaMO oComunaMO =new vComunaMO();
		ArrayList<String> oAllComunasString =oComunaMO.getALLComunasString();
		String[] oComunaStringAux={};
		ArrayList<String> oAllComunasStringRes=new ArrayList<String>();
		for (String oComuna:oAllComunasString) {
			if(oComuna!=null) {
				oComunaStringAux = oComuna.split("\\|");
				if (oComunaStringAux.length>1) {
					oAllComunasStringRes.add(oComunaStringAux[1]);
				}
			}
		}
		return oAllComunasStringRes;
	}

	/**
	 * Reloads the full comuna list on every call and returns the name of the first entry whose
	 * code equals idComuna exactly, or "" when none matches.
	 */
	public String getComuna(String idComuna)
	{
		vComunaMO oComunaMO =new vComunaMO();
		ArrayList<String> oAllComunasString =oComunaMO.getALLComunasString();
		String[] oComunaStringAux={};
		for (String oComuna:oAllComunasString) {
			if(oComuna!=null) {
			oComunaStringAux = oComuna.split("\\|");
				if (oComunaStringAux.length>1) {
					if (oComunaStringAux[0].equals(idComuna)) {
						return oComunaStringAux[1];
					}
				}
			}
		}
		return "";
	}

	/**
	 * Reverse of getComuna: an exact, case-sensitive match on the name returns the code of the
	 * first hit, or "" when none matches.
	 */
	public String getCodComuna(String comuna)
	{
		vComunaMO oComunaMO =new vComunaMO();
		ArrayList<String> oAllComunasString =oComunaMO.getALLComunasString();
		String[] oComunaStringAux={};
		for (String oComuna:oAllComunasString) {
			if(oComuna!=null) {
				oComunaStringAux = oComuna.split("\\|");
				if (oComunaStringAux.length > 1) {
					if (oComunaStringAux[1].equals(comuna)) {
						return oComunaStringAux[0];
					}
				}
			}
		}
		return "";
	}



	/**
	 * Applies a transaction amount to the customer's credit record and saves it. For "NV" the
	 * folio is resolved as a branch code to its customer, and the amount moves from available to
	 * used: available 1000 and used 200 with montoTrn 150 become 850 and 350. For "CO" the folio
	 * is the customer code and the amount moves back. Returns false when no record is found or any
	 * exception occurs, a null tipoTrn included.
	 */
	public boolean ActualizaCreditoCliente(String folio,String tipoTrn, float montoTrn) {

		MaeCreditoClienteMO oMaeCreditoClienteMO = new MaeCreditoClienteMO();
		MaeCreditoClienteO oMaeCreditocliente;
		String CodCliente="";
		boolean resultado = false;
		try {

			if(tipoTrn.equals("NV"))
			{
				vClienteDetalle oClienteDetalle=new vClienteDetalleMO().getClienteDetalleBySuc(folio);
				CodCliente=oClienteDetalle.CodCliente;
			}else if(tipoTrn.equals("CO"))
			{
				CodCliente=folio;
			}

			// For any other tipoTrn, CodCliente stays ""; if a record exists under that key, it is
			// saved unchanged and true is returned.
			oMaeCreditocliente = oMaeCreditoClienteMO.getById(CodCliente);
			if (!oMaeCreditocliente.isEmpty()) {

				if (tipoTrn.equals("NV")) { //Venta
						oMaeCreditocliente.CreditoDisponible = oMaeCreditocliente.CreditoDisponible - montoTrn;
						oMaeCreditocliente.CreditoUtilizado = oMaeCreditocliente.CreditoUtilizado  + montoTrn;
				}else if (tipoTrn.equals("CO")) { //Abono
					oMaeCreditocliente.CreditoDisponible = oMaeCreditocliente.CreditoDisponible +montoTrn;
					oMaeCreditocliente.CreditoUtilizado= oMaeCreditocliente.CreditoUtilizado - montoTrn;
				}
				oMaeCreditoClienteMO.save(oMaeCreditocliente);
				resultado = true;
			}
		} catch (Exception e) {
			Log.d("ActualizaCreditoCliente", "Error :" + e.getMessage());
		}
		return resultado;
	}

	/**
	 * Reads the branch's CmCodCondicionVenta and passes it to CondVentaMO.getAllDescMenor; any
	 * exception gives an empty list.
	 */
	public ArrayList<String> getCondVenta(String idCliente,String idSucursal)
	{
		ArrayList<String> oAllCondVentaString;
		try{
			vClienteDetalleMO oClienteDetalleMO=new vClienteDetalleMO();
			vClienteDetalle oClienteDetalle=new vClienteDetalle();
			oClienteDetalle=oClienteDetalleMO.getClienteDetalle(idCliente,idSucursal);
			oAllCondVentaString=new CondVentaMO().getAllDescMenor(oClienteDetalle.CmCodCondicionVenta);
		}
		catch(Exception e) {
			Log.v("Error getCondVenta","Descripcion" + e.getMessage());
			oAllCondVentaString=new ArrayList<String>();
		}
		return oAllCondVentaString;
	}
	/**
	 * Returns the index of the first element equal to valor, or -1 when absent. A null list, or a
	 * null element met before the match, throws inside the try and also yields -1.
	 */
	public int getCondVentaIdxByDesc(ArrayList<String> list, String valor) {
		int idx = -1;
		try{
			for (int i=0, dim=list.size(); i<dim; i++)
				if (list.get(i).equals(valor)) {
					idx = i;
					break;
				}
		}
		catch(Exception e) {
			Log.v("Error getCondVenta","Descripcion" + e.getMessage());
		}
		return idx;
	}



	/**
	 * Menu flag: true only when the parameter record exists, is not empty and its ValorParametro
	 * equals "1" ignoring case. The three methods below apply the same rule to TKPI, TCOBRANZA and
	 * TCOTIZACIONES.
	 */
	public boolean Mostrar_menuPromociones() {
		ParamGen oParam = new ParamGen();
		oParam = new ParamGenMO().getById("TPROMOCIONES");
		if ((oParam != null)) {
            return (!oParam.isEmpty() && oParam.ValorParametro != null && !oParam.ValorParametro.isEmpty() && oParam.ValorParametro.equalsIgnoreCase("1"));
        }
        return false;
	}

	public boolean Mostrar_menuKPI() {
		ParamGen oParam = new ParamGen();
		oParam = new ParamGenMO().getById("TKPI");
		if ((oParam != null)) {
            return (!oParam.isEmpty() && oParam.ValorParametro != null && !oParam.ValorParametro.isEmpty() && oParam.ValorParametro.equalsIgnoreCase("1"));
        }
        return false;
	}

	public boolean Mostrar_menuCobranza() {
    		ParamGen oParam = new ParamGen();
    		oParam = new ParamGenMO().getById("TCOBRANZA");
    		if ((oParam != null)) {
                return (!oParam.isEmpty() && oParam.ValorParametro != null && !oParam.ValorParametro.isEmpty() && oParam.ValorParametro.equalsIgnoreCase("1"));
            }
            return false;
    	}

	public boolean Mostrar_menuCotizaciones() {
		ParamGen oParam = new ParamGen();
		oParam = new ParamGenMO().getById("TCOTIZACIONES");
		if ((oParam != null)) {
			return (!oParam.isEmpty() && oParam.ValorParametro != null && !oParam.ValorParametro.isEmpty() && oParam.ValorParametro.equalsIgnoreCase("1"));
		}
		return false;
	}
}
