package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Listener de la carga del usuario
 */
public final class PurchasePinControllerCallback implements UserListener {

    final PurchasePinPreference controller;

    public PurchasePinControllerCallback(PurchasePinPreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onUserError(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onUserLoaded(User user) {
        // A PIN that was never set, or is disabled, goes straight to the new-PIN dialog with no
        // current PIN. Both branches sign in first so that the later dialogs have a session for
        // their requests.
        if (user.isFirstUse(PinType.PURCHASECONTROL) || !user.isEnabled(PinType.PURCHASECONTROL)) {
            // If the PURCHASE_PIN is not still set or activated, a PIN must be established

            // Show a PIN Dialog form to establish a PURCHASE_PIN
            // No dialog to ask for the current PIN should be shown
            GVPClient.signInTrustedDevice(
                    controller.getActivity(),
                    new ShowNewPurchasePinCallback(controller));

        } else {
            // Ask for the PURCHASE_PIN to replace it with a new one
            GVPClient.signInTrustedDevice(
                    controller.getActivity(),
                    new ShowPurchasePinCallback(controller));
        }
    }
}
