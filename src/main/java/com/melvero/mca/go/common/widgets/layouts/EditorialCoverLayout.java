/*
 * Inflates the editorial cover layout resource into this frame layout and exposes the cover image
 * view through a public field, so callers set the image on it directly. Each of the four
 * constructors passes its arguments to the matching FrameLayout constructor and then calls
 * initViews, so the field is filled as soon as construction ends.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;

import gt.movistar.go.R;

/**
 * It represents a layout with an editorial cover image.
 * 
 */
public class EditorialCoverLayout extends FrameLayout {

	/**
	 * The main image.
	 */
	public CoverImageView coverImage;

    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------

    public EditorialCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		initViews();
    }

    public EditorialCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		initViews();
    }

    public EditorialCoverLayout(Context context) {
        super(context);
		initViews();
    }

    /**
     * This constructor uses the four-argument FrameLayout constructor, which exists only from API
     * level 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditorialCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
    }
    
 // --------------------------------------------------------------------------
  	// INITIALIZATORS
  	// --------------------------------------------------------------------------
	
  	/**
  	 * Initialize the elements of the view.
  	 */
  	private void initViews () {
  		// XML inflation.
  		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_editorial, this);
  		
  		// The field is null if the inflated layout has no view with this id, and the cast throws
  		// if that view is not a CoverImageView.
  		coverImage = (CoverImageView) findViewById(R.id.image_cover_editorial);
  		
  	}

	
}
