package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;

import gt.movistar.go.R;

import java.util.List;

/**
 * Adapter for the wishlist items
 */
public final class WishlistAdapter extends TagListAdapter {


	/**
	 * Adapter constructor
	 * @param  context       a Context instance
	 * @param  rowCount      a int value
	 * @param  columnCount   a int value
	 * @param  items         a List<Subscription> collection
	 */
	public WishlistAdapter(Context context, int rowCount, int columnCount, List<Subscription> items) {

		super(context, rowCount, columnCount, items);
	}

	@Override
	public final TagViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// The parent is passed so the row gets layout params, but the view is not attached here.
		View view = inflater.inflate(R.layout.item_mytv_wishlist, parent, false);
		return new WishlistViewHolder(view, this);
	}

	@Override
	protected final void bindViewHolder(TagViewHolder holder, UserTag tag) {
		// This cast holds because createViewHolder only ever creates WishlistViewHolder
		// instances.
		WishlistViewHolder wishlistHolder = (WishlistViewHolder)holder;
		// The progress bar width follows the current layout mode, which is read from the fields
		// inherited from TagListAdapter.
		int progressBarWidth = landscape ? landscapeProgressWidth : portraitProgressWidth;

		WishlistViewHolder.bind(wishlistHolder, tag, progressBarWidth, items);
	}
}
