/*
 * Receives the rented items. On success they replace the static UserTagCache.transactionalItems
 * and go to the owner's callbacks. On failure the stored list is left as it was and a reload of
 * the section is announced.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Stores the rented items and announces them.
 */
final class TransactionalResultCallback extends GvpRequestListener<List<SimpleItem>> {
	final UserTagCache owner;

	TransactionalResultCallback(UserTagCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onGvpRequestSuccess(List<SimpleItem> items) {
		// Stored before notifying, so a callback that reads the cache sees the new list.
		UserTagCache.transactionalItems = items;
		owner.notifyCallbacks(MyContentsSection.TRANSACTIONAL, items);
	}

	@Override
	public final void onGvpRequestFailure(ApiException exception) {
		owner.notifyReload(MyContentsSection.TRANSACTIONAL);
	}
}
