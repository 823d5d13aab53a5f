/*
 * Builds an authenticated GET for one page of the user's tags. The tag-type and movie-type arrays
 * are each turned into a comma-separated list of their value() codes and sent together with the
 * page number.
 */
package com.melvero.mca.gvpclient.requests.content.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET User/Tags: one page of the user's tags of the given tag and movie types, values comma-separated.
 */
public class UserTagsRequest extends AuthRequest<GVPPaginatedList<UserTag>> {

    public UserTagsRequest(GvpSession session, TagType[] tagTypes, MovieType[] movieTypes, int page) {
        super(session, "GET", "User/Tags");
        // A comma goes before every value except the first, so values 1 and 3 give "1,3" and an
        // empty array gives "".
        StringBuilder tags = new StringBuilder();
        // A null array throws NullPointerException here, because the for-each loop dereferences
        // it.
        for (TagType tagType : tagTypes) {
            if (tags.length() > 0) tags.append(",");
            tags.append(tagType.value());
        }
        StringBuilder movies = new StringBuilder();
        for (MovieType movieType : movieTypes) {
            if (movies.length() > 0) movies.append(",");
            movies.append(movieType.value());
        }
        params.put("tagTypes", tags.toString());
        params.put("movieTypes", movies.toString());
        // The page number is sent as decimal text, and its range is not checked.
        params.put("page", String.valueOf(page));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<GVPPaginatedList<UserTag>>>() {}.getType();
    }
}
