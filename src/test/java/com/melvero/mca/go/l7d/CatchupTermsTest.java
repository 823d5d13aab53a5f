/*
 * Signs in a session, opens HomeActivity as after login, and brings up the terms prompt by posting
 * a login request through AgreementState. The test instance itself subscribes to FlagEvent on the
 * default EventBus and is unregistered after the test. It clicks the accept button of the dialog
 * tagged "l7dDialog". It then waits for a true flag, checks the session's acceptance field and
 * waits for the dialog to go away.
 */
package com.melvero.mca.go.l7d;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.events.model.FlagEvent;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gt.movistar.go.R;

/**
 * Before catch-up plays, a user who has not accepted its terms is shown them; accepting
 * records the acceptance with the backend and lets playback go on.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupTermsTest {

    /**
     * The enabled value of each FlagEvent, in the order received.
     */
    private final List<Boolean> agreed = new ArrayList<>();

    @Subscribe
    public void onEvent(FlagEvent event) {
        agreed.add(event.enabled);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void acceptedTermsAreSentAndPlaybackGoesOn() throws Exception {
        final GvpSession session = SignedIn.session(RuntimeEnvironment.getApplication());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("login", true)).setup().get();
        // Registered only after the activity is set up, so flags posted while the home screen
        // starts are not recorded.
        EventBus.getDefault().register(this);

        AgreementState.postLoginRequest();
        // The test waits until a fragment with this tag exists before casting it and reading its
        // view.
        TestBackend.await(() -> home.getFragmentManager().findFragmentByTag("l7dDialog") != null);
        final L7DAcceptanceDialogFragment terms = (L7DAcceptanceDialogFragment) home.getFragmentManager().findFragmentByTag("l7dDialog");
        terms.getView().findViewById(R.id.button_l7d_acceptance_dialog).performClick();

        // A true flag shows the acceptance went through. Only then is the session field checked,
        // and last the dialog must be dismissed.
        TestBackend.await(() -> agreed.contains(true));
        assertTrue(session.advancedAgreementAccepted);
        TestBackend.await(() -> home.getFragmentManager().findFragmentByTag("l7dDialog") == null);
    }
}
