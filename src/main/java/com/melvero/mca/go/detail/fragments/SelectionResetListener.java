/*
 * Panel lifecycle listener for the VoD detail. Showing the panel marks it shown on the fragment.
 * Hiding it resets the rent spinner to its first entry without animation and refreshes the buttons
 * adapter. A purchase success maps to shown and a cancel to hidden.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;
import com.melvero.mca.go.detail.actions.DetailButtonsAdapter;

final class SelectionResetListener implements ActivityLifecycleListener {
	
	final VoDDetailFragment detailFragment;
	
	SelectionResetListener(VoDDetailFragment detailFragment) {
		
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onPanelShown() {
		
		detailFragment.setPanelShown(true);
	}

	@Override
	public final void onPanelHidden() {

		// Both the adapter and its spinner may be absent, so the reset happens only when both
		// exist.
		if (detailFragment.buttonsAdapter != null) {
			
			DetailButtonsAdapter adapter = detailFragment.buttonsAdapter;
			if (adapter.rentSpinner != null) {
				adapter.rentSpinner.setSelection(0, false);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** A purchase ends as its panel does: a success as shown, a cancel as hidden. */
	@Override
	public final void onSuccess() { onPanelShown(); }

	@Override
	public final void onCancel() { onPanelHidden(); }
}
