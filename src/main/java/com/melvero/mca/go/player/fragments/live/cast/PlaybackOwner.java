package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;

import java.lang.ref.WeakReference;

/**
 * What the live heartbeat reports: the selection that plays, and who hears about session
 * failures.
 */
public final class PlaybackOwner {

    private static PlaybackOwner instance;

    /**
     * The channel, programme and stream that play.
     */
    LiveState selection = new LiveState('\0');

    /**
     * Told about session failures; weak, so it does not keep the screen alive.
     */
    WeakReference<SessionCallback> callbackRef = new WeakReference<SessionCallback>(null);

    private PlaybackOwner() {
    }

    public static synchronized PlaybackOwner getInstance() {
        if (instance == null) {
            instance = new PlaybackOwner();
        }
        return instance;
    }

    /**
     * The session is ready: the heartbeat for the selection is sent.
     */
    final void onSessionReady(GvpSession session) {
        if (session != null) {
            new HeartbeatRequester(this).onNewSession(session);
        }
    }

    public final void stopHeartbeat() {
        HeartbeatManager.getInstance().stop();
    }
}
