package com.melvero.mca.go.resources;

import android.content.Context;

import io.reactivex.b_2;
import io.reactivex.c_2;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * First step of the chain. It loads the last promoted strings.xml from app-private storage.
 */
final class CustomXmlLoader implements Callable<c_2<? extends Boolean>> {
    final Context context;

    CustomXmlLoader(Context c) {
        this.context = c;
    }

    /**
     * Parser and I/O failures give false, not an error, so the version check still runs.
     */
    private c_2<? extends Boolean> loadCustomXml() {
        boolean isSuccess = false;
        try {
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
                // A reset to -1 makes VersionCheckFunction download the files again.
                StringsLoader.saveVersion(-1);
            }
        }

        return b_2.a(isSuccess);

    }


    @Override
    public final c_2<? extends Boolean> call() {
        return loadCustomXml();
    }
}
