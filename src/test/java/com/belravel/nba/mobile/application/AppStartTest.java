/*
 * Checks the results of a normal app start under Robolectric: the feature flags and app id prefix,
 * Facebook and Adobe setup, ads and mode-switcher URLs that point at a local server, and that home
 * launches with its analytics name. The second test confirms that a home activity brought up to
 * resume records a Lava screen view named Home and logs the start of Chartbeat page tracking, and
 * that pausing it logs the end.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.*;

import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.mode.ModeManager;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.facebook.FacebookSdk;
import com.lava.lavasdk.Lava;
import com.lava.lavasdk.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWholeAndHomeLaunches() {
        assertTrue(Config.USE_REDESIGN_FEATURE_PAGES && Config.USE_HERO_PLAYER);
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(Config.checkLeagueOverridePrefix("NFL"));
        assertEquals("http://127.0.0.1:8080/ads/", Config.getAdsBaseUrl());
        assertEquals("NFL_DET", AdobeManager.getCurrentMode().appId);
        assertEquals("http://127.0.0.1:8080/config/modes.json", ModeManager.getModeSwitcherUrl());
        assertEquals("Home", Robolectric.setupActivity(NBAHomeActivity.class).getAnalyticsMajorString());
    }

    @Test
    public void resumeStartsPageViewAndLavaScreenView() {
        ActivityController<NBAHomeActivity> home = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        List<String> screens = new ArrayList<>();
        for (Track track : Lava.instance.getTracked()) {
            screens.add(track.screen);
        }
        assertTrue(screens.contains("Home"));
        // Chartbeat logs are read by position: entry 0 is the message written on resume and entry
        // 1 the message written on pause, so any other Chartbeat log before them would shift both.
        assertEquals("Start page view tracking", ShadowLog.getLogsForTag("Chartbeat").get(0).msg);
        home.pause();
        assertEquals("End page view tracking", ShadowLog.getLogsForTag("Chartbeat").get(1).msg);
    }
}
