package com.melvero.mca.go.player.cast.bus.events;

/**
 * The cast device started another content.
 */
public class CCNewContentEvent {
    public final long contentId;

    public CCNewContentEvent(long contentId) {
        this.contentId = contentId;
    }
}
