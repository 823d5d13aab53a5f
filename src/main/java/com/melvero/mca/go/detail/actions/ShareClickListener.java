/*
 * Click handler for the share button. When tapped, it passes the adapter's current item to
 * actionListener.onItemSelected.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;

	
	ShareClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public final void onClick(View v) {
		adapter.actionListener.onItemSelected(adapter.item);
	}
	
	
}
