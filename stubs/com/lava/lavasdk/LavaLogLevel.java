/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

public enum LavaLogLevel {
    NONE, ERROR, DEBUG
}
