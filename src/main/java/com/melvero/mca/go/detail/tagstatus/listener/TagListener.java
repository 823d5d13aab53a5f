package com.melvero.mca.go.detail.tagstatus.listener;

import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * Interface indicating the result of tag requests.
 */
public interface TagListener {

	/**
	 * Called to notify that the tag has been set.
	 */
	public void onTagSet(TagType type);
	
	/**
	 * Called to notify a failed tag request.
	 */
	public void onTagError(TagType type, int message);
	
	/**
	 * Called to notify that the tag has been removed.
	 */
	public void onTagRemoved(TagType type);
}
