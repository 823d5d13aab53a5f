package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.PasswordDialogPreference;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.model.type.FieldType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

import gt.movistar.go.R;

final class PasswordFieldsCallback extends GvpRequestListener {

    final ParentalControlController controller;
    final GvpSession user;

    PasswordFieldsCallback(ParentalControlController controller, GvpSession user) {
        this.controller = controller;
        this.user = user;
    }

    /**
     * Copies the validation regex of the PASSWORD field onto the controller, then opens the
     * password prompt if the activity is still alive.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onGvpRequestSuccess(Object service) {
        // Unchecked cast: the response is expected to be a list of Field.
        List<Field> fields = (List<Field>) service;

        if (fields != null && !fields.isEmpty()) {
            for (Field field : fields) {
                // Compares the raw field code with the numeric value of PASSWORD. If several
                // fields match, the last one wins.
                if (field.field == FieldType.PASSWORD.value()) {
                    controller.passwordRegex = field.validationRegex;
                }
            }
        }

        // Shows no dialog when the activity has been collected or is finishing.
        if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
            String message = controller.getActivity().getString(R.string.pref_password_message);
            PasswordDialogPreference parentalDialog = new PasswordDialogPreference(controller.getActivity());
            parentalDialog.attachPreferenceManager(controller.preferenceManager);
            parentalDialog.setMessage(message);
            parentalDialog.listener = new PasswordDialogCallback(controller, user);
            parentalDialog.show(true);
        }
    }

    /**
     * Opens the same password prompt without a regex, so the flow goes on even when the field
     * definitions can't be loaded. passwordRegex then keeps whatever value it had before.
     */
    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        if (controller.getActivity() != null && !controller.getActivity().isFinishing()) {
            String message = controller.getActivity().getString(R.string.pref_password_message);
            PasswordDialogPreference parentalDialog = new PasswordDialogPreference(controller.getActivity());
            parentalDialog.attachPreferenceManager(controller.preferenceManager);
            parentalDialog.setMessage(message);
            parentalDialog.listener = new PasswordDialogCallback(controller, user);
            parentalDialog.show(true);
        }
    }
}
