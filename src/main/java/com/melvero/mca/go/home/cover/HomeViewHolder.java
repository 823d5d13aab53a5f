/*
 * Base holder for home rows built by ChannelAdapter. It keeps the owning adapter and the whole
 * item view as the card view, and offers an empty reset that subclasses may override to clear
 * their state.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeViewHolder extends RecyclerView.ViewHolder
{
    protected final View cardView;
    final ChannelAdapter owner;

    public HomeViewHolder(final ChannelAdapter owner, final View itemView)
    {
        super(itemView);
        this.owner = owner;
        this.cardView = itemView;
    }

    @SuppressWarnings({ "static-method", "unused" })
    protected void reset()
    {
    }

}
