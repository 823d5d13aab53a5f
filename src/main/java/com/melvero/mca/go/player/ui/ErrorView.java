/*
 * Player error overlay: inflates its layout, starts INVISIBLE and fills the retry question from a
 * string resource, while descriptionText is only looked up here. hide clears the visible flag and
 * removes the view from the layout.
 */
package com.melvero.mca.go.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gt.movistar.go.R;

public class ErrorView extends LinearLayout
{

    private static final String TAG = "ErrorView";
    TextView descriptionText;

    boolean visible = false;

    public ErrorView( Context context )
    {
        super( context );
        initViews();
    }

    public ErrorView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initViews();
    }

    public ErrorView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initViews();
    }

    @SuppressLint("NewApi")
    public ErrorView( Context context, AttributeSet attrs, int defStyle, int defStyleRes )
    {
        super( context, attrs, defStyle, defStyleRes );
        initViews();
    }

    private void initViews()
    {
        inflateLayout();
        // Starts INVISIBLE, keeping its space, whereas hide uses GONE.
        setVisibility( View.INVISIBLE );

        descriptionText = (TextView) findViewById( R.id.text_description_player_error );
        TextView retryQuestionText = (TextView) findViewById( R.id.text_retry_question_player_error );
        retryQuestionText.setText( getResources().getString( R.string.player_error_retry_question ) );
    }

    private void inflateLayout()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.widget_player_error, this );
    }

    /**
     * GONE frees the overlay's space; postInvalidate queues the redraw through the UI thread's
     * message loop, and requestLayout makes the parent measure again.
     */
    public final void hide()
    {
        this.visible = false;
        setVisibility( View.GONE );
        postInvalidate();
        requestLayout();
    }
}
