/*
 * Drives the parental PIN dialogs and requests for one activity. showParentalPinDialog asks for
 * the current PIN. CheckParentalPinCallback answers that check and opens the new-PIN dialog, whose
 * NewParentalPinListener then asks for confirmation. The session object is threaded through each
 * step, so one sign-in serves the whole flow. The activity is held weakly, so getActivity can
 * return null.
 */
package com.melvero.mca.go.preferences.parental;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.impl.pin.ChangeCurrentPinRequest;
import com.melvero.mca.gvpclient.request.impl.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.request.impl.pin.EnablePinRequest;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;

/**
 * Controlador del PIN parental
 */
public class ParentalPinPreference {

    static final String TAG = "j";

    private final WeakReference<Activity> activityRef;

    final PreferenceManager preferenceManager;

    public ParentalPinPreference(Activity activity,
                                 PreferenceManager preferenceManager) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.preferenceManager = preferenceManager;
    }

    /**
     * Returns null after the activity is collected; every dialog built here and in the callbacks
     * passes that value straight to PinDialogPreference.
     */
    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Entry dialog for the current parental PIN. The message resource varies, so the same dialog
     * serves both the first prompt and the retry after a wrong PIN.
     */
    public final void showParentalPinDialog(GvpSession session, int message) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(getActivity());
        pinDialogPreference.attachTo(preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_parental_pin);
        pinDialogPreference.setMessageResource(message);
        pinDialogPreference.hintResource = R.string.pref_parental_pin_hint;
        // PinChangeDialogListener receives the typed PIN along with this controller and the
        // session.
        pinDialogPreference.setPinCallback(new PinChangeDialogListener(this, session));
        pinDialogPreference.setCancellable(false);
    }

    /**
     * Opens the new-PIN dialog directly. currentPin is forwarded to NewParentalPinListener, where
     * null means first setup.
     */
    void showNewParentalPinDialog(GvpSession session, String currentPin, int message) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(getActivity());
        pinDialogPreference.attachTo(preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_parental_pin);
        pinDialogPreference.setMessageResource(message);
        pinDialogPreference.hintResource = R.string.pref_new_parental_pin_hint;
        pinDialogPreference.setPinCallback(new NewParentalPinListener(this, session, currentPin));
        pinDialogPreference.setCancellable(false);
    }

    /**
     * Sends the entered PIN for checking. The PIN is also passed to the callback so that, if it
     * checks out, it can be used as the current PIN in a change request.
     */
    void checkParentalPin(GvpSession session, String pin) {
        GVPClient.execute(
                new CheckPinRequest(session, PinType.PARENTALCONTROL, pin),
                new CheckParentalPinCallback(this, session, pin));
    }

    /**
     * Replaces the parental PIN; this needs the current PIN that was checked earlier on the same
     * session.
     */
    void changeParentalPin(GvpSession session, String currentPin, String newPin) {
        GVPClient.execute(
                new ChangeCurrentPinRequest(session, PinType.PARENTALCONTROL, currentPin, newPin),
                new ChangePinRequestCallback(this));
    }

    /**
     * Turns on a parental PIN when none is in use, so no current PIN is sent.
     */
    void enableParentalPin(GvpSession session, String newPin) {
        GVPClient.execute(
                new EnablePinRequest(session, PinType.PARENTALCONTROL, newPin),
                new EnablePinRequestCallback(this));
    }
}
