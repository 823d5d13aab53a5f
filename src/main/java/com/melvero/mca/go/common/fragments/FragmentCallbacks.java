/*
 * Passes the result of the session sign-in started by loadNextPage back to the grid: a failure
 * goes through reportError to the host activity, and a new session goes to the fragment's abstract
 * onLoadError.
 */
package com.melvero.mca.go.common.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class FragmentCallbacks implements SessionCallback {

    final GridBaseFragment fragment;

    FragmentCallbacks(GridBaseFragment gridBaseFragment) {
        fragment = gridBaseFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        fragment.reportError(exception);
    }

    @Override
    public final void onNewSession(GvpSession session) {
        fragment.onLoadError(session);
    }
}
