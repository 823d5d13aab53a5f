/*
 * Drives the home screen's navigation drawer under Robolectric against the test backend. It checks
 * the drawer's rows, the screens they start, the HOME pick over an open detail, the Preferences
 * title and sign-out. Each test signs in with SignedIn.session before openDrawer builds a new
 * HomeActivity. pick then locates a row by title, clicks it and returns the next intent the
 * application recorded as started. After every scroll and click the main looper is idled for 100
 * ms, so posted work runs before a view holder or a started activity is read.
 */
package com.melvero.mca.go.common.drawer;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.backend.auth.DeviceDataRequest;
import com.melvero.mca.gvpclient.request.api.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /**
     * Shared by setUp, pick and screen checks; its shadow records the activities started, which
     * pick reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /** Waits until the sign-ins the app runs, if any, have ended (and signs the device in). */
    @After
    public void awaitSignIns() throws Exception {
        // Runs after each test and is also called partway through the log-out test, so a sign-in
        // begun by one test has ended before the next starts.
        TestBackend.awaitSignIns(app);
    }

    @Before
    public void setUp() {
        // Granted on the shadow application before any activity is built, so a check of this
        // permission during setup finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Home (ana signed in), its drawer opened once the channels have filled it. */
    private RecyclerView openDrawer() throws Exception {
        // Each call builds and resumes a fresh Home, which is why the tests call openDrawer again
        // after a pick has finished the previous one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("login", true)).setup().get();
        // The drawer fragment's root view is cast straight to RecyclerView, so this depends on the
        // fragment's layout having the list as its root.
        RecyclerView list = (RecyclerView) home.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The channels reach the adapter after the first rows, so reading titles before more than
        // four rows exist would see a shorter list.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 4);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opened without animation and idled so the rows are laid out as children before titles()
        // or pick() read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /**
     * Reads only the rows attached as children, so a row scrolled out of view is missing; the full
     * eight-title assertion needs every row on screen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_item_menu)).getText().toString());
        }
        return titles;
    }

    /** Picks the drawer row with this title; returns the screen it starts. */
    private Intent pick(RecyclerView list, String title) {
        int position = 0;
        // Walks DrawerAdapter's items from position 0 with a case-insensitive match, so "Watched"
        // finds its row whatever its case; there is no bound, so the title must exist.
        while (!DrawerAdapter.getItem(position).title.equalsIgnoreCase(title)) {
            position++;
        }
        // Scrolled first because findViewHolderForAdapterPosition gives null for a position that
        // has not been laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Consumes the recorded intent; it is null when the pick replaced content instead of
        // starting an activity, as with MY TV and HOME.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Passes null through, so an assertion can expect null for a pick that started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The drawer shows the sections of the configuration and the server's drawer channels;
     * TV guide, catch-up and a My TV section open their screens.
     */
    @Test
    public void theDrawerListsItsSectionsAndOpensThem() throws Exception {
        SignedIn.session(app);
        RecyclerView list = openDrawer();
        // Compared in order, so a reordered row fails as surely as a missing one.
        assertEquals(Arrays.asList("HOME", "TV GUIDE", "MY TV", "FILMES", "ESPORTES", "ÚLTIMOS 7 DIAS", "PREFERENCES",
                "LOG OUT"), titles(list));

        // My TV opens its sections; a pick replaces the screen (Home finishes), so each starts from Home
        assertNull(pick(list, "MY TV"));
        // The "Watched" row is only found after the MY TV pick has expanded its sections in the
        // same list.
        assertEquals(MyTVActivity.class.getName(), screen(pick(list, "Watched")));
        // A new drawer is opened because the previous pick finished Home and its list.
        assertEquals(TVGuideActivity.class.getName(), screen(pick(openDrawer(), "TV GUIDE")));
        assertEquals(CatchupActivity.class.getName(), screen(pick(openDrawer(), "ÚLTIMOS 7 DIAS")));
    }

    /** HOME over a programme's detail shows Home; Preferences shows its own title. */
    @Test
    public void homeLeavesADetailAndPreferencesHasItsTitle() throws Exception {
        SignedIn.session(app);
        RecyclerView list = openDrawer();
        // The list's context is the HomeActivity openDrawer built, giving access to its fragment
        // manager and toolbar title.
        HomeActivity home = (HomeActivity) list.getContext();
        // The detail is posted only once Home has set up cast, as SignedIn.home also waits for.
        TestBackend.await(() -> CastManager.peekInstance() != null);
        LiveSchedule programme = new LiveSchedule(103);
        programme.channelId = 1;
        ContentNavigator.postLiveScheduleSelected(programme, "track", "ux", AnalyticsEventType.UNKNOWN, 0, ContentType.LIVE);
        // The selection pushed the programme's detail as one back-stack entry over Home.
        assertEquals(1, home.getFragmentManager().getBackStackEntryCount());

        // HOME starts no activity; it pops the detail, leaving no back-stack entries and the Home
        // title.
        assertNull(pick(list, "HOME"));
        assertEquals(0, home.getFragmentManager().getBackStackEntryCount());
        assertEquals("Home", home.getToolbarTitle());

        // PREFERENCES starts an activity, so the test builds that activity from the returned
        // intent to read its toolbar title.
        Intent preferences = pick(openDrawer(), "PREFERENCES");
        assertEquals("Preferences", Robolectric.buildActivity(PayTVPreferenceActivity.class, preferences).setup().get()
                .getToolbarTitle());
    }

    /** Log out ends the session at the backend and opens the login form without signing in again. */
    @Test
    public void logOutEndsTheSessionAndShowsTheLoginForm() throws Exception {
        SignedIn.session(app);
        RecyclerView list = openDrawer();
        // Kept before logging out so its token can be tried afterwards.
        GvpSession session = GVPClient.getSession();

        Intent login = pick(list, "LOG OUT");
        assertEquals(LoginActivity.class.getName(), screen(login));
        // the ended session's token is refused
        ApiException refused = TestBackend.failure(new GetUserRequest(session));
        // A 401 for the old token shows the session ended at the backend, not only in the app.
        assertEquals(401, refused.getCode());

        // the form, and no sign-in of the device
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_login_landing", true).commit();
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        View submit = form.findViewById(R.id.button_activity_login_submit);
        // Idled for a full second so delayed work on the form runs before the button's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(submit.isEnabled());
        awaitSignIns();
        // No activity started after waiting, so the form did not sign the device in by itself.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the device's trusted sign-in has ended, until the password signs in and registers it again
        assertEquals(20, TestBackend.failure(new DeviceDataRequest(GVPClient.getConfiguration())).getCode());
        ((TextInputLayout) form.findViewById(R.id.text_input_layout_activity_login_username)).getEditText().setText("ana");
        ((TextInputLayout) form.findViewById(R.id.text_input_activity_login_password)).getEditText().setText("ana123");
        // Signs in with ana's password, which registers the device again.
        submit.performClick();
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Signs in as the trusted device once more; SignedIn fails the test if that sign-in is
        // refused.
        SignedIn.session(app);
    }
}
