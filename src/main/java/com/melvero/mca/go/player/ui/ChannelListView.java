/*
 * Side list of live channels that starts as a narrow strip, animates open into a wider panel that
 * shows channel names, and animates back. Item clicks, touches and gestures are handled by
 * listener objects that receive this view. Its open and closing flags and hideRunnable are
 * package-private, and scheduleHide posts that runnable on a main-thread handler. setListSize must
 * run before open or close, because it computes the two widths they animate to. The adapter starts
 * empty and is filled by setChannels; nextChannel and previousChannel step through it with
 * wrap-around, and switchToChannel hands a channel to ChannelSwitcher.
 */
package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.animation.ChannelListAnimation;
import com.melvero.mca.go.player.adapters.ChannelAdapter;
import com.melvero.mca.go.player.control.channel.ChannelSwitcher;
import com.melvero.mca.gvpclient.model.LiveChannel;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelListView extends ListView
{
	static final String TAG = ChannelListView.class.getSimpleName();
	
	/**
	 * Colour resources are read once at construction and must resolve to plain colour drawables
	 * for these casts to succeed.
	 */
	private final int openedColor = ((ColorDrawable)getResources().getDrawable( R.color.background_channel_list_opened )).getColor();
	private final int closedColor = ((ColorDrawable)getResources().getDrawable( R.color.background_channel_list_closed )).getColor();
	
	private final int textOnColor = ((ColorDrawable)getResources().getDrawable( R.color.textcolor_title_item_channel_list_on )).getColor();
	private final int textOffColor = ((ColorDrawable)getResources().getDrawable( R.color.textcolor_title_item_channel_list_off )).getColor();
	
	protected ChannelGestureListener gestureListener;
	
	public GestureDetector gestureDetector;
	
	final Handler handler = new Handler( Looper.getMainLooper() );
	
	Context context = null;
	
	/**
	 * Both stay -1 until setListSize computes them.
	 */
	private int collapsedWidth = -1;
	private int expandedWidth = -1;
	
	/**
	 * Checked by open and close so a list that is already open, opening or closing is not animated
	 * again.
	 */
	boolean isOpened = false;
	
	boolean opening = false;
	boolean closing = false;
	
    Runnable hideRunnable = new HideChannelListRunnable(this);
	
	public ChannelListView( Context context )
	{
		super( context );
		init( context );
	}
	
	public ChannelListView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init( context );
	}
	
	public ChannelListView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init( context );
	}
	
	private void init( Context context )
	{
		this.context = context;
		
		/* Gesto */
		gestureListener = createGestureListener();
		gestureDetector = createGestureDetector( gestureListener );
		
		/* Al hacer click en un item: */
		ChannelItemClickListener channelItemClickListener = new ChannelItemClickListener(this);
		
		// The transparent selector hides the default row highlight.
		setSelector( R.color.transparent );
		setOnTouchListener( new ChannelTouchListener(this) );
		setOnItemClickListener( channelItemClickListener );
		
		/* Defino el adaptador sin items y luego ya añadiremos los items: */
		setAdapter( new ChannelAdapter( this.context, new ArrayList<LiveChannel>() ) );
	}
	
	private ChannelGestureListener createGestureListener()
	{
		return new ChannelGestureListener(this);
	}
	
	private GestureDetector createGestureDetector( ChannelGestureListener channelGestureListener )
	{
		return new GestureDetector( this.context, channelGestureListener );
	}
	
	public final ChannelAdapter getChannelAdapter()
	{
		return ( (ChannelAdapter) super.getAdapter() );
	}
	
	public void setListSize(int height) 
	{	
		int actualWidth = getResources().getDimensionPixelSize( R.dimen.size_image_miniguide );
		// The collapsed width is the left margin plus 1.84 item widths, e.g. 20 + 100*1.84 = 204
		// px; the expanded width is 45% of the screen, e.g. 486 px on a 1080 px wide screen.
		collapsedWidth = (int)(getResources().getDimensionPixelSize( R.dimen.margin_left_image_miniguide_on_now ) + actualWidth * 1.84);
		expandedWidth = (int) (0.45f * ScreenUtils.getScreenWidth(getContext()));
      
		// The cast requires a FrameLayout parent; while the params are null only the widths are
		// stored, and the height is dropped.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		if ( layoutParams != null )
		{
			layoutParams.height = height;
			/* Teniendo en cuenta el margin */			
			layoutParams.width = collapsedWidth;
			setLayoutParams( layoutParams );
		}
	}
	
	public final void setChannels(List<LiveChannel> channels)
	{
		if ( channels != null )
		{
			( (ChannelAdapter) super.getAdapter() ).setChannels( channels );
		}
	}
	
	public final void selectChannel( long selectedId )
	{
		// -1 means no channel to select and leaves the list unchanged.
		if ( selectedId != -1 )
		{
			( (ChannelAdapter) super.getAdapter() ).selectChannel( selectedId );
			( (ChannelAdapter) super.getAdapter() ).notifyDataSetChanged();
			int selectedPosition = ( (ChannelAdapter) super.getAdapter() ).getSelectedPosition();
			// Scrolls only when the selected row is at or beyond either visible edge; rows
			// strictly inside the visible range do not move the list.
			if (selectedPosition <= this.getFirstVisiblePosition() || selectedPosition >= this.getLastVisiblePosition()) {
				this.smoothScrollToPosition(selectedPosition);
			}
		}
	}
	
	public final void open()
	{
		// A list that is already open or opening is left alone; each accepted open sends an
		// analytics event and starts a 500 ms animation toward expandedWidth.
		if ( !isOpened && !opening ) {

			//Tracking
			AnalyticsTracker.trackEvent(context, AnalyticsEventType.BROWSE_LIVE_CHANNELLIST);
			
			/* Para que se abra poco a poco: */
			ChannelListAnimation animation = new ChannelListAnimation(this, expandedWidth, 0.80f, openedColor, textOnColor);
			animation.setAnimationListener(new OpenAnimationListener(this));
			animation.setDuration( 500 );
			setAnimation(animation);
			startAnimation(animation);
			
			// Names appear at once while the width is still growing.
			setChannelTextVisible(true);
		}
	}

	public void setIsOpened( boolean open )
	{
		isOpened = open;
	}

    private void setChannelTextVisible( boolean visible )
    {
        // Only rows that currently exist as children are changed; with no children the divider is
        // not touched.
        for ( int i = 0; i < getChildCount(); i++ )
        {
            TextView channelName = (TextView) getChildAt( i ).findViewById( R.id.text_channel_name );
            if ( visible )
            {
                channelName.setVisibility( View.VISIBLE );
                // The divider is reset once per row, which gives the same result as setting it
                // once.
                setDividerColor( R.color.divider_channel_list );
            }
            else
            {
                channelName.setVisibility( View.GONE );
                setDividerColor( R.color.background_channel_list_closed );
            }
        }

    }

    private void setDividerColor( int color )
    {
        setDivider( new ColorDrawable( getResources().getColor( color ) ) );
        setDividerHeight( getResources().getDimensionPixelSize( R.dimen.height_divider_channellist ) );
    }
	
	public final void close()
	{
		// Unlike open, isOpened is cleared right away, so a second close during the animation is
		// ignored.
		if ( isOpened && !closing ) {
			ChannelListAnimation animation = new ChannelListAnimation(this, collapsedWidth, 0.6f, closedColor, textOffColor);

			animation.setDuration( 500 );
			animation.setAnimationListener(new CloseAnimationListener(this));
			startAnimation( animation );
			
			setChannelTextVisible(false);
			
	        setIsOpened(false);
		}
	}

	/**
	 * Only the field changes; gestureDetector keeps the listener it was built with.
	 */
	public void setChannelListGestureDetector(ChannelGestureListener gestureListener) {
		this.gestureListener = gestureListener;
	}
	
	public void setGestureDetector( GestureDetector gestureDetector )
	{
		this.gestureDetector = gestureDetector;
	}
	
    public final LiveChannel nextChannel()
    {
        // Wraps around: with 5 channels, selection 4 gives item 0, and a selection of -1 also
        // gives item 0; an empty adapter returns null.
        int curChannelSelected = ( (ChannelAdapter) super.getAdapter() ).getSelectedPosition();
        final int count = ( (ChannelAdapter) super.getAdapter() ).getCount();
        if ( count > 0 )
        {
            if ( curChannelSelected < count - 1 )
            {
                return ( (ChannelAdapter) super.getAdapter() ).getItem( curChannelSelected + 1 );
            }
            else
            {
                /* El primero */
                return ( (ChannelAdapter) super.getAdapter() ).getItem( 0 );
            }
        }

        return null;
    }

    public final LiveChannel previousChannel()
    {
        // A selection of 0 or -1 returns the last item; with 5 channels, selection 2 gives item 1.
        int curChannelSelected = ( (ChannelAdapter) super.getAdapter() ).getSelectedPosition();
        final int count = ( (ChannelAdapter) super.getAdapter() ).getCount();
        if ( count > 0 )
        {
            if ( curChannelSelected > 0 )
            {
                return ( (ChannelAdapter) super.getAdapter() ).getItem( curChannelSelected - 1 );
            }
            else
            {
                /* El último */
                return ( (ChannelAdapter) super.getAdapter() ).getItem( count - 1 );
            }
        }

        return null;
    }

    static void switchToChannel( LiveChannel channel )
    {
        if ( channel != null )
        {
            ChannelSwitcher.switchTo( channel );
        }
    }

    /* Programa el cierre de la lista tras 3,5 segundos: */
    static void scheduleHide( ChannelListView view )
    {
        // Posts hideRunnable on the main thread after 3500 ms; each call adds another post, and
        // none is removed here.
        view.handler.postDelayed( view.hideRunnable, 3500 );
    }
}
