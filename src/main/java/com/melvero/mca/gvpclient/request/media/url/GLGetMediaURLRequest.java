/*
 * Requests playback URLs for several media of one content: the constructor sends the content id
 * and joins the media ids into one comma-separated param, and the answer parses as a List of
 * MediaUrl.
 */
package com.melvero.mca.gvpclient.request.media.url;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Vod/MediaUrls: the playback URL of each media of a content, in the order of mediaIds.
 */
public class GLGetMediaURLRequest extends AuthRequest<List<MediaUrl>> {

    public GLGetMediaURLRequest(GvpSession session, long contentId, List<Long> mediaIds) {
        super(session, "GET", "Vod/MediaUrls");
        params.put("contentId", String.valueOf(contentId));
        StringBuilder ids = new StringBuilder();
        // Joins without a leading comma: [7, 9] gives "7,9", one id gives "7", and an empty list
        // gives "".
        for (Long mediaId : mediaIds) {
            if (ids.length() > 0) ids.append(",");
            ids.append(mediaId);
        }
        params.put("mediaIds", ids.toString());
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<MediaUrl>>>() {}.getType();
    }
}
