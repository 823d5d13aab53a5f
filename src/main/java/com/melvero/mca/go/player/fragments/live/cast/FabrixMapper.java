/*
 * Wraps each list of restart streams in a fresh NonNullValue holder, so the Rx chain always emits
 * an object and an empty holder can stand for no streams.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.model.interfaces.Video;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Wraps the restart streams for the observer.
 */
final class FabrixMapper implements Function<List<Video>, NonNullValue<List<Video>>> {
    final LivePlayerPresenter presenter;

    FabrixMapper(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final NonNullValue<List<Video>> apply(List<Video> videos) {
        // The list is stored in the holder as it was received.
        NonNullValue<List<Video>> result = new NonNullValue<List<Video>>();
        result.value = videos;
        return result;
    }
}
