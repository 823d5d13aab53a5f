/*
 * An image view that fetches a URL through the shared GlideImageLoader and falls back to a local
 * error image. loadImage records the requested size and starts a request whose
 * NetworkImageCallback later calls setImageBitmap or setImageDrawableError. In the normal case,
 * both paths end by notifying the optional ImageLoadListener. Subclasses call reset before each
 * new load to clear the image, restore the background and clear the previous request. The default
 * background and the error icon are fitted to the requested size, and scaled icons are cached
 * statically by width.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.util.image.GlideImageLoader;
import com.melvero.mca.go.common.util.image.ImageOptions;
import com.melvero.mca.go.common.util.image.ImageOptionsBuilder;
import com.melvero.mca.go.common.util.image.ImageRequest;
import com.melvero.mca.go.common.widgets.images.networkimages.listener.ImageLoadListener;

import gt.movistar.go.R;

/**
 * The image widget that supports loading image from a URL.
 * 
 * Shows an error drawable when the image cannot be loaded.
 * 
 */

public class NetworkImageView extends AppCompatImageView {
    private static final String TAG = "NetworkImageView";
    
    // The drawable cache
    private static SparseArray<Drawable> drawableCache = new SparseArray<Drawable>();
    
    // The default background
    private Drawable defaultBackground;

	/**
	 * Image request
	 */
	private ImageRequest imageRequest;
	
	/**
	 * Flag to show the error widget
	 */
	public boolean showErrorOnFailure = true;

	/**
	 * Listener to callback on
	 */
	private ImageLoadListener listener = null;

	/**
	 * The requested width of the image
	 */
	private int requestedWidth = 0;
	
	/**
	 * The requested height of the image
	 */
	private int requestedHeight = 0;

	/**
	 * Scale type applied to loaded bitmaps
	 */
	private ImageView.ScaleType customScaleType;
	
	/**
	 * Custom error drawable for this view
	 */
	private Drawable errorDrawable;
    
    /**
     * Shared by all instances and decoded on the first error draw that misses the cache.
     */
    private static Bitmap unavailableBitmap;

    // ***************************************************************************************
    // SECTION 1. Construction and initialization
    // ---------------------------------------------------------------------------------------
    
    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public NetworkImageView(Context context) {
        super(context);
        initBackground();
    }
    
    private void initBackground() {
        // Captures the background set at construction or by setBackgroundColor, so reset and the
        // error path can restore it. A transparent ColorDrawable is used when there is none.
        this.defaultBackground = getBackground();
        if (this.defaultBackground == null) {
            this.defaultBackground = new ColorDrawable(getResources().getColor(R.color.transparent));
        }
    }
    
	public void setListener(ImageLoadListener listenerToSet) {
		listener = listenerToSet;
	}
    
    /**
     * Clears the image, restores the background and cancels any pending request
     */
    public final void reset () {
        // Turns the error image back on, since setImageDrawableError checks this public flag.
        this.showErrorOnFailure = true;
        this.setImageDrawable(null);
        applyBackground();
        
        // It might be already fetching an image
        if (this.imageRequest != null) {
        	// Passes the last request to the loader's clear. imageRequest is not set to null, so
        	// later resets pass the same request again.
        	GlideImageLoader.getInstance().clear (this.imageRequest);
        }
    }
    
    private void applyBackground() {
    	// FIT_XY plus bounds stretched to the requested size make the background fill the view,
    	// while its top-left corner is kept.
    	this.setScaleType(ImageView.ScaleType.FIT_XY);
        if (this.defaultBackground != null) {
            final Rect bounds = this.defaultBackground.getBounds();
            defaultBackground.setBounds(bounds.left, bounds.top, this.requestedWidth, this.requestedHeight);
        }
        this.setBackground(this.defaultBackground);
    }
    
    public void setErrorDrawable (Drawable drawableRes) {
    	this.errorDrawable = drawableRes;
    }
    
    protected final void loadImage(String imageUrl, int imageWidth, int imageHeight, boolean showError) {
    	// Integer.MAX_VALUE is the tint used for plain loads; setScheduleImage passes a real color
    	// instead.
    	loadImageInternal(imageUrl, imageWidth, imageHeight, showError, Integer.MAX_VALUE);
    }
    
    final void loadImageInternal(String imageUrl, int imageWidth, int imageHeight, boolean showError, int theme) {
        // Non-positive sizes (including MATCH_PARENT and WRAP_CONTENT read from layout params) or
        // missing layout params end the call here. Only the listener is notified, before any
        // request is made or size is changed.
        if (imageWidth <= 0 || imageHeight<= 0 || getLayoutParams() == null) {
            new StringBuilder().append("[loadImage] error with size, so do nothing ").append(imageWidth).append("x").append(imageHeight).append(" ").append(getLayoutParams()).append(" [").append(this).append("]");
            notifyListener();
            return;
        }

	    // Records the requested size that applyBackground and setImageDrawableError depend on.
	    setSize(imageWidth, imageHeight);

	    // Null and empty URLs are handled alike: the error image is shown or, with errors off, the
	    // view goes GONE and the listener is notified.
	    if (imageUrl != null && !imageUrl.equals("")) {
	    	ImageOptions options = new ImageOptionsBuilder()
					.useDefaultDiskCacheStrategy()
					.setTint(theme);
	    	NetworkImageCallback callback = new NetworkImageCallback(this, showError);
			// The request is kept so that reset can hand it back to the loader later.
			this.imageRequest = GlideImageLoader.getInstance()
					.load(imageUrl, callback, options);
	    } else {
		    if (showError) {
			    setImageDrawableError();
		    } else {
			    this.setVisibility(GONE);
                notifyListener();
		    }
	    }
    }

