package com.melvero.mca.gvpclient.request.paged;

/**
 * Page sizes of the content-API list requests.
 */
public final class ItaasConstants {

    /** Items per page when a list is split into pages locally. */
    public static final int PAGE_SIZE = 20;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_LIMIT = 100;
    public static final int LIMIT = 100;

    public static final int CHANNELS = 100;
    public static final int MENUS = 100;
    public static final int LIVE_CHANNEL_QUERY = 100;
    public static final int COMPANY_PRODUCER_LIST = 100;
    public static final int GENRE_TYPE = 100;
    public static final int SERVICE_LIST = 100;

    /** Ids sent in one request when a long id list is split. */
    public static int pidsPerRequest = 100;

    private ItaasConstants() {
    }
}
