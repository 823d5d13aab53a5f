/*
 * Turns a page of resume data into a lookup by movie id and hands it, together with the item list
 * given at construction, to the transactional fragment. Success and failure both end in
 * applyResumeData. A failure passes null, and so does a success whose page or list is missing or
 * empty, so the fragment receives a null map in those cases.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.Iterator;
import java.util.List;

final class ResumeDataLoadCallback extends GvpRequestListener {
    final MyTVTransactionalFragment fragment;
    final List items;

    ResumeDataLoadCallback(MyTVTransactionalFragment fragment, List items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        LongSparseArray resumeByMovie = null;
        GVPPaginatedList page = (GVPPaginatedList)result;
        String tag = MyTVTransactionalFragment.TAG;
        new StringBuilder("[onGvpRequestSuccess]: ").append(items);
        if(page != null && page.list != null && !page.list.isEmpty()) {
            // Sized to the list length, so the array does not need to grow while it is filled.
            resumeByMovie = new LongSparseArray<>(page.list.size());
            Iterator iterator = page.list.iterator();

            while(iterator.hasNext()) {
                ResumeData data = (ResumeData)iterator.next();
                // Keyed by movieId; if two entries share a movie id, the later one replaces the
                // earlier one.
                resumeByMovie.put(data.movieId, data);
            }
        }

        MyTVTransactionalFragment.applyResumeData(fragment, resumeByMovie, items);
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = MyTVTransactionalFragment.TAG;
        MyTVTransactionalFragment.applyResumeData(fragment, null, items);
    }
}
