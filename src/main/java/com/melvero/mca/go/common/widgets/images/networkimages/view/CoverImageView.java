/*
 * Fills a view with cover, banner, video-frame or subscription artwork from different content
 * items, each at a size the caller gives. Each item setter first fixes the view size and shows the
 * error image for a null item. Otherwise it builds a cover URL for that size, starts the inherited
 * load with error display on and records an identifier as the content description.
 * setNonSubscribedCover and the size-taking setImageDrawableError draw local images instead of
 * fetching.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem;
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import gt.movistar.go.R;

public class CoverImageView extends NetworkImageView {
	
    private static String TAG = "CoverImageView";

	// ***************************************************************************************
	// SECTION 3. Construction and initialization
	// ---------------------------------------------------------------------------------------
	
	public CoverImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CoverImageView(Context context) {
		super(context);
	}

	// ***************************************************************************************
	// SECTION Other methods
	
	public final void setScheduleImage(LiveSchedule schedule, int width, int height) {
		// The size is set before the null check because setImageDrawableError draws nothing while
		// the requested width or height is zero.
		setSize(width, height);
	
		if (schedule == null) {
			setImageDrawableError ();
			return;
		}
		
		// Unlike the other setters, this goes through loadImageInternal with the upcoming-filter
		// color as tint; loadImage passes Integer.MAX_VALUE instead.
		super.loadImageInternal(ImageUrlBuilder.buildCoverUrl(schedule.videoFrameImageUrl, width, height), width, height, true, getContext().getResources().getColor(R.color.filter_upcoming));
		setContentDescription(String.valueOf(schedule.id));
	}
	
	public final void setScheduleBanner(LiveSchedule schedule, int width, int height) {
		setSize(width, height);
	
		if (schedule == null) {
			setImageDrawableError ();
			return;
		}
		
		// Same flow as setScheduleImage, but without the tint color.
		loadImage(ImageUrlBuilder.buildCoverUrl(schedule.videoFrameImageUrl, width, height), width, height, true);
		setContentDescription(String.valueOf(schedule.id));
	}

	/**
	 * This cache is static, so all instances share it. It is keyed by the icon width computed in
	 * setNonSubscribedCover.
	 */
	private static SparseArray<Drawable> drawableCache2 = new SparseArray<Drawable>();

	public final void setVideoFrameImage(VideoFrameItem videoFrameItem, int width, int height) {
		setSize(width, height);
	
		if (videoFrameItem == null) {
			setImageDrawableError ();
			return;
		}
		
		String videoFrameImgUrl = videoFrameItem.getVideoFrameImageUrl();
		
        loadImage(ImageUrlBuilder.buildCoverUrl(videoFrameImgUrl, width, height), width, height, true);
        setContentDescription(String.valueOf(videoFrameItem.getId()));
	}
	
	public final void setEditorialImage(EditorialItem editorialItem, int width, int height) {
		setSize(width, height);
	
		if (editorialItem == null) {
			setImageDrawableError ();
			return;
		}
		
		String imageUrl = editorialItem.getEditorialImageUrl();
		
        loadImage(ImageUrlBuilder.buildCoverUrl(imageUrl, width, height), width, height, true);
        setContentDescription(String.valueOf(editorialItem.getId()));
	}
	
	public final void setLandscapeCoverImage(LandscapeCoverItem landscapeCoverItem, int width, int height) {
		setSize(width, height);
	
		if (landscapeCoverItem == null) {
			setImageDrawableError ();
			return;
		}
		
		String imageUrl = landscapeCoverItem.getLandscapeCoverImageUrl();
		
        loadImage(ImageUrlBuilder.buildCoverUrl(imageUrl, width, height), width, height, true);
        setContentDescription(String.valueOf(landscapeCoverItem.getId()));
	}
	
	public final void setCoverImage(CoverItem coverItem, int width, int height) {
		setSize(width, height);
	
		if (coverItem == null) {
			setImageDrawableError ();
			return;
		}
		
		String imageUrl = coverItem.getCoverImageUrl();
		
        loadImage(ImageUrlBuilder.buildCoverUrl(imageUrl, width, height), width, height, true);
        setContentDescription(String.valueOf(coverItem.getId()));
	}
	
	public final void setBannerImage(BannerItem bannerItem, int width, int height) {
		setSize(width, height);
	
		if (bannerItem == null) {
			setImageDrawableError ();
			return;
		}
		
		String imageUrl = bannerItem.getBannerImageUrl();
		
        loadImage(ImageUrlBuilder.buildCoverUrl(imageUrl, width, height), width, height, true);
        setContentDescription(String.valueOf(bannerItem.getBannerId()));
	}

	public final void setSubscriptionImage(ItaasSubscription subscription, int width, int height) {
		setSize(width, height);

		if (subscription == null) {
			setImageDrawableError ();
			return;
		}

		// Only the subscription itself is null-checked; its images field is read directly.
		loadImage(ImageUrlBuilder.buildCoverUrl(subscription.images.getBannerImageUrl(), width, height), width, height, true);
        setContentDescription(String.valueOf(subscription.id));
	}
	
	public final void setImageUrl(String imgUrl, int width, int height) {
		// Error display is on, so a null or failed URL shows the error image.
		setImageUrlWithError(imgUrl, width, height, true);
	}
	
	public final void setImageUrlWithError(String imgUrl, int width, int height, boolean withError) {
		setSize(width, height);
	
		// A null URL shows the error image or hides the view. An empty string is passed on, and
		// loadImage treats it the same way.
		if (imgUrl == null) {
			if (withError)
				setImageDrawableError ();
			else
				this.setVisibility(GONE);
			return;
		}
		
        loadImage(imgUrl, width, height, withError);
        // Here the content description is the URL itself rather than an item id.
        setContentDescription(String.valueOf(imgUrl));
	}
	
	/**
	 * Decoded on first use and then kept for all instances.
	 */
	private static Bitmap nonSubscribedBitmap;
	
	public void setNonSubscribedCover(int width, int height) {
		setSize(width, height);
		
		if (nonSubscribedBitmap == null) {
			nonSubscribedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.non_subscribed_icon);
		}
		this.setVisibility(VISIBLE);
		// CENTER draws the icon at its scaled size in the middle of the view instead of stretching
		// it.
		this.setScaleType(ImageView.ScaleType.CENTER);
		
		// The icon is a quarter of a landscape view's width and half otherwise: 400x200 gives 100,
		// and 200x300 also gives 100.
		int desired = (int) (width * (width > height ? 0.25f : 0.5f));
		
		Drawable drawable = drawableCache2.get(desired);
		if (drawable == null) {
			// The height keeps the icon's proportions: a 64x48 bitmap at width 100 gives 48*100/64
			// = 75.
			int reqHeight = (nonSubscribedBitmap.getHeight() * desired) / nonSubscribedBitmap.getWidth();
			drawable = new BitmapDrawable (getResources(), Bitmap.createScaledBitmap (nonSubscribedBitmap, desired, reqHeight, false));
			// Later calls on any view that need the same width reuse this drawable.
			drawableCache2.put(desired, drawable);
		}
		
		this.setImageDrawable(drawable);
	}
	
	public void setImageDrawableError (int width, int height) {
		// Non-positive sizes do nothing at all, not even a listener notification.
		if (width > 0 && height > 0) 
		{
			setSize(width, height);
			setImageDrawableError ();
		}
	}
	
}
