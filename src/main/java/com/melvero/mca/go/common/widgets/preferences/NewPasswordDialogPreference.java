/*
 * Shows both password fields with their own hints. It validates in order: non-empty, through the
 * parent check, then the regex against the whole text, then equality with the confirmation field.
 * Errors from an earlier attempt are cleared first, so only the current failure is shown.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import gt.movistar.go.R;

/**
 * Dialog for a new password, typed twice; it must match the server's password rule (a regular
 * expression, none when null or empty).
 */
public class NewPasswordDialogPreference extends PasswordDialogPreference
{
	private final String regex;

	public NewPasswordDialogPreference(Activity activity, String regex)
	{
		super(activity);
		this.regex = regex;
		setTitle(R.string.pref_new_password_title);
	}

	@Override
	protected void prepareInput(EditText input, EditText confirm)
	{
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setHint(R.string.pref_new_password_hint);
		confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirm.setHint(R.string.pref_confirm_password_hint);
	}

	@Override
	protected boolean isValid(String value)
	{
		// The confirmation field is looked up in the content that show inflated, so isValid works
		// only while that dialog exists.
		EditText confirm = (EditText) content.findViewById(R.id.edit_dialog_confirm);
		input().setError(null);
		confirm.setError(null);
		if (!super.isValid(value))
		{
			return false;
		}
		// String.matches needs the whole password to match the pattern, so with [a-z0-9]+ the
		// value abc1 passes and abc1! fails.
		if (regex != null && !regex.isEmpty() && !value.matches(regex))
		{
			input().setError(activity.getString(R.string.pref_password_format_error));
			return false;
		}
		if (!value.equals(confirm.getText().toString()))
		{
			confirm.setError(activity.getString(R.string.pref_password_match_error));
			return false;
		}
		return true;
	}
}
