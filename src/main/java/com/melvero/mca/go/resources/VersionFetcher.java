/*
 * Fetches the remote strings version from i18n/version.json under the base URL as the second step
 * of the update pipeline and emits it as a Long. The Boolean from the local load is ignored, so
 * the request is made whether or not local strings were found. Failures are emitted as Throwables
 * whose message is a code, the URL and a short detail, joined by semicolons.
 */
package com.melvero.mca.go.resources;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Version;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

final class VersionFetcher implements io.reactivex.functions.Function<Boolean, ObservableSource<Long>> {
    final String baseUrl;

    VersionFetcher(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public final ObservableSource<Long> apply(Boolean result) {
        return fetchVersion();
    }

    private ObservableSource<Long> fetchVersion() {
        String body = null;
        String url = baseUrl + "i18n/version.json";
        try {
            // With no client yet, body stays null and the result is the Empty content error below.
            if (StringsLoader.httpClient != null) {
                Request request = new Request.Builder()
                        .header("User-Agent", "v6.1.1 20181115T123114(" + Version.userAgent() + ")")
                        .url(url)
                        .build();

                Response response = FirebasePerfOkHttpClient.execute(StringsLoader.httpClient.newCall(request));

                // Only codes above 400 are rejected.
                if (response.code() > 400) {
                    response.close();
                    throw new IOException("Request error: code = " + response.code());
                }
                body = response.body().string();
                response.body().close();
            }

        } catch (IOException e) {
            return Observable.error(new Throwable("ERROR_DOWNLOAD" + ";" + url
                    + ";"
                    + e.getClass().getSimpleName().substring(0, Math.min(e.getClass().getSimpleName().length(), 30))));
        }
        if (body == null)
            return Observable.error(new Throwable("ERROR_DOWNLOAD" + ";" + url
                    + ";"
                    + "Empty content"));
        else {

            try {
                JSONObject jsonObject = new JSONObject(body);
                // Example: {"version": 12} emits 12; a missing or non-numeric field throws
                // JSONException.
                return Observable.just(jsonObject.getLong("version"));
            } catch (JSONException e) {
                // The detail " Version number JSONException" has 29 characters, so the
                // 30-character cut keeps it whole.
                return Observable.error(new Throwable(
                        "ERROR_PARSING" + ";" + url + ";"
                                + (" Version number " + e.getClass().getSimpleName())
                                .substring(0, Math.min((" Version number " + e.getClass().getSimpleName()).length(), 30))));
            }
        }
    }
}
