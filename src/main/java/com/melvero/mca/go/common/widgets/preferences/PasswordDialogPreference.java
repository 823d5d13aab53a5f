/*
 * Builds an AlertDialog around a freshly inflated input layout each time show runs, using the
 * title and message set beforehand. Subclasses shape the dialog through two hooks. prepareInput
 * runs before the dialog is built. isValid runs with the typed text on each OK press. OK dismisses
 * and reports to listener only after isValid passes, and Cancel reports onNegativeClick. listener
 * is read when a button is pressed, so it can still be set while the dialog is open.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;

import gt.movistar.go.R;

/**
 * Dialog asking for the account password. OK hands the text to the listener once it is valid;
 * Cancel tells the listener too.
 */
public class PasswordDialogPreference
{
	protected final Activity activity;
	private CharSequence title;
	private CharSequence message;
	protected View content;

	public PinDialogCallback listener;

	public PasswordDialogPreference(Activity activity)
	{
		this.activity = activity;
		this.title = activity.getString(R.string.pref_password_title);
	}

	/**
	 * The dialog is shown over the preference screen of this manager.
	 */
	public void attachPreferenceManager(PreferenceManager preferenceManager)
	{
	}

	public void setTitle(int titleRes)
	{
		title = activity.getString(titleRes);
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setMessageResource(int messageRes)
	{
		message = activity.getString(messageRes);
	}

	public void show(boolean cancellable)
	{
		// content is replaced on every show, so input() and the subclasses' lookups always refer
		// to the latest dialog.
		content = LayoutInflater.from(activity).inflate(R.layout.dialog_preference_input, null);
		prepareInput((EditText) content.findViewById(R.id.edit_dialog_input), (EditText) content.findViewById(R.id.edit_dialog_confirm));
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setView(content)
				.setCancelable(cancellable)
				.setPositiveButton(R.string.dialog_button_ok, null)
				.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface d, int which)
					{
						// AlertDialog closes itself on Cancel; the listener, when one is set, is
						// only told about it.
						if (listener != null)
						{
							listener.onNegativeClick();
						}
					}
				})
				.create();
		dialog.show();
		// The OK handler is attached after show, because getButton has no button before the dialog
		// is shown. Replacing the button's click handler also stops AlertDialog dismissing on
		// every press, so invalid input keeps the dialog open with its error.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String value = input().getText().toString();
				if (isValid(value))
				{
					// Dismissing before the callback means a listener that opens another dialog
					// does so once this one is gone.
					dialog.dismiss();
					if (listener != null)
					{
						listener.onPositiveClick(value);
					}
				}
			}
		});
	}

	/**
	 * A password field; the confirmation field is not used here.
	 */
	protected void prepareInput(EditText input, EditText confirm)
	{
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setHint(R.string.pref_password_hint);
		confirm.setVisibility(View.GONE);
	}

	/**
	 * Only an empty string is rejected here; a password of spaces passes.
	 */
	protected boolean isValid(String value)
	{
		if (value.isEmpty())
		{
			input().setError(activity.getString(R.string.pref_input_empty_error));
			return false;
		}
		return true;
	}

	protected final EditText input()
	{
		return (EditText) content.findViewById(R.id.edit_dialog_input);
	}
}
