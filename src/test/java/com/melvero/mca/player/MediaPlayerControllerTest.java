package com.melvero.mca.player;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.player.track.type.PlaybackType;
import com.melvero.mca.track.type.PlayerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    /** What reaches the screen. */
    static final class Screen extends NoOpDrmListener {
        boolean prepared;
        PlayerError error;
        boolean fatal;

        @Override
        public void onPausedState() {
            prepared = true;
        }

        @Override
        public void onPlayerError(PlayerError error, String code, boolean fatal, String description) {
            this.error = error;
            this.fatal = fatal;
        }
    }

    private static void waitFor(Screen screen, boolean error) throws InterruptedException {
        for (int i = 0; i < 250 && (error ? screen.error == null : !screen.prepared); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The engine's open event prepares the controller; its licence stand-in then refuses the
     * rights, which stops playback and reaches the screen as a fatal DRM error.
     */
    @Test
    public void openedStreamIsPreparedAndRefusedRightsEndItWithADrmError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The root check stays on in the app; this host is not the device it guards.
        DrmManager.getInstance(activity).initDrmWithChecks(activity, false, false, null);
        File playlist = File.createTempFile("movie", ".m3u8");
        FileWriter writer = new FileWriter(playlist);
        writer.write("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n#EXTINF:10.0,\nsegment.ts\n#EXT-X-ENDLIST\n");
        writer.close();
        LinkedHashMap<String, Pair<String, String>> urls = new LinkedHashMap<String, Pair<String, String>>();
        urls.put(playlist.getPath(), new Pair<String, String>("custom-data", null));
        Screen screen = new Screen();
        MediaPlayerController controller = new MediaPlayerController(activity, screen, -1, -1, -1L);

        controller.initPlayback(PlaybackType.MOVIE, playlist.getPath(), true, urls, null, null);
        waitFor(screen, false);
        assertTrue(controller.prepared);
        assertTrue(controller.drmInitialized);

        controller.reset();
        waitFor(screen, true);
        assertEquals(PlayerError.ERRORPLAYREADY, screen.error);
        assertTrue(screen.fatal);
        assertFalse(controller.prepared);
    }
}
