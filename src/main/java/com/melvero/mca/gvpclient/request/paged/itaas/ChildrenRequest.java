/*
 * Paged iTaaS request for the children of one channel. It sets the path from the parent id, the
 * joined content types, CA_RequiresPin False and an optional orderBy, then computes cacheKey.
 * Subclasses add more parameters and must recompute cacheKey afterwards.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Peticion de carga de childrens de un channel para el REST de iTaaS.
 *
 */
public class ChildrenRequest<T> extends PaginatedRequest<T> {


	  private final static String TAG12 = "c";


    public ChildrenRequest() {
        super();
    }


	public ChildrenRequest(GVPConfiguration requestConfig, long parentId, ItaasContentType[] contentTypes, String orderBy, int offset, int limit) {
		super(requestConfig, offset, limit);

		// For parentId 42 the path is "content/CHA42/children".
		this.requestUrl = "content/CHA"+parentId+"/children";
		// A null or empty orderBy leaves the parameter out entirely.
		if (orderBy != null && !orderBy.isEmpty())
			this.params.put("orderBy", orderBy);

		ArrayList<String> types = new ArrayList<String>();
		// contentTypes must be non-null; each type contributes its value() string, in array order.
		for(ItaasContentType ict:contentTypes)
			types.add(ict.value());

		params.put("contentTypes", ParamUtils.joinList(types, true));

		params.put("CA_RequiresPin", "False");

		cacheKey = this.getCacheKeyString();
	}


	@Override
	public Type getResponseType() {
		return new ChildrenListType(this).getType();
	}
}
