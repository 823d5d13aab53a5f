package com.melvero.mca.go.mycontents.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Remove button of a followed series: reports the tag it was bound to.
 */
final class FollowRemoveClickListener implements View.OnClickListener {
    final FollowViewHolder holder;
    final UserTag tag;

    FollowRemoveClickListener(FollowViewHolder holder, UserTag tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.onTagClick(view, tag);
    }
}
