/*
 * Builds banner carousel pages from banner links. Each page inflates a banner row, binds the link
 * at coverWidth with copied subscriptions, and adds the row to the pager container. The base class
 * sizes pages and removes them on destroy. Clicks reach BannerListener through
 * BannerClickListener.
 */
package com.melvero.mca.go.home.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.home.banner.BannerListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom horizontal pager view adapter to build a banner carousel from banner links.
 */
public final class BannerCarouselAdapter extends BannerPagerAdapter {

    /** Subscriptions of the active user. */
    private ArrayList<Subscription> subscriptions;

    /** List of banner links. */
    public final List<ItaasLink> links = new ArrayList<>();

    /** Listener for banner click selection. */
    BannerListener listener;

    /**
     * Content origin for tracking.
     */
    AnalyticsEventType origin = AnalyticsEventType.UNKNOWN;

    public BannerCarouselAdapter(Context context, int bannerWidth, BannerListener listener, ArrayList<Subscription> alSubscriptions, AnalyticsEventType origin) {
        super(context, bannerWidth);
        this.listener = listener;
        this.origin = origin;
        if (alSubscriptions != null) {
            this.subscriptions = new ArrayList<>(alSubscriptions);
        } else {
            this.subscriptions = null;
        }

    }

    @Override
    public final int getCount() {
        // The page count follows the public links list, which is filled from outside. Callers must
        // notify the adapter after changing it.
        return links.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final ItaasLink link = links.get(position);
        // The row is inflated without a parent and then added to the container by hand.
        final View rowView = inflater.inflate(R.layout.item_cover_banner, null, false);
        final BannerHolder pager = new BannerHolder(this, rowView);
        // The holder is stored in the tag so code holding only the row view can get back to its
        // layout.
        rowView.setTag(pager);
        pager.coverLayout.clear();
        pager.coverLayout.setContentDescription(String.valueOf(position));
        pager.coverLayout.setOnClickListener(new BannerClickListener(this, link, position));
        // The fixed coverWidth from the base class is used, not a width measured from the
        // container.
        pager.coverLayout.setLinkAndSize(link, coverWidth, subscriptions);
        // The row itself is returned as the page key, matching the identity check in
        // isViewFromObject. destroyItem later removes this same view.
        container.addView(rowView, 0);
        return rowView;
    }

}
