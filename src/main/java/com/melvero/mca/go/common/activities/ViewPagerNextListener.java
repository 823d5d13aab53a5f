/*
 * Click listener whose click only calls showNotifications on the view pager activity.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class ViewPagerNextListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerNextListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.showNotifications();
	}
}
