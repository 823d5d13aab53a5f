/*
 * Sends one int, the minimum age rating, as decimal text, so 16 goes as "16"; no range check is
 * made here, and the answer is read as a Boolean.
 */
package com.melvero.mca.gvpclient.request.impl.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/MinimumAgeRating: sets the user's parental age limit; true when set.
 */
public class SetMinimumAgeRatingRequest extends AuthRequest<Boolean> {

    public SetMinimumAgeRatingRequest(GvpSession session, int minimumAgeRating) {
        super(session, "POST", "User/MinimumAgeRating");
        params.put("minimumAgeRating", String.valueOf(minimumAgeRating));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
