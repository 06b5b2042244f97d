package com.belravel.nba.mobile.util.config;

import com.belravel.common.android.util.config.BaseConfig;

public class Config extends BaseConfig {

    public static boolean USE_REDESIGN_FEATURE_PAGES;
    public static boolean USE_HERO_PLAYER;
    public static String APP_ID;

    /** True when the app id starts with the league's prefix. */
    public static boolean checkLeagueOverridePrefix(String prefix) {
        return APP_ID != null && APP_ID.startsWith(prefix);
    }
}
