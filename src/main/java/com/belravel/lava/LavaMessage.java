package com.belravel.lava;

import com.belravel.common.android.data.Message;
import com.lava.lavasdk.InboxMessage;

/**
 * A Lava inbox message as the message center lists it.
 */
public class LavaMessage extends Message {

    private final InboxMessage lavaMessage;

    public LavaMessage(InboxMessage lavaMessage) {
        super(lavaMessage.getTitle(), lavaMessage.getText(), lavaMessage.getDate());
        this.lavaMessage = lavaMessage;
    }

    public InboxMessage getLavaMessage() {
        return lavaMessage;
    }
}
