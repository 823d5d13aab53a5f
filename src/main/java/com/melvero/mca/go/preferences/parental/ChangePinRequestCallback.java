/*
 * Receives the result of a parental PIN change request made for a ParentalPinPreference, and uses
 * that preference's activity for the dialog or the refresh.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.preferences.fragments.RefreshablePreferenceFragment;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ChangePinRequestCallback extends GvpRequestListener {

    final ParentalPinPreference controller;

    ChangePinRequestCallback(ParentalPinPreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestSuccess(Object userService) {
        // The response must be a Boolean. A null value would throw when it is unboxed in the check
        // below.
        Boolean result = (Boolean) userService;
        new StringBuilder("[changeParentalPin.onGvpRequestSuccess]: ").append(result);
        // A false result and a request failure both end in the same generic error dialog. Success
        // refreshes the preferences hub.
        if (!result) {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        } else {
            RefreshablePreferenceFragment.refreshRoot(controller.getActivity());
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

}
