/*
 * Observer that turns each emitted start offset into one page of the channel list and passes that
 * slice to ProgramsUpdater.updatePrograms; completion and errors do nothing.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.request.paged.ItaasConstants;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

final class PageObserver extends DisposableObserver {
    PageObserver(ProgramsUpdater programsUpdater, List channels) {
        this.owner = programsUpdater;
        this.channels = channels;
    }

    final ProgramsUpdater owner;

    final List channels;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object count) {
        Integer obj = (Integer) count;

        // The end is clamped to the list size. For example, with 45 channels, offset 40 and a page
        // size of 10, the slice is 40 to 45.
        int last = Math.min(this.channels.size(), obj.intValue() + ItaasConstants.PAGE_SIZE);

        // subList returns a view of channels, not a copy, and an offset beyond the list size
        // throws.
        List subChannels = this.channels.subList(obj.intValue(), last);

        this.owner.updatePrograms(subChannels);
    }

    @Override
    public final void onError(Throwable arg2) {
    }
}
