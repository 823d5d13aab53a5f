package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import gt.movistar.go.R;

import java.util.List;

/**
 * TagListAdapter class implementation for the Follow section.
 */
public final class FollowAdapter extends TagListAdapter {
    /**
     * Constructor for the class
     * @param context The context
     * @param width The provided width
     * @param height The provided height
     * @param response The list of subscriptions to show.
     */
    public FollowAdapter(Context context, int width, int height, List<Subscription> response) {
        // The subscriptions and the cover and progress sizes are all handled by TagListAdapter.
        super(context, width, height, response);
    }

    @Override
    public final TagViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_mytv_follow, parent, false);
        return new FollowViewHolder(view, this);
    }

    /**
     * Binds the given tag to the list item views.
     */
    @Override
    protected final void bindViewHolder(TagViewHolder holder, UserTag tag) {
        // Safe only because createViewHolder always builds FollowViewHolder instances.
        FollowViewHolder fHolder = (FollowViewHolder) holder;
        // Pick the progress bar width
        int progressWidth = landscape ? landscapeProgressWidth : portraitProgressWidth;
        
        // The same tagged content serves as the series for the texts and cover, and as the simple
        // item for the resume bar.
        SerieItem serie = tag.taggedContent;
        fHolder.titleText.setSerieNameText(serie);
        fHolder.subtitleText.setEpisodeText(serie);
        fHolder.genreText.setGenreText(serie, R.string.genre_serie, 1);
        // Reset before setting new content, because holders are recycled.
        fHolder.coverLayout.clear();
        fHolder.coverLayout.loadCover(serie, coverWidth, coverHeight, items);
        boolean showExternalImageView = serie.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP;
        // Set in both cases, so a recycled holder never keeps the icon of its previous item.
        fHolder.externalCatchupIcon.setVisibility(showExternalImageView ? View.VISIBLE : View.GONE);

        SimpleItem item = tag.taggedContent;
        int resumeValue = tag.resumeValue;
        fHolder.resumeLayout.setProgressBarWidth(progressWidth);
        fHolder.resumeLayout.setResume(item, resumeValue);
        // A new listener on every bind ties the remove button to the tag currently shown.
        fHolder.removeButton.setOnClickListener(new FollowRemoveClickListener(fHolder, tag));
    }
    
}
