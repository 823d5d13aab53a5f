/*
 * Holds what the device action callbacks share: the activity, held weakly, the preference manager,
 * and a listener held strongly. DeviceSelectionListener, DeviceActionCallback and
 * DeviceRequestCallback all reach the screen through this one object.
 */
package com.melvero.mca.go.preferences.parental;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.preferences.listeners.PreferenceListener;

import java.lang.ref.WeakReference;

public class DevicePreferenceController {
    static final String TAG = "a";

    private final WeakReference<Activity> activityRef;

    public final PreferenceManager preferenceManager;
    /**
     * Held strongly, unlike the activity, so it stays reachable for as long as this controller
     * does; it may still be null.
     */
    final PreferenceListener listener;

    public DevicePreferenceController(Activity activity,
                                      PreferenceManager preferenceManager,
                                      PreferenceListener listener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.preferenceManager = preferenceManager;
        this.listener = listener;
    }

    public final Activity getActivity() {
        // Returns null if the activity has been collected, and callers pass that result on
        // unchanged.
        return activityRef != null ? activityRef.get() : null;
    }
}
