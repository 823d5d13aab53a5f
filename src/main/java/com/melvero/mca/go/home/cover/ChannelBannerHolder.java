/*
 * Caches the BannerCoverLayout of a channel banner row so binding skips the view lookup. The cast
 * assumes the inflated row contains that view id.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

import gt.movistar.go.R;

/**
 * Holder class to optimize cover layouts.
 */
final class ChannelBannerHolder extends RecyclerView.ViewHolder {

    final ChannelBannerAdapter owner;
    public BannerCoverLayout coverLayout;

    public ChannelBannerHolder(final ChannelBannerAdapter owner, final View rowView) {
        super(rowView);
        this.owner = owner;
        this.coverLayout = (BannerCoverLayout) rowView.findViewById(R.id.editorial_cover_layout);
    }
}
