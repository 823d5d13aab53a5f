package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.mycontents.callbacks.TagClickListener;
import com.melvero.mca.go.mycontents.callbacks.UserTagListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the user's tags of one My TV section. A click on a row goes to the item click listener,
 * a click on its remove button to the remove listener.
 */
public abstract class TagListAdapter extends RecyclerView.Adapter<TagViewHolder> implements TagClickListener {

    /** Cover size, shared by every holder. */
    static int coverWidth, coverHeight;
    /** Resume bar width in landscape; portraitProgressWidth in portrait. */
    static int landscapeProgressWidth;
    final int portraitProgressWidth;
    final boolean landscape;
    /** Subscriptions of the user, for the lock of the covers; may be null. */
    final ArrayList<Subscription> items;
    public final List<UserTag> tags = new ArrayList<UserTag>();
    public AdapterView.OnItemClickListener itemClickListener;
    public UserTagListener removeListener;
    private final LayoutInflater inflater;

    TagListAdapter(Context context, int width, int height, List<Subscription> subscriptions) {
        coverWidth = width;
        coverHeight = height;
        // The resume bar takes the width left beside the cover, less a margin of a cover width
        // in landscape and of a third of it in portrait.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        landscapeProgressWidth = screenWidth - 2 * width;
        portraitProgressWidth = screenWidth - width - width / 3;
        landscape = ScreenUtils.isLandscape(context);
        items = subscriptions != null ? new ArrayList<Subscription>(subscriptions) : null;
        inflater = LayoutInflater.from(context);
    }

    protected abstract TagViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindViewHolder(TagViewHolder holder, UserTag tag);

    @Override
    public final int getItemCount() {
        return tags.size();
    }

    @Override
    public final TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(TagViewHolder holder, int position) {
        holder.bind(tags.get(position));
    }

    @Override
    public final void onItemBound(TagViewHolder holder) {
        bindViewHolder(holder, holder.tag);
    }

    @Override
    public final void onTagClick(View view, UserTag tag) {
        if (view.getId() == R.id.widget_remove) {
            removeListener.onTagSelected(tag);
        } else {
            itemClickListener.onItemClick(null, view, tags.indexOf(tag), tag.taggedContentID);
        }
    }
}
