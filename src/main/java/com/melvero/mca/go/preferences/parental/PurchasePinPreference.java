/*
 * Holds the activity weakly, along with the preference manager, for the purchase PIN flow. It
 * opens the dialog that asks for the current purchase PIN, and all purchase PIN callbacks read the
 * activity and manager from here.
 */
package com.melvero.mca.go.preferences.parental;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;

/**
 * Controlador del PIN de compra
 */
public class PurchasePinPreference {

    static final String TAG = "ac";

    private final WeakReference<Activity> activityRef;

    final PreferenceManager preferenceManager;

    public PurchasePinPreference(Activity activity,
                                 PreferenceManager preferenceManager) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.preferenceManager = preferenceManager;
    }

    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * The message resource varies, so this dialog serves both the first prompt and the retry after
     * a wrong or failed check.
     */
    public final void showPurchasePinDialog(GvpSession session, int message) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(getActivity());
        pinDialogPreference.attachTo(preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_purchase_pin);
        pinDialogPreference.setMessageResource(message);
        pinDialogPreference.hintResource = R.string.pref_purchase_pin_hint;
        // The dialog cannot be cancelled, so it ends through PurchasePinListener, which either
        // sends the check or does nothing on the negative button.
        pinDialogPreference.setPinCallback(new PurchasePinListener(this, session));
        pinDialogPreference.setCancellable(false);
    }
}
