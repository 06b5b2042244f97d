/*
 * Holds a media item's title, its type, and chartbeatMediaUrl, which defaults to Uri.EMPTY rather
 * than null.
 */
package com.belravel.nba.mobile.media.data;

import android.net.Uri;

import com.belravel.common.android.model.MediaItem;

public class SerializableMediaItem {

    public String title;
    public Uri chartbeatMediaUrl = Uri.EMPTY;
    public MediaItem.Type type;
}
