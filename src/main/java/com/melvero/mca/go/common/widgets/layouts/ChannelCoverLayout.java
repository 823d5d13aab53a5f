package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasImage;
import com.melvero.mca.gvpclient.model.type.ImageType;

import gt.movistar.go.R;

/**
 * It represents a layout with a channel cover (image and title).
 * 
 */
public class ChannelCoverLayout extends FrameLayout {
	
	/**
	 * The tag for logging.
	 */
	static final String TAG = "ChannelCoverLayout";
	
	// --------------------------------------------------------------------------
	// ATTRIBUTES
	// --------------------------------------------------------------------------
	
	/**
	 * The main image.
	 */
	public CoverImageView coverImage;
	
	public TextView title;
	
	/**
	 * The context.
	 */
	public Context context;

	/**
	 * -1 means no width has been set yet; setImageViewWidth replaces both values together.
	 */
	public int imageViewWidth = -1;
	public int imageViewHeight = -1;

	// --------------------------------------------------------------------------
	// CONSTRUCTORS
	// --------------------------------------------------------------------------
	
	public ChannelCoverLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ChannelCoverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ChannelCoverLayout(Context context) {
		super(context);
		initViews(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ChannelCoverLayout(Context context, AttributeSet attrs,int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initViews(context);
	}
	
	// --------------------------------------------------------------------------
	// INITIALIZATORS
	// --------------------------------------------------------------------------
	
	/**
	 * Initialize the elements of the view.
	 * 
	 * @param context
	 */
	private void initViews (Context context) {
		this.context = context;

        // XML inflation.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_channel, this);
		
		coverImage = (CoverImageView) findViewById(R.id.image_cover_channel);
		title = (TextView) findViewById(R.id.title_cover_channel);
		
	}
	
	// --------------------------------------------------------------------------
	// PUBLIC METHODS
	// --------------------------------------------------------------------------
	
	/**
	 * Returns the width percentage of the layout.
	 * 
	 * @return The width percentage of the layout, 1.0 if it has no layout parameters.
	 */
	public final double getAspectRatio() {
		// This view must sit in a PercentRelativeLayout for this cast to hold. The value returned
		// is the width percentage, not a width-to-height ratio.
		PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			return params.getPercentLayoutInfo().widthPercent;
		}
		
		// Default width percentage.
		return 1.0;
	}

	public void setImageViewWidth(int imageViewWidth) {
		this.imageViewWidth = imageViewWidth;
		// Same 1.78:1 ratio, truncated; e.g. width 356 gives 356 / 1.78 = 200.
		imageViewHeight = (int) (this.imageViewWidth / 1.78);
	}

    /**
     * Returns the URL of the channel icon, or of its banner if it has no icon.
     */
    public static String getChannelImageUrl(ItaasChannel channel) {
        // The channel must be non-null. The banner is used only when there is no icon, and null is
        // returned when neither exists.
        String url = null;

        ItaasImage imageTmp = channel.getImage(ImageType.ICON);
        if(imageTmp != null){
            url = imageTmp.url;
        }
        else{
            imageTmp = channel.getImage(ImageType.BANNER);
            if(imageTmp != null){
                url = imageTmp.url;
            }
        }
        return url;
    }

	/**
	 * Removes existing image.
	 */
	public final void clear() {
		coverImage.reset();
		// The title is reset to empty text, not null.
		title.setText("");
	}
}
