package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;

final class ContentPanelListener implements ActivityLifecycleListener {
	
	final VoDDetailFragment detailFragment;
	
	ContentPanelListener(VoDDetailFragment detailFragment) {
		
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onPanelShown() {
		
		detailFragment.setPanelShown(true);
	}
	
	/**
	 * Hiding leaves the panel-shown flag unchanged. Only showing the panel updates the fragment.
	 */
	@Override
	public final void onPanelHidden() {
	}

	/** A purchase ends as its panel does: a success as shown, a cancel as hidden. */
	@Override
	public final void onSuccess() { onPanelShown(); }

	@Override
	public final void onCancel() { onPanelHidden(); }
}
