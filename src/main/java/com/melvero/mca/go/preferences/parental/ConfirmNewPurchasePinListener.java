/*
 * Handles the second entry of a new purchase PIN. When both entries match, it either enables the
 * PIN or changes it, depending on whether a current PIN was carried through the flow. The results
 * go to EnablePurchasePinCallback or ChangePurchasePinCallback. When they differ, a new-PIN dialog
 * is shown again with a mismatch message, which restarts the new/confirm pair with the same
 * session and current PIN.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.impl.pin.ChangeCurrentPinRequest;
import com.melvero.mca.gvpclient.request.impl.pin.EnablePinRequest;

import gt.movistar.go.R;

/**
 * The new PURCHASE_PIN has been entered, but must be confirmed entering it again.
 * If the confirmation succeeds, the PURCHASE_PIN is enabled or changed
 */
final class ConfirmNewPurchasePinListener implements PinDialogCallback {
    final PurchasePinPreference controller;
    final String newPin;
    /**
     * Null or empty when no PIN is set yet, as when the flow starts from
     * ShowNewPurchasePinCallback. Otherwise it holds the PIN checked by CheckPurchasePinCallback.
     */
    final String currentPin;
    final GvpSession session;

    ConfirmNewPurchasePinListener(PurchasePinPreference controller,
                                  String newPin,
                                  String currentPin,
                                  GvpSession session) {
        this.controller = controller;
        this.newPin = newPin;
        this.currentPin = currentPin;
        this.session = session;
    }

    @Override
    public final void onPositiveClick(String confirmNewPin) {
        // Comparison is exact string equality; for example, entering 1234 and then 1234 continues,
        // while 1234 and 1243 goes to the mismatch dialog.
        if (newPin.equals(confirmNewPin)) {
            // Null or empty means first setup, so the PIN is enabled; any other value is sent as
            // the old PIN in a change request.
            if (currentPin == null || currentPin.isEmpty()) {
                // Enable the PURCHASE_PIN
                GVPClient.execute(
                        new EnablePinRequest(session, PinType.PURCHASECONTROL, newPin),
                        new EnablePurchasePinCallback(controller));
            } else {
                // Change the PURCHASE_PIN
                GVPClient.execute(
                        new ChangeCurrentPinRequest(session, PinType.PURCHASECONTROL, currentPin, newPin),
                        new ChangePurchasePinCallback(controller));
            }
        } else {
            // New PINs don't match
            PinDialogPreference pinDialogPreference = new PinDialogPreference(controller.getActivity());
            // Instead of reopening the confirm dialog, this restarts at the new-PIN dialog, so the
            // user enters both values again.
            pinDialogPreference.attachTo(controller.preferenceManager);
            pinDialogPreference.setTitle(R.string.pref_purchase_pin);
            pinDialogPreference.setMessageResource(R.string.pref_purchase_pin_message_match_pin_error);
            pinDialogPreference.hintResource = R.string.pref_new_purchase_pin_hint;
            // The same session and currentPin are carried over, so after a retry the choice
            // between enable and change stays the same.
            pinDialogPreference.setPinCallback(new NewPurchasePinListener(controller, session, currentPin));
            pinDialogPreference.setCancellable(false);
        }
    }

    /**
     * Nothing is done on the negative button; the flow simply ends.
     */
    @Override
    public final void onNegativeClick() {
    }
}
