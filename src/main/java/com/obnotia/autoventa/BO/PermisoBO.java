/*
 * Holds app-wide permission and GPS flags in static fields, and checks whether the GPS location
 * provider is enabled.
 */
package com.obnotia.autoventa.BO;

import android.content.Context;
import android.location.LocationManager;

public class PermisoBO
{
	public Context context;
	public static boolean PermisoLocalizacion = false;
	public static boolean PermisoAlmacenamiento = false;
	public static boolean GpsActivo = false;
	
	static LocationManager locationManager;
	
	/**
	 * Stores the LocationManager in the static field on each call before querying it.
	 */
	public static boolean CheckGpsStatus(Context c)
	{
		locationManager = (LocationManager)c.getSystemService(c.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); 
	}
}
