package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate.TechnologySupportResolver;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the DRM agent's collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The given technologies that the resolver supports, in the given order. */
    public static Map<DRMTechnology, Boolean> mapTechnologies(Collection<DRMTechnology> technologies,
            TechnologySupportResolver resolver) {
        Map<DRMTechnology, Boolean> supported = new LinkedHashMap<>();
        for (DRMTechnology technology : technologies) {
            if (resolver.isSupported(technology)) {
                supported.put(technology, Boolean.TRUE);
            }
        }
        return supported;
    }
}
