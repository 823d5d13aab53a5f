/*
 * Rents episode 221 from its detail screen, answering each dialog in turn. It first enables the
 * purchase PIN 4321, then adds VoDDetailFragment and waits for RENT. It then clicks through
 * episode-or-season, the price list and the PIN. The first attempt is refused with "The payment
 * was not made". After the test server is set to paid, retrying with the same PIN reaches the
 * purchase confirmation. next waits for a dialog other than the given one, because each step opens
 * its dialog asynchronously.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.impl.pin.EnablePinRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gt.movistar.go.R;

/**
 * Renting an episode from its detail: episode or season, then the price, then the purchase
 * PIN; the billing stand-in refuses the unpaid purchase and takes the paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodePurchaseTest {

    /**
     * Compares by identity, so a null previous waits for any dialog and a rebuilt dialog counts as
     * new.
     */
    private static AlertDialog next(AlertDialog previous) throws InterruptedException {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anEpisodeIsRentedOnlyWhenPaid() throws Exception {
        final Activity activity = SignedIn.home();
        final GvpSession session = GVPClient.getSession();
        // A one-element array, because the anonymous listener must set a flag the lambda reads,
        // and captured locals must be effectively final.
        final boolean[] pinSet = new boolean[1];
        // The PIN is enabled before the detail opens, so renting asks for it.
        GVPClient.execute(new EnablePinRequest(session, PinType.PURCHASECONTROL, "4321"), new GvpRequestListener<Boolean>() {
            @Override public void onGvpRequestSuccess(Boolean result) { pinSet[0] = true; }
        });
        TestBackend.await(() -> pinSet[0]);
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(CatalogItemType.EPISODE.value(), 221, null,
                "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Buttons start null and are filled once the episode's rights arrive, hence both
        // conditions.
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && fragment.buttonsAdapter.buttons.contains(ButtonType.RENT));
        // Idled so the button rows are laid out before the view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shown before the click, possibly null, so next(shown) waits for the one RENT
        // opens.
        final AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The adapter position of RENT equals its index in buttons.
        fragment.contentList.findViewHolderForAdapterPosition(fragment.buttonsAdapter.buttons.indexOf(ButtonType.RENT))
                .itemView.findViewById(R.id.detail_button_layout).performClick();

        final AlertDialog episodeOrSeason = next(shown);
        assertEquals(activity.getString(R.string.purchase_episode_or_season), shadowOf(episodeOrSeason).getMessage().toString());
        // The positive answer leads on to the price list.
        episodeOrSeason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final AlertDialog prices = next(episodeOrSeason);
        // Picks the first price before confirming.
        shadowOf(prices).clickOnItem(0);
        prices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlertDialog pin = next(prices);
        ((EditText) shadowOf(pin).getView()).setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final AlertDialog refused = next(pin);
        // The server is not yet paid, so the PIN is accepted but the purchase refused.
        assertEquals("The payment was not made", shadowOf(refused).getMessage().toString());

        // Set before confirming the refusal, whose positive button opens the PIN dialog again.
        TestBackend.server().setPaid(true);
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pin = next(refused);
        ((EditText) shadowOf(pin).getView()).setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reaching the confirm-purchase title shows the paid attempt went through.
        assertEquals(activity.getString(R.string.dialog_title_confirm_purchase), shadowOf(next(pin)).getTitle().toString());
    }
}
