package com.melvero.mca.go.thematic.adapters;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.thematic.callbacks.CatalogCallback;
import com.melvero.mca.go.thematic.models.FilterItem;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show the filter items as a single selection checkbox list.
 *
 */
public final class ChannelFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items list.
     */
    private List<FilterItem> items = new ArrayList<>();
    
    /**
     * Selected item.
     */
    long selectedId;

    /**
     * Callback to propagate changes in the selected item.
     */
    private CatalogCallback listener;


    /**
     * Constructs a new {@link ChannelFilterAdapter}.
     *
     * @param   i   The items to show.
     * @param   l   The selected identifier.
     * @param   c   The callback to use to notify changes.
     */
    public ChannelFilterAdapter(final List<FilterItem> i, final long l, final CatalogCallback c) {
        // Call the inherited constructor.
        super();

        // Initialize the internal values.
        items = i;
        listener = c;
        // An id of -1 means no selection, as set by selectChannel. Rows are checked by comparing
        // their id to this value with ==.
        selectedId = l;

    }   // end ChannelFilterAdapter();


    /**
     * Retrieves the number of items in the data set held within this adapter.
     *
     * @return  The number of elements in the data set.
     * @see     android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override public final int getItemCount() {
        // Return the number of elements in the adapter list.
        return (items != null) ? items.size() : 0;

    }   // end getItemCount();


    /**
     * Binds the given {@link RecyclerView.ViewHolder} with the item at the given position.
     *
     * @param   viewHolder  The {@link RecyclerView.ViewHolder} which should be updated to represent the contents of the item at the given position in the set.
     * @param   position    The position of the item within the adapter's data set.
     * @see     android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     */
    @Override public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Update the data properly.
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // There is no null check here. getItemCount returns 0 for a null list, so bind is never
        // asked for a position in that case.
        FilterItem item = items.get(position);
        long id = item.getId();
        holder.nameView.setText(item.getName());

        // Store the item identifier mapped to the current view holder.
        holder.checkBox.setTag(id);
        // The id is boxed into a Long tag that FilterViewHolder.onClick reads back. The check
        // state comes from selectedId, not from the holder, because holders are recycled between
        // rows.
        holder.checkBox.setChecked(selectedId == id);

        // Reset the background transition and the text color.
        Context context = holder.itemView.getContext();
        // The background must be a TransitionDrawable. A recycled holder may carry a finished
        // transition and the checked colour from another row. Resetting first is what clears them,
        // since applyCheckedState(false) does nothing once the checkbox is unchecked.
        TransitionDrawable background = (TransitionDrawable) holder.itemView.getBackground();
        background.resetTransition();
        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_no_checked));

        // Update the check state.
        holder.applyCheckedState(selectedId == id);

    }   // end onBindViewHolder();


    /**
     * Constructs a new instance of {@link FilterViewHolder} and the associated view.
     *
     * @param   vg  The {@link ViewGroup} into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param   i   The view type of the new View.
     * @see     android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override public final FilterViewHolder onCreateViewHolder(final ViewGroup vg, final int i) {
        // Inflate the item of the list.
        Context context = vg.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot keeps the parent's layout params while leaving
        // RecyclerView to add the view itself.
        View rawView = inflater.inflate(R.layout.widget_checkbox_filter, vg, false);

        // Initialize the view holder and assign it the adapter.
        FilterViewHolder holder = new FilterViewHolder(rawView, this);

        // Return the properly initialized holder.
        return holder;

    }   // end onCreateViewHolder();


    /**
     * Updates the selected item and notifies the callback.
     *
     * @param   id          The ID of the selected checkbox.
     * @param   isChecked   Whether the item was selected or unselected.
     */
    public final void selectChannel(final long id, final boolean isChecked) {
        // Store the currently selected identifier.
        selectedId = isChecked ? id : -1;

        // Apply the changes.
        notifyDataSetChanged();

        // Make the callback to notify the change.
        if (listener != null) {
            // The listener gets the clicked id even when isChecked is false and selectedId has
            // become -1. All rows have already been rebound by this point.
            listener.onChange(id, isChecked);
        }

    }   // end selectChannel();

}   // end ChannelFilterAdapter;
