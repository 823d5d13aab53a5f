/*
 * Creates a WebView with DOM storage and an app cache in cacheDir, attaches PageLoadClient and
 * ConsoleLogClient, appends the app version to the user agent and loads url. The WebView is
 * neither returned nor kept, so the caller learns that loading has finished only through the
 * listener.
 */
package com.melvero.mca.go.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvero.mca.go.common.activities.callbacks.ActivityCallback;
import com.melvero.mca.gvpclient.GVPSpiceService;

import java.io.File;

public class WebViewHelper {
	
	public static final String TAG = "c";

	public static void loadWebView(Context context, File cacheDir, String url, ActivityCallback listener) {
		
		WebView webView = new WebView(context);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setAppCacheEnabled(true);
		// cacheDir must not be null, since its path is read here.
		webSettings.setAppCachePath(cacheDir.getAbsolutePath());

		webView.setWebViewClient(new PageLoadClient(listener));
		webView.setWebChromeClient(new ConsoleLogClient());


		// Runs before the user agent is changed below, so its text holds the unmodified agent.
		describeWebView(context, webView);


		String versionName = GVPSpiceService.getVersionName();
		String userAgent = webView.getSettings().getUserAgentString();
		// Example: an agent UA and a versionName V give "UA [V]".
		webView.getSettings().setUserAgentString(userAgent + " [" + versionName + "]");

		webView.loadUrl(url);
	}
	
	/**
	 * Builds text with the installed system WebView package's version name and code, or a
	 * not-found line, followed by the current user agent.
	 */
	private static String describeWebView( Context context, WebView webView ) {
		StringBuilder sb = new StringBuilder();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo( "com.google.android.webview", 0 );
			sb.append( "version name: " + pi.versionName );
			sb.append( "\n" );
			sb.append( "version code: " + pi.versionCode );
		} catch (PackageManager.NameNotFoundException e) {
			sb.append( "Android System WebView is not found" );
		}
		
		sb.append( "\n" );
		sb.append( "User-Agent="+webView.getSettings().getUserAgentString());
		
		return sb.toString();
	}
}
