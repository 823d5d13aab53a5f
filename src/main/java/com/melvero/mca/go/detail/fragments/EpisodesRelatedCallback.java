/*
 * Second step of loading a season, after its episodes arrive. It attaches each related-content
 * item to the season or to the episode whose id matches the item's parsed sourcePid. It then
 * copies the episodes into the fragment, shows them, selects the current episode, shows the season
 * and reveals the season and episode layouts. A null or empty response, or a request failure, goes
 * to onEpisodesRequestFailed instead.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;
import android.view.View;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.IdUtils;

import java.util.ArrayList;
import java.util.List;

final class EpisodesRelatedCallback extends GvpRequestListener {
	
	final VoDDetailFragment detailFragment;
    final ItaasSeason season;
    final List episodes;
    final CurrentEpisode currentEpisode;
	
	EpisodesRelatedCallback(VoDDetailFragment detailFragment, ItaasSeason season, List episodes, CurrentEpisode currentEpisode) {
		
		this.detailFragment = detailFragment;
        this.season = season;
        this.episodes = episodes;
		this.currentEpisode = currentEpisode;
	}

	@Override
	public final void onGvpRequestSuccess(Object responseObj) {
		
		GVPPaginatedList relatedPage = (GVPPaginatedList) responseObj;

		// An empty related-content page is treated like a failure, so the episodes are never shown
		// on this path unless at least one related item comes back.
		if ( (relatedPage != null) && (relatedPage.list != null) && !relatedPage.list.isEmpty()) {
			
			List<ItaasRelatedContent> relatedContents = new ArrayList<ItaasRelatedContent>();
			relatedContents.addAll(relatedPage.list);

			Log.d(VoDDetailFragment.TAG, "[getEpisodesRelatedContents.onGvpRequestSuccess]: " + relatedContents);

            for (ItaasRelatedContent simpleItem : relatedContents) {

                long relatedId = IdUtils.parseId(simpleItem.sourcePid);

                // A season match wins over episode matches. For example, if the parsed id is 42,
                // the season id is 7 and the episode ids are 41 and 42, the item goes to episode
                // 42. An id matching neither is dropped.
                if (season.id == relatedId) {
                	season.addRelatedContent(simpleItem);
                } else {
                	 for (ItaasEpisode itaasEpisode : ((List<ItaasEpisode>) episodes)) {
                		 
                		 if(itaasEpisode.id == relatedId) {
                			 itaasEpisode.addRelatedContent(simpleItem);
                             // Only the first episode with the matching id receives the item.
                             break;
                         }
                	 }
                }
            }

            // A fresh list is built, so later changes to the fragment's list do not touch the list
            // passed to this callback.
            detailFragment.seasonEpisodes = new ArrayList<ItaasEpisode>();
            detailFragment.seasonEpisodes.addAll(episodes);
			
			detailFragment.showEpisodes(detailFragment.seasonEpisodes, detailFragment.userRights);
            detailFragment.selectCurrentEpisode(currentEpisode);

            // Sin episodio seleccionado, se toma el que indica el selector de contenidos
            if (detailFragment.selectedEpisode == null) {
                // Fallback when selectCurrentEpisode left nothing selected: take the content
                // selector's item at selectedIndex, or null if the selector has no items, and
                // refresh the episode detail with it.
                detailFragment.selectedEpisode = detailFragment.contentSelector.items != null && !detailFragment.contentSelector.items.isEmpty() ? detailFragment.contentSelector.items.get(detailFragment.contentSelector.selectedIndex) : null;
                detailFragment.updateEpisodeDetail(detailFragment.currentItem, detailFragment.selectedEpisode, detailFragment.userRights);
            }

            detailFragment.showSeason(season);

            // The layouts become visible only on this success path.
            detailFragment.seasonsLayout.setVisibility(View.VISIBLE);
            detailFragment.episodesLayout.setVisibility(View.VISIBLE);

		} else {
			
			detailFragment.onEpisodesRequestFailed();
		}
	}
	
	@Override
	public final void onGvpRequestFailure(ApiException apiException) {
		
		detailFragment.onEpisodesRequestFailed();
	}
}
