/*
 * Shows the user's rentals with where the user left each one. The fragment is registered with the
 * shared UserTagCache only between onResume and onPause. When data arrives it signs in a trusted
 * device and hands the rental list to a TransactionalLoadCallback. loadTransactionalItems turns
 * the rentals into one resume-data request. applyResumeData gives the rentals and their resume map
 * to the adapter, so the adapter from onCreateView must exist before it runs. Rentals arrive as a
 * single list, so paging is never used.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.mycontents.adapters.RentedItemAdapter;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.listeners.MyContentsLoadCallback;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.request.media.resume.ResumeDataListRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My TV list of the user's rentals, with where the user left each one.
 */
public class MyTVTransactionalFragment extends MyTVListFragment implements MyContentsLoadCallback {

    public static final String TAG = "MyTVTransactionalFragment";

    RentedItemAdapter adapter;
    /** Loads the rentals. */
    UserTagCache loader;
    /**
     * -1 until onResume registers. The key returned by registerCallback is what onPause hands back
     * to unregister, and each resume replaces it with a fresh one.
     */
    private int callbackKey = -1;

    public static MyTVTransactionalFragment newInstance() {
        return new MyTVTransactionalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache comes from getInstance and is fetched here, before onResume registers with it.
        loader = UserTagCache.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new adapter is built with every view, and applyResumeData writes its results into this
        // field.
        adapter = new RentedItemAdapter(getActivity(), coverWidth(), coverHeight());
        adapter.itemClickListener = new TransactionalItemClickListener(this);
        return inflateList(inflater, container, adapter, R.string.mytv_empty_text, R.string.mytv_action_store,
                new TransactionalChannelClickListener(this), new TransactionalRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed keeps cache results that arrive during a pause away from
        // this fragment's views.
        callbackKey = loader.registerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        loader.unregisterCallback(callbackKey);
    }

    @Override
    public final MyContentsSection getSection() {
        return MyContentsSection.TRANSACTIONAL;
    }

    @Override
    public final void onLoadStarted() {
        setLoading(true);
    }

    @Override
    public final void onDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
        // The items are not shown yet; they travel inside the callback so resume data can be
        // requested once the sign-in completes.
        GVPClient.signInTrustedDevice(getActivity(), new TransactionalLoadCallback(this, items));
    }

    /**
     * Rentals come in one list.
     */
    @Override
    public final void onMoreDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
    }

    @Override
    public final void onReload(MyContentsSection section) {
        // A reload from the cache shows the error state here instead of loading again; reload() is
        // the way to load again.
        showError();
    }

    /**
     * Loads the rentals again.
     */
    final void reload() {
        // Results come back through onLoadStarted and onDataLoaded, but only while this fragment
        // is registered.
        loader.loadTransactional();
    }

    /**
     * The user may watch the rental now, so the next visit synchronises the lists again.
     */
    final void onItemSelected(RentedItem item) {
        // The item itself is not used; resetting the shared cache is all that happens.
        UserTagCache.resetCache();
    }

    /**
     * Asks the backend where the user left each rental.
     */
    static void loadTransactionalItems(MyTVTransactionalFragment fragment, GvpSession session, List items) {
        // Ids are collected in the order of the items. An empty list still sends a request with no
        // ids.
        List<Long> ids = new ArrayList<Long>();
        for (Object item : items) {
            // Every item must be a RentedItem, or this cast throws ClassCastException.
            ids.add(((RentedItem) item).getId());
        }
        // The callback keeps both the fragment and the original items, so the rentals can be shown
        // next to the resume data it receives.
        GVPClient.execute(new ResumeDataListRequest(session, ids), new ResumeDataLoadCallback(fragment, items));
    }

    /**
     * Shows the rentals; resumeByMovie may be null.
     */
    @SuppressWarnings("unchecked")
    static void applyResumeData(MyTVTransactionalFragment fragment, LongSparseArray<ResumeData> resumeByMovie, List items) {
        // Unchecked cast of the raw list; a null resumeByMovie is passed on to the adapter
        // unchanged.
        fragment.adapter.setItems((List<RentedItem>) items, resumeByMovie);
        // The adapter is updated before this check, so an empty result also clears the rows shown
        // before.
        if (items.isEmpty()) {
            fragment.showEmptyState();
        } else {
            fragment.showList();
        }
    }
}
