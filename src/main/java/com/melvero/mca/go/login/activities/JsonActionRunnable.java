/*
 * Carries out one JSON message from the web view on the login web activity. It reads the action
 * key and then either goes back or swaps the web view for a native welcome screen. It changes
 * views, so it has to run on the UI thread.
 */
package com.melvero.mca.go.login.activities;

import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.login.activities.hybridge.LoginHybridgeKeys;

import gt.movistar.go.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Runnable} that handles an action received from the web view.
 */
final class JsonActionRunnable implements Runnable {
	final LoginInAppWebActivity activity;
	final JSONObject message;
	
	JsonActionRunnable(LoginInAppWebActivity activity, JSONObject message) {
		this.activity = activity;
		this.message = message;
	}
	
    @Override
    public final void run() {
        String action;
        try {
            action = message.getString(LoginHybridgeKeys.JSON_KEY_ACTION);
            // Actions other than the two known values are ignored. A missing action key throws
            // JSONException, so nothing happens.
            if (action.equals(LoginHybridgeKeys.ACTION_REGISTER_CLOSE)) {
                activity.onBackPressed();
            } else if (action.equals(LoginHybridgeKeys.ACTION_REGISTER_WELCOME)) {
                // A missing register_user_name throws here, before any view changes, so the
                // welcome screen stays hidden.
                String userName = message.getString(LoginHybridgeKeys.JSON_REGISTER_USER_NAME);

                TextView titleText = (TextView) activity.findViewById(R.id.text_title_register_welcome);
                // The user name fills the format placeholder in the welcome title string.
                titleText.setText(String.format(activity.getResources().getString(R.string.login_register_inapp_welcome_title), userName));

                WebBackButtonClickListener clickListener = new WebBackButtonClickListener(activity);
                activity.findViewById(R.id.button_begin_register_welcome).setOnClickListener(clickListener);

                // Showing the welcome view and hiding the web view swaps the screen. Its begin
                // button goes back, like register close.
                activity.findViewById(R.id.welcome).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.webview).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            new StringBuilder("[update] Problem with JSON object ").append(e.getMessage());
        }
    }
}
