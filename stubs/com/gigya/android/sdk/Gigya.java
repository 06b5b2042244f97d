/* Plain stand-in for the Gigya sign-in SDK, which is not rebuilt here: it keeps its settings. */
package com.gigya.android.sdk;

import android.app.Application;

public class Gigya {

    private static Gigya instance;
    private static Application application;
    private static boolean secureActivityWindow;
    private static boolean errorReporting;

    public static void setApplication(Application application) {
        Gigya.application = application;
    }

    public static void secureActivityWindow(boolean secure) {
        secureActivityWindow = secure;
    }

    public static void setErrorReporting(boolean enabled) {
        errorReporting = enabled;
    }

    public static synchronized Gigya getInstance() {
        if (instance == null) {
            instance = new Gigya();
        }
        return instance;
    }
}
