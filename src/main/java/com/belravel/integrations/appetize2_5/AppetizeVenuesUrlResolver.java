/*
 * A resolver whose name, passed to the superclass, is APPETIZE_VENUES. resolve ignores the
 * incoming Uri and hands view the venues address read from a string resource.
 */
package com.belravel.integrations.appetize2_5;

import android.content.Context;
import android.net.Uri;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.lions.R;

/**
 * yc://integration/APPETIZE_VENUES opens the Appetize venues.
 */
public class AppetizeVenuesUrlResolver extends YCUrlResolver.Resolver {

    public AppetizeVenuesUrlResolver(boolean showToolbar, int overlayViewId) {
        super("APPETIZE_VENUES");
    }

    @Override
    public void resolve(Context context, Uri url) {
        view(context, context.getString(R.string.appetize_venues_url));
    }
}
