package com.melvero.mca.go.common.activities;

import android.view.View;

import gt.movistar.go.R;

final class BaseShowShadowClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BaseShowShadowClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.VISIBLE);
        BaseActivity.setQueryTextListener(this.activity);
		// showSuggestions receives a null list and query here, unlike the suggestions path.
		BaseActivity.showSuggestions(this.activity, null, null);
	}
}
