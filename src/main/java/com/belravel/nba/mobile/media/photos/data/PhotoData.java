/*
 * Holds a photo title and a URI that defaults to Uri.EMPTY rather than null.
 */
package com.belravel.nba.mobile.media.photos.data;

import android.net.Uri;

public class PhotoData {

    public String title;
    public Uri chartbeatWebsiteUrl = Uri.EMPTY;
}
