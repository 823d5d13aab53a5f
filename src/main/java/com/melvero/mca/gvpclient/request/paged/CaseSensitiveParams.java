package com.melvero.mca.gvpclient.request.paged;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Parameters whose values name content-API attributes and keep their case when the body is built.
 */
final class CaseSensitiveParams {

    static final Set<String> KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "fields", "includeAttributes", "includeRelations", "orderBy")));

    private CaseSensitiveParams() {
    }
}
