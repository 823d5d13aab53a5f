/*
 * Checks two input dialogs: the PIN preference passes on only a four-digit entry, and the
 * new-password dialog needs both the pattern and a matching repetition. Both report through one
 * callback that records each accepted value, or "cancel", in answers. An empty list therefore
 * means the dialog held the entry back. submit fills the most recently shown dialog's input and
 * clicks its positive button.
 */
package com.melvero.mca.go.common.widgets.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gt.movistar.go.R;

@RunWith(RobolectricTestRunner.class)
public class PinDialogPreferenceTest {

    /**
     * Built per test instance, and JUnit makes a new instance for each test, so answers starts
     * empty in both.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> answers = new ArrayList<>();
    private final PinDialogCallback callback = new PinDialogCallback() {
        @Override
        public void onPositiveClick(String value) {
            answers.add(value);
        }

        @Override
        public void onNegativeClick() {
            answers.add("cancel");
        }
    };

    /**
     * Works on the latest shown dialog, so call it only once a dialog is up; it returns the dialog
     * for isShowing checks.
     */
    private AlertDialog submit(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText(text);
        // Clicked as a user would, so the dialog's own handling decides whether it closes and
        // whether the callback runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void onlyAFourDigitPinIsHandedOnAndSettingCancellableShowsTheDialog() {
        PinDialogPreference pin = new PinDialogPreference(activity);
        pin.setMessageResource(R.string.pref_pin_title);
        pin.setPinCallback(callback);
        // Nothing is shown yet; the dialog appears only through setCancellable below.
        assertNull(ShadowAlertDialog.getLatestDialog());
        pin.setCancellable(false);

        // Three digits are refused: the dialog stays open and no answer is recorded.
        AlertDialog dialog = submit("123");
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());

        // Four digits close the dialog and pass the value on unchanged.
        submit("1234");
        assertFalse(dialog.isShowing());
        assertEquals("1234", answers.get(0));
    }

    @Test
    public void aNewPasswordMustMatchTheRuleAndItsRepetition() {
        // The rule demands six or more lowercase letters.
        NewPasswordDialogPreference password = new NewPasswordDialogPreference(activity, "[a-z]{6,}");
        password.listener = callback;
        password.show(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText confirm = (EditText) dialog.findViewById(R.id.edit_dialog_confirm);

        confirm.setText("abc");
        submit("abc");
        confirm.setText("secreta");
        // "abc" fails the rule; "secretb" meets it but differs from "secreta", which sets the
        // match error on the confirm field.
        submit("secretb");
        assertTrue(answers.isEmpty());
        assertEquals(activity.getString(R.string.pref_password_match_error), String.valueOf(confirm.getError()));
        // A later check shows only its own error
        submit("abc");
        assertNull(confirm.getError());

        confirm.setText("secreto");
        submit("secreto");
        // A rule-conforming, matching pair is the first and only answer handed on.
        assertEquals("secreto", answers.get(0));

    }
}
