package com.obnotia.autoventa;

/**
 * Class which should been generated automatically by the Android build tools
 *
 */
public final class Manifest {
	
    /**
     * Custom permission names as constants, prefixed with the app package.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.obnotia.autoventa.permission.MAPS_RECEIVE";
    }
    
}
