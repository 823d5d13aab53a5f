package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

/**
 * The current password typed in the password dialog goes to verification. Cancelling ends the
 * password change.
 */
final class PasswordDialogCallback implements PinDialogCallback {

    final ParentalControlController controller;
    final GvpSession user;

    PasswordDialogCallback(ParentalControlController controller, GvpSession user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public final void onPositiveClick(String password) {
        ParentalControlController.loadUserForVerification(controller, user, password);
    }

    @Override
    public final void onNegativeClick() {
    }
}
