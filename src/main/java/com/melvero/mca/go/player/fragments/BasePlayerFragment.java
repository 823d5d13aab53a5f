/*
 * Base for the full-screen video player fragment. It puts the host activity into landscape full
 * screen, keeps the screen awake and drives the on-screen controls through a PlayerView. Controls
 * are shown on demand and hidden later by a ControlsHideTask posted on a Handler, which hides them
 * only when the player is idle. Between onResume and onPause it listens for headset plug events
 * and, on tablets, for system setting changes; both refresh the cast mode shown by the view.
 * attachPlayer must run first, because the view, the handler and the decor view are set only
 * there, and onDestroy undoes the window and orientation changes.
 */
package com.melvero.mca.go.player.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.player.ui.PlayerView;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.List;

public abstract class BasePlayerFragment extends BaseFragment {
    
    static final String TAG = BasePlayerFragment.class.getSimpleName();
    
    protected boolean castActive;
    
    /**
     * True while a temporary display of the controls is waiting for its hide timer; autoHideIfIdle
     * reschedules the hide only while this is set.
     */
    protected boolean hideScheduled = false;
    
    public PlayerView playerView;
    
    /**
     * Set by CastOverlayTask when the cast intro overlay is built, and reset to null by
     * CastOverlayDismissListener when the overlay is dismissed.
     */
    public IntroductoryOverlay introOverlay;
    
    private View container;
    
    private Handler handler;
    
    private BroadcastReceiver headsetReceiver;
    
    private ContentObserver settingsObserver;
    
    private View decorView;
    
    
    protected abstract void onHeadsetStateChanged (boolean connected);
    
    public abstract void onPlayerReady();

    protected abstract boolean isCastActive();

    /**
     * The activity removes the player; playback and its resources end here.
     */
    public abstract void releasePlayer();

    /**
     * Back was pressed; the activity closes the player right after.
     */
    public abstract void handleBackPressed();
    
    /**
     * Keeps the screen on until allowScreenSleep is called and creates the handler used for hide
     * timers. Until this runs, the timer methods do nothing because handler is null.
     */
    protected final void attachPlayer (PlayerView playerView, ViewGroup container) {
        this.playerView = playerView;
        this.container = container;
        
        decorView = getActivity().getWindow().getDecorView();
        decorView.setKeepScreenOn(true);
        
        handler = new Handler();
        
        enterFullscreen();
    }
    
    protected void enterFullscreen () {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.playerView.prepareLayout();
        hideActionBar();
    }
    
