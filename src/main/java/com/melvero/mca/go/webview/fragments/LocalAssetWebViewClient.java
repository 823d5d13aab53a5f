/*
 * WebView client that serves font requests marked with local_asset from the app's fonts asset
 * folder and otherwise returns whatever its base client intercepts.
 */
package com.melvero.mca.go.webview.fragments;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.webview.resource.ResourceType;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Custom {@link android.webkit.WebViewClient} which interprets calls for local assets.
 */
final class LocalAssetWebViewClient extends ErrorAwareWebViewClient
{
	final WebviewFragment fragment2;
    
    LocalAssetWebViewClient(WebviewFragment fragment, JsAction[] actions, JSONObject customData)
	{
		super(fragment, actions, customData);	
		fragment2 = fragment;
	}
    
    /* ==============
     * WebviewClient
     */
    
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        // The base result is the default answer, kept for non-matching URLs, non-font types and
        // parse failures.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
                
        if(url != null && url.contains("local_asset"))
        {
            try
            {
                //We extract the name and the type of the asset for local load
                String assetName = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf("?"));
                // Skips the marker plus one separator character, so for a URL ending in
                // /Roboto.otf?local_asset=font the name is Roboto.otf and the type is font; a URL
                // without a ? after its last / throws StringIndexOutOfBoundsException, caught
                // below.
                String localAssetType = url.substring(url.lastIndexOf("local_asset")+"local_asset".length()+1);
                ResourceType type = ResourceType.fromValue(localAssetType);

                // Only FONT is served locally; IMG and UNKNOWN keep the base response.
                switch(type)
                {
                    case FONT:
                    	String asset = "fonts/".concat(String.valueOf(assetName));

                        response = new WebResourceResponse("font/opentype", "UTF8",
                                fragment2.getActivity().getApplicationContext().getAssets().open(asset));
                        break;
                    default:
                        break;
                }
            }
            catch (IOException | StringIndexOutOfBoundsException e)
            {
                // On a missing asset or malformed URL the trace is printed and the base response
                // is returned.
                e.printStackTrace();
            }
        }
    
        return response;
    }
}
