package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.preferences.fragments.RefreshablePreferenceFragment;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Result of changing the PURCHASE_PIN
 */
final class ChangePurchasePinCallback extends GvpRequestListener {
    final PurchasePinPreference controller;

    ChangePurchasePinCallback(PurchasePinPreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // Success refreshes the preferences hub and, unlike enabling, updates no local PIN status.
        // A false result or a failed request shows the generic error.
        boolean success = (Boolean) result;
        if (!success) {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        } else {
            RefreshablePreferenceFragment.refreshRoot(controller.getActivity());
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }
}
