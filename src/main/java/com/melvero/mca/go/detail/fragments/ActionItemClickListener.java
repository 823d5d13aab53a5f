/*
 * Routes taps on action-bar items to the live detail fragment. An item id of 1 runs the primary
 * action, 2 runs the secondary action, and any other id does nothing.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.widgets.actionbar.listeners.OnActionItemClickListener;
import com.melvero.mca.go.common.widgets.actionbar.model.ActionItem;

final class ActionItemClickListener
    implements OnActionItemClickListener
{
    /**
     * Fragment whose actions are run; it is set once in the constructor.
     */
    final LiveDetailFragment fragment;
    
    ActionItemClickListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onActionItemClick(ActionItem actionitem)
    {
        String s = LiveDetailFragment.TAG;
        (new StringBuilder("[setOnActionItemClickListener] Action item: ")).append(actionitem.title).append(" selected ").append(actionitem.id);
        long l = actionitem.id;
        // The id is compared as a long, so only the exact values 1 and 2 are acted on.
        if (l == 1L)
            fragment.onPrimaryAction();
        else
        if (l == 2L)
            fragment.onSecondaryAction();
    }
}
