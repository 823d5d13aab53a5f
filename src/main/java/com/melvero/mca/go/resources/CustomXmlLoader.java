/*
 * Loads the stored strings.xml into StringsLoader's tables as the first step of the update
 * pipeline and emits whether that worked.
 */
package com.melvero.mca.go.resources;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

final class CustomXmlLoader implements Callable<ObservableSource<? extends Boolean>> {
    final Context context;

    CustomXmlLoader(Context c) {
        this.context = c;
    }

    private ObservableSource<? extends Boolean> loadCustomXml() {
        boolean isSuccess = false;
        try {
            // A missing file arrives here as an IOException, so a first run still emits false and
            // the pipeline goes on to the version check.
            isSuccess = StringsLoader.loadCustomStrings(context, false);
        } catch (XmlPullParserException e) {
            // debug text, built but not logged
            new StringBuilder("Not posible to read xml custom string!").append(e.getMessage());
        } catch (IOException e) {
            new StringBuilder("No Custom XML Strings Found!").append(e.getMessage());
        } finally {
            // a failed load drops the parsed strings and the stored version
            if (!isSuccess) {
                StringsLoader.clear();
                // With the version at -1, VersionCheckFunction downloads the remote strings
                // whatever version the server reports.
                StringsLoader.saveVersion(-1);
            }
        }

        return Observable.just(isSuccess);

    }


    @Override
    public final ObservableSource<? extends Boolean> call() {
        return loadCustomXml();
    }
}
