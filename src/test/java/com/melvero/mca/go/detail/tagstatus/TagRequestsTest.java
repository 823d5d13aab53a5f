/*
 * Tests the my-list tag callbacks for movie 101 against the test backend. A TagListener registered
 * in the shared TagRequestManager under the id turns each answer into a new button list on a
 * DetailButtonsAdapter, or records an error code. Set and remove callbacks are handed to a
 * trusted-device sign-in. After each answer the manager has dropped the listener, which is how the
 * test knows the answer arrived. The wishlist section of UserTagCache is reloaded to see the tag
 * as the server holds it.
 */
package com.melvero.mca.go.detail.tagstatus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.actions.DetailButtonsAdapter;
import com.melvero.mca.go.detail.actions.listeners.IntCallback;
import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.CanWatch;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My list, against the backend replacement. The answers to the set and remove requests
 * reach the detail once, and its buttons follow the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class TagRequestsTest {

    private static final long ID = 101;

    /**
     * A process-wide instance; its callbacks map links a content id to a listener through a weak
     * reference.
     */
    private final TagRequestManager manager = TagRequestManager.getInstance();
    private final SimpleItem item = new SimpleItem();
    private final List<String> events = new ArrayList<>();
    private DetailButtonsAdapter adapter;

    /** Does what the detail's tag listeners do with an answer. */
    private final TagListener detail = new TagListener() {
        // Removal passes true to show and a set passes false; errors are recorded as text for the
        // refusal test.
        @Override public void onTagRemoved(TagType type) { show(type, true); }
        @Override public void onTagSet(TagType type) { show(type, false); }
        @Override public void onTagError(TagType type, int code) { events.add("error " + code); }
    };

    private void show(TagType type, boolean value) {
        // The tag status goes into the item first, so that setButtons(null) can build the list
        // that the tests read from adapter.buttons.
        adapter.item = TagStatusUpdater.updateTagStatus(item, type, value);
        adapter.setButtons(null);
    }


    @Before
    public void setUp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Signs in on the application context: the tests need the session but no activity.
        SignedIn.session(app);
        item.id = ID;
        item.movieType = MovieType.MOVIE.value();
        item.canWatch = new CanWatch();
        // The item gets an empty pricing model under canWatch for the adapter to read when it
        // builds the buttons.
        item.canWatch.pricingModel = new PricingModel();
        adapter = new DetailButtonsAdapter(RuntimeEnvironment.getApplication(), null, null);
        adapter.callback = new IntCallback() {
            // The count is not checked, so the callback ignores it.
            @Override public void onValue(int count) { }
        };
        // The test instance holds detail in a final field, so the weak reference keeps it until
        // the manager drops the entry.
        manager.callbacks.put(ID, new WeakReference<>(detail));
    }

    private static boolean inMyList() {
        // Reads the cache only, so the result changes only after the wishlist section is reloaded.
        return UserTagCache.getTagList(MyContentsSection.WISHLIST).stream().anyMatch(tag -> tag.taggedContentID == ID);
    }

    @Test
    public void tagSetThenRemoved() throws Exception {
        final UserTagCache myTv = UserTagCache.getInstance(RuntimeEnvironment.getApplication());
        myTv.loadSection(MyContentsSection.WISHLIST, false);
        TestBackend.await(() -> UserTagCache.getTagList(MyContentsSection.WISHLIST) != null);
        // The movie must be absent before the set, so the later check shows the tag was added on
        // the server.
        assertEquals(false, inMyList());
        // The tag callback is the listener of a trusted-device sign-in, through which the set
        // request is made.
        GVPClient.signInTrustedDevice(RuntimeEnvironment.getApplication(),
                new TagSetCallback(manager, ID, TagType.FAVORITE, ProductType.MOVIE, Boolean.TRUE));
        // The manager drops the id's listener once the answer has been delivered, so its absence
        // marks the end.
        TestBackend.await(() -> manager.callbacks.get(ID) == null);
        // Tagged: the list now offers removal and sharing.
        assertEquals(Arrays.asList(ButtonType.REMOVE_FROM_MY_LIST, ButtonType.SHARE), adapter.buttons);
        // My TV asks the server again at once: the set tag left the cache stale
        myTv.loadSection(MyContentsSection.WISHLIST, false);
        TestBackend.await(TagRequestsTest::inMyList);

        // Registered again, because the first answer removed the listener.
        manager.callbacks.put(ID, new WeakReference<>(detail));
        GVPClient.signInTrustedDevice(RuntimeEnvironment.getApplication(),
                new TagRemoveCallback(manager, ID, TagType.FAVORITE, ProductType.MOVIE));
        TestBackend.await(() -> manager.callbacks.get(ID) == null);
        assertEquals(Arrays.asList(ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE), adapter.buttons);
        // Neither step reported an error.
        assertEquals(0, events.size());
    }

    @Test
    public void refusedRequestReportsItsCodeOnce() {
        final TagCallback callback = new TagCallback(manager, ID, TagType.FAVORITE);
        // The same refusal is delivered twice, yet the list must hold a single entry with code 70.
        callback.onGvpRequestFailure(new ApiException("refused", 70));
        callback.onGvpRequestFailure(new ApiException("refused", 70));
        assertEquals(Arrays.asList("error 70"), events);
    }
}
