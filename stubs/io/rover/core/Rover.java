/* Plain stand-in for the Rover location SDK, which no registry serves: it keeps the location grants it is told. */
package io.rover.core;

import java.util.HashMap;
import java.util.Map;

public class Rover {

    private static final Map<String, Boolean> locationPermissions = new HashMap<>();

    public static void locationPermissionChanged(String permission, boolean granted) {
        locationPermissions.put(permission, granted);
    }

    public static Map<String, Boolean> getLocationPermissions() {
        return locationPermissions;
    }
}
