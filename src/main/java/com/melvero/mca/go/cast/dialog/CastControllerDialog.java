/*
 * Replaces the media route controller's content with a custom panel. The panel shows the cast
 * item's cover, title and subtitle, a play/pause button, a stop button and a loading spinner, or a
 * ready-to-cast view when nothing suitable is playing. It is built once from CastManager's current
 * media info and player state, then kept current by the EventBus events CastMediaListener posts,
 * which the dialog receives on the main thread only between onStart and onStop. Tapping the cover
 * opens the item in the app: a live channel directly, and a VoD item after a session request and a
 * detail request chained through VodRequestCallback and VodItemCallback.
 */
package com.melvero.mca.go.cast.dialog;

import com.melvero.mca.go.events.post.ContentEventPoster;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.state.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.request.content.vod.VodDetailRequest;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import gt.movistar.go.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CastControllerDialog extends MediaRouteControllerDialog {
    static final String TAG;
    /**
     * Shared CastManager taken from peekInstance. The click listeners and GVP callbacks read it
     * through this field, and it stays null when no manager exists.
     */
    CastManager castManager;
    private View mediaInfoLayout;
    private CoverImageView coverImage;
    private DecoratorTextView titleView;
    private DecoratorTextView subtitleView;
    private ImageButton playButton;
    private LoadingView loadingView;
    /**
     * Item currently shown, used to detect a change of content and to decide whether the stream is
     * live.
     */
    private MediaInfo mediaInfo;
    private View readyToCastView;

    public CastControllerDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        View view = this.getLayoutInflater().inflate(R.layout.custom_media_router_controller_dialog_fragment, (ViewGroup) null);
        // When no manager exists, none of the views below are looked up. Every event handler
        // checks castManager first, so the handlers never touch the unset views.
        this.castManager = CastManager.peekInstance();
        if (this.castManager != null) {
            this.castManager.registerListeners();
            this.mediaInfoLayout = view.findViewById(R.id.mediainfo_layout_mediarouter_dialog);
            this.coverImage = (CoverImageView) view.findViewById(R.id.image_mediarouter_dialog);
            this.titleView = (DecoratorTextView) view.findViewById(R.id.title_mediarouter_dialog);
            this.subtitleView = (DecoratorTextView) view.findViewById(R.id.subtitle_mediarouter_dialog);
            this.loadingView = (LoadingView) view.findViewById(R.id.loading_mediarouter_dialog);
            this.playButton = (ImageButton) view.findViewById(R.id.play_button_mediarouter_dialog);
            this.playButton.setOnClickListener(new PlayPauseClickListener(this));

            ImageButton stopButton = (ImageButton) view.findViewById(R.id.stop_button_mediarouter_dialog);
            stopButton.setOnClickListener(new StopClickListener(this));
            this.readyToCastView = view.findViewById(R.id.readytocast_view_mediarouter_dialog);
            MediaInfo mediaInfo = this.castManager.getMediaInfo();
            if (mediaInfo == null) {
                (new StringBuilder("[updateViews]: mediaInfo[")).append(mediaInfo).append("] isPlaybackActive[").append(this.castManager.isMediaActive()).append("]");
                // No media info at all means there is nothing to control, so only the
                // ready-to-cast view is shown.
                this.showReadyToCast();
            } else {
                int playerState = this.castManager.getPlayerState();
                // Player states follow the Cast MediaStatus constants. 0 (unknown) and 1 (idle)
                // show the ready-to-cast view; 2 (playing), 3 (paused) and 4 (buffering) fill the
                // media panel.
                switch (playerState) {
                    case 0:
                        this.showReadyToCast();
                        break;
                    case 1:
                        RemoteMediaClient remoteMediaClient = this.castManager.castSession.getRemoteMediaClient();
                        if (remoteMediaClient != null) {
                            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                            if (mediaStatus != null) {
                                int idleReason = mediaStatus.getIdleReason();
                            }
                        }

                        this.showReadyToCast();
                        break;
                    case 2:
                        this.updateMediaInfo(mediaInfo, playerState);
                        break;
                    case 3:
                        this.updateMediaInfo(mediaInfo, playerState);
                        break;
                    case 4:
                        this.updateMediaInfo(mediaInfo, playerState);
                }
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return view;
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. For a live item the button
     * is left as it is, since updateMediaInfo has made it invisible.
     */
    void updatePlayButton(boolean isPlaying) {
        if (!isLiveStream(this.mediaInfo)) {
            if (isPlaying) {
                this.playButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.cast_ic_mini_controller_pause));
            } else {
                this.playButton.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.cast_ic_mini_controller_play));
            }
        }
    }

    // Every stream type other than buffered (1) is treated as live
    private static boolean isLiveStream(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return false;
        } else {
            return mediaInfo.getStreamType() != 1;
        }
    }

    private void showReadyToCast() {
        this.readyToCastView.setVisibility(View.VISIBLE);
        this.mediaInfoLayout.setVisibility(View.GONE);
    }

    private void updateMediaInfo(MediaInfo mediaInfo, int playerState) {
        if (mediaInfo == null) {
            return;
        }

        // The full panel is rebuilt only when nothing is stored yet or when getContentId() returns
        // a different String object than the stored one, since the check uses !=. Otherwise only
        // the playback controls follow playerState.
        if (this.mediaInfo == null || this.mediaInfo.getContentId() != mediaInfo.getContentId()) {
            this.mediaInfo = mediaInfo;
            MediaMetadata metadata = mediaInfo.getMetadata();
            // movieType is a custom metadata key; the stored int maps to a MovieType that is used
            // both for logging and for the cover tap.
            MovieType movieType = MovieType.fromInt(metadata.getInt("movieType"));
            // The content id must be a decimal number, otherwise Long.parseLong throws
            // NumberFormatException.
            long id = Long.parseLong(mediaInfo.getContentId());
            String title = metadata.getString("com.google.android.gms.cast.metadata.TITLE");
            String subtitle = metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE");
            String posterUrl = getPosterUrl(mediaInfo);
            boolean isLive = isLiveStream(mediaInfo);

            (new StringBuilder("[updateMediaInfoView]: id[")).append(id).append("] title[").append(title).append("] subtitle[").append(subtitle).append("] movieType[").append(movieType).append("][").append(movieType).append("]");
            // The cover is square, sized to 30% of the screen width and truncated: a screen 1080
            // px wide gives 324 x 324.
            int imageSize = (int) ((double) ScreenUtils.getScreenWidth(this.getContext()) * 0.3D);
            String imageUrl = ImageUrlBuilder.build(posterUrl, imageSize, imageSize);
            this.coverImage.setImageUrl(imageUrl, imageSize, imageSize);
            // The listener captures this item's id and type, so a rebuild for a new item replaces
            // it.
            this.coverImage.setOnClickListener(new CoverClickListener(this, id, movieType));
            this.titleView.setText(title);
            // The subtitle view keeps its earlier text when the new item has no subtitle; the
            // title then gets a second line.
            if (subtitle != null) {
                this.subtitleView.setText(subtitle);
            } else {
                this.titleView.setMaxLines(2);
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout. Live items never
            // get the button shown, either here or in hideLoading.
            this.playButton.setVisibility(isLive ? View.INVISIBLE : View.VISIBLE);
            this.mediaInfoLayout.setVisibility(View.VISIBLE);
            this.readyToCastView.setVisibility(View.GONE);
            this.updatePlaybackState(playerState);
        } else {
            this.updatePlaybackState(playerState);
        }

    }

    /**
     * Maps a player state onto the controls. Playing shows the pause icon, paused shows the play
     * icon, and buffering replaces the button with the spinner; any other state changes nothing.
     */
    private void updatePlaybackState(int playerState) {
        switch (playerState) {
            case 2:
                this.hideLoading();
                this.updatePlayButton(true);
                break;
            case 3:
                this.hideLoading();
                this.updatePlayButton(false);
                break;
            case 4:
                // The button is hidden here and brought back by hideLoading when a playing or
                // paused state follows.
                this.showLoading();
            default:
                break;
        }

    }

    // Prefers the second image of the metadata and falls back to the first one
    private static String getPosterUrl(MediaInfo mediaInfo) {
        if (mediaInfo != null && mediaInfo.getMetadata() != null && mediaInfo.getMetadata().getImages() != null) {
            Uri small = null;
            Uri big = null;
            // The second URL is read only when there are at least two images. The first URL is used
            // only when the second has none.
            if (mediaInfo.getMetadata().getImages().size() >= 1) {
                small = ((WebImage) mediaInfo.getMetadata().getImages().get(0)).getUrl();
            }
            if (mediaInfo.getMetadata().getImages().size() >= 2) {
                big = ((WebImage) mediaInfo.getMetadata().getImages().get(1)).getUrl();
            }

            if (big == null) {
                big = small;
            }

            // Example: one image gives its URL, two images give the second URL, and an empty list
            // gives null.
            return big != null ? big.toString() : null;
        } else {
            return null;
        }
    }

    private void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
    }

    private void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
        if (!isLiveStream(this.mediaInfo)) {
            this.playButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the check. onStop undoes
        // the registration, so a closed dialog gets no updates.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Each handler fetches the current media info from the manager and passes the state its event
     * stands for. If a new item arrives with the event, the panel is rebuilt as well.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastBuffering(OnCastBufferingEvent event) {
        if (this.castManager != null) {
            this.updateMediaInfo(this.castManager.getMediaInfo(), 4);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastPaused(OnCastPausedEvent event) {
        (new StringBuilder("[onCastPaused]")).append(event);
        if (this.castManager != null) {
            this.updateMediaInfo(this.castManager.getMediaInfo(), 3);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastPlaying(OnCastPlayingEvent event) {
        (new StringBuilder("[onCastPlaying]: ")).append(event);
        if (this.castManager != null) {
            this.updateMediaInfo(this.castManager.getMediaInfo(), 2);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCastIdleEvent(OnCastIdleEvent idleEvent) {
        if (idleEvent == null) {
            return;
        }

        // Only idle reason 2, which is canceled in the Cast SDK's MediaStatus constants, closes
        // the dialog. Other reasons, such as finishing, leave it open.
        if (idleEvent.idleReason == 2) {
            this.cancel();
        }

    }

    // An unknown movie type stands for a live channel, anything else is opened as VoD
    void showPlayer(long contentId, MovieType movieType) {
        if (movieType == MovieType.UNKNOWN) {
            (new StringBuilder("[showLivePlayer] channelId[")).append(contentId).append("]");
            String origin = AnalyticsTracker.NONE;
            // Both origin arguments are AnalyticsTracker.NONE and the event type is UNKNOWN. The
            // dialog closes right after posting, without waiting for any reply.
            ContentEventPoster.postWatchRequest(contentId, origin, origin, AnalyticsEventType.UNKNOWN);
            this.dismiss();
            return;
        }

        // Read before the request so the trailer flag travels with the callbacks; a missing
        // isTrailer key counts as false.
        boolean isTrailer = this.castManager.getMediaInfo().getCustomData().optBoolean("isTrailer", false);
        (new StringBuilder("[showVoDPlayer] contentId[")).append(contentId).append("]");
        // The dialog stays open until the VoD details arrive. VodItemCallback dismisses it, and if
        // either request fails the dialog stays open.
        GVPClient.requestSession(this.getOwnerActivity(), new VodRequestCallback(this, contentId, isTrailer));
    }

    /**
     * Called from VodRequestCallback once a session exists; it fetches the item's details with
     * that session.
     */
    void showVodPlayer(GvpSession session, long vodId, boolean isTrailer) {
        (new StringBuilder("[showVoDPlayer] vodId[")).append(vodId).append("]");
        GVPClient.execute(new VodDetailRequest(session, vodId), new VodItemCallback(this, isTrailer));
    }

    static {
        TAG = "a";
    }
}
