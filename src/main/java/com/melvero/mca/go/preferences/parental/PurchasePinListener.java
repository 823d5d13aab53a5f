/*
 * Handles entry of the current purchase PIN. It sends the PIN for checking on the held session,
 * and CheckPurchasePinCallback decides whether to continue to the new-PIN dialog or ask again.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.impl.pin.CheckPinRequest;

/**
 * A PURCHASE_PIN has been entered. The PIN must be checked.
 */
final class PurchasePinListener implements PinDialogCallback {
    final PurchasePinPreference controller;
    final GvpSession session;

    PurchasePinListener(PurchasePinPreference controller, GvpSession session) {
        this.controller = controller;
        this.session = session;
    }

    @Override
    public final void onPositiveClick(String pin) {
        // The typed PIN goes both into the check request and into the callback, which keeps it as
        // the current PIN for a later change.
        GVPClient.execute(
                new CheckPinRequest(session, PinType.PURCHASECONTROL, pin),
                new CheckPurchasePinCallback(controller, session, pin));
    }

    /**
     * Dismissing the dialog ends the flow with no request.
     */
    @Override
    public final void onNegativeClick() {
    }
}
