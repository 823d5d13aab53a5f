/*
 * Posts one channel id together with the session token and reads a Boolean back from the
 * GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.requests.channel;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/LastViewedChannel: stores the channel the user watched last.
 */
public class SetLastViewedChannelRequest extends AuthRequest<Boolean> {

    public SetLastViewedChannelRequest(GvpSession session, long channelId) {
        super(session, "POST", "User/LastViewedChannel");
        // The long id is sent as its decimal text, so 1024 becomes "1024".
        params.put("channelId", String.valueOf(channelId));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
