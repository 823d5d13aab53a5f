/*
 * Shows one L7D item as a cover: initViews inflates the L7D cover layout and looks up its image,
 * title, release date, channel logo, shadow and commercialization icon views, and setView fills
 * them. setView picks one of two looks. When the item has an editorial image URL, only that image
 * is shown. Otherwise a video frame image is shown, with title, release date and channel logo over
 * a shadow. Both branches size the cover to the given width at a 1.78 width-to-height ratio
 * through setSize, which also scales the logo, its margins and the text sizes from that size.
 * clear hides the icon, resets the image and empties the title.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * This layout shows the cover of an L7D item.
 * 
 */
public class L7DCoverLayout extends FrameLayout {
  	
	/**
	 * The main image.
	 */
	private CoverImageView coverImage;

	/**
	 * The title of the episode
	 */
	private DecoratorTextView titleText;
	
	/**
	 * The published date
	 */
	private DecoratorTextView releaseDateText;
	
	/**
	 * The channel logo
	 */
	private ChannelImageView channelImage;
	
	/**
	 * The background of the channel logo
	 */
	private View shadow;

	/**
	 * Given the item and subscriptions in both branches of setView, and hidden by clear.
	 */
	private CommercializationIconView commercializationIcon;

	// --------------------------------------------------------------------------
	// CONSTRUCTORS
	// --------------------------------------------------------------------------

	public L7DCoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}

	public L7DCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	public L7DCoverLayout(Context context) {
		super(context);
		
		initViews();
	}
	  
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public L7DCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initViews();
	}
	
	// --------------------------------------------------------------------------
	// INITIALIZATORS
	// --------------------------------------------------------------------------
	
	/**
	 * Initialize the elements of the view.
	 * 
	 */
	private void initViews () {
		// XML inflation.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_l7d, this);

		coverImage = (CoverImageView) findViewById(R.id.image_cover_l7d);
		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
		titleText = (DecoratorTextView) findViewById(R.id.text_title_cover_l7d);
		releaseDateText = (DecoratorTextView) findViewById(R.id.text_releasedate_cover_l7d);
		channelImage = (ChannelImageView) findViewById(R.id.image_channel);
		shadow = findViewById(R.id.shadow_cover_l7d);
	}
	
	// --------------------------------------------------------------------------
	// PUBLIC METHODS
	// --------------------------------------------------------------------------
	
    /**
     * Removes existing image.
     */
    public final void clear() {
		// Only the icon, image and title are reset; the release date, logo and click listener keep
		// their last values until setView runs again.
		commercializationIcon.setVisibility(GONE);
		coverImage.reset();
		titleText.setText("");
	}

	/**
	 * Fills the cover for one item. l7Ditem must not be null, since its editorial image URL is
	 * read at once. It is cast to EditorialItem or VideoFrameItem depending on the branch, so it
	 * must implement the matching interface. The listener is not called here but on click, with
	 * the position and content type given now.
	 */
	public void setView(final L7DItem l7Ditem, final LiveChannel channel, final int coverWidth, final boolean hideChannelLogo, final CombinedItemListener listener, ArrayList<Subscription> subscriptionsList, final int position, final ContentType contentType) {

		commercializationIcon.setCommercializationInfo(l7Ditem, subscriptionsList);
		
		// A non-null editorial image URL hides the overlays and shows only the editorial image;
		// INVISIBLE keeps their space in the layout, unlike GONE.
		if(l7Ditem.getEditorialImageUrl() != null) {
			shadow.setVisibility(View.INVISIBLE);
			titleText.setVisibility(View.INVISIBLE);
			releaseDateText.setVisibility(View.INVISIBLE);
			channelImage.setVisibility(View.INVISIBLE);

			// Height is the width divided by 1.78 and truncated to int, so a width of 356 gives
			// 200. setSize applies both to the layout params, and the image request is passed the
			// same numbers.
			int coverHeight = (int) (coverWidth / 1.78);
			setSize(coverWidth, coverHeight);
			coverImage.setEditorialImage((EditorialItem)l7Ditem, coverWidth, coverHeight);
		} else {
			shadow.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
			releaseDateText.setVisibility(View.VISIBLE);
			channelImage.setVisibility(View.VISIBLE);

			int coverHeight = (int) (coverWidth / 1.78);
			setSize(coverWidth, coverHeight);
			// Without an editorial image the video frame image is used, and the title, date and
			// channel logo are drawn over it.
			coverImage.setVideoFrameImage((VideoFrameItem)l7Ditem, coverWidth, coverHeight);
			titleText.setTitleText(l7Ditem);
			releaseDateText.setReleaseDate(l7Ditem);
			channelImage.setChannelImage(channel, true, ImageView.ScaleType.FIT_END);
		}

		// The click listener is set on the whole layout and replaced on every call; a null
		// listener fails only when the view is clicked.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.onL7DItemClick(l7Ditem, position, contentType);
			}
		});
	}
	
	// --------------------------------------------------------------------------
	// PRIVATE HELPER METHODS
	// --------------------------------------------------------------------------
	
	/**
	 * Sets the layout size.
	 * 
	 * @param argWidth
	 *            The new width.
	 * @param argHeight The new height.
	 */
	private void setSize(int argWidth, int argHeight) {
		// Assumes the cover image already has layout params from the inflated XML. The layout's
		// own params are created if it has none yet, or changed in place otherwise.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = argWidth;
		params.height = argHeight;

		params = getLayoutParams();
		if (params == null) {
            params = new ViewGroup.LayoutParams(argWidth, argHeight);
			setLayoutParams(params);
		} else {
			params.width = argWidth;
			params.height = argHeight;
		}

		// The cast assumes the logo sits in a PercentFrameLayout. Its height percent times the
		// cover height gives the logo height: 0.2 of 200 gives 40 px, with a margin of 20% of
		// that, 8 px, at the top and right.
		PercentFrameLayout.LayoutParams paramsLogo = (PercentFrameLayout.LayoutParams) channelImage.getLayoutParams();
		
		if (paramsLogo != null) {
			int heightChannelImage = (int) (paramsLogo.getPercentLayoutInfo().heightPercent * argHeight);
			channelImage.setHeight(heightChannelImage);
			int margin = (int) (heightChannelImage * 0.2);
			paramsLogo.setMargins(0, margin, margin, 0);
		}
		
		// Text sizes follow the cover width in pixels: at 356 wide the title is 21 px (0.06 × 356
		// = 21.36) and the date is 16 px (0.045 × 356 = 16.02).
		int textTitleSize = (int) (0.06 * argWidth);
		int textDateSize = (int)(0.045 * argWidth);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleSize);
		releaseDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDateSize);
		
	}
}
