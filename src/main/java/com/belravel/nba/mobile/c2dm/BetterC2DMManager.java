package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.geofence.model.GeofenceConfig;
import com.belravel.nba.mobile.geofence.model.YCGeofence;
import com.belravel.nfl.lions.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's push registration and notification tags.
 */
public class BetterC2DMManager {

    public static final String KEY_GEOFENCED_PUSH_ENABLED = "geofenced_push_enabled";
    public static final String KEY_TAG_ENABLED_PREFIX = "notification_tag_enabled_";

    /** The push token, set by the push service. */
    public static String REGISTRATION_KEY;
    /** The id of the device the token was issued to. */
    public static String REGISTRATION_DEVICE_ID;

    public static boolean geofencedPushEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_GEOFENCED_PUSH_ENABLED, false);
    }

    /** The tags of the geofences the device is inside. */
    public static Set<String> getGeofenceTags() {
        Set<String> tags = new HashSet<>();
        GeofenceConfig config = GeofenceManager.getCurrentConfig(NBAMobileApplication.getInstance());
        if (config != null) {
            for (YCGeofence geofence : config.getEnteredGeofences()) {
                tags.add(geofence.tag);
            }
        }
        return tags;
    }

    /** The app's notification tags, each with its saved enabled state. */
    public static ArrayList<NotificationTag> getTagData() {
        return readTags(R.array.notification_tags);
    }

    /** Other teams' tags, or null when the app has none. */
    public static ArrayList<NotificationTags> getAllTeamsTagData() {
        NotificationTags tags = readTags(R.array.all_teams_notification_tags);
        if (tags.isEmpty()) {
            return null;
        }
        ArrayList<NotificationTags> allTeams = new ArrayList<>();
        allTeams.add(tags);
        return allTeams;
    }

    private static NotificationTags readTags(int arrayId) {
        Context context = NBAMobileApplication.getInstance();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        NotificationTags tags = new NotificationTags();
        for (String id : context.getResources().getStringArray(arrayId)) {
            tags.add(new NotificationTag(id, preferences.getBoolean(KEY_TAG_ENABLED_PREFIX + id, false)));
        }
        return tags;
    }
}
