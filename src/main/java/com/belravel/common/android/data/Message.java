package com.belravel.common.android.data;

import java.text.DateFormat;
import java.util.Date;

/**
 * A message-center entry: the title, text and date the message center shows.
 */
public class Message {

    public final String title;
    public final String text;
    public final Date date;

    public Message(String title, String text, Date date) {
        this.title = title;
        this.text = text;
        this.date = date;
    }

    @Override
    public String toString() {
        return title + "\n" + text + (date == null ? "" : "\n" + DateFormat.getDateTimeInstance().format(date));
    }
}
