package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * The device moved to mobile data.
 */
public class NetworkChangeToMobileEvent {
}
