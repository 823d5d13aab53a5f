/*
 * Supplies the cast framework's options. The receiver application id is read from the app
 * preferences each time options are requested, so it follows whatever value the preferences hold
 * at that moment.
 */
package com.melvero.mca.go.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.melvero.mca.go.settings.AppPreferences;

import java.util.List;

/**
 * Named by the manifest for the cast framework: casting goes to the app's receiver application.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder()
                .setReceiverApplicationId(AppPreferences.getCastAppId(context))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null adds no session providers beyond the framework's own cast session.
        return null;
    }
}
