/*
 * Hosts the live player screen and hands its playback to a LivePlaybackController, whose current
 * mode plays the channel. onActivityCreated builds the controller from the arguments written by
 * newInstance, then registers the controller, both of its modes and the fragment on the default
 * EventBus. onDestroy unregisters them in reverse. The lifecycle methods pass pause and resume on
 * to the current mode and pair the registration of two broadcast receivers. The remaining public
 * methods map view requests onto the base player fragment's controls, loader, messages and quality
 * list.
 */
package com.melvero.mca.go.player.fragments.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.player.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.eventbus.events.playback.PreparedEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.fragments.live.cast.LivePlaybackController;
import com.melvero.mca.go.player.fragments.live.cast.LivePlayerPresenter;
import com.melvero.mca.go.player.fragments.live.receivers.LivePlayerEpgBroadcastReceiver;
import com.melvero.mca.go.player.fragments.live.receivers.LivePlayerTimetickBroadcastReceiver;
import com.melvero.mca.go.player.tracks.TrackSelection;
import com.melvero.mca.go.player.ui.ChannelListView;
import com.melvero.mca.go.player.ui.LivePlayerView;
import com.melvero.mca.go.player.ui.playback.PlayerMode;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import gt.movistar.go.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Live player screen: plays a channel on this device or on a cast device, with the channel list,
 * the mini guide, channel swipes, quality, audio and subtitle selection and start-over.
 */
public class LivePlayerFragment extends BasePlayerFragment {

    public static final String TAG = "LivePlayerFragment";

    /**
     * Content type of live channels sent to a cast device.
     */
    public static final String CAST_CONTENT_TYPE = "application/vnd.ms-sstr+xml";

    /**
     * Bundle keys shared by newInstance, which writes them, and onActivityCreated, which reads
     * them with defaults of -1 for the channel and 0, meaning live, for the position.
     */
    static final String ARG_CHANNEL_ID = "channelId";
    static final String ARG_TRACK_ID = "trackId";
    static final String ARG_UX_REFERENCE = "uxReference";
    static final String ARG_POSITION = "position";

    /**
     * The side channel list; selecting in it follows the channel that plays.
     */
    public ChannelListView channelSelector;

    /**
     * Set in onCreateView, where its channel list also becomes channelSelector.
     */
    LivePlayerView livePlayerView;
    private RelativeLayout videoContainer;
    /**
     * Created in onActivityCreated, so it is null before that; releasePlayer, handleBackPressed,
     * onHeadsetStateChanged and isCastActive check for this.
     */
    public LivePlaybackController controller;
    /**
     * At most one dialog is tracked at a time, because showNetworkDialog dismisses any earlier one
     * first.
     */
    private AlertDialog networkDialog;
    /**
     * Both receivers are created anew in each onResume and unregistered in onPause, so every
     * registration has exactly one matching unregister.
     */
    private BroadcastReceiver epgReceiver;
    private BroadcastReceiver timeTickReceiver;

