package com.melvero.mca.go.thematic.adapters;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import gt.movistar.go.R;

/**
 * Holder used to show a filter item with a checkbox.
 *
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Duration of the check state animation, in milliseconds.
     */
    private static int ANIMATION_DURATION = 200;

    /**
     * Visual identifier of this item.
     */
    public TextView nameView;

    /**
     * Check box showing the state of this item.
     */
    public CheckedTextView checkBox;

    /**
     * Adapter which holds the data.
     */
    private ChannelFilterAdapter adapter;

    /**
     * Hold view.
     */
    View itemView;


    /**
     * Constructs a new {@link FilterViewHolder}.
     *
     * @param   i   The view to assign to this item.
     * @param   a   The adapter which holds the data.
     */
    public FilterViewHolder(final View i, final ChannelFilterAdapter a) {
        // Chain the parent constructor.
        super(i);

        // Store the properties within the local values.
        adapter = a;
        itemView = i;

        // Store the two sub views defined in the hierarchy.
        nameView = (TextView) i.findViewById(R.id.filter_subchannel_name);
        // The layout must contain both ids. The checkbox tag that onClick unboxes is set in
        // onBindViewHolder.
        checkBox = (CheckedTextView) i.findViewById(R.id.filter_subchannel_checkbox);

        // Assign the on click listener to the whole item.
        i.setOnClickListener(this);

        // Add a tag so this holder can be found from the view.
        i.setTag(this);

    }   // end FilterViewHolder();


    /** 
     * Reacts when a user clicks in an item of the list; if it is not the selected one,
     * toggles its check state and notifies the adapter.
     *
     * @param   arg0    View which has been clicked.
     * @see     android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override public final void onClick(final View arg0) {
        // Retrieve the current item selected.
        long id = (Long) checkBox.getTag();

        // Check if the item selected has a different ID than the current one.
        if (id != adapter.selectedId) {
            // Prepare the transition and animate the changes.
            checkBox.toggle();
            // The toggle comes first so applyCheckedState sees the new state. Clicks on the
            // selected row are ignored, so tapping the current item never clears the selection.
            applyCheckedState(checkBox.isChecked());
    
            // Notify the selection change to the adapter.
            adapter.selectChannel(id, checkBox.isChecked());
        }

    }   // end onClick();


    /**
     * Updates the text color and animates the background according to the given check state.
     *
     * @param   isChecked   Whether the item was selected or unselected.
     */
    final void applyCheckedState(final boolean isChecked) {
        // Retrieve the animation for the check fading.
        Context context = itemView.getContext();
        // The row background must be a TransitionDrawable for the fade to work.
        TransitionDrawable background = (TransitionDrawable) itemView.getBackground();

        // Checking fades in over 200 ms. Unchecking runs only while the checkbox still shows
        // checked: startTransition(0) jumps to the end so reverseTransition can fade back. If both
        // are false, nothing changes.
        if (isChecked) {
            // Applies the status of a selected holder to the view objects.
            nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_checked));

            // Starts the animation in the view.
            background.startTransition(ANIMATION_DURATION);
        } else if (checkBox.isChecked()) {
            // Applies the status of an unselected holder to the view objects.
            nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_item_no_checked));

            // Prepare and starts the animation in the view.
            background.startTransition(0);
            background.reverseTransition(ANIMATION_DURATION);
        }

    }   // end applyCheckedState();

}   // end FilterViewHolder;
