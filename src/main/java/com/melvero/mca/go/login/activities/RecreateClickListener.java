/*
 * Dialog button listener holding a LoginActivity and a flag fixed at construction. On click it
 * recreates the activity only when that flag is set.
 */
package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

/**
 * Dialog click listener that recreates the LoginActivity when enabled.
 */
final class RecreateClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final boolean recreateOnClick;
	
	RecreateClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
		recreateOnClick = false;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (recreateOnClick) {
            activity.recreate();
        }
    }
}
