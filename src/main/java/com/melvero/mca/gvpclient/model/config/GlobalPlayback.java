/*
 * Holds two playback buffer sizes read from configuration JSON; a key that is absent leaves its
 * int field at 0.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The PLAYBACK group: buffer lengths in seconds.
 */
public class GlobalPlayback {

    @Key("BUFFER_CDN_SECONDS")
    public int bufferCdnSeconds;

    @Key("LIVE_BUFFER_SECONDS")
    public int liveBufferSeconds;

    @Override
    public String toString() {
        return "GlobalPlayback [bufferCdnSeconds=" + bufferCdnSeconds + ", liveBufferSeconds=" + liveBufferSeconds + "]";
    }
}
