/*
 * Pairs a map position with display data (icon, text, visibility flag, a Google Maps Marker
 * reference and a free-form string) and measures distances from that position. Both distance
 * methods copy coordinates into android.location.Location objects and return distanceTo, in
 * meters, widened to double.
 */
package com.obnotia.autoventa;

import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class GeoLocation {
    /**
     * Inner, non-static class, so each instance belongs to a GeoLocation; the constructor creates
     * one, but Position stays null until set.
     */
    public class Marker2 {
        public LatLng Position = null;

        public LatLng getPosition() {
            return Position;
        }
    }

    public Marker2 Location = null;
    public BitmapDescriptor Icon = null;
    public String Text = "";
    public boolean isVisible = false;
    public Marker ReferenceObject = null;
    public String RefData = "";

    public GeoLocation() {
        Location = new Marker2();
    }


    /**
     * Here Location.getPosition() is the field, while new Location(...) is the android class;
     * Position must be set first or the call throws NullPointerException.
     */
    public double GetDistanceBetween(double dLat, double dLon) {
        Location loc1 = new Location("point A");
        loc1.setLatitude(Location.getPosition().latitude); //latitude
        loc1.setLongitude(Location.getPosition().longitude); //longitude

        Location loc2 = new Location("point B");
        loc2.setLatitude(dLat);
        loc2.setLongitude(dLon);

        return loc1.distanceTo(loc2);

    }
    /**
     * Both this object and geo need a non-null Position.
     */
    public double GetDistanceFromThis(GeoLocation geo) {
        Location loc1 = new Location("point A");
        loc1.setLatitude(Location.getPosition().latitude); //latitude
        loc1.setLongitude(Location.getPosition().longitude); //longitude

        Location loc2 = new Location("point B");
        loc2.setLatitude(geo.Location.getPosition().latitude);
        loc2.setLongitude(geo.Location.getPosition().longitude);

        return loc1.distanceTo(loc2);

    }
}
