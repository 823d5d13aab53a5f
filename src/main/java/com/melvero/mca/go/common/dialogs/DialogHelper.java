/*
 * Builds and shows AlertDialogs for an Activity. Every public entry point funnels into
 * buildDialog, which applies only the title, message, icon and buttons that are present. Most
 * entry points then hand the builder to showDialogOnUiThread, which wraps it in a DialogShowTask
 * run on the activity's UI thread, so they can be called from background threads. The resource-id
 * variants chain: showDialogByResource to showDialogWithFlag to showDialogWithButton to
 * showDialogWithTitleRes. A label id of -1 means that button is left out.
 */
package com.melvero.mca.go.common.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

public final class DialogHelper
{
	public static void showInfoDialog(Activity activity, String title, String message)
	{
		// Gives a cancelable dialog with one Close button and no listeners.
		showDialog(activity, title, message, null, null);
	}

	public static void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener)
	{
		if (activity != null)
		{
			// Unlike the other entry points, this shows the dialog directly on the calling thread,
			// so it must be called on the UI thread.
			AlertDialog.Builder builder = DialogHelper.buildDialog(activity, title, message, android.R.drawable.ic_dialog_info, R.string.dialog_button_close, onClickListener, -1, null, true, onCancelListener);
			if (builder != null)
			{
			    // These run even when the values are null or empty, so here the builder receives
			    // them regardless of the checks in buildDialog.
			    builder.setTitle(title);
			    builder.setMessage(message);
				builder.show();
			}
		}
	}

	private static AlertDialog.Builder buildDialog(Activity activity, String title, String message, int iconId, int positiveButtonLabelId, DialogInterface.OnClickListener positiveButtonListener, int negativeButtonLabelId, DialogInterface.OnClickListener negativeButtonListener, boolean cancelabe, DialogInterface.OnCancelListener onCancelListener)
	{
		// Stays null when activity is null, and callers check for that before showing.
		AlertDialog.Builder builder = null;
		if (activity != null)
		{
			builder = new AlertDialog.Builder(activity);
			if (title != null && !title.isEmpty())
			{
				builder.setTitle(title);
			}
			if (message != null && !message.isEmpty())
			{
				builder.setMessage(message);
			}
			// Only a positive resource id sets an icon; 0 or -1 keep the builder's default.
			if (iconId > 0 && iconId != -1)
			{
				builder.setIcon(iconId);
			}
			// A label id of 0 or less omits the button. With a null listener, a button click just
			// dismisses the dialog.
			if (positiveButtonLabelId > 0)
			{
				builder.setPositiveButton(positiveButtonLabelId, positiveButtonListener);
			}
			if (negativeButtonLabelId > 0)
			{
				builder.setNegativeButton(negativeButtonLabelId, negativeButtonListener);
			}
			builder.setCancelable(cancelabe);
			// Set even when null, which leaves no cancel callback.
			builder.setOnCancelListener(onCancelListener);
		}
		return builder;
	}
	
	public static void showDialogWithListeners(Activity activity, int message, String titulo, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener)
	{
		// The int argument is used as the title resource and the string as the body text. Passing
		// false means no Cancel button is added.
		showDialogWithCancel(activity, message, titulo, false, onClickListener, onCancelListener);
	}
	
	public static void showDialogWithCancel(Activity activity, int titleId, String message, boolean cancel, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnCancelListener onCancelListener)
	{
		if (activity != null)
		{
			String title = activity.getString(titleId);
			// The cancel flag only adds a Cancel button with no listener. The dialog itself is
			// always cancelable here.
			AlertDialog.Builder builder = DialogHelper.buildDialog(activity, title, message, ScreenUtils.getDialogIcon(activity.getApplicationContext()), R.string.dialog_button_ok, onPositiveListener, cancel ? R.string.dialog_button_cancel : -1, null, true, onCancelListener);
			DialogHelper.showDialogOnUiThread(builder, activity);
		}
	}

	public static void showDialogByResource(Activity activity, int titleId, int messageId)
	{
		// Activity must be non-null, since it is dereferenced here before any later null check.
		showDialogWithFlag(activity, titleId, activity.getApplicationContext().getString(messageId), false);
	}

	public static void showDialogWithFlag(Activity activity, int title, String message, boolean cancel)
	{
		// Here cancel is passed down to setCancelable, not used to add a Cancel button as in
		// showDialogWithCancel.
		showDialogWithButton(activity, title, message, R.string.dialog_button_ok, null, cancel);
	}
	
	public static void showDialogWithButton(Activity activity, int title, String message, int btnOKMessage, final DialogInterface.OnClickListener okClickListener,  boolean cancel)
	{
		// Activity must be non-null, since it is dereferenced to resolve the icon.
		showDialogWithTitleRes(activity, ScreenUtils.getDialogIcon(activity.getApplicationContext()), title, message, btnOKMessage, okClickListener, cancel);
	}
	
	public static void showDialogWithTitleRes(Activity activity, int iconResource, int titleResource, String message, int buttonTextResource, final DialogInterface.OnClickListener onClickListener, boolean cancel)
	{
		if (activity != null)
		{
			String title = activity.getString(titleResource);
			AlertDialog.Builder builder = DialogHelper.buildDialog(activity, title, message, iconResource, buttonTextResource, onClickListener, -1, null, cancel, null);
			DialogHelper.showDialogOnUiThread(builder, activity);
		}
	}

	public static void showRetryDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onRetryListener, DialogInterface.OnClickListener onCancelListener, DialogInterface.OnCancelListener onCancelListenerEvent) 
	{
		// Retry is the positive button and Cancel the negative one. onCancelListener handles a
		// Cancel click, while onCancelListenerEvent fires when the dialog is dismissed by back or
		// an outside touch. Activity must be non-null here.
		AlertDialog.Builder builder = buildDialog(activity, title, message, ScreenUtils.getDialogIcon(activity.getApplicationContext()), R.string.dialog_button_retry, onRetryListener, R.string.dialog_button_cancel, onCancelListener, true, onCancelListenerEvent);
		showDialogOnUiThread(builder, activity);
	}

	public static void showDialogOnUiThread(final AlertDialog.Builder builder, final Activity activity) 
	{
		if (builder != null && activity != null)
		{
			// runOnUiThread runs the task at once when already on the UI thread and posts it
			// otherwise. A null builder or activity is ignored without any message.
			activity.runOnUiThread(new DialogShowTask(builder));
		}
	}
	
	public static void showErrorDialog(Activity pParentActivity, ApiException pError)
	{
		// The exception's message becomes the body, so pError must be non-null.
		showDialogWithFlag(pParentActivity, R.string.detail_error_dialog_title, pError.getMessage(), false);
	}
	
	public static void showGenericErrorDialog(Activity pParentActivity)
	{
		// The body text comes from a fixed string resource under the login error title.
		showDialogWithFlag(pParentActivity, R.string.login_error_dialog_title, pParentActivity.getApplicationContext().getString(R.string.generic_error_message), false);
	}
	
	public static void showConnectionErrorDialog(Activity pParentActivity)
	{
		showDialogWithFlag(pParentActivity, R.string.login_error_dialog_title, pParentActivity.getApplicationContext().getString(R.string.dialog_connection_text), false);
	}
}
