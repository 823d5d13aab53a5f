/*
 * First step of loading a season's episodes. A non-empty episodes page is handed on to
 * requestEpisodesRelatedContents, and EpisodesRelatedCallback continues from there. A null or
 * empty page shows an empty episode list with the fragment's rights. A request failure goes to
 * onEpisodesRequestFailed.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class SeasonEpisodesCallback extends GvpRequestListener {
	
	final VoDDetailFragment detailFragment;
    final ItaasSeason season;
    final CurrentEpisode currentEpisode;
	
	SeasonEpisodesCallback(VoDDetailFragment detailFragment, ItaasSeason season, CurrentEpisode currentEpisode) {
		
		this.detailFragment = detailFragment;
        this.season = season;
		this.currentEpisode = currentEpisode;
	}

    @Override
	public final void onGvpRequestSuccess(Object responseObj) {
		
		GVPPaginatedList episodesPage = (GVPPaginatedList) responseObj;
        List<ItaasEpisode> episodes = new ArrayList<ItaasEpisode>();

        if ( (episodesPage != null) && (episodesPage.list != null) && !episodesPage.list.isEmpty()) {
			episodes.addAll(episodesPage.list);

            // The raw page list, not the local copy, is what travels on to the related-content
            // step.
            detailFragment.requestEpisodesRelatedContents(season, episodesPage.list, currentEpisode);

		} else {
			// Unlike the related-content step, an empty page here is not a failure: the list is
			// shown empty.
			detailFragment.showEpisodes(episodes, detailFragment.userRights);
		}
	}
	
	@Override
	public final void onGvpRequestFailure(ApiException apiException) {
		
		detailFragment.onEpisodesRequestFailed();
	}

}
