/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

import java.util.Date;

/** One message of the user's Lava inbox. */
public class InboxMessage {

    private final String messageId;
    private final String title;
    private final String text;
    private final Date date = new Date();
    boolean read;

    InboxMessage(String messageId, String title, String text) {
        this.messageId = messageId;
        this.title = title;
        this.text = text;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }
}
