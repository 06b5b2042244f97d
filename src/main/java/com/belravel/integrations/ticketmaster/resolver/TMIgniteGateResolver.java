/*
 * Registers under the resolver name IGNITE_GATE; resolving a URL with that name asks
 * IgniteIntegration to open its "gate" page and reads neither the context nor the URL.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.net.Uri;

import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * yc://feature/IGNITE_GATE opens the Ticketmaster gate page.
 */
public class TMIgniteGateResolver extends YCUrlResolver.Resolver {

    public TMIgniteGateResolver() {
        super("IGNITE_GATE");
    }

    @Override
    public void resolve(Context context, Uri url) {
        IgniteIntegration.openPage("gate");
    }
}
