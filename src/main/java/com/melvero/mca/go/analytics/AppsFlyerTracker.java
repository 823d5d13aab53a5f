package com.melvero.mca.go.analytics;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.ak;
import com.appsflyer.az;
import com.appsflyer.bj;
import com.appsflyer.j;
import com.appsflyer.l;
import com.appsflyer.r;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.user.UserManager;

import java.util.WeakHashMap;

/**
 * AppsFlyerTracker class to encapsulate the initialization and send of events to
 * AppsFlyer API
 *
 */
public class AppsFlyerTracker {

	static final String TAG = "f";

	/**
	 * Fetch the user info to set the AppsFlyer user id.
	 *
	 * @param application the application
	 */
	public static void initUser(Application application) {
        // Get the user info
        UserManager.getInstance(application).fetchUser(new UserInfoCallback());
    }
		
	/**
	 * Initialize AppsFlyer with the given dev key, start the tracking and track the AppsFlyer id.
	 *
	 * @param application the application
	 * @param devKey2 the AppsFlyer dev key
	 */
	public static void startTracking(Application application, String devKey2) {
	    
	    // Set the DevKey
	    j.a().a(devKey2, application);
	    
	    // Set the IMEI
	    j imeiTarget = j.a();
	    // The device id is both passed to bj and stored in field h of the shared j instance.
	    String imei = AppConfig2.getDeviceId(application);
	    bj.a().a("setImeiData", imei);
	    imeiTarget.h = imei;
        
		// This runs after the dev key is set above. If j's flag is false, it only logs an error.
		startTrackingIfInitialised(application);
	    
	    // Track the AppsFlyer id
	    WeakHashMap<String, String> eventValue = new WeakHashMap<String, String>();
	    // The AppsFlyer id is forwarded as an APPSFLYER analytics event.
	    eventValue.put("APPS_FLYER_ID", j.a().c(application));
		AnalyticsTracker.trackEvent(application, AnalyticsEventType.APPSFLYER, eventValue);
    }
    
    /**
	 * Start AppsFlyer tracking.
	 * 
	 * @param application The application
	 */
	private static void startTrackingIfInitialised(Application application) {
		
		j afEvent = j.a();
		
		if(!afEvent.j) {
        	com.appsflyer.d.f("ERROR: AppsFlyer SDK is not initialized! The API call 'startTracking(Application)' must be called after the 'init(String, AppsFlyerConversionListener)' API method, which should be called on the Application's onCreate.");
        } else {
        	
            bj.a().a("startTracking", new String[]{null});
            
            com.appsflyer.d.e(String.format("Starting AppsFlyer Tracking: (v%s.%s)", "4.8.15", "395"));
		    com.appsflyer.d.e("Build Number: " + "395");
            
            r.a().b(application.getApplicationContext());
            
            // Set dev key
            if (!TextUtils.isEmpty((String) null)) {
                r.a().a("AppsFlyerKey", (String) null);
                ak.a((String) null);
            } else if (TextUtils.isEmpty(r.a().a("AppsFlyerKey"))) {
            	com.appsflyer.d.f("ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key either in the 'init' API method (should be called on Application's onCreate),or in the startTracking API method (should be called on Activity's onCreate).");
            	return;
            }
            
            r.a().b(application.getApplicationContext());
            
            // Register the activity lifecycle callbacks where necessary
            if (Build.VERSION.SDK_INT >= 14) {
            	
            	// Callbacks are registered only while g_3 is still null, so repeated calls do not
            	// register them twice.
            	if (Build.VERSION.SDK_INT >= 14 &&  afEvent.g_3 == null) {
                    az.a();
                    afEvent.g_3 = new l(afEvent);
                    
                    az.b().b = afEvent.g_3;
                    
                    if (Build.VERSION.SDK_INT >= 14) {
                        application.registerActivityLifecycleCallbacks(az.a);
                    }
                }
            	
            } else {

            	// If device on non-supported Android version then send the TrackEvent immediately
                com.appsflyer.d.e("SDK<14 call trackEvent manually");
                com.appsflyer.d.e("onBecameForeground");
                // Below API 14 there are no activity lifecycle callbacks, so the foreground event
                // is sent at once with the current time.
                j.f_3.d_3 = System.currentTimeMillis();
                j.f_3.a(application);
                com.appsflyer.d.a();
            }
            
        }
	}
	
}
