/*
 * Requests key values for two lists, components and groups, which the local join helper turns into
 * one comma-separated param each; the cache key is set once both params exist. getResponseType
 * gives Jackson the full generic type GvpResponse<KeyValues>. The public no-argument constructor
 * makes the class instantiable by reflection, which cached requests need.
 */
package com.melvero.mca.gvpclient.request.backend.config;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Config/KeyValues: the key values of the given components and groups, each list sent
 * comma-separated. Cached under a key built from the lists.
 */
public class KeyValuesRequest extends AuthRequest<KeyValues> {

    public KeyValuesRequest() {
        super();
    }

    public KeyValuesRequest(GVPConfiguration requestConfig, KeyValuesComponent[] components, KeyValuesGroup[] groups) {
        super(requestConfig, "GET", "Config/KeyValues");
        params.put("components", join(components));
        params.put("groups", join(groups));
        cacheKey = getCacheKeyString();
    }

    /**
     * Puts a comma between values but not before the first, writing each value by its toString:
     * [A, B, C] gives "A,B,C", one value gives "A", an empty array gives "" and a null array
     * throws NullPointerException.
     */
    private static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) sb.append(',');
            sb.append(value);
        }
        return sb.toString();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<KeyValues>>() {}.getType();
    }
}
