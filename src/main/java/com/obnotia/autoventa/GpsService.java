/*
 * Android service that keeps the device's latitude and longitude in public static fields for other
 * code to read. onCreate registers a network listener every second and a fine-accuracy listener on
 * the best provider every ten seconds. A network fix is ignored while the last fine fix is less
 * than a minute old, and every accepted fix stamps Globales.LastGPSTime. The static
 * GetExactLocation and GetCoarseLocation read last-known fixes through svrContext, which onCreate
 * sets, and onDestroy removes the listeners and clears ServiceRunning.
 */
package com.obnotia.autoventa;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Timer;

/**
 * Being a LocationListener itself lets onDestroy pass this to removeUpdates along with the inner
 * listeners.
 */
public class GpsService extends Service implements LocationListener {

    /**
     * Holds the running service once onCreate starts; a null value sends the static helpers into
     * their catch, so they return the default pair.
     */
    public static Context svrContext;
    public static boolean UseExactLocation;
    public static boolean ServiceRunning;
    public static boolean GotLocation;
    public static boolean bAutoUpdateRunning;
    /**
     * Stays null until a fine fix arrives, so the coarse listener's before() throws and its catch
     * stores the network fix anyway.
     */
    public static Calendar LastGpsExact;


    LocationManager locationManager = null;
    LocationManager locationManageGPS = null;
    String locationProvider = "";
    String locationProviderGPS = "";
    /**
     * Default coordinates, replaced by each accepted fix and by the last-known reads in onCreate.
     */
    public static double Latitude = -33.647564;
    public static double Longitud = -70.711198;


    boolean SalasHasStarted = false;
    Handler handlerSalas = new Handler();
    Timer timerSalas = new Timer();


    /**
     * Stored in fields so that onDestroy removes exactly the instances that were registered.
     */
    LocationListener GPSCOARSE = null;
    LocationListener GPSFINE = null;
    Thread background = null;

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onCreate() {
        svrContext = this;

        GPSCOARSE = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // Age check on the last fine fix: a fine fix 30 s old is not before now minus one
                // minute, so this network fix is discarded; a fine fix 2 minutes old is, so it is
                // stored.
                try {
                    Calendar CheckFecha = Calendar.getInstance();
                    CheckFecha.add(Calendar.MINUTE, -1);
                    if (LastGpsExact.before(CheckFecha)) {
                        Latitude = location.getLatitude();
                        Longitud = location.getLongitude();
                        GotLocation = true;
                        Globales.LastGPSTime = Calendar.getInstance();
                    }
                } catch (Exception e) {
                    Latitude = location.getLatitude();
                    Longitud = location.getLongitude();
                    GotLocation = true;
                    Globales.LastGPSTime = Calendar.getInstance();

                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        // Stores every fine fix and resets LastGpsExact, which blocks network fixes for the next
        // minute.
        GPSFINE = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                Latitude = location.getLatitude();
                Longitud = location.getLongitude();
                GotLocation = true;
                Globales.LastGPSTime = Calendar.getInstance();
                LastGpsExact = Calendar.getInstance();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };




        try {
            boolean gotStart = false;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if(locationManager!=null) {

                locationProvider = LocationManager.NETWORK_PROVIDER;
                // 1000 ms minimum interval with 0 m minimum distance: updates are throttled by
                // time only.
                locationManager.requestLocationUpdates(locationProvider, 1000,0, GPSCOARSE);
                gotStart = true;

                // A null last-known fix throws on getLatitude, leaving gotStart true so the block
                // below tries again.
                try {
                    Location loc = locationManager.getLastKnownLocation(locationProvider);
                    Latitude = loc.getLatitude();
                    Longitud = loc.getLongitude();
                    gotStart = false;
                } catch (Exception ei) {

                }


            }

            locationManageGPS = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria cri = new Criteria();
            cri.setAccuracy(Criteria.ACCURACY_FINE);
            if(locationManageGPS!=null) {

                // enabledOnly is false, so a disabled provider can be chosen; a null result makes
                // requestLocationUpdates throw to the outer catch.
                locationProviderGPS = locationManageGPS.getBestProvider(cri, false);
                locationManageGPS.requestLocationUpdates(locationProviderGPS, 10000,0, GPSFINE);
                // Runs only when the first read failed, reading locationProvider, still the
                // network provider, via the second manager.
                if(gotStart){
                    Location loc = locationManageGPS.getLastKnownLocation(locationProvider);
                    Latitude = loc.getLatitude();
                    Longitud = loc.getLongitude();
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set whether or not registration succeeded, so it only records that onCreate has
        // completed.
        ServiceRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Removes this service as a listener, then the coarse listener registered on the same
            // manager.
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(GPSCOARSE);
        }
        if (locationManageGPS != null) {
            locationManageGPS.removeUpdates(GPSFINE);
        }
        // Cancels the timer; background is interrupted only when set, then cleared.
        timerSalas.cancel();

        if(background!=null){
            background.interrupt();
        }
        background = null;
        ServiceRunning = false;
    }

    /**
     * Writes the shared fields with no age check; if reading the fix throws, GotLocation is set
     * false.
     */
    @Override
    public void onLocationChanged(Location location) {

        try {
            Globales.LastGPSTime = Calendar.getInstance();
            Latitude = location.getLatitude();
            Longitud = location.getLongitude();
            GotLocation = true;
        } catch (Exception e) {
            e.printStackTrace();
            GotLocation = false;
        }

    }

    /**
     * Case-insensitive name check: "gps" going off clears UseExactLocation, any other provider
     * going off sets it.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (provider.equalsIgnoreCase("gps")) {
            UseExactLocation = false;
        } else {
            UseExactLocation = true;
        }
    }

    /**
     * Opposite of onProviderDisabled: "gps" coming on sets the flag, any other provider clears it.
     */
    @Override
    public void onProviderEnabled(String provider) {
        if (provider.equalsIgnoreCase("gps")) {
            UseExactLocation = true;
        } else {
            UseExactLocation = false;
        }


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Gives {latitude, longitude} from the medium-accuracy best provider's last-known fix, or from
     * GetCoarseLocation if that fix is null. The default pair is kept when no provider is found or
     * an exception is caught.
     */
    public static double[] GetExactLocation(){

        double[] FirstLoc = {-33.423562,-70.611963};
        try {
            LocationManager locationManageGPS;
            locationManageGPS = (LocationManager) svrContext.getSystemService(svrContext.LOCATION_SERVICE);
            Criteria cri = new Criteria();
            cri.setAccuracy(Criteria.ACCURACY_MEDIUM);
            String locationProviderGPS = locationManageGPS.getBestProvider(cri, false);
            if(locationProviderGPS!=null) {
                Location loc = locationManageGPS.getLastKnownLocation(locationProviderGPS);
                if (loc != null) {
                    FirstLoc[0] = loc.getLatitude();
                    FirstLoc[1] = loc.getLongitude();
                }else{
                    FirstLoc = GetCoarseLocation();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();

        }


        return FirstLoc;
    }
    /**
     * Gives {latitude, longitude} from the network provider's last-known fix; with no fix or on an
     * exception the default pair comes back.
     */
    public static double[] GetCoarseLocation(){

        double[] FirstLoc = {-33.423562,-70.611963};
        try {
            LocationManager locationManageGPS;
            locationManageGPS = (LocationManager) svrContext.getSystemService(svrContext.LOCATION_SERVICE);

                Location loc = locationManageGPS.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null) {
                    FirstLoc[0] = loc.getLatitude();
                    FirstLoc[1] = loc.getLongitude();
                }

        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return FirstLoc;
    }
}
