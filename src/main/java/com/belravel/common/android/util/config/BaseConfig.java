package com.belravel.common.android.util.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The league URL map that the app sets at start: base URLs per league, and the ad server URL
 * under the league's "_ADS" key.
 */
public class BaseConfig {

    private static final String ADS_SUFFIX = "_ADS";
    private static Map<String, String> leagueUrlMap = new HashMap<>();

    public static void initLeagueUrlMap(HashMap<String, String> urlMap) {
        leagueUrlMap = urlMap;
    }

    public static String getAdsBaseUrl() {
        for (Map.Entry<String, String> entry : leagueUrlMap.entrySet()) {
            if (entry.getKey().endsWith(ADS_SUFFIX)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
