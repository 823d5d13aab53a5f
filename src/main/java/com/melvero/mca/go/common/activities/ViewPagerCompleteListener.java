/*
 * Click listener that shows notifications and, when the filter is open, also pops back to the root
 * fragment.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class ViewPagerCompleteListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerCompleteListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.showNotifications();
		if (this.activity.filterOpen) {
			this.activity.popToRootFragment();
		}
	}
}
