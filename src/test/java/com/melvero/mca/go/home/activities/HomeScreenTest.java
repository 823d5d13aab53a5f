package com.melvero.mca.go.home.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.home.ShownTexts;
import com.melvero.mca.go.home.cover.ChannelAdapter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import gt.movistar.go.R;

/**
 * The home screen of the signed-in user against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Application app;
    private HomeActivity home;
    private RecyclerView rows;
    private ChannelAdapter adapter;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedIn.session(app);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("login", true)).setup().get();
        rows = home.findViewById(R.id.home_list);
        adapter = (ChannelAdapter) rows.getAdapter();
        TestBackend.await(() -> adapter.editorialAdapter != null && adapter.editorialAdapter.getCount() == 3);
    }

    /** Lower rows: each row is drawn down to the last, the mixed row with its programme on now among them. */
    @Test
    public void lowerRowsAreDrawn() throws Exception {
        int sports = 0;
        while (!"Esportes".equals(adapter.getChannel(sports).title)) {
            sports++;
        }
        final int row = sports;
        rows.smoothScrollToPosition(row);
        TestBackend.await(() -> rows.findViewHolderForAdapterPosition(row) != null
                && ShownTexts.of(rows.findViewHolderForAdapterPosition(row).itemView).contains("Futebol ao Vivo"));

        rows.scrollToPosition(adapter.getItemCount() - 1);
        TestBackend.await(() -> ShownTexts.of(rows).contains("Promotions"));
    }

    /** The "on now" card of LCH6, with nothing on air, opens nothing, though its card view is recycled from LCH1's. */
    @Test
    public void aBlankOnNowCardOpensNothing() throws Exception {
        TestBackend.await(() -> adapter.liveSwipeAdapter.getScheduleCount() == 6 && adapter.liveSwipeAdapter.getItem(0) != null);
        int live = 0;
        while (adapter.getChannel(live).id != -2) {
            live++;
        }
        RecyclerView cards = rows.findViewHolderForAdapterPosition(live).itemView.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10; i++) {
            cards.scrollBy(100, 0);
        }
        cards.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.framelayout_widget_cover_live).performClick();
        assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
    }

    /** Registration: with Play services, the home screen registers for push and signs in again with the id. */
    @Test
    public void pushRegistrationSignsInWithItsId() throws Exception {
        TestBackend.await(() -> !GVPClient.getSession().registrationId.isEmpty());
        assertEquals("0:" + app.getPackageName(), GVPClient.getSession().registrationId);
    }

    /** The carousel banner of a movie opens its detail; the promotion opens the page it links to. */
    @Test
    public void bannerAndPromotionOpenWhatTheyName() throws Exception {
        ViewPager carousel = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewpager);
        ArrayList<View> pages = new ArrayList<View>();
        carousel.findViewsWithText(pages, "0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        pages.get(0).performClick();
        TestBackend.await(() -> ShownTexts.of(home.getWindow().getDecorView()).contains("Uma família e um rio."));

        home.onBackPressed();
        rows.scrollToPosition(adapter.getItemCount() - 1);
        TestBackend.await(() -> rows.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null);
        rows.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.findViewById(R.id.editorial_cover_layout).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/web/premium/offer"));
    }
}
