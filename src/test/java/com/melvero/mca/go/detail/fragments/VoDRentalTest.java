/*
 * Rents movie 102 through the purchase request against the test backend and checks that its detail
 * then offers play. The purchase helper sends the request and waits for either callback, turning
 * success into 0 and failure into the error code. open and awaitButton add a detail and wait for a
 * given button. The test sets the purchase PIN and expects a refusal while payments are off. It
 * then turns payments on for one purchase, reloads the user rights into the first fragment and
 * opens a second detail to see PLAY_VOD.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.pricing2.RightsResolver;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.requests.calls.purchase.PurchaseRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail of an unrented movie, against the backend replacement: it offers the rental; an
 * unpaid purchase leaves it so, a paid one gives a right and the movie plays.
 */
@RunWith(RobolectricTestRunner.class)
public class VoDRentalTest {

    /** The purchase's status code: 0 when it went through. */
    private static int purchase(GvpSession session) throws InterruptedException {
        // A one-element array lets the anonymous listener hand back the result; null means no
        // answer yet and is what the wait polls.
        final Integer[] code = new Integer[1];
        // Movie 102 with pricing model 51, paid by billing, with 1234 as the PIN, the same value
        // the test stores on the server.
        GVPClient.execute(new PurchaseRequest(session, 102, 51, PaymentType.BILLING, ProductType.MOVIE, "1234"),
                new GvpRequestListener<PurchaseResponse>() {
                    @Override
                    public void onGvpRequestSuccess(PurchaseResponse result) {
                        // Success carries no code, so 0 is returned for it.
                        code[0] = 0;
                    }

                    @Override
                    public void onGvpRequestFailure(ApiException exception) {
                        code[0] = exception.getErrorCode();
                    }
                });
        // Blocks until one of the callbacks has run; the boxed value is then unboxed on return.
        TestBackend.await(() -> code[0] != null);
        return code[0];
    }

    /** Opens the detail of the rental movie 102. */
    private static VoDDetailFragment open(Activity activity) {
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(CatalogItemType.MOVIE.value(), 102, null,
                "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void awaitButton(VoDDetailFragment fragment, ButtonType button) throws InterruptedException {
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && fragment.buttonsAdapter.buttons.contains(button));
    }

    @Test
    public void aMovieIsRentedOnlyWhenPaid() throws Exception {
        final Activity activity = SignedIn.home();
        final GvpSession session = GVPClient.getSession();
        final VoDDetailFragment offer = open(activity);
        // Before any purchase, the unrented movie offers RENT_SPINNER.
        awaitButton(offer, ButtonType.RENT_SPINNER);

        // ana's purchase PIN, which the purchase checks first
        TestBackend.server().set("users/ana/pins/2", "1234");
        // With the PIN in place but the backend not set to paid, the purchase fails with code 62.
        assertEquals(62, purchase(session));
        // Paid is switched on for one purchase only and switched off in finally, because the
        // server is shared with later tests.
        TestBackend.server().setPaid(true);
        try {
            assertEquals(0, purchase(session));
        } finally {
            TestBackend.server().setPaid(false);
        }
        // Reloads the user rights with the first fragment as receiver, so offer.userRights can be
        // polled for the new right.
        UserRightsCache.load(activity, offer, true);
        TestBackend.await(() -> RightsResolver.findRightByCatalogId(102, offer.userRights) != null);
        // A new detail, opened after the right exists, offers PLAY_VOD.
        awaitButton(open(activity), ButtonType.PLAY_VOD);
    }
}
