package com.melvero.mca.go.player.control.events.playbackcontrol;

/**
 * The user released the seek bar at progress (a percentage of the programme on live).
 */
public class SeekBarNewPositionEvent {
    public final int progress;

    public SeekBarNewPositionEvent(int progress) {
        this.progress = progress;
    }
}
