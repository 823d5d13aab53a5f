/*
 * Home row holder with no views of its own. It only keeps the owning ChannelAdapter beside the
 * base holder's fields.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

final class PlaceholderViewHolder extends HomeViewHolder
{
	final ChannelAdapter owner;
    public PlaceholderViewHolder(final ChannelAdapter owner, final View itemView)
    {
        super(owner, itemView);
        this.owner = owner;
    }
}
