/*
 * Answers whether the network or GPS location provider is enabled. Both checks go through
 * providerEnabled, which asks the application instance's LocationManager system service.
 */
package com.belravel.common.android.location;

import android.content.Context;
import android.location.LocationManager;

import com.belravel.nba.mobile.application.NBAMobileApplication;

/**
 * Reads whether the device's location providers are on, through the application context.
 */
public class YinzLocationManager {

    public static boolean networkEnabled() {
        return providerEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean gpsEnabled() {
        return providerEnabled(LocationManager.GPS_PROVIDER);
    }

    private static boolean providerEnabled(String provider) {
        LocationManager manager = (LocationManager) NBAMobileApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager service reads as disabled rather than throwing.
        return manager != null && manager.isProviderEnabled(provider);
    }
}
