/*
 * Configures the landing showcase with two image URLs on the test backend and points AppConfig2 at
 * that backend before starting LandingActivity. It then waits for the close button to show and
 * checks that the pager has one page per URL. Finally it moves to the last page and expects close
 * to finish the activity.
 */
package com.melvero.mca.go.landing.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gt.movistar.go.R;

/**
 * The landing showcase pages through the configured images and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void pagesThroughTheConfiguredImagesAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String images = TestBackend.server().getBaseUrl() + "/images/landing/";
        // The two URLs are joined by ';', which gives the two pages counted below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("key_landing_page_urls_array", images + "1.png;" + images + "2.png").commit();
        // Set before the activity is built, so it is already in place when LandingActivity is set
        // up.
        AppConfig2.getInstance().gvpConfiguration = TestBackend.connect(app);

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        View close = landing.findViewById(R.id.button_close);
        // shown once every page has its image
        TestBackend.await(close::isShown);
        ViewPager pages = landing.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());

        // Moves to the second page, index 1, before closing.
        pages.setCurrentItem(1);
        close.performClick();
        assertTrue(landing.isFinishing());
    }
}
