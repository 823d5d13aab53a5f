/*
 * OK handler for the password recovery dialog. It hides the keyboard, passes the typed text and
 * the remember flag to LoginActivity.requestPasswordRecovery, and then records an analytics event.
 */
package com.melvero.mca.go.login.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;

/**
 * Class that represents the click listener for the "OK" button of password recovery dialog. 
 */
final class RememberOkClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final EditText inputField;
	/**
	 * Passed unchanged to requestPasswordRecovery, which decides its meaning.
	 */
	final boolean remember;
	
	RememberOkClickListener(LoginActivity loginActivity, EditText inputEditText, boolean rememberPassword) {
		activity = loginActivity;
		inputField = inputEditText;
		remember = rememberPassword;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Close remember dialog keyboard.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token picks the window whose soft keyboard is closed.
        inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

        // The text goes through as typed, with no trimming or empty check here, so an empty field
        // still triggers a recovery request.
        String inputText = inputField.getText().toString();
        activity.requestPasswordRecovery(inputText, remember);
        // Track event
        AnalyticsTracker.trackEvent(activity.getApplicationContext(), AnalyticsEventType.BROWSE_REMEMBER_OK);
    }
}
