/*
 * Completes enabling the purchase PIN. When the server returns true, it records the enabled status
 * in the user state for PURCHASECONTROL and refreshes the root preference screen. When it returns
 * false or the request fails, it shows the generic error dialog.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.preferences.fragments.RefreshablePreferenceFragment;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * The PURCHASE_PIN has been enabled and the user state must be updated
 */
final class EnablePurchasePinCallback extends GvpRequestListener {
    final PurchasePinPreference controller;

    EnablePurchasePinCallback(PurchasePinPreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The result is unboxed as a Boolean, and only true counts as enabled.
        boolean success = (Boolean) result;
        if (success) {
            // Update the user state because the PIN is enabled
            UserManager.updatePinStatus(success, PinType.PURCHASECONTROL);
            // Refreshing after the status update lets the rebuilt preference screen read the new
            // PIN state.
            RefreshablePreferenceFragment.refreshRoot(controller.getActivity());
        } else {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }
}