    public final void hideActionBar () {
        // Any failure, such as a host that is not an AppCompatActivity, is swallowed so that
        // hiding the bar never stops player setup.
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null && actionBar.isShowing()) {
                    activity.getSupportActionBar().hide();
                }
            }
        } catch (Exception ex) {
            /* Se ignoran los fallos al ocultar la ActionBar. */
        }
    }
    
    @Override
    public void onResume () {
        super.onResume();
        
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        
        // Registering for the sticky headset broadcast delivers the current state at once, so
        // onHeadsetStateChanged runs right after each resume.
        this.headsetReceiver = new HeadsetPlugReceiver(this);
        getActivity().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        
        // Only tablets watch every setting under Settings.System, including descendant URIs; any
        // change re-reads the cast state.
        if (this.tablet && getActivity() != null) {
            this.settingsObserver = new SettingsChangeObserver(this, new Handler());
            getActivity().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        }
    }
    
    @Override
    public void onPause () {
        super.onPause();
        
        // Each registration made in onResume is undone here, so a paused fragment gets no
        // callbacks.
        if (this.tablet && this.settingsObserver != null && getActivity() != null) {
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
        
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(this.headsetReceiver);
        }
        this.headsetReceiver = null;
        
        // Drops any pending hide task so that the controls are not hidden while the fragment is
        // paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        BaseActivity activity = (BaseActivity) getActivity();
        
        if (activity != null) {
            // Tablets get sensor-driven rotation back, and phones are locked back to portrait.
            if (this.tablet) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            
            try {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                if (appCompatActivity != null) {
                    ActionBar actionBar = appCompatActivity.getSupportActionBar();
                    if (actionBar != null && !actionBar.isShowing()) {
                    appCompatActivity.getSupportActionBar().show();
                    }
                }
            } catch (Exception ex) {
                /* Se ignoran los fallos al mostrar la ActionBar. */
            }
        }
        
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /**
     * Sets only layout flags. Content is laid out behind the status and navigation bars while the
     * bars stay visible, so showing the controls does not resize the video.
     */
    protected final void hideSystemUi() {
        if (this.decorView != null) {
            this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    
    /**
     * Adds the hide flags so both bars disappear. With IMMERSIVE set, the bars come back on an
     * edge swipe rather than on any touch.
     */
    private void hideSystemUiSticky() {
        if (this.decorView != null) {
            this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    
    public final void showControls () {
        // Cancelling first leaves no pending hide, so controls shown this way stay up until
        // something schedules a new hide.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideSystemUi();
        playerView.showControls();
    }
    
    /**
     * With forceShow true the controls stay up with no timer; otherwise they hide after the delay
     * set in scheduleHideControls.
     */
    public final void showControlsTemporarily (boolean forceShow) {
        showControls();
        hideScheduled = true;
        if (!forceShow) {
            scheduleHideControls();
        }
    }
    
    public final void scheduleHideControls () {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Runnable hideTask = new ControlsHideTask(this);
            // ControlsHideTask calls hideControls 4500 ms after the last call, and each new call
            // replaces the previous timer.
            handler.postDelayed(hideTask, 4500l);
        }
    }
    
    /**
     * hideScheduled is cleared after autoHideIfIdle, so a busy player gets one more timer and then
     * keeps its controls. For example: the controls are shown temporarily; at 4.5 s the player is
     * still buffering, so the hide is rescheduled; at 9 s it is still buffering, and nothing
     * further is posted.
     */
    public final void hideControls () {
        this.autoHideIfIdle();
        hideScheduled = false;
    }
    
    protected final void autoHideIfIdle () {
        if (canAutoHide()) {
            playerView.hideControls();
            hideSystemUiSticky();
        } else if (hideScheduled) {
            scheduleHideControls();
        }
    }
    
    /**
     * Controls may hide only when the user is not touching them, no buffering is shown and the
     * castActive field is false.
     */
    public boolean canAutoHide() {
        return !playerView.isTouchActive()
                    && !playerView.isBufferingNow()
                    && !castActive;
    }
    
    public final void allowScreenSleep () {
        if (this.decorView != null) {
            this.decorView.setKeepScreenOn(false);
        }
    }
    
    public final RelativeLayout getControlsLayout () {
        RelativeLayout result = null;
        
        if (this.playerView != null) {
            result = playerView.getControlsLayout();
        }

        return result;
    }
    
    public final void setPlayerMode (PlayerMode playerMode) {
        if (this.playerView != null) {
            playerView.setPlayerMode(playerMode);
        }
    }
    
    public final void setControlsEnabled(boolean enabled) {
        this.playerView.setControlsEnabled(enabled);
    }
    
    /**
     * showControls cancels any pending hide, so the message and the controls stay on screen until
     * another hide is scheduled.
     */
    protected void showMessage (String message) {
        playerView.hideBuffering();
        showControls();
        playerView.showMessage(message);
    }
    
    public final void showBuffering () {
        if (this.playerView != null) {
            this.playerView.showBuffering();
        }
    }
    
    public final void hideBuffering () {
        if (this.playerView != null) {
            this.playerView.hideBuffering();
        }
    }
    
    public final void showLoader () {
        if (this.playerView != null) {
            this.playerView.showLoader();
        }
    }
    
    /**
     * autoHide is passed straight to setControlsVisible before the controls are shown; a hide
     * timer follows unless forceShow is true.
     */
    public final void applyState(boolean autoHide, boolean forceShow) {
        playerView.setControlsVisible(autoHide);
        showControlsTemporarily(forceShow);
    }
    
    public final void setCastMode(boolean cast) {
        playerView.setCastMode(cast);
    }
    
    public final void setQualityLabel(String text) {
        playerView.setQualityText(text);
    }
    
    public final void setQualityList(int currentQ, List<? extends Video> videos) {
        playerView.setQualityList(videos, currentQ);
    }
    
    public final void setVideoList(List<? extends Video> upNext, int index) {
        this.playerView.setVideoList(upNext, index);
    }
    
}
