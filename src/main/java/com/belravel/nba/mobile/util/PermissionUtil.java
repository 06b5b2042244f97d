/*
 * Reports the grant state of each location permission in a permission result to Rover.
 */
package com.belravel.nba.mobile.util;

import android.Manifest;
import android.content.pm.PackageManager;

import io.rover.core.Rover;

public class PermissionUtil {

    /** Hands the location grants among the results to Rover; other permissions are skipped. */
    public static void propagateLocationPermsToRover(String[] permissions, int[] grantResults) {
        // Walks both arrays together and stops at the shorter one, so arrays of unequal length are
        // never indexed past either end.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])
                    || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i])) {
                // Only PERMISSION_GRANTED counts as granted; any other result code is reported to
                // Rover as false.
                Rover.locationPermissionChanged(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
