package com.melvero.mca.go.player.fragments.live.cast;

import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.go.player.events.PlaybackControlsProgressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for a progress refresh of the live controls one second after each scheduleUpdate; the
 * presenter reschedules while it plays.
 */
public class CastState implements PlayerControls, Runnable {
    static final long UPDATE_INTERVAL_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void scheduleUpdate() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, UPDATE_INTERVAL_MS);
    }

    @Override
    public final void cancelUpdates() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new PlaybackControlsProgressEvent());
    }
}
