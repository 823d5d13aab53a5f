/*
 * Bottom bar of the player controls. It inflates its layout into itself and shows start and end
 * time labels, a seek bar with a floating time bubble, a volume button, a quality label and a
 * subtitles button, and it creates two TrackPanel instances for tracks and subtitles. Click and
 * seek events go to separate listener objects that receive this view and reach its package-private
 * fields. For live content, updateLiveProgress derives percent values from a LiveSchedule and the
 * server clock and fills the labels. startTimeMs and endTimeMs, set there or by setStartTime and
 * setEndTime, are later read by updateTimeBubbleOnSeekBar to turn a seek position into a clock
 * time.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.tracks.panel.TrackPanel;
import com.melvero.mca.go.common.widgets.progressbar.DecoratorSeekBar;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import gt.movistar.go.R;

import java.util.List;

public class BottomPlaybackControlView extends FrameLayout
{
    static final String TAG = BottomPlaybackControlView.class.getSimpleName();
    
    protected TextView startTimeText;
	protected TextView endTimeText;
	
	protected LinearLayout bubbleLayout;
    protected TextView bubbleTimeText;
    
    protected ImageButton volumeButton;
    protected TextView qualityText;
    
    /* Select track: */
    TrackPanel trackPanel;
    
    ImageButton subtitlesButton;
    TrackPanel subtitlePanel;
    
    private DecoratorSeekBar seekBar;
    
    /**
     * Bounds read by updateTimeBubbleOnSeekBar; a start of 0 makes the bubble show the raw
     * progress instead of a clock time.
     */
    long startTimeMs;
	long endTimeMs;
	
	boolean active = false;

    public BottomPlaybackControlView( Context context )
    {
        super( context );
        initViews();
    }

    public BottomPlaybackControlView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initViews();
    }

    public BottomPlaybackControlView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initViews();
    }

    @SuppressLint("NewApi")
    public BottomPlaybackControlView( Context context, AttributeSet attrs, int defStyle, int defStyleRes )
    {
        super( context, attrs, defStyle, defStyleRes );
        initViews();
    }

    /**
     * Views can only be looked up after inflateLayout, and bindListeners runs last because it
     * dereferences every button, panel and the seek bar found here.
     */
    private void initViews()
    {
        inflateLayout();
        
        this.startTimeText = ( TextView ) findViewById( R.id.player_controls_start_time_text );
        this.endTimeText = ( TextView ) findViewById( R.id.player_controls_end_time_text );
        
        this.bubbleLayout = (LinearLayout) findViewById( R.id.player_controls_bubble_layout);
        this.bubbleTimeText = ( TextView ) findViewById( R.id.player_controls_bubble_time_text );
        
        this.volumeButton = (ImageButton) findViewById( R.id.player_controls_volume_button );
        this.qualityText = (TextView) findViewById( R.id.player_controls_quality_text );
        
        this.trackPanel = new TrackPanel(getContext());
        this.trackPanel.initialize();

        /* Seekbar */
        this.seekBar = (DecoratorSeekBar) findViewById( R.id.player_controls_seek_bar );
        // The thumb offset is half the thumb's minimum height, so the thumb can overhang both ends
        // of the track; thumbHeight is reused for the bubble margin below.
        int thumbHeight = seekBar.getThumb().getMinimumHeight();
        seekBar.setThumbOffset(thumbHeight / 2);
        
        FrameLayout.LayoutParams bubbleLayoutParams = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // Lifts the bubble above the bar by half the timeline height plus half the thumb plus 5
        // px, e.g. a 40 px timeline and a 30 px thumb give a bottom margin of 20 + 15 + 5 = 40 px.
        bubbleLayoutParams.setMargins(0,0,0,this.getContext().getResources().getDimensionPixelSize(R.dimen.height_timeline) / 2 + thumbHeight/2 + 5);
        bubbleLayout.setLayoutParams(bubbleLayoutParams);
       
        // Top and bottom padding are each a quarter of the controls height, e.g. 30 px each for a
        // 120 px bar, which enlarges the touchable area around the track.
        int padding = this.getResources().getDimensionPixelSize(R.dimen.height_player_controls) / 4; 
        seekBar.setPadding(0, padding, 0, padding); 
        
        /* Fin seekbar */
    	
    	this.subtitlesButton = (ImageButton) findViewById( R.id.player_controls_subtitles_button );
    	this.subtitlePanel = new TrackPanel(getContext());
    	this.subtitlePanel.initialize();
        
        // Placeholder text until setStartTime, setEndTime or updateLiveProgress supplies real
        // times.
        setStartTimeText( "0:00:00" );
        setEndTimeText( "0:00:00" );
        
        /* Eventos de los botones: */
        bindListeners();
    }

    private void inflateLayout()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.widget_player_controls_bottom, this );
    }

    public void setStartTimeText( String text )
    {
        if ( startTimeText != null )
        {
            startTimeText.setText( text );
            // Once the label has been measured, a wrap or match width (negative in LayoutParams)
            // is pinned to the measured pixel width, so later texts no longer resize it; before
            // the first layout the measured width is 0 and nothing is pinned.
            if ( startTimeText.getLayoutParams().width < 0 && startTimeText.getMeasuredWidth() > 0 )
            {
            	startTimeText.getLayoutParams().width = startTimeText.getMeasuredWidth();
            }
        }
    }
    
    /**
     * Stores the raw value for the time bubble and shows it formatted by ScreenUtils.formatTime.
     */
    public void setStartTime(int startTime) {
    	startTimeMs = startTime;
        setStartTimeText( ScreenUtils.formatTime( startTime, false ) );
    }
    
    public void setEndTime(int endTime) {
    	endTimeMs = endTime;
        setEndTimeText( ScreenUtils.formatTime( endTime, false ) );
    }

    public void setEndTimeText( String text )
    {
        if ( endTimeText != null ) 
        {
        	// Same width pinning as setStartTimeText, but done before the new text is set, so the
        	// pinned width comes from the previous text's measurement.
        	if ( endTimeText.getLayoutParams().width < 0 && endTimeText.getMeasuredWidth() > 0 )
            {
            	endTimeText.getLayoutParams().width = endTimeText.getMeasuredWidth();
            }
        	
        	endTimeText.setText( text );        	
        }
    }

    private void bindListeners()
    {
        /* Clickar en el texto de la calidad: */
        qualityText.setOnClickListener(new QualityClickListener(this));
        
        /* Panel de calidades: */
        trackPanel.listener = new TrackPanelListener(this);
        
        /* Mutear: */
        volumeButton.setOnClickListener(new VolumeClickListener(this));
        
        /* Subtítulos: */
        subtitlesButton.setOnClickListener(new SubtitlesClickListener(this));
        subtitlePanel.listener = new SubtitleItemClickListener(this);
        
        /* Seekbar: */
        seekBar.setOnSeekBarChangeListener(new BottomPlaybackSeekListener(this));
    }
    
    public final void setVolumeMuted( boolean muted )
    {
    	volumeButton.setImageDrawable( muted ? getResources().getDrawable( R.drawable.volume_control_mute ) : getResources().getDrawable( R.drawable.volume_control ) );
    }
    
    /* Método para este caso concreto: */
    public final void updateQuality(List<? extends Video> videos, int position){
    	// The call is ignored when the label is missing, the list is null or the position is
    	// outside 0..size-1.
    	if(qualityText != null && position >= 0 && videos != null && videos.size() > position){
    		String qualityStr = videos.get(position).getQuality().toString();
    		qualityText.setText(qualityStr);
    	}
    }
    
    public void setQualityText( String text )
    {
    	qualityText.setText( text );
    }
    
    public final void showVolume()
    {
        volumeButton.setVisibility( View.VISIBLE );
    }
    
    public final void hideVolume()
    {
        volumeButton.setVisibility( View.GONE );
    }
    
    public final void showQuality()
    {
        qualityText.setVisibility( View.VISIBLE );
    }
    
    public final void hideQuality()
    {
        qualityText.setVisibility( View.GONE );
    }
    
    public void setSeekbarActive( boolean active )
    {
    	seekBar.setEnabled( active );
    }
    
    public void setSeekbarMaxDuration( int seekbarMaxDuration )
    {
    	seekBar.setMax( seekbarMaxDuration );
    }
    
    public void setSeekbarProgress( int seekbarProgress )
    {
    	seekBar.setProgress( seekbarProgress );
    }
    
    /**
     * Shows a live programme's timeline: the secondary progress marks how far the server clock is
     * into the schedule and the primary progress marks the playback position, both as percent of
     * the schedule length. Without a usable schedule the bar and the time labels are hidden.
     */
    public final void updateLiveProgress(LiveSchedule schedule, long currentPosition) {
    	
    	int progress = -1; 
        int secondaryProgress = -1;
        DecoratorSeekBar seekBar = this.seekBar;
        
        // A schedule is used only if it exists and has a non-zero id, start and end and a non-zero
        // length; the last test also keeps the divisions below from dividing by zero.
        if (schedule != null && (schedule.id != 0) && (schedule.startTime != 0) && (schedule.endTime != 0) && (schedule.endTime - schedule.startTime != 0)) {
        	long duration = schedule.endTime - schedule.startTime;

            long progressTotal = GVPConfiguration.getServerTime() - schedule.startTime; 
            // With startTime 1000, endTime 4600 and server time 2800, secondary is 1800*100/3600 =
            // 50; a currentPosition of 2080 gives played 1080 and progress 30. The division is on
            // longs, so fractions are dropped before Double.valueOf.
            secondaryProgress = Double.valueOf(progressTotal*100 / duration).intValue();

            long played = currentPosition - schedule.startTime;

            progress = Double.valueOf(played*100 / duration).intValue();
            /* El progreso no puede superar al secundario: */
            progress = (progress - secondaryProgress < 0) ? progress : secondaryProgress;

            // Negative values, such as a server time before startTime, leave the bar's current
            // values untouched, though the bar is still made visible.
            if (progress >= 0 && secondaryProgress >= 0) {
                seekBar.updateProperty("progress", progress);
                seekBar.updateProperty("secondaryProgress", secondaryProgress);
            }
            if (seekBar.getVisibility() != View.VISIBLE) {
                seekBar.setVisibility(View.VISIBLE);
            }
        } else {
            seekBar.setVisibility(View.GONE);
        }
    	
    	// -1 is the initial value and is kept when the schedule check above fails; any other value
    	// puts the schedule's start and end on the labels.
    	if (secondaryProgress != -1) { // Live
    		
    		//Se actualiza la hora de inicio del programa actual: 
        	if (schedule != null) {
        		startTimeMs = schedule.startTime;
        	}
            setStartTimeText( ScreenUtils.formatStartTime( schedule ) );
            
            //Se actualiza la hora de final del programa actual: 
            if (schedule != null) {
        		endTimeMs = schedule.endTime;
        	}
            setEndTimeText( ScreenUtils.formatEndTime( schedule ) );
            
            if (startTimeText.getVisibility() != View.VISIBLE || endTimeText.getVisibility() != View.VISIBLE) {
            	startTimeText.setVisibility( View.VISIBLE );
                endTimeText.setVisibility( View.VISIBLE );
            }
        } else {
            // This tests the whole bar's visibility, not the labels', so the labels are hidden
            // whenever this view is not GONE.
            if (getVisibility() != View.GONE) {
            	startTimeText.setVisibility( View.GONE );
                endTimeText.setVisibility( View.GONE );
            }
        }
    	
    }
    
    public void setPlayerMode(PlayerMode mode){
    	seekBar.setPlayerMode(mode);
    }

    /* Coloca la burbuja de tiempo sobre el punto actual de la seekbar: */
    static void updateTimeBubbleOnSeekBar( BottomPlaybackControlView view, SeekBar bar, int progress )
    {
        String timeText;
        if ( view.startTimeMs != 0 )
        {
            long time = view.startTimeMs + progress * ( view.endTimeMs - view.startTimeMs ) / 100;
            timeText = ScreenUtils.formatTimestamp( time * 1000, "0:00:00" );
        }
        else
        {
            timeText = ScreenUtils.formatTime( progress, false );
        }
        view.bubbleTimeText.setText( timeText );
        // Centres the bubble over the thumb: progress 25 of max 100 on an 800 px bar gives offset
        // 200, and the bubble's left edge becomes bar x + 200 minus half the bubble width; a max
        // of 0 makes this division throw.
        int offset = progress * bar.getWidth() / bar.getMax();
        int bubbleWidth = view.bubbleLayout.getWidth();
        view.bubbleLayout.setX( bar.getX() + offset - bubbleWidth / 2 );
    }
}
