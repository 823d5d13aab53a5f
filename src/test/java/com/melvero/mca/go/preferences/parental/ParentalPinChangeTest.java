/*
 * Drives the parental PIN dialogs of ParentalPinPreference against the test backend, signed in as
 * the trusted device "dev-ana-tablet" before each test. The helpers type into whichever
 * AlertDialog was shown last and wait for the next one to replace it. Two further helpers,
 * serverAccepts and restorePin, call the client directly and bypass the dialogs. Both tests expect
 * the server's PIN to be 1234 when they start. The test that changes the PIN therefore sets it
 * back to 1234 before asserting, so a failed check does not leave a changed PIN for the next test.
 */
package com.melvero.mca.go.preferences.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.impl.pin.ChangeCurrentPinRequest;
import com.melvero.mca.gvpclient.request.impl.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gt.movistar.go.R;

/**
 * Changing the parental PIN asks for the current one first; the server decides whether it is
 * right, and only then are the new PIN and its repetition asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalPinChangeTest {

    private Activity activity;
    private GvpSession session;
    /** A field, because the client holds waiting callbacks weakly. */
    private SessionCallback signIn;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        activity.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(activity);
        // Clears any session left by an earlier test before this sign-in.
        GVPClient.setSession(null);
        signIn = new SessionCallback() {
            @Override public void onNewSession(GvpSession newSession) { session = newSession; }
            @Override public void onSessionRequestFailure(ApiException exception) { throw new AssertionError(exception); }
        };
        // A trusted-device sign-in takes no user name or password; the device id stored above is
        // what the client sends.
        GVPClient.signInTrustedDevice(activity, signIn);
        TestBackend.await(() -> session != null);
    }

    /** Types the PIN in the dialog shown last and confirms it. */
    private AlertDialog type(String pin) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText(pin);
        // The positive button hands the typed PIN to the dialog's handler, which may have to wait
        // on the server before it shows anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Types the PIN and returns the dialog that follows. */
    private AlertDialog enter(String pin) throws InterruptedException {
        final AlertDialog dialog = type(pin);
        // The dialog objects are compared by identity, so this returns only once the handler has
        // shown a new dialog, even if the new one has the same layout.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String message(AlertDialog dialog) {
        // The shadow exposes the message text the code set on the dialog.
        return shadowOf(dialog).getMessage().toString();
    }

    private boolean serverAccepts(String pin) throws InterruptedException {
        // A null entry means no answer yet; a failed request counts as not accepted, so the method
        // always returns true or false.
        final Boolean[] answer = new Boolean[1];
        GVPClient.execute(new CheckPinRequest(session, PinType.PARENTALCONTROL, pin), new GvpRequestListener<Boolean>() {
            @Override public void onGvpRequestSuccess(Boolean result) { answer[0] = result; }
            @Override public void onGvpRequestFailure(ApiException exception) { answer[0] = false; }
        });
        TestBackend.await(() -> answer[0] != null);
        return answer[0];
    }

    private void restorePin(String current) throws InterruptedException {
        // Both outcomes mark the request as done, so the test goes on even if the restore is
        // refused; the result is not checked.
        final boolean[] done = new boolean[1];
        GVPClient.execute(new ChangeCurrentPinRequest(session, PinType.PARENTALCONTROL, current, "1234"), new GvpRequestListener<Boolean>() {
            @Override public void onGvpRequestSuccess(Boolean result) { done[0] = true; }
            @Override public void onGvpRequestFailure(ApiException exception) { done[0] = true; }
        });
        TestBackend.await(() -> done[0]);
    }

    @Test
    public void aWrongCurrentPinIsRefusedAndAskedForAgain() throws Exception {
        // The dialog chain starts with the prompt for the current PIN.
        new ParentalPinPreference(activity, null).showParentalPinDialog(session, R.string.pref_parental_pin_message);

        // 9999 is not the 1234 the server starts with, so the check must fail.
        AlertDialog next = enter("9999");

        assertEquals(activity.getString(R.string.pref_parental_pin_message_check_pin_error), message(next));
        // Confirms that the refused attempt left the PIN unchanged.
        assertTrue(serverAccepts("1234"));
    }

    @Test
    public void theRightPinLeadsToTheNewOneWhichMustBeTypedTwice() throws Exception {
        new ParentalPinPreference(activity, null).showParentalPinDialog(session, R.string.pref_parental_pin_message);
        // 1234 is accepted, so the next prompt asks for the new PIN.
        assertEquals(activity.getString(R.string.pref_new_parental_pin_message), message(enter("1234")));
        // First entry of the new PIN; the dialog that follows asks for it again.
        enter("5678");
        // 5679 does not match 5678, so the next dialog shows the mismatch error.
        assertEquals(activity.getString(R.string.pref_parental_pin_message_match_pin_error), message(enter("5679")));
        // After the mismatch the new PIN is asked for again, and then its repetition.
        enter("5678");
        // type, not enter: no further dialog is expected after the final repetition.
        type("5678");

        boolean changed = false;
        // The change reaches the server asynchronously, so it is checked up to 50 times, stopping
        // at the first acceptance.
        for (int i = 0; i < 50 && !changed; i++) {
            changed = serverAccepts("5678");
        }
        // Runs before the assertion, so the PIN goes back to 1234 even when the check above
        // failed.
        restorePin("5678");
        assertTrue(changed);
    }
}
