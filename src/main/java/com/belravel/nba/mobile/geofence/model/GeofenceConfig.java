/*
 * Holds, in final fields, the full geofence list and the set of entered geofences as
 * GeofenceManager builds them; both collections are stored and returned exactly as passed, without
 * copying.
 */
package com.belravel.nba.mobile.geofence.model;

import java.util.List;
import java.util.Set;

/** All geofences of the app and those the device is inside. */
public class GeofenceConfig {

    private final List<YCGeofence> allGeofences;
    private final Set<YCGeofence> enteredGeofences;

    public GeofenceConfig(List<YCGeofence> allGeofences, Set<YCGeofence> enteredGeofences) {
        this.allGeofences = allGeofences;
        this.enteredGeofences = enteredGeofences;
    }

    public List<YCGeofence> getAllGeofences() {
        return allGeofences;
    }

    public Set<YCGeofence> getEnteredGeofences() {
        return enteredGeofences;
    }
}
