package com.melvero.mca.go.preferences.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.impl.pin.SetMinimumAgeRatingRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Sends the picked age limit once the session is created; only a true answer updates the user
 * through UserManager and the screen, anything else shows the generic error dialog. A reply that
 * arrives after the screen was left changes no screen; opened again, it shows the user's limit.
 */
final class SetMinimumAgeRatingCallback extends GvpRequestListener implements SessionCallback {

    final AgeRatingPreferenceFragment controller;
    final int rating;

    SetMinimumAgeRatingCallback(AgeRatingPreferenceFragment controller, int rating) {
        this.controller = controller;
        this.rating = rating;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        GVPClient.execute(new SetMinimumAgeRatingRequest(session, rating), this);
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        if ((Boolean) result) {
            UserManager.setMinimumAgeRating(rating);
            if (controller.isAdded()) {
                controller.showLimit(rating);
            }
        } else {
            showError();
        }
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        showError();
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        showError();
    }

    private void showError() {
        if (controller.isAdded()) {
            DialogHelper.showGenericErrorDialog(controller.getActivity());
        }
    }
}
