/*
 * Reports swipes through the live fragment's upselling offers to analytics whenever the first
 * visible page changes. It passes two of the callback's positions and the adapter's current item
 * count.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.scroll.PagingScrollListener;
import com.melvero.mca.go.detail.actions.UpsellingAdapter;

final class UpsellingSwipeListener extends PagingScrollListener
{
    final UpsellingAdapter adapter;
    final LiveDetailFragment fragment;
    
    UpsellingSwipeListener(LiveDetailFragment livedetailfragment, UpsellingAdapter upsellingadapter)
    {
        super();
        fragment = livedetailfragment;
        adapter = upsellingadapter;
    }

    @Override
    public final void onFirstVisibleChanged(int i, int j, int k)
    {
        // The second callback value goes before the first in trackSwipe's arguments, and the count
        // is read fresh on every swipe.
        AnalyticsTracker.trackSwipe(fragment.getActivity(), AnalyticsEventType.BROWSE_DETAIL_UPSELLING_SWIPE, j, i, adapter.getCount());
    }
}
