/*
 * Click handler for the external catchup button. It reports the adapter's current item through
 * actionListener.onItemRemoved.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class ExternalCatchupClickListener implements View.OnClickListener {
		
	final DetailButtonsAdapter adapter;
	
	
	ExternalCatchupClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onItemRemoved(adapter.item);
	}
	
	
}
