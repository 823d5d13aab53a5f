/*
 * Click handler for the unfollow button. It sends the FOLLOW tag type and the adapter's current
 * item to actionListener.onTaggedItemRemoved.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class UnfollowClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	UnfollowClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public final void onClick(View v) {
		adapter.actionListener.onTaggedItemRemoved(TagType.FOLLOW, adapter.item);
	}
	
	
}
