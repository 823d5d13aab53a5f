/*
 * Handles the movie-detail response for the VoD fragment. An episode or season item is stored on
 * the fragment and triggers a load of its series by seriesId. Any other type is shown directly.
 * Analytics are tracked for every non-null item. A null item or a request failure is reported
 * through onMovieRequestFailed.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class MovieRequestCallback extends GvpRequestListener {
	
	final VoDDetailFragment detailFragment;
	
	MovieRequestCallback(VoDDetailFragment detailFragment) {
		
		this.detailFragment = detailFragment;
	}

	@Override
	public final void onGvpRequestSuccess(Object responseObj) {
		
		SimpleItem simpleItem = (SimpleItem) responseObj;
		Log.d(VoDDetailFragment.TAG, "[getMovie.onGvpRequestSuccess]: " + simpleItem);
		
		// Without an activity the fragment is detached, so the response is dropped before any UI
		// or analytics work, and no failure is reported.
		if(detailFragment.getActivity() == null) {
			
			return;
		}
		
		if (simpleItem != null) {

			MovieType type = simpleItem.getMovieType();
			
			switch (type) {
			
				// Episodes and seasons are not shown here; their detail waits for the series load.
				case EPISODE:
					detailFragment.episodeItem = simpleItem;
					detailFragment.loadSeries(simpleItem.seriesId);
					break;
					
				case SEASON:
					detailFragment.seasonItem = simpleItem;
					detailFragment.loadSeries(simpleItem.seriesId);
					break;
					
				default:
					detailFragment.showItemDetail(simpleItem);
			}
			
			AnalyticsTracker.trackVodDetail(detailFragment.getActivity(), simpleItem);
		}
		else {
			detailFragment.onMovieRequestFailed();
		}
	}

	@Override
	public final void onGvpRequestFailure(ApiException apiException) {
		
		Log.e(VoDDetailFragment.TAG, "[getMovie.onGvpRequestFailure] Exception: " + apiException.getMessage());
		detailFragment.onMovieRequestFailed();
	}
}
