/*
 * Downloads the Android strings XML from the given base URL, writes it to a private temporary file
 * and parses that file into StringsLoader's shared tables. It serves as the deferred Android
 * source of the update zip in VersionCheckFunction. On success it emits the temporary file name.
 * On failure it emits a Throwable whose message is a code, the URL and a detail cut to 30
 * characters, joined by semicolons.
 */
package com.melvero.mca.go.resources;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

final class AndroidStringsFetcher implements Callable<ObservableSource<? extends String>> {
    final String baseUrl;
    final Context context;

    AndroidStringsFetcher(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
        this.context = context;
    }

    @Override
    public final ObservableSource<? extends String> call() {
        return fetchAndroidStrings();
    }

    private ObservableSource<? extends String> fetchAndroidStrings() {
        String err = "";
        String body = null;
        String url = baseUrl + "android/strings.xml";
        try {
            // Until init has built the client, no request is sent and body stays null, so
            // writeFile below returns false and the result is ERROR_STORE_IN_LOCAL.
            if (StringsLoader.httpClient != null) {
                Request request = new Request.Builder()
                        .header("User-Agent", "v6.1.1 20181115T123114(" + Version.userAgent() + ")")
                        .url(url)
                        .build();

                Response response = FirebasePerfOkHttpClient.execute(StringsLoader.httpClient.newCall(request));

                // Only codes above 400 are rejected; any other response body is stored as it is.
                if (response.code() > 400) {
                    response.close();
                    throw new IOException("Request error: code = " + response.code());
                }
                body = response.body().string();
                response.body().close();
            }

        } catch (IOException e) {
            return Observable.error(new Throwable("ERROR_PARSING" + ";" + url + ";"
                    + (e.getClass().getSimpleName().substring(0, Math.min(e.getClass().getSimpleName().length(), 30)))));
        }

        if (StringsLoader.writeFile(context, "_tmp_strings.xml", body)) {
            boolean done = false;
            try {
                // This replaces the in-memory tables with the downloaded strings at once; the call
                // returns true or throws, so done stays false only after an exception.
                done = StringsLoader.loadCustomStrings(context, true);
            } catch (Exception e) {
                err = "Parse XML Error: " + e.getClass().getSimpleName();
            } catch (Throwable t) {
                // reported below with an empty message
            }
            if (done) {
                return Observable.just("_tmp_strings.xml");
            } else {
                StringsLoader.clear();
                StringsLoader.saveVersion(-1);
                // Example: an XmlPullParserException makes err "Parse XML Error:
                // XmlPullParserException" (39 characters), cut to "Parse XML Error:
                // XmlPullParser"; a Throwable that is not an Exception leaves err empty, so the
                // message ends right after the URL and its semicolon.
                return Observable.error(new Throwable("ERROR_PARSING" + ";" + url + ";" + err.substring(0, Math.min(err.length(), 30))));
            }
        } else {
            err = "Error storing local";
            return Observable.error(new Throwable("ERROR_STORE_IN_LOCAL" + ";" + url + ";" + err.substring(0, Math.min(err.length(), 30))));
        }
    }
}
