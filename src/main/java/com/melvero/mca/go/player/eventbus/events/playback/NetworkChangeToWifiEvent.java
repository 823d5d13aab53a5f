package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * The device moved to Wi-Fi.
 */
public class NetworkChangeToWifiEvent {
}
