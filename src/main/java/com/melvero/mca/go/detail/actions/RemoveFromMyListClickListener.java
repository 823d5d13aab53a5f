/*
 * Click handler for the remove-from-list button. It sends the FAVORITE tag type and the adapter's
 * current item to actionListener.onTaggedItemRemoved.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class RemoveFromMyListClickListener implements View.OnClickListener {
		
	final DetailButtonsAdapter adapter;
	
	
	RemoveFromMyListClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onTaggedItemRemoved(TagType.FAVORITE, adapter.item);
	}
	
	
}
