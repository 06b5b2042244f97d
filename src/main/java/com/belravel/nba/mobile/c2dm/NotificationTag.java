package com.belravel.nba.mobile.c2dm;

/** A push notification tag the user can turn on or off. */
public class NotificationTag {

    public String tag_id;
    public boolean enabled;

    public NotificationTag(String tag_id, boolean enabled) {
        this.tag_id = tag_id;
        this.enabled = enabled;
    }
}
