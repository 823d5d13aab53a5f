/*
 * Hosts a WebView that loads the configured web app, guards the load with a timeout and relays
 * bridge messages between page and native code. onCreateView builds the WebView, broadcaster,
 * handler and timeout runnable; onResume registers the fragment as observer and calls loadUrl,
 * which attaches fresh clients, loads the base URL and posts the timeout. The page ends the load
 * by sending uncloak through update, which runs UncloakRunnable; a timeout, load error or missing
 * network leads to showError instead. The listener, runnable and client classes call back into its
 * package-private fields and methods.
 */
package com.melvero.mca.go.webview.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvero.hybridge.HybridgeBroadcaster;
import com.melvero.hybridge.HybridgeConst;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.resources.StringsLoader;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.go.webview.actions.WebViewAction;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;

import gt.movistar.go.R;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment which shows the requested view from the web server
 */
public class WebviewFragment extends BaseFragment implements ActivityLifecycleListener, Observer
{

    // === Constants and attributes ===
    // ================================

    /** Debugging TAG */
    static final String TAG = WebviewFragment.class.getSimpleName();


    /**
     * Screen target read from the arguments in onCreate; stays HOME when there are none.
     */
    private NavigationTarget navigation = NavigationTarget.HOME;
    /**
     * Set true only by UncloakRunnable when the page sends uncloak; cleared by showError and
     * whenever onCreateView inflates a new layout.
     */
    boolean urlLoaded = false;
    /**
     * True from the start of a load until uncloak or showError; while set, a resumed loadUrl does
     * nothing.
     */
    boolean urlLoading = false;
    /**
     * Records a loadUrl call made while the fragment was not resumed, so onResume can repeat it.
     */
    private boolean loadPending = false;
    /**
     * Set once the page reports READY; only after that are events echoed back to the page, and it
     * is only ever set to true.
     */
    private boolean pageReady = false;


    /**
     * Obtained for the WebView in onCreateView; onResume and onPause add and remove this fragment
     * as its observer, so it must exist before onResume.
     */
    private HybridgeBroadcaster broadcaster;

    /**
     * Created in onCreateView on the calling thread's looper, so the timeout runs on the UI
     * thread.
     */
    Handler handler;
    /**
     * At most one copy is pending, because each post is preceded by removeCallbacks, and uncloak
     * and showError cancel it.
     */
    Runnable loadingRunnable;


    private WebView webView;
    private View loadingView;
    private View errorView;
    // ===   Constructors and life cycle   ===
    // =======================================


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
        	// Assumes the arguments carry a NavigationExtras under extraNav whenever there are
        	// arguments.
        	navigation = ((NavigationExtras) arguments.getParcelable("extraNav")).target;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[onResume]").append(" mNav[").append(navigation).append("] ");
        builder.append("isPendingLoad[").append(loadPending).append("] ");
        builder.append("isUrlLoaded[").append(urlLoaded).append("] ");

        broadcaster.addObserver(this);

        super.onResume();

