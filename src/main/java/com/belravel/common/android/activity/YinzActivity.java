/*
 * Base activity whose resume and pause bracket an analytics page view. It also holds one static
 * list of lifecycle extensions shared by every activity. onResume builds the extras once, keeps
 * them in pageViewExtras and starts the page view; onPause ends the view with those same extras.
 * Each resume also reports the page name to YinzThirdPartyIntegrationManager, whether or not the
 * application does page views.
 */
package com.belravel.common.android.activity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.analytics.ExtendedThirdPartyAnalytics;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base screen of the app. Each resume starts a page view named by getAnalyticsMajorString() with
 * the application as ExtendedThirdPartyAnalytics, and each pause ends it. The lifecycle extensions
 * registered here are called by the application for every activity.
 */
public class YinzActivity extends AppCompatActivity {

    /**
     * The list is static, so extensions outlive any single activity. A CopyOnWriteArrayList lets
     * one thread register while another iterates.
     */
    private static final List<ActivityLifecycleExtension> lifecycleExtensions = new CopyOnWriteArrayList<>();
    private Map<String, String> pageViewExtras;

    public interface ActivityLifecycleExtension {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    public static void registerLifecycleExtension(ActivityLifecycleExtension extension) {
        lifecycleExtensions.add(extension);
    }

    /**
     * Returns the shared list itself, so a caller's changes reach every later reader.
     */
    public static List<ActivityLifecycleExtension> getLifecycleExtensions() {
        return lifecycleExtensions;
    }

    /**
     * Defaults to the class's simple name, e.g. "NBAHomeActivity" for NBAHomeActivity; a subclass
     * may override it to rename its page.
     */
    public String getAnalyticsMajorString() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String major = getAnalyticsMajorString();
        if (getApplication() instanceof ExtendedThirdPartyAnalytics) {
            ExtendedThirdPartyAnalytics analytics = (ExtendedThirdPartyAnalytics) getApplication();
            pageViewExtras = analytics.assembleExtras(major);
            analytics.startPageView(major, pageViewExtras);
        }
        YinzThirdPartyIntegrationManager.getInstance().handleYCAnalyticsEvent(major, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getApplication() instanceof ExtendedThirdPartyAnalytics) {
            ((ExtendedThirdPartyAnalytics) getApplication()).endPageView(getAnalyticsMajorString(), pageViewExtras);
        }
    }
}
