/*
 * Holds the BannerCoverLayout of one carousel page, found by id when the page is instantiated.
 */
package com.melvero.mca.go.home.pager;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

import gt.movistar.go.R;

/**
 * Simple holder for a banner layout.
 */
public final class BannerHolder {

    final BannerCarouselAdapter owner;

    public BannerCoverLayout coverLayout;

    public BannerHolder(final BannerCarouselAdapter owner, final View rowView) {
        this.owner = owner;
        coverLayout = (BannerCoverLayout) rowView.findViewById(R.id.editorial_cover_layout);
    }

}
