/*
 * Starts and reports the trusted-device challenge for a preference screen. requestChallenge signs
 * in a trusted device and hands the session to ChallengeRequestCallback, which runs the challenge
 * request; ChallengeCallback then calls back here. On success it calls the listener, and on
 * failure it calls showChallengeDialog with an error message. The activity and listener are held
 * weakly, so callers of getActivity and listener must cope with null once either is collected.
 */
package com.melvero.mca.go.preferences.parental;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.ChallengeDialogPreference;
import com.melvero.mca.go.preferences.listeners.PreferenceListener;
import com.melvero.mca.gvpclient.GVPClient;

import java.lang.ref.WeakReference;

public class ChallengePreference {

    static final String TAG = "e";

    /**
     * Weakly held, so a finished request does not keep the listener alive; ChallengeCallback
     * checks both the reference and its target before calling it.
     */
    final WeakReference<PreferenceListener> listener;

    private final WeakReference<Activity> activityRef;

    final PreferenceManager preferenceManager;

    public ChallengePreference(Activity activity,
                               PreferenceManager preferenceManager,
                               PreferenceListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = new WeakReference<PreferenceListener>(listener);
        this.preferenceManager = preferenceManager;
    }

    /**
     * Passing -1 leaves the dialog's own message in place; any other value is treated as a string
     * resource id.
     */
    public final void showChallengeDialog(int message) {
        ChallengeDialogPreference pinDialogPreference = new ChallengeDialogPreference(getActivity());
        pinDialogPreference.attachTo(preferenceManager);
        // -1 means no message
        if (message != -1) {
            pinDialogPreference.setMessageResource(message);
        }
        // The dialog is not cancellable, so its only way out is through ChallengeDialogListener,
        // which gets this controller.
        pinDialogPreference.callback = new ChallengeDialogListener(this);
        pinDialogPreference.setCancellable(false);
    }

    final Activity getActivity() {
        // Returns null once the activity has been collected, and callers pass that value straight
        // on to the dialog and client calls.
        return activityRef != null ? activityRef.get() : null;
    }

    void requestChallenge(String deviceType, String deviceId) {
        GVPClient.signInTrustedDevice(
                getActivity(),
                new ChallengeRequestCallback(this, deviceType, deviceId));
    }
}
