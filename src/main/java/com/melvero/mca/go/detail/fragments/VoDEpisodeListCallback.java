/*
 * Receives a page of episodes for the VoD detail fragment. A non-empty list is shown together with
 * the current episode, and a failed request calls onEpisodeListError.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class VoDEpisodeListCallback extends GvpRequestListener
{
    final VoDDetailFragment fragment;
    /**
     * Current episode, passed to showEpisodes with the list.
     */
    final CurrentEpisode episode;
    
    VoDEpisodeListCallback(VoDDetailFragment vodDetailFragment1, CurrentEpisode currentepisode)
    {
        super();
        fragment = vodDetailFragment1;
        episode = currentepisode;
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        GVPPaginatedList gvppaginatedlist = (GVPPaginatedList)obj;
        String s = VoDDetailFragment.TAG;
        // A null page or a null list returns the same way as an empty one, and the error handler
        // is not called.
        if (gvppaginatedlist == null || gvppaginatedlist.list == null || gvppaginatedlist.list.isEmpty())
        {
            // An empty episode list is silently ignored
            return;
        } else
        {
            fragment.showEpisodes(gvppaginatedlist.list, episode);
            return;
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        String s = VoDDetailFragment.TAG;
        fragment.onEpisodeListError();
    }
}
