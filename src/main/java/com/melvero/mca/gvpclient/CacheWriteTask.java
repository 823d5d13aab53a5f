/*
 * Runs on the local executor after a network request succeeds. When the response's status code is
 * 0, it passes the content to the originating request's onPageLoaded. It then returns the same
 * response as its result.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.io.IOException;

final class CacheWriteTask extends LocalTask<GvpResponse> {

    final CachingRequestListener parent;
    final GvpResponse response;

    CacheWriteTask(CachingRequestListener parent, GvpResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final GvpResponse execute() {
        return processResponse();
    }

    private GvpResponse processResponse() {

        if (response instanceof GvpResponse) {

            // Any status code other than 0 skips the onPageLoaded step.
            if (response.statusCode == 0) {

                if (parent.request != null) {
                    try {
                        parent.request.onPageLoaded(response.mContent);
                    }
                    catch (IOException e) {
                        // the response is returned unchanged when its content cannot be processed
                    }
                }
            }
        }

        return response;
    }
}
