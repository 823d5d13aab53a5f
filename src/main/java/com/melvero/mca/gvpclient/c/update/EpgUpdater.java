/*
 * Local task that collects the media pids of the given live channels and sends one live-stream
 * request for all of them. The response goes to UpdateLiveStreamsCallback, which forwards the
 * stream list to the updater's shared callback. That callback is read from the updater when
 * execute runs, so it must be set before then to receive the result.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.f.b.itaaslists.LiveStreamRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EpgUpdater extends LocalTask<Void> {

    final List channels;

    public EpgUpdater(LiveDataUpdater updater, List list, GvpSession session) {
        this.updater = updater;
        this.channels = list;
        this.session = session;
    }

    @Override
    public final Void execute() {
        new StringBuilder("[EpgUpdater.updateLiveStreams] channels=").append(this.channels.size());
        // An empty channel list returns without sending any request, so no callback fires at all.
        if (this.channels.size() <= 0)
            return null;

        List<String> mediaPids = new ArrayList<>();
        Iterator it = this.channels.iterator();

        // Every element must be an ItaasLiveChannel. The pids of all channels are joined in list
        // order, and duplicates are kept.
        while (it.hasNext()) {
            ItaasLiveChannel channel = (ItaasLiveChannel) it.next();
            mediaPids.addAll(channel.relations.mediaPids);
        }

        new StringBuilder("[getLiveChannelMedias]: liveMediasPids[").append(mediaPids).append("]");

        GVPClient.execute(new LiveStreamRequest(this.session.configuration, mediaPids),
                new UpdateLiveStreamsCallback(this, this.updater.callback), -1L);

        return null;
    }

    final LiveDataUpdater updater;

    final GvpSession session;
}
