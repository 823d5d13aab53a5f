/*
 * Handles the credential verification result. A failure shows the password dialog again with the
 * server's error message, or the generic message, so the user can retry. A success opens the
 * new-password dialog with a NewPasswordCallback that carries the session and the verified pin.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.NewPasswordDialogPreference;
import com.melvero.mca.go.common.widgets.preferences.PasswordDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

final class PasswordDialogRequestCallback extends GvpRequestListener {

    final ParentalControlController controller;
    final GvpSession user;
    final String pin;

    PasswordDialogRequestCallback(ParentalControlController controller, GvpSession user, String pin) {
        this.controller = controller;
        this.user = user;
        this.pin = pin;
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        // Shows no dialog when the activity has been collected or is finishing.
        if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
            // Uses the exception's own message when it has one, and otherwise the generic error
            // text.
            String errorMsg = exception.getErrorMessage(controller.getActivity().getString(R.string.generic_error_message));
            PasswordDialogPreference parentalDialog = new PasswordDialogPreference(controller.getActivity());
            parentalDialog.attachPreferenceManager(controller.preferenceManager);
            parentalDialog.setMessage(errorMsg);
            parentalDialog.listener = new PasswordDialogCallback(controller, user);
            parentalDialog.show(true);
        }
    }

    @Override
    public final void onGvpRequestSuccess(Object service) {
        // controller.passwordRegex may still be null here if the field lookup failed or returned
        // no PASSWORD field.
        NewPasswordDialogPreference passwModal = new NewPasswordDialogPreference(controller.getActivity(), controller.passwordRegex);
        passwModal.attachPreferenceManager(controller.preferenceManager);
        passwModal.listener = new NewPasswordCallback(controller, user, pin);
        passwModal.show(false);
    }

}
