/*
 * Receives the outcome of a request started by executeRequest: a successful paginated list is
 * unpacked into onPageLoaded, and a failure makes the fragment show its error page with a retry
 * link.
 */
package com.melvero.mca.go.common.fragments;

import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class RequestCallback extends GvpRequestListener {

    final GridBaseFragment fragment;

    final GvpRequest request;

    RequestCallback(GridBaseFragment gridBaseFragment, GvpRequest gvpRequest) {
        fragment = gridBaseFragment;
        request = gvpRequest;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The result must be a GVPPaginatedList; any other type throws ClassCastException here.
        GVPPaginatedList list = (GVPPaginatedList) result;

        String tag = GridBaseFragment.logTag;
        new StringBuilder().append("[executeRequest.onGvpRequestSuccess] list[").append(list).append("]");

        // A null list reaches neither onPageLoaded nor showError, so the fragment's view is left
        // unchanged.
        if (list != null) {
            fragment.onPageLoaded(list.list, list.offset, list.count, list.limit);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        String tag = GridBaseFragment.logTag;
        new StringBuilder().append("[executeRequest.onGvpRequestFailure] ").append(request).append(" exception[")
                .append(exception.getLocalizedMessage()).append("]");

        fragment.showError();
    }
}
