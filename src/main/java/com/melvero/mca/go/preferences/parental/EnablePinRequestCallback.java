/*
 * Receives the result of a request to enable the parental PIN. A true result records the enabled
 * PARENTALCONTROL status in UserManager and then refreshes the root preferences screen. A false
 * result or a failed request shows the generic error dialog.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.preferences.fragments.RefreshablePreferenceFragment;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class EnablePinRequestCallback extends GvpRequestListener {

    final ParentalPinPreference controller;

    EnablePinRequestCallback(ParentalPinPreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestSuccess(Object userService) {
        // The response must be a Boolean. A null value would throw when it is unboxed in the if
        // below.
        Boolean result = (Boolean) userService;
        new StringBuilder("[enableParentalPin.onGvpRequestSuccess]: ").append(result);
        if (result) {
            // Runs before refreshRoot. The result is always true on this path, so the status is
            // stored as enabled.
            UserManager.updatePinStatus(result, PinType.PARENTALCONTROL);
            RefreshablePreferenceFragment.refreshRoot(controller.getActivity());
        } else {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

}
