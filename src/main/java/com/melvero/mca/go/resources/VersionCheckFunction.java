package com.melvero.mca.go.resources;

import android.content.Context;

import io.reactivex.b_2;
import io.reactivex.c.e;
import io.reactivex.c_2;
import io.reactivex.d.b.p;
import io.reactivex.d.e.a.ae;

/**
 * Compares the remote version with the stored one to decide whether both string files are
 * downloaded.
 */
final class VersionCheckFunction implements e<Long, c_2<? extends Boolean>> {
    final String prefix;
    final Context context;

    VersionCheckFunction(String baseUrl, Context context) {
        prefix = baseUrl;
        this.context = context;
    }

    @Override
    public final c_2 a(Long result) {
        long currentVersion = StringsLoader.prefs.getLong("xmlStringsVersion", -1);
        // debug text, built but not logged
        new StringBuilder("Custom strings version in device: ").append(currentVersion)
                .append(", remote strings version: ").append(result);
        // -1 means no valid local copy (never stored, or reset after a failure), so a download
        // always follows. For example, local 5 and remote 7 downloads; remote 5 does not.
        if (currentVersion == -1 || currentVersion < result) {
            new StringBuilder("Should download strings: current version is ").append(currentVersion)
                    .append(", new one is ").append(result);

            // Each fetcher appends its own path, e.g. i18n/android/strings.xml and
            // i18n/html/mobile.json.
            String baseUrl = this.prefix + "i18n/";

            // both files are downloaded and zipped; the zipper yields the observable with the final result
            b_2 htmlSource = b_2.a(new HtmlJsonFetcher(baseUrl, context));
            b_2 androidSource = b_2.a(new AndroidStringsFetcher(baseUrl, context));
            ZipResultsFunction zipper = new ZipResultsFunction(this, result);
            p.a(htmlSource, "source1 is null");
            p.a(androidSource, "source2 is null");
            e zipFunction = io.reactivex.d.b.a_2.a(zipper);
            int bufferSize = io.reactivex.a_2.a();
            c_2[] sources = {htmlSource, androidSource};
            p.a(zipFunction, "zipper is null");
            p.a(bufferSize, "bufferSize");
            return io.reactivex.f.a_2.a(new ae(sources, zipFunction, bufferSize)).a(new SingleCastFunction(this));
        } else {
            return io.reactivex.f.a_2.a(io.reactivex.d.e.a.h.a);

        }

    }
}
