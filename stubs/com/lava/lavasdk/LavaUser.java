/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

/** A signed-in Lava user: anonymous without an email, normal with one. */
public class LavaUser {

    private final String email;

    LavaUser(String email) {
        this.email = email;
    }

    public boolean isNormalUser() {
        return email != null;
    }
}
