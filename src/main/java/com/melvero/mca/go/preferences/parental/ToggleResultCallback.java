/*
 * Reports the result of a toggle request by showing the generic error dialog on failure or on a
 * false result; a true result does nothing more.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ToggleResultCallback extends GvpRequestListener {
    final ParentalControlController controller;

    ToggleResultCallback(ParentalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The result is unboxed as a Boolean, and only false gets a visible response.
        boolean success = (Boolean) result;
        if (!success) {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }
}
