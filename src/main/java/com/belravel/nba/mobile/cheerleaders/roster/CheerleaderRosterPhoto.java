/*
 * Mutable holder pairing a name with a Uri; both fields start null.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import android.net.Uri;

public class CheerleaderRosterPhoto {

    public String name;
    public Uri chartbeatWebsiteUrl;
}
