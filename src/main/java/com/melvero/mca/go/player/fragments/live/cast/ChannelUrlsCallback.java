package com.melvero.mca.go.player.fragments.live.cast;

/**
 * The heartbeat owner a session refresh reports to once the user's services are loaded.
 */
final class ChannelUrlsCallback {
    final PlaybackOwner presenter;

    ChannelUrlsCallback(PlaybackOwner presenter) {
        this.presenter = presenter;
    }
}
