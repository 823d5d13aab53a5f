/*
 * Casting screen: inflates its layout, keeps the cast cover container hidden and fills a banner
 * with the name of the connected cast device. The name comes from CastManager when an instance
 * exists. updateCastingText then stretches the banner to the screen width and, for screen sizes
 * AppConfig2 accepts, writes the same string again.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;

import gt.movistar.go.R;

public class ChromeCastView extends LinearLayout
{
	
	CoverImageView coverImage;
	private View castingLayout;
	private TextView castingText;
	static double aspectRatio = 0.8;
	
	FrameLayout castContainer;
	
	/**
	 * The four-argument View constructor needs API 21, so the lint warning for older targets is
	 * suppressed.
	 */
	@SuppressLint("NewApi")
	public ChromeCastView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
    {
        super( context, attrs, defStyleAttr, defStyleRes );
        initViews();
    }
	
	private void initViews()
    {
        inflateLayout();

        castContainer = (FrameLayout) findViewById( R.id.framelayout_now_cast );
        // The cover container starts INVISIBLE, still taking its space.
        castContainer.setVisibility( View.INVISIBLE );
        coverImage = (CoverImageView) findViewById( R.id.cast_cover );
        
        castingLayout = findViewById( R.id.linearlayout_now_casting );
        castingText = (TextView) findViewById( R.id.text_now_casting );
        // Formats the casting string with the device name, or with an empty name when no
        // CastManager instance exists.
        castingText.setText( getResources().getString( R.string.ccl_casting_to_device, getCastDeviceName() ) );
        updateCastingText();
    }

    private static String getCastDeviceName()
    {
        if ( CastManager.peekInstance() != null )
        {
            return CastManager.peekInstance().getDeviceName();
        }
        return "";
    }
	
	public ChromeCastView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initViews();
    }

    public ChromeCastView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initViews();
    }

    public ChromeCastView( Context context )
    {
        super( context );
        initViews();
    }

    private void inflateLayout()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.widget_chromecast, this );
    }
    
    private void updateCastingText()
    {
        int screenWidth = ScreenUtils.getScreenWidth( getContext() );
        // The width is set only when layout params exist, and it becomes the full screen width in
        // pixels.
        if ( castingLayout.getLayoutParams() != null )
        {
        	castingLayout.getLayoutParams().width = screenWidth;
        }
        
        int screenSize = ScreenUtils.getScreenSize( getContext() ); 

        // The text is rewritten only for a matching screen size and only when a CastManager
        // exists.
        if ( AppConfig2.getInstance().matchesScreenSize( screenSize) )
        {
            if ( CastManager.peekInstance() != null )
            {
            	castingText.setText( getResources().getString( R.string.ccl_casting_to_device, getCastDeviceName() ) );
            }
        }
    }
}
