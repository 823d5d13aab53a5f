package com.melvero.mca.go.player.ui.playback;

/**
 * Where the content plays: on this device or on a cast device.
 */
public enum PlaybackLocation {
    LOCAL, REMOTE
}
