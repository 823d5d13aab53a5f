package com.melvero.mca.go.home.pager;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

/**
 * Reports a click on one carousel page, with the link and position it was bound to.
 */
final class BannerClickListener implements View.OnClickListener {
    final BannerCarouselAdapter owner;
    final ItaasLink link;
    final int position;

    BannerClickListener(final BannerCarouselAdapter owner, final ItaasLink link, final int position) {
        this.owner = owner;
        this.link = link;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Carousel banners belong to no channel.
        owner.listener.onBannerSelected(link, owner.origin, position, null);
    }
}
