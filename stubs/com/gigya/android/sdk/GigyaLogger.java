/* Plain stand-in for the Gigya sign-in SDK's logger, which is not rebuilt here: it keeps its settings. */
package com.gigya.android.sdk;

import android.app.Application;

public class GigyaLogger {

    private static boolean debugMode;
    private static Application smartLogApplication;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void enableSmartLog(Application application) {
        smartLogApplication = application;
    }
}
