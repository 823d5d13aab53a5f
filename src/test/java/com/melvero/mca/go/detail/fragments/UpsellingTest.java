package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.events.model.StringEvent;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

/**
 * J29: the detail of a programme on a channel the user has not subscribed offers the packages
 * that carry it; tapping one opens its subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpsellingTest {

    /** The pages the app's activity opens (BaseActivity.onEvent(StringEvent)). */
    private final List<String> opened = new ArrayList<>();

    @Subscribe
    public void onEvent(StringEvent event) {
        opened.add(event.text);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anOfferOpensItsSubscriptionPage() throws Exception {
        final Activity activity = SignedIn.home();
        EventBus.getDefault().register(this);
        final LiveSchedule picked = new LiveSchedule();
        picked.id = 302;
        picked.channelId = 3;
        final LiveDetailFragment fragment = LiveDetailFragment.newInstance(picked, "track", "ux",
                AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL, 0, ContentType.LIVE);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView offers = (RecyclerView) fragment.getView().findViewById(R.id.list_live_upselling);
        TestBackend.await(() -> offers.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, offers.getAdapter().getItemCount());
        offers.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Arrays.asList(TestBackend.server().getBaseUrl() + "/web/premium"), opened);
    }
}
