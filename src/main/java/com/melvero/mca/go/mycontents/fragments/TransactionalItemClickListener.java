/*
 * Handles a tap on a rented item. It looks up the item in the fragment's adapter by position,
 * tells the fragment about the selection, and then posts the item for VoD navigation.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.mycontents.adapters.RentedItemAdapter;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;

final class TransactionalItemClickListener implements AdapterView.OnItemClickListener {
    final MyTVTransactionalFragment fragment;

    TransactionalItemClickListener(MyTVTransactionalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RentedItemAdapter itemAdapter = fragment.adapter;
        Object item = null;
        // The item stays null when the list is null or empty, or when position is outside it.
        if(position >= 0 && itemAdapter.items != null && !itemAdapter.items.isEmpty() && position < itemAdapter.items.size()) {
            item = (RentedItem)itemAdapter.items.get(position);
        }

        // onItemSelected runs before the null check, so the fragment is told even when the
        // position matched no item, and in that case it receives null.
        fragment.onItemSelected((RentedItem) item);
        if (item == null) {
            return;
        }
        // The item's own track id is passed, together with AnalyticsTracker.NONE, the UNKNOWN
        // event and content types, and -1.
        ContentNavigator.postVoDItemSelected((RentedItem) item, ((RentedItem) item).getTrackID(), AnalyticsTracker.NONE, AnalyticsEventType.UNKNOWN, -1, ContentType.UNKNOWN);
    }
}
