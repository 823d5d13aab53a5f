package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GvpSession;

/**
 * The new password, typed twice and checked by the dialog, replaces the verified current one.
 */
final class NewPasswordCallback implements PinDialogCallback {

    final ParentalControlController controller;
    final GvpSession user;
    /** The current password, already verified. */
    final String currentPassword;

    NewPasswordCallback(ParentalControlController controller, GvpSession user, String currentPassword) {
        this.controller = controller;
        this.user = user;
        this.currentPassword = currentPassword;
    }

    @Override
    public final void onPositiveClick(String newPassword) {
        ParentalControlController.changePassword(controller, user, currentPassword, newPassword);
    }

    @Override
    public final void onNegativeClick() {
    }
}
