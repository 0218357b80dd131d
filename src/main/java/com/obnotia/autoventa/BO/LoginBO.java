/*
 * Handles login checks, on-demand sync and today's sync counters for one stored user, whose
 * credentials and service URL live in the config record read through vConfigParamMO. The
 * constructor sets up the shared databases in Globales and a SyncFunction, and Checklogin,
 * SyncOnDemand and GetInfoSync then use that SyncFunction. Checklogin compares the typed
 * credentials with the stored ones and asks the server only when none are stored or they differ.
 * When a different user is accepted, GetInfoSync's counts of today's records decide the result
 * code.
 */
package com.obnotia.autoventa.BO;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obnotia.autoventa.DA.DatabaseMan;
import com.obnotia.autoventa.DA.dbn_DatabaseMan;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Model.TMotivoNoVentaMO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoMO;
import com.obnotia.autoventa.Model.vCabeceraCotizacionMO;
import com.obnotia.autoventa.Model.vCabeceraVentaMO;
import com.obnotia.autoventa.Model.vConfigParam;
import com.obnotia.autoventa.Model.vConfigParamMO;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;
import java.util.Date;

public class LoginBO
{
	/**
	 * Bound to Globales.CurrActivity in the constructor; used for server validation, starting a
	 * sync and reading the last sync date.
	 */
	private SyncFunction gSync = null;
	
	public LoginBO()
	{
		// Globales.db and DBNAccess are created only once and then shared by every instance, so
		// DeleteOldData and other code reach the same databases.
		if (Globales.db == null)
		{
			Globales.db = new DatabaseMan(Globales.ApplicationContext);
		}
		if (Globales.DBNAccess == null)
		{
			Globales.DBNAccess = new dbn_DatabaseMan(Globales.ApplicationContext);
		}
		
		gSync = new SyncFunction(Globales.CurrActivity);
	}
	
