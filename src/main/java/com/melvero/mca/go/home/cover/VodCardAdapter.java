/*
 * Shows VoD items as covers in one of two layouts, chosen for each item. getItemViewType picks a
 * layout from the item's image URLs, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Binding looks up the provider's company in the cache and passes the
 * adapter's latest subscription list with the item.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.LandscapeCoverViewHolder;
import com.melvero.mca.go.common.adapters.VoDCoverViewHolder;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * Cover row of VoD items: landscape covers for items with an editorial or landscape image,
 * portrait covers for the rest.
 */
public final class VodCardAdapter extends BaseCoverAdapter<VoDItem> {

    /**
     * These view type codes go from getItemViewType to onCreateViewHolder, where any code other
     * than LANDSCAPE gives a portrait holder.
     */
    private static final int PORTRAIT = 3;
    private static final int LANDSCAPE = 4;

    private final ItemClickCallback listener;
    private ArrayList<Subscription> subscriptions;

    public VodCardAdapter(Context context, int itemWidth, ArrayList<Subscription> subscriptions, ItemClickCallback listener) {
        super(context, itemWidth);
        this.listener = listener;
        // Going through the setter means the constructor's list is copied too.
        setSubscriptions(subscriptions);
    }

    /**
     * Keeps a copy, used from the next bind on. Null clears the list.
     */
    final void setSubscriptions(ArrayList<Subscription> subscriptions) {
        // A null list is kept as null and passed on as it is to the cover layouts.
        this.subscriptions = subscriptions != null ? new ArrayList<Subscription>(subscriptions) : null;
    }

    @Override
    public int getItemViewType(int position) {
        VoDItem item = getItem(position);
        // An item with only a landscape cover URL gets LANDSCAPE, and an item with neither URL
        // gets PORTRAIT.
        return item.getEditorialImageUrl() == null && item.getLandscapeCoverImageUrl() == null ? PORTRAIT : LANDSCAPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LANDSCAPE) {
            return new LandscapeCoverViewHolder(inflateItem(R.layout.item_cover_landscape, parent));
        }
        return new VoDCoverViewHolder(inflateItem(R.layout.item_cover_vod, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoDItem item = getItem(position);
        // The company is looked up again on each bind, from the item's provider id.
        ItaasCompanyProducer company = CompanyProducerCache.getCompanyProducer(item.getProviderId());
        // The holder's class matches the view type, so a recycled holder always gets the layout it
        // was inflated for.
        if (holder instanceof LandscapeCoverViewHolder) {
            LandscapeCoverViewHolder landscape = (LandscapeCoverViewHolder) holder;
            // The cover is reset before setView so that a recycled holder does not show the
            // previous item's cover.
            landscape.layout.resetCover();
            landscape.layout.setView(item, company, itemWidth, false, listener, subscriptions, position, ContentType.UNKNOWN);
        } else {
            VoDCoverViewHolder portrait = (VoDCoverViewHolder) holder;
            portrait.layout.resetCover();
            // The portrait layout takes its width here, while the landscape layout takes it
            // through setView.
            portrait.layout.setSize(itemWidth);
            portrait.layout.setView(item, company, false, listener, subscriptions, position, ContentType.UNKNOWN);
        }
    }
}
