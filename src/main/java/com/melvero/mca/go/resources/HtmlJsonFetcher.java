/*
 * Downloads the mobile JSON texts from the given base URL, writes them to a private temporary file
 * and checks that they parse as a non-empty JSON object. It serves as the deferred HTML source of
 * the update zip in VersionCheckFunction. On success it emits the temporary file name. On failure
 * it emits a Throwable whose message is a code, the URL and a detail of at most 30 characters,
 * joined by semicolons.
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

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

final class HtmlJsonFetcher implements Callable<ObservableSource<? extends String>> {
    final String baseUrl;
    final Context context;

    HtmlJsonFetcher(String baseUrl, Context context) {
        this.baseUrl = baseUrl;
        this.context = context;
    }

    @Override
    public final ObservableSource<? extends String> call() {
        return fetchHtmlJson();
    }

    private ObservableSource<? extends String> fetchHtmlJson() {
        String err = "";
        String body = null;
        String html = baseUrl + "html/mobile.json";
        try {
            if (StringsLoader.httpClient != null) {
                Request request = new Request.Builder()
                        .header("User-Agent", "v6.1.1 20181115T123114(" + Version.userAgent() + ")")
                        .url(html)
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
            // Each percent sign is stored as %25, so "50%" is saved and parsed as "50%25";
            // readMobileJson later hands out the text in this form.
            body = body.replaceAll("%", "%25");
        } catch (IOException e) {
            return Observable.error(new Throwable("ERROR_DOWNLOAD" + ";" + html + ";" + (e.getClass().getSimpleName().
                    substring(0, Math.min(e.getClass().getSimpleName().length(), 30)))));
        }
        // The file is written before the JSON check, so content that fails the check below still
        // stays on disk under the temporary name.
        if (StringsLoader.writeFile(context, "_tmp_mobile.json", body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                // An empty object such as {} counts as a failure with the detail "Error parsing
                // json", which at 18 characters is not cut.
                if (jsonObject.length() > 0) {
                    return Observable.just("_tmp_mobile.json");
                } else {
                    err = "Error parsing json";
                    return Observable.error(new Throwable("ERROR_PARSING" + ";" + html + ";"
                            + err.substring(0, Math.min(err.length(), 30))));

                }
            } catch (JSONException e) {
                // Example: malformed text gives ERROR_PARSING, the URL and JSONException, joined
                // by semicolons.
                return Observable.error(new Throwable("ERROR_PARSING" + ";" + html + ";"
                        + (e.getClass().getSimpleName().substring(0, Math.min(e.getClass().getSimpleName().length(), 30)))));
            }
        } else {
            err = "Error storing local";
            return Observable.error(new Throwable("ERROR_STORE_IN_LOCAL" + ";" + html + ";"
                    + (err.substring(0, Math.min(err.length(), 30)))));
       }
    }
}