	final void notifyListener() {
		if (listener != null){
			listener.onComplete();
        }
	}

	public void setSize (int imageWidth, int imageHeight) {
	    // The requested size and the layout params are always updated together.
	    this.requestedWidth = imageWidth;
	    this.requestedHeight = imageHeight;
		
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = imageWidth;
			this.getLayoutParams().height = imageHeight;
		} else {
			this.setLayoutParams(new ViewGroup.LayoutParams(imageWidth,	imageHeight));
		}
	}
	
	public void setImageBitmap (Bitmap bitmap, boolean animate) {
	    // Visibility is restored first, undoing a GONE from an earlier failed load. A null bitmap
	    // changes nothing else.
	    this.setVisibility(VISIBLE);
	    
	    if (bitmap != null) {
	    	// A custom scale type set by a subclass takes priority over the size comparison below.
	    	if (this.customScaleType != null) {
	    		this.setScaleType(this.customScaleType);
	    	} else if (this.getLayoutParams() != null && bitmap != null) {
		    	int imageWidth = this.getLayoutParams().width;
		    	int imageHeight = this.getLayoutParams().height;
				
		    	int bitmapWidth = bitmap.getWidth();
		    	int bitmapHeight = bitmap.getHeight();
				
				// The image is stretched only when the bitmap is at least as large as the view in
				// both directions. For example, a 200x100 view with a 400x200 bitmap uses FIT_XY,
				// while a 150x200 bitmap gets CENTER_CROP.
				if (imageWidth <= bitmapWidth && imageHeight <= bitmapHeight) {
					this.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					this.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
	    	}
	    	
	    	this.setImageBitmap(bitmap);
	    }
	}
	
	public void setImageDrawableError () {
        // Without a recorded size there is nothing to fit the icon to, so the method returns
        // without notifying the listener.
        if (requestedWidth == 0 || requestedHeight == 0){
            new StringBuilder().append("[setImageDrawableError] mWidth[").append(requestedWidth).append("]  mHeight[").append(requestedHeight).append("]");
            return;
        }
        this.setVisibility(VISIBLE);

        // The background is reapplied so the error image sits on the default background sized to
        // the request.
        applyBackground();
        // When showErrorOnFailure is false, only the background is shown, and the listener is
        // still notified.
        if (showErrorOnFailure) {
	        if (errorDrawable != null) {
	            this.setImageDrawable (errorDrawable);
	        } else {
	            this.setScaleType(ImageView.ScaleType.CENTER);
	    		
	    	    // Check whether the width is larger than the height or not
	    		float factor = this.requestedWidth > this.requestedHeight ? 0.25f : 0.5f;
	    		// The icon is a quarter of a landscape request's width and half otherwise: 400x200
	    		// gives 100, and 150x300 gives 75.
	    		int desired = (int) (this.requestedWidth * factor);
	    		
	            // The cache key is only the icon width and is shared by every view, so equal
	            // widths reuse one scaled drawable.
	            Drawable drawable = drawableCache.get(desired);
	            if (drawable == null) {
	            	if (unavailableBitmap == null){
	                    unavailableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unavailable_image);
	            	}

	        		// The height keeps the bitmap's proportions using integer division: a 64x48
	        		// bitmap at width 100 gives 75.
	        		int reqHeight = (unavailableBitmap.getHeight() * desired) / unavailableBitmap.getWidth();
	        		drawable = new BitmapDrawable (getResources(), Bitmap.createScaledBitmap (unavailableBitmap, desired, reqHeight, false));
	        		drawableCache.put(desired, drawable);
			    }
	            this.setImageDrawable (drawable);
	        }
        }
        notifyListener();
	}

    @Override
    public String toString () {
        return "[NetworkImageView] listener="+ this.listener +" hash="+super.toString ();    
    }

	/* (non-Javadoc)
	 * @see android.widget.ImageView#setBackgroundColor(int)
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// Captures the new color drawable as the default background, so reset and the error
		// display keep this color instead of the one set at construction.
		initBackground ();
	}

	/**
	 * Artificial scale type that will use custom value, called on loading image
	 * @param scaleType Scale type
	 */
	public void setCustomScaleType(ImageView.ScaleType scaleType) {
		// This is read only when a bitmap arrives in setImageBitmap; null brings back the
		// size-based choice there.
		this.customScaleType = scaleType;
	}

}
