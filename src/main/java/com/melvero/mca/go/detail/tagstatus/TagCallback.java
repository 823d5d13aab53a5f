/*
 * Handles the response to the TagSetRequest issued by TagSetCallback and reports to the
 * TagListener stored in TagRequestManager.callbacks under the same tagId. Failure passes the API
 * error code to onTagError. Success resets UserTagCache and calls onTagRemoved.
 */
package com.melvero.mca.go.detail.tagstatus;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

/**
 * Callback for the tag set request.
 */
final class TagCallback extends GvpRequestListener {

	final TagRequestManager manager;
	
	final long tagId;
	final TagType tagType;

	TagCallback(TagRequestManager manager, long pid, TagType type) {
		this.manager = manager;
		tagId = pid;
		tagType = type;
	}

	@Override
	public final void onGvpRequestFailure(ApiException ex) {
		int message = ex.getErrorCode();
		
		// Notify the listener
		WeakReference<TagListener> ref = manager.callbacks.get(tagId);
		// The entry is removed only while its listener is still reachable, so a collected listener
		// leaves its slot in the map.
		if(ref != null && ref.get() != null) {
			ref.get().onTagError(tagType, message);
			manager.callbacks.remove(tagId);
		}
	}

	@Override
	public final void onGvpRequestSuccess(Object model) {
		// Runs before the listener check, so cached user tags are reset even when nobody is
		// listening.
		UserTagCache.resetCache();
		// Notify the listener
		WeakReference<TagListener> ref = manager.callbacks.get(tagId);
		if(ref != null && ref.get() != null) {
			ref.get().onTagRemoved(tagType);
			manager.callbacks.remove(tagId);
		}
	}
	
}
