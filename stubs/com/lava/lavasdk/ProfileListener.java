/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

public interface ProfileListener {

    void onProfile(boolean success, String message, UserProfile profile);
}
