/*
 * Holder for a home row that contains its own nested RecyclerView, looked up once in the
 * constructor.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.home.cards.CardBuilder;

import gt.movistar.go.R;

final class RecyclerViewHolder extends HomeViewHolder
{
	final ChannelAdapter owner;
    public RecyclerView recyclerView;

    public RecyclerViewHolder(final ChannelAdapter owner, final View itemView)
    {
        super(owner, itemView);
        this.owner = owner;
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    /**
     * Returns the row to its normal state: the content card is shown and the error card hidden,
     * and either card may be absent from the layout. The nested list loses its adapter, so no
     * items from a previous bind stay visible.
     */
    @Override
    protected final void reset()
    {
      CardBuilder cardBuilder = this.owner.cardBinder;
      View view = this.itemView;

      // Show the content card and hide the error card
      View content = view.findViewById(R.id.cardview_content);
      if (content != null)
      {
          content.setVisibility(View.VISIBLE);
      }
      View error = view.findViewById(R.id.cardview_error);
      if (error != null)
      {
          error.setVisibility(View.GONE);
      }
      this.recyclerView.setAdapter(null);
    }
}
