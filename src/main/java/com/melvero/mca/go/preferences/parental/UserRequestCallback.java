/*
 * Starts the password flow once a session is available: it requests the password field definitions
 * and hands them to PasswordFieldsCallback. A failed session request shows the generic error
 * dialog.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.service.account.PasswordFieldsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

public final class UserRequestCallback implements SessionCallback {

    final ParentalControlController controller;

    public UserRequestCallback(ParentalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession user) {
        GVPClient.execute(new PasswordFieldsRequest(user), new PasswordFieldsCallback(controller, user));
    }
}
