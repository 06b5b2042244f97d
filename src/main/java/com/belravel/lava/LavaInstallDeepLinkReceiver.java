package com.belravel.lava;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Receives the deep links Lava hands on and opens them through the app's URL resolver.
 */
public class LavaInstallDeepLinkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        YCUrlResolver.get().resolveUrl(intent.getDataString(), context);
    }
}
