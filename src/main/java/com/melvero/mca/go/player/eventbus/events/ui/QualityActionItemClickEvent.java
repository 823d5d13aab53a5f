package com.melvero.mca.go.player.eventbus.events.ui;

/**
 * The user picked a quality in the quality list.
 */
public class QualityActionItemClickEvent {
    public final String qualityName;
    public final long videoId;

    public QualityActionItemClickEvent(String qualityName, long videoId) {
        this.qualityName = qualityName;
        this.videoId = videoId;
    }
}
