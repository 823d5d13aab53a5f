/*
 * Listener that UpdateLiveChannelsCallback registers with UserRightsCache for one filtered channel
 * list. When subscriptions arrive, it computes each channel's mode from them and passes the whole
 * list to the updater's shared callback. When onFinished is called, it reports DATA_ERROR instead.
 * Both paths remove this listener from UserRightsCache; user rights are ignored.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;

import java.util.Iterator;
import java.util.List;

final class SubscriptionsCallback implements AccountDataListener {

    final UpdateLiveChannelsCallback parent;

    final List channels;

    SubscriptionsCallback(UpdateLiveChannelsCallback parent, List channels) {
        this.parent = parent;
        this.channels = channels;
    }

    @Override
    public final void onUserRightsLoaded(List<UserRight> rights) {
    	//user rights not used right now
    }

    @Override
    public final void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        new StringBuilder("[updateLiveChannels.onUserSubscriptionsCompleted] subcriptionsIds[").append(subscriptions).append("]");

        // The list is not filtered here, so every channel given by the parent is passed on.
        Iterator<ItaasLiveChannel> it = channels.iterator();
        while (it.hasNext()) {
            final ItaasLiveChannel channel = it.next();
            ItaasLiveChannel.computeMode(channel, subscriptions);
        }

        // With no shared callback the result is dropped, but the listener is still removed.
        if (parent.updater.callback != null) {
            String TAG2 = LiveDataUpdater.TAG;
            parent.updater.callback.onSuccess(channels);
        } else {
            String TAG2 = LiveDataUpdater.TAG;
        }

        UserRightsCache.removeListener(this);
    }

    @Override
    public final void onFinished() {
        String TAG = LiveDataUpdater.TAG;
        if (parent.updater.callback != null) {
            // The error goes to the shared callback only when one is set; removal happens either
            // way.
            parent.updater.callback.onError(GvpErrorCode.DATA_ERROR);
        }

        UserRightsCache.removeListener(this);
    }
}
