package com.belravel.common.android.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the app's client of the ad service, which is not rebuilt here: it keeps the
 * app id and server URL that ad requests would use and the map of loaded ads.
 */
public class AdService {

    public static String PARAM_VALUE_APP_ID;
    public static String AD_SERVER_BASE_URL;
    public static final Map<String, Object> adsMap = new HashMap<>();

    public static void resetAdsMap() {
        adsMap.clear();
    }
}
