/*
 * Starts the purchase PIN change flow once a session exists. A failed session shows the generic
 * error dialog; otherwise the controller asks for the current purchase PIN on that session.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Shows the PURCHASE_PIN dialog once the session is created
 */
final class ShowPurchasePinCallback implements SessionCallback {
    final PurchasePinPreference controller;

    final int messageRes;

    ShowPurchasePinCallback(PurchasePinPreference controller) {
        this.controller = controller;
        // The first prompt uses this message; retries reuse the same dialog with the check-error
        // message.
        this.messageRes = R.string.pref_purchase_pin_message;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // The session is passed on so the check, and any later change, run on it.
        controller.showPurchasePinDialog(session, messageRes);
    }
}
