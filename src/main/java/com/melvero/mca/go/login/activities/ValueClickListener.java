package com.melvero.mca.go.login.activities;

import android.content.DialogInterface;

import com.melvero.mca.go.common.util.ScreenUtils;

/**
 * Dialog click listener that opens the given value as a link.
 */
final class ValueClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final String value;
	
	ValueClickListener(LoginActivity loginActivity, String text) {
		activity = loginActivity;
		value = text;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The same value, fixed when the listener is built, is opened on every click, whichever
        // button was pressed.
        ScreenUtils.openUrl(value, activity);
    }
}
