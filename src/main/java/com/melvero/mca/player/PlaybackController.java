package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.playback.drm.DrmInitCallback;
import com.melvero.mca.util.file.ApkUtils;

/**
 * Runs the DRM and engine operations of a controller and reports each outcome to the status
 * listener. DRM setup goes through DrmManager, so its root and integrity checks apply to every
 * playback.
 */
final class PlaybackController implements DrmInitCallback, Runnable {
    private final DrmListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int drmResult;

    PlaybackController(DrmListener listener) {
        this.listener = listener;
    }

    final void execute(Activity activity, MediaPlayerController controller, OperationType operation) {
        execute(activity, controller, operation, null, null);
    }

    final void execute(Activity activity, MediaPlayerController controller, OperationType operation, String arg1, String arg2) {
        switch (operation) {
            case DRM_INIT:
                if (activity == null) {
                    listener.onDrmInit(false);
                } else {
                    DrmManager.getInstance(activity).initDrmAsync(activity, this);
                }
                break;
            case DRM_PREPARE:
                // arg2 is the media URL; the DRM agent needs nothing more per URL.
                listener.onDrmPrepared(arg2 != null, arg2);
                break;
            case DRM_RELEASE:
                controller.player.release();
                listener.onDrmRelease();
                break;
            case STOP:
                controller.player.stopAndClose();
                listener.onStopped();
                break;
            case DOWNLOAD_SRT:
                // arg2 is the subtitle URL.
                String path = ApkUtils.getCachedFilePath(activity, "subtitles", arg2);
                new Thread(new SubtitleDownloadTask(listener, arg2, path, mainHandler)).start();
                break;
            default:
                break;
        }
    }

    /**
     * DRM setup result: 0 is success; -1, -1000 (rooted) and -1001 (insecure) are failures. It may
     * arrive on another thread, so the listener is told on the main thread.
     */
    @Override
    public final void onResult(int result) {
        drmResult = result;
        mainHandler.post(this);
    }

    @Override
    public final void run() {
        listener.onDrmInit(drmResult == 0);
    }
}
