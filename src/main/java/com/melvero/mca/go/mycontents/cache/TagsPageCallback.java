package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a page of tags: the first page replaces the section's list and its total, later pages
 * are appended.
 */
final class TagsPageCallback extends GvpRequestListener<GVPPaginatedList<UserTag>> {
	final UserTagCache owner;
	final MyContentsSection type;
	final int pageNumber;

	TagsPageCallback(UserTagCache owner, MyContentsSection type, int pageNumber) {
		this.owner = owner;
		this.type = type;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void onGvpRequestSuccess(GVPPaginatedList<UserTag> page) {
		List<UserTag> tags = page.list != null ? page.list : new ArrayList<UserTag>();
		UserTagCache.pageSize = page.limit;
		if (pageNumber == 0) {
			UserTagCache.setTagCount(type, page.count);
			UserTagCache.setUserTagsList(owner, type, tags);
		} else {
			UserTagCache.addUserTags(owner, type, tags);
		}
	}

	/**
	 * A failed first page leaves the section without a list, so it is loaded again.
	 */
	@Override
	public final void onGvpRequestFailure(ApiException exception) {
		if (pageNumber == 0) {
			UserTagCache.clearUserTags(type);
		}
		owner.notifyReload(type);
	}
}
