/*
 * Signs in against the test backend, rents movie 102 and stores a watched position of 1900 through
 * the client's own requests. It then opens the Rentals tab and checks the resume bar. send turns
 * each asynchronous client call into a blocking step by waiting on a flag that the success
 * callback sets. The paid switch on the backend is turned on for the purchase only.
 */
package com.melvero.mca.go.mycontents.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.gvp.tag.TagSetRequest;
import com.melvero.mca.gvpclient.requests.calls.purchase.PurchaseRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gt.movistar.go.R;

/**
 * The Rentals tab shows where the user left a rental, as the backend keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalResumeTest {

    /**
     * GvpRequest and GvpRequestListener are used as raw types here, hence the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static void send(GvpRequest request) throws InterruptedException {
        // A one-element array lets the anonymous listener set a flag that the lambda below reads.
        final boolean[] done = new boolean[1];
        GVPClient.execute(request, new GvpRequestListener() {
            @Override
            public void onGvpRequestSuccess(Object result) {
                done[0] = true;
            }

            @Override
            public void onGvpRequestFailure(ApiException exception) {
                // A failed request is turned into an assertion error, so the test cannot pass on a
                // refused request.
                throw new AssertionError(exception);
            }
        });
        TestBackend.await(() -> done[0]);
    }

    @Test
    public void aRentalShowsItsResumePosition() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A signed-in session for the requests below.
        GvpSession session = SignedIn.session(activity);
        // ana's purchase PIN, which the purchase checks first
        TestBackend.server().set("users/ana/pins/2", "1234");
        // Reset in finally, so a failed purchase does not leave the backend in the paid state for
        // later tests.
        TestBackend.server().setPaid(true);
        try {
            send(new PurchaseRequest(session, 102, 51, PaymentType.BILLING, ProductType.MOVIE, "1234"));
        } finally {
            TestBackend.server().setPaid(false);
        }
        // 1900 is the position that the resume bar must show below.
        send(new TagSetRequest(session, ProductType.MOVIE, 102, TagType.WATCHED, 1900));

        MyTVTransactionalFragment rentals = MyTVTransactionalFragment.newInstance();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, rentals).commitNow();
        // The refresh loads the rentals, with the purchase and the watched tag now in place.
        activity.findViewById(R.id.mytv_state_refresh).performClick();
        // Waits until the item's resume bar exists and its resume widget is visible.
        TestBackend.await(() -> activity.findViewById(R.id.progress_bar_resume) != null
                && activity.findViewById(R.id.widget_resume).getVisibility() == View.VISIBLE);

        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progress_bar_resume);
        // 5700 is the maximum the fragment sets from the backend's data for item 102; a progress
        // of 1900 is one third of it.
        assertEquals(5700, bar.getMax());
        assertEquals(1900, bar.getProgress());
    }
}
