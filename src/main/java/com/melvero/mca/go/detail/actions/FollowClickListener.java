/*
 * Click handler for the follow button. It sends the FOLLOW tag type and the adapter's item, read
 * at click time, to actionListener.onTaggedItemSelected.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class FollowClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	FollowClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onTaggedItemSelected(TagType.FOLLOW, adapter.item);
	}
	
	
}
