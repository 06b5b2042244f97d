/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

import java.util.Map;

/** One analytics event. */
public class Track {

    public final String event;
    public final String screen;
    public final String type;

    public Track(String event, String screen, String category, String label, String value, String type, Map<String, String> properties) {
        this.event = event;
        this.screen = screen;
        this.type = type;
    }
}
