/*
 * Session callback for loading one movie. Once a session is available it makes the movie request
 * with the stored id. If getting a session fails, it logs the error and reports the movie request
 * as failed to the fragment.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class MovieLoadCallback implements SessionCallback {
	
	final VoDDetailFragment detailFragment;
	final long movieId;
	
	MovieLoadCallback(VoDDetailFragment detailFragment, long movieId) {
		
		this.detailFragment = detailFragment;
		// The id is kept here because the request can only be made after the session arrives.
		this.movieId = movieId;
	}

	@Override
	public final void onSessionRequestFailure(ApiException e) {
		
		Log.e(VoDDetailFragment.TAG, "[getMovie.onSessionRequestFailure] Exception: " + e);
		detailFragment.onMovieRequestFailed();
	}

	@Override
	public final void onNewSession(GvpSession session) {

		detailFragment.requestMovie(session, movieId);
	}
}
