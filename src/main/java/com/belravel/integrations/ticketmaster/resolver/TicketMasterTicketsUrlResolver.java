/*
 * Registers under the resolver name TICKETS; resolving it calls IgniteIntegration.openPage with
 * "tickets", and the given context and URL go unread, so query parameters on the URL change
 * nothing.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.net.Uri;

import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * yc://feature/TICKETS opens the Ticketmaster tickets page.
 */
public class TicketMasterTicketsUrlResolver extends YCUrlResolver.Resolver {

    public TicketMasterTicketsUrlResolver() {
        super("TICKETS");
    }

    @Override
    public void resolve(Context context, Uri url) {
        IgniteIntegration.openPage("tickets");
    }
}
