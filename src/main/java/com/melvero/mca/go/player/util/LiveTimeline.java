package com.melvero.mca.go.player.util;

import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.gvpclient.GVPConfiguration;

/**
 * The live timeline: positions are server time in epoch seconds.
 */
public final class LiveTimeline {

    private LiveTimeline() {
    }

    /**
     * The live edge.
     */
    public static long getLivePosition() {
        return now();
    }

    public static long now() {
        return GVPConfiguration.getServerTime();
    }

    /**
     * Moves the state to offsetSeconds from live (0 or negative, e.g. -60 is a minute behind) and
     * shows it on the screen.
     */
    public static void updateProgress(int offsetSeconds, LiveState state, LivePlayerFragment fragment) {
        state.setPosition(now() + offsetSeconds);
        if (fragment != null) {
            fragment.bindLiveState(state);
        }
    }
}
