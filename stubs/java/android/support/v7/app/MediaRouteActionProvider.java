package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

/**
 * Stand-in for mediarouter's action provider: the menu item's action view is a MediaRouteButton
 * using the given dialog factory.
 */
public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();
    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        dialogFactory = factory;
        if (button != null) {
            button.setDialogFactory(factory);
        }
    }

    @Override
    public View onCreateActionView() {
        button = new MediaRouteButton(getContext());
        button.setDialogFactory(dialogFactory);
        return button;
    }
}
