package com.melvero.mca.go.cast.dialogs;

import android.content.Context;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteDialogFactory;

import com.melvero.mca.go.cast.dialog.CastControllerDialog;

/**
 * Route dialogs of the cast button: the app's own controller dialog for a connected route.
 */
public class CastDialogFactory extends MediaRouteDialogFactory {

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context) {
        return new CastControllerDialog(context);
    }
}
