package com.belravel.integrations.ticketmaster;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;

/**
 * Plain stand-in for the Ticketmaster (Ignite) ticketing SDK, which is not rebuilt here: it keeps
 * the context it is given and opens the Ticketmaster pages from it.
 */
public class IgniteIntegration {

    private static MutableContextWrapper context;

    public static void initIgniteIntegration(MutableContextWrapper context) {
        IgniteIntegration.context = context;
    }

    public static void openPage(String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TMConfigManager.getPageUrl(page)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
