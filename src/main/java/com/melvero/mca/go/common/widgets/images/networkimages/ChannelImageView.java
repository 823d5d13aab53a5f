/*
 * Loads a channel logo into a view whose width and height are tied by a fixed 1.84 factor.
 * setChannelImage clears any earlier load and tags the view with the channel id. It then derives
 * the missing dimension from the layout params and builds the image URL from the height. Unless
 * errors are hidden, it installs a placeholder showing up to four characters of the channel title.
 * setHeight and setWidth keep the same factor when the view is sized from code.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.drawable.PlaceholderDrawable;
import com.melvero.mca.go.common.widgets.factory.DrawableFactory;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderConfig;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class ChannelImageView extends NetworkImageView {
	
	@SuppressWarnings("unused")
    private static final String TAG = "ChannelImageView";


	// ***************************************************************************************
	// SECTION 3. Construction and initialization
	// ---------------------------------------------------------------------------------------
	
	public ChannelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// FIT_END is only the starting value, because setChannelImage replaces it with the scale
		// type given on each call.
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	public ChannelImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	public ChannelImageView(Context context) {
		super(context);
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	// ***************************************************************************************
	// SECTION Other methods
	
	public void setChannelImage(LiveChannel channel, ImageView.ScaleType scaleType) {
		setChannelImage(channel, false, scaleType);
	}
	
	public void setChannelImage(LiveChannel channel, boolean hideOnError, ImageView.ScaleType scaleType) {
		reset();
		this.setCustomScaleType(scaleType);
		
		// The tag is the channel id as text, or "-1" when channel is null.
		this.setTag(String.valueOf(channel != null ? channel.id : -1L));
		
		// Layout params must already be set, because they are read directly here with no fallback.
		int height = getLayoutParams().height;
		int width = getLayoutParams().width;
		
		// A positive height wins: height 50 gives width (int)(50*1.84) = 92. Otherwise a positive
		// width of 92 gives height (int)(92/1.84) = 50. With neither, both become 0 and loadImage
		// skips the fetch.
		if (height > 0) {
			width = (int)(height * 1.84);
		} else if (width > 0) {
			height = (int)(width / 1.84);
		} else {
			height = 0;
			width = 0;
		}
		
		String imageUrl = null;
		
		if (channel != null) {
			// Only the derived height goes to the URL builder; the width argument is 0.
			imageUrl = ImageUrlBuilder.buildImageUrl(channel.getChannelImageUrl(), 0, height);
			new StringBuilder().append("CHANNEL [").append(channel.name).append("] IMAGE [").append(imageUrl).append("]");
		}
		
		PlaceholderDrawable errorDrawable = null;
		
		if (!hideOnError) {
			// A title such as "Sports" becomes "Spor". Titles of four characters or fewer are used
			// whole, and a missing channel or title gives an empty string.
			String channelName = (channel != null && channel.getTitle() != null) ? (channel.getTitle().length() > 4 ? channel.getTitle().substring(0, 4) : channel.getTitle()) : "";
			errorDrawable = DrawableFactory.create(PlaceholderConfig.DEFAULT, getContext(), channelName);
			// Placeholder text alignment follows the scale type: FIT_START gives RIGHT, FIT_END
			// gives LEFT, and anything else gives CENTER.
			if (scaleType == ImageView.ScaleType.FIT_START)
				errorDrawable.setAlign(Paint.Align.RIGHT);
			else if (scaleType == ImageView.ScaleType.FIT_END)
				errorDrawable.setAlign(Paint.Align.LEFT);
			else
				errorDrawable.setAlign(Paint.Align.CENTER);
		}
		// This always runs, so when hideOnError is true it also clears a placeholder left by an
		// earlier channel.
		setErrorDrawable (errorDrawable);
		
		// showError is the inverse of hideOnError, so a failed load shows the placeholder or, when
		// errors are hidden, makes the view GONE.
		loadImage(imageUrl, width, height, !hideOnError);

	}

	public void setHeight(int height) {
		// A height of 50 gives a width of 92. Existing layout params are edited in place;
		// otherwise new ones are created.
		int width = (int)(height * 1.84);
		
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = height;
		} else {
			this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}
	}
	
	public void setWidth(int width) {
		// The inverse of setHeight: a width of 92 gives a height of 50.
		int height = (int)(width / 1.84);
		
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = height;
		} else {
			this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}
	}
	
}
