/*
 * Holds a headline, an author, and two URIs that default to Uri.EMPTY rather than null.
 */
package com.belravel.nba.mobile.media.news;

import android.net.Uri;

public class NewsData {

    public String headline;
    public Uri chartbeatSocialUrl = Uri.EMPTY;
    public Uri chartbeatStoryUrl = Uri.EMPTY;
    public String author;
}
