package com.belravel.nba.mobile.geofence.model;

/** A geofence and the notification tag it stands for. */
public class YCGeofence {

    public final String name;
    public final String tag;

    public YCGeofence(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }
}
