// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker
// (Play services is a host program): the app only names this type for a field.
package com.google.android.gms.maps.model;

public final class Marker {
    private Marker() {
    }
}
