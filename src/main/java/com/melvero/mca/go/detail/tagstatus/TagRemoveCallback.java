/*
 * Second step of removing a tag: once a session is obtained, it builds a TagRemoveRequest for the
 * product, tagId and tagType and runs it. A TagToggleCallback reports how that request ends. If
 * the session request fails, the listener stored under tagId in TagRequestManager.callbacks
 * receives the error code instead.
 */
package com.melvero.mca.go.detail.tagstatus;

import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.gvp.tag.TagRemoveRequest;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

/**
 * Callback to remove tags.
 */
public final class TagRemoveCallback implements SessionCallback {

	final TagRequestManager manager;
	
	final long tagId;
	final TagType tagType;
	final ProductType productType;

	public TagRemoveCallback(TagRequestManager manager, long pid, TagType type, ProductType product) {
		this.manager = manager;
		tagId = pid;
		tagType = type;
		productType = product;
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		int message = ex.getErrorCode();
		
		// Notify the listener
		WeakReference<TagListener> ref = manager.callbacks.get(tagId);
		// Lookup is by tagId alone, and the entry is removed only when its weak reference still
		// holds a listener.
		if(ref != null && ref.get() != null) {
			ref.get().onTagError(tagType, message);
			manager.callbacks.remove(tagId);
		}
	}

	@Override
	public final void onNewSession(GvpSession session) {
		TagRemoveRequest request = new TagRemoveRequest(
				session, productType, tagId, tagType);
		
		// TagToggleCallback calls onTagSet only when the server answers true, and onTagError on
		// failure.
		GVPClient.execute(request, new TagToggleCallback(manager, tagId, tagType));
    }
    	
}
