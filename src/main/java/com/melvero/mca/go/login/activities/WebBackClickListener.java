/*
 * View click listener that sends the login web activity a back press, so the button behaves like
 * the system back key.
 */
package com.melvero.mca.go.login.activities;

import android.view.View;

/**
 * Click listener that navigates back in the LoginInAppWebActivity.
 */
final class WebBackClickListener implements View.OnClickListener {
	final LoginInAppWebActivity activity;
	
	WebBackClickListener(LoginInAppWebActivity webActivity) {
		activity = webActivity;
	}
	
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
