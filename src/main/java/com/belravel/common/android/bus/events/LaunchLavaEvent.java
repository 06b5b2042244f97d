package com.belravel.common.android.bus.events;

/**
 * Posted on RxBus once a Lava ticketing id is stored, so a waiting pass screen can show the pass.
 */
public class LaunchLavaEvent {
}
