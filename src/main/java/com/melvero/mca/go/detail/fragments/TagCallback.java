/*
 * Receives the outcome of a tag change on a VoD item. An error shows the generic error dialog. A
 * removal recomputes the VoD detail fragment's tag status for the stored item and tag type,
 * passing true, and applies it. A set event does nothing.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.detail.tagstatus.TagStatusUpdater;
import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class TagCallback
    implements TagListener
{
    final VoDDetailFragment fragment;
    /**
     * Item and tag type are fixed at construction, and onTagRemoved computes its status from them.
     */
    final SimpleItem item;
    final TagType tagType;
    
    TagCallback(VoDDetailFragment voddetailfragment, SimpleItem simpleitem, TagType tagtype)
    {
        super();
        fragment = voddetailfragment;
        item = simpleitem;
        tagType = tagtype;
    }

    @Override
    public final void onTagError(TagType tagtype, int i)
    {
        String s = VoDDetailFragment.TAG;
        (new StringBuilder("[onTagFailure]: ")).append(tagtype).append(" errorCode[").append(i).append("]");
        DialogHelper.showGenericErrorDialog(fragment.getActivity());
    }

    @Override
    public final void onTagRemoved(TagType tagtype)
    {
        String s = VoDDetailFragment.TAG;
        (new StringBuilder("[onTagSuccess]: ")).append(tagtype);
        // The status is kept on the fragment so later redraws use it; HidePanelClickListener
        // clears it again.
        fragment.tagStatus = TagStatusUpdater.updateTagStatus(item, tagType, true);
        fragment.applyTagStatus(fragment.tagStatus);
    }

    @Override
    public final void onTagSet(TagType tagtype)
    {
    }
}
