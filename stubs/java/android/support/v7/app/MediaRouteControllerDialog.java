package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for mediarouter's controller dialog of a connected route: an alert dialog whose body is
 * the view that onCreateMediaControlView gives.
 */
public class MediaRouteControllerDialog extends AlertDialog {

    public MediaRouteControllerDialog(Context context) {
        super(context);
    }

    /** The media control part of the dialog; none by default. */
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = onCreateMediaControlView(savedInstanceState);
        if (view != null) {
            setView(view);
        }
        super.onCreate(savedInstanceState);
    }
}
