// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer (Play services
// is a host program, not a library on a registry): there is nothing to prepare for the stand-in
// BitmapDescriptorFactory.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
