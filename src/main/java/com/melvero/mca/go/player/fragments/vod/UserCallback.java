/*
 * Handles the result of loading the user. A loaded user is stored on the fragment before it is
 * told that data has loaded. A user error is tracked when an exception is present, and the
 * fragment gets a load error either way.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserCallback implements UserListener {

    final VoDPlayerFragment fragment;

    UserCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onUserError(ApiException exception) {
        String tag = VoDPlayerFragment.TAG;
        // A null exception skips tracking, but the load error below is still reported.
        if (exception != null) {
            int errorCode = exception.getErrorCode();
            fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, "GetUser: " + exception.getMessage());
        }
        fragment.onLoadError();
    }

    @Override
    public final void onUserLoaded(User user) {
        String tag = VoDPlayerFragment.TAG;
        // The user is stored before onDataLoaded runs, so that step can read it.
        fragment.user = user;
        fragment.onDataLoaded();
    }

}
