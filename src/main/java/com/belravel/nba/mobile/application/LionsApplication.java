/*
 * Sets up the application at start-up. It configures Gigya, the league URL map and the mode
 * switcher before the parent onCreate runs, then initializes Ticketmaster, Ignite, feature flags,
 * Facebook and Lava. Lava screen views are tracked through a lifecycle hook on activity resume. It
 * also hands out onboarding state from the shared ModernOnboardingManager and the message center
 * intent. For analytics, assembleExtras turns content objects into maps keyed by the CHARTBEAT_*
 * constants, and startPageView and endPageView check those maps for a view id.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaLogger;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.ExtendedThirdPartyAnalytics;
import com.belravel.common.android.mode.Mode;
import com.belravel.common.android.mode.ModeManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NamedValue;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.lava.LavaIntegration;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.media.photos.data.PhotoData;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.lions.R;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class LionsApplication extends NBAMobileApplication implements ProvideOnboardingConfig, ExtendedThirdPartyAnalytics {

    public static final String LAVA_EXTERNAL_SYSTEM = "email";
    public static final String PREFERENCE_IS_LOGGED_IN = "TM LAVA SSO logged in";
    private static final String LAVA_APP_KEY = "YOUR_LAVA_APP_KEY";
    private static final String LAVA_CLIENT_ID = "YOUR_LAVA_CLIENT_ID";
    private static final String LAVA_APP_ID = "YOUR_LAVA_APP_ID";
    Subscription sub;
    private static final String CHARTBEAT_AUTHOR = "CHARTBEAT_AUTHOR";
    private static final String CHARTBEAT_TITLE = "CHARTBEAT_TITLE";
    private static final String CHARTBEAT_SECTION = "CHARTBEAT_SECTION";
    private static final String CHARTBEAT_VIEWID = "CHARTBEAT_VIEWID";

    /**
     * Gigya and mode setup run before super.onCreate, so both are in place when the parent
     * initialization runs. Everything after super.onCreate follows the parent's setup.
     */
    public void onCreate()
    {
        initGigya();
        initModeSwitch();
        super.onCreate();
        // Ticketmaster is configured from the config base URL, the TM_CONFIG string and the team
        // primary color as an int, with an empty string as the last argument.
        TMConfigManager.init(getString(R.string.config_base_url), getString(R.string.TM_CONFIG), ContextCompat.getColor(this, R.color.team_primary), "");
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));
        // These are static Config switches, set on every application start.
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        Config.USE_HERO_PLAYER = true;

        // The guard skips sdkInitialize when the Facebook SDK is already initialized.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }
        initLava();
    }

    private void initLava() {
        // The push icon's drawable resource id is passed as a decimal string, and NBAHomeActivity
        // is the class handed to Lava.
        LavaIntegration.initLava(this, LAVA_APP_KEY, LAVA_CLIENT_ID, String.valueOf(com.belravel.nba.mobileapp.R.drawable.app_push), NBAHomeActivity.class);

        // Of the registered callbacks, only onActivityResumed has a body. Lava records a screen
        // view each time a YinzActivity resumes, including returns from the background.
        YinzActivity.registerLifecycleExtension(new YinzActivity.ActivityLifecycleExtension() {
            @Override
            public void onActivityCreated(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                LavaIntegration.trackScreenView(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void unitTestGatedInit() {
        super.unitTestGatedInit();
    }

    @Override
    public String getIdentifier() {
        return "CHARTBEAT";
    }

    @Override
    public boolean showAllGamesInHomeFragment() {
        return true;
    }

    @Override
    public boolean onboardingNeedsShown() {
        // When getValue yields no manager, onboarding is reported as not needed.
        ModernOnboardingManager manager = ModernOnboardingManager.getInstance().getValue();
        if (manager == null) {
            return false;
        }
        return manager.hasOnBoardingPagesToShow();
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    @Override
    public OnboardingConfig provideInstance() {
        // This can return null in the same case where onboardingNeedsShown returns false.
        return ModernOnboardingManager.getInstance().getValue();
    }

    // chartbeat stuff here:
    @Override
    public void startPageView(String pageName, Map<String, String> dims) {
        // Only logs. Start needs the key to be present, while end needs a non-null value, so a key
        // mapped to null is logged at start but not at end.
        if (dims != null && dims.containsKey(CHARTBEAT_VIEWID)) {
            DLog.v("Chartbeat", "Start page view tracking");
        }
    }

    @Override
    public void endPageView(String pageName, Map<String, String> params) {
        if (params != null && params.get(CHARTBEAT_VIEWID) != null) {
            DLog.v("Chartbeat", "End page view tracking");
        }
    }

    @Override
    public Map<String, String> assembleExtras(Object ob) {
        // A null input gives null, while an object of an unhandled type gives an empty map.
        if(ob == null){
            return null;
        }
        Map<String, String> metaData = new HashMap<>();
        String viewId = "";
        if(ob instanceof String){
            DLog.v("chartbeat landing page tracking"+ob);
            // For example, "Schedule" gives section "schedule", title
            // "lions:schedule:schedule:landing" and view id "/Schedule", where the view id keeps
            // the original case.
            String section = ((String)ob).toLowerCase();
            String title = "lions:" + section +":"+ section + ":" +"landing";
            metaData.put(CHARTBEAT_VIEWID, "/"+ob);
            metaData.put(CHARTBEAT_SECTION, section);
            metaData.put(CHARTBEAT_TITLE, title);

        }
        else if(ob instanceof MediaItem) {
            DLog.v("chartbeat mediaitem tracking");
            MediaItem item = (MediaItem) ob;
            if (item != null) {
                metaData.put(CHARTBEAT_TITLE, item.title);
                // The website URL path is preferred, with the media URL path as a fallback. If
                // both are empty, no view id is stored, but title and section always are.
                if (!TextUtils.isEmpty(item.chartbeatWebsiteUrl.toString())) {
                    viewId = item.chartbeatWebsiteUrl.getPath();
                    metaData.put(CHARTBEAT_VIEWID, viewId);
                } else if (!TextUtils.isEmpty(item.chartbeatMediaUrl.toString())) {
                    viewId = item.chartbeatMediaUrl.getPath();
                    metaData.put(CHARTBEAT_VIEWID, viewId);
                }
                metaData.put(CHARTBEAT_SECTION, MediaItem.Type.toReadableType(item.type));
            }
        }
        else if(ob instanceof SerializableMediaItem){
            DLog.v("chartbeat serializable mediaitem tracking");
            SerializableMediaItem item= (SerializableMediaItem)ob;
            if(item != null){
                metaData.put(CHARTBEAT_TITLE, item.title);
                // Serializable items have only the media URL as a view id source.
                if (!TextUtils.isEmpty(item.chartbeatMediaUrl.toString())) {
                    viewId = item.chartbeatMediaUrl.getPath();
                    metaData.put(CHARTBEAT_VIEWID, viewId);
                }
                metaData.put(CHARTBEAT_SECTION, MediaItem.Type.toReadableType(item.type));
            }
        }
        else if(ob instanceof NewsData){
            DLog.v("chartbeat news tracking");
            NewsData item= (NewsData)ob;
            if(item != null){
                metaData.put(CHARTBEAT_TITLE, item.headline);
                // The social URL path wins over the story URL path. The author is added only when
                // non-empty, and the section is always "NEWS".
                if (!TextUtils.isEmpty(item.chartbeatSocialUrl.toString())) {
                    viewId = item.chartbeatSocialUrl.getPath();
                    metaData.put(CHARTBEAT_VIEWID, viewId);
                } else if (!TextUtils.isEmpty(item.chartbeatStoryUrl.toString())) {
                    viewId = item.chartbeatStoryUrl.getPath();
                    metaData.put(CHARTBEAT_VIEWID, viewId);
                }
                if(!TextUtils.isEmpty(item.author)) {
                    metaData.put(CHARTBEAT_AUTHOR, item.author);
                }
            }
            metaData.put(CHARTBEAT_SECTION, "NEWS");
        } else if (ob instanceof PhotoData) {
            DLog.v("chartbeat photo gallery tracking");
            PhotoData item= (PhotoData)ob;
            if(item != null){
                // For example, title "Draft" becomes "Gallery: Draft". Title and view id are each
                // optional, and the section is always "PHOTOS".
                if(!TextUtils.isEmpty(item.title))
                    metaData.put(CHARTBEAT_TITLE, "Gallery: " + item.title);
                if(!TextUtils.isEmpty(item.chartbeatWebsiteUrl.toString()))
                    metaData.put(CHARTBEAT_VIEWID, item.chartbeatWebsiteUrl.getPath());
            }
            metaData.put(CHARTBEAT_SECTION, "PHOTOS");
        } else if (ob instanceof CheerleaderRosterPhoto) {
            DLog.v("chartbeat photo gallery tracking");
            CheerleaderRosterPhoto mItem = (CheerleaderRosterPhoto) ob;
            if (mItem != null) {
                if (!TextUtils.isEmpty(mItem.name))
                    metaData.put(CHARTBEAT_TITLE, "Gallery: " + mItem.name);
                // The URL is checked for null before toString is called. An empty name or URL
                // simply leaves that key out.
                if (mItem.chartbeatWebsiteUrl != null && !TextUtils.isEmpty(mItem.chartbeatWebsiteUrl.toString()))
                    metaData.put(CHARTBEAT_VIEWID, mItem.chartbeatWebsiteUrl.getPath());
            }
            metaData.put(CHARTBEAT_SECTION, "PHOTOS");
        }
        else if(ob instanceof NamedValue){
            // The name becomes the view id and the value becomes the title. No section is set.
            NamedValue namedValue = (NamedValue) ob;
            metaData.put(CHARTBEAT_VIEWID, namedValue.name);
            metaData.put(CHARTBEAT_TITLE, namedValue.value);

        }
        return metaData;
    }

    private void initChartbeat() {

    }

    @Override
    protected Intent getMessageCenterIntent() {
        return new Intent(this, MessageCenterActivity.class);
    }

    private void initGigya() {

        // Enable Gigya debug and smart logging
        GigyaLogger.setDebugMode(true);
        // Logging is configured first, and setApplication comes before getInstance so the instance
        // is created with the application in place.
        GigyaLogger.enableSmartLog(this);

        // base initialization required for support features to work.
        Gigya.setApplication(this);
        // Optional: will protect screenshots/ recent apps capture on a global scale.
        Gigya.secureActivityWindow(true);
        // Optional: enable error reporting by Gigya's SDK.
        Gigya.setErrorReporting(true);

        // Initialize Gigya
        Gigya.getInstance();

    }

    public void initModeSwitch() {

        // NFL and VENUE both point at the same base URL, while NFL_ADS uses the ad server URL.
        // Config receives this map before the mode is built.
        HashMap<String, String> initParams = new HashMap<>();
        initParams.put("NFL", getString(R.string.base_url));
        initParams.put("VENUE", getString(R.string.base_url));
        initParams.put("NFL_ADS", getString(R.string.ad_server_url));

        Config.initLeagueUrlMap(initParams);

        // The standard mode is built from string resources and becomes both Adobe's current mode
        // and the fallback given to ModeManager. The switcher URL is the config base URL joined
        // with the mode-switcher loading path.
        final Mode standardMode = new Mode(
                getString(R.string.app_id),                //       <<<<<<<<<  App ID
                getString(io.rover.core.R.string.app_name),                       //       <<<<<<<<<  App Name
                getString(R.string.base_url),                  //   <<<<<<<<<  Base URL
                getString(R.string.cards_url),                  //   <<<<<<<<< Cards Url
                getString(R.string.ad_server_url),              //   <<<<<<<<< Ad Server Url
                getString(R.string.defaultModeTitlebarLogoUrl),             //   <<<<<<<<< Default Title bar logo url
                true,
                true);

        // Set the current mode
        AdobeManager.setCurrentMode(standardMode);

        // Initialize the ModeManager with the mode switcher URL and the standard mode.
        ModeManager.init(
                getString(R.string.config_base_url) + getString(R.string.LOADING_PATH_MODE_SWITCHER),
                getApplicationContext(),
                standardMode
        );
    }

}
