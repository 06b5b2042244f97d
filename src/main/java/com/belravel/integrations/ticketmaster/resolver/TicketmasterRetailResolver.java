/*
 * Registers under the resolver name TICKETMASTER_RETAIL; resolve always passes the fixed key
 * "retail" to IgniteIntegration.openPage and ignores both the context and the URL it is handed.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.net.Uri;

import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * yc://feature/TICKETMASTER_RETAIL opens the Ticketmaster retail page.
 */
public class TicketmasterRetailResolver extends YCUrlResolver.Resolver {

    public TicketmasterRetailResolver() {
        super("TICKETMASTER_RETAIL");
    }

    @Override
    public void resolve(Context context, Uri url) {
        IgniteIntegration.openPage("retail");
    }
}
