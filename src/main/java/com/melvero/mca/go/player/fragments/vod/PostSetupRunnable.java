/*
 * A Runnable that rebuilds the VoD player. It stops the heartbeat, releases the current player and
 * then reloads it.
 */
package com.melvero.mca.go.player.fragments.vod;

final class PostSetupRunnable implements Runnable {

    final VoDPlayerFragment fragment;

    PostSetupRunnable(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void run() {
        // The heartbeat is stopped before the release, so it does not run against a player that is
        // being torn down.
        fragment.stopHeartbeat();
        fragment.releasePlayer();
        fragment.reloadPlayer();
    }
}
