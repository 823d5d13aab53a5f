/*
 * Receives the outcome of a tag change on the item captured at construction. When a tag is set,
 * the item's new tag status becomes the fragment's current item and the tag views are refreshed.
 * On an error it logs the error and shows a generic error dialog. Removal events are ignored.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.detail.tagstatus.TagStatusUpdater;
import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class TagUpdateListener implements TagListener {
	
	final VoDDetailFragment detailFragment;
	final SimpleItem item;
	
	TagUpdateListener(VoDDetailFragment detailFragment, SimpleItem item) {
		
		this.detailFragment = detailFragment;
		this.item = item;
	}

	@Override
	public final void onTagSet(TagType newType) {

		// The status is computed from the captured item, not from whatever currentItem holds now,
		// and the result replaces currentItem.
		detailFragment.currentItem = TagStatusUpdater.updateTagStatus(item, newType, false);
		detailFragment.updateTagViews(detailFragment.currentItem);
	}

	@Override
	public final void onTagError(TagType type, int errorCode) {

		Log.e(VoDDetailFragment.TAG, "[onTagFailure]: " + type + " errorCode[" + errorCode + "]");
		DialogHelper.showGenericErrorDialog(detailFragment.getActivity());
	}
	
	/* Unused */
	
	@Override
	public final void onTagRemoved(TagType oldType) { }
}
