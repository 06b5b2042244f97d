/*
 * Reads geofence state from a private SharedPreferences file named by PREFERENCES.
 * getCurrentConfig parses the JSON under KEY_CONFIG into a GeofenceConfig, marking as entered each
 * geofence whose name appears in the entered list; getEventsString returns the raw event log text.
 * BetterC2DMManager turns the entered geofences into notification tags.
 */
package com.belravel.nba.mobile.geofence;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.nba.mobile.geofence.model.GeofenceConfig;
import com.belravel.nba.mobile.geofence.model.YCGeofence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the saved geofence configuration and event log. The configuration is JSON:
 * {"geofences": [{"name": ..., "tag": ...}], "entered": [names]}.
 */
public class GeofenceManager {

    public static final String PREFERENCES = "Geofences";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_EVENTS = "events";

    /** The saved configuration, or null when there is none or it cannot be read. */
    public static GeofenceConfig getCurrentConfig(Context context) {
        String saved = preferences(context).getString(KEY_CONFIG, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            JSONArray geofences = json.getJSONArray("geofences");
            // The entered array is optional and its absence means no geofence is entered, whereas
            // a missing geofences array throws and the method returns null.
            JSONArray entered = json.optJSONArray("entered");
            List<YCGeofence> all = new ArrayList<>();
            Set<YCGeofence> inside = new HashSet<>();
            for (int i = 0; i < geofences.length(); i++) {
                JSONObject item = geofences.getJSONObject(i);
                // A geofence without a name throws and voids the whole configuration; a missing
                // tag takes optString's default rather than null.
                YCGeofence geofence = new YCGeofence(item.getString("name"), item.optString("tag"));
                all.add(geofence);
                // Each geofence is checked against every entered name, e.g. 3 geofences and 2
                // entered names make 6 comparisons; two geofences sharing a name are both marked
                // entered.
                for (int j = 0; entered != null && j < entered.length(); j++) {
                    if (geofence.name.equals(entered.getString(j))) {
                        inside.add(geofence);
                    }
                }
            }
            return new GeofenceConfig(all, inside);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getEventsString(Context context) {
        // Returns the empty string, not null, when no log is saved.
        return preferences(context).getString(KEY_EVENTS, "");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
