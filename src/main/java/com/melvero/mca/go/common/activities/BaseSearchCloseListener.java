/*
 * Hides the shadow overlay view when the search view closes. Returning false lets the search view
 * still run its default close handling.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView.OnCloseListener;
import android.view.View;

import gt.movistar.go.R;

final class BaseSearchCloseListener implements OnCloseListener {
	final BaseActivity activity;
	BaseSearchCloseListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onClose() {
		this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
		return false;
	}
}
