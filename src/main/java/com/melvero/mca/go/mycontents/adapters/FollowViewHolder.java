package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.mycontents.callbacks.TagClickListener;

import gt.movistar.go.R;

/**
 * Class that represents the View of every item of the Follow tab List.
 */
final class FollowViewHolder extends TagViewHolder {
    // Layout for the cover image of the content (poster).
    MovieCoverLayout coverLayout;
    // Layout for the resume bar.
    ResumeLayout resumeLayout;
    // TextView for the title text of the content.
    DecoratorTextView titleText;
    // TextView for the subtitle (episode) text.
    DecoratorTextView subtitleText;
    // TextView for the genre text.
    DecoratorTextView genreText;
    // An ImageView that shows if the item is played as external catchup
    ImageView externalCatchupIcon;
    // Button to remove the item in the list.
    View removeButton;

    /**
     * Constructor of the FollowViewHolder.
     * @param view The item view to which the holder will be tied.
     * @param onClickListener The Click listener fot the view holder.
     * */
    FollowViewHolder(View view,  TagClickListener onClickListener) {
        // The click listener goes to TagViewHolder; this constructor only looks up the child
        // views.
        super(view, onClickListener);
        // Cover image view
        coverLayout = (MovieCoverLayout) view.findViewById(R.id.cover_image_mytv_follow);
        // Apply the shared cover size.
        ViewGroup.LayoutParams coverParams = coverLayout.getLayoutParams();
        // Without layout params the shared size is not applied, and the layout keeps its own size.
        if(coverParams != null){
            // Uses the static cover sizes shared by every TagListAdapter holder.
            coverParams.width = TagListAdapter.coverWidth;
            coverParams.height = TagListAdapter.coverHeight;
        }
        // Title text
        titleText = (DecoratorTextView) view.findViewById(R.id.text_title_mytv_follow);
        // Its visibility is set on every bind, depending on the content's commercialization type.
        externalCatchupIcon = (ImageView) view.findViewById(R.id.image_external_catchup_mytv_follow);
        // Subtitle (episode) text
        subtitleText= (DecoratorTextView) view.findViewById(R.id.text_subtitle_mytv_follow);
        // Genre text
        genreText =  (DecoratorTextView) view.findViewById(R.id.text_genre_mytv_follow);
        // Resume layout
        resumeLayout = (ResumeLayout) view.findViewById(R.id.widget_resume);
        // Resume layout size
        resumeLayout.setProgressBarWidth(TagListAdapter.landscapeProgressWidth);
        // Remove button
        removeButton = view.findViewById(R.id.widget_remove);
    }
}
