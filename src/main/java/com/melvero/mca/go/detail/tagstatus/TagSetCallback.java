/*
 * Second step of setting a tag: once a session is obtained, it builds a TagSetRequest carrying
 * productType, tagId, tagType and value. A TagCallback runs with it and reports the outcome. If
 * the session request fails, the listener registered under tagId in TagRequestManager.callbacks
 * gets the error code and its entry is removed.
 */
package com.melvero.mca.go.detail.tagstatus;

import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.gvp.tag.TagSetRequest;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

/**
 * Callback to register tags.
 */
public final class TagSetCallback implements SessionCallback {

	final TagRequestManager manager;
	
	final long tagId;
	final TagType tagType;
	final ProductType productType;
	/**
	 * Held as Object and forwarded unchanged to TagSetRequest together with tagType.
	 */
	final Object value;

	public TagSetCallback(TagRequestManager manager, long pid, TagType type, ProductType product, Object tagValue) {
		this.manager = manager;
		tagId = pid;
		tagType = type;
		productType = product;
		value = tagValue;
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		int message = ex.getErrorCode();
		
		// Notify the listener
		WeakReference<TagListener> ref = manager.callbacks.get(tagId);
		// A cleared weak reference skips both the notification and the removal of the entry.
		if(ref != null && ref.get() != null) {
			ref.get().onTagError(tagType, message);
			manager.callbacks.remove(tagId);
		}
	}

	@Override
	public final void onNewSession(GvpSession session) {
		TagSetRequest request = new TagSetRequest(
				session, productType, tagId, tagType, value);
		
		// TagCallback resets UserTagCache on success before notifying the listener.
		GVPClient.execute(request, new TagCallback(manager, tagId, tagType));
    }
    	
}
