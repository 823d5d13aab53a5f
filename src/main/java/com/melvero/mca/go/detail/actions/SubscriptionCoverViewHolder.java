/*
 * Holds a subscription cover row for DetailAdapter. It keeps that owner and the
 * SubscriptionCoverLayout found by id in a public field that binding code can fill.
 */
package com.melvero.mca.go.detail.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.SubscriptionCoverLayout;

import gt.movistar.go.R;

final class SubscriptionCoverViewHolder extends RecyclerView.ViewHolder {

	final DetailAdapter owner;
	
	public SubscriptionCoverLayout cover;
	

	public SubscriptionCoverViewHolder(DetailAdapter owner, View view) {
		super(view);
		this.owner = owner;
		cover = (SubscriptionCoverLayout) view.findViewById(R.id.widget_cover_subscription);
	}
	
}
