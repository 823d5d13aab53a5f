package com.melvero.mca.go.player.fragments.live.cast;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;

import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.database.EPGDBProvider;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    /** The player's host takes the session failures, as the app's activities do. */
    public static final class Host extends Activity implements SessionCallback {
        @Override
        public void onNewSession(GvpSession session) {
        }

        @Override
        public void onSessionRequestFailure(ApiException exception) {
        }
    }

    public static final class KickOuts {
        int count;

        @Subscribe
        public void onKickOut(HeartBeatKickOutEvent event) {
            count++;
        }
    }

    private final List<Object> registered = new ArrayList<Object>();

    @After
    public void tearDown() {
        for (Object subscriber : registered) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
        registered.add(subscriber);
    }

    private static LiveChannel channel(long id) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.name = "ch" + id;
        channel.callLetter = "C" + id;
        channel.isPlayback = true;
        return channel;
    }

    private static void addStream(ChannelDatabase db, long channelId, String url) {
        ContentValues values = new ContentValues();
        values.put("_id", 10 + channelId);
        values.put("channel_id", channelId);
        values.put("url", url);
        values.put("quality", 1);
        values.put("type", 0);
        values.put("epg_version", 100L);
        db.insert(Uri.parse("content://" + EPGDBProvider.authority + "/stream"), values);
    }

    /**
     * Going to the next channel of the list plays that channel with its own stream.
     */
    @Test
    public void switchToTheNextChannelPlaysItsStream() {
        Activity activity = Robolectric.buildActivity(Host.class).create().get();
        ChannelDatabase db = new ChannelDatabase(activity);
        db.storeChannels(Arrays.asList(channel(1), channel(2)), 100);
        addStream(db, 1, "http://cdn.example/one.m3u8");
        addStream(db, 2, "http://cdn.example/two.m3u8");
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", 0);
        activity.getFragmentManager().beginTransaction().add(fragment, "live").commitNow();
        fragment.channelSelector.setChannels(Arrays.asList(db.getChannel(1), db.getChannel(2)));
        fragment.channelSelector.selectChannel(1);

        PlayerCommands.playChannel(fragment.channelSelector.nextChannel());

        LivePlayerPresenter presenter = fragment.controller.castMode;
        assertEquals(2, presenter.viewState.getChannelId());
        List<String> urls = new ArrayList<String>();
        for (Video video : presenter.playableVideos) {
            urls.add(video.getUrl());
        }
        assertEquals(Arrays.asList("http://cdn.example/two.m3u8"), urls);
        assertEquals(2, fragment.channelSelector.getChannelAdapter().getSelectedChannel().id);
        // Left attached (only a BaseActivity, the app's host, may destroy it), so unregistered here.
        for (Object subscriber : Arrays.asList(fragment, fragment.controller, presenter, fragment.controller.localMode)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The backend answering the live heartbeat with false stops the heartbeat and kicks the player
     * out.
     */
    @Test
    public void heartbeatRefusedByTheBackendKicksTheLivePlayerOut() {
        KickOuts kickOuts = new KickOuts();
        register(kickOuts);

        new HeartbeatRequestListener(PlaybackOwner.getInstance()).onGvpRequestSuccess(Boolean.FALSE);

        assertEquals(1, kickOuts.count);
        new HeartbeatRequestListener(PlaybackOwner.getInstance()).onGvpRequestSuccess(Boolean.TRUE);
        assertEquals(1, kickOuts.count);
    }
}
