package com.belravel.nba.mobile.settings.events;

/** Posted on RxBus whenever preview mode is switched on or off. */
public class InPreviewEvent {
}
