/*
 * Narrows the password dialog to a numeric PIN field and accepts exactly 4 characters. The field's
 * hint is hintResource, read when the dialog is shown. setPinCallback sets the listener and
 * attachTo forwards to attachPreferenceManager. setCancellable shows the dialog, so hintResource
 * must be set before it.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;

import gt.movistar.go.R;

/**
 * Dialog asking for a 4-digit PIN. It is shown by setCancellable, which callers call last.
 */
public class PinDialogPreference extends PasswordDialogPreference
{
	private static final int PIN_LENGTH = 4;

	/**
	 * Hint of the PIN field, a string resource.
	 */
	public int hintResource = R.string.pref_pin_hint;

	public PinDialogPreference(Activity activity)
	{
		super(activity);
		setTitle(R.string.pref_pin_title);
	}

	public void attachTo(PreferenceManager preferenceManager)
	{
		attachPreferenceManager(preferenceManager);
	}

	public void setPinCallback(PinDialogCallback callback)
	{
		listener = callback;
	}

	public void setCancellable(boolean cancellable)
	{
		show(cancellable);
	}

	@Override
	protected void prepareInput(EditText input, EditText confirm)
	{
		super.prepareInput(input, confirm);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Set after super.prepareInput so that this hint replaces the password hint.
		input.setHint(hintResource);
	}

	@Override
	protected boolean isValid(String value)
	{
		// Only the length is checked here: 123 and 12345 fail, and 0000 passes.
		if (value.length() != PIN_LENGTH)
		{
			input().setError(activity.getString(R.string.pref_pin_length_error));
			return false;
		}
		return true;
	}
}
