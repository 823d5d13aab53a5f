package com.melvero.mca.gvpclient.util;

public final class PidUtils {

    private PidUtils() {
    }

    /**
     * The id of a pid, as ParamUtils.parseId gives it.
     */
    public static long pidToId(String pid) {
        return ParamUtils.parseId(pid);
    }
}
