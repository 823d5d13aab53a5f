/*
 * Holder for one channel cover tile. It keeps the adapter that created it and looks up the
 * ChannelCoverLayout in the item view once, so each bind reuses it without another view search.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;

import gt.movistar.go.R;

final class ChannelCoverViewHolder extends RecyclerView.ViewHolder
{
	final ChannelCoverAdapter adapter;
    public ChannelCoverLayout coverLayout;

    public ChannelCoverViewHolder(final ChannelCoverAdapter adapter, final View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        this.coverLayout = (ChannelCoverLayout) itemView.findViewById(R.id.widget_cover_channel);
    }
}
