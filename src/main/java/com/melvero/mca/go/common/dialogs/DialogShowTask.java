package com.melvero.mca.go.common.dialogs;

import android.app.AlertDialog;

/**
 * A Runnable that shows a prepared AlertDialog builder, so that show() can be run on the UI
 * thread.
 */
final class DialogShowTask implements Runnable
{
	final AlertDialog.Builder builder;

	DialogShowTask(AlertDialog.Builder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void run()
	{
		this.builder.show();
	}
}
