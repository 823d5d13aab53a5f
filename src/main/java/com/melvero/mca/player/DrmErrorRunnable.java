/*
 * Carries an error's family, code, fatal flag and description, fixed at construction, to the
 * bridge listener's onPlayerError when the posted task runs.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.type.PlayerError;

/**
 * Hands a playback error to the screen.
 */
final class DrmErrorRunnable implements Runnable {
    final PlayerBridge bridge;
    final PlayerError error;
    final String code;
    /**
     * Forwarded as given; this task never inspects it.
     */
    final boolean fatal;
    final String description;

    DrmErrorRunnable(PlayerBridge bridge, PlayerError error, String code, boolean fatal, String description) {
        this.bridge = bridge;
        this.error = error;
        this.code = code;
        this.fatal = fatal;
        this.description = description;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onPlayerError(error, code, fatal, description);
    }
}
