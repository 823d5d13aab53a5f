/*
 * Runs a navigation request from the page on the UI thread: SHOW_POP_UP opens an info dialog with
 * the trimmed title and body, and OPEN_EXTERNAL_URL passes the trimmed url to
 * AgreementState.postString; other targets are ignored.
 */
package com.melvero.mca.go.webview.fragments;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import org.json.JSONException;
import org.json.JSONObject;

final class NavigationRunnable implements Runnable
{
	final WebviewFragment fragment;
	final JSONObject json;

	NavigationRunnable(WebviewFragment fragment, JSONObject json)
	{
		this.fragment = fragment;
		this.json = json;
	}

	@Override
	public final void run()
	{
		try
		{
			String nav = json.getString("navigation");

			// An unknown name makes valueOf throw IllegalArgumentException and a missing key
			// throws JSONException; both are caught below and the request is dropped.
			switch (NavigationTarget.valueOf(nav))
			{
			case SHOW_POP_UP:
				String title = json.getString("title").trim();
				String body = json.getString("body").trim();

				DialogHelper.showInfoDialog(fragment.getActivity(), title, body);
				break;

			case OPEN_EXTERNAL_URL:
				String url = json.getString("url").trim();

				AgreementState.postString(url);
				break;

			default:
				break;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
	}
}
