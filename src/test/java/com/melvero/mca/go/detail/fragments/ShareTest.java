/*
 * Checks the text that the SHARE button of movie 102 passes to the system chooser, with and
 * without a web-client address in the global key values. The shareMovie helper adds the VoD
 * detail, waits for SHARE among its buttons, clicks that button's layout and returns the chooser
 * intent the activity started. Each test then reads the ACTION_SEND intent carried inside the
 * chooser.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.config.General;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gt.movistar.go.R;

/**
 * The SHARE button of a movie's detail offers its web-client link to the apps that share text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOffersTheMoviesWebClientLink() throws Exception {
        final Intent chooser = shareMovie(SignedIn.home());
        assertEquals(Intent.ACTION_PICK_ACTIVITY, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Expected text: the description, one space, then the server base URL followed by the web
        // path of movie 102.
        assertEquals("Suspense na serra. " + TestBackend.server().getBaseUrl() + "/web/details/movie/noite-fria-102",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Without a web client in the key values, SHARE still offers the movie, by its description alone. */
    @Test
    public void shareWithoutWebClientOffersTheDescription() throws Exception {
        final Activity activity = SignedIn.home();
        // The key values are shared state, so the original webClient is kept here and restored in
        // finally even when the assertion fails.
        final General general = GVPConfiguration.getKeyValues().global.general;
        final String webClient = general.webClient;
        general.webClient = null;
        try {
            final Intent send = shareMovie(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            // With no web client the text is the description alone, with no trailing space.
            assertEquals("Suspense na serra.", send.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            general.webClient = webClient;
        }
    }

    /** Opens the detail of movie 102, presses SHARE and gives the chooser that it started. */
    private static Intent shareMovie(Activity activity) throws Exception {
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(CatalogItemType.MOVIE.value(), 102, null,
                "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // SHARE is in the button list only once the movie has loaded, so the test waits for it.
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && fragment.buttonsAdapter.buttons.contains(ButtonType.SHARE));
        // Idling the main looper lets the list bind its rows before one is looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        // The index of SHARE in buttonsAdapter.buttons is used as its adapter position in
        // contentList, and the click goes to the detail_button_layout inside that row.
        fragment.contentList.findViewHolderForAdapterPosition(fragment.buttonsAdapter.buttons.indexOf(ButtonType.SHARE))
                .itemView.findViewById(R.id.detail_button_layout).performClick();

        // Robolectric records started activities instead of launching them; the next one started
        // for a result is the chooser.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
