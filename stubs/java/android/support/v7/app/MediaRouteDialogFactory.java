package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for mediarouter's dialog factory: the chooser dialog, shown while no route is connected
 * (it lists no devices, as the cast stand-in finds none), and the controller dialog of a connected
 * route.
 */
public class MediaRouteDialogFactory {

    public Dialog onCreateChooserDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("Cast to")
                .setMessage("No devices found")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public MediaRouteControllerDialog onCreateControllerDialog(Context context) {
        return new MediaRouteControllerDialog(context);
    }
}
