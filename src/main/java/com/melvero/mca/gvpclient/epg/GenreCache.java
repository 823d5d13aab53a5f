/*
 * Holds a static map from genre id to title that is filled asynchronously. loadAllGenres starts a
 * paginated genre request whose GenreListCallback replaces genresById. The lookup methods turn id
 * strings into Genre objects from that map. Lookups return null until the map is filled, and
 * clearGenres drops the map so the next loadAllGenres fetches again.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.f.b.itaaslists.GenreRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.ArrayList;
import java.util.List;

public class GenreCache
{
    public static final String TAG = "v";
    /**
     * Written by GenreListCallback on the response thread and read here; null or empty both mean
     * not loaded.
     */
    static LongSparseArray<String> genresById;

    public static void loadAllGenres(GVPConfiguration configuration)
    {
        // A request goes out only when the map is absent or empty, so a filled cache is reused
        // until clearGenres runs.
        if (genresById == null || genresById.size() == 0)
        {
            new StringBuilder("[getAllGenresFromItaas] ").append(configuration);
            GenreRequest genreRequest = new GenreRequest(configuration, ItaasConstants.GENRE_TYPE);
            GvpRequestListener<GVPPaginatedList<ItaasGenre>> listener = new GenreListCallback();

            GVPClient.executePaginated(genreRequest, 0, true, listener);
        }
    }

    public static List<Genre> getGenresByIds(List<String> ids)
    {
        List<Genre> genres = null;

        // Returns null, not an empty list, for a null or empty id list or an unloaded cache.
        if (ids != null && !ids.isEmpty() && genresById != null && genresById.size() != 0)
        {
            List<Long> idList = new ArrayList<Long>();
            for (String genreId : ids)
            {
                idList.add(ParamUtils.parseId(genreId));
            }

            genres = buildGenres(idList);
        }

        return genres;
    }

    public static List<Genre> getGenresFromString(String list)
    {
        List<Genre> genreList = null;

        if (list != null && genresById != null && genresById.size() != 0)
        {
            // The whole string is split into ids by ParamUtils.parseIdList before the shared
            // lookup.
            List<Long> idList = ParamUtils.parseIdList(list);

            genreList = buildGenres(idList);
        }

        return genreList;
    }

    private static List<Genre> buildGenres(List<Long> genreIds)
    {
        List<Genre> genreList = null;

        if (genreIds != null && !genreIds.isEmpty() && genresById != null && genresById.size() != 0)
        {
            genreList = new ArrayList<Genre>();
            for (Long id : genreIds)
            {
                Genre g = new Genre();
                // LongSparseArray.get returns null for an unknown id, so such a Genre keeps a null
                // name. The output keeps the input's order and length.
                g.name = genresById.get(id);
                genreList.add(g);
            }
        }
        return genreList;
    }

    public static void clearGenres()
    {
        if (genresById != null)
        {
            // Clearing and then nulling makes both the null and empty checks treat the cache as
            // unloaded.
            genresById.clear();
            genresById = null;
        }
    }
}
