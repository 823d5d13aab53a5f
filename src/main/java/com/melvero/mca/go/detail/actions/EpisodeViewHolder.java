package com.melvero.mca.go.detail.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import gt.movistar.go.R;

/**
 * Holds the views of one episode row: a clickable first line and an expandable block that the
 * adapter opens and closes.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    final ContentSelector adapter;
    /**
     * The first line of the view which will shown
     */
    public LinearLayout clickableLayout;

    /**
     * The expansible view which will shown
     */
    public LinearLayout expandableLayout;

    /**
     * The widget which represents the episode title
     */
    public DecoratorTextView titleText;

    /**
     * The image button which will start the playback
     */
    public ImageButton imageButton;

    /**
     * The main item number text widget
     */
    public TextView numberText;

    /**
     * The main item program progress bar which will shown
     */
    public ProgramProgressBar progressBar;

    /**
     * The block that represents the playback status of the item
     */
    public PlaybackInfoLayout playbackInfo;

    /**
     * The coloured line of the episode expiration date in expansible layout info
     */
    public View expirationLine;

    /**
     * The date and hour of the episode expiration in expansible layout info
     */
    public LabelDetailLayout expirationDate;

    /**
     * Instantiates a new view holder.
     *
     * @param itemView The view which will be shown
     */
    public EpisodeViewHolder(final ContentSelector adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Each id must exist in the row layout with the type it is cast to. A wrong type throws
        // ClassCastException here, and a missing id leaves the field null until it is used.
        clickableLayout = (LinearLayout) itemView.findViewById(R.id.clickable_layout_episode);
        expandableLayout = (LinearLayout) itemView.findViewById(R.id.expandable_layout_episode);
        titleText = (DecoratorTextView) itemView.findViewById(R.id.text_title_episode);
        imageButton = (ImageButton) itemView.findViewById(R.id.image_episode);
        numberText = (TextView) itemView.findViewById(R.id.text_number_episode);
        progressBar = (ProgramProgressBar) itemView.findViewById(R.id.progress_bar_episode);
        playbackInfo = (PlaybackInfoLayout) itemView.findViewById(R.id.widget_playback_info_episode);
        expirationLine = itemView.findViewById(R.id.expiration_line_episode);
        expirationDate = (LabelDetailLayout) itemView.findViewById(R.id.expiration_date_episode);
    }
}
