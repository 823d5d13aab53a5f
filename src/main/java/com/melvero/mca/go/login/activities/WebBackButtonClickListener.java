package com.melvero.mca.go.login.activities;

import android.view.View;

/**
 * Click listener that navigates back in the LoginInAppWebActivity from the register welcome view.
 */
final class WebBackButtonClickListener implements View.OnClickListener {
	final LoginInAppWebActivity activity;
	
	WebBackButtonClickListener(LoginInAppWebActivity webActivity) {
		activity = webActivity;
	}
	
    @Override
    public final void onClick(View view) {
        // Set on the welcome view's begin button; pressing it behaves like the system back key in
        // the web activity.
        activity.onBackPressed();
    }
}
