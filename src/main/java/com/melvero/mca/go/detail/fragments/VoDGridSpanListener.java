/*
 * Grid span callback: each span count received re-applies the fragment's content layout manager to
 * the content list using that count.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.detail.actions.listeners.IntCallback;

final class VoDGridSpanListener implements IntCallback {
	
	final VoDDetailFragment detailFragment;
	
	VoDGridSpanListener(VoDDetailFragment detailFragment) {
		
		this.detailFragment = detailFragment;
	}
	
	@Override
	public final void onValue(int spanCount) {
		
		detailFragment.contentList.setLayoutManager(detailFragment.contentLayoutManager, spanCount);
	}
}
