/*
 * Listener for the first PIN prompt: it passes the entered PIN to controller.checkParentalPin.
 * Cancel sends no request.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

final class PinChangeDialogListener implements PinDialogCallback {

    final ParentalPinPreference controller;
    final GvpSession user;

    PinChangeDialogListener(ParentalPinPreference controller, GvpSession user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public final void onPositiveClick(String pin) {
        new StringBuilder("[showParentalPinDialog.onPositiveClick]: pin[").append(pin).append("]");
        controller.checkParentalPin(user, pin);
    }

    @Override
    public final void onNegativeClick() {
    }
}
