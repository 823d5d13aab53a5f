/*
 * Handles the first entry of a new parental PIN by opening a confirmation dialog. The entered PIN,
 * current PIN and session are handed to NewPinMatchListener, which compares the two entries.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

import gt.movistar.go.R;

/**
 * Manage the new PARENTAL_PIN dialog
 */
final class NewParentalPinListener implements PinDialogCallback {
    final ParentalPinPreference controller;
    final GvpSession session;
    /**
     * Null when the flow started from ShowNewParentalPinCallback; it holds the checked PIN when
     * the flow came through CheckParentalPinCallback.
     */
    final String currentPin;

    NewParentalPinListener(ParentalPinPreference controller,
                           GvpSession session,
                           String currentPin) {
        this.controller = controller;
        this.session = session;
        this.currentPin = currentPin;
    }

    @Override
    public final void onPositiveClick(String newPin) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(controller.getActivity());
        pinDialogPreference.attachTo(controller.preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_parental_pin);
        pinDialogPreference.setMessageResource(R.string.pref_confirm_new_parental_pin_message);
        pinDialogPreference.hintResource = R.string.pref_confirm_new_parental_pin_hint;
        // The first entry is kept only in the listener and is never sent until the confirmation
        // matches it.
        pinDialogPreference.setPinCallback(new NewPinMatchListener(controller, newPin, currentPin, session));
        pinDialogPreference.setCancellable(false);
    }

    /**
     * Dismissing the dialog ends the flow and sends nothing.
     */
    @Override
    public final void onNegativeClick() {
    }
}
