/*
 * Click listener that only calls showNotifications on the view pager activity, the same as the
 * next button.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class ViewPagerPrevListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerPrevListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.showNotifications();
	}
}
