package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.mycontents.callbacks.TagClickListener;
import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Row of a tag list. It reports its binds and the clicks on it (the row, or its remove button)
 * to the listener given at construction.
 */
public abstract class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TagClickListener listener;
    /** The tag now shown. */
    UserTag tag;

    TagViewHolder(View view, TagClickListener listener) {
        super(view);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    final void bind(UserTag tag) {
        this.tag = tag;
        listener.onItemBound(this);
    }

    @Override
    public final void onClick(View view) {
        listener.onTagClick(view, tag);
    }
}
