package com.melvero.mca.player.util;

import java.util.List;

/**
 * Quality indexes into a controller's URL list, which runs from the lowest quality to the highest.
 */
public final class QualityIndexUtils {

    private QualityIndexUtils() {
    }

    /**
     * On mobile networks the default is the first, lowest quality.
     */
    public static int defaultIndex(List<String> urls) {
        return 0;
    }

    /**
     * Clamps index into the list, e.g. 5 with 3 URLs gives 2 and -2 gives 0.
     */
    public static int validIndex(List<String> urls, int index) {
        return Math.max(0, Math.min(index, urls.size() - 1));
    }
}
