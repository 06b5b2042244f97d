/*
 * A mutable media entry whose two Uri fields start as Uri.EMPTY rather than null.
 */
package com.belravel.common.android.model;

import android.net.Uri;

public class MediaItem {

    public enum Type {
        VIDEO, AUDIO, PHOTO;

        /**
         * Lower-cases the name and capitalises its first letter, so VIDEO gives "Video"; null
         * gives an empty string.
         */
        public static String toReadableType(Type type) {
            if (type == null) {
                return "";
            }
            String name = type.name().toLowerCase();
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

    public String title;
    public Uri chartbeatWebsiteUrl = Uri.EMPTY;
    public Uri chartbeatMediaUrl = Uri.EMPTY;
    public Type type;
}
