/*
 * Wraps Log.v at verbose level, using the caller's tag or the fixed default tag.
 */
package com.belravel.common.android.util;

import android.util.Log;

public class DLog {

    private static final String DEFAULT_TAG = "Yinz";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String msg) {
        Log.v(DEFAULT_TAG, msg);
    }
}
