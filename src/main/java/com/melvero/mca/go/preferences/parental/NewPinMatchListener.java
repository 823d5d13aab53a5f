/*
 * Confirmation step of PIN entry: the PIN typed here must equal expectedPin. On a match, a null or
 * empty newPin means enable the PIN with expectedPin, and any other newPin means change the PIN.
 * On a mismatch, the new-PIN dialog opens again with the mismatch error. Cancel does nothing.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

import gt.movistar.go.R;

final class NewPinMatchListener implements PinDialogCallback {

    final ParentalPinPreference controller;
    final String expectedPin;
    final String newPin;
    final GvpSession user;

    NewPinMatchListener(ParentalPinPreference controller, String expectedPin, String newPin, GvpSession user) {
        this.controller = controller;
        this.expectedPin = expectedPin;
        this.newPin = newPin;
        this.user = user;
    }

    @Override
    public final void onPositiveClick(String pin) {
        // expectedPin must not be null, because equals is called on it.
        if(expectedPin.equals(pin)){
            if(newPin == null || newPin.isEmpty()){
                controller.enableParentalPin(user, expectedPin);
            } else {
                controller.changeParentalPin(user, newPin, expectedPin);
            }
        } else {
            // Passes newPin through unchanged, so the reopened dialog keeps the same
            // enable-or-change mode.
            controller.showNewParentalPinDialog(user, newPin, R.string.pref_parental_pin_message_match_pin_error);
        }
    }

    @Override
    public final void onNegativeClick() {
    }
}
