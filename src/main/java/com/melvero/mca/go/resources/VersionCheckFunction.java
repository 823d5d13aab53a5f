/*
 * Compares the remote strings version with the stored one. When an update is needed, it downloads
 * both resource files and combines their results into one Boolean stream.
 */
package com.melvero.mca.go.resources;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class VersionCheckFunction implements Function<Long, ObservableSource<? extends Boolean>> {
    final String prefix;
    final Context context;

    VersionCheckFunction(String baseUrl, Context context) {
        prefix = baseUrl;
        this.context = context;
    }

    @Override
    public final ObservableSource<? extends Boolean> apply(Long result) {
        long currentVersion = StringsLoader.prefs.getLong("xmlStringsVersion", -1);
        // debug text, built but not logged
        new StringBuilder("Custom strings version in device: ").append(currentVersion)
                .append(", remote strings version: ").append(result);
        // Example: stored 3 and remote 5 downloads; stored 5 and remote 5 returns an empty stream,
        // so the observer sees only onComplete; a stored -1 always downloads.
        if (currentVersion == -1 || currentVersion < result) {
            new StringBuilder("Should download strings: current version is ").append(currentVersion)
                    .append(", new one is ").append(result);

            // The fetchers add html/mobile.json and android/strings.xml to this prefix.
            String baseUrl = this.prefix + "i18n/";

            // both files are downloaded and zipped; the zipper yields the observable with the final result
            Observable<String> htmlSource = Observable.defer(new HtmlJsonFetcher(baseUrl, context));
            Observable<String> androidSource = Observable.defer(new AndroidStringsFetcher(baseUrl, context));
            ZipResultsFunction zipper = new ZipResultsFunction(this, result);
            // If either fetcher emits an error, zip passes it on and the zipper never runs, so the
            // new version is not saved.
            return Observable.zip(htmlSource, androidSource, zipper).flatMap(new SingleCastFunction(this));
        } else {
            return Observable.empty();

        }

    }
}
