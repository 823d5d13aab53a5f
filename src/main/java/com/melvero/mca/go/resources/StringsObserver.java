/*
 * Receives the end of the update pipeline that StringsLoader.init starts. A value or completion
 * needs no work. An error is sent as an analytics event with its message and device details, and
 * then the in-memory tables are rebuilt from the stored strings.xml.
 */
package com.melvero.mca.go.resources;

import android.content.Context;
import android.os.Build;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.actions.AnalyticsEventType;

import java.io.IOException;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

final class StringsObserver extends io.reactivex.observers.DisposableObserver<Boolean> {
    final Context context;

    StringsObserver(Context c) {
        this.context = c;
    }

    @Override
    public final void onNext(Boolean isSuccess) {
        // debug text, built but not logged
        new StringBuilder(" next: ").append(isSuccess);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable ex) {
        // debug text, built but not logged
        new StringBuilder(" error ").append(ex.getMessage());
        GVPConfiguration config = GVPClient.getConfiguration();
        WeakHashMap<String, String> params = new WeakHashMap();
        // The message is the semicolon-joined code, URL and detail built by the fetchers, for
        // example ERROR_DOWNLOAD, the URL and UnknownHostException.
        params.put("ERRORMESSAGE", ex.getMessage().toString());
        if (config != null) {
            params.put("DEVICEMANUFACTURER", config.manufacturer);
            params.put("DEVICEMODEL", config.model);
        }

        params.put("DEVICEOPERATINGSYSTEM", "Android " + Build.VERSION.RELEASE);
        params.put("CLIENTVERSION", "Sample Player 6.1.1.1610.0");

        AnalyticsTracker.trackEvent(context, AnalyticsEventType.BROWSE_TEXT_UPDATE_ERROR, params);

        // Clearing drops strings that AndroidStringsFetcher may already have parsed from its
        // temporary file. The move into strings.xml happens only when both downloads succeed, so
        // reloading brings back the previously stored set.
        StringsLoader.clear();
        // local strings are reloaded only while the activity is active and not finishing
        if ((StringsLoader.activityRef.get() != null) && (!StringsLoader.activityRef.get().isFinishing())) {
            try {
                StringsLoader.loadCustomStrings(context, false);
            } catch (XmlPullParserException | IOException e) {
                StringsLoader.clear();
                StringsLoader.saveVersion(-1);
            } catch (Throwable t) {
                StringsLoader.clear();
                StringsLoader.saveVersion(-1);
                // Other throwables also reset the tables and the version before they are rethrown.
                throw t;
            }
        }
    }
}
