package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import gt.movistar.go.R;

/**
 * Class that represents the View of every item of the Finished Recordings List.
 */
public final class FinishedRecordingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    // Container for the cover image.
    public View coverContainer;
    // Button to remove the item in the list.
    public View removeButton;
    // The layout for the whole item view
    public View rootView;
    // TextView for the Recording title
    public DecoratorTextView titleText;
    // TextView for the subtitle
    public DecoratorTextView subtitleText;
    // TextView that display the recordings time
    public DecoratorTextView timeText;
    // TextView for the duration text
    public DecoratorTextView durationText;
    // ImageView for the image view.
    public ChannelImageView channelImage;
    //  The parent adapter
    private FinishedRecordingsAdapter adapter;

    /**
     * Constructor of the FinishedRecordingViewHolder.
     * @param view The item view to which the holder will be tied.
     * @param adapter The adapter where the item will be added.
     * @param usePopupMenu Flag indicating if the popup menu will be used.
     */
    public FinishedRecordingViewHolder(View view, FinishedRecordingsAdapter adapter, boolean usePopupMenu)
    {
        super(view);
        rootView = view;
        // Cover image container
        coverContainer = view.findViewById(R.id.container_channel_portrait_cover);
        // Apply the adapter's cover size.
        if(coverContainer.getLayoutParams() != null){
            // Reads the static sizes, so the adapter must be constructed before any holder.
            coverContainer.getLayoutParams().width = FinishedRecordingsAdapter.itemWidth;
            coverContainer.getLayoutParams().height = FinishedRecordingsAdapter.itemHeight;
        }
        // The container has no layout params yet.
        else{
            // Without existing layout params the container gets plain ones carrying the same size.
            ViewGroup.LayoutParams coverParams = new ViewGroup.LayoutParams(FinishedRecordingsAdapter.itemWidth, FinishedRecordingsAdapter.itemHeight);
            coverContainer.setLayoutParams(coverParams);
        }
        // Set the image properties
        channelImage = (ChannelImageView) view.findViewById(R.id.image_channel_portrait_cover);
        // The image is 90% of the item width, truncated: a width of 150 gives 135, and 155 gives
        // 139.
        int imageWidth = (int)(FinishedRecordingsAdapter.itemWidth*0.9);
        channelImage.setWidth(imageWidth);
        // Remove button
        removeButton = view.findViewById(R.id.widget_remove);
        // Recording title
        titleText = (DecoratorTextView) view.findViewById(R.id.text_title_mytv_finished_recordings);
        // SubTitle text
        subtitleText = (DecoratorTextView) view.findViewById(R.id.text_subtitle_mytv_finished_recordings);
        // Time text
        timeText = (DecoratorTextView) view.findViewById(R.id.text_time_mytv_finished_recordings);
        // With the popup menu in use, durationText stays null; binding only touches it when the
        // popup menu is off.
        if(!usePopupMenu){
            // Duration text
            durationText = (DecoratorTextView) view.findViewById(R.id.text_duration_mytv_finished_recordings);
        }
        // Adapter
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // If the holder has no position, RecyclerView reports -1, which the adapter treats as no
        // selection, so nothing is deleted.
        int selectedPosition = getPosition();
        // Stored on the adapter before the menu is shown, so the menu's delete acts on this row; a
        // click on another row replaces it.
        adapter.selectedPosition = selectedPosition;
        // Reads the static flag at click time, not the value this holder was built with.
        if(FinishedRecordingsAdapter.usePopupMenu){
            PopupMenu popupMenu = new PopupMenu(adapter.context, view);
            // The adapter handles the menu click and deletes the row held in selectedPosition.
            popupMenu.setOnMenuItemClickListener(adapter);
            popupMenu.inflate(R.menu.mytv_popup_menu);
            popupMenu.show();
        }else{
            adapter.deleteSelectedItem();
        }
    }
}
