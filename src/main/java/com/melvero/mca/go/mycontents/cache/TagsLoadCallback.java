/*
 * Defers a request for one page of a section's tags until a session exists. On a new session,
 * onNewSession hands the stored section, tag types, movie types and page number to
 * UserTagCache.requestTags.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Requests one page of tags of a section once a session is available.
 */
final class TagsLoadCallback implements SessionCallback {
	final UserTagCache owner;
	final MyContentsSection type;
	final TagType[] tagTypes;
	final MovieType[] movieTypes;
	final int pageNumber;

	TagsLoadCallback(UserTagCache owner, MyContentsSection type, TagType[] tagTypes, MovieType[] movieTypes, int pageNumber) {
		this.owner = owner;
		this.type = type;
		this.tagTypes = tagTypes;
		this.movieTypes = movieTypes;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void onNewSession(GvpSession session) {
		UserTagCache.requestTags(owner, type, session, tagTypes, movieTypes, pageNumber);
	}

	@Override
	public final void onSessionRequestFailure(ApiException exception) {
		// Without a session no request is made; instead the owner announces a reload of this
		// section.
		owner.notifyReload(type);
	}
}
