/*
 * Robolectric tests for the hidden settings screen. They cover its sign-in, location and geofence
 * lines, how the preview, save and ads switches write preferences and static state, the location
 * services line, CMS logout, and which access level sees the test ad switch. launch() runs the
 * activity through setup and can carry a CMS auth response Uri whose advancedSettingsType value
 * gives the level. text() and colouredTexts() read views back as strings. Tests share the default
 * preferences and set static fields of the activity and AdService directly.
 */
package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.cms.CMSAuthActivity;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.nfl.lions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HiddenSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen's switches are expected to write to these default preferences.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    private static HiddenSettingsActivity launch(String level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiddenSettingsActivity.class);
        if (level != null) {
            // The response travels as a Uri extra, and the level is its advancedSettingsType query
            // value.
            intent.putExtra(CMSAuthActivity.EXTRA_CMS_AUTH_RESPONSE, Uri.parse("yc://cms/auth?advancedSettingsType=" + level));
        }
        // setup() runs create, start, post-create and resume, and makes the activity visible
        // before it is returned.
        return Robolectric.buildActivity(HiddenSettingsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each row becomes its trimmed text plus "+" when green or "-" for any other colour, joined by
     * spaces. For example, " A " in green and "B" in red give "A+ B-".
     */
    private static String colouredTexts(Activity activity, int listId) {
        ViewGroup list = activity.findViewById(listId);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            out.append(row.getText().toString().trim()).append(row.getCurrentTextColor() == Color.GREEN ? "+" : "-").append(' ');
        }
        // Drops the space left after the last row.
        return out.toString().trim();
    }

    @Test
    public void screenShowsTheAppsStateAndSavedSwitchesSurviveARelaunch() {
        // The screen is expected to show the ticket, user id and device token with their prefixes.
        BelravelAccountManager.signIn("ticket-1", "yinz-1", "device-1", "FAN", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // geofenced_push_enabled turns location alerts to Yes, and the breaking news tag
        // preference shows that tag in green.
        preferences.edit().putBoolean("geofenced_push_enabled", true).putBoolean("notification_tag_enabled_breaking_news", true).commit();
        // Two tagged geofences, the first listed under entered, plus an event log shown as is. The
        // entered geofence is expected green and the other not.
        app.getSharedPreferences("Geofences", Context.MODE_PRIVATE).edit()
                .putString("config", "{\"geofences\":[{\"name\":\"Ford Field\",\"tag\":\"game_start\"},{\"name\":\"Allen Park\",\"tag\":\"camp\"}],\"entered\":[\"Ford Field\"]}")
                .putString("events", "entered Ford Field").commit();

        // Mixed case here, while switchRules uses all lowercase, so the level is expected to match
        // regardless of case.
        HiddenSettingsActivity settings = launch("SuperUser");
        assertEquals("Logged in", text(settings, R.id.hidden_settings_sso_server_auth_status));
        assertEquals("SSO ticket: ticket-1", text(settings, R.id.hidden_settings_sso_server_ticket));
        assertEquals("YinzId: yinz-1", text(settings, R.id.hidden_settings_sso_server_yinzid));
        assertEquals("Device token: device-1", text(settings, R.id.hidden_settings_sso_server_device_token));
        assertEquals("Yes", text(settings, R.id.hidden_settings_location_permission));
        assertEquals("Yes", text(settings, R.id.hidden_settings_location_alerts));
        assertEquals("Ford Field+ Allen Park-", colouredTexts(settings, R.id.hidden_settings_geofence_list));
        assertEquals("breaking_news+ game_start+ final_score-", colouredTexts(settings, R.id.hidden_settings_geotag_list));
        assertEquals("entered Ford Field", text(settings, R.id.hidden_settings_geopush_event_log));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.test_ad_enable_container).getVisibility());

        ((Switch) settings.findViewById(R.id.hidden_settings_save_switch)).setChecked(true);
        ((Switch) settings.findViewById(R.id.hidden_settings_preview_switch)).setChecked(true);
        // Clearing the static flag first shows that initPreviewMode restores preview from what the
        // save switch stored, not from the value left in memory.
        HiddenSettingsActivity.isInPreviewMode = false;
        HiddenSettingsActivity.initPreviewMode(app);
        assertTrue(((Switch) launch("SuperUser").findViewById(R.id.hidden_settings_preview_switch)).isChecked());
    }

    @Test
    public void switchRules() {
        List<InPreviewEvent> events = new ArrayList<>();
        // Collects every InPreviewEvent posted during the test.
        RxBus.getInstance().register(InPreviewEvent.class, events::add);
        HiddenSettingsActivity settings = launch("superuser");
        Switch preview = settings.findViewById(R.id.hidden_settings_preview_switch), save = settings.findViewById(R.id.hidden_settings_save_switch),
                ads = settings.findViewById(R.id.hidden_settings_ads_switch);

        // Preview alone sets the static flag and posts one event, but stores nothing.
        preview.setChecked(true);
        assertTrue(HiddenSettingsActivity.isInPreviewMode);
        assertEquals(1, events.size());
        assertFalse(preferences.contains("preview_mode_is_enabled_cms"));

        save.setChecked(true);
        assertTrue(preferences.getBoolean("preview_mode_is_enabled_cms", false));
        assertTrue(preferences.getBoolean("preview_mode_is_saved_cms", false));
        // A true default makes this pass only if false was actually stored.
        assertFalse(preferences.getBoolean("yc_ads_are_enabled_cms", true));

        // A dummy entry makes the clearing of the ads map observable.
        AdService.adsMap.put("banner", new Object());
        // Turning ads on stores the flag, switches the ad app id and server base url, and empties
        // the map.
        ads.setChecked(true);
        assertTrue(preferences.getBoolean("yc_ads_are_enabled_cms", false));
        assertEquals("YC_ADS", AdService.PARAM_VALUE_APP_ID);
        assertEquals("http://127.0.0.1:8080/ads/", AdService.AD_SERVER_BASE_URL);
        assertTrue(AdService.adsMap.isEmpty());
        // Turning ads off restores this build's app id.
        ads.setChecked(false);
        assertEquals("NFL_DET", AdService.PARAM_VALUE_APP_ID);

        save.setChecked(false);
        // Turning save off empties the default preferences entirely, not only the keys above.
        assertTrue(preferences.getAll().isEmpty());
    }

    @Test
    public void locationServicesColours() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Each case gives network then GPS enabled, and the same index in texts and colours gives
        // the expected line and colour.
        boolean[][] cases = {{false, false}, {true, false}, {true, true}};
        String[] texts = {"No", "Wi-Fi only", "GPS and Wi-Fi"};
        int[] colours = {Color.RED, Color.YELLOW, Color.GREEN};
        for (int i = 0; i < cases.length; i++) {
            shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, cases[i][0]);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, cases[i][1]);
            // A fresh activity each round, as the line is expected to reflect the providers at
            // launch.
            TextView services = launch(null).findViewById(R.id.hidden_settings_location_services);
            assertEquals(texts[i], services.getText().toString());
            assertEquals(colours[i], services.getCurrentTextColor());
        }
    }

    @Test
    public void cmsLogoutClosesOnlyOnOk() {
        HiddenSettingsActivity settings = launch(null);
        settings.findViewById(R.id.cms_logout).performClick();
        // The logout button starts an activity for result, and its intent is captured from the
        // shadow.
        Intent logout = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity cms = Robolectric.buildActivity(CMSAuthActivity.class, logout).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cms).getResultCode());

        // A cancelled result keeps the screen open. A second click gives a new intent, and an OK
        // result for it finishes the screen.
        shadowOf(settings).receiveResult(logout, Activity.RESULT_CANCELED, null);
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.cms_logout).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void adsSwitchOnlyForSuperuser() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            // No level and the editor level both hide the test ad switch.
            for (String level : new String[]{null, "editor"}) {
                assertEquals(View.GONE, launch(level).findViewById(R.id.test_ad_enable_container).getVisibility());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }
}
