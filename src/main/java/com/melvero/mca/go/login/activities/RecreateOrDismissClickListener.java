package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

/**
 * Dialog click listener that either recreates the LoginActivity or shows its login form.
 */
final class RecreateOrDismissClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final boolean recreateOnClick;
	
	/**
	 * The flag is final and set to false here, so every click takes the showLoginForm branch.
	 */
	RecreateOrDismissClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
		recreateOnClick = false;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is not checked; any button of the dialog leads here.
        if (recreateOnClick) {
            activity.recreate();
        } else {
            activity.showLoginForm();
        }
    }
}
