package com.melvero.mca.gvpclient.util;

public final class IdUtils {

    private IdUtils() {
    }

    /**
     * The id of a pid, as ParamUtils.parseId gives it.
     */
    public static long parseId(String pid) {
        return ParamUtils.parseId(pid);
    }
}
