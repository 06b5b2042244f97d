/*
 * A resolver whose name, passed to the superclass, is APPETIZE_ORDER_HISTORY. resolve ignores the
 * incoming Uri and hands view the order-history address from a string resource.
 */
package com.belravel.integrations.appetize2_5;

import android.content.Context;
import android.net.Uri;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.lions.R;

/**
 * yc://integration/APPETIZE_ORDER_HISTORY opens the Appetize order-history page.
 */
public class AppetizeOrderHistoryUrlResolver extends YCUrlResolver.Resolver {

    public AppetizeOrderHistoryUrlResolver(boolean showToolbar, int overlayViewId) {
        super("APPETIZE_ORDER_HISTORY");
    }

    @Override
    public void resolve(Context context, Uri url) {
        view(context, context.getString(R.string.appetize_order_history_url));
    }
}
