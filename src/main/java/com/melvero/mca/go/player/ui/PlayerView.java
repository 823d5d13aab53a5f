/*
 * Holds the shared player overlay, which a subclass fills by calling inflateViews with its own
 * layout; until then every view field is null and the other methods would fail. It caches the
 * control, error, spinner and cast views, adds a cast route button in code, and turns the close
 * button's click into an event on the bus. Callers then drive it through show, hide and setter
 * methods that forward to the centre and bottom control views. Two flags, buffering and castMode,
 * hold state that the views do not report back, and isTouchActive is the hook that subclasses
 * widen.
 */
package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.common.widgets.trackselector.type.TrackItemType;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.ui.playback.PlaybackLocation;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import gt.movistar.go.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's overlay: centre and bottom controls, buffering spinner, error panel, cast state and
 * close button. Subclasses give the layout.
 */
public class PlayerView extends FrameLayout implements View.OnClickListener {

    RelativeLayout controlsLayout;
    CenterPlaybackControlView centerControls;
    BottomPlaybackControlView bottomControls;
    ErrorView errorView;
    private ProgressBar loader;
    private View castView;
    private MediaRouteButton mediaRouteButton;
    /**
     * Set only by showBuffering and hideBuffering; showLoader shows the same spinner without
     * touching it, so isBufferingNow stays false during a first load.
     */
    private boolean buffering;
    /**
     * Remembered so that setPlayerMode can apply the right playback location again after the mode
     * changes.
     */
    private boolean castMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once, from the subclass constructor, before any other method. It inflates the given
     * layout into this view and caches its children; the route button is built in code and added
     * to its container rather than taken from the layout.
     */
    protected final void inflateViews(int layout) {
        LayoutInflater.from(getContext()).inflate(layout, this);
        controlsLayout = (RelativeLayout) findViewById(R.id.player_controls_layout);
        centerControls = (CenterPlaybackControlView) findViewById(R.id.player_center_controls);
        bottomControls = (BottomPlaybackControlView) findViewById(R.id.player_bottom_controls);
        errorView = (ErrorView) findViewById(R.id.player_error_view);
        loader = (ProgressBar) findViewById(R.id.player_loader);
        castView = findViewById(R.id.player_cast_view);
        mediaRouteButton = new MediaRouteButton(getContext());
        ((ViewGroup) findViewById(R.id.player_media_route_container)).addView(mediaRouteButton);
        // This view is the close button's listener, so onClick handles that button and nothing
        // else.
        findViewById(R.id.player_close_button).setOnClickListener(this);
    }

    /**
     * Starts the screen with the controls shown and no error or spinner.
     */
    public void prepareLayout() {
        errorView.hide();
        hideBuffering();
        showControls();
    }

    /**
     * The close button.
     */
    @Override
    public void onClick(View v) {
        // Closing is not done here: the event is posted on the default EventBus for its
        // subscribers.
        EventBus.getDefault().post(new OnClickCloseButtonEvent());
    }

    public final RelativeLayout getControlsLayout() {
        return controlsLayout;
    }

    public final MediaRouteButton getMediaRouteButton() {
        return mediaRouteButton;
    }

    public final void showBuffering() {
        buffering = true;
        loader.setVisibility(View.VISIBLE);
    }

    public final void hideBuffering() {
        buffering = false;
        loader.setVisibility(View.GONE);
    }

    public final boolean isBufferingNow() {
        return buffering;
    }

    /**
     * The spinner of the first load; unlike buffering it does not keep the controls on.
     */
    public final void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        centerControls.showControls();
    }

    public final void hideControls() {
        // INVISIBLE keeps the layout's space, unlike the GONE used for the spinner, so nothing
        // around it shifts when the controls come back.
        controlsLayout.setVisibility(View.INVISIBLE);
        centerControls.hideControls();
    }

    public final void setControlsVisible(boolean visible) {
        if (visible) {
            showControls();
        } else {
            hideControls();
        }
    }

    public final void setControlsEnabled(boolean enabled) {
        centerControls.setEnabled(enabled);
        bottomControls.setSeekbarActive(enabled);
    }

    public final void setPlayerMode(PlayerMode mode) {
        centerControls.setPlayerMode(mode);
        bottomControls.setPlayerMode(mode);
        // The location is applied again from castMode, so a mode switch during casting keeps
        // REMOTE.
        centerControls.updatePlaybackLocation(castMode ? PlaybackLocation.REMOTE : PlaybackLocation.LOCAL);
    }

    /**
     * While casting the cast panel replaces the picture and the controls act on the cast device.
     */
    public final void setCastMode(boolean cast) {
        castMode = cast;
        castView.setVisibility(cast ? View.VISIBLE : View.GONE);
        centerControls.updatePlaybackLocation(cast ? PlaybackLocation.REMOTE : PlaybackLocation.LOCAL);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    public final void setPlaying(boolean playing) {
        centerControls.playing = playing;
        centerControls.centerButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * The quality list offers each video by its quality; index is the one playing.
     */
    public final void setQualityList(List<? extends Video> videos, int index) {
        bottomControls.updateQuality(videos, index);
        // Each video becomes a track item keyed by its id and named by its quality constant; the
        // id is what the quality picker posts back. With three videos and index 1, only the second
        // item is selected. A null list gives an empty panel.
        List<TrackItem> items = new ArrayList<TrackItem>();
        for (int i = 0; videos != null && i < videos.size(); i++) {
            TrackItem item = new TrackItem(TrackItemType.TYPE_UNKNOWN, videos.get(i).getId(), videos.get(i).getQuality().name());
            item.selected = i == index;
            items.add(item);
        }
        bottomControls.trackPanel.setItems(items);
    }

    /**
     * The audio and subtitle list.
     */
    public final void setTrackItems(List<TrackItem> items) {
        bottomControls.subtitlePanel.setItems(items);
    }

    public final void setVideoList(List<? extends Video> videos, int index) {
        // Same as setQualityList: the video list is offered as the quality list.
        setQualityList(videos, index);
    }

    public final void setQualityText(String text) {
        bottomControls.setQualityText(text);
    }

    public final void setMuted(boolean muted) {
        bottomControls.setVolumeMuted(muted);
    }

    /**
     * Returning to live is offered only while the picture is behind live.
     */
    public final void setProgressVisible(boolean visible) {
        centerControls.setRightButtonEnabled(visible);
    }

    public final void showMessage(String message) {
        errorView.descriptionText.setText(message);
        // The flag is set by hand next to the visibility so that isErrorShown reports it;
        // hideMessage goes through errorView.hide instead.
        errorView.visible = true;
        errorView.setVisibility(View.VISIBLE);
    }

    public final void hideMessage() {
        errorView.hide();
    }

    public final boolean isErrorShown() {
        return errorView.visible;
    }

    /**
     * True while the user drags the seek bar.
     */
    public final boolean isSeeking() {
        return bottomControls.active;
    }

    public boolean isTouchActive() {
        // Base rule: the controls stay on only while seeking. LivePlayerView also counts an open
        // channel list and a recent touch.
        return isSeeking();
    }
}
