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
        BaseActivity.access$5000(this.activity);
		// access$3400 receives a null list and query here, unlike the suggestions path.
		BaseActivity.access$3400(this.activity, null, null);
	}
}
