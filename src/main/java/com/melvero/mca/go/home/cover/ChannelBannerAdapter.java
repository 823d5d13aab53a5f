/*
 * Shows a channel's banner links as RecyclerView rows, each bound to a BannerCoverLayout. Every
 * bind attaches a click listener. On click that listener reads this adapter's listener, origin and
 * channel and forwards the link to BannerListener. The subscriptions list is copied in and handed
 * to each layout together with the link and item width.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.home.banner.BannerListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * Recycler adapter for channel banners. Every item in the adapter is a banner link.
 */
public final class ChannelBannerAdapter extends BaseCoverAdapter<ItaasLink> {

    /**
     * Package-private so ChannelBannerClickListener can read it at click time.
     */
    BannerListener listener;

    /**
     * Owning channel, forwarded to the listener with each selection.
     */
    ItaasChannel channel;

    /** Subscriptions of the active user. */
    private ArrayList<Subscription> subscriptions;

    /**
     * Content origin for tracking.
     */
    AnalyticsEventType origin = AnalyticsEventType.UNKNOWN;

    /**
     * Set subscriptions for locking purpose.
     */
    final void setSubscriptions(final ArrayList<Subscription> subscriptions) {
        if (subscriptions != null) {
            // A copy is taken, so later changes to the caller's list do not alter what bound rows
            // receive.
            this.subscriptions = new ArrayList<Subscription>(subscriptions);
        } else {
            this.subscriptions = null;
        }
    }


    public ChannelBannerAdapter(final Context context, final int bannerWidth, BannerListener pListener, ArrayList<Subscription> alSubscriptions, AnalyticsEventType origin, ItaasChannel channel) {
        super(context, bannerWidth);
        this.listener = pListener;
        this.origin = origin;
        this.channel = channel;
        // Routed through setSubscriptions so the constructor gets the same copy-or-null handling.
        setSubscriptions(alSubscriptions);
    }


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItaasLink link = getItem(position);
        final ChannelBannerHolder cover = (ChannelBannerHolder) holder;
        // Recycled holders may still carry a previous link, so the layout is cleared before
        // rebinding.
        cover.coverLayout.clear();
        cover.coverLayout.setContentDescription(String.valueOf(position));
        // A fresh listener per bind captures this row's link and position, so a recycled view
        // reports its current item.
        cover.coverLayout.setOnClickListener(new ChannelBannerClickListener(this, link, position));
        cover.coverLayout.setLinkAndSize(link, itemWidth, subscriptions);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated without attaching it to the parent, as RecyclerView requires.
        final View rowView = inflateItem(R.layout.item_cover_banner, parent);
        ChannelBannerHolder pager = new ChannelBannerHolder(this, rowView);
        return pager;
    }


}
