/*
 * Starts first-time parental PIN setup once a trusted-device session exists. A failed session
 * shows the generic error dialog. A new session opens the new-PIN dialog with no current PIN, so
 * the later steps treat it as first setup.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Shows the new PARENTAL_PIN dialog once the session is created
 */
final class ShowNewParentalPinCallback implements SessionCallback {
    final ParentalPinPreference controller;

    /**
     * Fixed in the constructor to the new-PIN message; the field only gives the dialog code one
     * place to read it from.
     */
    final int messageRes;
    final String currentPin;

    ShowNewParentalPinCallback(ParentalPinPreference controller) {
        this.controller = controller;
        // Null marks first setup for the listeners downstream, so no current PIN is sent later.
        this.currentPin = null;
        this.messageRes = R.string.pref_new_parental_pin_message;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(controller.getActivity());
        pinDialogPreference.attachTo(controller.preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_parental_pin);
        pinDialogPreference.setMessageResource(messageRes);
        pinDialogPreference.hintResource = R.string.pref_new_parental_pin_hint;
        // The session created by the sign-in is handed on so the enable request can run without
        // signing in again.
        pinDialogPreference.setPinCallback(new NewParentalPinListener(controller, session, currentPin));
        pinDialogPreference.setCancellable(false);
    }
}
