/*
 * Starts first-time purchase PIN setup once a trusted-device session exists. A failed session
 * shows the generic error dialog. A new session opens the new-PIN dialog with no current PIN, so
 * ConfirmNewPurchasePinListener later sends an enable request rather than a change request.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.widgets.preferences.PinDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Shows the new PURCHASE_PIN dialog once the session is created
 */
final class ShowNewPurchasePinCallback implements SessionCallback {
    final PurchasePinPreference controller;

    /**
     * Fixed in the constructor to the new-PIN message; the field only gives the dialog code one
     * place to read it from.
     */
    final int messageRes;
    final String currentPin;

    ShowNewPurchasePinCallback(PurchasePinPreference controller) {
        this.controller = controller;
        // Null routes the confirm step into its null-or-empty branch, which sends
        // EnablePinRequest.
        this.currentPin = null;
        this.messageRes = R.string.pref_new_purchase_pin_message;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        PinDialogPreference pinDialogPreference = new PinDialogPreference(controller.getActivity());
        pinDialogPreference.attachTo(controller.preferenceManager);
        pinDialogPreference.setTitle(R.string.pref_purchase_pin);
        pinDialogPreference.setMessageResource(messageRes);
        pinDialogPreference.hintResource = R.string.pref_new_purchase_pin_hint;
        // The session from the sign-in carries through the new-PIN and confirm dialogs to the
        // final request.
        pinDialogPreference.setPinCallback(new NewPurchasePinListener(controller, session, currentPin));
        pinDialogPreference.setCancellable(false);
    }
}
