/*
 * An immutable value for one app mode: its id, name, server addresses, title-bar logo address and
 * two flags. Every field is final and is set once by the constructor.
 */
package com.belravel.common.android.mode;

/**
 * One app mode: the app and the servers it talks to.
 */
public class Mode {

    public final String appId;
    public final String appName;
    public final String baseUrl;
    public final String cardsUrl;
    public final String adServerUrl;
    public final String defaultTitlebarLogoUrl;
    public final boolean isDefault;
    public final boolean isProduction;

    /**
     * Arguments are positional in field order, and six of them are Strings, so a swapped pair
     * still compiles.
     */
    public Mode(String appId, String appName, String baseUrl, String cardsUrl, String adServerUrl,
                String defaultTitlebarLogoUrl, boolean isDefault, boolean isProduction) {
        this.appId = appId;
        this.appName = appName;
        this.baseUrl = baseUrl;
        this.cardsUrl = cardsUrl;
        this.adServerUrl = adServerUrl;
        this.defaultTitlebarLogoUrl = defaultTitlebarLogoUrl;
        this.isDefault = isDefault;
        this.isProduction = isProduction;
    }
}
