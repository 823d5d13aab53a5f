package com.melvero.mca.go.common.dialogs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * SnapHelper for linear layouts that snaps an item to the start edge of the list.
 * The first visible item is picked while at least half of it is still shown,
 * otherwise the next view is selected.
 */
public final class CenterSnapHelper extends LinearSnapHelper
{
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;


    // Called by the RecyclerView to calculate how much farther it has to move the RecyclerView
    // in order to snap to the end result of a fling.
    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView)
    {
        int[] out = new int[2];

        // If the layoutManager can scroll horizontally, get the distance between the
        // view's start and the start of the RecyclerView's content area.
        if (layoutManager.canScrollHorizontally())
        {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        }
        else
        {
            out[0] = 0;
        }

        // If the layoutManager can scroll vertically, get the distance between the
        // view's top and the start of the RecyclerView's content area.
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Only LinearLayoutManager gets the custom snapping; other layout managers use the default
     * LinearSnapHelper behaviour. Horizontal scrolling takes priority when both axes are possible.
     */
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {

            if (layoutManager.canScrollHorizontally())
                return findSnapViewForHelper(layoutManager, getHorizontalHelper(layoutManager));
            else
                return findSnapViewForHelper(layoutManager, getVerticalHelper(layoutManager));
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Returning null means no snap. This happens when nothing is visible or when the last item is
     * already fully shown, so the end of the list is never pulled back.
     */
    private View findSnapViewForHelper(RecyclerView.LayoutManager layoutManager, OrientationHelper helper)
    {
        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;

            int firstVisibleChild = linearLayoutManager.findFirstVisibleItemPosition();

            boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1;

            if (firstVisibleChild != RecyclerView.NO_POSITION && !isLastItem) {

                View child = layoutManager.findViewByPosition(firstVisibleChild);

                // Keep the first visible item while at least half of it is on screen. With a 200
                // px item, an end edge at 120 keeps it (120 >= 100), while an end at 80 moves on
                // to the next item.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child)/2
                        && helper.getDecoratedEnd(child) > 0) {

                    return child;
                } else {

                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            == layoutManager.getItemCount() - 1) {

                        return null;
                    }

                    // The item after the first visible one is assumed to be laid out. If it is
                    // not, findViewByPosition returns null and no snap happens.
                    return layoutManager.findViewByPosition(firstVisibleChild + 1);
                }
            }
            return null;

        } else {
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Measures from the view's start edge to the padded start of the list, not to the centre. A
     * positive value scrolls forward so the view aligns with the start.
     */
    private static int distanceToCenter(View targetView, OrientationHelper helper)
    {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Helpers are created once and reused. The instance therefore assumes it stays attached to the
     * same layout manager.
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager)
    {
        if (horizontalHelper == null)
        {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager)
    {
        if (verticalHelper == null)
        {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
