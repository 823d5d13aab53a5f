/*
 * Turns Cast remote-media callbacks into app events. onStatusUpdated reads the player state from
 * the manager's current session and posts OnCastIdleEvent, OnCastPlayingEvent, OnCastPausedEvent
 * or OnCastBufferingEvent on the default EventBus, and CastControllerDialog subscribes to these
 * events. The listener keeps the last state it saw, so repeated status updates with the same state
 * post nothing. Its other callbacks change no state.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.events.cast.state.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;

import org.greenrobot.eventbus.EventBus;

final class CastMediaListener implements RemoteMediaClient.Listener {
    final CastManager manager;
    /**
     * Last player state seen, boxed so it can be compared with equals. It starts at 0, the Cast
     * SDK's unknown state, so an initial status of 0 posts nothing.
     */
    private Integer lastPlayerState;

    CastMediaListener(CastManager manager) {
        this.manager = manager;
        this.lastPlayerState = 0;
    }
    /**
     * Delegates to the one-argument constructor; the byte argument is not used.
     */
    CastMediaListener(CastManager manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void onStatusUpdated() {
        // Without a session or a remote media client the update is ignored and lastPlayerState
        // keeps its old value.
        if (this.manager.castSession != null) {
            RemoteMediaClient remoteMediaClient = manager.castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                // A missing MediaStatus counts as state 0. Case 0 posts nothing but still records
                // 0, so any later state is seen as a change.
                int playerState = mediaStatus != null ? mediaStatus.getPlayerState() : 0;
                // Only a change of the player state is posted on the event bus
                if (!this.lastPlayerState.equals(playerState)) {
                    switch (playerState) {
                        case 0: {
                            String tag = CastManager.TAG;
                            break;
                        }
                        case 1: {
                            String tag = CastManager.TAG;
                            (new StringBuilder("[loadRemoteMedia.onStatusUpdated]: PLAYER_STATE_IDLE[")).append(mediaStatus.getIdleReason()).append("] mIsLoading[").append(this.manager.loadPending).append("]");
                            // While the manager has a load pending, idle is swallowed, yet
                            // lastPlayerState still becomes 1 below. If the state stays idle after
                            // the load ends, no idle event follows.
                            if (!this.manager.loadPending) {
                                int idleReason = mediaStatus.getIdleReason();
                                EventBus.getDefault().post(new OnCastIdleEvent(idleReason));
                            }
                            break;
                        }
                        case 2: {
                            String tag = CastManager.TAG;
                            EventBus.getDefault().post(new OnCastPlayingEvent());
                            break;
                        }
                        case 3: {
                            String tag = CastManager.TAG;
                            EventBus.getDefault().post(new OnCastPausedEvent());
                            break;
                        }
                        case 4: {
                            String tag = CastManager.TAG;
                            EventBus.getDefault().post(new OnCastBufferingEvent());
                        }
                    }
                }

                // Stored even when nothing was posted, for example state 1 with a pending load.
                this.lastPlayerState = playerState;
            }
        }

    }

    @Override
    public final void onMetadataUpdated() {
        if (this.manager.castSession != null) {
            RemoteMediaClient remoteMediaClient = manager.castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
                String tag = CastManager.TAG;
                (new StringBuilder("[loadRemoteMedia.onMetadataUpdated] ID[")).append(mediaInfo.getContentId()).append("]").append(mediaInfo.getCustomData());
            }
        }

    }

    @Override
    public final void onQueueStatusUpdated() {
        String tag = CastManager.TAG;
    }

    @Override
    public final void onPreloadStatusUpdated() {
        String tag = CastManager.TAG;
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        String tag = CastManager.TAG;
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        String tag = CastManager.TAG;
    }
}
