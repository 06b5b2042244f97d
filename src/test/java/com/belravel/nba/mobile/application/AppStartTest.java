package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWholeAndHomeLaunches() {
        LionsApplication app = (LionsApplication) RuntimeEnvironment.getApplication();
        assertTrue(Config.USE_REDESIGN_FEATURE_PAGES);
        assertTrue(Config.USE_HERO_PLAYER);
        assertTrue(FacebookSdk.isInitialized());
        assertEquals("NFL_DET", Config.APP_ID);

        NBAHomeActivity home = Robolectric.setupActivity(NBAHomeActivity.class);
        assertEquals("Home", home.getAnalyticsMajorString());
    }
}
