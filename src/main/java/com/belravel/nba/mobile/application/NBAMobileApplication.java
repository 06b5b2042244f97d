/*
 * Application base class whose onCreate stores itself as the static instance, reads the app id
 * into Config, installs a lifecycle forwarder, and registers an action resolver that re-sends
 * segmentation, then runs unitTestGatedInit last. Lifecycle events from every activity are relayed
 * to the extensions YinzActivity.getLifecycleExtensions returns, except saving instance state.
 * Subclasses supply the intent that openMessageCenter starts.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.integration.onetrust.OneTrustIntegration;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.lions.R;

import java.util.Locale;

/**
 * Base application: sets up what the app's screens and integrations rely on, and hands the
 * activity lifecycle to the extensions registered with YinzActivity.
 */
public abstract class NBAMobileApplication extends Application {

    /**
     * The action name under which onCreate registers the resolver that calls
     * BelravelAccountManager.refreshSegmentation.
     */
    public static final String SEGMENTATION_REFRESH = "SEGMENTATION_REFRESH";
    /**
     * Set in onCreate; getInstance returns null until the application's onCreate has run.
     */
    private static NBAMobileApplication instance;

    public static NBAMobileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every later step, so code those steps reach, such as BetterC2DMManager's tag
        // readers, can get the application through getInstance.
        instance = this;
        Config.APP_ID = getString(R.string.app_id);
        registerActivityLifecycleCallbacks(new LifecycleForwarder());
        // A URL naming SEGMENTATION_REFRESH re-sends the signed-in user's segment and profile
        // values to the integrations; the context and URL are not read.
        YCUrlResolver.get().addActionResolver(new YCUrlResolver.Resolver(SEGMENTATION_REFRESH) {
            @Override
            public void resolve(Context context, Uri url) {
                BelravelAccountManager.refreshSegmentation();
            }
        });
        // Protected, so a subclass can override the storage- and consent-dependent start-up;
        // everything above has already run when it is called.
        unitTestGatedInit();
    }

    /** Start-up work that needs the device's storage and the consent SDK. */
    protected void unitTestGatedInit() {
        HiddenSettingsActivity.initPreviewMode(this);
        // The consent SDK gets the domain identifier from resources and the device locale's
        // language code, e.g. "en" for an English locale.
        OneTrustIntegration.getInstance().init(this, getString(R.string.onetrust_domain_identifier), Locale.getDefault().getLanguage());
    }

    /**
     * The base answer is false; a subclass can override it.
     */
    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    protected abstract Intent getMessageCenterIntent();

    /**
     * Starts the subclass's intent from the given activity; NBAHomeActivity's message-center
     * button calls this.
     */
    public void openMessageCenter(Activity activity) {
        activity.startActivity(getMessageCenterIntent());
    }

    /**
     * Each callback asks YinzActivity for the extension list again, so an extension added after
     * start-up still receives later events.
     */
    private static class LifecycleForwarder implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityCreated(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityStarted(activity));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityResumed(activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityPaused(activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityStopped(activity));
        }

        /**
         * Saving instance state is not relayed to the extensions, and the bundle is left
         * untouched.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            YinzActivity.getLifecycleExtensions().forEach(extension -> extension.onActivityDestroyed(activity));
        }
    }
}
