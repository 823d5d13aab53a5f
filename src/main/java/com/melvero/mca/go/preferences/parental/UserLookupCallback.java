/*
 * Runs after the user fetch that loadUserForVerification starts. On success it sends a
 * VerifyCredentialsRequest built from the session configuration, the loaded user's email and the
 * stored pin, and the result goes to PasswordDialogRequestCallback. A fetch error shows the
 * generic error dialog.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.service.auth.VerifyCredentialsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserLookupCallback implements UserListener {

    final ParentalControlController controller;
    final GvpSession user;
    final String pin;

    UserLookupCallback(ParentalControlController controller, GvpSession user, String pin) {
        this.controller = controller;
        this.user = user;
        this.pin = pin;
    }

    @Override
    public final void onUserError(ApiException exception) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onUserLoaded(User fullLoadedUser) {
        GVPClient.execute(new VerifyCredentialsRequest(user.configuration, fullLoadedUser.email, pin),
                new PasswordDialogRequestCallback(controller, user, pin));
    }
}
