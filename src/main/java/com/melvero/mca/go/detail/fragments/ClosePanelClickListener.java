/*
 * Click handler for a close button: it hides the fragment's selection panel, clears the fragment's
 * current item and marks the panel as no longer shown.
 */
package com.melvero.mca.go.detail.fragments;

import android.view.View;

final class ClosePanelClickListener implements View.OnClickListener {
	
	final VoDDetailFragment detailFragment;
	
	ClosePanelClickListener(VoDDetailFragment detailFragment) {
		
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onClick(View view) {
		
		detailFragment.selectionPanel.setVisibility(View.GONE);
		detailFragment.currentItem = null;
		detailFragment.setPanelShown(false);
	}
}
