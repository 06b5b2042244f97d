/*
 * Receives permission request results together with the activity that requested them.
 */
package com.belravel.nba.mobile.home;

import android.app.Activity;

public interface OnRequestPermissionResult {

    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
