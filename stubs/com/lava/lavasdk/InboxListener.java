/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

import java.util.List;

public interface InboxListener {

    void onInboxMessage(boolean success, String message, List<InboxMessage> messages);
}
