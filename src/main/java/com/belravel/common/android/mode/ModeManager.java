package com.belravel.common.android.mode;

import android.content.Context;

/**
 * Keeps the mode the app runs in and the URL the mode switcher loads its modes from.
 */
public class ModeManager {

    private static String modeSwitcherUrl;
    private static Mode currentMode;

    public static void init(String modeSwitcherUrl, Context context, Mode mode) {
        ModeManager.modeSwitcherUrl = modeSwitcherUrl;
        ModeManager.currentMode = mode;
    }

    public static String getModeSwitcherUrl() {
        return modeSwitcherUrl;
    }
}
