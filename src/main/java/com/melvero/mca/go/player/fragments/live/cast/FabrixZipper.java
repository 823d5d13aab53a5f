package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.model.interfaces.Video;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the restart streams built in parallel into one list, in the order of the CDN streams.
 */
final class FabrixZipper implements Function<Object[], List<Video>> {
    final LivePlayerPresenter presenter;

    FabrixZipper(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final List<Video> apply(Object[] results) {
        List<Video> videos = new ArrayList<Video>(results.length);
        for (Object result : results) {
            videos.add((Video) result);
        }
        return videos;
    }
}
