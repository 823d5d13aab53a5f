package com.melvero.mca.go.mycontents.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Remove button of a wish list (or watched) row: reports the tag it was bound to.
 */
final class WishlistRemoveListener implements View.OnClickListener {
    final WishlistViewHolder holder;
    final UserTag tag;

    WishlistRemoveListener(WishlistViewHolder holder, UserTag tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.onTagClick(view, tag);
    }
}
