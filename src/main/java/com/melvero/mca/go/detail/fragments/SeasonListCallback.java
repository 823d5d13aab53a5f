/*
 * Handles the reply to the season list request. A page with at least one season goes to the
 * fragment's showSeasons. A missing or empty page and any request failure both go to
 * onEpisodesRequestFailed.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Receives the seasons of the series shown by the fragment.
 */
final class SeasonListCallback extends GvpRequestListener {

    final VoDDetailFragment fragment;

    SeasonListCallback(VoDDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onGvpRequestSuccess(Object response) {
        final GVPPaginatedList page = (GVPPaginatedList) response;
        // Returns without doing anything once the fragment has no activity, so a reply that
        // arrives after the fragment left the screen touches no views.
        if (fragment.getActivity() == null) {
            return;
        }
        // A null page, a null list and an empty list are all handled like a failure, so
        // showSeasons always gets at least one season. It depends on that when it reads the
        // selected entry.
        if (page == null || page.list == null || page.list.isEmpty()) {
            fragment.onEpisodesRequestFailed();
        } else {
            fragment.showSeasons((List<ItaasSeason>) page.list);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        fragment.onEpisodesRequestFailed();
    }
}
