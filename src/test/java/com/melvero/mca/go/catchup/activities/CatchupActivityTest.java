/*
 * Signs in, opens CatchupActivity and waits until the content fragment shows the names of the two
 * catch-up channels, each followed by a separator, in display order.
 */
package com.melvero.mca.go.catchup.activities;

import android.view.View;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.home.ShownTexts;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gt.movistar.go.R;

/**
 * The catch-up screen lists the catch-up channels.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {

    @Test
    public void listsTheCatchupChannels() throws Exception {
        SignedIn.session(RuntimeEnvironment.getApplication());
        CatchupActivity catchup = Robolectric.buildActivity(CatchupActivity.class).setup().get();
        View grid = catchup.findViewById(R.id.content_fragment);
        // The texts appear only after the channel load ends, so the test waits on the condition
        // instead of asserting right after setup.
        TestBackend.await(() -> ShownTexts.of(grid).equals("NOTÍCIAS 7 DIAS|FILMES 7 DIAS|"));
    }
}
