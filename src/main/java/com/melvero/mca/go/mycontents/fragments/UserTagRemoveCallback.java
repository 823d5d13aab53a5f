/*
 * Handles the result of removing a user tag. A true result with tag type COMPLETED reloads the
 * list as watched tags. For WATCHED, FAVORITE and FOLLOW it removes the tag from the cache and the
 * adapter, and shows the empty state once the section count reaches zero. A false result shows an
 * error dialog from string resources, and a request failure shows the exception in an error
 * dialog.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.mycontents.adapters.TagListAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

final class UserTagRemoveCallback extends GvpRequestListener {
    final UserTag tag;
    final TagType tagType;
    final ProductType productType;
    final GvpSession session;
    final MyTVUserTagFragment fragment;

    UserTagRemoveCallback(MyTVUserTagFragment fragment, TagType tagType, GvpSession session, UserTag tag, ProductType productType) {
        super();
        this.fragment = fragment;
        this.tagType = tagType;
        this.session = session;
        this.tag = tag;
        this.productType = productType;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The result is cast to Boolean and then unboxed, so a null result throws
        // NullPointerException.
        Boolean removed = (Boolean)result;
        if(removed.booleanValue()) {
            if(tagType == TagType.COMPLETED) {
                // A COMPLETED removal loads the WATCHED list for the same tag and product type
                // instead of editing the adapter.
                MyTVUserTagFragment.loadUserTags(fragment, session, tag, productType, TagType.WATCHED);
            } else if(tagType == TagType.WATCHED || tagType == TagType.FAVORITE || tagType == TagType.FOLLOW) {
                UserTagCache.removeFromList(fragment.section, tag);
                TagListAdapter tagAdapter = fragment.adapter;
                UserTag removedTag = tag;
                // The index is taken before the removal, so notifyItemRemoved points at the row
                // that was just removed.
                int index = tagAdapter.tags.indexOf(removedTag);
                tagAdapter.tags.remove(removedTag);
                tagAdapter.notifyItemRemoved(index);
                // The empty check reads the cache count after removeFromList, not the adapter
                // size.
                if(UserTagCache.getTagCount(fragment.section) == 0) {
                  fragment.showEmptyState();
                }
            }
        } else {
            int titleRes = R.string.detail_error_dialog_title;
            DialogHelper.showDialogByResource(fragment.getActivity(), titleRes, R.string.mytv_error_watched);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String logTag = MyTVUserTagFragment.TAG;
        DialogHelper.showErrorDialog(fragment.getActivity(), error);
    }
}
