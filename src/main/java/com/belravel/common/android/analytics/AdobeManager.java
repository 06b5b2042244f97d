/*
 * Keeps one Mode in a static field; getCurrentMode returns null until setCurrentMode has run.
 */
package com.belravel.common.android.analytics;

import com.belravel.common.android.mode.Mode;

public class AdobeManager {

    private static Mode currentMode;

    public static void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    public static Mode getCurrentMode() {
        return currentMode;
    }
}
