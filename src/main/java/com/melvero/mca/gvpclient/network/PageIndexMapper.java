package com.melvero.mca.gvpclient.network;

import com.melvero.mca.gvpclient.request.paged.ItaasConstants;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns an item count into the start offsets of its pages: 45 items with a page size of 20 give
 * 0, 20 and 40.
 */
final class PageIndexMapper implements Function<Integer, ObservableSource<Integer>> {

    @Override
    public final ObservableSource<Integer> apply(Integer count) {
        List<Integer> offsets = new ArrayList<>();
        for (int offset = 0; offset < count; offset += ItaasConstants.PAGE_SIZE) {
            offsets.add(offset);
        }
        return Observable.fromIterable(offsets);
    }
}
