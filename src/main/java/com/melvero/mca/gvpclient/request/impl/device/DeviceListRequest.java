/*
 * Lists the user's registered devices with no params of its own, relying on the session passed to
 * AuthRequest; getResponseType makes Jackson build a List of Device objects rather than raw maps.
 */
package com.melvero.mca.gvpclient.request.impl.device;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Device/List: the devices registered to the user.
 */
public class DeviceListRequest extends AuthRequest<List<Device>> {

    public DeviceListRequest(GvpSession session) {
        super(session, "GET", "Device/List");
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<Device>>>() {}.getType();
    }
}
