/*
 * Shows L7DItem covers in a RecyclerView. On each bind it looks up the item's live channel by
 * distributor in a ChannelDatabase. It then passes the item, that channel, the width, the click
 * listener, copied subscriptions and the position to an L7DCoverLayout. Only the four-argument
 * constructor is public, and it sets the click listener after the shared setup.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * Adapter to show covers from L7DItems.
 */
public class L7DCoverAdapter extends BaseCoverAdapter<L7DItem> {

    private static final String TAG = "ag";

    /** Click listener for clicks on the cover.*/
    private CombinedItemListener clickListener;

    /** Database to get Channels based on their distributors. */
    private final ChannelDatabase channelDatabase;

    /** Subscriptions of the active user. */
    private ArrayList<Subscription> subscriptions;

    /**
     * Set subscriptions for locking purpose.
     */
    final void setSubscriptions(final ArrayList<Subscription> subscriptions) {
        if (subscriptions != null) {
            // A copy is taken, so later changes to the caller's list do not alter bound covers.
            this.subscriptions = new ArrayList<Subscription>(subscriptions);
        } else {
            this.subscriptions = null;
        }
    }

    private L7DCoverAdapter(final Context context, int itemWidth, ArrayList<Subscription> subcriptions) {
        super(context, itemWidth);

        // Cover initializations.
        channelDatabase = new ChannelDatabase(context);
        setSubscriptions(subcriptions);
    }

    public L7DCoverAdapter(final Context context, int itemWidth, ArrayList<Subscription> subcriptions, CombinedItemListener clickListener) {
        // Delegates the shared setup first, then sets the listener, so a listener is in place
        // before any bind can run.
        this(context, itemWidth, subcriptions);
        this.clickListener = clickListener;
    }

    // Adapter Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final L7DItem item = getItem(position);
        // Looked up on each bind, so the channel reflects the database at bind time. The result,
        // which may be whatever the lookup returns for an unknown distributor, goes straight to
        // the layout.
        final LiveChannel channel = channelDatabase.getChannelByDistributor(item.getDistributor());
        final L7DAdapterHolder cover = (L7DAdapterHolder) holder;
        // Recycled holders keep old content, so the layout is cleared before rebinding.
        cover.coverLayout.clear();
        // Each row is bound with the fixed false flag and ContentType.UNKNOWN, and its own
        // position.
        cover.coverLayout.setView(item, channel, itemWidth, false, clickListener, subscriptions, position, ContentType.UNKNOWN);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View rowView = inflateItem(R.layout.item_cover_l7d, parent);
        L7DAdapterHolder adapterHolder = new L7DAdapterHolder(this, rowView);
        return adapterHolder;
    }

}
