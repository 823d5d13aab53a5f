package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gt.movistar.go.R;

/**
 * The detail of an episode, against the backend replacement: it opens its series, with the
 * season and its episodes, and selects the episode.
 */
@RunWith(RobolectricTestRunner.class)
public class VoDDetailTest {


    @Test
    public void episodeOpensInItsSeries() throws Exception {
        final Activity activity = SignedIn.home();

        final VoDDetailFragment fragment = opened(activity, CatalogItemType.EPISODE, 222);
        TestBackend.await(() -> fragment.selectedEpisode != null);
        assertEquals(201, fragment.currentItem.id);
        assertEquals(211, fragment.season.id);
        assertEquals(2, fragment.contentSelector.getItemCount());
        assertEquals(222, fragment.selectedEpisode.id);
        assertTrue(fragment.buttonsAdapter.buttons.contains(ButtonType.FOLLOW));
    }

    /** A movie of a package the user has a right to offers Play; one of a package she lacks, Subscribe. */
    @Test
    public void aMovieOfAPackageWithARightOffersPlay() throws Exception {
        final Activity activity = SignedIn.home();

        assertEquals(ButtonType.PLAY_VOD, primaryButton(activity, 101));
        assertEquals(ButtonType.SUBSCRIPTION, primaryButton(activity, 103));
    }

    /** "More details" shows the long description and offers fewer details; a second tap hides it again. */
    @Test
    public void moreDetailsShowsAndHidesTheLongDescription() throws Exception {
        final Activity activity = SignedIn.home();
        final VoDDetailFragment fragment = opened(activity, CatalogItemType.MOVIE, 101);
        TestBackend.await(() -> fragment.currentItem != null);

        fragment.detailsToggle.performClick();
        assertEquals(View.VISIBLE, fragment.detailsView.getVisibility());
        assertEquals(activity.getString(R.string.serie_less_details), fragment.detailsToggle.getText().toString());
        fragment.detailsToggle.performClick();
        assertEquals(View.GONE, fragment.detailsView.getVisibility());
    }

    private static ButtonType primaryButton(Activity activity, long movie) throws InterruptedException {
        final VoDDetailFragment fragment = opened(activity, CatalogItemType.MOVIE, movie);
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && (fragment.buttonsAdapter.buttons.contains(ButtonType.PLAY_VOD)
                || fragment.buttonsAdapter.buttons.contains(ButtonType.SUBSCRIPTION)));
        return fragment.buttonsAdapter.buttons.get(0);
    }

    /** The detail of a content, shown over the home screen as the app opens it. */
    private static VoDDetailFragment opened(Activity activity, CatalogItemType type, long id) {
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(type.value(), id, null, "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
