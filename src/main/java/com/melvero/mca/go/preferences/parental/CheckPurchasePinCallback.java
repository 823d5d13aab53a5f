/*
 * Handles the check of the current purchase PIN. When the server answers true, it opens the
 * new-PIN dialog and carries the checked PIN forward as the current PIN. When it answers false or
 * the request fails, the controller shows the purchase PIN entry dialog again, on the same
 * session, with a check error message.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Comprueba el PURCHASE_PIN actual antes de pedir uno nuevo
 */
final class CheckPurchasePinCallback extends GvpRequestListener {
    final PurchasePinPreference controller;
    final GvpSession session;
    /**
     * The PIN the user typed and the server checked; NewPurchasePinListener later passes it on as
     * currentPin.
     */
    final String pin;

    CheckPurchasePinCallback(PurchasePinPreference controller,
                             GvpSession session,
                             String pin) {
        this.controller = controller;
        this.session = session;
        this.pin = pin;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The result is unboxed as a Boolean, and true means the entered PIN may be replaced.
        boolean success = (Boolean) result;
        if (success) {
            PinDialogPreference pinDialogPreference = new PinDialogPreference(controller.getActivity());
            pinDialogPreference.attachTo(controller.preferenceManager);
            pinDialogPreference.setTitle(R.string.pref_purchase_pin);
            pinDialogPreference.setMessageResource(R.string.pref_new_purchase_pin_message);
            pinDialogPreference.hintResource = R.string.pref_new_purchase_pin_hint;
            // A non-empty currentPin here makes ConfirmNewPurchasePinListener send a change
            // request rather than an enable request.
            pinDialogPreference.setPinCallback(new NewPurchasePinListener(controller, session, pin));
            pinDialogPreference.setCancellable(false);

        } else {
            // A wrong PIN loops back to the entry dialog, keeping the session, with the check
            // error message.
            controller.showPurchasePinDialog(session, R.string.pref_purchase_pin_message_check_pin_error);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        // A failed request is treated like a wrong PIN and reopens the same dialog.
        controller.showPurchasePinDialog(session, R.string.pref_purchase_pin_message_check_pin_error);
    }
}
