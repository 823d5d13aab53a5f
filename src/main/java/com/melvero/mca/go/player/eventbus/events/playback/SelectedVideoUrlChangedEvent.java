package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * A video URL was selected; resume is true for the first selection of a playback.
 */
public class SelectedVideoUrlChangedEvent {
    public final int index;
    public final boolean resume;

    public SelectedVideoUrlChangedEvent(int index, boolean resume) {
        this.index = index;
        this.resume = resume;
    }
}