    /**
     * @param position epoch seconds to start at, or 0 for live
     */
    public static LivePlayerFragment newInstance(long channelId, String trackId, String uxReference, long position) {
        LivePlayerFragment fragment = new LivePlayerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_TRACK_ID, trackId);
        args.putString(ARG_UX_REFERENCE, uxReference);
        args.putLong(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player_live, container, false);
        videoContainer = (RelativeLayout) root.findViewById(R.id.player_video_container);
        livePlayerView = (LivePlayerView) root.findViewById(R.id.player_view);
        channelSelector = livePlayerView.channelList;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // The player view and video container are attached before any playback is started further
        // down.
        attachPlayer(livePlayerView, videoContainer);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener());
        channelSelector.setListSize(ViewGroup.LayoutParams.MATCH_PARENT);
        // The list is filled from the local channel database before selectChannel below marks the
        // requested channel in it.
        channelSelector.setChannels(new ChannelDatabase(activity).getChannels());

        Bundle args = getArguments();
        // A missing channel id reads as -1, and a missing position reads as 0, which takes the
        // live branch below.
        long channelId = args.getLong(ARG_CHANNEL_ID, -1L);
        long position = args.getLong(ARG_POSITION, 0L);
        controller = new LivePlaybackController(activity, this, args.getString(ARG_TRACK_ID), args.getString(ARG_UX_REFERENCE));
        // All four subscribers are registered before playback starts, so events posted once play
        // runs already find them.
        EventBus bus = EventBus.getDefault();
        bus.register(controller);
        bus.register(controller.castMode);
        bus.register(controller.localMode);
        bus.register(this);

        channelSelector.selectChannel(channelId);
        controller.seekTo(channelId);
        // A positive position in epoch seconds starts at that point of the channel instead of at
        // the live edge; 0 or less plays live through play.
        if (position > 0) {
            controller.currentMode.updatePlaybackPosition(position);
        } else {
            controller.currentMode.play(channelId);
        }
        showControlsTemporarily(false);
    }

    @Override
    public void onResume() {
        // Read before super.onResume() so it reflects the state from before the base class handles
        // this resume. Only later resumes notify the mode, passing -1 for no position to go back
        // to.
        boolean first = firstResume;
        super.onResume();
        epgReceiver = new LivePlayerEpgBroadcastReceiver();
        timeTickReceiver = new LivePlayerTimetickBroadcastReceiver();
        // Android throws when a receiver that is not registered is unregistered, so onPause relies
        // on both receivers having been registered here.
        getActivity().registerReceiver(epgReceiver, new IntentFilter("com.melvero.mca.gvpclient.request.epg.channels"));
        getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        if (!first) {
            controller.currentMode.onPlaybackResumed(false, -1L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(epgReceiver);
        getActivity().unregisterReceiver(timeTickReceiver);
        controller.currentMode.onPause();
    }

    @Override
    public void onDestroy() {
        hideNetworkDialog();
        // The listener set in onActivityCreated is cleared so the decor view holds no reference to
        // this fragment after it is destroyed.
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        EventBus bus = EventBus.getDefault();
        // Unregisters in the reverse order of the registrations in onActivityCreated.
        bus.unregister(this);
        bus.unregister(controller.localMode);
        bus.unregister(controller.castMode);
        bus.unregister(controller);
        super.onDestroy();
    }

    @Override
    public final void releasePlayer() {
        if (controller != null) {
            // Both modes are released whichever one is current, and then the screen may sleep
            // again.
            controller.castMode.release();
            controller.localMode.release();
        }
        allowScreenSleep();
    }

    @Override
    public final void handleBackPressed() {
        if (controller != null) {
            controller.currentMode.stopPlayer();
        }
    }

    @Override
    protected final void onHeadsetStateChanged(boolean connected) {
        // Losing a headset while playback is active toggles play/pause once; connecting a headset
        // does nothing.
        if (!connected && controller != null && controller.isPlaybackActive()) {
            controller.currentMode.onPlayPauseToggle();
        }
    }

    @Override
    public final void onPlayerReady() {
        hideBuffering();
        playerView.hideMessage();
        videoContainer.setVisibility(View.VISIBLE);
        setControlsEnabled(true);
    }

    @Override
    protected final boolean isCastActive() {
        return controller != null && controller.localMode.isCastConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseButton(OnClickCloseButtonEvent event) {
        closePlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPlayerUi(ShowPlayerUIEvent event) {
        showControlsTemporarily(false);
    }

    /**
     * Once the stream is prepared its audio and subtitle tracks are offered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepared(PreparedEvent event) {
        // Tracks come from the presenter held in castMode, and nothing is offered before it has a
        // player controller. The subtitles-off string is handed to TrackSelection as the label it
        // builds with.
        LivePlayerPresenter presenter = controller.castMode;
        if (presenter.playerController != null) {
            playerView.setTrackItems(TrackSelection.buildItems(presenter.playerController, getString(R.string.player_subtitles_off)));
        }
    }

    /**
     * An audio or subtitle track picked in the track lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackSelected(TrackItem item) {
        // Same guard as onPrepared: a pick made before there is a player controller is ignored.
        LivePlayerPresenter presenter = controller.castMode;
        if (presenter.playerController != null) {
            TrackSelection.apply(presenter.playerController, item);
        }
    }

    public final void closePlayer() {
        Activity activity = getActivity();
        // Closing goes through the activity's back handling; a detached fragment has no activity,
        // so nothing happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public final RelativeLayout getVideoSurface() {
        return videoContainer;
    }

    public final void bindLiveState(LiveState state) {
        livePlayerView.showState(state);
    }

    public final void showState(LiveState state, boolean playing) {
        livePlayerView.showState(state);
        playerView.setPlaying(playing);
    }

    /**
     * Redraws from the view state held by the presenter in castMode rather than from an argument.
     */
    public final void refreshControls() {
        livePlayerView.showState(controller.castMode.viewState);
    }

    public final void hideAllControls() {
        hideControls();
        // Hiding everything also closes the side channel list, which hideControls alone leaves
        // open.
        channelSelector.close();
    }

    /**
     * Hides at once, or after the usual delay when not immediately.
     */
    public final void hideControls(boolean immediately) {
        if (immediately) {
            hideControls();
        } else {
            scheduleHideControls();
        }
    }

    public final void setControlsVisible(boolean visible) {
        if (visible) {
            showControlsTemporarily(false);
        } else {
            hideControls();
        }
    }

    public final void showOverlay(boolean forceShow) {
        showControlsTemporarily(forceShow);
    }

    public final void showLoading() {
        showLoader();
    }

    public final void hideLoading() {
        hideBuffering();
    }

    public final void onBufferingEnd() {
        hideBuffering();
    }

    public final void onPlaybackReady() {
        onPlayerReady();
    }

    public final void showBlackScreen() {
        // INVISIBLE rather than GONE keeps the container's layout space; onPlayerReady makes it
        // visible again.
        videoContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignored once the player has left its activity.
     */
    public final void showError(int messageRes) {
        // getString needs the fragment attached to its activity, so errors that arrive after
        // detachment are dropped.
        if (isAdded()) {
            showMessage(getString(messageRes));
        }
    }

    public final void showMode(PlayerMode mode) {
        setPlayerMode(mode);
    }

    public final void setMuted(boolean muted) {
        playerView.setMuted(muted);
    }

    public final void updateCastVolume(double volume) {
        // Any volume at or below zero counts as muted: 0.0 mutes, and 0.25 unmutes.
        setMuted(volume <= 0);
    }

    public final void setPlaybackButtonsEnabled(boolean enabled) {
        setControlsEnabled(enabled);
    }

    public final void setPlaybackControls(boolean playing, boolean remote) {
        playerView.setPlaying(playing);
        setCastMode(remote);
    }

    public final void updatePlayPauseButton(boolean playing, boolean remote) {
        setPlaybackControls(playing, remote);
    }

    public final void setProgressVisible(boolean visible) {
        playerView.setProgressVisible(visible);
    }

    public final void showQualityList(List<Video> videos, int index) {
        // Both quality methods pass the index first to the base class, which is the reverse of
        // their own parameter order.
        setQualityList(index, videos);
    }

    public final void onVideoSelected(int index, List<Video> videos) {
        setQualityList(index, videos);
    }

    public final void showQualityName(String name) {
        setQualityLabel(name);
    }

    /**
     * Asks before playing on mobile data; playing on accepts, leaving closes the player.
     */
    public final void showNetworkDialog(LivePlayerPresenter presenter) {
        // Dismissing first keeps at most one dialog on screen. The same listener handles both
        // buttons, and setCancelable(false) leaves those buttons as the only way to close it.
        hideNetworkDialog();
        NetworkDialogListener listener = new NetworkDialogListener(this, presenter);
        networkDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.player_network_dialog_title)
                .setMessage(R.string.player_network_dialog_message)
                .setPositiveButton(R.string.player_network_dialog_accept, listener)
                .setNegativeButton(R.string.player_network_dialog_cancel, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * True when a network dialog was showing and is now gone.
     */
    public final boolean hideNetworkDialog() {
        // A dialog that is no longer showing stays referenced and returns false; only a dismiss
        // made here clears the field.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
            networkDialog = null;
            return true;
        }
        return false;
    }
}
