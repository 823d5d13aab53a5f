/*
 * Drives the dialogs of PurchaseHandler for renting movie 102 against the test backend. setUp
 * signs in on a bare activity and fills the handler by hand with the item, pricing model 51,
 * product type and price. confirmWithPin stores the purchase PIN on the server, starts the user
 * callback with the session, types a PIN into the PIN dialog and confirms it. It then waits for
 * the next alert, whose message and button the tests read. tearDown clears the PIN so each test
 * starts without one.
 */
package com.melvero.mca.go.detail.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gt.movistar.go.R;

/**
 * Renting a movie with the purchase PIN, against the backend replacement (whose billing
 * does not take the payment).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogsTest {

    private Activity activity;
    private PurchaseHandler purchase;
    private GvpSession session;

    @Before
    public void setUp() throws Exception {
        // A plain Activity serves as the context; the handler gets a fresh FrameLayout as its
        // container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = SignedIn.session(activity);

        purchase = new PurchaseHandler(activity, new FrameLayout(activity));
        final SimpleItem movie = new SimpleItem();
        movie.id = 102;
        movie.title = "Noite Fria";
        movie.movieType = MovieType.MOVIE.value();
        // The item, pricing model, product type and price are set directly, so no detail screen is
        // needed before a purchase.
        purchase.item = movie;
        purchase.pricingModel = new PricingModel();
        purchase.pricingModel.pricingModelId = 51;
        purchase.productType = ProductType.MOVIE;
        purchase.priceCompose = "9,90";
    }

    @After
    public void tearDown() throws Exception {
        // Clears the PIN on the server, whose state outlives each test.
        TestBackend.server().set("users/ana/pins/2", null);
    }

    private AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Waits until the latest alert differs from the one given, so an alert already on screen
        // is not taken for the answer; passing null waits for the first alert.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void purchaseWithoutPurchasePinAsksToSetItUp() throws Exception {
        // No PIN is stored yet, so the purchase leads to the prompt to set one up.
        purchase.executePurchase(purchase.item, purchase.pricingModel, PaymentType.BILLING, ProductType.MOVIE, "9,90");

        final AlertDialog dialog = awaitDialog(null);
        assertEquals(activity.getString(R.string.dialog_message_configure_pin), shadowOf(dialog).getMessage().toString());
        // After the prompt is confirmed and the looper idled, the shadow view is no longer in the
        // container, which indexOfChild reports as -1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, purchase.container.indexOfChild(purchase.shadowView));
    }

    /** The rental is confirmed with a PIN (ana's purchase PIN is 4321); the refusal comes back with a retry. */
    private AlertDialog confirmWithPin(PaymentType paymentType, String pin) throws Exception {
        // 4321 is stored as the PIN; the tests pass 4321 or 1234 to match or miss it.
        TestBackend.server().set("users/ana/pins/2", "4321");
        purchase.paymentType = paymentType;
        // The flow starts at the new-session callback, and the PIN dialog is already the latest
        // alert when the call returns; its view is the PIN field.
        new PurchaseUserCallback(purchase).onNewSession(session);
        final AlertDialog pinDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pinDialog).getView()).setText(pin);
        pinDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work of the click; the answer comes from the backend, so
        // the next alert is awaited past the PIN dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return awaitDialog(pinDialog);
    }

    @Test
    public void unpaidBillingIsShownWithARetry() throws Exception {
        final AlertDialog error = confirmWithPin(PaymentType.BILLING, "4321");

        // With the right PIN, billing is refused by the backend and its message is shown as is.
        assertEquals("The payment was not made", shadowOf(error).getMessage().toString());
        assertEquals(activity.getString(R.string.dialog_button_retry),
                error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aWrongPurchasePinIsRefusedWithARetry() throws Exception {
        final AlertDialog error = confirmWithPin(PaymentType.BILLING, "1234");

        // A wrong PIN is refused with the backend's message and also offers a retry.
        assertEquals("Incorrect purchase PIN", shadowOf(error).getMessage().toString());
        assertEquals(activity.getString(R.string.dialog_button_retry),
                error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void refusedSiaPaymentShowsTheFixedText() throws Exception {
        final AlertDialog error = confirmWithPin(PaymentType.SIA, "4321");

        // For SIA, the app's own text is shown instead of the backend's message.
        assertEquals(activity.getString(R.string.dialog_message_sia_error_purchase), shadowOf(error).getMessage().toString());
    }
}
