package com.melvero.mca.player;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.type.PlayerError;
import com.melvero.mca.util.file.ApkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    /** What reaches the screen. */
    static final class Screen extends NoOpDrmListener {
        boolean prepared;
        Boolean rights;
        PlayerError error;
        String code;
        boolean fatal;

        @Override
        public void onSourcePrepared() {
            prepared = true;
        }

        @Override
        public void onRightsAcquisitionEnded(boolean success) {
            rights = success;
        }

        @Override
        public void onPlayerError(PlayerError error, String code, boolean fatal, String description) {
            this.error = error;
            this.code = code;
            this.fatal = fatal;
        }

        boolean done(int step) {
            return step == 0 ? prepared || error != null : rights != null;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final Screen screen = new Screen();
    /** The engine holds its DRM listener weakly; the controller's own one is held by the controller. */
    private PlayerStatusListener drm;

    private void waitFor(int step) throws InterruptedException {
        for (int i = 0; i < 250 && !screen.done(step); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String playlist(String lines) throws IOException {
        File file = File.createTempFile("movie", ".m3u8");
        FileWriter writer = new FileWriter(file);
        writer.write("#EXTM3U\n" + lines + "#EXTINF:10.0,\nsegment.ts\n#EXT-X-ENDLIST\n");
        writer.close();
        return file.getPath();
    }

    /**
     * The engine behind the DRM setup: the controller's own DRM step opens the source on it.
     */
    private MediaPlayerController opened(String url) throws InterruptedException {
        MediaPlayerController controller = new MediaPlayerController(activity, screen, -1, -1, -1L);
        drm = new PlayerStatusListener(controller);
        controller.player = new VisualOnPlayer(activity, -1);
        controller.player.setDrmListener(drm);
        controller.playbackListener = new PlayerBridge(activity, screen);
        controller.selectedVideoUrl = url;
        drm.onDrmPrepared(true, url);
        waitFor(0);
        return controller;
    }

    /** Playback of the movie at url started through the controller's own DRM setup. */
    private MediaPlayerController playbackStarted(String url) throws InterruptedException {
        LinkedHashMap<String, Pair<String, String>> urls = new LinkedHashMap<String, Pair<String, String>>();
        urls.put(url, new Pair<String, String>("custom-data", null));
        MediaPlayerController controller = new MediaPlayerController(activity, screen, -1, -1, -1L);
        controller.initPlayback(PlaybackType.MOVIE, url, true, urls, null, null);
        waitFor(0);
        return controller;
    }

    /**
     * The root check stays in force: on this host (su on the PATH) DRM setup ends with the
     * rooted-device code, and the screen gets the fatal DRM error instead of a picture.
     */
    @Test
    public void drmSetupOnThisRootedHostEndsWithTheRootedResult() throws Exception {
        MediaPlayerController controller = playbackStarted(playlist(""));

        assertEquals(-1000, DrmManager.peekInstance().getStatus());
        assertEquals(PlayerError.ERRORPLAYREADY, screen.error);
        assertEquals(String.valueOf(ErrorCode.DRM_INIT_ERROR), screen.code);
        assertTrue(screen.fatal);
        assertFalse(controller.drmInitialized);
    }

    /**
     * A subtitle whose earlier download was cut off (its ".tmp" file left behind) is downloaded
     * again and shown.
     */
    @Test
    public void subtitleLeftHalfDownloadedIsDownloadedAgain() throws Exception {
        MediaPlayerController controller = playbackStarted(playlist(""));
        String subtitle = TestBackend.server().getBaseUrl() + "/media/movie.srt";
        String path = ApkUtils.getCachedFilePath(activity, "subtitles", subtitle);
        assertTrue(new File(path + ".tmp").createNewFile());

        controller.addSubtitleTrack(subtitle, 0);
        TestBackend.await(() -> controller.subtitleFilePath != null);
        assertEquals(path, controller.subtitleFilePath);
    }

    /**
     * Protected content (a playlist with a key) opens, then the licence server refuses its
     * rights: a fatal DRM error that stops playback.
     */
    @Test
    public void protectedContentIsPreparedAndItsRefusedRightsEndPlayback() throws Exception {
        MediaPlayerController controller = opened(playlist("#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n"));
        assertTrue(controller.prepared);

        controller.acquireRightsIfNeeded();
        waitFor(1);
        assertFalse(screen.rights);
        assertEquals(PlayerError.ERRORPLAYREADY, screen.error);
        assertEquals(String.valueOf(ErrorCode.LICENSE_SERVER_ERROR), screen.code);
        assertTrue(screen.fatal);
        assertFalse(controller.prepared);
    }

    /** Content without a key needs no rights: they are reported at once and nothing fails. */
    @Test
    public void contentWithoutAKeyPlaysWithoutRights() throws Exception {
        MediaPlayerController controller = opened(playlist(""));

        controller.acquireRightsIfNeeded();
        waitFor(1);
        assertTrue(screen.rights);
        assertNull(screen.error);
    }

    /** A source the engine cannot reach is a fatal player error, and nothing is prepared. */
    @Test
    public void unreachableSourceIsAFatalPlayerError() throws Exception {
        MediaPlayerController controller = opened(new File(activity.getCacheDir(), "missing.m3u8").getPath());

        assertEquals(PlayerError.ERRORMEDIAPLAYER, screen.error);
        assertTrue(screen.fatal);
        assertFalse(controller.prepared);
    }
}
