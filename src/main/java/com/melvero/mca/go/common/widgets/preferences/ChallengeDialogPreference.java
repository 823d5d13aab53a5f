/*
 * Reuses the PIN dialog with its own title and hint and a text field that capitalises characters.
 * Its check rejects only blank input, in place of the PIN length check. The caller sets callback
 * and then calls setCancellable, which copies callback into listener and shows the dialog.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;

import gt.movistar.go.R;

/**
 * Dialog asking for the pairing code a device shows. It is shown by setCancellable.
 */
public class ChallengeDialogPreference extends PinDialogPreference
{
	public PinDialogCallback callback;

	public ChallengeDialogPreference(Activity activity)
	{
		super(activity);
		setTitle(R.string.pref_challenge_title);
		hintResource = R.string.pref_challenge_hint;
	}

	@Override
	public void setCancellable(boolean cancellable)
	{
		// The copy happens only here, so a callback assigned to the field after setCancellable
		// does not reach the dialog's buttons.
		listener = callback;
		super.setCancellable(cancellable);
	}

	@Override
	protected void prepareInput(EditText input, EditText confirm)
	{
		super.prepareInput(input, confirm);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
	}

	@Override
	protected boolean isValid(String value)
	{
		// trim makes input of only spaces count as empty, but the value handed to the listener is
		// the untrimmed text.
		if (value.trim().isEmpty())
		{
			input().setError(activity.getString(R.string.pref_input_empty_error));
			return false;
		}
		return true;
	}
}
