package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the channels under the given EPG version, and as the user's channels those whose mode
 * (computed from the user's subscriptions) is SUBSCRIBED or PVR; returns the stored ids that the
 * updater shows, in stored order.
 */
final class StoreLiveChannelsTask extends LocalTask<ArrayList<Long>> {

    final LiveDataUpdater updater;
    final long epgVersion;
    final List<? extends LiveChannel> channels;

    StoreLiveChannelsTask(LiveDataUpdater updater, long epgVersion, List<? extends LiveChannel> channels) {
        this.updater = updater;
        this.epgVersion = epgVersion;
        this.channels = channels;
    }

    @Override
    public final ArrayList<Long> execute() {
        List<Long> ids = new ArrayList<>();
        if (channels != null) {
            updater.database.storeChannels(channels, epgVersion);
            List<Long> userChannels = new ArrayList<>();
            for (LiveChannel channel : channels) {
                ids.add(channel.id);
                if (channel.mode == LiveChannelMode.SUBSCRIBED || channel.mode == LiveChannelMode.PVR) {
                    userChannels.add(channel.id);
                }
            }
            updater.database.storeUserChannels(userChannels);
        }
        return new ArrayList<>(updater.filterAndOrderLiveChannelIds(ids));
    }
}
