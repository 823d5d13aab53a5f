package com.melvero.mca.go.player.fragments.live;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;

/**
 * What the live player shows: the channel, the programme and stream at the position, and the
 * position in epoch seconds. Local and cast playback share one instance.
 */
public class LiveState {
    public LiveChannel channel;
    public LiveSchedule program;
    public LiveStream stream;
    /**
     * Seconds of the programme window; 0 or less while unknown.
     */
    public long duration;
    private long position;

    /**
     * The flag is unused; the state starts empty.
     */
    public LiveState(char flag) {
    }

    /**
     * -1 without a channel.
     */
    public final long getChannelId() {
        return channel != null ? channel.id : -1L;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long position) {
        this.position = position;
    }
}
