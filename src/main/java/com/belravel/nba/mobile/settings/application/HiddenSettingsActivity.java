/*
 * Builds a hidden diagnostics and preview screen whose switches change process-wide static flags
 * and can optionally persist them, and whose text views report account, push, location and
 * geofence state. initPreviewMode loads the three flags from default shared preferences into
 * static fields, and onCreate then seeds the switches from those fields, so stored values only
 * show if it has run first. Each switch writes its static field at once, and writes preferences
 * only while the save flag is on. The rest of onCreate is one-time read-only reporting built when
 * the screen is created; nothing refreshes it later.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.cms.CMSAuthActivity;
import com.belravel.nba.mobile.accounts.cms.CMSAuthManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.geofence.model.GeofenceConfig;
import com.belravel.nba.mobile.geofence.model.YCGeofence;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.lions.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class HiddenSettingsActivity extends ComponentActivity {
    private View settings;
    private View loginGroup;
    private EditText passwordField;
    /**
     * Public and static so other code can read the current mode without this activity; they
     * default to false until initPreviewMode loads them.
     */
    public static boolean isInPreviewMode;
    public static boolean isPreviewModeSaved;
    public static boolean isInAdsTestMode;
    private static final String KEY_PREVIEW_MODE_ENABLED = "preview_mode_is_enabled_cms";
    private static final String KEY_PREVIEW_MODE_SAVED = "preview_mode_is_saved_cms";
    private static final String KEY_YC_ADS_ENABLED = "yc_ads_are_enabled_cms";

    /**
     * Missing keys read as false, so after the save switch removes them all three flags come back
     * false on the next load.
     */
    public static void initPreviewMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isInPreviewMode = preferences.getBoolean(KEY_PREVIEW_MODE_ENABLED, false);
        isPreviewModeSaved = preferences.getBoolean(KEY_PREVIEW_MODE_SAVED, false);
        isInAdsTestMode = preferences.getBoolean(KEY_YC_ADS_ENABLED, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_settings_activity);
        settings = findViewById(R.id.hidden_settings);
        final ViewGroup testAdContainer = findViewById(R.id.test_ad_enable_container);
        final Button refreshButton = findViewById(R.id.refresh_segmentation);
        final Button logoutButton = findViewById(R.id.cms_logout);

        //Mark the app preview workflow as started the first time this screen is opened.
        SharedPreferences previewPreferences = getSharedPreferences("Application preview Preferences Filename", Context.MODE_PRIVATE);
        // The flag is set to true the first time this screen opens and is never reset here, so the
        // write runs at most once per install unless the file is cleared.
        Boolean firstTimePreviewWorkflow = previewPreferences.getBoolean("Application preview mode workflow status", false);
        if (!firstTimePreviewWorkflow){
            SharedPreferences.Editor postPreviewLogin = getSharedPreferences("Application preview Preferences Filename", Context.MODE_PRIVATE).edit();
            postPreviewLogin.putBoolean("Application preview mode workflow status", true);
            postPreviewLogin.apply();
        }

        // One editor is shared by every switch listener below; each apply commits whatever that
        // editor holds at that moment.
        final SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Uri cmsAuthResponse = null;
        String advancedSettingsTag = null;
        // The auth response is only present when the screen is opened with that extra; otherwise
        // advancedSettingsTag stays null and the test-ad section is hidden.
        if(getIntent().hasExtra(CMSAuthActivity.EXTRA_CMS_AUTH_RESPONSE)){
            cmsAuthResponse = getIntent().getParcelableExtra(CMSAuthActivity.EXTRA_CMS_AUTH_RESPONSE);
            if(cmsAuthResponse != null){
                advancedSettingsTag = cmsAuthResponse.getQueryParameter("advancedSettingsType");
            }
        }

        // Upper-casing with Locale.ROOT lets a value such as superuser match the SUPERUSER
        // constant regardless of device language; any other known type hides the container.
        if(!TextUtils.isEmpty(advancedSettingsTag) && CMSAuthManager.AdvancedSettingsType.valueOf(advancedSettingsTag.toUpperCase(Locale.ROOT)) == CMSAuthManager.AdvancedSettingsType.SUPERUSER){
            testAdContainer.setVisibility(View.VISIBLE);
        }else{
            testAdContainer.setVisibility(View.GONE);
        }

        /*
        **Close this screen once the logout flow returns successfully.
        */
        final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any other result code, such as a cancelled logout, leaves this screen open.
                    if (result.getResultCode() == RESULT_OK){
                        finish();
                    }
                });

        /*
        **Logging out of the CMS login session
        * */
        logoutButton.setOnClickListener(new View.OnClickListener() {
            // The logout intent is launched through the launcher registered above so its result
            // reaches the finish callback.
            @Override
            public void onClick(View view) {
                //Launching the authentication activity to logout of the app.
                Intent intent = CMSAuthManager.INSTANCE.cmsLogout(HiddenSettingsActivity.this);
                activityResultLauncher.launch(intent);
            }
        });

        /*
        **Force refresh the segmentation.
        * */
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh is routed as an internal action URL through the resolver, with this
                // activity as its context.
                YCUrlResolver.get().resolveUrl("yc://action/SEGMENTATION_REFRESH", HiddenSettingsActivity.this);
            }
        });

        /*
         * App-Preview related code
         * */

        Switch previewModeSwitch = findViewById(R.id.hidden_settings_preview_switch);
        // Seeded from the static field, so the switch shows whatever initPreviewMode or an earlier
        // toggle left in memory.
        previewModeSwitch.setChecked(isInPreviewMode);
        previewModeSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            isInPreviewMode = b;
            // The event is posted on every toggle whether or not the value is saved; listeners
            // read the new value from the static field.
            RxBus.getInstance().post(new InPreviewEvent());
            // With saving off, the toggle lives only in memory and the stored value is left
            // unchanged.
            if (isPreviewModeSaved){
                sharedPreferencesEditor.putBoolean(KEY_PREVIEW_MODE_ENABLED, isInPreviewMode).apply();
            }
        });

        Switch previewModeSaveSwitch = findViewById(R.id.hidden_settings_save_switch);
        previewModeSaveSwitch.setChecked(isPreviewModeSaved);
        previewModeSaveSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            isPreviewModeSaved = b;
            if (isPreviewModeSaved){
                // Turning saving on writes all three current in-memory values at once, so stored
                // state matches what is on screen. Turning it off removes the keys, so
                // initPreviewMode later falls back to false for all three.
                sharedPreferencesEditor.putBoolean(KEY_PREVIEW_MODE_ENABLED, isInPreviewMode).
                        putBoolean(KEY_PREVIEW_MODE_SAVED, isPreviewModeSaved).
                        putBoolean(KEY_YC_ADS_ENABLED, isInAdsTestMode).apply();
            }else{
                sharedPreferencesEditor.remove(KEY_PREVIEW_MODE_ENABLED).remove(
                        KEY_PREVIEW_MODE_SAVED).remove(
                                KEY_YC_ADS_ENABLED).apply();
            }
        });

        /*
         * Switches the ad app id between the test ads id and the app's own id, then resets the loaded ads.
         * */

        Switch adsTestModeSwitch = findViewById(R.id.hidden_settings_ads_switch);
        adsTestModeSwitch.setChecked(isInAdsTestMode);
        adsTestModeSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            isInAdsTestMode = b;
            // Same rule as the preview switch: the stored value is updated only while saving is
            // on.
            if (isPreviewModeSaved){
                sharedPreferencesEditor.putBoolean(KEY_YC_ADS_ENABLED, isInAdsTestMode).apply();
            }
            // Both branches set the same base URL and differ only in the app id; resetting the ads
            // map makes later ad loads use the new id.
            if(isInAdsTestMode){
                AdService.PARAM_VALUE_APP_ID =  "YC_ADS";
                AdService.AD_SERVER_BASE_URL = BaseConfig.getAdsBaseUrl();
                AdService.resetAdsMap();
            } else{
                AdService.PARAM_VALUE_APP_ID = getResources().getString(R.string.app_id);
                AdService.AD_SERVER_BASE_URL = BaseConfig.getAdsBaseUrl();
                AdService.resetAdsMap();
            }
        });

        //sso auth status and ticket
        final TextView ssoAuthStatus = findViewById(R.id.hidden_settings_sso_server_auth_status);
        // Ticket and id views are only filled and made visible for an authenticated user;
        // otherwise they keep their layout state.
        if (BelravelAccountManager.isUserAuthenticated()){
            ssoAuthStatus.setText(getString(R.string.settings_log_in_text));
            ssoAuthStatus.setTextColor(Color.GREEN);

            TextView ssoStatus = findViewById(R.id.hidden_settings_sso_server_ticket);
            ssoStatus.setText(getString(R.string.hidden_settings_sso, BelravelAccountManager.getCachedAccessTicket()));
            ssoStatus.setVisibility(View.VISIBLE);

            TextView yidStatus = findViewById(R.id.hidden_settings_sso_server_yinzid);
            yidStatus.setText(getString(R.string.hidden_settings_yinzid, BelravelAccountManager.getYinzId()));
            yidStatus.setVisibility(View.VISIBLE);
        }

        // The device token is read twice, once for the check and once for the text.
        if(!TextUtils.isEmpty(BelravelAccountManager.getDeviceToken())){
            final TextView deviceIdStatus = findViewById(R.id.hidden_settings_sso_server_device_token);
            deviceIdStatus.setText(getString(R.string.hidden_settings_deviceid, BelravelAccountManager.getDeviceToken()));
            deviceIdStatus.setVisibility(View.VISIBLE);
        }

        //push and notification
        final TextView pushId = findViewById(R.id.hidden_settings_push_server_id);
        final TextView pushToken = findViewById(R.id.hidden_settings_push_server_token);
        // Both push values are shown as they are, with no check for empty values.
        pushId.setText(getString(R.string.hidden_settings_pushid, BetterC2DMManager.REGISTRATION_KEY));
        pushToken.setText(getString(R.string.hidden_settings_push_token, BetterC2DMManager.REGISTRATION_DEVICE_ID));

        //location information
        final TextView locPermission = findViewById(R.id.hidden_settings_location_permission);
        // From Android Q background location is a separate permission, so there both fine and
        // background access must be granted to show yes; below Q fine location alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locPermission.setTextColor(Color.GREEN);
                locPermission.setText(getString(R.string.yes));
            }else {
                locPermission.setTextColor(Color.RED);
                locPermission.setText(getString(R.string.no));
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locPermission.setTextColor(Color.GREEN);
                locPermission.setText(getString(R.string.yes));
            }else {
                locPermission.setTextColor(Color.RED);
                locPermission.setText(getString(R.string.no));
            }
        }

        boolean network = YinzLocationManager.networkEnabled();
        boolean gps = YinzLocationManager.gpsEnabled();

        final TextView locServices = findViewById(R.id.hidden_settings_location_services);

        // The four combinations cover every case: neither is red, both is green, and exactly one
        // provider is yellow with a label naming which one is on.
        if(!network && !gps) {
            locServices.setTextColor(Color.RED);
            locServices.setText(getString(R.string.no));
        }else if(network && gps) {
            locServices.setTextColor(Color.GREEN);
            locServices.setText(getString(R.string.hidden_settings_gps_wifi));
        }else if(network && !gps) {
            locServices.setTextColor(Color.YELLOW);
            locServices.setText(getString(R.string.hidden_settings_wifi));
        }else if(gps && !network) {
            locServices.setTextColor(Color.YELLOW);
            locServices.setText(getString(R.string.hidden_settings_gps));
        }

        final TextView geoPushEnabled = findViewById(R.id.hidden_settings_location_alerts);
        // Shows green yes or red no depending on whether geofenced push is enabled for this
        // context.
        if(BetterC2DMManager.geofencedPushEnabled(this)) {
            geoPushEnabled.setTextColor(Color.GREEN);
            geoPushEnabled.setText(getString(R.string.yes));
        }else {
            geoPushEnabled.setTextColor(Color.RED);
            geoPushEnabled.setText(getString(R.string.no));
        }

        GeofenceConfig currentConfig = GeofenceManager.getCurrentConfig(this);

        // With no current config the geofence list stays empty.
        if(currentConfig != null) {
            ViewGroup container = findViewById(R.id.hidden_settings_geofence_list);

            Set<YCGeofence> enteredGeofences = currentConfig.getEnteredGeofences();
            TextView txt;
            for(YCGeofence geofence : currentConfig.getAllGeofences()) {
                txt = new TextView(this);
                txt.setText(geofence.name + "  ");
                // A geofence is green when the config lists it among those currently entered and
                // red otherwise, for example three geofences with one entered give one green and
                // two red labels.
                if(enteredGeofences.contains(geofence)) {
                    txt.setTextColor(Color.GREEN);
                }else {
                    txt.setTextColor(Color.RED);
                }

                container.addView(txt);
            }
        }

        ViewGroup geotagContainer = findViewById(R.id.hidden_settings_geotag_list);

        Set<String> geofenceTags = BetterC2DMManager.getGeofenceTags();

        // Copying into a new ArrayList lets the team tag groups be appended without altering the
        // collection returned by getTagData.
        ArrayList<NotificationTag> tags = new ArrayList<>(BetterC2DMManager.getTagData());


        ArrayList<NotificationTags> allTags = BetterC2DMManager.getAllTeamsTagData();
        // A null team tag list just leaves only the base tags.
        if (allTags != null){
            for(NotificationTags t: allTags){
                tags.addAll(t);
            }
        }


        TextView txt;
        for(NotificationTag tag : tags) {
            txt = new TextView(this);
            txt.setText(tag.tag_id + "  ");
            // A tag shows green if it is enabled or if its id is one of the geofence tags, so a
            // disabled tag that is also a geofence tag still shows green.
            if(tag.enabled || geofenceTags.contains(tag.tag_id)) {
                txt.setTextColor(Color.GREEN);
            }else {
                txt.setTextColor(Color.RED);
            }

            geotagContainer.addView(txt);
        }


        TextView eventLogContainer = findViewById(R.id.hidden_settings_geopush_event_log);
        // The geofence push event log is shown as one string taken from the geofence manager.
        eventLogContainer.setText(GeofenceManager.getEventsString(this));

    }


}
