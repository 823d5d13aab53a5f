/*
 * Connects a user lookup to RelatedContentLoader. The arguments for the load are captured when the
 * object is built and replayed into loadRelatedContent once the user listener fires. Both outcomes
 * start the same load and differ only in the user passed.
 */
package com.melvero.mca.go.detail.relatedcontent;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback for getting user data request.
 */
public final class RelatedContentUserCallback implements UserListener {

	final RelatedContentLoader loader;
	final GVPConfiguration request;
	final String contentId;
	final String[] fases;
	final String subject;
	final String excludedId;
	final ItaasContentType[] type;
	final int offset;

	public RelatedContentUserCallback(RelatedContentLoader loader,
			GVPConfiguration configuration, String contentId, String[] titlePhases, 
			String subject, String excludedId, ItaasContentType[] type, int offset) {
		this.loader = loader;
		this.request = configuration;
		this.contentId = contentId;
		this.fases = titlePhases;
		this.subject = subject;
		this.excludedId = excludedId;
		this.type = type;
		this.offset = offset;
	}

	@Override
	public final void onUserError(ApiException ex) { 
		// A failed user lookup still loads content, with a null user that the loader turns into
		// uid -1.
		loader.loadRelatedContent(
				request, null, contentId, subject, excludedId, type, offset);
	}

	@Override
	public final void onUserLoaded(User model) {
		// The loaded user supplies the uid sent with the recommendation request.
		loader.loadRelatedContent(
				request, model, contentId, subject, excludedId, type, offset);
	}
	
}
