package com.melvero.mca.go.mycontents.callbacks;

import android.view.View;

import com.melvero.mca.go.mycontents.adapters.TagViewHolder;
import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Holders receive this at construction and report their binds and clicks through it.
 */
public interface TagClickListener {


    /**
     * Called with a view holder of the list
     * @param holder      the TagViewHolder instance
     */
    void onItemBound(TagViewHolder holder);

    /**
     * Called when the user clicks on a UserTag
     * @param view         the View instance
     * @param tag          the UserTag data
     */
    void onTagClick(View view, UserTag tag);
}
