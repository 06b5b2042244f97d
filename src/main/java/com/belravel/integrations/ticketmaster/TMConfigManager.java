/*
 * Stores the ticketing configuration in static fields set by init and builds addresses from those
 * fields once init has run.
 */
package com.belravel.integrations.ticketmaster;

import android.net.Uri;

/**
 * Where the Ticketmaster configuration lives and how its pages look.
 */
public class TMConfigManager {

    private static String baseUrl;
    private static String configFile;
    private static int brandColor;
    private static String environment;

    public static void init(String baseUrl, String configFile, int brandColor, String environment) {
        TMConfigManager.baseUrl = baseUrl;
        TMConfigManager.configFile = configFile;
        TMConfigManager.brandColor = brandColor;
        TMConfigManager.environment = environment;
    }

    public static String getConfigUrl() {
        // Plain concatenation adds no separator, so a base that does not end in a slash runs
        // straight into the file name.
        return baseUrl + configFile;
    }

    /** The address of one Ticketmaster page, built from the kept configuration. */
    public static String getPageUrl(String page) {
        // Appends two path segments, then adds the config address, colour and environment as query
        // parameters, which Uri.Builder encodes. Masking the colour keeps its low 24 bits, so
        // 0xFF112233 gives #112233, always as six hex digits.
        return Uri.parse(baseUrl).buildUpon().appendPath("ticketmaster").appendPath(page)
                .appendQueryParameter("config", getConfigUrl())
                .appendQueryParameter("brandColor", String.format("#%06X", brandColor & 0xFFFFFF))
                .appendQueryParameter("environment", environment)
                .build().toString();
    }
}
