/*
 * Click handler for a single channel cover. It forwards the channel and its grid position to
 * ContentNavigator, tagged as a catch-up channel access.
 */
package com.melvero.mca.go.catchup.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Listens to click actions on CoverLayouts
 */
final class ChannelClickListener implements View.OnClickListener {
    final ChannelCoverAdapter adapter;
    final ItaasChannel channel;
    final int position;

    ChannelClickListener(ChannelCoverAdapter owner, ItaasChannel channel, int position) {
        this.adapter = owner;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void onClick(View layout) {
        // The context is read through the adapter's contextRef at click time instead of being
        // stored in this listener.
        ContentNavigator.postChannel(adapter.contextRef.get(), channel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS, position);
    }
}
