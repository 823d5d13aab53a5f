/*
 * Centre overlay of play, stop, restart and return-to-live buttons whose icons, visibility and
 * enabled look depend on the player mode and on whether playback is local or elsewhere.
 * setPlayerMode only stores the mode; the buttons are rearranged by updateViews when
 * updatePlaybackLocation or setEnabled(true) is called, so the mode should be set first.
 * setEnabled records whether the overlay may be shown, which showControls checks, while
 * hideControls hides it regardless. Clicks go to three listener objects that receive this view.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melvero.mca.go.player.ui.playback.PlaybackLocation;
import com.melvero.mca.go.player.ui.playback.PlayerMode;

import gt.movistar.go.R;

public class CenterPlaybackControlView extends LinearLayout
{
    static final String TAG = CenterPlaybackControlView.class.getSimpleName();

    private View percentLayout;

    ImageButton centerButton;
    private ImageButton leftButton;
    private ImageButton rightButton;

    PlayerMode playerMode;
    PlaybackLocation playbackLocation;

    /**
     * Gate read by showControls; written only by setEnabled.
     */
    private boolean controlsEnabled = true;

    /** The last play state and return-to-live state given; the local controls show them again. */
    boolean playing = true;
    private boolean returnToLiveEnabled = true;

    public CenterPlaybackControlView( Context context )
    {
        super( context );
        initViews();
    }

    public CenterPlaybackControlView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initViews();
    }

    public CenterPlaybackControlView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initViews();
    }

    @SuppressLint("NewApi")
    public CenterPlaybackControlView( Context context, AttributeSet attrs, int defStyle, int defStyleRes )
    {
        super( context, attrs, defStyle, defStyleRes );
        initViews();
    }

    private void initViews()
    {
        inflateLayout();
        
        percentLayout = findViewById( R.id.player_controls_percentlayout );
        centerButton = (ImageButton) findViewById( R.id.player_controls_center_button );
        // Initial icon before any mode is known; updateViews replaces or keeps it once a mode and
        // a location arrive.
        centerButton.setImageResource( R.drawable.ic_pause );

        leftButton = (ImageButton) findViewById( R.id.player_controls_left_button );
        rightButton = (ImageButton) findViewById( R.id.player_controls_right_button );

        bindListeners();
    }

    private void inflateLayout()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.widget_player_controls, this );
    }

    public void setPlayerMode( PlayerMode playerMode )
    {
        this.playerMode = playerMode;
    }

    public final void updatePlaybackLocation( PlaybackLocation playbackLocation )
    {
        this.playbackLocation = playbackLocation;
        updateViews();
    }

    /**
     * Enabling rebuilds the buttons for the current mode before showing them; disabling only hides
     * them, and the stored flag keeps later showControls calls from showing the overlay again.
     */
    @Override
    public void setEnabled( boolean enabled )
    {
        controlsEnabled = enabled;
        if ( enabled )
        {
            updateViews();
            showControls();
        }
        else
        {
            hideControls();
        }
    }

    /* Control de visibilidad y estados de cada botón. */
    private void updateViews()
    {
        // Without a mode nothing changes; a null playbackLocation is not LOCAL and takes the
        // remote branches.
        if ( playerMode == null )
        {
            return;
        }
        switch ( playerMode )
        {
            case VOD:
                // Local VOD shows only the centre button; left and right are GONE and take no
                // space in the row.
                if ( playbackLocation == PlaybackLocation.LOCAL )
                {
                    /* Pause */
                    centerButton.setImageResource( R.drawable.ic_pause );
                    centerButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, leftButton );

                    /* No hay botones a izquierda y derecha */
                    leftButton.setVisibility( View.GONE );
                    rightButton.setVisibility( View.GONE );
                }
                else
                {
                    /* Play/Pause */
                    centerButton.setImageResource( R.drawable.ic_pause );
                    centerButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, leftButton );

                    /* Pause/Stop */
                    leftButton.setImageResource( R.drawable.ic_stop );
                    leftButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, leftButton );

                    /* Change quality */
                    rightButton.setVisibility( View.INVISIBLE );
                    setButtonEnabled( false, rightButton );
                }
                break;
            case LIVE:
                if ( playbackLocation == PlaybackLocation.LOCAL )
                {
                    /* No hay play/pause. */
                    centerButton.setVisibility( View.GONE );

                    /* No se observa el segundo botón, actúa el right: Live/Return to live. */
                    leftButton.setVisibility( View.GONE );

                    /* Live/Return to live que cada player controle. */
                    rightButton.setVisibility( View.GONE );
                }
                else
                {
                    /* No hay play/pause. */
                    centerButton.setImageResource( R.drawable.ic_stop );
                    // Away from the device, live playback replaces play/pause with a stop icon,
                    // and both side buttons stay hidden while keeping their space.
                    centerButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, centerButton );

                    /* No se observa el segundo botón, actúa el right: Live/Return to live. */
                    rightButton.setVisibility( View.INVISIBLE );
                    setButtonEnabled( false, rightButton );

                    /* Live/Return to live que cada player controle. */
                    leftButton.setVisibility( View.INVISIBLE );
                    setButtonEnabled( false, leftButton );
                }
                break;
            // Local advanced TV is the only case with all three buttons visible; the centre icon
            // follows playing (pause while playing, play otherwise), and the right button's look
            // follows returnToLiveEnabled.
            case LIVE_ADVANCED_TV:
                if ( playbackLocation == PlaybackLocation.LOCAL )
                {
                    /* Play/Pause */
                    centerButton.setImageResource( playing ? R.drawable.ic_pause : R.drawable.ic_play );
                    centerButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, centerButton );

                    /* Restart */
                    leftButton.setImageResource( R.drawable.ic_restart );
                    leftButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, leftButton );

                    /* Return to live */
                    rightButton.setImageResource( R.drawable.ic_return_to_live );
                    rightButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( returnToLiveEnabled, rightButton );
                }
                else
                {
                    /* No hay play/pause. */
                    centerButton.setImageResource( R.drawable.ic_stop );
                    centerButton.setVisibility( View.VISIBLE );
                    setButtonEnabled( true, centerButton );

                    /* No se observa el segundo botón, actúa el right: Live/Return to live. */
                    rightButton.setVisibility( View.INVISIBLE );
                    setButtonEnabled( false, rightButton );

                    /* Live/Return to live que cada player controle. */
                    leftButton.setVisibility( View.INVISIBLE );
                    setButtonEnabled( false, leftButton );
                }
                break;
            // Any other mode leaves the buttons as they were.
            default:
                break;
        }
    }

    public final void showControls()
    {
        // Nothing appears while setEnabled(false) is in force; otherwise both this view and
        // percentLayout are shown and laid out again.
        if ( controlsEnabled )
        {
            setVisibility( View.VISIBLE );
            requestLayout();
            percentLayout.setVisibility( View.VISIBLE );
            percentLayout.requestLayout();
        }
    }

    public final void hideControls()
    {
        // INVISIBLE rather than GONE keeps the overlay's space in its parent.
        setVisibility( View.INVISIBLE );
        percentLayout.setVisibility( View.INVISIBLE );
    }

    private void bindListeners()
    {
        centerButton.setOnClickListener(new CenterButtonClickListener(this));
        
        leftButton.setOnClickListener(new CenterLeftButtonClickListener(this));

        rightButton.setOnClickListener(new CenterRightButtonClickListener(this));
    }

    /**
     * The value is stored as well as applied, so a later updateViews in local LIVE_ADVANCED_TV
     * keeps it.
     */
    public void setRightButtonEnabled( boolean active )
    {
        returnToLiveEnabled = active;
        if ( rightButton != null )
        {
            setButtonEnabled( active, rightButton );
        }
    }

    /**
     * Disabled buttons are drawn at 20% opacity and enabled ones at full opacity.
     */
    private static void setButtonEnabled( boolean active, ImageButton button )
    {
        button.setEnabled( active );
        if ( active )
        {
            button.setAlpha( 1.0f );
        }
        else
        {
            button.setAlpha( 0.20f );
        }
    }
}
