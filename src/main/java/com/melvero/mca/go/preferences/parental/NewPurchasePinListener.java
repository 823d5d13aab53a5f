/*
 * Handles the first entry of a new purchase PIN by opening a confirmation dialog. The entered PIN,
 * the current PIN and the session are handed to ConfirmNewPurchasePinListener, which compares the
 * two entries and then enables or changes the PIN.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

import gt.movistar.go.R;

/**
 * Manage the new PURCHASE_PIN dialog
 */
final class NewPurchasePinListener implements PinDialogCallback {
    final PurchasePinPreference controller;
    final GvpSession session;
    /**
     * Null for first setup, or the PIN checked by CheckPurchasePinCallback; it decides later
     * whether an enable or a change request is sent.
     */
    final String currentPin;

    NewPurchasePinListener(PurchasePinPreference controller,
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
        pinDialogPreference.setTitle(R.string.pref_purchase_pin);
        pinDialogPreference.setMessageResource(R.string.pref_confirm_new_purchase_pin_message);
        pinDialogPreference.hintResource = R.string.pref_confirm_new_purchase_pin_hint;
        // Argument order matters here: the new PIN comes before the current PIN in this
        // constructor.
        pinDialogPreference.setPinCallback(new ConfirmNewPurchasePinListener(controller, newPin, currentPin, session));
        pinDialogPreference.setCancellable(false);
    }

    /**
     * Dismissing the dialog ends the flow and sends nothing.
     */
    @Override
    public final void onNegativeClick() {
    }
}
