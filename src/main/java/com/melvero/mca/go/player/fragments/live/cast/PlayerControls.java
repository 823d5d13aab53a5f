package com.melvero.mca.go.player.fragments.live.cast;

/**
 * The periodic refresh of the live player's progress controls.
 */
public interface PlayerControls {
    void scheduleUpdate();

    void cancelUpdates();
}