	/**
	 * Returns -1 when either value is empty, and -2 right after a first login is accepted and
	 * saved. It returns 0 when the stored credentials match and the route has clients, also
	 * setting Globales.CurrUsuario. It returns -4 or -3 when the server accepts a different user,
	 * and otherwise the server's code, with "0" turned into 10.
	 */
	public int Checklogin(String prevUser, String newUser, Handler ooHa, Context callingAc)
	{
		vConfigParamMO oCM = new vConfigParamMO();
		vConfigParam oC = oCM.getConfigParam(Globales.ApplicationContext);
		int res = -2;

		String userName = "";
		String pass = "";

		userName = prevUser;
		pass = newUser;
		
		if (userName.equals("") || pass.equals(""))
		{
			return -1;
		}
		else
		{
			String prevUser2 = oC.User;
			String prevPass2 = oC.Password;
			//Primera vez que entra
			if (prevUser2.equals("") && prevPass2.equals(""))
			{
				if (oC.UrlWS.equals(""))
				{
					oC.UrlWS = Globales.URLWS_DEFAULT;
				}
				
				String resValidacion = "";
				resValidacion = gSync.ValidarUsuarioServer(oC.UrlWS, userName, pass); 
				if (resValidacion.equalsIgnoreCase("1"))
				{
					oC.User = userName;
					oC.Password = pass;
					oCM.Save(oC, callingAc);
					return -2;
				}
				else
				{
					if (resValidacion.equalsIgnoreCase("0"))
					{
						resValidacion = "10";
					}
					// Any server answer other than "1" is taken as a numeric code: "0" becomes 10,
					// while "3" stays 3.
					res = Integer.parseInt(resValidacion);
				}
			}

			if (userName.equals(prevUser2))
			{
				if (pass.equals(prevPass2))
				{
					RutaBO oRutaBO = new RutaBO();
					// Offline login succeeds only when this user's route has at least one client;
					// otherwise res stays -2.
					if (oRutaBO.GetAllClienteRuta("", oC.User).size() > 0)
					{
						Globales.CurrUsuario = oC.User;
						res = 0;
					}
				}
				else
				{
					String resValidacion = "";
					resValidacion = gSync.ValidarUsuarioServer(oC.UrlWS, userName, pass); 
					// A changed password is stored once the server accepts it, and res is left at
					// -2 in that case.
					if (resValidacion.equalsIgnoreCase("1"))
					{
						oC.Password = pass;
						oCM.Save(oC, callingAc);
					}
					else
					{
						if (resValidacion.equalsIgnoreCase("0"))
						{
							resValidacion = "10";
						}
						res = Integer.parseInt(resValidacion);
					}
				}
			}
			else
			{
				String resValidacion = "";
				resValidacion = gSync.ValidarUsuarioServer(oC.UrlWS, userName, pass); 
				if (resValidacion.equalsIgnoreCase("1"))
				{
					// Compara las ventas sincronizadas del dia con el total del dia
					String[] oLastSync = GetInfoSync();
					// Indexes 1 and 2 are today's synced and total sales, so 5 synced of 5 gives
					// -4 and 3 of 5 gives -3.
					if (oLastSync[1].equals(oLastSync[2]))
					{
						res = -4;
					}
					else
					{
						res = -3;
					}
				}
				else
				{
					if (resValidacion.equalsIgnoreCase("0"))
					{
						resValidacion = "10";
					}
					res = Integer.parseInt(resValidacion);
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Returns 0 once ExecSync has been started with the handler, -1 when no credentials are
	 * stored, and -2 if building the request throws.
	 */
	public int SyncOnDemand(Handler ooHa, Context callingAc)
	{
		vConfigParamMO oCM = new vConfigParamMO();
		vConfigParam oC = oCM.getConfigParam(callingAc);
		int res = 0;
		
		try
		{
			String user = "";
			String pass = "";
			ArrayList<String> lstValues = new ArrayList<String>();
			
			user = oC.User;
			pass = oC.Password;
			
			if (user.equals("") || user.equals("") || pass.equals(""))
			{
				res = -1;
			}
			else
			{
				DateHelper oDH = new DateHelper();
				String lastSync = oDH.parseDateToString(gSync.getLastSync());
				// The list is positional: service URL, user, password, last sync date as text,
				// device id, then app version.
				lstValues.add(oC.UrlWS);
				lstValues.add(oC.User);
				lstValues.add(oC.Password);
				lstValues.add(lastSync);
				lstValues.add(oC.IdDevice);
				lstValues.add(oC.IdAppVersion);
				
				gSync.ExecSync(lstValues, ooHa);
			}
		}
		catch(Exception ex)
		{
			Log.d("NOTAG", ex.getMessage());
			res = -2;
		}
		
		return res;
	}
	
	/**
	 * Empties every table of both shared databases, which the constructor must have created first.
	 */
	public void DeleteOldData()
	{
		Globales.db.ClearAllTable();
		Globales.DBNAccess.ClearAllTable();
	}
	
	/**
	 * Returns nine strings: the last sync date, then the synced and total counts for today for
	 * sales, payments, no-sale reasons and quotes, in that order. It returns null if any lookup
	 * throws.
	 */
	public String[] GetInfoSync()
	{
		vCabeceraVentaMO oCV = new vCabeceraVentaMO();
		vCabeceraCotizacionMO oCC = new vCabeceraCotizacionMO();
		TrnCabeceraPagoMO oCP = new TrnCabeceraPagoMO();
		TMotivoNoVentaMO oCM = new TMotivoNoVentaMO();
		String[] oRes = null;
		
		try
		{
			int res = 0;
			
			// The time of day is stripped so that each count covers the whole current day.
			Date oDNow = DateHelper.setNoTime(new Date());
			String lastSync = DateHelper.parseDateToString(gSync.getLastSync());
			res = oCV.GetCountCabeceraVentaSycnDia(oDNow);
			String nSyncV = Integer.toString(res);
			res = oCV.GetCountCabeceraVentaTotalDia(oDNow);
			String nTotalV = Integer.toString(res);
			res = oCP.GetCountCabeceraPagoSycnDia(oDNow);
			String nSyncP = Integer.toString(res);
			res = oCP.GetCountCabeceraPagoTotalDia(oDNow);
			String nTotalP = Integer.toString(res);
			res = oCM.GetCountMotivoNoVentaSycnDia(oDNow);
			String nSyncM = Integer.toString(res);
			res = oCM.GetCountMotivoNoVentaTotalDia(oDNow);
			String nTotalM = Integer.toString(res);
			res = oCC.GetCountCabeceraVentaSycnDia(oDNow);
			String nSyncC = Integer.toString(res);
			res = oCC.GetCountCabeceraVentaTotalDia(oDNow);
			String nTotalC = Integer.toString(res);
			
			oRes = new String[]{
				lastSync,
				nSyncV, nTotalV,
				nSyncP, nTotalP,
				nSyncM, nTotalM,
				nSyncC, nTotalC
			};
		}
		catch(Exception ex)
		{
			Log.d("NOTAG", ex.getMessage());
		}
		
		return oRes;
	}
	
	/**
	 * Replaces the stored user and password; the given URL is used only when no URL is stored yet.
	 */
	public void ProcesarCambioUsuario(String User, String Pass, String urlWS)
	{
		vConfigParamMO oCM = new vConfigParamMO();
		vConfigParam oC = oCM.getConfigParam(Globales.ApplicationContext);

		oC.User = User;
		oC.Password = Pass;
		if (oC.UrlWS.equals(""))
		{
			oC.UrlWS = urlWS;
		}
		oCM.Save(oC, Globales.ApplicationContext);
	}
}
