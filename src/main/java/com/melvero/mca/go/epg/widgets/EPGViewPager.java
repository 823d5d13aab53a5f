/*
 * Shows one channel's programmes as pages and tells the guide's controller when the user swipes to
 * one. The pager listens to its own page changes: a drag sets the dragging flag and an idle state
 * clears it, and onPageSelected forwards a selection only while that flag is set. Pages chosen
 * through setCurrentTimestamp therefore move the pager without moving the guide. Turning paging
 * off stops the pager from taking touches.
 */
package com.melvero.mca.go.epg.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * The programmes of one channel, one page each. A page the user swipes to sets the guide's time
 * to that programme's start; pages set from code do not.
 */
public class EPGViewPager extends ViewPager
{
    /**
     * Stays null until setFilterListener is called, and while it is null no selection is reported.
     */
    private EPGController filterListener;
    private boolean pagingEnabled = true;
    /**
     * Set when a drag starts and cleared only at idle, so the settling after a fling still counts
     * as the user's selection.
     */
    private boolean dragging;


    public EPGViewPager( Context context )
    {
        this( context, null );
    }


    public EPGViewPager( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        // A listener of its own: ViewPager's onPageScrolled has the listener's signature.
        addOnPageChangeListener( new SimpleOnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged( int state )
            {
                EPGViewPager.this.onPageScrollStateChanged( state );
            }


            @Override
            public void onPageSelected( int position )
            {
                EPGViewPager.this.onPageSelected( position );
            }
        } );
    }


    public final void setFilterListener( EPGController controller )
    {
        filterListener = controller;
    }


    public final void setPagingEnabled( boolean enabled )
    {
        pagingEnabled = enabled;
    }


    /**
     * Shows the programme on air at the given time in seconds; -1 means now.
     */
    public final void setCurrentTimestamp( long timestamp, boolean immediate )
    {
        SchedulePagerAdapter adapter = ( SchedulePagerAdapter ) getAdapter();
        if ( adapter == null )
        {
            return;
        }
        // A negative position means no programme covers that time, and the pager then stays where
        // it is.
        int position = adapter.findPositionAt( timestamp == -1 ? GVPConfiguration.getServerTime() : timestamp );
        if ( position >= 0 )
        {
            // An immediate change jumps to the page, and any other change scrolls smoothly.
            setCurrentItem( position, !immediate );
        }
    }


    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        // With paging off the pager neither handles nor intercepts touches, so they go to its
        // pages and parents.
        return pagingEnabled && super.onTouchEvent( event );
    }


    @Override
    public boolean onInterceptTouchEvent( MotionEvent event )
    {
        // Intercepting is refused as well, or a drag started on a page could still move the pager.
        return pagingEnabled && super.onInterceptTouchEvent( event );
    }


    final void onPageScrollStateChanged( int state )
    {
        if ( state == SCROLL_STATE_DRAGGING )
        {
            dragging = true;
        }
        else if ( state == SCROLL_STATE_IDLE )
        {
            dragging = false;
        }
    }


    final void onPageSelected( int position )
    {
        SchedulePagerAdapter adapter = ( SchedulePagerAdapter ) getAdapter();
        // Selections made from code, a missing controller or adapter, and positions past the
        // adapter's count are all ignored.
        if ( !dragging || filterListener == null || adapter == null || position >= adapter.getCount() )
        {
            return;
        }
        LiveSchedule schedule = adapter.getSchedule( position );
        // An empty schedule has no start time to move the guide to.
        if ( !LiveSchedule.isEmpty( schedule ) )
        {
            filterListener.adapter = adapter;
            filterListener.setSelectedTime( schedule.startTime, false );
        }
    }
}
