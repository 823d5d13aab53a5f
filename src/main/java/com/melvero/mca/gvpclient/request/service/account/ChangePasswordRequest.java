/*
 * Builds an authenticated POST that carries the old and new passwords as parameters, and tells the
 * parser to read the answer as a wrapped Boolean.
 */
package com.melvero.mca.gvpclient.request.service.account;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Password/Change: true when the current password was right and the new one is set.
 */
public class ChangePasswordRequest extends AuthRequest<Boolean> {

    public ChangePasswordRequest(GvpSession session, String currentPassword, String newPassword) {
        super(session, "POST", "User/Password/Change");
        // The old password goes under currentPassword and the new one under plain password, so
        // swapping the constructor arguments would swap what is sent.
        params.put("currentPassword", currentPassword);
        params.put("password", newPassword);
    }

    @Override
    public Type getResponseType() {
        // The anonymous subclass keeps GvpResponse<Boolean> at runtime, which erasure would
        // otherwise reduce to a raw GvpResponse.
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
