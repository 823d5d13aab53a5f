package com.melvero.mca.go.mycontents.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.mycontents.callbacks.TagClickListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * ViewHolder for Wishlist Subscription
 */
final class WishlistViewHolder extends TagViewHolder {
	
	// Views
	MovieCoverLayout coverLayout;
	DecoratorTextView titleText;
	ImageView catchupIcon;
    ResumeLayout resumeLayout;
	DecoratorTextView genreText;
	View removeButton;

	/**
	 * ViewHolder constructor
	 * @param   view           a View instance
	 * @param   adapter        the TagClickListener of the list
	 */
	WishlistViewHolder(View view, TagClickListener adapter) {
		super(view, adapter);
		
		coverLayout = (MovieCoverLayout)view.findViewById(R.id.cover_image_mytv_wishlist);
		// The cover is forced to the shared cover size so that every row matches the size later
		// passed to loadCover.
		ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
		// When the view has no layout params yet, the cover keeps the size given by its layout.
		if (params != null) {
			params.width = TagListAdapter.coverWidth;
			params.height = TagListAdapter.coverHeight;
		}

		titleText = (DecoratorTextView)view.findViewById(R.id.text_title_mytv_wishlist);
		catchupIcon = (ImageView) view.findViewById(R.id.image_external_catchup_mytv_wishlist);
		resumeLayout = (ResumeLayout) view.findViewById(R.id.widget_resume);
		genreText = (DecoratorTextView)view.findViewById(R.id.text_genre_mytv_wishlist);
		removeButton = view.findViewById(R.id.widget_remove);
	}

	/**
	 * Fills the views of the holder with the tagged content
	 * @param   wishlistHolder     the holder to fill
	 * @param   tag                the UserTag to show
	 * @param   progressBarWidth   the width of the resume progress bar
	 * @param   items              the items passed to the cover
	 */
	static void bind(WishlistViewHolder wishlistHolder, UserTag tag, int progressBarWidth, ArrayList items) {
		VoDItem itemData = tag.taggedContent;

		// Set title
		wishlistHolder.titleText.setTitleText(itemData);

		// Set genre
		wishlistHolder.genreText.setGenreText(itemData, 1);

		// Set cover
		wishlistHolder.coverLayout.clear();
		// Holders are reused across rows, so the cover is cleared before each load.
		wishlistHolder.coverLayout.loadCover(itemData, TagListAdapter.coverWidth, TagListAdapter.coverHeight, items);

		// Set icon (only visible on External Catchups)
		boolean isCatchup = itemData.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP;
		// Visibility is set in both branches because a recycled holder may still show the icon
		// from an earlier catchup row.
		wishlistHolder.catchupIcon.setVisibility(isCatchup ? View.VISIBLE : View.GONE);

		// This is the same content object as itemData, taken here as SimpleItem, which is what
		// setResume takes.
		SimpleItem resumeItem = tag.taggedContent;
		int resumeValue = tag.resumeValue;
		// The width is applied before the resume value is set.
		wishlistHolder.resumeLayout.setProgressBarWidth(progressBarWidth);
		wishlistHolder.resumeLayout.setResume(resumeItem, resumeValue);

		// A new listener is set on every bind so that removal acts on the tag now shown, not on
		// one from an earlier bind of this holder.
		wishlistHolder.removeButton.setOnClickListener(new WishlistRemoveListener(wishlistHolder, tag));
	}
}
