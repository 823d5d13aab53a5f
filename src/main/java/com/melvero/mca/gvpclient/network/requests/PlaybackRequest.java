package com.melvero.mca.gvpclient.network.requests;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

/**
 * GVP API request sent while something plays; callers add the play session headers.
 */
public abstract class PlaybackRequest<R> extends AuthRequest<R> {

    public PlaybackRequest(GvpSession session, String method, String path) {
        super(session, method, path);
    }
}
