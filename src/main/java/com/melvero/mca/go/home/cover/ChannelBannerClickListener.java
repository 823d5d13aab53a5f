/*
 * Forwards a click on a channel banner row to the owning adapter's BannerListener. It sends the
 * link and position captured at bind time, together with the adapter's origin and channel.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

/**
 * Local listener to optimize and reduce quantity of anonymous classes.
 */
final class ChannelBannerClickListener implements View.OnClickListener {

    final ChannelBannerAdapter owner;
    final ItaasLink link;
    final int position;

    ChannelBannerClickListener(final ChannelBannerAdapter owner, final ItaasLink link, int position) {
        this.owner = owner;
        this.link = link;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The listener, origin and channel are read from the owner when the click happens, so
        // values the adapter holds at that moment are used.
        owner.listener.onBannerSelected(link, owner.origin, position, owner.channel);
    }

}
