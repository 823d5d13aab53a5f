package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import gt.movistar.go.R;

import java.util.List;

/**
 * It represents a layout with a banner cover (link image) and its commercialization icon.
 * 
 */
public class BannerCoverLayout extends FrameLayout {

	/**
	 * The main image.
	 */
	private CoverImageView coverImage;

	/**
	 * The commercialization icon.
	 */
	public CommercializationIconView commercializationIcon;

    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------

    public BannerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor inflates the children, so the fields are set however the view is
        // created, from code or from XML.
        super(context, attrs, defStyleAttr);
		initViews();
    }

    public BannerCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		initViews();
    }

    public BannerCoverLayout(Context context) {
        super(context);
		initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
  		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_banner, this);
  		
  		coverImage = (CoverImageView) findViewById(R.id.image_cover_editorial);
  		commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
  	}

    // --------------------------------------------------------------------------
	// Public methods
	// --------------------------------------------------------------------------
	
	/**
	 * Sets the banner cover and resizes the layout to the given width, with a 1.78 ratio.
	 * 
	 * @param editorial
	 *            The link whose image is shown.
	 * @param width
	 *            The width of the cover.
	 * @param subscriptionsList
	 *            The subscriptions used for the commercialization icon.
	 */
	public final void setLinkAndSize(ItaasLink editorial, int width, List<Subscription> subscriptionsList){

		// Height keeps a 1.78:1 ratio and is truncated toward zero; e.g. width 640 gives 640 /
		// 1.78 = 359.55, so height 359.
		int height = (int) (width / 1.78);
		
		// The cover image must already carry layout params from the inflated XML; it gets the same
		// box as this layout.
		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = width;
		params.height = height;
		
		// A layout not yet added to a parent has no params, so plain ones are created; otherwise
		// the existing ones are edited in place, keeping the parent's params type.
		params = getLayoutParams();
		if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
			setLayoutParams(params);
		} else {
			params.width = width;
			params.height = height;
		}
		
		// The image is requested at the same computed size as the views.
		coverImage.setBannerImage(editorial, width, height);
		
		commercializationIcon.setCommercializationInfo(editorial, subscriptionsList);
		
	}
    
	/**
	 * Removes existing image.
	 */
	public final void clear() {
		commercializationIcon.setVisibility(GONE);
		coverImage.reset();
	}
}
