/*
 * Requests contents of type GEN from contents/all with only title and pid, and reports
 * GvpResponse<GVPPaginatedList<ItaasGenre>> as the Jackson type to parse the reply into.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

public class GenreRequest extends AllContentsRequest<ItaasGenre> {
	@SuppressWarnings("unused")
	private static final String tag = "c";

    public GenreRequest(){}

    public GenreRequest(GVPConfiguration conf, int limit) {

        // Offset 0 and the caller's limit are set by the parent.
        super(conf, Arrays.asList(new String[] {"GEN"}), limit);

		params.put("fields",
				ParamUtils.join(new String[] {"title", "pid"}));
    }

    @Override
    public final Type getResponseType() {
        return new GenreTypeRef(this).getType();
    }
}
