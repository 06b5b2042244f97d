/*
 * Registers under the resolver name TICKETMASTER_PRE_RETAIL and opens IgniteIntegration's
 * "pre-retail" page on resolve; the page key is fixed, so nothing in the resolved URL changes
 * which page opens.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.net.Uri;

import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * yc://feature/TICKETMASTER_PRE_RETAIL opens the Ticketmaster pre-retail page.
 */
public class TicketmasterPreRetailResolver extends YCUrlResolver.Resolver {

    public TicketmasterPreRetailResolver() {
        super("TICKETMASTER_PRE_RETAIL");
    }

    @Override
    public void resolve(Context context, Uri url) {
        IgniteIntegration.openPage("pre-retail");
    }
}
