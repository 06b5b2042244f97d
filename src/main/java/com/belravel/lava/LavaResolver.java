/*
 * Resolves NAME by passing the intent from LavaPassActivity.buildIntent to the inherited start
 * method; the URL is not read, so its path and query change nothing.
 */
package com.belravel.lava;

import android.content.Context;
import android.net.Uri;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * yc://action/LAVA_PASS opens the Lava pass screen.
 */
public class LavaResolver extends YCUrlResolver.Resolver {

    public static final String NAME = "LAVA_PASS";

    public LavaResolver() {
        super(NAME);
    }

    @Override
    public void resolve(Context context, Uri url) {
        start(context, LavaPassActivity.buildIntent(context));
    }
}
