/*
 * Reports the outcome of the device action request: a failure shows the generic error dialog, and
 * a success notifies the controller's listener.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Result of the device action request
 */
final class DeviceRequestCallback extends GvpRequestListener {
    final DevicePreferenceController controller;

    DeviceRequestCallback(DevicePreferenceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The listener may be null, in which case success passes silently.
        if (controller.listener != null) {
            controller.listener.onSuccess();
        }
    }
}
