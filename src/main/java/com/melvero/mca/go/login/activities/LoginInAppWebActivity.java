/*
 * Hosts a WebView that shows the registration or password recovery page, chosen by the "operation"
 * extra that holds a LoginScreenType name. onCreate sets up the toolbar for that operation, turns
 * on JavaScript and DOM storage, and attaches a web view client and a chrome client built with the
 * JsActionImplLogin actions. It then loads the configured URL. Messages from the page come through
 * a HybridgeBroadcaster that is observed only between onResume and onPause. Each message is passed
 * as a JSONObject to a JsonActionRunnable on the UI thread.
 */
package com.melvero.mca.go.login.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.hybridge.HybridgeBroadcaster;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.login.activities.hybridge.actions.JsActionImplLogin;

import gt.movistar.go.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class LoginInAppWebActivity extends AppCompatActivity implements Observer {

	static final String TAG = "LoginInAppWebActivity";

	private HybridgeBroadcaster hybridgeBroadcaster;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_in_app_web);

		// From the Intent that started this activity, retrieve the operation code...
		LoginScreenType operation = LoginScreenType.valueOf(getIntent().getStringExtra("operation"));

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		if (myToolbar != null) {
			setSupportActionBar(myToolbar);
			// Only the recovery screen gets an up button, handled by WebBackClickListener.
			if (operation == LoginScreenType.REMEMBER_PASSWORD) {
				myToolbar.setNavigationOnClickListener(new WebBackClickListener(this));
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeButtonEnabled(true);
			}

			if (operation == LoginScreenType.REGISTER) {
				NetworkImageView toolbarImage = (NetworkImageView) findViewById(R.id.image_toolbar);
				if (toolbarImage != null) {
					toolbarImage.setVisibility(View.VISIBLE);
					toolbarImage.setImageResource(R.drawable.ic_splash_icon);
	                // The logo is half the toolbar height; for example, a 56 px toolbar gives a 28
	                // px image.
	                int height = (int) (ScreenUtils.getToolbarHeight(getApplicationContext()) * 0.5);
	                toolbarImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
				}
			} else {
				TextView title = (TextView) findViewById(R.id.title_toolbar);
				if (title != null) {
					title.setVisibility(View.VISIBLE);
					title.setText(R.string.login_recover_pass_inapp_navigation_bar_title);
				}
			}
		}

		WebView mWebView = (WebView) findViewById(R.id.webview);

		// Hide the horizontal scroll bar
		mWebView.setHorizontalScrollBarEnabled(false);

		// Tweaks for the settings
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript and DOM storage are needed for the pages and the JavaScript bridge;
        // compatibility mode lets some insecure content load on secure pages.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        try {
			// Any exception from the cookie setting is ignored, so the page still loads.
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
		} catch (Exception ignored) {
		}

		// Appends a fixed app identifier to the WebView's default user agent.
		mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() +
                            " " +
                            "(Movistar TV GT 6.1.1.1610.0 4601010)");

		hybridgeBroadcaster = HybridgeBroadcaster.getInstance(mWebView);

		mWebView.setWebViewClient(new LoginWebViewClient(this, JsActionImplLogin.values()));
		mWebView.setWebChromeClient(new ConsoleWebChromeClient(this, JsActionImplLogin.values()));

		// A null configured URL leaves the WebView without a page.
		String url = "";
		if (operation == LoginScreenType.REGISTER) {
			url = AppConfig2.getUrlRegistration();
        } else if (operation == LoginScreenType.REMEMBER_PASSWORD) {
            url = AppConfig2.getUrlRememberPassword();
        }
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Registered only while resumed, so messages that arrive while the activity is paused are
		// not handled here.
		if (hybridgeBroadcaster != null) {
			hybridgeBroadcaster.addObserver(this);
		}
	}

	@Override
	public void onPause() {

		super.onPause();

		if (hybridgeBroadcaster != null) {
			hybridgeBroadcaster.deleteObserver(this);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// The payload is cast to JSONObject, and JsonActionRunnable handles it on the UI thread
		// whichever thread called update.
		JSONObject jsonData = (JSONObject) data;

		new StringBuilder("[update] data:").append(jsonData.toString());
		runOnUiThread(new JsonActionRunnable(this, jsonData));
	}
}
