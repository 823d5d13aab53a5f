/*
 * Click handler for the add-to-list button. It sends the FAVORITE tag type and the adapter's item,
 * read at click time, to actionListener.onTaggedItemSelected.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.type.TagType;

final class AddToMyListClickListener implements View.OnClickListener {
		
	final DetailButtonsAdapter adapter;
	
	
	AddToMyListClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onTaggedItemSelected(TagType.FAVORITE, adapter.item);
	}
	
	
}
