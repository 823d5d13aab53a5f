/*
 * Builds an authenticated GET with no parameters and declares that the answer parses as a
 * GvpResponse wrapping a list of Field.
 */
package com.melvero.mca.gvpclient.request.service.account;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Field;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET User/Password/Fields: the fields of the password form with their validation rules.
 */
public class PasswordFieldsRequest extends AuthRequest<List<Field>> {

    public PasswordFieldsRequest(GvpSession session) {
        super(session, "GET", "User/Password/Fields");
    }

    @Override
    public Type getResponseType() {
        // A new anonymous TypeReference on each call keeps the List<Field> element type, which a
        // plain List.class would lose.
        return new TypeReference<GvpResponse<List<Field>>>() {}.getType();
    }
}
