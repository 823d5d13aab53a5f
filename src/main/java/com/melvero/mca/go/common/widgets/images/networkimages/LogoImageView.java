/*
 * Loads a square logo image for a LogoItem. setLogoImage cancels any earlier request, tags the
 * view with the item id and uses the layout width for both sides of the load. setSize and
 * setHeight let code fix the view's dimensions before loading.
 */
package com.melvero.mca.go.common.widgets.images.networkimages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

public class LogoImageView extends NetworkImageView {
	// ***************************************************************************************
	// SECTION 3. Construction and initialization
	// ---------------------------------------------------------------------------------------
	
	public LogoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// FIT_END is applied to every loaded bitmap, replacing the size-based scale choice in
		// NetworkImageView.
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	public LogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	public LogoImageView(Context context) {
		super(context);
		this.setCustomScaleType(ImageView.ScaleType.FIT_END);
	}
	
	// ***************************************************************************************
	// SECTION Other methods
	
	public void setSize(int size) {
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = size;
			this.getLayoutParams().height = size;
		} else {
			this.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		}
	}
	
	public void setHeight(int height) {
		// This uses the same 1.84 factor as the channel view, so height 50 gives width 92 and the
		// view is not square.
		int width = (int)(height * 1.84);
		
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = height;
		} else {
			this.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}
	}
	
	public void setLogoImage(LogoItem logoItem) {
		reset();
		
		// The tag is the item id as text, or "-1" when logoItem is null.
		this.setTag(String.valueOf(logoItem != null ? logoItem.getId() : -1L));
		
		// The width stays -1 without layout params, and loadImage then skips the fetch and only
		// notifies the listener.
		int imageWidth = -1;
		
		if (this.getLayoutParams() != null) {
			imageWidth = this.getLayoutParams().width;
		}
		
		String imageUrl = ImageUrlBuilder.buildImageUrl((logoItem != null ? logoItem.getLogoImageUrl() : null), 0, imageWidth);
		
		// The width is used for both sides, so a 60-wide view loads at 60x60. showError is false,
		// so a failed load or an empty URL hides the view.
		loadImage(imageUrl, imageWidth, imageWidth, false);
	}
}
