package com.melvero.mca.player;

import android.os.Handler;

import com.melvero.mca.util.file.ApkUtils;

/**
 * Downloads a subtitle file off the main thread, then reports the file, or null on failure, on the
 * main thread.
 */
final class SubtitleDownloadTask implements Runnable {
    private final DrmListener listener;
    private final String url;
    private final String path;
    private final Handler mainHandler;
    private boolean downloaded;
    private boolean success;

    SubtitleDownloadTask(DrmListener listener, String url, String path, Handler mainHandler) {
        this.listener = listener;
        this.url = url;
        this.path = path;
        this.mainHandler = mainHandler;
    }

    @Override
    public final void run() {
        if (!downloaded) {
            success = path != null && ApkUtils.downloadFile(url, path);
            downloaded = true;
            mainHandler.post(this);
        } else {
            listener.onSubtitleDownloaded(success ? path : null);
        }
    }
}
