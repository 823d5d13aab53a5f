package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.events.model.ScheduleEvent;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gt.movistar.go.R;

/**
 * The detail of the programme on now, against the backend replacement, and its play button.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    private final List<ScheduleEvent> played = new ArrayList<>();

    @Subscribe
    public void onEvent(ScheduleEvent event) {
        played.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void programmeOnNowShowsAndPlaysItsChannel() throws Exception {
        final Activity activity = SignedIn.home();
        EventBus.getDefault().register(this);

        final LiveDetailFragment fragment = openProgrammeOnNow(activity);

        final TextView title = (TextView) fragment.getView().findViewById(R.id.text_live_title);
        TestBackend.await(() -> "Jornal da Tarde".contentEquals(title.getText()));
        // watch live, restart, record (channel 1 records in the network) and share
        TestBackend.await(() -> fragment.offersView.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();

        fragment.offersView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, played.size());
        assertEquals(1, played.get(0).getChannelId());
    }

    /** With no cast available (signed out of it, or no Play services), the programme on now still offers its buttons. */
    @Test
    public void programmeOnNowOffersItsButtonsWithoutCast() throws Exception {
        final Activity activity = SignedIn.home();
        CastManager.reset();

        final LiveDetailFragment fragment = openProgrammeOnNow(activity);

        // watch live, restart (no cast session holds it back), record and share
        TestBackend.await(() -> fragment.offersView.getAdapter().getItemCount() == 4);
    }

    /** Adds the detail of programme 103, on now on channel 1, to the activity. */
    private static LiveDetailFragment openProgrammeOnNow(Activity activity) {
        final LiveSchedule picked = new LiveSchedule();
        picked.id = 103;
        picked.channelId = 1;
        final LiveDetailFragment fragment = LiveDetailFragment.newInstance(picked, "track", "ux",
                AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL, 0, ContentType.LIVE);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
