/*
 * Handles the result of a request for future recordings. On failure it sets the fragment's dialog
 * flag and shows an error dialog for the exception. On success it builds the list from the
 * fragment and shows either the empty state or the recordings.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class FutureRecordingsLoadCallback extends GvpRequestListener{
    final MyTVFutureRecordingsFragment fragment;

    FutureRecordingsLoadCallback(MyTVFutureRecordingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = MyTVFutureRecordingsFragment.TAG;
        fragment.setDialogActive(true);
        DialogHelper.showErrorDialog(fragment.getActivity(), error);
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The success payload is not read; the list shown is whatever buildRecordingList returns
        // at this point.
        ArrayList recordings = fragment.buildRecordingList();
        if(recordings.isEmpty()) {
            fragment.showEmptyState();
        } else if(!recordings.isEmpty()) {
            MyTVFutureRecordingsFragment.showRecordings(fragment, recordings);
        }

    }
}
