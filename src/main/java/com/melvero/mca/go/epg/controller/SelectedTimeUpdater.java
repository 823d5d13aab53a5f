package com.melvero.mca.go.epg.controller;

/**
 * Applies the time chosen last, once the delay of setSelectedTime has passed.
 */
final class SelectedTimeUpdater implements Runnable
{
    final EPGController controller;
    final boolean fromClick;


    SelectedTimeUpdater( EPGController controller, boolean fromClick )
    {
        this.controller = controller;
        this.fromClick = fromClick;
    }


    @Override
    public final void run()
    {
        controller.busy = false;
        controller.updateSelectedTime( controller.timestamp, fromClick );
    }
}