        // Loads on first resume and replays a load deferred while paused; an already loaded page
        // with nothing pending is left alone.
        if (loadPending || !urlLoaded)
        {
            // Cleared before calling loadUrl so that loadUrl can set it again if the fragment
            // still is not resumed.
            loadPending = false;
            loadUrl();
        }
    }

	/**
	 * Not resumed sets loadPending; a load in progress or no activity does nothing; no URL or no
	 * network shows the error; a loaded page only hides the loading view; otherwise fresh clients
	 * are attached, the URL loaded and the timeout posted.
	 */
	public final void loadUrl()
	{
		boolean isVisible = isVisible();
		StringBuilder builder = new StringBuilder();
		builder.append("[loadUrl]").append(" mNav[").append(navigation).append("] ");
		builder.append("isVisible[").append(isVisible).append("]")
			.append("\u00a0isUrlLoaded[").append(urlLoaded).append("]")
			.append("\u00a0isUrlLoading[").append(urlLoading).append("]")
			.append("\u00a0isResumed[").append(isResumed()).append("] ");
		builder.append("isPendingLoad[").append(loadPending).append("]");
		
		if (!isResumed())
		{
			loadPending = true;
			return;
		}
		else if (!urlLoading && getActivity() != null)
		{	
			final String url = buildPageUrl();
			
			if (url != null && BaseActivity.isNetworkConnected())
			{
				if (!urlLoaded)
				{
					setLoadingVisible(true);
					urlLoading = true;

					try
					{
						// New clients are built on each load so they carry freshly built custom
						// data.
						webView.setWebViewClient(createWebViewClient());
						webView.setWebChromeClient(createChromeClient());
						webView.loadUrl(url);
						
						// Removing first keeps a single timeout pending; with the 15000 ms
						// default, the timeout fires 15 seconds later unless uncloak cancels it.
						handler.removeCallbacks(loadingRunnable);
						handler.postDelayed(loadingRunnable, getLoadTimeout());
					}
					catch (NullPointerException ex)
					{
						// A NullPointerException during setup ends in the error view, which also
						// resets the loading flags.
						showError();
					}
				}
				else
				{
					setLoadingVisible(false);
				}
			}
			else
				showError();
		}		
	}

	/**
	 * Returns null without an activity, which loadUrl treats like a network failure and shows the
	 * error.
	 */
	private String buildPageUrl()
	{
		String url;

		Activity activity = getActivity();
		if (activity == null)
			return null;

		AppConfig2 appConfig = AppConfig2.getInstance();

		// The URL is the configured base URL for this activity as is; nothing is appended.
		StringBuilder sb = new StringBuilder(appConfig.getBaseUrl(activity));
		
		url = sb.toString();
		new StringBuilder().append("HTML5 URL=").append(url);
		
        return url;
	}

	/**
	 * Clearing both flags lets the next loadUrl start over; handler is null until onCreateView
	 * creates it.
	 */
	final void showError()
	{
		urlLoading = false;
		urlLoaded = false;
		errorView.setVisibility(View.VISIBLE);
		setLoadingVisible(false); //Hide the loading screen
		if (handler != null)
		{
			handler.removeCallbacks(loadingRunnable);
		}
	}

	final void setLoadingVisible(boolean isVisible)
	{
		loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The returned client serves local font assets and passes this fragment's custom data to the
	 * bridge.
	 */
	private ErrorAwareWebViewClient createWebViewClient()
	{
		return new LocalAssetWebViewClient(this, WebViewAction.values(), buildCustomData());
	}

	private ConsoleChromeClient createChromeClient()
   	{
   		return new ConsoleChromeClient(this, WebViewAction.values());
   	}
	
	/**
	 * Returns milliseconds: 15000 unless the configuration for this device type gives a positive
	 * value, so 20000 is used as is while 0 or -1 keeps 15000. Expects an attached activity, which
	 * loadUrl has checked.
	 */
	private long getLoadTimeout()
	{
		long loadTimeout = 15000l;
		
		Context context = getActivity().getApplicationContext();
		if (context != null)
		{
			// Only a positive configured timeout replaces the default one
			long configuredTimeout = AppConfig2.getInstance().getLoadTimeout(ScreenUtils.getDeviceType(context));
			if (configuredTimeout > 0L)
				loadTimeout = configuredTimeout;
		}
		
		return loadTimeout;
	}

	/**
	 * Builds the bridge payload with screen, uniapi, itaas, keyValues, context and i18n objects;
	 * it returns null when there is no session or activity, or when any JSON step throws.
	 */
	private JSONObject buildCustomData()
	{
		JSONObject screen = new JSONObject();
		JSONObject uniapi = new JSONObject();
		JSONObject itaas = new JSONObject();
		JSONObject context = new JSONObject();
		JSONObject data = new JSONObject();
		
		try
		{
			String id = "";
			
			// The switch has only a default branch, so every target sends the same screen id.
			switch (navigation)
			{
			default:
				break;
			}
			
			screen.put("id", id);
			new StringBuilder().append("[Hybridge] WebView URL: ").append(screen);
			
			GvpSession session = GVPClient.getSession();
			Activity activity = getActivity();
			if (session == null || activity == null)
			{
				return null;
			}

			GVPConfiguration config = AppConfig2.getInstance().gvpConfiguration;
			uniapi.put("token", session.token.token);
			uniapi.put("expiration", session.token.expiration);
			uniapi.put("deviceType", config.deviceType);
			uniapi.put("consumerKey", config.clientId);
			uniapi.put("consumerSecret", config.sessionKey);
			uniapi.put("instanceId", config.instanceId);				
			uniapi.put("baseURL", config.getApiUrl());	
			uniapi.put("adultFilter", AdultFilterType.NONADULTONLY.value());
			uniapi.put("playType", 1);

			String thumboxUrl = GVPConfiguration.getInstanceSettings().thumbBoxUrl;
			if (thumboxUrl != null)
			{
				thumboxUrl = thumboxUrl.replace("http://", "https://");
				Context context1 = getActivity().getApplicationContext();
				if (AppPreferences.isForceThumboxHttp(context1))
				{
					thumboxUrl = thumboxUrl.replace("https://", "http://");						
				}
			}
			uniapi.put("thumboxURL", thumboxUrl);
			
			itaas.put("baseURL", config.getItaasUrl());	
			itaas.put("useItaas", true);
			
			KeyValues values = GVPConfiguration.getKeyValues();
			String valuesJson = JsonUtils.toPrettyJson(values);
			new StringBuilder().append("[Hybridge] values: ").append(values);
			// Key values are serialized to JSON and parsed back into a JSONObject; a parse failure
			// makes the whole payload null.
			JSONObject keyValues = new JSONObject(valuesJson);
			
			if (getActivity() != null)
			{
				// context gets chromecast data only when peekInstance returns a manager; otherwise
				// it is sent empty.
				CastManager cast = CastManager.peekInstance();
				if (cast != null)
				{
					context.put("chromecast", cast.getMediaCustomData());
				}
			}

			JSONObject i18n = StringsLoader.readMobileJson(getActivity());				
			
			data.put("screen", screen);
			data.put("uniapi", uniapi);
			data.put("itaas", itaas);
			data.put("keyValues", keyValues);
			data.put("context", context);
			data.put("i18n", i18n);
			
		}		
		catch (JSONException e)
		{
			// Any JSONException discards the whole payload rather than sending part of it.
			return null;
		}
		
		new StringBuilder().append("[Hybridge] WebView URL: customData: ").append(data);
		
		return data;
	}
	
    
    @Override
    public void onPause()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("PAUSE ").append("mNav[").append(navigation).append("] ");

        // Stops observing while paused, so update is not called until onResume registers again.
        broadcaster.deleteObserver(this);

        super.onPause();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;

        // A saved viewTag lets a matching view still in the container be reused instead of
        // inflating a new one; tags are the boxed hash code of the WebView, set below.
        if (savedInstanceState != null && savedInstanceState.getInt("viewTag", -1) != -1)
        {
            int viewTag = savedInstanceState.getInt("viewTag");
            if (container != null)
            {
                v = container.findViewWithTag(viewTag);
            }
            if (v != null)
            {
                StringBuilder builder = new StringBuilder();
                builder.append("[onCreateView]").append("\u00a0using existing view!! ").append(viewTag).append("]");
                
            }
        }

        if (v == null)
        {
            v = inflater.inflate(R.layout.fragment_webview, container, false);
            // Only a fresh layout resets urlLoaded; a reused view keeps the flag, so onResume may
            // skip reloading it.
            urlLoaded = false;
        }

        v.setVisibility(View.INVISIBLE);

        webView = (WebView) v.findViewById(R.id.webview);
        v.setTag(webView.hashCode());
        loadingView = v.findViewById(R.id.webview_loading);
        errorView = v.findViewById(R.id.linearlayout_error_page);
        // The whole error page gets this listener, while the retry link inside it gets
        // RetryClickListener below.
        errorView.setOnClickListener(new ErrorPageClickListener(this));

        hideError();

        setLoadingVisible(false);

        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to run its scripts and reach the bridge; DOM storage
        // enables localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        try
        {
            // Any failure here, such as an activity that is not a BaseActivity, is ignored and no
            // cache path is set.
            settings.setAppCachePath(((BaseActivity) getActivity()).getCacheDirectory().getAbsolutePath());
        }
        catch (Exception e)
        {
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Allows some insecure content on secure pages, following WebView's compatibility rules.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        try
        {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        catch (Exception e)
        {
        }

        String str = settings.getUserAgentString();
        str += " (Acme Media 6.1.1.1610.0 4601010)";
        settings.setUserAgentString(str);

        webView.setBackgroundColor(getResources().getColor(R.color.background_fragment));

        broadcaster = HybridgeBroadcaster.getInstance(webView);

        handler = new Handler();
        loadingRunnable = new LoadingTimeoutRunnable(this);

        v.findViewById(R.id.link_error_page).setOnClickListener(new RetryClickListener(this));

        v.setVisibility(View.VISIBLE);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (webView != null)
        {
            // Saves the WebView hash code that onCreateView compares against view tags.
            outState.putInt("viewTag", webView.hashCode());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        if (webView != null)
        {
        	if (getArguments() != null)
        		getArguments().putInt("viewTag", webView.hashCode());
        	try
        	{       
        		String codigo = Integer.toString(webView.hashCode(), 16);
        		new StringBuilder().append("destroy webview code ").append(codigo);
        		setLoadingVisible(false);
        		
        		// Teardown order: bridge released, clients detached so no callbacks reach the
        		// fragment, loading stopped, then the view removed and destroyed; any exception
        		// silently aborts the remaining steps.
        		HybridgeBroadcaster.destroy(webView);
        		
        		webView.setWebViewClient(null);
        		webView.setWebChromeClient(null);
        		webView.clearFormData();
        		webView.stopLoading();
        		webView.freeMemory();

        		// Remove WebView from its parent before destroying it
        		ViewGroup p = (ViewGroup) webView.getParent();
        		p.removeView(webView);

        		webView.destroy();
        		webView = null;
        	}
        	catch (Exception e)
        	{
        	}
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[onDestroy]").append(" mNav[").append(navigation).append("]");
        super.onDestroy();
    }


    final void hideError()
    {
        errorView.setVisibility(View.GONE);
    }


    // === Implementation of Action Callback
    @Override
    public final void onRefreshCancelled()
    {
    }

    @Override
    public final void onRefresh()
    {
    	// Unlike loadUrl, refresh reloads the current page with a fresh client and does not touch
    	// the flags or post a timeout; offline it shows the error.
    	if (webView != null)
    	{
    		if (BaseActivity.isNetworkConnected())
    		{
    			webView.setWebViewClient(createWebViewClient());
    			webView.reload();
    		}
    		else
    		{
    			showError();
    		}
    	}
    }

    /**
     * Observer callback from the broadcaster, ignored when the activity is gone or finishing or
     * data is null. JSON with navigation goes to NavigationRunnable, JSON with event is handled
     * below, and anything else is passed back to the page with fireMessage.
     */
    @Override
    public void update(Observable observable, Object data)
    {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing())
        {
            if (data != null)
            {
                JSONObject json = (JSONObject) data;
                if (json.has("navigation"))
                {
                    // UI work is posted with runOnUiThread so it runs on the main thread whichever
                    // thread calls update.
                    activity.runOnUiThread(new NavigationRunnable(this, json));
                }
                else if (json.has("event"))
                {
                    try
                    {
                        // An unknown event name throws IllegalArgumentException, caught by the
                        // general handler below, so the message is dropped.
                        HybridgeConst.Event event = HybridgeConst.Event.valueOf(json.getString("event"));

                        switch (event)
                        {
                            case READY:
                                // Setting it before the check below means the READY event itself
                                // is forwarded to the page.
                                pageReady = true;
                                break;
                            case MESSAGE:

                                String message = json.getString("action");
                                // uncloak ends the load: UncloakRunnable cancels the timeout, sets
                                // urlLoaded and hides the loading view.
                                if (message.equals("uncloak"))
                                {
                                    activity.runOnUiThread(new UncloakRunnable(this));
                                }
                                else if(message.equals("analytics"))
                                {
                                    Context context = getActivity().getApplicationContext();

                                    JSONObject messageData = json.getJSONObject("data");
                                    JSONObject params = messageData.getJSONObject("params");
                                    Iterator<String> it = params.keys();
                                    // Each param value becomes a string, so 3 becomes "3" and a
                                    // JSON null becomes "null", before the event is tracked with
                                    // its eventType.
                                    WeakHashMap<String, String> contentData = new WeakHashMap<String, String>(params.length());

                                    while(it.hasNext())
                                    {
                                        String key = it.next();
                                        String value = String.valueOf(params.get(key));
                                        contentData.put(key, value);
                                    }

                                    String event_type = messageData.getString("eventType");
                                    AnalyticsEventType type = AnalyticsEventType.fromValue(event_type);
                                    AnalyticsTracker.trackEvent(context, type, contentData);
                                }
                                break;
                            default:
                                break;
                        }

                        // Events received before READY are handled locally but not sent back; from
                        // READY on, each event reaching this point is fired to the page with the
                        // full JSON.
                        if (pageReady && webView != null)
                        {                               
                            broadcaster.fireJavascriptEvent(webView, HybridgeConst.Event.valueOf(json.getString("event")), json);
                        }
                    }
                    catch (JSONException ex)
                    {
                        new StringBuilder().append("Problem with JSON object ").append(ex.getMessage());
                    }
                    catch (Exception ex)
                    {
                        new StringBuilder().append("Problem ").append(ex.getMessage());
                    }
                }
                else if (webView != null)
                {
                    broadcaster.fireMessage(webView, json);
                }

            }
        }
    }

}
