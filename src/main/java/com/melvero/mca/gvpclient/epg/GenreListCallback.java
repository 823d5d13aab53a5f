/*
 * Fills GenreCache.genresById from a genre response, keyed by each genre's parsed pid with its
 * title as the value. An absent or empty list leaves the old map in place. Failures are ignored,
 * so the cache stays unloaded and a later loadAllGenres retries.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ParamUtils;

final class GenreListCallback extends GvpRequestListener<GVPPaginatedList<ItaasGenre>>
{
    @Override
    public final void onGvpRequestSuccess(GVPPaginatedList<ItaasGenre> data)
    {
        if (data.list != null && data.list.size() > 0)
        {
            // A fresh map sized to the response replaces the old one wholesale. With duplicate
            // pids, the later put overwrites the earlier title.
            GenreCache.genresById = new LongSparseArray<String>(data.list.size());
            for (ItaasGenre g : data.list)
            {
                long lGenreId = ParamUtils.parseId(g.pid);
                GenreCache.genresById.put(lGenreId, g.title);
            }
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException e)
    {
    }
}
